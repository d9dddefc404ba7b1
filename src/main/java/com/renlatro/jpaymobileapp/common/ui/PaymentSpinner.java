package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import app.inmate.payment.CardType;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import ui.StyledSpinnerAdapter;

/**
 * Payment spinner that has 3 parts:
 * <p>
 * 1) label layout (selectPaymentMethod)
 * 2) added payments methods (visa ****)
 * 3) add new method (plus)
 * <p>
 * Tapping on any payment method will set the current payment method
 * Tapping on the plus will open the add payment method screen
 * <p>
 * Payment method index starts on 1 after the spinner's label
 * When calculating which card was selected if index param is 0 it will be the dropdown label
 * and not the first item of the payment method list
 */
public class PaymentSpinner extends AppCompatSpinner {

    /**
     * Holds only cards that passed the expiry and type check, in adapter order after the label.
     */
    private List cards;

    private int itemLayout;

    private int dropDownLayout;

    private WS_Enums.eBillingProviderType providerType;

    private AddPaymentListener addPaymentListener;

    private ProviderSelectionListener providerListener;

    private int selectedIndex = 0;

    public PaymentSpinner(Context context) {
        super(context);
    }

    public PaymentSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Index 0 is the spinner's label
            if (position == 0) {
                return;
            }

            // The last position is the add-method entry, so choosing it opens the add screen
            // instead of selecting a card.
            if (position >= getCount() - 1) {
                if (providerListener != null && providerType != null) {
                    providerListener.onProviderSelected(providerType);
                }

                Activity attachedActivity = null;
                if (getContext() instanceof Activity) {
                    attachedActivity = (Activity) getContext();
                } else if (getContext() instanceof ContextWrapper) {
                    // Assumes the wrapper's base context is an Activity; any other base makes this
                    // cast throw.
                    attachedActivity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
                } else {
                    return;
                }

                AppUtils.openAddPaymentScreen(attachedActivity);
            } else {
                // Position 1 maps to cards index 0; see getSelectedCard.
                selectedIndex = position;
            }

            // Runs for both card selection and the add entry, but not when no Activity was found.
            if (addPaymentListener != null) {
                addPaymentListener.onAddPaymentRequested();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private void populate(WS_Enums.eBillingProviderType providerType, List cards, boolean lastMade) {
        this.providerType = providerType;

        ArrayAdapter<String> adapter = new StyledSpinnerAdapter(getContext(), itemLayout);
        adapter.setDropDownViewResource(dropDownLayout);

        // Label is added first so it is always position 0.
        adapter.add(getContext().getString(R.string.selectPaymentMethod));
        setAdapter(adapter);

        // Add valid cards onto the list and flag a prepaid card
        if (cards != null) {
            boolean prepaidCard = false;
            List validCards = new ArrayList();

            for (Object o : cards) {
                LimitedCreditCard card = (LimitedCreditCard) o;

                // Expired or typeless cards are skipped, so validCards can be shorter than the
                // input list.
                if (card != null && (!AppUtils.isExpired(card.expDate) && card.type != null)) {
                    adapter.add(card.type.getLabel() + " xxxx" + card.last4Digits + "\n" + "Exp " + AppUtils.formatExpDate(card.expDate));
                    validCards.add(card);
                }

                // The prepaid flag is set even for an expired prepaid card.
                if (card != null && card.type != null && card.type.getCode() == CardType.PaySupremePrepaidMasterCard.getCode()) {
                    prepaidCard = true;
                }
            }

            this.cards = validCards;


            // Select the last card when requested
            if (lastMade) {
                // Selection runs before the add entry is appended, so count - 1 here is the last
                // card.
                setSelection(getCount() - 1);
            }

            // Select the first card when a prepaid card is present
            if (prepaidCard) {
                // Applied after the lastMade selection, so a prepaid card overrides it.
                setSelection(1);
            }
        }

        // The add entry always goes last, even when cards is null.
        adapter.add(getContext().getString(R.string.addPaymentMethod) + " +");
    }

    public List getCards() {
        return this.cards;
    }

    /**
     * Returns null for the label, an empty list, or an index past the valid cards.
     */
    public LimitedCreditCard getSelectedCard() {
        if (selectedIndex == 0) {
            // No payment method selected
            return null;
        }

        if (cards == null || cards.size() == 0) {
            return null;
        }

        try {
            return (LimitedCreditCard) cards.get(selectedIndex - 1);
        } catch (IndexOutOfBoundsException e) {
            Logger.logException(e);
        }

        return null;
    }


    /**
     * Layouts must be set before populate; providerType and cards are whatever the view already
     * holds, so both are null on first call.
     */
    public void setup(int itemLayout, int dropDownLayout, ProviderSelectionListener listener, AddPaymentListener addPaymentListener) {
        this.itemLayout = itemLayout;
        this.dropDownLayout = dropDownLayout;

        populate(providerType, cards, false);

        setOnItemSelectedListener(itemSelectedListener);

        // Listeners are set after populate, so selections during populate cannot reach them.
        this.providerListener = listener;
        this.addPaymentListener = addPaymentListener;
    }

    public void refresh(WS_Enums.eBillingProviderType providerType, List cardViews) {
        populate(providerType, cardViews, false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Reset the selected index when disabled
        if (!enabled) {
            // Disabling drops the choice, so getSelectedCard returns null until a new card is
            // picked.
            selectedIndex = 0;
        }
    }

    public interface ProviderSelectionListener {
        void onProviderSelected(WS_Enums.eBillingProviderType type);
    }

    public interface AddPaymentListener {
        void onAddPaymentRequested();
    }

}
