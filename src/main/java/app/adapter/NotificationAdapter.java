/*
 * Binds notifications to RecyclerView rows on top of BaseListAdapter. Each row gets a background
 * by read status, the body text, a relative timestamp and an icon chosen by category. A tap hands
 * the notification object to the ItemClickListener. Each holder view is null-checked before use.
 * When the holder has no row layout, its root view is used instead, but only after the background
 * step has already been skipped. removeItem drops one entry and sends an item-level removal
 * notice.
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.binding.NotificationItemBinding;

import viewholder.NotificationViewHolder;

import enums.NotificationGroup;

import java.util.ArrayList;

public class NotificationAdapter extends BaseListAdapter {

    private ItemClickListener clickListener;

    private Context context;

    public NotificationAdapter(Context context, ArrayList items, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Forwards only the bound notification object; the tapped view is not passed on.
     */
    private void onNotificationClicked(JPayNotification item, View view) {
        clickListener.onItemClick(item);
    }

    public void bindNotification(NotificationViewHolder viewHolder, int position) {
        JPayNotification item = (JPayNotification) getItem(position);

        // A null status falls through to the unread background; for example, status 1 with
        // category 2 is drawn as unread, while status 2, or category 4, gets the regular
        // background.
        if (viewHolder.rowLayout != null) {
            // Read items (and category 4) get the regular background, the rest the unread one
            if (item.status != null &&
                    (item.status != 1  || item.getCategoryId() == 4)) {
                viewHolder.rowLayout.setBackground(context.getDrawable(R.drawable.notification_item_background));
            } else {
                viewHolder.rowLayout.setBackground(context.getDrawable(R.drawable.notification_unread_item_background));
            }
        }
        if (viewHolder.bodyText != null) {
            viewHolder.bodyText.setText(item.notificationBody);
        }

        // Without a created date the time text is left untouched. Otherwise the time is formatted
        // against the current clock at minute resolution, so the text does not update until the
        // row is rebound.
        if (item.createdDate != null) {
            String notificationTime = DateUtils.getRelativeTimeSpanString(item.createdDate.getTime(),
                            System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
                    .toString();

            if (viewHolder.timeText != null) {
                viewHolder.timeText.setText(notificationTime);
            }
        }

        // The root view must be a RelativeLayout for this cast to succeed; once set, later binds
        // also get the background.
        if (viewHolder.rowLayout == null) {
            viewHolder.rowLayout = (RelativeLayout) viewHolder.getRootView();
        }

        if (viewHolder.rowLayout != null) {
            viewHolder.rowLayout.setOnClickListener(view -> onNotificationClicked(item, view));
        }

        // Category values not matched below leave the icon unchanged.
        if (viewHolder.iconView != null) {
            if (item.categoryId == NotificationGroup.AppUpdatesAndFeatures.value) {
                viewHolder.iconView.setImageResource(R.drawable.ic_app_updates_icon);
            } else if (item.categoryId == NotificationGroup.NewsAndPromotions.value) {
                viewHolder.iconView.setImageResource(R.drawable.ic_news_promotion__icon);
            } else if (item.categoryId == NotificationGroup.ProductsAndServices.value) {
                viewHolder.iconView.setImageResource(R.drawable.ic_products_services__icon);
            } else if (item.categoryId == NotificationGroup.PaymentsAndTransactions.value) {
                viewHolder.iconView.setImageResource(R.drawable.ic_payment_transaction_icon);
            } else if (item.categoryId == NotificationGroup.Email.value) {
                viewHolder.iconView.setImageResource(R.drawable.ic_low_stamp_notification_icon);
            }
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        NotificationItemBinding itemBinding = NotificationItemBinding.inflate(inflater, parent, false);
        return new NotificationViewHolder(itemBinding);
    }

    /**
     * An index at or past the end is ignored; for example, with 3 items, index 3 does nothing.
     */
    public void removeItem(int index) {
        if (this.items != null && this.items.size() > index) {
            this.items.remove(index);
            // notifyItemRemoved(index) is called after the list shrinks.
            notifyItemRemoved(index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((NotificationViewHolder) holder, position);
    }
}
