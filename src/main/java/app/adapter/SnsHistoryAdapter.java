/*
 * Binds MailItem2 history entries into a RecyclerView and keeps a selection state for deleting
 * them. The mode field decides how rows look and how taps act. In NORMAL a tap reports the item.
 * DELETE and SELECT_ALL let taps toggle each item's flagged field and its check icon. bindRow also
 * writes flagged, clearing it in NORMAL and setting it in SELECT_ALL, so flags change only for
 * rows as they are bound. Callers that switch modes must therefore refresh the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;

import app.binding.SnsHistoryItemBinding;
import app.inmate.payment.MailItem2;
import app.util.AppUtils;
import app.viewholder.SnsHistoryViewHolder;

public class SnsHistoryAdapter extends BaseListAdapter<MailItem2, SnsHistoryViewHolder> {

    public interface SnsHistoryListener {
        void onItemTapped(MailItem2 item);
        void onItemLongPressed(MailItem2 item, int position);
        void onItemSelected(MailItem2 item, int position);
        void onItemUnselected(MailItem2 item, int position);
    }

    public enum SelectionMode {
        NORMAL,
        DELETE,
        SELECT_ALL
    }

    private SnsHistoryListener listener;
    private Context context;
    /**
     * Read by every bind and click. Changing it has no visible effect until rows are rebound.
     */
    public SelectionMode mode = SelectionMode.NORMAL;
    /**
     * When false, long presses are not consumed and never flag an item.
     */
    public boolean selectable = true;
    /**
     * Passed to every thumbnail before its image data is set.
     */
    private int userId;

    public SnsHistoryAdapter(Context context, int userId, SnsHistoryListener listener) {
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    private void onItemClick(MailItem2 item, SnsHistoryViewHolder viewHolder, View view) {
        // Toggles the flag and updates the icon directly on the view, so the change shows without
        // a rebind.
        if (mode != SelectionMode.NORMAL) {
            if (item.flagged) {
                item.flagged = false;
                viewHolder.checkIconImage.setImageResource(R.drawable.ic_sns_history_uncheck);
                if (listener != null) {
                    listener.onItemUnselected(item, viewHolder.getAdapterPosition());
                }
            } else {
                item.flagged = true;
                viewHolder.checkIconImage.setImageResource(R.drawable.ic_sns_history_checked);
                if (listener != null) {
                    listener.onItemSelected(item, viewHolder.getAdapterPosition());
                }
            }
        } else {
            if (listener != null) {
                listener.onItemTapped(item);
            }
        }
    }

    /**
     * Returning true consumes the long press. In NORMAL the listener is told first and then the
     * item is flagged. This method does not change mode, so a later NORMAL bind clears the flag
     * again.
     */
    private boolean onItemLongClick(MailItem2 item, SnsHistoryViewHolder viewHolder, View view) {
        if (selectable) {
            if (mode == SelectionMode.NORMAL) {
                if (listener != null) {
                    listener.onItemLongPressed(item, viewHolder.getAdapterPosition());
                }
                item.flagged = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Only positions below the list size are removed. That row is animated out and the later ones
     * shift up.
     */
    public void removeItem(int position) {
        if (items.size() > position) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Only clears the flag. The check icon keeps its old image until the row is rebound.
     */
    public void deselectItem(int position) {
        if (position < items.size()) {
            ((MailItem2) items.get(position)).setFlagged(false);
        }
    }

    public void bindRow(SnsHistoryViewHolder viewHolder, int position) {
        MailItem2 item = getItem(position);
        switch (mode) {
            case NORMAL:
                item.flagged = false;
                viewHolder.checkIconImage.setVisibility(View.GONE);
                break;
            case DELETE:
                if (item.flagged) {
                    viewHolder.checkIconImage.setImageResource(R.drawable.ic_sns_history_checked);
                } else {
                    viewHolder.checkIconImage.setImageResource(R.drawable.ic_sns_history_uncheck);
                }
                viewHolder.checkIconImage.setVisibility(View.VISIBLE);
                break;
            // Marks only items bound so far. Rows never scrolled into view keep their old flag.
            case SELECT_ALL:
                item.flagged = true;
                viewHolder.checkIconImage.setVisibility(View.VISIBLE);
                viewHolder.checkIconImage.setImageResource(R.drawable.ic_sns_history_checked);
                break;
        }

        viewHolder.thumbnailImage.setUserId(userId);
        viewHolder.thumbnailImage.setImageData(item);

        String createdText = AppUtils.formatDisplayDate(item.createdDate);
        viewHolder.createdDateText.setText(createdText);

        viewHolder.inmateFullNameText.setText(item.recipientName);

        // Listeners are reset on each bind, so a recycled view acts on its current item and
        // holder.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(item, viewHolder, view));
        viewHolder.itemView.setOnLongClickListener(view -> onItemLongClick(item, viewHolder, view));

        // The plural is used only above one, so 1 gives "Cost: 1 stamp" and 0 gives "Cost: 0
        // stamp".
        viewHolder.stampCostText.setText("Cost: " + String.valueOf(item.stampsUsed) + " stamp" + (item.stampsUsed > 1 ? "s" : ""));
    }

    @Override
    public SnsHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SnsHistoryItemBinding binding = SnsHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SnsHistoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        bindRow((SnsHistoryViewHolder) viewHolder, position);
    }
}
