package app.ui;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import viewholder.NotificationViewHolder;

/**
 * Swipe handling of the notification list: the listener decides per row which directions may
 * swipe and hears of a finished swipe with the row's position; only the row's foreground moves.
 */
public class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir, int itemPosition);

        int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int itemPosition);
    }

    private final SwipeListener listener;

    public NotificationSwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return listener.getSwipeDirs(recyclerView, viewHolder, viewHolder.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof NotificationViewHolder) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((NotificationViewHolder) viewHolder).getForegroundView(),
                    dX, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof NotificationViewHolder) {
            getDefaultUIUtil().clearView(((NotificationViewHolder) viewHolder).getForegroundView());
        } else {
            super.clearView(recyclerView, viewHolder);
        }
    }
}
