/*
 * Shows a three-column grid of picture history items with pull-to-refresh and endless scrolling,
 * plus a multi-select mode for deleting them. The adapter's mode field (NORMAL, DELETE,
 * SELECT_ALL) is the shared state. The item listener, the action bar buttons and the controller's
 * callbacks switch it and then refresh the grid and bar, while the controller keeps the selected
 * items and their count. onCreateMenu builds either the normal bar or the delete bar from that
 * mode, and toggleDeleteMode invalidates the menu so the bar follows. The public post methods hand
 * their work to AppUtils.runOnUiThread and are the controller's entry points for list updates,
 * selection, refresh state and delete results.
 */
package app.screens;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import app.adapter.SnsHistoryAdapter;
import app.binding.HistoryViewBinding;
import app.inmate.payment.MailItem2;
import app.presenter.EmailListController;
import app.selection.SelectedItem;
import app.ui.SpacingItemDecoration;
import app.util.AppUtils;
import app.viewholder.SnsHistoryViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SnsHistoryFragment extends NotificationMenuFragment<EmailListController> {

    private HistoryViewBinding binding;

    /**
     * Built once in showDeleteConfirmDialog and reused; dismissed in onDestroyView.
     */
    private AlertDialog deleteDialog;

    public SnsHistoryAdapter historyAdapter;

    /**
     * countText, checkAllButton and deleteButton come from the delete bar, so they stay null until
     * that bar is first built and are null-checked before most uses.
     */
    private TextView countText;
    private ImageButton checkAllButton;

    /**
     * The custom bar currently installed; replaced each time onCreateMenu runs.
     */
    private RelativeLayout actionBarView;

    private Button deleteButton;


    /**
     * Cancels pending thumbnail loads in the holders it finds. It reads binding, so onDestroyView
     * calls it before binding is cleared.
     */
    private void stopViewHolders() {
        int childCount = binding.rcvHistory.getLayoutManager().getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder vh = binding.rcvHistory.findViewHolderForAdapterPosition(i);
            if (vh != null && vh instanceof SnsHistoryViewHolder) {
                ((SnsHistoryViewHolder) vh).thumbnailImage.cancelImage();
            }
        }
    }

    /**
     * Receives item events from the adapter and keeps the controller's selection, the count title,
     * the select-all icon and the delete button in step.
     */
    private SnsHistoryAdapter.SnsHistoryListener selectionListener = new SnsHistoryAdapter.SnsHistoryListener() {
        @Override
        public void onItemUnselected(MailItem2 item, int position) {
            controller.removeSelectedPicture(item, position);
            if (getCountText(SnsHistoryFragment.this) != null) {
                if (controller.getSelectedCount() > 0) {
                    getCountText(SnsHistoryFragment.this).setText(String.valueOf(controller.getSelectedCount()));
                } else {
                    getCountText(SnsHistoryFragment.this).setText(R.string.delete_sns_menu_title);
                }
            }

            if (getCheckAllButton(SnsHistoryFragment.this) != null) {
                getCheckAllButton(SnsHistoryFragment.this).setImageResource(R.drawable.ic_sns_history_select_all_uncheck);
            }

            if (getDeleteButton(SnsHistoryFragment.this) != null && controller.getSelectedCount() <= 0) {
                getDeleteButton(SnsHistoryFragment.this).setEnabled(false);
            }
            historyAdapter.mode = SnsHistoryAdapter.SelectionMode.DELETE;
        }

        @Override
        public void onItemTapped(MailItem2 item) {
            controller.validateImage(item);
        }

        @Override
        public void onItemLongPressed(MailItem2 item, int position) {
            controller.addSelectedPicture(item, position);
            postToggleDeleteMode();
        }

        @Override
        public void onItemSelected(MailItem2 item, int position) {
            controller.addSelectedPicture(item, position);
            getCountText(SnsHistoryFragment.this).setText(String.valueOf(controller.getSelectedCount()));

            // The select-all icon turns checked only once every loaded item is selected, e.g. 12
            // of 12; at 11 of 12 the icon is left as it was.
            if ((getCheckAllButton(SnsHistoryFragment.this) != null) && (controller.getSelectedCount() == historyAdapter.getItemCount())) {
                getCheckAllButton(SnsHistoryFragment.this).setImageResource(R.drawable.ic_sns_history_select_all_checked);
            }

            if (getDeleteButton(SnsHistoryFragment.this) != null) {
                getDeleteButton(SnsHistoryFragment.this).setEnabled(true);
            }
        }
    };

    /**
     * Static accessors the anonymous listener uses to read the bar widgets; each returns null
     * until the delete bar exists.
     */
    static ImageButton getCheckAllButton(SnsHistoryFragment snsHistoryFragment) {
        return snsHistoryFragment.checkAllButton;
    }

    static TextView getCountText(SnsHistoryFragment snsHistoryFragment) {
        return snsHistoryFragment.countText;
    }

    static Button getDeleteButton(SnsHistoryFragment snsHistoryFragment) {
        return snsHistoryFragment.deleteButton;
    }

    /**
     * The new items are added first, so when select-all is active the controller's toggleSelectAll
     * runs with them already in the grid.
     */
    private void updateItems(ArrayList<MailItem2> items) {
        historyAdapter.addItems(items, false);

        if (historyAdapter.mode == SnsHistoryAdapter.SelectionMode.SELECT_ALL) {
            controller.toggleSelectAll();
        }
    }

    /**
     * mergeItems receives the positions to select; as in updateItems, an active select-all goes
     * back to the controller afterwards.
     */
    private void selectItems(ArrayList<Integer> indexes) {
        historyAdapter.mergeItems(indexes);

        if (historyAdapter.mode == SnsHistoryAdapter.SelectionMode.SELECT_ALL) {
            controller.toggleSelectAll();
        }
    }

    private void deselectItems(ArrayList<WeakReference<MailItem2>> indexes) {
        historyAdapter.setItems(indexes);
    }

    /**
     * The adapter's selectable flag stays cleared for the whole refresh and is set again by
     * stopRefreshing.
     */
    private void startRefreshing() {
        binding.srlHistory.setRefreshing(true);
        historyAdapter.selectable = false;
    }

    private void stopRefreshing() {
        binding.srlHistory.setRefreshing(false);
        historyAdapter.selectable = true;
    }

    private void showDeleteConfirmDialog() {
        if (getActivity() == null) return;
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
        dlgAlert.setNegativeButton(R.string.cancelBtn, null);
        dlgAlert.setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirm(dialog, which));
        // One selected item uses the singular text; any other count is formatted in, so 4 gives
        // the plural message with 4.
        String message = controller.getSelectedCount() == 1 ? getString(R.string.delete_sns_item_message_alert) : String.format(getString(R.string.delete_sns_items_message_alert), controller.getSelectedCount());

        dlgAlert.setMessage(message);
        // The dialog is built only once; its message is refreshed on every call.
        if (deleteDialog == null) {
            deleteDialog = dlgAlert.create();
        }
        deleteDialog.setMessage(message);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCancelable(false);
        deleteDialog.show();
        // Button colours are set after show(), because an AlertDialog's buttons are not available
        // before it is shown.
        deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.holo_blue_light));
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.holo_blue_light));
    }

    /**
     * The dialog is dismissed before deletion starts, so the confirmation is gone while the
     * controller works.
     */
    private void onDeleteConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.deleteSelectedPictures();
    }

    /**
     * Returns to DELETE mode with nothing selected: title text, unchecked icon and disabled delete
     * button. The adapter rebinds every row so the check marks clear.
     */
    private void resetDeleteMode() {
        historyAdapter.mode = SnsHistoryAdapter.SelectionMode.DELETE;

        if (countText != null) {
            countText.setText(R.string.delete_sns_menu_title);
        }
        if (checkAllButton != null) {
            checkAllButton.setImageResource(R.drawable.ic_sns_history_select_all_uncheck);
        }
        if (deleteButton != null) {
            deleteButton.setEnabled(false);
        }

        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Each deleted item is removed at its stored position. If fewer came back than were selected,
     * the difference is reported (5 selected and 3 deleted reports 2) and the selection is dropped
     * while delete mode stays. Otherwise the selection is cleared and delete mode is left.
     */
    private void onDeleteFinished(ArrayList<SelectedItem> deletedItems) {
        for (int i =0; i< deletedItems.size(); i++) {
            historyAdapter.removeItem(deletedItems.get(i).position);
        }
        if (deletedItems.size() < controller.getSelectedCount()) {
            showMessage(String.format(getString(R.string.delete_sns_error_message), controller.getSelectedCount() - deletedItems.size()));
            controller.deselectAll();
        } else {
            controller.clearSelectedPictures();
            postToggleDeleteMode();
        }
    }

    /**
     * DELETE and SELECT_ALL both go back to NORMAL and re-enable pull-to-refresh. NORMAL enters
     * DELETE, stopping any refresh indicator and disabling the gesture so the list cannot reload
     * during selection.
     */
    private void toggleDeleteMode() {
        if (historyAdapter.mode == SnsHistoryAdapter.SelectionMode.DELETE || historyAdapter.mode == SnsHistoryAdapter.SelectionMode.SELECT_ALL) {
            historyAdapter.mode = SnsHistoryAdapter.SelectionMode.NORMAL;
            binding.srlHistory.setEnabled(true);
        } else {
            historyAdapter.mode = SnsHistoryAdapter.SelectionMode.DELETE;
            binding.srlHistory.setRefreshing(false);
            binding.srlHistory.setEnabled(false);
        }
        // Invalidating the menu makes onCreateMenu run again and inflate the bar that matches the
        // new mode.
        getActivity().invalidateOptionsMenu();

        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The count shows every item the adapter holds, so 20 loaded items show 20.
     */
    private void selectAllMode() {
        historyAdapter.mode = SnsHistoryAdapter.SelectionMode.SELECT_ALL;

        countText.setText(String.valueOf(historyAdapter.getItemCount()));
        if (checkAllButton != null) {
            checkAllButton.setImageResource(R.drawable.ic_sns_history_select_all_checked);
        }
        if (deleteButton != null) {
            deleteButton.setEnabled(true);
        }

        historyAdapter.notifyDataSetChanged();
    }

    private void onCancelDeleteClicked(View v) {
        controller.deselectAll();
    }

    private void onCheckAllClicked(View v) {
        controller.toggleSelectAll();
    }

    private void onDeleteConfirmClicked(View v) {
        postShowDeleteConfirm();
    }

    public void setSelectedIndex(int selectedIndex) {
        historyAdapter.deselectItem(selectedIndex);
    }

    public MailItem2 getSelectedItem() {
        return (MailItem2) historyAdapter.getLastItem();
    }

    @Override
    public boolean onBackPressed() {
        // Restores the toolbar insets of 45 per side, which onCreateMenu set to zero, before the
        // base back handling runs.
        setToolbarInsets(actionBarView, 45, 45);
        return super.onBackPressed();
    }

    /**
     * actionBarView must sit directly inside a Toolbar, or the cast fails. Padding is cleared so
     * only the given insets offset the bar.
     */
    private void setToolbarInsets(RelativeLayout actionBarView, int left, int right) {
        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(left, right);
    }

    @Override
    protected void onTransitionIn() {
        // Each time the screen is entered, the controller resets and reloads the history.
        controller.resetAndReload();
    }

    private void reloadHistory() {
        controller.refreshEmails();
    }

    public void showDeleteCountError() {
        // Unlike onDeleteFinished, this puts the whole selected count into the message.
        showMessage(String.format(getString(R.string.delete_sns_error_message), controller.getSelectedCount()));
    }

    public void showDeletingProgress() {
        showMessageDialog("", getString(R.string.deleting_meassge), true);
    }

    public void postToggleDeleteMode() {
        AppUtils.runOnUiThread(this::toggleDeleteMode);
    }

    public void postSelectAll() {
        AppUtils.runOnUiThread(this::selectAllMode);
    }

    public void postResetDeleteMode() {
        AppUtils.runOnUiThread(this::resetDeleteMode);
    }

    public void postUpdateItems(ArrayList<MailItem2> items) {
        AppUtils.runOnUiThread(() -> updateItems(items));
    }

    public void postSelectItems(ArrayList<Integer> indexes) {
        AppUtils.runOnUiThread(() -> selectItems(indexes));
    }

    public void postDeselectItems(ArrayList<WeakReference<MailItem2>> items) {
        AppUtils.runOnUiThread(() -> deselectItems(items));
    }

    public void postDeleteFinished (ArrayList<SelectedItem> deletedItems) {
        AppUtils.runOnUiThread(() -> onDeleteFinished(deletedItems));
    }

    public void postStartRefreshing() {
        AppUtils.runOnUiThread(this::startRefreshing);
    }

    public void postStopRefreshing() {
        AppUtils.runOnUiThread(this::stopRefreshing);
    }

    public void postShowDeleteConfirm() {
        AppUtils.runOnUiThread(this::showDeleteConfirmDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = HistoryViewBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // On VANILLA_ICE_CREAM and later, the activity switches to fullscreen before the grid is
        // set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ((JPayMainActivity) getActivity()).setFullscreen();
        }
        // Setup history view
        binding.rcvHistory.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The endless-scroll listener is built for the grid manager set on the line above, and the
        // cast relies on that order.
        binding.rcvHistory.addOnScrollListener(controller.getEndlessScrollListener((GridLayoutManager) binding.rcvHistory.getLayoutManager()));

        // Add item space/margin to the list
        final int space = (int) getResources().getDimension(R.dimen.sns_history_item_space);
        // The same spacing goes on all four sides of each item.
        final SpacingItemDecoration spaceItem = new SpacingItemDecoration(space, space, space, space);
        // The adapter reports taps, long presses and selection changes to selectionListener.
        historyAdapter = new SnsHistoryAdapter(getActivity(), controller.getAccountId(), selectionListener);
        binding.rcvHistory.addItemDecoration(spaceItem);
        binding.rcvHistory.setAdapter(historyAdapter);

        // Pull-to-refresh asks the controller to reload the emails.
        binding.srlHistory.setOnRefreshListener(this::reloadHistory);

        bindCoordinatorLayout(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        stopViewHolders();
        // A confirm dialog still showing is dismissed so it does not outlive the view.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }

        super.onDestroyView();

        // Cleared after super, so the binding is not held once the view is gone.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle at RESUMED, so the custom bar is built when the screen
        // resumes.
        if (getActivity() != null) getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    protected EmailListController createController() {
        return new EmailListController();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) return;
        // Only DELETE gets the delete bar; NORMAL and SELECT_ALL inflate the normal one.
        if (historyAdapter.mode == SnsHistoryAdapter.SelectionMode.DELETE) {
            actionBarView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.sns_history_delete_actionbar_menu, null);
        } else {
            actionBarView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.sns_history_actionbar_menu, null);
        }
        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(actionBarView);
            if (historyAdapter.mode == SnsHistoryAdapter.SelectionMode.DELETE) {
                actionBarView.findViewById(R.id.btn_cancel_sns_delete_bar)
                        .setOnClickListener(this::onCancelDeleteClicked);
                actionBarView.findViewById(R.id.img_btn_checked_all)
                        .setOnClickListener(this::onCheckAllClicked);
                actionBarView.findViewById(R.id.btn_delete_sns_delete_bar)
                        .setOnClickListener(this::onDeleteConfirmClicked);


                // The bar widgets are re-read from the new bar each time. The count starts from
                // the controller's current selection, e.g. 1 right after a long press.
                countText = actionBarView.findViewById(R.id.txt_sns_delete_bar_title);
                checkAllButton = actionBarView.findViewById(R.id.img_btn_checked_all);
                deleteButton = actionBarView.findViewById(R.id.btn_delete_sns_delete_bar);

                countText.setText(String.valueOf(controller.getSelectedCount()));
            } else {
                // In the normal bar, the history button only triggers resetDialogAndRefresh.
                actionBarView.findViewById(R.id.menu_history)
                        .setOnClickListener(this::onBackClicked);
            }
            // The insets are zeroed so the custom bar spans the toolbar; onBackPressed restores
            // them.
            setToolbarInsets(actionBarView, 0, 0);
        }
    }

    private void onBackClicked(View v) {
        resetDialogAndRefresh();
    }
}
