/*
 * Runs the registration detail form where the user enters name, date of birth, country, state,
 * street address, city, ZIP code and phone. Field edits, focus changes, clicks and spinner
 * selections are forwarded to the presenter, a NotificationWsErrorHandler. The presenter calls
 * back into the public set and show methods to fill the spinners, switch between the state spinner
 * and the fixed state label, restyle the submit button and report validation errors. Credentials
 * passed to newInstance travel in the fragment arguments and reach the presenter in onCreateView.
 * Each field has an underline view; focus and picker handlers dim every underline, then highlight
 * the active one.
 */
package com.renlatro.jpaymobileapp.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import app.adapter.CountrySpinnerAdapter;
import app.adapter.StateSpinnerAdapter;

import app.ui.DatePickerFragment;
import app.ui.DebouncedTextWatcher;

import presenters.NotificationWsErrorHandler;

import app.util.AppUtils;

import java.util.ArrayList;

import app.screens.ScreenId;

import app.inmate.payment.Option;

public class JRegisterUserDetailFragmentView extends BaseFragment<NotificationWsErrorHandler> {
    /**
     * Created in onCreateView with a null list so the spinner has an adapter from the start;
     * setCountries later swaps in the real data, and onItemSelectedCountry reads country codes
     * from it by position.
     */
    private CountrySpinnerAdapter countryAdapter;
    /**
     * Stays null until the first setStates call creates it; onItemSelectedState reads state codes
     * from it by position.
     */
    private StateSpinnerAdapter stateAdapter;

    @BindView(R.id.btn_done)
    Button btnDone;

    @BindView(R.id.sp_country)
    AppCompatSpinner spCountry;

    @BindView(R.id.sp_state)
    AppCompatSpinner spState;

    @BindView(R.id.edt_first_name)
    EditText edtFirstName;

    @BindView(R.id.edt_last_name)
    EditText edtLastName;

    @BindView(R.id.edt_dob)
    EditText edtDOB;

    @BindView(R.id.edt_street_address)
    EditText edtStreetAddress;

    @BindView(R.id.edt_city)
    EditText edtCity;

    @BindView(R.id.edt_zipcode)
    EditText edtZIP;

    @BindView(R.id.edt_phone)
    EditText edtPhone;

    @BindView(R.id.tv_state_us)
    TextView tvStateUS;

    @BindView(R.id.v_line_city)
    View vLineCity;

    @BindView(R.id.v_line_zipcode)
    View vLineZipCode;

    @BindView(R.id.v_line_phone)
    View vLinePhone;

    @BindView(R.id.v_line_country)
    View vLineCountry;

    @BindView(R.id.v_line_state)
    View vLineState;

    @BindView(R.id.v_line_street_address)
    View vLineStreetAddress;

    @BindView(R.id.v_line_dob)
    View vLineDOB;

    @BindView(R.id.v_line_first_name)
    View vLineFirstName;

    @BindView(R.id.v_line_last_name)
    View vLineLastName;

    @BindView(R.id.rl_state)
    View rlState;

    /**
     * Receives focus in clearFocus so that none of the EditText fields keeps focus or the
     * keyboard.
     */
    @BindView(R.id.focus_thief)
    View focusThief;

    @BindView(R.id.ll_detail_layout)
    View llDetailLayout;

    /**
     * Resets all nine underline views to the jpay_dark_blue_alpha_36 color, including the DOB
     * line. Callers run it before coloring one line jpay_dark_blue, so only one underline stands
     * out at a time.
     */
    private void dimAllLines() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vLineFirstName.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLineLastName.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLineDOB.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLineCountry.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLineStreetAddress.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLineCity.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLineZipCode.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLinePhone.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                vLineState.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
            }
        });
    }

    /**
     * Attaches the bundle only when user and pass are non-empty and id is positive. For example,
     * id 0 returns a fragment with no arguments, so onCreateView skips setUserCredentials. The
     * three keys must match the ones read back in onCreateView.
     */
    public static BaseFragment newInstance(final String user, final String pass, final int id) {
        JRegisterUserDetailFragmentView fragmentView = new JRegisterUserDetailFragmentView();

        if (AppUtils.isEmptyString(user) || AppUtils.isEmptyString(pass) || id <= 0) {
            return fragmentView;
        }

        Bundle bundle = new Bundle();
        bundle.putString("username.key", user);
        bundle.putString("password.key", pass);
        bundle.putInt("user.id.key", id);
        fragmentView.setArguments(bundle);
        return fragmentView;
    }

    /**
     * The field is made focusable in touch mode before requestFocus, because a view that is not
     * focusable in touch mode cannot take focus while the device is in touch mode. The keyboard is
     * then shown for that field.
     */
    private void focusCityField() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtCity.setFocusableInTouchMode(true);
                edtCity.requestFocus();
                AppUtils.showKeyboard(getActivity(), edtCity);
            }
        });
    }

    /**
     * The underlines are dimmed first, so the country line is the only one left highlighted. The
     * null check stops the hide-keyboard call and the resource lookup when the fragment is no
     * longer attached by the time the runnable runs. performClick opens the spinner's dropdown the
     * same way a tap would.
     */
    private void openCountryPicker() {
        dimAllLines();

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                AppUtils.hideKeyboard(getActivity());
                spCountry.performClick();
                vLineCountry.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
            }
        });
    }

    /**
     * Same pattern as focusCityField: the field becomes focusable in touch mode, takes focus, and
     * the keyboard is shown.
     */
    private void focusFirstNameField() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtFirstName.setFocusableInTouchMode(true);
                edtFirstName.requestFocus();
                AppUtils.showKeyboard(getActivity(), edtFirstName);
            }
        });
    }

    /**
     * Same focus-and-keyboard pattern, applied to the last name field.
     */
    private void focusLastNameField() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtLastName.setFocusableInTouchMode(true);
                edtLastName.requestFocus();
                AppUtils.showKeyboard(getActivity(), edtLastName);
            }
        });
    }

    /**
     * Same focus-and-keyboard pattern, applied to the phone field.
     */
    private void focusPhoneField() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtPhone.setFocusableInTouchMode(true);
                edtPhone.requestFocus();
                AppUtils.showKeyboard(getActivity(), edtPhone);
            }
        });
    }

    /**
     * Works like openCountryPicker for the state spinner: it dims all underlines, hides the
     * keyboard, opens the dropdown and highlights the state underline.
     */
    private void openStatePicker() {
        dimAllLines();

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                AppUtils.hideKeyboard(getActivity());
                spState.performClick();
                vLineState.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
            }
        });
    }

    /**
     * Same focus-and-keyboard pattern, applied to the street address field.
     */
    private void focusStreetAddressField() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtStreetAddress.setFocusableInTouchMode(true);
                edtStreetAddress.requestFocus();
                AppUtils.showKeyboard(getActivity(), edtStreetAddress);
            }
        });
    }

    /**
     * Same focus-and-keyboard pattern, applied to the ZIP field.
     */
    private void focusZipCodeField() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtZIP.setFocusableInTouchMode(true);
                edtZIP.requestFocus();
                AppUtils.showKeyboard(getActivity(), edtZIP);
            }
        });
    }

    /**
     * Reports a ZIP code that fails US validation; showZipError is the separate message for an
     * empty ZIP code.
     */
    public void showZipCodeError() {
        showErrorMessage(getString(R.string.enter_a_valid_us_zipcode));
    }

    /**
     * The dialog cannot be cancelled, so its positive button is the only way to close it. Every
     * dismissal therefore reaches presenter.onLostConnectionConfirmed.
     */
    public void showLostConnectionDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.onLostConnectionConfirmed();
                    }
                })
                .show();
    }

    /**
     * Set in onCreateView; setCountries returns early while it is still null.
     */
    View rootView;

    public void showFirstNameLengthError() {
        showErrorMessage("FirstName: Length should not exceed 20 characters");
    }

    public void showLastNameLengthError() {
        showErrorMessage("LastName: Length should not exceed 20 characters");
    }

    public void showGenericRegisterError() {
        showErrorMessage(getString(R.string.basic_register_generic_error));
    }

    /**
     * The age limit 18 is passed as the Integer argument of the format string.
     */
    public void showAgeRestrictionError() {
        showErrorMessage(String.format(getString(R.string.age_restriction_error_message), Integer.valueOf(18)));
    }

    public void clearFocus() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                focusThief.requestFocus();
                AppUtils.hideKeyboard(getActivity());
            }
        });
    }

    /**
     * GONE removes the whole state row from the layout, so the fields below it move up instead of
     * leaving a gap.
     */
    public void setStateVisible(final boolean isVisible) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    rlState.setVisibility(View.VISIBLE);
                }
                else {
                    rlState.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the background drawable and text color change; setEnabled is not called, so taps still
     * reach onDetailViewSubmit. The null check covers calls made when btnDone is null.
     */
    public void setSubmitEnabled(final boolean isEnabled) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnDone != null) {
                    if (isEnabled) {
                        btnDone.setBackgroundResource(R.drawable.btn_dark_blue_rounded_transparent);
                        btnDone.setTextColor(getResources().getColor(R.color.jpay_dark_blue));
                    }
                    else {
                        btnDone.setBackgroundResource(R.drawable.btn_dark_blue_rounded_disable);
                        btnDone.setTextColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
                    }
                }
            }
        });
    }

    /**
     * The spinner and tvStateUS are always set to opposite visibility, so exactly one of them
     * shows inside the state row.
     */
    public void setStateSpinnerVisible(final boolean isVisible) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                spState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                tvStateUS.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Runs on the caller's thread and does nothing before the view exists or while the fragment is
     * not added. spCountry is looked up again if the binding is null. Because onCreateView already
     * creates countryAdapter, calls after view creation take the else branch: they replace the
     * list and select position 1 without animation. That selection can fire onItemSelectedCountry
     * and report the code at position 1 to the presenter.
     */
    public void setCountries(ArrayList<Option> countries) {
        if (rootView == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        if (spCountry == null) {
            spCountry = (AppCompatSpinner) rootView.findViewById(R.id.sp_country);
        }

        if (countryAdapter == null) {
            countryAdapter = new CountrySpinnerAdapter(getActivity(), countries);
            spCountry.setAdapter(countryAdapter);
        }
        else {
            countryAdapter.setCountries(countries);
            spCountry.setSelection(1, false);
        }
    }

    /**
     * The first call creates the adapter and attaches it to spState; later calls only replace the
     * adapter's list, so the spinner keeps the same adapter instance.
     */
    public void setStates(final ArrayList<JPayState> states) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateAdapter == null) {
                    stateAdapter = new StateSpinnerAdapter(getActivity(), states);
                    spState.setAdapter(stateAdapter);
                }
                else {
                    stateAdapter.setStates(states);
                }
            }
        });
    }

    @Override
    protected NotificationWsErrorHandler createPresenter() {
        return new NotificationWsErrorHandler();
    }

    public Object[] getMenuEntries() {
        return new Object[]{"menu.login", ScreenId.Login, new JSignInFragmentView(), false, true, false};
    }

    /**
     * The null check skips the update when edtDOB is not bound.
     */
    public void setDateOfBirth(final String date) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (edtDOB != null) {
                    edtDOB.setText(date);
                }
            }
        });
    }

    /**
     * A selection change made here can fire onItemSelectedState, which sends the code at pos back
     * to presenter.onStateSelected.
     */
    public void setSelectedState(final int pos) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                spState.setSelection(pos);
            }
        });
    }

    /**
     * Only makes the label visible; unlike setStateSpinnerVisible, it leaves spState's visibility
     * as it is.
     */
    public void setStateUsText(final String text) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvStateUS != null) {
                    tvStateUS.setVisibility(View.VISIBLE);
                    tvStateUS.setText(text);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike most setters here; focus handlers call it with false to
     * turn the DOB underline off.
     */
    public void setDobLineHighlighted(boolean isHighlighted) {
        if (!isHighlighted) {
            vLineDOB.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
        }
        else {
            vLineDOB.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
        }
    }

    /**
     * Needs an attached activity for its fragment manager. The chosen year, month and day go to
     * presenter.onDateOfBirthSelected as received, and cancelling does nothing.
     */
    public void showDatePicker(final String initialDate) {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(initialDate);
        datePicker.show(getActivity().getSupportFragmentManager().beginTransaction(), "DOB");
        datePicker.setListener(new DatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(DatePicker datePicker, int year, int month, int day) {
                presenter.onDateOfBirthSelected(year, month, day);
            }

            @Override
            public void onCancelled() {}
        });
    }

    /**
     * The trimmed text goes to the presenter after each edit, so "  12 Main St " arrives as "12
     * Main St".
     */
    @OnTextChanged(value = R.id.edt_street_address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedAddress(final Editable text) {
        presenter.onAddressChanged(text.toString().trim());
    }

    /**
     * The trimmed city text goes to the presenter after each edit.
     */
    @OnTextChanged(value = R.id.edt_city, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedCity(final Editable text) {
        presenter.onCityChanged(text.toString().trim());
    }

    /**
     * The trimmed first name goes to the presenter after each edit.
     */
    @OnTextChanged(value = R.id.edt_first_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedFirstName(final Editable text) {
        presenter.onFirstNameChanged(text.toString().trim());
    }

    /**
     * The trimmed last name goes to the presenter after each edit.
     */
    @OnTextChanged(value = R.id.edt_last_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedLastName(final Editable text) {
        presenter.onLastNameChanged(text.toString().trim());
    }

    /**
     * Passes the Editable itself, untrimmed, so the presenter sees the text with any separators
     * added by the PhoneNumberFormattingTextWatcher attached in onCreateView.
     */
    @OnTextChanged(value = R.id.edt_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedPhone(final Editable text) {
        presenter.onPhoneChanged(text);
    }

    /**
     * ButterKnife binds the views, and the annotated handlers, before anything touches edtPhone,
     * edtZIP or spCountry. Credentials reach the presenter only when newInstance attached
     * arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.register_user_detail_view, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            final String username = bundle.getString("username.key");
            final String password = bundle.getString("password.key");
            final int id = bundle.getInt("user.id.key");
            presenter.setUserCredentials(username, password, id);
        }

        edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // The ZIP field reports typing through a 1200 ms debounced watcher. onTextCleared tells
        // the presenter typing started, and onDelayedTextChanged sends the full text after a
        // pause. The null check covers a callback that arrives after edtZIP is no longer bound.
        edtZIP.addTextChangedListener(new DebouncedTextWatcher(1200L) {
            @Override
            public void onTextCleared() {
                presenter.onZipCodeTypingStarted();
            }

            @Override
            public void onDelayedTextChanged() {
                if (edtZIP == null) {
                    return;
                }

                presenter.onZipCodeEntered(edtZIP.getText().toString());
            }
        });

        // The adapter starts with a null list and is replaced by the data passed to setCountries.
        countryAdapter = new CountrySpinnerAdapter(getActivity(), null);
        spCountry.setAdapter(countryAdapter);

        return rootView;
    }

    /**
     * The keyboard is hidden first. Without a network connection, the no-connection message is
     * shown and presenter.onSubmit is never called.
     */
    @OnClick(R.id.btn_done)
    public void onDetailViewSubmit() {
        AppUtils.hideKeyboard(getActivity());

        if (!AppUtils.isNetworkAvailable(getContext())) {
            showNoInternetConnection();
            return;
        }

        presenter.onSubmit();
    }

    /**
     * Every underline is dimmed, then the city line is colored dark blue when the field gains
     * focus and dimmed when it loses focus. The DOB line is switched off explicitly because edtDOB
     * reacts to clicks, not to focus changes.
     */
    @OnFocusChange(R.id.edt_city)
    public void onEdtCityFocusChanged(View view, final boolean isFocused) {
        dimAllLines();

        if (!isFocused) {
            vLineCity.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
        }
        else {
            vLineCity.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
        }

        setDobLineHighlighted(false);
    }

    /**
     * A tap on the DOB field and a tap on its row (onRlDOBClicked) both go to
     * presenter.onDateOfBirthClicked.
     */
    @OnClick(R.id.edt_dob)
    public void onEdtDOBClicked() {
        presenter.onDateOfBirthClicked();
    }

    /**
     * Same underline handling as onEdtCityFocusChanged, applied to the first name line.
     */
    @OnFocusChange(R.id.edt_first_name)
    public void onEdtFirstNameFocusChanged(View view, final boolean isFocused) {
        dimAllLines();

        if (!isFocused) {
            vLineFirstName.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
        }
        else {
            vLineFirstName.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
        }

        setDobLineHighlighted(false);
    }

    /**
     * Same underline handling as onEdtCityFocusChanged, applied to the last name line.
     */
    @OnFocusChange(R.id.edt_last_name)
    public void onEdtLastNameFocusChanged(View view, final boolean isFocused) {
        dimAllLines();

        if (!isFocused) {
            vLineLastName.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
        }
        else {
            vLineLastName.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
        }

        setDobLineHighlighted(false);
    }

    /**
     * Same underline handling as onEdtCityFocusChanged, applied to the phone line.
     */
    @OnFocusChange(R.id.edt_phone)
    public void onEdtPhoneFocusChanged(View view, final boolean isFocused) {
        dimAllLines();

        if (!isFocused) {
            vLinePhone.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
        }
        else {
            vLinePhone.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
        }

        setDobLineHighlighted(false);
    }

    /**
     * Same underline handling as onEdtCityFocusChanged, applied to the street address line.
     */
    @OnFocusChange(R.id.edt_street_address)
    public void onEdtStreetAddressFocusChanged(View view, final boolean isFocused) {
        dimAllLines();

        if (!isFocused) {
            vLineStreetAddress.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
        }
        else {
            vLineStreetAddress.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
        }

        setDobLineHighlighted(false);
    }

    /**
     * Same underline handling as onEdtCityFocusChanged, applied to the ZIP code line.
     */
    @OnFocusChange(R.id.edt_zipcode)
    public void onEdtZipCodeFocusChanged(View view, final boolean isFocused) {
        dimAllLines();

        if (!isFocused) {
            vLineZipCode.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue_alpha_36));
        }
        else {
            vLineZipCode.setBackgroundColor(getResources().getColor(R.color.jpay_dark_blue));
        }

        setDobLineHighlighted(false);
    }

    /**
     * Turns the selected spinner position into a country code through the adapter and passes that
     * code to the presenter.
     */
    @OnItemSelected(R.id.sp_country)
    public void onItemSelectedCountry(AdapterView<?> adapterView, View view, int pos, long l) {
        String countryCode = countryAdapter.getCountryCode(pos);
        presenter.onCountrySelected(countryCode);
    }

    /**
     * Turns the selected position into a state code through stateAdapter, which setStates creates.
     */
    @OnItemSelected(R.id.sp_state)
    public void onItemSelectedState(AdapterView<?> adapterView, View view, int pos, long l) {
        String stateCode = stateAdapter.getStateCode(pos);
        presenter.onStateSelected(stateCode);
    }

    /**
     * A tap anywhere in the city row focuses the city field and opens the keyboard.
     */
    @OnClick(R.id.rl_city)
    public void onRlCityClicked() {
        focusCityField();
    }

    /**
     * A tap on the country row opens the country dropdown through the same path as a touch on the
     * spinner.
     */
    @OnClick(R.id.rl_country)
    public void onRlCountryClicked() {
        openCountryPicker();
    }

    @OnClick(R.id.rl_dob)
    public void onRlDOBClicked() {
        presenter.onDateOfBirthClicked();
    }

    @OnClick(R.id.rl_first_name)
    public void onRlFirstNameClicked() {
        focusFirstNameField();
    }

    @OnClick(R.id.rl_last_name)
    public void onRlLastNameClicked() {
        focusLastNameField();
    }

    @OnClick(R.id.rl_phone)
    public void onRlPhoneClicked() {
        focusPhoneField();
    }

    @OnClick(R.id.rl_street_address)
    public void onRlStreetAddressClicked() {
        focusStreetAddressField();
    }

    @OnClick(R.id.rl_zipcode)
    public void onRlZipCodeClicked() {
        focusZipCodeField();
    }

    /**
     * Acts only on ACTION_UP, so one tap opens the picker once. Returning false leaves the touch
     * unconsumed, so the spinner still handles it itself.
     */
    @OnTouch(R.id.sp_country)
    public boolean onSpCountryTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            openCountryPicker();
        }
        return false;
    }

    /**
     * Same as onSpCountryTouched, applied to the state spinner and openStatePicker.
     */
    @OnTouch(R.id.sp_state)
    public boolean onSpStateTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            openStatePicker();
        }
        return false;
    }

    public void showAddressError() {
        showErrorMessage("Please enter your address.");
    }

    public void showCityError() {
        showErrorMessage("Please enter your city.");
    }

    /**
     * presenter.onViewReady is called only after the presenter is attached, so the presenter never
     * starts before it has a view.
     */
    @Override
    protected void onPresenterAttached() {
        presenter.onViewReady();
    }

    public void showCountryError() {
        showErrorMessage("Please select your country.");
    }

    public void showDobError() {
        showErrorMessage("Please select your date of birth.");
    }

    public void showFirstNameError() {
        showErrorMessage("Please enter your first name.");
    }

    public void showLastNameError() {
        showErrorMessage("Please enter your last name.");
    }

    /**
     * Each of these fixed messages reports one empty or unselected required field.
     */
    public void showPhoneError() {
        showErrorMessage("Please enter your phone numbers.");
    }

    public void showStateError() {
        showErrorMessage("Please select your state.");
    }

    public void showZipError() {
        showErrorMessage("Please enter your zip code.");
    }

    public void showPhoneFormatError() {
        showErrorMessage(getString(R.string.phone_number_format_error));
    }

    public void showInvalidAddressError() {
        showErrorMessage(getString(R.string.invalid_address_message));
    }
}
