package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.NotificationItemBinding;

/**
 * Swipeable notification row: the foreground layer (rowLayout) slides over the delete background.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rowLayout;
    public RelativeLayout backgroundLayout;
    public TextView bodyText;
    public TextView timeText;
    public ImageView iconView;

    public NotificationViewHolder(NotificationItemBinding binding) {
        super(binding.getRoot());
        rowLayout = binding.foregroundLayout;
        backgroundLayout = binding.backgroundLayout;
        bodyText = binding.shortContentText;
        timeText = binding.displayDateText;
        iconView = binding.itemIcon;
    }

    public View getRootView() {
        return itemView;
    }

    /** The view the swipe moves. */
    public View getForegroundView() {
        return rowLayout;
    }
}
