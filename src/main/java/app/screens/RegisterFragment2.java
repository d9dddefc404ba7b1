/*
 * Shows which product lines an account has and submits the chosen product through an
 * InmateProductPresenter. newInstance packs credentials, user id and product into arguments only
 * when they pass its checks, and onCreateView reads them back into the presenter before wiring the
 * start button. The product is submitted when the screen transitions in. applyServiceFlagsAsync
 * then reveals the matching text lines on the UI thread, and the start button asks the presenter
 * to open the form.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;

import app.binding.RegisterConfirmationBinding;
import app.presenter.InmateProductPresenter;

import app.util.AppUtils;

public class RegisterFragment2 extends BaseMvcFragment<InmateProductPresenter> {

    /**
     * Cleared with the binding in onDestroyView; applyServiceFlags treats null here as the sign
     * that the view is gone.
     */
    View rootView;

    private RegisterConfirmationBinding binding;

    @Override
    protected InmateProductPresenter createController() {
        return new InmateProductPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = RegisterConfirmationBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        // Arguments exist only if newInstance's checks passed; without them the presenter is not
        // initialised by this screen.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String username = bundle.getString("username.key");
            String password = bundle.getString("password.key");
            int userid = bundle.getInt("user.id.key");
            InmateAvailableProduct product = bundle.getParcelable("available.product");
            // All four keys are written together, so the strings and id are set whenever the
            // bundle exists; the product can still be null if newInstance was given null.
            controller.init(username, password, userid, product);
        }
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {}

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void onTransitionIn() {
        // Submitting the product is tied to the screen transition rather than to view creation.
        controller.submitProduct();
    }

    private  void bindClickListeners(){
        binding.btnStartUsingApp.setOnClickListener(this::onClickSubmit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are cleared together, which makes the rootView check in
        // applyServiceFlags skip late UI work.
        binding = null;
        rootView = null;
    }

    /**
     *
     * @param username login username
     * @param password login password
     * @param userid user id
     * @return Object[] instance of menu items
     */
    public Object[] buildRegisterMenuItems(String username, String password, int userid)
    {
        SignupFragment signupFragment = SignupFragment.newInstance(username, password, userid);
        return new Object[]{"menu.register", ScreenId.RegisterUserDetail, signupFragment, false, true, false};
    }

    private void onClickSubmit(View view) {
        // The start button only asks the presenter to open the form.
        controller.openForm();
    }

    /**
     * Shows the product lines for the given product flags.
     */
    public void applyServiceFlagsAsync(boolean hasMessaging, boolean call, boolean velmetor, boolean textGram,
                                       boolean jPayMedia, boolean jPayMoney, boolean jPaySendNSnap) {

        // The seven flags are captured by the lambda and applied on the UI thread.
        AppUtils.runOnUiThread(() -> applyServiceFlags(hasMessaging, call, velmetor, textGram, jPayMedia, jPayMoney, jPaySendNSnap));
    }

    private void applyServiceFlags(boolean hasMessaging, boolean call, boolean velmetor, boolean textGram,
                                   boolean jPayMedia, boolean jPayMoney, boolean jPaySendNSnap) {
        // The posted work can run after the view is destroyed or the fragment detached; both cases
        // return before getString or the binding is used.
        if (rootView == null || !isAdded()) {
            return;
        }
        // Example: hasMessaging true and call false fill the email line with "Send"; both true
        // give "Send/Receive"; call alone gives "Receive". The outer test guarantees one of the
        // inner branches matches.
        if (hasMessaging || call) {
            if (hasMessaging && call) {
                binding.tvProductEmail.setText(String.format(getString(R.string.send_receive_emails), "Send/Receive"));
            } else if (hasMessaging) {
                binding.tvProductEmail.setText(String.format(getString(R.string.send_receive_emails), "Send"));
            } else if (call) {
                binding.tvProductEmail.setText(String.format(getString(R.string.send_receive_emails), "Receive"));
            }
            binding.tvProductEmail.setVisibility(View.VISIBLE);
        }

        // This follows the same pairing: both give "Send/Receive", velmetor alone gives "Send",
        // and textGram alone gives "Receive".
        if (velmetor || textGram) {
            if (velmetor && textGram) {
                binding.tvProductVideograms.setText(String.format(getString(R.string.send_receive_videograms), "Send/Receive"));
            } else if (velmetor) {
                binding.tvProductVideograms.setText(String.format(getString(R.string.send_receive_videograms), "Send"));
            } else if (textGram) {
                binding.tvProductVideograms.setText(String.format(getString(R.string.send_receive_videograms), "Receive"));
            }
            binding.tvProductVideograms.setVisibility(View.VISIBLE);
        }

        // Lines are only ever made visible here, never hidden, so a later call with false leaves
        // an earlier true in place.
        if (jPayMedia) {
            binding.tvProductMedia.setVisibility(View.VISIBLE);
        }

        if (jPayMoney) {
            binding.tvProductMoney.setVisibility(View.VISIBLE);
        }

        if (jPaySendNSnap) {
            binding.tvProductSns.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * @param username login username
     * @param password login password
     * @param userid user id
     * @param availableProduct product
     * @return RegisterFragment2
     */
    static public RegisterFragment2 newInstance(String username, String password, int userid, InmateAvailableProduct availableProduct) {
        RegisterFragment2 fragment = new RegisterFragment2();
        // Arguments are written only when both strings are non-empty and userid is positive; e.g.
        // userid 0 or an empty password gives a fragment with no arguments, and the product is
        // dropped too.
        if(!(AppUtils.isNullOrEmpty(username) || AppUtils.isNullOrEmpty(password)) && userid > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("username.key", username);
            bundle.putString("password.key", password);
            bundle.putInt("user.id.key", userid);
            bundle.putParcelable("available.product", availableProduct);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
