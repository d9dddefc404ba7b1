/*
 * RecyclerView adapter listing saved payment cards. setCards copies the given elements into a
 * private list and redraws. bindCard fills each row with the card label, expiry and holder name.
 * It hides the divider on the last row and hides the delete icon for cards whose agreement id is
 * 0. Tapping delete passes the card's id, last four digits, type label and expiry to the remove
 * listener. Any exception while binding is logged and leaves the row partly filled.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import app.binding.CardResultRowBinding;

import viewholder.CreditCardViewHolder;

import app.util.Logger;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditCardAdapter extends RecyclerView.Adapter {

    public interface OnCardRemoveListener {
        void onRemove(int id, String number, String type, String expirationDate);
    }

    /**
     * Final and owned by the adapter; only setCards replaces its contents.
     */
    private final List cards = new ArrayList();

    private OnCardRemoveListener removeListener;

    public CreditCardAdapter(OnCardRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * The listener is called without a null check, so the constructor argument must be non-null
     * for delete taps to work.
     */
    private void onRemoveClicked(LimitedCreditCard card, View view) {
        // Like bindCard, a null card.type is tolerated; the type label is then passed as null.
        removeListener.onRemove(card.cardOnFileAgreementId, card.last4Digits, card.type != null ? card.type.getLabel() : null, card.expDate);
    }

    public void bindCard(CreditCardViewHolder viewHolder, int position) {
        try {
            LimitedCreditCard item = getCard(position);

            // Both views are made visible first because holders are reused; the checks below hide
            // them again where needed.
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);

            // For example, a type printing as VISA with last4Digits "1234" yields "VISA ****1234".
            String cardText = null;

            if (item.type != null) {
                cardText = item.type.toString();
            }

            if (!AppUtils.isNullOrEmpty(item.last4Digits)) {
                cardText = cardText + " ****" + item.last4Digits;
            }

            if (!AppUtils.isNullOrEmpty(cardText)) {
                viewHolder.numberText.setText(cardText);
            }

            viewHolder.expirationText.setText(AppUtils.formatExpDate(item.expDate));
            viewHolder.holdersNameText.setText(String.format("%s %s", item.firstName, item.lastName));

            // With 3 cards, only position 2 loses its divider.
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            }

            // A card with agreement id 0 is shown without a delete icon, so it cannot be removed
            // from this list.
            if (item.cardOnFileAgreementId == 0) {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }

            viewHolder.deleteIcon.setOnClickListener(view -> onRemoveClicked(item, view));

        } catch (Exception ex) {
            // Any failure, such as a null card from getCard, is logged, and binding stops at that
            // point.
            Logger.logError(ex);
        }
    }

    @Override
    public CreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardResultRowBinding binding = CardResultRowBinding.inflate(inflater, parent, false);

        return new CreditCardViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CreditCardViewHolder) holder, position);
    }

    /**
     * Returns null after logging when the position is out of range.
     */
    public LimitedCreditCard getCard(int position) {
        try {
            return (LimitedCreditCard) cards.get(position);
        } catch (Exception ex) {
            Logger.logError(ex);
        }

        return null;
    }

    /**
     * The old contents are cleared before copying; a null argument makes addAll throw after the
     * list has already been emptied.
     */
    public void setCards(List cards) {
        this.cards.clear();
        this.cards.addAll(cards);

        notifyDataSetChanged();
    }
}
