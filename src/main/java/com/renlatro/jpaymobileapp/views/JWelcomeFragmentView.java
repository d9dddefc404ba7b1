/*
 * Welcome screen fragment that inflates its layout, binds views with ButterKnife and forwards
 * login, register and note taps to a WelcomePresenter, which can call back showNotAvailablePopup
 * to show a message dialog. It also builds tab descriptors pairing a title key and screen id with
 * a new sign-in or register fragment.
 */
package com.renlatro.jpaymobileapp.views;

import app.screens.ScreenId;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisk.jpay.R;
import presenters.WelcomePresenter;
import app.util.AppUtils;

public class JWelcomeFragmentView extends BaseFragment<WelcomePresenter> {

    @BindView(R.id.welcome_last_txt) TextView tvWelcomeLast;

    @Override
    protected void onSetup() {

    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base implementation is ignored; this method inflates and
        // returns its own layout.
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.welcome_view, container, false);
        // Binding must come before the next line, because tvWelcomeLast stays null until
        // ButterKnife fills it in.
        unbinder = ButterKnife.bind(this, v);

        // Puts the info icon on the left side only; the three zeros mean no drawable on the top,
        // right and bottom.
        tvWelcomeLast.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asset_info_ico_wrapper, 0, 0, 0);

        return v;
    }

    @OnClick(R.id.btn_login)
    public void onLoginBtnClicked() {
        presenter.loginClicked();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterBtnClicked() {
        presenter.registerClicked();
    }

    @OnClick(R.id.welcome_last_txt)
    public void onNotAvailableNoteClicked() {
        presenter.notAvailableNoteClicked();
    }

    public void showNotAvailablePopup() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the fragment is detached, and AlertDialog.Builder
                // needs an Activity context, so it does nothing in that case.
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.not_available_popup_text_message));
                // With a null listener, tapping OK only dismisses the dialog.
                builder.setPositiveButton(R.string.OK, null);
                builder.create().show();
            }
        });
    }

    // Tab descriptor: title key, menu item, fragment, then three flags
    public Object[] getLoginTab() {
        // Each call creates a new JSignInFragmentView, so every descriptor carries its own
        // fragment instance.
        return new Object[] {
            "menu.login",
            ScreenId.Login,
            new JSignInFragmentView(),
            true,
            true,
            false
        };
    }

    public Object[] getRegisterTab() {
        return new Object[] {
            "menu.register",
            ScreenId.Register,
            new JRegisterSelectContactFragmentView(),
            true,
            true,
            false
        };
    }
}
