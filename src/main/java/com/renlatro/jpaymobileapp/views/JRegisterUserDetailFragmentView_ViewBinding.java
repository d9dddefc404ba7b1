/*
 * Attaches a registration detail form's layout to its fragment view: the constructor looks up each
 * widget by ID, stores it in the target's fields and wires focus, text, selection, touch and click
 * events to the target's handler methods. Views that carry listeners are also kept in this
 * binder's own fields, along with the text watchers, so that unbind() can detach exactly those
 * listener instances later. The constructor must run once with the inflated layout before any
 * handler fires, and unbind() may be called at most once after that; a second call throws.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisk.jpay.R;

/**
 * Holds the binding between one target view and the layout it was built from; it acts as the
 * Unbinder the caller keeps and invokes on teardown.
 */
public class JRegisterUserDetailFragmentView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which sets it to null and uses that null as the
     * marker that bindings were already cleared.
     */
    private JRegisterUserDetailFragmentView target;

    /**
     * Each widget with a listener is kept here, not only in the target, because unbind() must
     * clear listeners on the same view objects even after the target's fields have been nulled.
     */
    private View firstNameView;
    /**
     * Watcher instances are kept because removeTextChangedListener needs the same object that was
     * added; a fresh watcher would not match and the old one would stay attached.
     */
    private TextWatcher firstNameWatcher;
    private View lastNameView;
    private TextWatcher lastNameWatcher;
    private View countrySpinnerView;
    private View streetAddressView;
    private TextWatcher streetAddressWatcher;
    private View cityView;
    private TextWatcher cityWatcher;
    private View stateSpinnerView;
    /**
     * The ZIP field gets a focus listener but no text watcher, so unbind() only clears its focus
     * listener.
     */
    private View zipView;
    private View phoneView;
    private TextWatcher phoneWatcher;
    private View dobView;
    private View doneButtonView;

    /**
     * Row containers that only forward clicks to the target; they are not assigned to any target
     * field, so this binder is the only holder of a reference to them.
     */
    private View firstNameRow;
    private View lastNameRow;
    private View dobRow;
    private View streetAddressRow;
    private View cityRow;
    private View zipRow;
    private View phoneRow;
    private View countryRow;

    /**
     * Touch listeners are set on both spinners without a matching performClick override, which is
     * what this lint suppression covers.
     */
    @SuppressLint("ClickableViewAccessibility")
    public JRegisterUserDetailFragmentView_ViewBinding(final JRegisterUserDetailFragmentView target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted description if the ID is absent from the source
        // layout, so a missing widget fails during binding instead of later as a null field.
        target.llDetailLayout = Utils.findRequiredView(source, R.id.ll_detail_layout, "field 'llDetailLayout'");
        // The same view is looked up once and reused for the field, the focus listener and the
        // text watcher; castView checks that it is an EditText before the field is assigned.
        View view = Utils.findRequiredView(source, R.id.edt_first_name, "field 'edtFirstName', method 'onEdtFirstNameFocusChanged', and method 'onAfterTextChangedFirstName'");
        target.edtFirstName = Utils.castView(view, R.id.edt_first_name, "field 'edtFirstName'", EditText.class);
        firstNameView = view;
        // Forwards both focus gain and focus loss; the target receives the boolean and decides
        // what each case means.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEdtFirstNameFocusChanged(v, hasFocus);
            }
        });
        // Only afterTextChanged is forwarded; the other two callbacks are left empty, so the
        // target sees the whole edited text after each change rather than the change offsets.
        firstNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including edits made in code, so a handler that itself
            // changes this field's text triggers this callback again.
            @Override
            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedFirstName(s);
            }
        };
        ((TextView) view).addTextChangedListener(firstNameWatcher);
        view = Utils.findRequiredView(source, R.id.edt_last_name, "field 'edtLastName', method 'onEdtLastNameFocusChanged', and method 'onAfterTextChangedLastName'");
        target.edtLastName = Utils.castView(view, R.id.edt_last_name, "field 'edtLastName'", EditText.class);
        lastNameView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEdtLastNameFocusChanged(v, hasFocus);
            }
        });
        lastNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedLastName(s);
            }
        };
        ((TextView) view).addTextChangedListener(lastNameWatcher);
        // Country spinner: castView requires an AppCompatSpinner, and the view is then bound both
        // for item selection and for raw touch events.
        view = Utils.findRequiredView(source, R.id.sp_country, "field 'spCountry', method 'onItemSelectedCountry', and method 'onSpCountryTouched'");
        target.spCountry = Utils.castView(view, R.id.sp_country, "field 'spCountry'", AppCompatSpinner.class);
        countrySpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Passes all four arguments through unchanged, so the target gets the adapter position
            // and row id of the new selection.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                target.onItemSelectedCountry(parent, view, position, id);
            }

            // Deselection is not forwarded; the target is only told about actual selections.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The target's boolean is returned as is: true consumes the touch so the spinner does not
        // handle it itself, false lets the spinner handle it normally.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return target.onSpCountryTouched(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_street_address, "field 'edtStreetAddress', method 'onEdtStreetAddressFocusChanged', and method 'onAfterTextChangedAddress'");
        target.edtStreetAddress = Utils.castView(view, R.id.edt_street_address, "field 'edtStreetAddress'", EditText.class);
        streetAddressView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEdtStreetAddressFocusChanged(v, hasFocus);
            }
        });
        streetAddressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedAddress(s);
            }
        };
        ((TextView) view).addTextChangedListener(streetAddressWatcher);
        view = Utils.findRequiredView(source, R.id.edt_city, "field 'edtCity', method 'onEdtCityFocusChanged', and method 'onAfterTextChangedCity'");
        target.edtCity = Utils.castView(view, R.id.edt_city, "field 'edtCity'", EditText.class);
        cityView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEdtCityFocusChanged(v, hasFocus);
            }
        });
        cityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedCity(s);
            }
        };
        ((TextView) view).addTextChangedListener(cityWatcher);
        // State spinner, bound the same way as the country spinner with its own selection and
        // touch handlers.
        view = Utils.findRequiredView(source, R.id.sp_state, "field 'spState', method 'onItemSelectedState', and method 'onSpStateTouched'");
        target.spState = Utils.castView(view, R.id.sp_state, "field 'spState'", AppCompatSpinner.class);
        stateSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                target.onItemSelectedState(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return target.onSpStateTouched(v, event);
            }
        });
        // Bound as a plain TextView with no listener, so it needs no entry in this binder's fields
        // or in the listener cleanup.
        target.tvStateUS = Utils.findRequiredViewAsType(source, R.id.tv_state_us, "field 'tvStateUS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edt_zip, "field 'edtZIP' and method 'onEdtZipCodeFocusChanged'");
        target.edtZIP = Utils.castView(view, R.id.edt_zip, "field 'edtZIP'", EditText.class);
        zipView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEdtZipCodeFocusChanged(v, hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_phone, "field 'edtPhone', method 'onEdtPhoneFocusChanged', and method 'onAfterTextChangedPhone'");
        target.edtPhone = Utils.castView(view, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        phoneView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEdtPhoneFocusChanged(v, hasFocus);
            }
        });
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedPhone(s);
            }
        };
        ((TextView) view).addTextChangedListener(phoneWatcher);
        // The date-of-birth EditText reacts to clicks rather than to text changes or focus; no
        // watcher is attached to it.
        view = Utils.findRequiredView(source, R.id.edt_dob, "field 'edtDOB' and method 'onEdtDOBClicked'");
        target.edtDOB = Utils.castView(view, R.id.edt_dob, "field 'edtDOB'", EditText.class);
        dobView = view;
        // DebouncingOnClickListener drops a further click that arrives before the first one has
        // been handled, so a quick double tap calls the target only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdtDOBClicked();
            }
        });
        // The submit button uses the same debounced click wrapper, so repeated taps within the
        // debounce window produce a single onDetailViewSubmit call.
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDetailViewSubmit'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        doneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDetailViewSubmit();
            }
        });
        // These views are only assigned to target fields and get no listeners, so unbind() just
        // nulls the fields for them.
        target.rlState = Utils.findRequiredView(source, R.id.rl_state, "field 'rlState'");
        target.vLineFirstName = Utils.findRequiredView(source, R.id.v_line_first_name, "field 'vLineFirstName'");
        target.vLineLastName = Utils.findRequiredView(source, R.id.v_line_last_name, "field 'vLineLastName'");
        target.vLineCity = Utils.findRequiredView(source, R.id.v_line_city, "field 'vLineCity'");
        target.vLineCountry = Utils.findRequiredView(source, R.id.v_line_country, "field 'vLineCountry'");
        target.vLineState = Utils.findRequiredView(source, R.id.v_line_state, "field 'vLineState'");
        target.vLineStreetAddress = Utils.findRequiredView(source, R.id.v_line_street_address, "field 'vLineStreetAddress'");
        target.vLinePhone = Utils.findRequiredView(source, R.id.v_line_phone, "field 'vLinePhone'");
        target.vLineZipCode = Utils.findRequiredView(source, R.id.v_line_zipcode, "field 'vLineZipCode'");
        target.vLineDOB = Utils.findRequiredView(source, R.id.v_line_dob, "field 'vLineDOB'");
        // The target field name does not match the layout ID; binding goes by the ID, so renaming
        // either side means updating this pair together.
        target.focusThief = Utils.findRequiredView(source, R.id.txt_facility_title, "field 'focusThief'");
        // Eight rows from here down are each bound only to a debounced click handler; the target
        // never receives a reference to them.
        view = Utils.findRequiredView(source, R.id.rl_first_name, "method 'onRlFirstNameClicked'");
        firstNameRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlFirstNameClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_last_name, "method 'onRlLastNameClicked'");
        lastNameRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlLastNameClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_dob, "method 'onRlDOBClicked'");
        dobRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlDOBClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_street_address, "method 'onRlStreetAddressClicked'");
        streetAddressRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlStreetAddressClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_city, "method 'onRlCityClicked'");
        cityRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlCityClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zipcode, "method 'onRlZipCodeClicked'");
        zipRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlZipCodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onRlPhoneClicked'");
        phoneRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlPhoneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_country, "method 'onRlCountryClicked'");
        countryRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlCountryClicked();
            }
        });
    }

    /**
     * Releases the target's widget references and removes every listener added in the constructor,
     * so the views no longer call back into the target.
     */
    @Override
    public void unbind() {
        JRegisterUserDetailFragmentView target = this.target;
        // A second unbind() finds null here and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the cleanup steps, so a repeat call made from inside one of
        // them also sees null and throws.
        this.target = null;

        // All target fields set by the constructor are nulled, including those with no listener.
        target.llDetailLayout = null;
        target.edtFirstName = null;
        target.edtLastName = null;
        target.spCountry = null;
        target.edtStreetAddress = null;
        target.edtCity = null;
        target.spState = null;
        target.tvStateUS = null;
        target.edtZIP = null;
        target.edtPhone = null;
        target.edtDOB = null;
        target.btnDone = null;
        target.rlState = null;
        target.vLineFirstName = null;
        target.vLineLastName = null;
        target.vLineCity = null;
        target.vLineCountry = null;
        target.vLineState = null;
        target.vLineStreetAddress = null;
        target.vLinePhone = null;
        target.vLineZipCode = null;
        target.vLineDOB = null;
        target.focusThief = null;

        // For each text field the focus listener is cleared and the stored watcher is removed,
        // then both binder fields are nulled; the watcher has to be removed while the view
        // reference still exists.
        firstNameView.setOnFocusChangeListener(null);
        ((TextView) firstNameView).removeTextChangedListener(firstNameWatcher);
        firstNameWatcher = null;
        firstNameView = null;
        lastNameView.setOnFocusChangeListener(null);
        ((TextView) lastNameView).removeTextChangedListener(lastNameWatcher);
        lastNameWatcher = null;
        lastNameView = null;
        ((AdapterView<?>) countrySpinnerView).setOnItemSelectedListener(null);
        // Both listeners set on each spinner are cleared: the selection listener through the
        // AdapterView cast above and the touch listener here.
        countrySpinnerView.setOnTouchListener(null);
        countrySpinnerView = null;
        streetAddressView.setOnFocusChangeListener(null);
        ((TextView) streetAddressView).removeTextChangedListener(streetAddressWatcher);
        streetAddressWatcher = null;
        streetAddressView = null;
        cityView.setOnFocusChangeListener(null);
        ((TextView) cityView).removeTextChangedListener(cityWatcher);
        cityWatcher = null;
        cityView = null;
        ((AdapterView<?>) stateSpinnerView).setOnItemSelectedListener(null);
        stateSpinnerView.setOnTouchListener(null);
        stateSpinnerView = null;
        // The ZIP field only had a focus listener, so that is the only one cleared.
        zipView.setOnFocusChangeListener(null);
        zipView = null;
        phoneView.setOnFocusChangeListener(null);
        ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
        phoneWatcher = null;
        phoneView = null;
        // Click listeners on the date-of-birth field and the submit button are cleared, which also
        // stops any debounced click still waiting to fire from calling the target.
        dobView.setOnClickListener(null);
        dobView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;

        // The eight row containers lose their click listeners, and the binder drops its last
        // references to them.
        firstNameRow.setOnClickListener(null);
        firstNameRow = null;
        lastNameRow.setOnClickListener(null);
        lastNameRow = null;
        dobRow.setOnClickListener(null);
        dobRow = null;
        streetAddressRow.setOnClickListener(null);
        streetAddressRow = null;
        cityRow.setOnClickListener(null);
        cityRow = null;
        zipRow.setOnClickListener(null);
        zipRow = null;
        phoneRow.setOnClickListener(null);
        phoneRow = null;
        countryRow.setOnClickListener(null);
        countryRow = null;
    }
}
