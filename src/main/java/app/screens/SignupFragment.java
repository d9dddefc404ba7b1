/*
 * Drives a sign-up form that collects first and last name, street address, city, zip, phone,
 * country, state and date of birth. Each edit is pushed into a RegisterPresenter2 controller as it
 * happens. Text watchers and spinner listeners forward field values, while click, touch and focus
 * handlers move focus, open pickers and recolor the thin underline view under each field. The
 * controller updates the screen through public post* methods, and each of these wraps a private
 * worker in AppUtils.runOnUiThread. Everything reads views through the binding created in
 * onCreateView, so that must run before any handler or post* method.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;

import app.binding.RegisterUserDetailBinding;

import app.ui.DatePickerFragment;

import app.ui.DebouncedTextWatcher;

import app.presenter.RegisterPresenter2;

import app.util.AppUtils;

import java.util.ArrayList;

import app.adapter.StateSpinnerAdapter;

import app.adapter.CountrySpinnerAdapter;

/**
 * The type argument fixes the inherited controller field to RegisterPresenter2, which
 * createController builds; every forwarding call below goes through that field.
 */
public class SignupFragment extends MenuEntryProvider<RegisterPresenter2> {

    /**
     * Root of the inflated binding; setCountries treats a null value here as a sign that the view
     * does not exist yet and returns without doing anything.
     */
    View rootView;

    /**
     * Assigned in onCreateView before bindListeners runs; every view lookup in this class goes
     * through it.
     */
    private RegisterUserDetailBinding binding;

    /**
     * Created in onCreateView with no data so the country spinner always has an adapter;
     * setCountries later fills it in place.
     */
    private CountrySpinnerAdapter countryAdapter;
    /**
     * Stays null until the first setStates call creates it and attaches it to the state spinner.
     */
    private StateSpinnerAdapter stateAdapter;

    /**
     * Credentials are stored only when all three checks pass; for example ("ann", "pw", 0) yields
     * a fragment with no arguments, so onCreateView then skips setCredentials.
     */
    public static SignupFragment newInstance(String username, String password, int userId) {
        SignupFragment fragment = new SignupFragment();
        if (!AppUtils.isEmpty(username)
                && !AppUtils.isEmpty(password)
                && userId > 0) {
            Bundle args = new Bundle();
            // These three keys must match the ones read back in onCreateView.
            args.putString("username.key", username);
            args.putString("password.key", password);
            args.putInt("user.id.key", userId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected RegisterPresenter2 createController() {
        return new RegisterPresenter2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = RegisterUserDetailBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        bindCoordinatorLayout(rootView);
        // Listeners are wired before the country adapter exists; they read the adapter fields only
        // when a callback fires, not at wiring time.
        bindListeners();

        // Arguments exist only when newInstance accepted the credentials, so a null bundle means
        // no preset user.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            String username = arguments.getString("username.key");
            String password = arguments.getString("password.key");
            int userId = arguments.getInt("user.id.key");
            controller.setCredentials(username, password, userId);
        }

        // The phone field now has two watchers: the one added in bindListeners, which forwards to
        // setPhone, and this formatting one.
        binding.edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // The controller gets the whole current zip text after the watcher's 1200L delay rather
        // than on every keystroke; clearing the field instead calls clearState.
        binding.edtZip.addTextChangedListener(new DebouncedTextWatcher(1200L) {
            @Override
            public void onDelayedTextChanged() {
                controller.setZipCode(binding.edtZip.getText().toString());
            }

            @Override
            public void onTextCleared() {
                controller.clearState();
            }
        });


        // Passing null data here means setCountries always takes its update-in-place branch once
        // this view exists.
        countryAdapter = new CountrySpinnerAdapter(getActivity(), null);
        binding.spCountry.setAdapter(countryAdapter);

        return rootView;
    }

    @Override
    protected void onTransitionIn() {
        // Countries are requested again each time the screen transitions in, not only on first
        // creation.
        controller.loadCountries();
    }

    /**
     * Wires every input: value forwarding, focus-driven underline colors, tap-to-focus on each
     * row, and picker opening for the two spinners.
     */
    private void bindListeners() {
        binding.spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to a code through the adapter; selections made in code
                // with setSelection, such as the one in setCountries, can also land here.
                String countryCode = countryAdapter.getCountryCode(position);
                controller.setCountry(countryCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // State listener
        binding.spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads stateAdapter when the callback runs; setStates assigns it at the same
                // moment it attaches the adapter to this spinner.
                String stateCode = stateAdapter.getStateCode(position);
                controller.setState(stateCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // First name listener
        binding.edtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The controller always receives trimmed text, so "  Ann " is stored as "Ann";
                // this runs after every single edit.
                controller.setFirstName(s.toString().trim());
            }
        });

        // Last name listener
        binding.edtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                controller.setLastName(s.toString().trim());
            }
        });

        // Street address listener
        binding.edtStreetAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                controller.setAddress1(s.toString().trim());
            }
        });

        // City listener
        binding.edtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The city field's text is sent to setAddress2.
                controller.setAddress2(s.toString().trim());
            }
        });

        // Phone listener
        binding.edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the name and address fields, the Editable itself is passed, untrimmed and
                // with whatever characters the formatting watcher has inserted.
                controller.setPhone(s);
            }
        });

        // Submit
        binding.btnDone.setOnClickListener(this::onSubmitClicked);

        // First name field
        binding.rlFirstName.setOnClickListener(this::onFirstNameFieldClicked);

        // Last name field
        binding.rlLastName.setOnClickListener(this::onLastNameFieldClicked);

        // Date of birth
        binding.rlDob.setOnClickListener(this::onCancelClicked);
        // Both the date-of-birth row and its text field end in controller.showConfirmation,
        // through two different handlers.
        binding.edtDob.setOnClickListener(this::onConfirmClicked);

        // Address
        binding.rlStreetAddress.setOnClickListener(this::onAddressFieldClicked);

        // City
        binding.rlCity.setOnClickListener(this::onCityFieldClicked);
        // A view holds only one click listener, so this replaces onCityFieldClicked; both handlers
        // focus the city field anyway.
        binding.rlCity.setOnClickListener(this::onCityFieldTapped);

        // Zip code
        binding.rlZipcode.setOnClickListener(this::onZipCodeFieldClicked);

        // Phone
        binding.rlPhone.setOnClickListener(this::onPhoneFieldClicked);

        // Country
        binding.rlCountry.setOnClickListener(this::onCountryFieldClicked);
        // A touch on the spinner opens the picker through postOpenCountryPicker as well as through
        // the row click above.
        binding.spCountry.setOnTouchListener(this::onCountryTouched);

        // State
        binding.spState.setOnTouchListener(this::onStateTouched);

        // Phone focus
        binding.edtPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);

        // First name focus
        binding.edtFirstName.setOnFocusChangeListener(this::onFirstNameFocusChanged);

        // Last name focus
        binding.edtLastName.setOnFocusChangeListener(this::onLastNameFocusChanged);

        // City focus
        binding.edtCity.setOnFocusChangeListener(this::onCityFocusChanged);

        // Address focus
        binding.edtStreetAddress.setOnFocusChangeListener(this::onAddressFocusChanged);

        // Zip Focus
        binding.edtZip.setOnFocusChangeListener(this::onZipCodeFocusChanged);
    }

    /**
     * The keyboard is hidden first so it is already gone when a dialog appears. With no network
     * the method returns early and submitForm is never reached.
     */
    private void onSubmitClicked(View v) {
        // Hide the keyboard
        AppUtils.hideKeyboard(getActivity());
        // Check for connectivity
        if (!AppUtils.isNetworkAvailable(getContext())) {
            showNoInternetDialog();
            return;
        }

        controller.submitForm();
    }

    private void onFirstNameFieldClicked(View view) {
        postFocusFirstNameField();
    }

    private void onCountryFieldClicked(View view) {
        postOpenCountryPicker();
    }

    /**
     * Acts only when the finger lifts; returning false leaves the event unconsumed so the spinner
     * still runs its own touch handling.
     */
    private boolean onCountryTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            postOpenCountryPicker();

        return false;
    }

    private boolean onStateTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            postOpenStatePicker();

        return false;
    }

    /**
     * Every underline is dimmed through resetFieldHighlights, then this field's own underline gets
     * the full color when it gains focus or the dimmed color when it loses it. Last,
     * setSubmitHighlight(false) dims the date-of-birth underline.
     */
    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        resetFieldHighlights();
        if (!hasFocus) {
            binding.vLinePhone.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        } else {
            binding.vLinePhone.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        }
        setSubmitHighlight(false);
    }

    private void onFirstNameFocusChanged(View view, boolean hasFocus) {
        resetFieldHighlights();
        if (!hasFocus) {
            binding.vLineFirstName.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        } else {
            binding.vLineFirstName.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        }
        setSubmitHighlight(false);
    }

    private void onLastNameFocusChanged(View view, boolean hasFocus) {
        resetFieldHighlights();

        if (!hasFocus) {
            binding.vLineLastName.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        } else {
            binding.vLineLastName.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        }
        setSubmitHighlight(false);
    }

    private void onCityFocusChanged(View view, boolean hasFocus) {
        resetFieldHighlights();

        if (!hasFocus) {
            binding.vLineCity.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        } else {
            binding.vLineCity.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        }
        setSubmitHighlight(false);
    }

    private void onAddressFocusChanged(View view, boolean hasFocus) {
        resetFieldHighlights();

        if (!hasFocus) {
            binding.vLineStreetAddress.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        } else {
            binding.vLineStreetAddress.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        }
        setSubmitHighlight(false);
    }

    /**
     * Same highlight sequence as the phone handler, applied to the zip underline.
     */
    private void onZipCodeFocusChanged(View view, boolean hasFocus) {
        resetFieldHighlights();

        if (!hasFocus) {
            binding.vLineZipcode.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        } else {
            binding.vLineZipcode.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        }
        setSubmitHighlight(false);
    }


    private void onLastNameFieldClicked(View view) {
        postFocusLastNameField();
    }

    private void onCancelClicked(View view) {
        controller.showConfirmation();
    }

    private void onConfirmClicked(View view) {
        controller.showConfirmation();
    }

    private void onAddressFieldClicked(View view) {
        postFocusAddressField();
    }

    private void onCityFieldClicked(View view) {
        postFocusCityField();
    }

    private void onCityFieldTapped(View view) {
        postFocusCityField();
    }

    private void onZipCodeFieldClicked(View view) {
        postFocusZipCodeField();
    }

    private void onPhoneFieldClicked(View view) {
        postFocusPhoneField();
    }

    /**
     * Moves focus to the title text view so no input keeps it, then hides the keyboard.
     */
    private void focusDummyField() {
        binding.txtFacilityTitle.requestFocus();
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Runs the dimming through AppUtils.runOnUiThread so it can be called from any handler.
     */
    private void resetFieldHighlights() {
        AppUtils.runOnUiThread(() -> dimAllFieldHighlights());
    }

    /**
     * Dims all nine underlines, including date of birth, country and state, which have no focus
     * handlers of their own.
     */
    private void dimAllFieldHighlights() {
        binding.vLineFirstName.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLineLastName.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLineDob.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLineCountry.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLineStreetAddress.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLineCity.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLineZipcode.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLinePhone.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        binding.vLineState.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
    }

    /**
     * Visibility is toggled on the rlState row; GONE also removes its layout space.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            binding.rlState.setVisibility(View.VISIBLE);
        } else {
            binding.rlState.setVisibility(View.GONE);
        }
    }

    /**
     * The text is written into edtDob.
     */
    private void setHeaderText(String s) {
        binding.edtDob.setText(s);
    }

    /**
     * Only the look changes, to an outlined background with full-color text or a disabled
     * background with dimmed text; whether the button can be clicked is not touched here.
     */
    private void styleSubmitButton(boolean enabled) {
        if (enabled) {
            binding.btnDone.setBackgroundResource(R.drawable.btn_dark_blue_rounded_transparent);
            binding.btnDone.setTextColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        } else {
            binding.btnDone.setBackgroundResource(R.drawable.btn_dark_blue_rounded_disable);
            binding.btnDone.setTextColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        }
    }

    private void selectStatePosition(int position) {
        binding.spState.setSelection(position);
    }

    /**
     * Returns early when the fragment is detached, because getActivity would be null for the
     * keyboard and color calls. performClick opens the spinner dropdown, and then the country
     * underline is set to full color.
     */
    private void openCountryPicker() {
        if (getActivity() == null) return;

        AppUtils.hideKeyboard(getActivity());
        binding.spCountry.performClick();
        binding.vLineCountry.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
    }

    private void openStatePicker() {
        if (getActivity() == null) return;

        AppUtils.hideKeyboard(getActivity());
        binding.spState.performClick();
        binding.vLineState.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
    }

    /**
     * Making the field focusable in touch mode first lets requestFocus succeed while the device is
     * in touch mode; only then is the keyboard shown for it.
     */
    private void focusFirstNameField() {
        binding.edtFirstName.setFocusableInTouchMode(true);
        binding.edtFirstName.requestFocus();
        AppUtils.showKeyboard(getActivity(), binding.edtFirstName);
    }

    private void focusLastNameField() {
        binding.edtLastName.setFocusableInTouchMode(true);
        binding.edtLastName.requestFocus();
        AppUtils.showKeyboard(getActivity(), binding.edtLastName);
    }

    private void focusAddressField() {
        binding.edtStreetAddress.setFocusableInTouchMode(true);
        binding.edtStreetAddress.requestFocus();
        AppUtils.showKeyboard(getActivity(), binding.edtStreetAddress);
    }

    private void focusCityField() {
        binding.edtCity.setFocusableInTouchMode(true);
        binding.edtCity.requestFocus();
        AppUtils.showKeyboard(getActivity(), binding.edtCity);
    }

    private void focusPhoneField() {
        binding.edtPhone.setFocusableInTouchMode(true);
        binding.edtPhone.requestFocus();
        AppUtils.showKeyboard(getActivity(), binding.edtPhone);
    }

    private void focusZipCodeField() {
        binding.edtZip.setFocusableInTouchMode(true);
        binding.edtZip.requestFocus();
        AppUtils.showKeyboard(getActivity(), binding.edtZip);
    }

    /**
     * The first call creates and attaches the adapter; later calls swap the data inside the
     * existing adapter so the spinner keeps the same adapter.
     */
    private void setStates(ArrayList states) {
        if (stateAdapter == null) {
            stateAdapter = new StateSpinnerAdapter(getActivity(), states);
            binding.spState.setAdapter(stateAdapter);
        } else {
            stateAdapter.setStates(states);
        }
    }

    /**
     * Exactly one of the two views is visible afterwards: the state spinner when show is true,
     * tvStateUs otherwise.
     */
    private void toggleStateView(boolean show) {
        binding.spState.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvStateUs.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the message view but leaves the spinner's visibility as it is.
     */
    private void showStateMessage(String message) {
        binding.tvStateUs.setVisibility(View.VISIBLE);
        binding.tvStateUs.setText(message);
    }

    /**
     * The public post* methods are the entry points the controller can call from any thread; each
     * one only schedules its private worker.
     */
    public void postFocusDummyField() {
        AppUtils.runOnUiThread(() -> focusDummyField());
    }

    public void postSetProgressVisible(boolean visible) {
        AppUtils.runOnUiThread(() -> setProgressVisible(visible));
    }

    public void postSetHeaderText(String name) {
        AppUtils.runOnUiThread(() -> setHeaderText(name));
    }

    public void postStyleSubmitButton(boolean enabled) {
        AppUtils.runOnUiThread(() -> styleSubmitButton(enabled));
    }

    /**
     * The underlines are dimmed before the picker opens, so openCountryPicker's highlight of the
     * country underline is the one left standing.
     */
    private void postOpenCountryPicker() {
        resetFieldHighlights();
        AppUtils.runOnUiThread(() -> openCountryPicker());
    }

    private void postOpenStatePicker() {
        resetFieldHighlights();
        AppUtils.runOnUiThread(() -> openStatePicker());
    }

    private void postFocusFirstNameField() {
        AppUtils.runOnUiThread(() -> focusFirstNameField());
    }

    private void postFocusLastNameField() {
        AppUtils.runOnUiThread(() -> focusLastNameField());
    }

    private void postFocusAddressField() {
        AppUtils.runOnUiThread(() -> focusAddressField());
    }

    private void postFocusCityField() {
        AppUtils.runOnUiThread(() -> focusCityField());
    }

    private void postFocusPhoneField() {
        AppUtils.runOnUiThread(() -> focusPhoneField());
    }

    private void postFocusZipCodeField() {
        AppUtils.runOnUiThread(() -> focusZipCodeField());
    }

    /**
     * The raw list is handed to setStates unchanged.
     */
    public void postSetStates(final ArrayList states) {
        AppUtils.runOnUiThread(() -> setStates(states));
    }

    public void postSelectStatePosition(final int position) {
        AppUtils.runOnUiThread(() -> selectStatePosition(position));
    }

    public void postToggleStateView(final boolean show) {
        AppUtils.runOnUiThread(() -> toggleStateView(show));
    }

    public void postShowStateMessage(final String message) {
        AppUtils.runOnUiThread(() -> showStateMessage(message));
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(getActivity());
    }

    // View methods
    public void setSubmitHighlight(final boolean on) {
        // Despite the method name, this colors the date-of-birth underline: full color when on is
        // true, dimmed otherwise.
        if (!on) {
            binding.vLineDob.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
        } else {
            binding.vLineDob.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
        }
    }

    /**
     * Does nothing before the view exists or while the fragment is not added. When the adapter
     * already exists its data is replaced and position 1 is selected without animation, which can
     * fire onItemSelected and reach controller.setCountry.
     */
    public void setCountries(ArrayList countries) {
        if (rootView == null || !isAdded()) return;

        if (countryAdapter == null) {
            countryAdapter = new CountrySpinnerAdapter(getActivity(), countries);
            binding.spCountry.setAdapter(countryAdapter);
        } else {
            countryAdapter.setCountries(countries);
            binding.spCountry.setSelection(1, false);
        }
    }

    /**
     * Each show*Error method passes a fixed text or a string resource to the inherited
     * showMessage.
     */
    public void showFirstNameError() {
        showMessage("FirstName: Length should not exceed 20 characters");
    }

    public void showLastNameError() {
        showMessage("LastName: Length should not exceed 20 characters");
    }

    public void showFirstNameRequired() {
        showMessage("Please enter your first name.");
    }

    public void showLastNameRequired() {
        showMessage("Please enter your last name.");
    }

    public void showAddressError() {
        showMessage("Please enter your address.");
    }

    public void showInvalidAddressError() {
        showMessage(getString(R.string.invalid_address_message));
    }

    public void showCityError() {
        showMessage("Please enter your city.");
    }

    public void showCountryError() {
        showMessage("Please select your country.");
    }

    public void showDobError() {
        showMessage("Please select your date of birth.");
    }

    public void showPhoneError() {
        showMessage("Please enter your phone numbers.");
    }

    public void showPhoneFormatError() {
        showMessage(getString(R.string.phone_number_format_error));
    }

    public void showZipError() {
        showMessage("Please enter your zip code.");
    }

    public void showInvalidZipError() {
        showMessage(getString(R.string.enter_a_valid_us_zipcode));
    }

    public void showStateError() {
        showMessage("Please select your state.");
    }

    public void showGenericError() {
        showMessage(getString(R.string.basic_register_generic_error));
    }

    public void showAgeRestrictionError() {
        // The resource's format placeholder is filled with the Integer 18.
        showMessage(String.format(getString(R.string.age_restriction_error_message), Integer.valueOf(18)));
    }

    /**
     * The dialog cannot be cancelled, so the positive button is the only way to close it; that
     * button's handler leads to controller.pushFragment.
     */
    public void showLostConnectionDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, this::onLostConnectionDialogOk)
                .show();
    }

    /**
     * The dialog is dismissed before the controller navigates.
     */
    private void onLostConnectionDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.pushFragment();
    }

    /**
     * Builds a new picker on each call, bounded by minDate. The listener is attached after show,
     * and a chosen date is forwarded to setBirthDate as year, month and day.
     */
    public void showDobPicker(String minDate) {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(minDate);
        // The picker is shown through a fresh transaction under the tag "DOB".
        datePicker.show(getActivity().getSupportFragmentManager().beginTransaction(), "DOB");
        datePicker.setListener(new DatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(DatePicker view, final int year, final int month,
                                       final int day) {
                controller.setBirthDate(year, month, day);
            }

            @Override
            public void onCancelled() {
            }
        });
    }


    /**
     * Left empty, so this screen adds no options menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false reports every options item as not handled here.
        return false;
    }

    /**
     * Returns six values in a fixed order: a menu key, a ScreenId, a LoginFragment that is newly
     * built on each call, and three flags.
     */
    public Object[] getNavigationItems() {
        return new Object[]{
                "menu.login",
                ScreenId.Login,
                new LoginFragment(),
                false,
                true,
                false
        };
    }
}
