package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisk.jpay.R;

import app.binding.CloseAccountViewBinding;
import app.presenter.CloseAccountPresenter;
import app.screens.BaseMvcFragment;
import app.util.AppUtils;

/**
 * Close-account screen (side menu): the user confirms with the account password; once closed the
 * account is signed out and can no longer sign in.
 */
public class CloseAccountFragment extends BaseMvcFragment<CloseAccountPresenter> {

    private CloseAccountViewBinding binding;

    @Override
    protected CloseAccountPresenter createController() {
        return new CloseAccountPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = CloseAccountViewBinding.inflate(inflater, container, false);
        bindCoordinatorLayout(binding.getRoot());
        binding.btnCloseAccount.setOnClickListener(this::onCloseClicked);
        binding.btnCancelCloseAccount.setOnClickListener(this::onCancelClicked);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    protected void onTransitionIn() {
    }

    private void onCloseClicked(View view) {
        AppUtils.hideKeyboard(getActivity());
        if (!AppUtils.isNetworkAvailable(getContext())) {
            showNoInternetDialog();
            return;
        }
        controller.onCloseAccount(binding.edtCloseAccountPassword.getText().toString());
    }

    private void onCancelClicked(View view) {
        resetDialogAndRefresh();
    }

    public void showPasswordError() {
        showMessage(getString(R.string.enterPwdLC));
    }
}
