/*
 * Country spinner listener for a payment method screen. It maps the selected label to a country
 * through the owner's country map, sets that country on the owner and rebuilds the state spinner
 * for the new country code. For a US selection it also stores the current postal-code input. All
 * reads and writes go through static accessors on PaymentMethodScreen that take the owner.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.view.View;
import android.widget.AdapterView;

import app.util.AppState;
import app.util.AppUtils;

class PaymentMethodItemListener implements AdapterView.OnItemSelectedListener {
    final PaymentMethodScreen owner;

    PaymentMethodItemListener(PaymentMethodScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        String selected = (String) parent.getSelectedItem();

        PaymentMethodScreen.setCountry(this.owner, (String) PaymentMethodScreen.getCountryMap(owner).get(selected));

        if (!AppUtils.isEmptyString(PaymentMethodScreen.getState(owner))
                && AppState.paymentData != null
                && AppState.paymentData.state != null) {
            // Runs only when the owner already has a state and the saved payment data has one;
            // that saved state is what gets passed to setPostalCode.
            PaymentMethodScreen.setPostalCode(owner, AppState.paymentData.state);
        }

        // Rebuilds the state choices for the newly chosen country, keeping the owner's current
        // state.
        PaymentMethodScreen.updateStateSpinner(owner, PaymentMethodScreen.getCountryCode(this.owner), PaymentMethodScreen.getState(this.owner));

        // The null check comes before equalsIgnoreCase; "us" in any case also matches.
        if (PaymentMethodScreen.getCountryCode(this.owner) != null && PaymentMethodScreen.getCountryCode(this.owner).equalsIgnoreCase("US")) {
            PaymentMethodScreen.storePostalCode(owner, PaymentMethodScreen.getPostalCodeInput(owner).getText().toString().trim());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
