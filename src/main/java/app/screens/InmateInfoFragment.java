/*
 * Shows a contact's details and available service products, and passes its launch arguments to an
 * AddInmatePresenter. newInstance packs the optional values into a Bundle. onCreateView inflates
 * the binding, wires the continue button and unpacks those same keys into controller.setScreen and
 * controller.setInmateDetails. onTransitionIn asks the controller for the selected inmate.
 * postInmateInfo and postAvailableProducts move view updates onto the UI thread. The binding is
 * cleared in onDestroyView, so showAvailableProducts returns early once the view is gone.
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

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.binding.InmateInfoBinding;

import app.presenter.AddInmatePresenter;

import app.util.AppUtils;

public class InmateInfoFragment extends MenuEntryProvider<AddInmatePresenter> {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private InmateInfoBinding binding;

    // region Events

    private void onSubmitClick(View view) {
        // The presenter already holds the screen and inmate details passed to it in onCreateView,
        // so the click carries no data.
        controller.onAddInmate();
    }

    // endregion

    public static InmateInfoFragment newInstance(JPayInmateInfo inmateInfo, String userName, String password, int id, String relationship, ScreenId screen, String fileName) {

        // Every key written here must match the key read back in onCreateView, or that value
        // arrives as null or 0.
        final Bundle bundle = new Bundle();
        // A null inmateInfo is left out of the bundle, so getParcelable later returns null for it.
        if (inmateInfo != null) {
            bundle.putParcelable("inmate.info.key.bundle", inmateInfo);
        }
        // The screen is stored as its enum ordinal. When it is absent, onCreateView falls back to
        // ScreenId.Register.
        if (screen != null) {
            bundle.putInt("extra.move.screen.for.result", screen.ordinal());
        }
        // The credentials are stored even when null; getString then returns null for them.
        bundle.putString("username.key", userName);
        bundle.putString("password.key", password);

        // An id of 0 or less is omitted, and getInt then reads it back as 0, so a negative id
        // comes through as 0.
        if (id > 0) {
            bundle.putInt("user.id.key", id);
        }

        if (!AppUtils.isNullOrEmpty(relationship)) {
            bundle.putString("relation.ship.key", relationship);
        }

        if (!AppUtils.isNullOrEmpty(fileName)) {
            bundle.putString("key.extra.sns.file.path", fileName);
        }


        final InmateInfoFragment fragment = new InmateInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindListeners() {
        binding.btnContinue.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * Returns six slots: the menu key, the target screen, the fragment to show, then three fixed
     * flags (true, true, false) that the caller reads by position.
     */
    public Object[] buildRegisterEntry(JPayInmateInfo inmateInfo, InmateAvailableProduct inmateProduct, String paymentMenu) {
        Object[] objects = new Object[6];
        objects[0] = "menu.register";
        // 1 - ScreenId
        objects[1] = ScreenId.RegisterBasicInfo;
        // 2 - Fragment
        objects[2] = NewAccountFragment.newInstance(inmateInfo, inmateProduct, paymentMenu);
        objects[3] = Boolean.TRUE;
        objects[4] = Boolean.TRUE;
        objects[5] = Boolean.FALSE;
        return objects;
    }

    @Override
    protected AddInmatePresenter createController() {
        return new AddInmatePresenter();
    }

    public void showAccountBlockedError() {
        showMessage(getString(R.string.account_blocked_error));
    }

    public void showInmateExistsError() {
        showMessage(getString(R.string.error_inmate_already_exist));
    }

    public void showLoginError() {
        showMessage(getString(R.string.general_login_error));
    }

    public void showWrongCredentialError() {
        showMessage(getString(R.string.wrong_credential_error));
    }

    @Override
    protected void onTransitionIn() {
        controller.onInmateSelected();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment returns the root view itself, and the
        // framework attaches it.
        binding = InmateInfoBinding.inflate(inflater, container, false);
        RelativeLayout rootView = binding.getRoot();

        bindCoordinatorLayout(rootView);

        // listeners
        bindListeners();

        if (getArguments() != null) {
            final Bundle bundle = getArguments();
            // Without a stored ordinal, the default Register.ordinal() indexes back to
            // ScreenId.Register. The screen is set on the controller before the inmate details.
            final ScreenId screenId = ScreenId.values()[bundle.getInt("extra.move.screen.for.result", ScreenId.Register.ordinal())];
            controller.setScreen(screenId);
            final String userName = bundle.getString("username.key");
            final String password = bundle.getString("password.key");
            final String relationshipType = bundle.getString("relation.ship.key");
            // A missing id reads as 0, the same value newInstance skips storing for ids that are
            // not positive.
            int id = bundle.getInt("user.id.key");
            final JPayInmateInfo inmateInfo = bundle.getParcelable("inmate.info.key.bundle");
            final String snsId = bundle.getString("key.extra.sns.file.path");
            controller.setInmateDetails(inmateInfo, userName, password, id, relationshipType, snsId);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets posted updates detect that the view has been destroyed.
        binding = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(final Menu menu, final MenuInflater menuInflater) {
        // do nothing
    }

    // region Helper

    public void postAvailableProducts(boolean isDigitalMoneyAvailable,
                                      boolean isDebitCardAvailable,
                                      boolean isJCardAvailable,
                                      boolean isVoiceServiceAvailable,
                                      boolean isBulletinServeceAvailable,
                                      boolean isMailServiceAvailable,
                                      boolean isPickUpServiceAvailable) {
        // The seven flags are captured by the lambda and applied later on the UI thread, where
        // view changes are allowed.
        AppUtils.runOnUiThread(() -> showAvailableProducts(isDigitalMoneyAvailable, isDebitCardAvailable,
                isJCardAvailable, isVoiceServiceAvailable, isBulletinServeceAvailable, isMailServiceAvailable, isPickUpServiceAvailable));
    }

    public void postInmateInfo(JPayInmateInfo inmateInfo) {
        AppUtils.runOnUiThread(() -> showInmateInfo(inmateInfo));
    }

    private void showAvailableProducts(boolean isDigitalMoneyAvailable,
                                       boolean isDebitCardAvailable,
                                       boolean isJCardAvailable,
                                       boolean isVoiceServiceAvailable,
                                       boolean isBulletinServeceAvailable,
                                       boolean isMailServiceAvailable,
                                       boolean isPickUpServiceAvailable) {


        // A post that arrives after onDestroyView finds binding null and does nothing.
        if (binding == null) return;

        // Continue is enabled and the progress bar hidden as soon as the product result arrives,
        // whatever the flags are.
        binding.btnContinue.setEnabled(true);

        binding.pbProductLoading.setVisibility(View.GONE);
        // Only when all seven flags are false does the description switch to the no-products text.
        // In that case productAvailable is left unchanged.
        if (!isDigitalMoneyAvailable &&
                !isDebitCardAvailable &&
                !isJCardAvailable &&
                !isVoiceServiceAvailable &&
                !isBulletinServeceAvailable &&
                !isMailServiceAvailable &&
                !isPickUpServiceAvailable) {

            binding.tvProductAvailableDes.setText(getString(R.string.no_available_product));

        } else {

            binding.productAvailable.setVisibility(View.VISIBLE);
            binding.productAvailable.setUpAvailableProduct(isDigitalMoneyAvailable,
                    isDebitCardAvailable,
                    isJCardAvailable,
                    isVoiceServiceAvailable,
                    isBulletinServeceAvailable,
                    isMailServiceAvailable, isPickUpServiceAvailable);

        }

    }

    private void showInmateInfo(JPayInmateInfo inmateInfo) {
        // A null inmateInfo leaves every view as it was.
        if (inmateInfo == null) return;

        if (binding.tvInmateName != null) {
            binding.tvInmateName.setText(inmateInfo.firstName + " " + inmateInfo.lastName);
        }

        if (binding.tvInmateId != null) {
            binding.tvInmateId.setText("ID# " + inmateInfo.inmateId);
        }

        if (binding.tvInmateFacility != null) {
            // The facility name is trimmed. A null or empty name shows as blank text.
            binding.tvInmateFacility.setText(!AppUtils.isNullOrEmpty(inmateInfo.name) ? inmateInfo.name.trim() : "");
        }

        // set text for product available view description
        if (binding.tvProductAvailableDes != null) {
            // The contact's first name is inserted into the localized format string for the
            // services description.
            binding.tvProductAvailableDes.setText(String.format(getString(R.string.the_following_services_are_available_in_your_contact_s_location), inmateInfo.firstName));
        }
    }

    // endregion
}
