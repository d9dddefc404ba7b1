/*
 * Shows notifications in a list backed by a NotificationAdapter and driven by a
 * NotificationListController. The controller supplies the list's scroll listener and is asked to
 * reload, refresh, mark read or show an item. The public *Async methods each post a private worker
 * to the UI thread that edits the adapter or switches the progress bar, list and empty view. A tap
 * marks an item read, a left swipe asks the controller to show it, and the home button and back
 * key both run the controller's login check. The adapter and first-load flag are fields, so they
 * outlive each view that onDestroyView drops.
 */
package app.screens;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.adapter.ItemClickListener;
import app.adapter.NotificationAdapter;
import app.binding.NotificationListBinding;
import app.presenter.NotificationListController;
import app.ui.NotificationSwipeCallback;

import app.util.AppUtils;
import app.util.Session2;

import java.util.ArrayList;

/**
 * Fragment showing the notification list
 */
public class NotificationFragment extends GenericBaseFragment<NotificationListController> {

    /**
     * Cleared in onDestroyView; only showList and setEmptyVisible check it for null before
     * touching views.
     */
    private NotificationListBinding binding;

    /**
     * Created once per fragment instance in onCreateView and reused for every later view, so a
     * view rebuilt from the back stack gets the same adapter and its items.
     */
    private NotificationAdapter adapter;

    /**
     * True until the first onViewCreated, so reloadNotifications runs once per fragment instance
     * rather than on every view recreation.
     */
    private boolean firstLoad = true;

    /**
     * Looked up in onCreateView; stopRefreshing checks it for null, so a call before the view
     * exists does nothing.
     */
    private SwipeRefreshLayout swipeRefresh = null;

    FirebaseAnalytics analytics;

    /**
     * Given to the adapter as its click callback; the cast means the adapter must pass
     * JPayNotification items, and the click goes through the static handleItemClick to
     * onNotificationSelected.
     */
    private ItemClickListener adapterCallback
            = item -> handleItemClick(this, (JPayNotification) item);

    /**
     *
     * @param activitygroup activity group
     * @return new instance of Fragment (NotificationFragment)
     */
    public static NotificationFragment newInstance(String activitygroup) {
        // The activity group is stored only when non-empty; for null or an empty string the
        // fragment gets no arguments bundle at all.
        NotificationFragment fragment = new NotificationFragment();
        if(!AppUtils.isNullOrEmpty(activitygroup)) {
            Bundle bundle = new Bundle();
            bundle.putString("controller.key.activity.group", activitygroup);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected NotificationListController createController() { return new NotificationListController(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        JPayApplication.getAppComponent().inject(this);
        binding = NotificationListBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Reuse the retained adapter so a rebuilt view shows the items already loaded; only the
        // first view creates an empty one.
        if(adapter == null)
            adapter = new NotificationAdapter(getActivity(), new ArrayList<>(), adapterCallback);
        binding.notificationList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.notificationList.setLayoutManager(layoutManager);
        // The scroll listener comes from the controller and is built from this same layout manager
        // instance, the one actually attached to the list.
        binding.notificationList.addOnScrollListener(controller.getEndlessScrollListener(layoutManager));
        bindCoordinatorLayout(view);

        // Items may only be swiped left.
        NotificationSwipeCallback callback = new NotificationSwipeCallback(0, ItemTouchHelper.LEFT, new NotificationSwipeCallback.SwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir, int itemPosition) {
                // A swipe does not remove the row here; the item and its adapter position go to
                // the controller's showNotification.
                JPayNotification notification = (JPayNotification) adapter.getItem(itemPosition);
                controller.showNotification(notification, itemPosition);
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder,
                                    int itemPosition) {
                JPayNotification notification = (JPayNotification) adapter.getItem(itemPosition);
                // Returning 0 turns swiping off for rows whose category id is 4; every other row
                // keeps the left direction.
                if (notification.getCategoryId()== 4) { return 0; }
                else return ItemTouchHelper.LEFT;
            }
        });

        // Attaching the helper to the list is what activates the swipe callback; without it swipes
        // are ignored.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(callback);
        itemTouchhelper.attachToRecyclerView(binding.notificationList);


        swipeRefresh = view.findViewById(R.id.swipeRefreshLayoutNotification);
        swipeRefresh.setOnRefreshListener(this::onRefreshRequested);
        // From API 35 the host is cast to JPayMainActivity and switched to full screen, so another
        // host type would throw ClassCastException here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ((JPayMainActivity) getActivity()).setFullscreen();
        }
        return view;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        // Without an activity there is no action bar to customise, so the call returns early.
        if (getActivity() == null) return;
        // The custom bar layout is inflated without a parent and replaces whatever custom view the
        // action bar had; the next line requires the host to be a JBaseMVCVMActivity.
        RelativeLayout view = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.notification_actionbar_menu, null);
        ActionBar actionBar = ((JBaseMVCVMActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);

        view.findViewById(R.id.menu_home).setOnClickListener(this::onHomeClick);
        view.findViewById(R.id.menu_notification_parent).setBackgroundColor(Color.BLACK);
        bindMenuView(view);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // No menu items are handled; the custom bar's controls use their own click listeners.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is dropped; the adapter and firstLoad stay for the next view.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // The provider is tied to the view lifecycle and added once the view reaches RESUMED,
            // so the custom bar is built while the screen is in front and removed when the view
            // goes.
            getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
        // Posts notifyDataSetChanged so the retained adapter redraws its items in the new list;
        // the adapter is not emptied.
        clearNotificationsAsync();
        if (firstLoad) {
            controller.reloadNotifications();
            firstLoad = false;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Whatever the controller's login check returns is reported as the back-press result.
        return controller.checkLogin();
    }

    @Override
    protected void onTransitionIn() {
        super.onTransitionIn();
    }
    /**
     * The home button hides the keyboard, then runs the same login check as the back key.
     */
    private void onHomeClick(View view){
        AppUtils.hideKeyboard(view);
        controller.checkLogin();
    }

    /**
     * Pull to refresh listener definition
     */
    private void onRefreshRequested()
    {
        // A refresh is requested only while a user profile is loaded; either way the spinner is
        // stopped at once, not when data arrives.
        if (Session2.userProfile != null) {
            AppUtils.prepareNotificationRefresh();
            controller.refreshNotifications();
        }
        stopRefreshing();
    }

    /**
     * Clears the refreshing state, any running animation and focus.
     */
    private void stopRefreshing() {
        if(swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.clearAnimation();
            swipeRefresh.clearFocus();
        }
    }

    /**
     * Adds one item through the adapter, then scrolls to position 0 so the top of the list is in
     * view.
     */
    private void insertNotification(JPayNotification notification) {
        adapter.addItem(notification);
        binding.notificationList.scrollToPosition(0);
    }

    public void addNotificationAsync(JPayNotification notification) {
        // The adapter change runs later on the UI thread, not in the caller's thread.
        AppUtils.runOnUiThread(() -> insertNotification(notification));
    }

    /**
     * The list is handed to the adapter's addItems with false; how items merge is up to the
     * adapter.
     */
    private void replaceNotifications(ArrayList<JPayNotification> notifications) {
        adapter.addItems(notifications, false);
    }

    public void replaceNotificationsAsync(ArrayList<JPayNotification> notifications) {
        AppUtils.runOnUiThread(() -> replaceNotifications(notifications));
    }

    private void removeNotificationAt(int itemPosition) {
        adapter.removeItem(itemPosition);
    }

    public void removeNotificationAsync(int itemPosition) {
        AppUtils.runOnUiThread(() -> removeNotificationAt(itemPosition));
    }

    /**
     * Hands the list to the adapter's setItems (not addItems) with false.
     */
    private void appendNotifications(ArrayList<JPayNotification> notifications) {
        adapter.setItems(notifications, false);
    }

    public void appendNotificationsAsync(ArrayList<JPayNotification> notifications) {
        AppUtils.runOnUiThread(() -> appendNotifications(notifications));
    }

    /**
     * Only tells the adapter its data changed; the items themselves are left in place.
     */
    private void clearNotifications() {
        adapter.notifyDataSetChanged();
    }

    public void clearNotificationsAsync() {
        AppUtils.runOnUiThread(this::clearNotifications);
    }

    /**
     * Hides the progress bar and shows the list; skipped once the view is gone.
     */
    private void showList() {
        if (binding == null) return;
        binding.loadingProgressBar.setVisibility(View.GONE);
        binding.notificationList.setVisibility(View.VISIBLE);
    }

    public void showListAsync() {
        AppUtils.runOnUiThread(this::showList);
    }

    /**
     * The reverse of showList: progress bar visible, list hidden.
     */
    private void showContent() {
        binding.loadingProgressBar.setVisibility(View.VISIBLE);
        binding.notificationList.setVisibility(View.GONE);
    }

    public void showContentAsync() {
        AppUtils.runOnUiThread(this::showContent);
    }

    /**
     * Only the empty-state layout changes; the list's own visibility is left to showList and
     * showContent.
     */
    private void setEmptyVisible(boolean visible) {
        if (binding == null) return;
        if(visible) {
            binding.emptyViewLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyViewLayout.setVisibility(View.GONE);
        }
    }

    public void setEmptyVisibleAsync(boolean visible) { AppUtils.runOnUiThread(() -> setEmptyVisible(visible)); }

    /**
     * A tap asks the controller to mark the item read; no navigation starts in this method.
     */
    private void onNotificationSelected(JPayNotification item) {
        controller.markNotificationRead(item);
    }

    /**
     *
     * @param item JPayNotification
     * @return Object[] instance of menu items
     */
    public Object[] buildDetailMenuItems(JPayNotification item)
    {
        // Same positional layout as the other screen builders: menu key, screen id, a detail
        // fragment for this item, then three flags, all true here.
        return new Object[]{"menu.notification", ScreenId.NotificationDetail, NotificationDetailFragment.newInstance(item), true, true, true};
    }

    /**
     * Static accessor so code in this package can reach a given fragment's retained adapter.
     */
    static NotificationAdapter getAdapter(NotificationFragment fragment) {
        return fragment.adapter;
    }

    /**
     *
     * @param fragment NotificationFragment
     * @param item JPayNotification
     */
    static public void handleItemClick(NotificationFragment fragment, JPayNotification item) {
        // Static entry used by adapterCallback; forwards to the instance's onNotificationSelected.
        fragment.onNotificationSelected(item);
    }
}
