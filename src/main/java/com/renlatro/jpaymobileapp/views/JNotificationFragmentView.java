/*
 * Lists notifications in a RecyclerView with a loading spinner, an empty-state view, swipe-left
 * handling and pull-to-refresh. The adapter is created once per fragment instance and reattached
 * whenever the view is rebuilt. NotificationListPresenter drives the data by calling the public
 * methods, each of which posts its change to the UI thread. Row taps and swipes go back to the
 * presenter with the row's notification, and back and home navigation also go through it.
 * Notifications are fetched from the presenter only on the first loadData call for a given
 * fragment instance.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.adapter.NotificationAdapter;
import app.adapter.ItemClickListener;
import app.ui.NotificationSwipeCallback;
import presenters.NotificationListPresenter;
import app.util.Session2;
import app.util.AppUtils;
import app.screens.ScreenId;

import java.util.ArrayList;

public class JNotificationFragmentView extends BaseFragment<NotificationListPresenter> {
    @BindView(R.id.rlv_notification_list)
    RecyclerView rlvNotification;

    @BindView(R.id.pgb_loading)
    ProgressBar pgbLoading;

    @BindView(R.id.rl_empty_view)
    View emptyView;

    FirebaseAnalytics firebaseAnalytics;
    private NotificationAdapter adapter;
    /**
     * Cleared after the first loadData call, so later calls only redraw the existing rows.
     */
    private boolean isFirstLoad = true;
    /**
     * Found by id in onCreateView rather than bound, and null until then; hideRefresh checks for
     * that.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Adapter items are cast to JPayNotification, so the adapter must hold only that type.
     */
    private ItemClickListener adapterListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object notification) {
            presenter.onNotificationClicked((JPayNotification) notification);
        }
    };

    public static JNotificationFragmentView newInstance(String activityGroup) {
        JNotificationFragmentView fragment = new JNotificationFragmentView();
        // A null or empty group leaves the fragment without arguments.
        if (!AppUtils.isNullOrEmpty(activityGroup)) {
            Bundle args = new Bundle();
            args.putString("controller.key.activity.group", activityGroup);
            fragment.setArguments(args);
        }

        return fragment;
    }

    private void hideRefresh() {
        // Stops the spinner and clears its cached drawing, animation and focus. Does nothing
        // before onCreateView has found the layout.
        if(null!=swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
            swipeRefreshLayout.clearFocus();
        }
    }

    public void addNotification(final JPayNotification notification) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addItem(notification);
                // After the adapter adds the item, the list scrolls back to its first row.
                if (rlvNotification != null) rlvNotification.scrollToPosition(0);
            }
        });
    }

    /**
     * position is an adapter index, the same index onSwiped passes to the presenter.
     */
    public void removeNotification(final int position) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.removeItem(position);
            }
        });
    }

    /**
     * Positional array read by index: a menu key, the detail screen id, a new detail fragment
     * carrying the notification, then three true flags. The order must not change.
     */
    public Object[] getNavigationArgs(JPayNotification jPayNotification) {
        return new Object[]{
                "menu.notification",
                ScreenId.NotificationDetail,
                JNotificationDetailFragmentView.newInstance(jPayNotification),
                true, true, true};
    }

    public void showList() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pgbLoading != null) pgbLoading.setVisibility(View.GONE);
                if (rlvNotification != null) rlvNotification.setVisibility(View.VISIBLE);
            }
        });
    }

    public void replaceNotifications(final ArrayList<JPayNotification> notifications) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The second argument is false here and in appendNotifications; its effect is
                // decided inside the adapter.
                adapter.setItems(notifications, false);
            }
        });
    }

    public void clearNotifications() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only asks the adapter to redraw its current items; no item is removed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void appendNotifications(final ArrayList<JPayNotification> notifications) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addItems(notifications, false);
            }
        });
    }

    @Override
    protected NotificationListPresenter createPresenter() {
        return new NotificationListPresenter();
    }

    public void setEmptyViewVisible(final boolean visible) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request made before onCreateView or after unbinding is dropped.
                if (emptyView == null) return;

                if (visible) emptyView.setVisibility(View.VISIBLE);
                else emptyView.setVisibility(View.GONE);
            }
        });
    }

    public void showLoading() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pgbLoading != null) pgbLoading.setVisibility(View.VISIBLE);
                // The mirror of showList: these two methods never leave the spinner and the list
                // visible together.
                if (rlvNotification != null) rlvNotification.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) return;

        // Inflate menu
        LayoutInflater li = getActivity().getLayoutInflater();
        RelativeLayout actionLayout = (RelativeLayout) li.inflate(R.layout.notification_actionbar_menu,
                null);

        // Actionbar
        ActionBar ab = ((JBaseMVCVMActivity) getActivity()).getSupportActionBar();
        // The activity must be a JBaseMVCVMActivity for the cast just above to succeed.
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(actionLayout);

        // Bind menu actions
        actionLayout.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the detail screen, the home button here uses presenter.navigateBack, the
                // same path as the system back key.
                presenter.navigateBack();
            }
        });

        actionLayout.findViewById(R.id.menu_notification_parent).setBackgroundColor(Color.BLACK);

        setActionBarView(actionLayout);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Dependency injection runs before the view is inflated, so injected members are ready for
        // the rest of setup.
        JPayApplication.getAppComponent().inject(this);
        setHasOptionsMenu(true);

        final View layout = inflater.inflate(R.layout.notification_view, container, false);
        unbinder = ButterKnife.bind(this, layout);

        // Reuses the existing adapter, and with it its items, when the view is recreated for the
        // same fragment.
        if (adapter == null) {
            adapter = new NotificationAdapter(getActivity(), new ArrayList<>(), adapterListener);
        }

        rlvNotification.setAdapter(adapter);
        rlvNotification.setLayoutManager(new LinearLayoutManager(getActivity()));

        setupView(layout);

        // Swipe left on a notification row.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new NotificationSwipeCallback(0,
                        ItemTouchHelper.LEFT,
                        new NotificationSwipeCallback.SwipeListener() {
                            @Override
                            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
                                // The position from the swipe callback is resolved against the
                                // adapter at that moment. The presenter receives both the item and
                                // the index so it can later remove that same index.
                                final JPayNotification notification = (JPayNotification) adapter.getItem(position);
                                presenter.onNotificationSwiped(notification, position);
                            }

                            @Override
                            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
                                JPayNotification notification = (JPayNotification) adapter.getItem(position);
                                // Rows whose status is 4 cannot be swiped. Every other row allows
                                // only a left swipe, matching the direction given to the callback.
                                int flag = notification.status;
                                if(flag == 4){// Returning 0 disables swiping for this row.
                                    return 0;
                                }
                                return ItemTouchHelper.LEFT;
                            }
                        }));

        // Attaching hooks the swipe handling into the list's touch events.
        itemTouchHelper.attachToRecyclerView(rlvNotification);
        // The layout must contain this id, or setOnRefreshListener below throws.
        this.swipeRefreshLayout =  (SwipeRefreshLayout) layout.findViewById(R.id.swipeRefreshLayoutNotification);

        this.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Without a logged-in profile, a pull does nothing except hide the
                        // spinner.
                        if (Session2.userProfile != null) {
                            AppUtils.resetSessionTimer();
                            presenter.refreshNotifications();
                        }
                        // The spinner is hidden at once, whether or not the refresh has finished.
                        hideRefresh();
                    }
                }
        );

        return layout;
    }

    @Override
    public boolean handleBackPressed() {
        // The presenter's result tells the caller whether the back press was consumed here.
        return presenter.navigateBack();
    }

    @Override
    protected void loadData() {
        // Runs on every call, redrawing the existing rows even when nothing new is loaded.
        clearNotifications();

        if (isFirstLoad) {
            // On the first load only, the base work runs before the presenter starts fetching.
            super.loadData();
            presenter.loadNotifications();
            isFirstLoad = false;
        }
    }
}
