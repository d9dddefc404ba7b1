/*
 * Drives a RecyclerView of recurring payment schedules, binding each PaymentSchedule into a
 * RecurringCardViewHolder through bindRow. Card details come from the schedule itself. When a
 * schedule has no card text, they come from the list supplied by setCards, matched on payment id.
 * toggleStatus and removeItem change the shared items list and notify the view. Taps on a row's
 * edit button go to the CardClickListener with the schedule and its current adapter position.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecurringTransItemBinding;
import app.inmate.payment.PaymentSchedule;
import app.util.AppUtils;
import app.viewholder.RecurringCardViewHolder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecurringTransactionAdapter extends BaseListAdapter {

    public interface CardClickListener {
        void onItemClicked(PaymentSchedule card, View view, int position);
    }

    private Context context;
    /**
     * Saved card list, used only as a fallback for schedules without their own card text. Until
     * setCards is called it is null, and such rows show no card number or icon.
     */
    private List<LimitedCreditCard> cards;
    private CardClickListener listener;
    /**
     * Text colours the status view had when this adapter first bound a row. Active rows use them
     * to undo the red colour that inactive rows set.
     */
    private ColorStateList statusDefaultColors;

    public RecurringTransactionAdapter(Context context, ArrayList<PaymentSchedule> schedules, CardClickListener listener) {
        this.context = context;
        this.items = schedules;
        this.listener = listener;
    }

    /**
     * The adapter position is read at click time rather than bind time, so the listener gets the
     * row's current index even after inserts or removals.
     */
    private void onItemClick(PaymentSchedule card, RecurringCardViewHolder viewHolder, View view) {
        if (listener != null) {
            listener.onItemClicked(card, view, viewHolder.getAdapterPosition());
        }
    }

    /**
     * Flips the schedule between active (1) and inactive (0). Any positive status counts as
     * active, so a status of 2 becomes 0. Positions at or past the end are ignored, and the whole
     * list is refreshed, not just the row.
     */
    public void toggleStatus(int position) {
        if (items.size() > position) {
            PaymentSchedule schedule = (PaymentSchedule) items.get(position);
            if (schedule.activeStatus > 0) {
                schedule.setActiveStatus(0);
            } else {
                schedule.setActiveStatus(1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the schedule and animates only that row away. Positions at or past the end are
     * ignored.
     */
    public void removeItem(int position) {
        if (items.size() > position) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Views are recycled, so every branch that can change a view's state needs a matching branch
     * that resets it; the interval is only set when data exists and may keep a previous row's
     * values.
     */
    public void bindRow(RecurringCardViewHolder viewHolder, int position) {
        PaymentSchedule schedule = (PaymentSchedule) getItem(position);
        // Taken from the first view bound, before the status colour is changed further down.
        if (statusDefaultColors == null) {
            statusDefaultColors = viewHolder.statusText.getTextColors();
        }

        // bind card icon and number
        String cardNumber = "";
        // The card lookup runs only for a positive payment id. Otherwise cardNumber stays empty,
        // and the check below clears both number and icon.
        if (schedule.paymentId > 0) {
            if (schedule.text != null) {
                cardNumber = "***" + schedule.text;
                int iconResource;
                // schedule.value picks the brand icon: 1 is Visa, 2 Mastercard, 3 American Express
                // and 5 Discover. Any other value gets the generic card icon.
                switch (schedule.value) {
                    case 1:
                        iconResource = R.drawable.ic_visa;
                        break;
                    case 2:
                        iconResource = R.drawable.ic_master;
                        break;
                    case 5:
                        iconResource = R.drawable.ic_discover;
                        break;
                    case 3:
                        iconResource = R.drawable.ic_american_express;
                        break;
                    default:
                        iconResource = R.drawable.ic_last_card;
                        break;
                }
                viewHolder.cardIcon.setImageResource(iconResource);
            } else {
                if (cards != null && cards.size() > 0) {
                    // The loop does not stop at a match, so if several cards share the payment id
                    // the last one wins. Cards with a null type are skipped.
                    for (int index = 0, count = cards.size(); index < count; ++index) {
                        LimitedCreditCard card = cards.get(index);
                        if (card.cardId == schedule.paymentId && card.type != null) {
                            cardNumber = "***" + card.last4Digits;
                            int iconResource;
                            switch (card.type) {
                                case VISA:
                                    iconResource = R.drawable.ic_visa;
                                    break;
                                case MasterCard:
                                    iconResource = R.drawable.ic_master;
                                    break;
                                case Discover:
                                    iconResource = R.drawable.ic_discover;
                                    break;
                                case AmericanExpress:
                                    iconResource = R.drawable.ic_american_express;
                                    break;
                                default:
                                    iconResource = R.drawable.ic_last_card;
                                    break;
                            }
                            viewHolder.cardIcon.setImageResource(iconResource);
                        }
                    }
                }
            }
        }

        // An empty number clears the text and the icon.
        if (!AppUtils.isNullOrEmpty(cardNumber)) {
            viewHolder.cardNumberText.setText(cardNumber);
        } else {
            viewHolder.cardNumberText.setText("");
            viewHolder.cardIcon.setImageDrawable(null);
        }

        if (!AppUtils.isNullOrEmpty(schedule.inmateName)) {
            viewHolder.inmateNameText.setText(schedule.inmateName);
        } else {
            viewHolder.inmateNameText.setText("");
        }

        if (schedule.intervalType != null) {
            viewHolder.intervalText.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.intervalText.setText(WS_Enums.eRecurringIntervalType.toStringNew(schedule.intervalType));
            viewHolder.intervalText.setTextColor(ContextCompat.getColor(context, WS_Enums.eRecurringIntervalType.toStringColor(schedule.intervalType)));
        }

        // Active rows show the active title, then " n/a" when no date is set or " on <date>" in a
        // muted colour.
        if (schedule.activeStatus > 0) {
            viewHolder.statusText.setText(HtmlCompat.fromHtml(context.getString(R.string.recurring_trans_active_title), 0));
            viewHolder.statusText.setTextColor(statusDefaultColors);

            if (schedule.date == null) {
                viewHolder.statusText.append(" " + context.getString(R.string.text_na));
            } else {
                // The pattern comes from a string resource and formats in the device's default
                // locale. The span covers only the appended suffix, so the title keeps the default
                // colour.
                SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.date_format_mmm_dd));
                String lastDate = dateFormat.format(schedule.date);
                StringBuilder builder = new StringBuilder();
                builder.append(" ");
                builder.append(context.getString(R.string.text_on_date));
                builder.append(" ");
                builder.append(lastDate);
                SpannableString text = new SpannableString(builder.toString());
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_36)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.statusText.append(text);
            }
        } else {
            viewHolder.statusText.setText(HtmlCompat.fromHtml(context.getString(R.string.recurring_trans_inactive_title), 0));
            // The active branch restores the layout's default color.
            viewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        // Strikethrough is added only when missing and removed with XOR only when present, so
        // repeated binds on a recycled view never flip it the wrong way. Inactive amounts are
        // struck through and greyed.
        if (schedule.activeStatus > 0) {
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.black));
            if ((viewHolder.amountText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                viewHolder.amountText.setPaintFlags(viewHolder.amountText.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            if ((viewHolder.amountText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != Paint.STRIKE_THRU_TEXT_FLAG) {
                viewHolder.amountText.setPaintFlags(viewHolder.amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.black_36));
        }

        // Locale.US keeps a dot as the decimal separator. The number is padded to seven
        // characters, so 12.5 gives "$  12.50".
        viewHolder.amountText.setText(String.format(Locale.US, "$%7.2f", schedule.amount));

        // The listener is reset on every bind, so it captures this row's schedule and not one a
        // recycled view held before.
        viewHolder.editButton.setOnClickListener(view -> onItemClick(schedule, viewHolder, view));
    }

    @Override
    public RecurringCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecurringTransItemBinding binding = RecurringTransItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecurringCardViewHolder(binding);
    }

    /**
     * Only stores the list. Rows already bound keep their card text until the adapter is
     * refreshed.
     */
    public void setCards(List<LimitedCreditCard> cards) {
        this.cards = cards;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates RecurringCardViewHolder
        // instances.
        bindRow((RecurringCardViewHolder) viewHolder, position);
    }
}
