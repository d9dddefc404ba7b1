package app.ui;

import android.widget.AbsListView;

/**
 * Paging for a ListView: tells the scroll direction, and asks for the next page (onLoadMore) when a
 * scroll down reaches the last row, unless a page is loading or everything is loaded.
 */
public abstract class EndlessScrollListener2 implements AbsListView.OnScrollListener {

    private int lastFirstVisible;

    public abstract boolean isAllLoaded();

    public abstract boolean isLoading();

    public abstract void onLoadMore();

    public abstract void onScrollDown();

    public abstract void onScrollUp();

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean down = firstVisibleItem > lastFirstVisible;
        if (down) {
            onScrollDown();
        } else if (firstVisibleItem < lastFirstVisible) {
            onScrollUp();
        }
        lastFirstVisible = firstVisibleItem;
        if (down && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !isLoading() && !isAllLoaded()) {
            onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
