package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecurringTransItemBinding;

/**
 * Row of the recurring-transfer list: card icon and number, contact, interval, status, amount and
 * the edit button that opens the row's menu.
 */
public class RecurringCardViewHolder extends RecyclerView.ViewHolder {

    public final ImageView cardIcon;
    public final TextView cardNumberText;
    public final TextView inmateNameText;
    public final TextView intervalText;
    public final TextView statusText;
    public final TextView amountText;
    public final View editButton;

    public RecurringCardViewHolder(RecurringTransItemBinding binding) {
        super(binding.getRoot());
        cardIcon = binding.imvIcon;
        cardNumberText = binding.txtPaymentMethod;
        inmateNameText = binding.txtInmate;
        intervalText = binding.txtInterval;
        statusText = binding.txtStatus;
        amountText = binding.txtAmount;
        editButton = binding.btnEdit;
    }
}
