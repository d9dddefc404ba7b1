/*
 * Drives an inmate search form: an ID field, a search button that is enabled only while the field
 * holds text, and a secondary button that returns to the form. A results panel replaces the form
 * when a match is shown. newInstance packs credentials, user id, the selected state, an sns key
 * and an optional target screen into the arguments. onCreateView unpacks them into the presenter
 * before binding listeners. User actions go to the presenter, which answers through the post*
 * methods; each posts to the UI thread, so it can be called from any thread. The fragment also
 * builds positional entries for the inmate list screen.
 */
package app.screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import binding.InmateLookupBinding;

import app.presenter.InmateSearchPresenter;

import app.util.AppUtils;

import java.util.ArrayList;

public class InmateLookupFragment extends BaseMvcFragment<InmateSearchPresenter> {
    private InmateLookupBinding binding;

    public String getInputText() {
        // Falls back to an empty string when the field's text is null.
        return binding.inmateIdEditText.getText() == null ? "" :binding.inmateIdEditText.getText().toString();
    }

    private void bindListeners() {
        binding.searchButton.setOnClickListener(this::onSearchClick);
        binding.secondaryButton.setOnClickListener(this::onClearClick);
        binding.nextButton.setOnClickListener(this::onNextClick);
        binding.inmateIdEditText.setOnFocusChangeListener(this::onFocusChanged);
        binding.inmateIdEditText.setOnEditorActionListener(this::onEditorAction);
        binding.inmateIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enable the search button only while there is input
                if (!AppUtils.isEmpty(s.toString())) {
                    // isEnabled is checked first so a post happens only on an actual change, not
                    // on every keystroke. For example, typing "A" into an empty field enables the
                    // button, and deleting it disables the button again.
                    if (!binding.searchButton.isEnabled())
                        postSubmitEnabled(true);
                } else if (AppUtils.isEmpty(s.toString())) {
                    if (binding.searchButton.isEnabled())
                        postSubmitEnabled(false);
                }
            }
        });
    }

    /**
     * true shows the four result views and hides the search button, input and secondary button;
     * false does the reverse. nextButton is left as it is.
     */
    private void setResultsVisible(boolean visible) {
        if (visible) {
            binding.resultsContainer.setVisibility(View.VISIBLE);
            binding.resultsName.setVisibility(View.VISIBLE);
            binding.resultsDetail.setVisibility(View.VISIBLE);
            binding.resultsFooter.setVisibility(View.VISIBLE);
            binding.searchButton.setVisibility(View.GONE);
            binding.inmateIdEditText.setVisibility(View.GONE);
            binding.secondaryButton.setVisibility(View.GONE);

        } else {
            binding.resultsContainer.setVisibility(View.GONE);
            binding.resultsName.setVisibility(View.GONE);
            binding.resultsDetail.setVisibility(View.GONE);
            binding.resultsFooter.setVisibility(View.GONE);
            binding.searchButton.setVisibility(View.VISIBLE);
            binding.inmateIdEditText.setVisibility(View.VISIBLE);
            binding.secondaryButton.setVisibility(View.VISIBLE);
        }

        // The clear indicator is hidden in both modes. Only showClearButton makes it visible
        // again.
        binding.clearIndicator.setVisibility(View.GONE);
    }

    private void setSubmitEnabled(boolean enabled) {
        binding.searchButton.setEnabled(enabled);
    }

    private void setSummaryText(String name, String detail) {
        binding.resultsName.setText(name);
        binding.resultsDetail.setText(detail);
    }

    private void onSearchClick(View view) {
        if (getActivity() != null)
            AppUtils.hideKeyboard(getActivity());

        // Sends the raw, untrimmed field text.
        controller.onSearchClicked(binding.inmateIdEditText.getText().toString());
    }

    private void onClearClick(View view) {
        AppUtils.hideKeyboard(getActivity());

        controller.showSearchForm();
    }

    private void onNextClick(View view) {
        controller.onNoResults();
    }

    private void onFocusChanged(View target, boolean hasFocus) {
        // The focus flag goes straight to setSearchLoading: gaining focus passes true, losing it
        // passes false.
        controller.setSearchLoading(hasFocus);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        // Only the keyboard's search action starts a search, and it consumes the event by
        // returning true. Other actions return false, so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(getActivity());

            if (getActivity() != null)
                AppUtils.hideKeyboard(getActivity());

            controller.onSearchClicked(binding.inmateIdEditText.getText().toString());

            return true;
        }

        return false;
    }

    private void showInmateIdError() {
        showMessage(getString(R.string.enterInmateId));
    }

    private void showClearButton() {
        binding.clearIndicator.setVisibility(View.VISIBLE);
    }

    private void showStateError() {
        showMessage(getString(R.string.select_a_state));
    }

    private void showLengthError() {
        showMessage(getString(R.string.enter_four_or_more_characters));
    }

    private void setInmateIdHint() {
        binding.inputLayout.setHint(getString(R.string.enter_inmate_or_offender_id));
    }

    private void setInmateOrOffenderHint() {
        binding.inputLayout.setHint(getString(R.string.inmate_or_offender_id));
    }

    public static InmateLookupFragment newInstance(String username, String password, int userId, ScreenId screen, JPayState selectedState, String snsKey) {
        InmateLookupFragment fragment = new InmateLookupFragment();
        Bundle args = new Bundle();
        args.putString("username.key", username);
        args.putString("password.key", password);
        args.putInt("user.id.key", userId);
        args.putParcelable("selected.state", selectedState);
        // A null screen is stored as -1, so onCreateView can tell that no target was given.
        args.putInt("extra.move.screen.for.result", screen == null ? -1 : screen.ordinal());
        args.putString("sns.key", snsKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = InmateLookupBinding.inflate(inflater, container, false);
        ScrollView view = binding.getRoot();
        if (getArguments()!=null) {
            Bundle bundle = getArguments();
            // Only values above zero are applied. -1 (a null screen) and a missing key (getInt
            // returns 0) both skip setSearchType, and so does the ScreenId with ordinal 0. For
            // example, a stored 5 gives ScreenId.values()[5]. The default in the next getInt never
            // takes effect, because the key must exist to get here.
            if (bundle.getInt("extra.move.screen.for.result") > 0) {
                ScreenId screen = ScreenId.values()[bundle.getInt("extra.move.screen.for.result", ScreenId.IntroScreen.ordinal())];
                controller.setSearchType(screen);
            }

            String username = bundle.getString("username.key");
            String password = bundle.getString("password.key");
            int userId = bundle.getInt("user.id.key");
            String snsKey = bundle.getString("sns.key");
            JPayState state = bundle.getParcelable("selected.state");
            // Missing string or state arguments arrive as null, and a missing user id arrives as
            // 0.
            controller.setSearchParams(username, password, userId, state, snsKey);
        }

        bindCoordinatorLayout(view);

        bindListeners();

        return view;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Six-slot entry for the select-inmate screen, with a list fragment built from the raw inmates
     * list.
     */
    public Object[] buildSelectInmateMenu(ArrayList inmates) {

        return new Object[]{
                "menu.register",
                ScreenId.RegisterSelectInmate,
                InmateListFragment.newInstance(inmates),
                true,
                true,
                false
        };
    }

    /**
     * Same as buildSelectInmateMenu, but the credentials and parent screen are forwarded to the
     * list fragment and snsKey is added as a seventh slot.
     */
    public Object[] buildRegisterMenu(ArrayList inmates, String username, String password, int userId, ScreenId parentScreen, String snsKey) {
        return new Object[]{
                "menu.register",
                ScreenId.RegisterSelectInmate,
                InmateListFragment.newInstanceWithArgs(inmates, username, password, userId, parentScreen, snsKey),
                true,
                true,
                false,
                snsKey
        };
    }

    @Override
    protected void onTransitionIn() {
        // Runs the presenter's state-change handling each time this screen is transitioned into.
        controller.onStateChanged();
    }


    public void setSecondaryText(String text) {
        binding.secondaryButton.setText(text);
    }


    @Override
    protected InmateSearchPresenter createController() {
        return new InmateSearchPresenter();
    }

    public void postInmateIdError() {
        AppUtils.runOnUiThread(this::showInmateIdError);
    }

    public void postShowClearButton() {
        AppUtils.runOnUiThread(this::showClearButton);
    }

    public void postResultsVisible(boolean visible) {
        AppUtils.runOnUiThread(() -> setResultsVisible(visible));
    }

    public void postSubmitEnabled(boolean enabled) {
        AppUtils.runOnUiThread(() -> setSubmitEnabled(enabled));
    }

    /**
     * footerString goes to resultsName and detailString to resultsDetail.
     */
    public void postSummary(String detailString, String footerString) {
        AppUtils.runOnUiThread(() -> setSummaryText(footerString, detailString));
    }

    public void postStateError() {
        AppUtils.runOnUiThread(this::showStateError);
    }

    public void postLengthError() {
        AppUtils.runOnUiThread(this::showLengthError);
    }

    public void postIdHint() {
        AppUtils.runOnUiThread(this::setInmateIdHint);
    }

    public void postOffenderHint() {
        AppUtils.runOnUiThread(this::setInmateOrOffenderHint);
    }
}
