/*
 * Shows mail items in a three-column grid with pull-to-refresh and a multi-select delete mode,
 * acting as the view that a presenter drives. The presenter calls showItems, removeItems,
 * appendItems, handleDeleteResult and the loading methods, and each of these posts its UI work to
 * the main thread through AppUtils.runOnMain. The adapter's mode field is the shared state: it
 * decides which action bar layout is inflated, whether swipe refresh is on and how selection
 * callbacks behave. Item taps and presses reach the presenter through itemListener. A mode switch
 * ends with invalidateOptionsMenu, so onCreateOptionsMenu rebuilds the custom bar and fetches the
 * title, select-all and delete views again.
 */
package com.renlatro.jpaymobileapp.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.adapter.viewholders.SNSHistoryAdapterViewHolder;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import app.adapter.SnsHistoryAdapter;
import app.adapter.SnsHistoryAdapter.SelectionMode;

import app.ui.SpacingItemDecoration;

import presenters.SnsHistoryPresenter;

import app.util.AppUtils;

import java.util.ArrayList;

import app.selection.SelectedItem;

import app.inmate.payment.MailItem2;

public class JSNSHistoryFragmentView extends BaseFragment<SnsHistoryPresenter> {

    /**
     * Assigned by ButterKnife.bind in onCreateView; the binding class sets it back to null on
     * unbind.
     */
    @BindView(R.id.rcv_history)
    RecyclerView rcvHistory;

    /**
     * The main-thread runnables null-check this field because the binding class can reset it to
     * null before they run.
     */
    @BindView(R.id.srl_history)
    SwipeRefreshLayout srlHistory;

    /**
     * Created on the first delete confirmation and then reused; onDestroyView dismisses it.
     */
    private AlertDialog deleteDialog;

    /**
     * These three views exist only after onCreateOptionsMenu inflates the delete-mode layout;
     * until then they are null, which is why most callers check them first.
     */
    private TextView titleText;
    private ImageButton btnSelectAll;
    private Button btnDelete;

    /**
     * Created in onCreateView. Its mode (NORMAL, DELETE or SELECT_ALL) is read by the menu and the
     * listeners, and the loading methods toggle its selectable flag.
     */
    public SnsHistoryAdapter adapter;

    /**
     * Cancels pending thumbnail loads on the bound rows before teardown. It walks adapter
     * positions from 0 up to the layout manager's child count and skips any position that has no
     * holder or a holder of another type.
     */
    private void releaseThumbnails() {
        int childCount = rcvHistory.getLayoutManager().getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = rcvHistory.findViewHolderForAdapterPosition(i);
            if (viewHolder != null && viewHolder instanceof SNSHistoryAdapterViewHolder) {
                SNSHistoryAdapterViewHolder holder = (SNSHistoryAdapterViewHolder)viewHolder;
                holder.imgThumbnail.cancelImage();
            }
        }
    }

    /**
     * Replaces the adapter contents. In select-all mode the presenter selects all again, so the
     * new items join the selection.
     */
    public void showItems(final ArrayList<MailItem2> items) {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(items, false);
                if (adapter.mode == SnsHistoryAdapter.SelectionMode.SELECT_ALL) {
                    presenter.selectAll();
                }
            }
        });
    }

    public void refreshMode() {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Toggles between delete mode and normal mode
                if (srlHistory != null) {
                    // When srlHistory is already null the mode is left as it is, but the menu and
                    // the adapter are still refreshed below.
                    if (adapter.mode == SelectionMode.DELETE || adapter.mode == SelectionMode.SELECT_ALL) {
                        adapter.mode = SnsHistoryAdapter.SelectionMode.NORMAL;
                        srlHistory.setEnabled(true);
                    } else {
                        adapter.mode = SnsHistoryAdapter.SelectionMode.DELETE;
                        // Entering DELETE stops any running spinner and disables the pull gesture;
                        // leaving DELETE turns the gesture back on.
                        srlHistory.setRefreshing(false);
                        srlHistory.setEnabled(false);
                    }
                }
                // Makes onCreateOptionsMenu run again, which picks the delete or the normal bar
                // from the new mode.
                getActivity().invalidateOptionsMenu();
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Marks the whole list as selected: the title shows the adapter's item count (12 items shows
     * "12"), the select-all icon is checked and delete is enabled.
     */
    public void enterSelectAllMode() {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                adapter.mode = SelectionMode.SELECT_ALL;
                titleText.setText(String.valueOf(adapter.getItemCount()));
                if (btnSelectAll != null) {
                    btnSelectAll.setImageResource(R.drawable.ic_sns_history_select_all_checked);
                }

                if (btnDelete != null) {
                    btnDelete.setEnabled(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * results holds the items the presenter reports as deleted, and each one is removed from the
     * adapter by identity.
     */
    public void handleDeleteResult(final ArrayList<SelectedItem> results) {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < results.size(); i++) {
                    removeFromList(results.get(i).item);
                }

                // A shortfall means some deletes failed. For example, 5 selected with 3 results
                // formats the error with 2 and exits delete mode; with no shortfall the presenter
                // finishes, and refreshMode toggles the mode back to NORMAL.
                if (results.size() < presenter.getSelectedCount()) {
                    showError(String.format(getString(R.string.delete_sns_error_message), presenter.getSelectedCount() - results.size()));
                    presenter.exitDeleteMode();
                } else {
                    presenter.finishDelete();
                    refreshMode();
                }
            }
        });
    }

    /**
     * Matches by reference (==), not equals, and removes only the first match; an item not in the
     * adapter is ignored.
     */
    private void removeFromList(MailItem2 item) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) == item) {
                adapter.removeItem(i);
                return;
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the methods that wrap their work in runOnMain.
     */
    public void removeAt(int index) {
        adapter.removeItem(index);
    }

    public MailItem2 getCurrentItem() {
        return (MailItem2) this.adapter.getLastItem();
    }

    /**
     * Removes each item by identity and, in select-all mode, has the presenter select all again so
     * the selection matches what remains.
     */
    public void removeItems(final ArrayList<MailItem2> items) {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MailItem2 item : items) removeFromList(item);
                if (adapter.mode == SelectionMode.SELECT_ALL) {
                    presenter.selectAll();
                }
            }
        });
    }


    public void appendItems(final ArrayList<MailItem2> items) {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                adapter.addItems(items, false);
            }
        });
    }

    /**
     * Starts the spinner and makes the adapter unselectable while loading; hideLoading reverses
     * both.
     */
    public void showLoading() {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (srlHistory != null) {
                    srlHistory.setRefreshing(true);
                }

                adapter.selectable = false;
            }
        });
    }

    public void hideLoading() {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (srlHistory != null) {
                    srlHistory.setRefreshing(false);
                }
                adapter.selectable = true;
            }
        });
    }

    @Override
    protected SnsHistoryPresenter createPresenter() {
        return new SnsHistoryPresenter();
    }



    /**
     * Returns early if the fragment is detached. Confirming dismisses the dialog and calls
     * presenter.deleteSelected. Back and outside touches can't cancel the dialog, so one of its
     * buttons must be chosen.
     */
    public void showDeleteConfirm() {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setNegativeButton(R.string.cancelBtn, null);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.deleteSelected();
                    }
                });
                // The singular string is used for exactly one selected item; any other count uses
                // the plural format, so 4 selected formats it with 4.
                String message = presenter.getSelectedCount() == 1 ? getString(R.string.delete_sns_item_message_alert) : String.format(getString(R.string.delete_sns_items_message_alert), presenter.getSelectedCount());
                builder.setMessage(message);
                // The dialog is built only once and then reused, so the listeners set by later
                // calls are ignored; the message is set on it each time so the count is current.
                if (deleteDialog == null) {
                    deleteDialog = builder.create();
                }
                deleteDialog.setMessage(message);
                deleteDialog.setCanceledOnTouchOutside(false);
                deleteDialog.setCancelable(false);

                // The buttons exist only once the dialog is shown, so their colours are set after
                // show.
                deleteDialog.show();

                deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(getActivity().getResources().getColor(R.color.holo_blue_light));
                deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(getActivity().getResources().getColor(R.color.holo_blue_light));
            }
        });

    }

    public void showDeletingProgress() {
        showProgress("", getString(R.string.deleting_meassge), true);
    }

    /**
     * Reports the whole selected count as failed, while handleDeleteResult reports only the
     * shortfall.
     */
    public void showDeleteError() {
        showError(String.format(getString(R.string.delete_sns_error_message), presenter.getSelectedCount()));
    }

    /**
     * Sets DELETE directly instead of toggling it. Delete stays disabled until onItemSelected
     * enables it.
     */
    public void enterDeleteMode() {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                adapter.mode = SnsHistoryAdapter.SelectionMode.DELETE;
                if (titleText != null) {
                    titleText.setText(R.string.delete_sns_menu_title);
                }

                if (btnSelectAll != null) {
                    btnSelectAll.setImageResource(R.drawable.ic_sns_history_select_all_uncheck);
                }

                if (btnDelete != null) {
                    btnDelete.setEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only DELETE inflates the delete bar; NORMAL and SELECT_ALL both get the normal bar. The
     * inflated view replaces the action bar's title and up arrow.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) {
            return;
        }

        RelativeLayout menuView = null;

        if (adapter.mode == SelectionMode.DELETE) {
            menuView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.sns_history_delete_actionbar_menu, null);
        } else {
            menuView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.sns_history_actionbar_menu, null);
        }

        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(menuView);

            if (adapter.mode == SelectionMode.DELETE) {
                menuView.findViewById(R.id.btn_cancel_sns_delete_bar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.exitDeleteMode();
                    }
                });

                menuView.findViewById(R.id.img_btn_checked_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.selectAll();
                    }
                });

                menuView.findViewById(R.id.btn_delete_sns_delete_bar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteConfirm();
                    }
                });

                // Kept in fields so the selection callbacks and the mode methods can update them
                // later; the title starts at the presenter's selected count.
                titleText = (TextView) menuView.findViewById(R.id.txt_sns_delete_bar_title);
                btnSelectAll = (ImageButton) menuView.findViewById(R.id.img_btn_checked_all);
                btnDelete = (Button) menuView.findViewById(R.id.btn_delete_sns_delete_bar);

                titleText.setText(String.valueOf(presenter.getSelectedCount()));

            } else {
                menuView.findViewById(R.id.menu_history).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The normal bar's history button goes to resetDialogAndRefresh.
                        resetDialogAndRefresh();
                    }
                });
            }

            // Zeroes the parent Toolbar's insets and padding so the custom layout fills the whole
            // bar.
            Toolbar parent = (Toolbar)menuView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
            parent.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.sns_history_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.rcvHistory.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The grid layout manager must be set first, because the scroll listener is built from it
        // through the cast.
        this.rcvHistory.addOnScrollListener(presenter.createScrollListener((GridLayoutManager)this.rcvHistory.getLayoutManager()));
        int space = (int) getResources().getDimension(R.dimen.sns_history_item_space);
        // itemListener is a field initializer, so it is already assigned when the adapter receives
        // it here.
        adapter = new SnsHistoryAdapter(getActivity(), presenter.getAccountId(), itemListener);
        adapter.setItems(presenter.getItems());

        this.rcvHistory.addItemDecoration(new SpacingItemDecoration(space, space, space, space));
        this.rcvHistory.setAdapter(adapter);

        // Swipe refresh asks the presenter to reload; refreshMode disables this gesture while in
        // delete mode.
        srlHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        initViews(view);
        return view;
    }

    /**
     * Sends adapter callbacks to the presenter and keeps the delete bar's title, select-all icon
     * and delete button in line with the selected count.
     */
    private SnsHistoryAdapter.SnsHistoryListener itemListener = new SnsHistoryAdapter.SnsHistoryListener() {
        @Override
        public void onItemLongPressed(MailItem2 item, int position) {
            // A long press from NORMAL selects the item and refreshMode then toggles into DELETE.
            presenter.selectItem(item, position);
            refreshMode();
        }

        @Override
        public void onItemUnselected(MailItem2 item, int position) {
            // Going from 3 selected to 2 shows "2"; going from 1 to 0 restores the menu title and
            // disables delete. Select-all is unchecked because at least one item is now out of the
            // selection.
            presenter.deselectItem(item, position);

            if (titleText != null) {
                if (presenter.getSelectedCount() > 0) {
                    titleText.setText(String.valueOf(presenter.getSelectedCount()));
                } else {
                    titleText.setText(R.string.delete_sns_menu_title);
                }
            }

            if (btnSelectAll != null) {
                btnSelectAll.setImageResource(R.drawable.ic_sns_history_select_all_uncheck);
            }

            if (btnDelete != null && presenter.getSelectedCount() <= 0) {
                btnDelete.setEnabled(false);
            }
            // Forcing DELETE ends SELECT_ALL, so later reloads no longer reselect everything.
            adapter.mode = SelectionMode.DELETE;
        }

        @Override
        public void onItemTapped(MailItem2 item) {
            presenter.openItem(item);
        }

        @Override
        public void onItemSelected(MailItem2 item, int position) {
            presenter.selectItem(item, position);
            titleText.setText(String.valueOf(presenter.getSelectedCount()));
            // The select-all icon turns checked once the selected count equals the item count, for
            // example 9 of 9.
            if (btnSelectAll != null && presenter.getSelectedCount() == adapter.getItemCount()) {
                btnSelectAll.setImageResource(R.drawable.ic_sns_history_select_all_checked);
            }
            if (btnDelete != null) {
                btnDelete.setEnabled(true);
            }
        }
    };

    /**
     * Cancels thumbnails, dismisses the dialog and removes the custom bar before
     * super.onDestroyView, while the bound views are still set.
     */
    @Override
    public void onDestroyView() {
        releaseThumbnails();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setCustomView(null);
            actionBar.hide();
            setHasOptionsMenu(false);
        }
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        // BaseFragment's data hook; it starts the history load in the presenter.
        presenter.loadHistory();
    }
}
