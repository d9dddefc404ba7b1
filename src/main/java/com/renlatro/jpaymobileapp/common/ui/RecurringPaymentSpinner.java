/*
 * Spinner listing the user's unexpired saved cards between a leading prompt entry and a trailing
 * add-payment-method entry, so card i sits at position i+1. setup stores the row layouts, fills
 * the spinner from the current cards and attaches the selection listener, and setCards refills it
 * for a provider. A selection records its position in selectedIndex, which getSelectedCard turns
 * back into a card. The last position is the exception: it notifies the listener of the provider
 * and opens the add-payment screen. Disabling the spinner clears the recorded choice.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import app.inmate.payment.CardType;
import app.util.AppUtils;
import app.util.Logger;
import ui.StyledSpinnerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecurringPaymentSpinner extends AppCompatSpinner {
    private WS_Enums.eBillingProviderType providerType;
    /**
     * Unexpired, non-null cards in display order; index i matches spinner position i+1.
     */
    private List cards;
    /**
     * 0 means no card is chosen; any other value is a spinner position.
     */
    private int selectedIndex = 0;
    private PaymentMethodListener listener;
    /**
     * Row and drop-down layouts stored by setup and used by every refill.
     */
    private int layoutResId;
    private int dropDownResId;

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            listener.onItemChosen(view, position);
            // Position 0 is the prompt, and the final position is the add entry, which leaves
            // selectedIndex at its earlier value. With two cards the count is 4: 0 is the prompt,
            // 1 and 2 are cards, and 3 is add.
            if (position == 0) {
                selectedIndex = position;
            } else if (position >= getCount() - 1) {
                if (listener != null && providerType != null) {
                    listener.onProviderSelected(providerType);
                }
                Activity activity;
                if (getContext() instanceof Activity) {
                    activity = (Activity) getContext();
                } else if (getContext() instanceof ContextWrapper) {
                    // A wrapped context is unwrapped one level to reach the activity. Any other
                    // context returns without opening the add screen.
                    activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
                } else {
                    return;
                }
                AppUtils.openAddPaymentMethod(activity);
            } else {
                selectedIndex = position;
            }
        }

        @Override
        public void onNothingSelected(AdapterView parent) {

        }
    };

    public RecurringPaymentSpinner(Context context) {
        super(context);
    }

    public RecurringPaymentSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecurringPaymentSpinner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private void populateCards(WS_Enums.eBillingProviderType providerType, List list, boolean selectLast) {
        this.providerType = providerType;
        cards = new ArrayList();
        // The adapter is attached before it is filled, and each ArrayAdapter.add notifies the
        // spinner of the new row.
        ArrayAdapter adapter = new StyledSpinnerAdapter(getContext(), layoutResId);
        adapter.setDropDownViewResource(dropDownResId);
        adapter.add(getContext().getString(R.string.selectPaymentMethod));
        setAdapter(adapter);
        boolean isPrepaid = false;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LimitedCreditCard limitedCreditCard = (LimitedCreditCard) it.next();
                if (!(limitedCreditCard == null || AppUtils.isExpired(limitedCreditCard.expDate))) {
                    // The row text is the card type's label, then " xxxx" with the last four
                    // digits, then "  Exp. " with the formatted date; a card ending 1234 shows
                    // "xxxx1234" after its label.
                    adapter.add(limitedCreditCard.type.getLabel() + " xxxx" + limitedCreditCard.last4Digits + "  Exp. " + AppUtils.formatExpDate(limitedCreditCard.expDate));
                    cards.add(limitedCreditCard);
                }
                // Expired cards still count toward the prepaid check; null entries are skipped.
                if (limitedCreditCard != null && limitedCreditCard.type.getCode() == CardType.PaySupremePrepaidMasterCard.getCode()) {
                    isPrepaid = true;
                }
            }
            // getCount is read before the add entry is appended, so the last position is the last
            // card. A prepaid card then overrides this with position 1, the first listed card.
            if (selectLast) {
                setSelection(getCount() - 1);
            }
            if (isPrepaid) {
                setSelection(1);
            }
        }
        // Appended last so that it sits at the final position, which the listener treats as add.
        adapter.add(getContext().getString(R.string.addPaymentMethod) + " +");
    }

    /**
     * Builds the same rows and selection as populateCards; setCards uses this one.
     */
    private void populateCardsNoDefault(WS_Enums.eBillingProviderType providerType, List list, boolean selectLast) {
        this.providerType = providerType;
        cards = new ArrayList();
        ArrayAdapter adapter = new StyledSpinnerAdapter(getContext(), layoutResId);
        adapter.setDropDownViewResource(dropDownResId);
        adapter.add(getContext().getString(R.string.selectPaymentMethod));
        setAdapter(adapter);
        boolean isPrepaid = false;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LimitedCreditCard limitedCreditCard = (LimitedCreditCard) it.next();
                if (!(limitedCreditCard == null || AppUtils.isExpired(limitedCreditCard.expDate))) {
                    adapter.add(limitedCreditCard.type.getLabel() + " xxxx" + limitedCreditCard.last4Digits + "  Exp. " + AppUtils.formatExpDate(limitedCreditCard.expDate));
                    cards.add(limitedCreditCard);
                }
                if (limitedCreditCard != null && limitedCreditCard.type.getCode() == CardType.PaySupremePrepaidMasterCard.getCode()) {
                    isPrepaid = true;
                }
            }
            if (selectLast) {
                setSelection(getCount() - 1);
            }
            if (isPrepaid) {
                setSelection(1);
            }
        }
        adapter.add(getContext().getString(R.string.addPaymentMethod) + " +");
    }

    public List getCards() {
        return cards;
    }

    /**
     * Maps position p to cards.get(p - 1), so position 2 returns the second card. An index left
     * beyond a refilled, shorter list is logged and gives null.
     */
    public LimitedCreditCard getSelectedCard() {
        if (selectedIndex == 0) {
            return null;
        }
        if (cards == null || cards.size() == 0) {
            return null;
        }
        try {
            return (LimitedCreditCard) cards.get(selectedIndex - 1);
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(e);
            return null;
        }
    }

    public void setup(int layoutResId, int dropDownResId, PaymentMethodListener listener) {
        this.layoutResId = layoutResId;
        this.dropDownResId = dropDownResId;
        // Refills with whatever provider and cards are already held, now using the layouts just
        // stored.
        populateCards(providerType, cards, false);
        setOnItemSelectedListener(itemSelectedListener);
        this.listener = listener;
    }

    public void setCards(WS_Enums.eBillingProviderType providerType, List list) {
        // selectLast is false, so only a prepaid card can move the selection.
        populateCardsNoDefault(providerType, list, false);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clearing the index makes getSelectedCard return null while disabled, though the
        // spinner's shown row does not change.
        if (!enabled) {
            selectedIndex = 0;
        }
    }

    public interface PaymentMethodListener {
        /**
         * onItemChosen is called on every selection, and onProviderSelected only when the add
         * entry is picked with a known provider.
         */
        void onItemChosen(View view, int position);

        void onProviderSelected(WS_Enums.eBillingProviderType providerType);
    }
}
