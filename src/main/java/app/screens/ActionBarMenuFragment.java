/*
 * Shows an "unavailable" screen and puts a custom action-bar view with home and settings buttons
 * on the host activity. Once the view exists, the fragment registers itself as a menu provider
 * bound to the view lifecycle, and the menu callback installs the custom view. The home button
 * hides the keyboard and asks the presenter to navigate home. The settings button asks the
 * activity to show its processing indicator. bindText reads the binding, so postBindText only
 * works between onCreateView and onDestroyView, while the field is non-null.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import app.binding.UnavailableViewBinding;

import presenter.ActionBarMenuPresenter;

import app.util.AppUtils;

public class ActionBarMenuFragment extends BaseMvcFragment<ActionBarMenuPresenter> {

    private UnavailableViewBinding binding;

    @Override
    protected void onTransitionIn() {

    }

    /**
     * Builds a six-slot entry: menu key, target screen id, a new snap-send fragment created with
     * true, and three flags. Each call creates a fresh fragment instance.
     */
    public  Object[] menuEntry() {
        return new Object[] {
            "menu.snap.send",
            ScreenId.SnapTakePicture,
            SnapSendFragment2.newInstance(true),
            true,
            true,
            false
        };
    }

    @Override
    protected ActionBarMenuPresenter createController() {
        return new ActionBarMenuPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Passing false for attachToParent leaves it to the fragment manager to add the returned
        // root to the container.
        binding = UnavailableViewBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view tree be collected while the fragment itself
        // survives. A later bindText would then hit a null binding.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() == null) return;
        // Binding the provider to the view lifecycle at RESUMED adds the menu while the view is
        // resumed and removes it below that state. A recreated view therefore gets its own
        // registration.
        getActivity().addMenuProvider(this,getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if(getActivity() == null) return;
        // Inflated with no parent. The cast throws ClassCastException if the layout's root is not
        // a RelativeLayout.
        View confirmView =
            (RelativeLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.mainmenu_actionbar_menu, null);

        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();

        // Custom display has to be switched on, or the view passed to setCustomView is not shown.
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(confirmView);

        confirmView.findViewById(R.id.menu_home).setOnClickListener(this::goHomeFromBar);
        confirmView.findViewById(R.id.menu_setting).setOnClickListener(this::openSettingsFromBar);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves item handling to others. The buttons act through the custom
        // view's click listeners instead.
        return false;
    }

    private void openSettingsFromBar(View view) {
        ((JPayMainActivity) getActivity()).showProcessing();
    }

    private void goHomeFromBar(View view) {
        AppUtils.hideKeyboard(view);
        controller.navigateHome();
    }

    public void postBindText() {
        // Posting to the UI thread lets callers on any thread trigger the text update.
        AppUtils.runOnUiThread(this::bindText);
    }

    private void bindText() {
        binding.unavailableTitle.setText(getString(R.string.sns_unavailable_product_not_available_des_1));
        binding.unavailableDescription.setText(getString(R.string.sns_unavailable_product_not_available_des_2));
    }

    /**
     * The menu host calls this for the provider registered in onViewCreated. Each call inflates a
     * new bar view and replaces the action bar's custom view.
     */
    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        if(getActivity() == null) return;
        View confirmView =
            (RelativeLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.mainmenu_actionbar_menu, null);

        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(confirmView);

        confirmView.findViewById(R.id.menu_home).setOnClickListener(this::goHome);
        confirmView.findViewById(R.id.menu_setting).setOnClickListener(this::openSettings);
    }


    private void openSettings(View view) {
        ((JPayMainActivity) getActivity()).showProcessing();
    }


    private void goHome(View view) {
        AppUtils.hideKeyboard(view);
        controller.navigateHome();
    }
}
