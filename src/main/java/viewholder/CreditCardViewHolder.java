package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardResultRowBinding;

/**
 * Row of the saved-cards list: card number, expiry, holder's name, the delete icon and the divider.
 */
public class CreditCardViewHolder extends RecyclerView.ViewHolder {

    public final TextView numberText;
    public final TextView expirationText;
    public final TextView holdersNameText;
    public final ImageView deleteIcon;
    public final View divider;

    public CreditCardViewHolder(CardResultRowBinding binding) {
        super(binding.getRoot());
        numberText = binding.cardNumber;
        expirationText = binding.cardExpiration;
        holdersNameText = binding.cardHoldersName;
        deleteIcon = binding.deleteIcon;
        divider = binding.divider;
    }
}
