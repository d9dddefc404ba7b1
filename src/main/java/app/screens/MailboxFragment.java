/*
 * Shows one mail folder, inbox or sent depending on a fragment argument, as a list with
 * pull-to-refresh, search, a "show older" footer and button, and multi-select deletion. User
 * actions go to the InboxPresenter in controller (reload, refresh, loadMore, filterList,
 * deleteEmails), and results come back through the public post/update/show methods. Several of
 * these post their list changes to the list view's queue so the adapter is touched on the UI
 * thread. The loading flag is shared by setLoading, the scroll listener and the item callbacks.
 * onCreateView must run before any list or loading method, and searchView is only assigned in
 * onCreateMenu, so methods that read it unguarded rely on the menu having been built.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.JPaySearchView;
import com.renlatro.jpaymobileapp.common.ui.JTouchFeedBackImageButton;
import com.renlatro.jpaymobileapp.common.ui.ShowOlderButton;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailInbox;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailSentMail;

import ui.MessageDialog;
import app.ui.EndlessScrollListener2;

import app.model.BaseSoapObject;

import app.presenter.InboxPresenter;

import app.util.Logger;
import app.util.AppUtils;
import app.util.Session2;

import app.mail.SentMailAdapter;
import app.mail.CheckableListAdapter;
import app.mail.InboxAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.inmate.payment.MailItem;

public class MailboxFragment extends EmailBaseFragment<InboxPresenter> {
	private ShowOlderButton olderFooter;
	private JTouchFeedBackImageButton refreshButton;
	private Bundle listState;
	private MessageDialog deleteDialog;
	private JPaySearchView searchView;
	private View emptyImage;
	private TextView emptyText;
	private View emptyView;

	private ShowOlderButton showOlderButton;
	public ListView listView;
	private boolean inbox = false;
	private TextView searchCountText;
	private View searchResultsContainer;

	private boolean loading = false;
	private CheckableListAdapter adapter = null;

	private AlertDialog connectionLostDialog;

	private SwipeRefreshLayout swipeRefresh = null;

	/**
	 * isAllLoaded returns false unconditionally, and isLoading reports the shared loading flag
	 * that setLoading and clearLoadingState maintain.
	 */
	private EndlessScrollListener2 scrollListener = new EndlessScrollListener2() {
		@Override
		public boolean isAllLoaded() {
			return false;
		}

		@Override
		public boolean isLoading() {
			return loading;
		}

		@Override
		public void onLoadMore() {
			// While a search query is set, scrolling does not page in more mail, because search
			// results come from filterList instead.
			if (!AppUtils.isNullOrEmpty(controller.getSearchQuery()))
				return;
			// Marks loading before asking for more, so the refresh button spins and isLoading
			// reports true until appendItems clears it.
			MailboxFragment.this.setLoading(true);
			controller.loadMore();
		}

		@Override
		public void onScrollDown() {

		}

		@Override
		public void onScrollUp() {

		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// Pull-to-refresh is enabled only when the list sits exactly at the top. The first
			// adapter position must be visible and its view's top must be at 0. For example, first
			// position 0 with top -12 disables it, and an empty list with no children also leaves
			// it disabled.
			boolean enable = false;
			if (listView != null && listView.getChildCount() > 0) {
				// check if the first item of the list is visible
				boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
				// check if the top of the first item is visible
				boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
				enable = firstItemVisible && topOfFirstItemVisible;
			}
			swipeRefresh.setEnabled(enable);
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);
		}
	};

	/**
	 * Drops any search and cached data, plays a single spin on the refresh button, then reloads
	 * through reloadMailbox, which also shows the swipe indicator.
	 */
	private void onRefreshClick(View view) {
		if (searchView != null)
			searchView.setVisibility(View.GONE);
		controller.setSearchQuery(null);
		// clear cache
		controller.clearCache();
		playRotateOnce();
		// Reload mailbox
		reloadMailbox();
	}

	/**
	 * Removes the toolbar's content insets so the search view can span the full width; onClose
	 * puts back 45 on each side when no query was active.
	 */
	private void onSearchClick(RelativeLayout layout, View v) {
		searchView.setVisibility(View.VISIBLE);
		setToolbarInsets(layout, 0, 0);
	}

	/**
	 * Loads older emails from the list footer.
	 */
	private void onFooterShowOlderClick(View v) {
		// Sets the search view's archived flag after requesting older mail. updateShowOlderFooter
		// and refreshShowOlderButton read that flag and hide the show-older controls while it is
		// set.
		olderFooter.setState(ShowOlderButton.ViewState.loading);
		setLoading(true);
		controller.refresh();
		if (searchView != null)
			searchView.setArchieved(true);
	}

	/**
	 * Same flow as the footer variant, but driven by the standalone show-older button.
	 */
	private void onShowOlderClick(View v) {
		setLoading(true);
		showOlderButton.setState(ShowOlderButton.ViewState.loading);
		controller.refresh();
		if (searchView != null)
			searchView.setArchieved(true);
	}

	private void onSettingClick(View v) {
		// Only the activity reference is checked for null before it is cast and asked to toggle
		// settings.
		if ((JPayMainActivity) getBaseActivity() != null)
			((JPayMainActivity) getBaseActivity()).toggleSettingsFragment();
	}

	private void onEmailClick(View v) {
		// Opens the folder spinner by simulating a click on it after enabling selection
		// navigation.
		enableSelectionNavigation();
		spinner.performClick();
	}

	private void onHomeClick(View v) {
		AppUtils.hideKeyboard(v);
		controller.goToMainMenu();
	}

	private void onSwipeRefresh() {
		// Does nothing when Session2.userProfile is unset. Otherwise it clears search and the
		// archived flag so show-older controls may return, then reloads.
		if (Session2.userProfile != null) {
			AppUtils.refreshSession();
			if (searchView != null) {
				searchView.setVisibility(View.GONE);
				searchView.setArchieved(false);
			}
			controller.setSearchQuery(null);
			controller.reload(true);
		}
	}

	private void onConnectionDialogConfirmed(boolean msg, DialogInterface dialog, int id) {
		// The dialog is cancelled in both branches; a retry happens only when msg was true at the
		// time the dialog was built.
		if (msg) {
			connectionLostDialog.cancel();
			onConnectionRetry();
		} else {
			connectionLostDialog.cancel();
		}
	}

	private void onConnectionDialogAccepted(boolean msg, DialogInterface dialog, int id) {
		// Handler attached to dialogs that replace an existing one; it cancels and retries only
		// when msg is true, like the first handler.
		if (msg) {
			connectionLostDialog.cancel();
			onConnectionRetry();
		} else {
			connectionLostDialog.cancel();
		}
	}

	private void onDeleteDialogDismissed(DialogInterface dialog) {
		// Clearing the reference makes showDeleteDialog build a fresh dialog next time instead of
		// reusing a dismissed one.
		deleteDialog = null;
	}

	private void onDeleteConfirmed(SparseLongArray array, boolean inbox, ActionMode actionMode, boolean mail) {
		// mail is true when the user confirmed. deleteEmails receives the selection before
		// actionMode.finish() runs, because finishing triggers onDestroyActionMode, which clears
		// the adapter's checked state.
		if (mail) {
			hideProgress();
			controller.deleteEmails(array, inbox);
			actionMode.finish();
		}
	}

	private void stopRefreshAnimation() {
		refreshButton.setAnimation(null);
	}

	private void startRefreshAnimation() {
		// Starts an endless one-second spin around the button centre only when no animation is
		// attached, so repeated setLoading(true) calls do not restart it. While a one-shot spin
		// from playRotateOnce is attached, this call is skipped.
		if (refreshButton.getAnimation() == null) {
			RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(1000);
			rotate.setRepeatMode(RotateAnimation.RESTART);
			rotate.setRepeatCount(RotateAnimation.INFINITE);
			refreshButton.startAnimation(rotate);
		}
	}

	private void setSwipeRefreshing(boolean refreshing) {
		swipeRefresh.setRefreshing(refreshing);
	}

	private void restoreListState() {
		// listState exists only after onPause has saved it. The position and footer are restored
		// first, then a deleted item handed back through the arguments is applied once.
		if (listState != null) {
			int pos = listState.getInt(BUNDLE_FIRST_VISIBLE_POSITION);
			boolean archieved = listState.getBoolean(BUNDLE_SHOW_LOAD_ARCHIEVED);
			listView.setSelection(pos);
			updateShowOlderFooter(archieved);
			// After restore adapter, checking variable deleted item, remove it from list
			Bundle bundle = getArguments();
			if (bundle != null) {
				MailItem deletedItem = bundle.getParcelable(EXTRA_BACK_DATA_DELETED_EMAIL);
				if (deletedItem != null) {
					// Removing the key stops the same item from being removed again on a later
					// restore. If the list is then empty, the empty view replaces it and the
					// footer is dropped.
					bundle.remove(EXTRA_BACK_DATA_DELETED_EMAIL);// remove from arguments, to avoid next restore
					adapter.removeItem(deletedItem);
					adapter.notifyDataSetChanged();
					if (adapter.getCount() == 0) {
						updateEmptyView(true, false);
						updateShowOlderFooter(false);
					}
				}
			}
		}
	}

	/**
	 * Keys for the in-memory listState bundle. EXTRA_BACK_DATA_DELETED_EMAIL is public so another
	 * screen can put a deleted MailItem into this fragment's arguments.
	 */
	private static final String BUNDLE_FIRST_VISIBLE_POSITION = "bundle.first.visible.pos.listivew";
	private static final String BUNDLE_SHOW_LOAD_ARCHIEVED = "bundle.is.show.load.archive";
	public static final String EXTRA_BACK_DATA_DELETED_EMAIL = "extra.back.data.deleted.email";

	private void reloadMailbox() {
		// Shows the swipe indicator after 100 ms and clears search and the archived flag before
		// reloading, so the reload is not filtered.
		setRefreshingDelayed(true);
		controller.setSearchQuery(null);
		if(searchView != null)
			searchView.setArchieved(false);
		controller.reload(true);
	}

	private void setToolbarInsets(RelativeLayout layout, int start, int end) {
		// The cast requires the given layout to be a direct child of a Toolbar; otherwise it
		// throws ClassCastException.
		Toolbar toolbar = (Toolbar) layout.getParent();
		toolbar.setPadding(0, 0, 0, 0);
		toolbar.setContentInsetsAbsolute(start, end);
	}

	private void playRotateOnce() {
		RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		// A repeat count of 1 plays the rotation twice, so the one-shot spin lasts 2 × 1000 ms = 2
		// seconds.
		rotate.setRepeatCount(1);
		refreshButton.startAnimation(rotate);
	}

	private void bindFooterActions(View footer) {
		// ADD NEW MAIL BUTTON
		footer.findViewById(R.id.btn_new_mail).setOnClickListener(v -> onNewMailClick(v));
		// REFRESH mailbox button
		refreshButton = (JTouchFeedBackImageButton) footer.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(v -> onRefreshClick(v));
	}

	private void showDeleteDialog(SparseLongArray selected, boolean inbox, ActionMode actionMode) {
		// The plural form and the number both come from the selection size, so 3 checked items
		// give quantity 3 and argument 3.
		String text = getResources().getQuantityString(R.plurals.delete_multiple_emails, selected.size(),
				selected.size());
		if (deleteDialog == null)
			deleteDialog = new MessageDialog(getBaseActivity(), text, "", false, this);
		deleteDialog.setMessage(text, "");
		// The message and listener are replaced on every call, even when the dialog is reused, so
		// the listener always captures the current selection and action mode.
		deleteDialog.setListener(mail -> onDeleteConfirmed(selected, inbox, actionMode, mail));
		deleteDialog.setOnDismissListener(dialog -> onDeleteDialogDismissed(dialog));
		deleteDialog.show();
	}

	private void clearRefreshState() {
		// Guarded because clearLoadingState may be called when no view, and so no refresh layout,
		// exists.
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
			swipeRefresh.clearAnimation();
			swipeRefresh.clearFocus();
		}
	}

	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Stores the active query in Session2.lastSearchQuery before leaving the list.
		Session2.lastSearchQuery = controller.getSearchQuery();

		Object item = adapter.getItem(position);
		if (item instanceof JPayUserEmailInbox) {
			openMailDetail((JPayUserEmailInbox) item);
		} else if (item instanceof JPayUserEmailSentMail) {
			openMailDetail((JPayUserEmailSentMail) item);
		} else {
			showMessage(getString(R.string.generic_ws_err_no_report));
		}
	}

	/**
	 * Open email detail
	 */
	private void openMailDetail(BaseSoapObject e) {
		// The inbox flag chooses between the inbox and sent read screens and is also passed along
		// with the item.
		navigateTo(inbox ? ScreenId.Read_Inbox : ScreenId.Read_Sent, new Object[]{e, inbox});
	}

	private void updateSearchCount(int count) {
		String searchQuery = controller.getSearchQuery();
		// The count row shows only while a query is set, and the count is written only once an
		// adapter exists.
		if (searchQuery == null || TextUtils.isEmpty(searchQuery))
			searchResultsContainer.setVisibility(View.GONE);
		else {
			searchResultsContainer.setVisibility(View.VISIBLE);
			if (adapter != null)
				searchCountText.setText(String.valueOf(count));
		}
	}

	private void onNewMailClick(View view) {
		navigateToFolder(ScreenId.Compose);
	}

	/**
	 * The argument keys must match the one read in onCreateView.
	 */
	public static final MailboxFragment newInstance(boolean inbox, boolean archieved) {
		MailboxFragment fragment = new MailboxFragment();
		Bundle args = new Bundle();
		args.putBoolean("key.mailbox.extra.inbox", inbox);
		args.putBoolean("key.mailbox.extra.archived", archieved);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected InboxPresenter createController() {
		return new InboxPresenter();
	}

	public void postReplaceItems(final ArrayList data, final boolean error) {
		// Posting lets presenter callbacks from any thread change the adapter; the work runs on
		// the UI thread. When error is true, the search-style empty view is shown.
		listView.post(new Runnable() {
			@Override
			public void run() {
				replaceItems(data, error);
			}
		});
	}

	public void postAppendItems(final ArrayList data) {
		listView.post(new Runnable() {
			@Override
			public void run() {
				appendItems(data);
			}
		});
	}

	private void replaceItems(ArrayList data, boolean error) {
		// A null list counts as 0 for the search count. An error forces the "no search results"
		// empty view, without its image.
		updateSearchCount(data != null ? data.size() : 0);
		adapter.setItems(data);
		if (error)
			updateEmptyView(true, true);
		setLoading(false);
	}

	private void appendItems(ArrayList data) {
		// The count is the running total. For example, 20 items shown plus 10 appended shows 30.
		// Null data skips the count but is still passed to addItems.
		if (data != null)
			updateSearchCount(adapter.getCount() + data.size());
		adapter.addItems(data);
		setLoading(false);
	}

	private void showFooterWhenReady() {
		// The footer is added only once AppUtils.hasScrollableContent reports the list as
		// scrollable. It is reached through postShowFooter so it runs on the UI thread.
		if (AppUtils.hasScrollableContent(listView))
			updateShowOlderFooter(true);
	}

	private void scrollToTop() {
		listView.setSelection(0);
	}

	// ================================ HELP METHODS ========================================

	public void postScrollToTop() {
		listView.post(() -> scrollToTop());
	}

	public void clearLoadingState() {
		// Writes the field directly rather than through setLoading, so the refresh-button spin is
		// not stopped here.
		loading = false;
		// AND CLEAR REFRESH ALSO
		clearRefreshState();
	}

	/**
	 * Removed selected item in mailbox list
	 */
	public void removeSelectedItems(SparseLongArray checkedItems) {
		// Keys of checkedItems are list positions. All items are looked up before any removal, so
		// earlier removals cannot shift the positions still being read.
		if (adapter != null) {
			List list = new ArrayList();
			for (int i = 0, x = checkedItems.size(); i < x; i++) {
				int index = checkedItems.keyAt(i);
				list.add(adapter.getItem(index));
			}
			if (list.size() > 0) {
				adapter.removeItems(list);
			}
		}
	}

	/**
	 * Closes the search view on back press.
	 * 
	 * @return false if the search view was closed, true otherwise
	 */
	@Override
	public boolean onBackPressed() {
		// Resets every part of search state (query, archived flag, visibility, cache and
		// Session2.lastSearchQuery) and reloads the unfiltered folder.
		if (searchView != null && searchView.isShown()) {
			controller.setSearchQuery(null);
			searchView.setArchieved(false);
			controller.reload(true);
			searchView.setVisibility(View.GONE);
			controller.clearCache();
			Session2.lastSearchQuery = "";
			return false;
		}
		return true;
	}

	@Override
	protected void onTransitionIn() {
		super.onTransitionIn();
		// An adapter that still holds items from an earlier view is kept, so only its scroll
		// position and footer are restored. A missing or empty adapter triggers a full reload.
		if (adapter == null || adapter.getCount() == 0)
			reloadMailbox();
		else
			restoreListState();
	}

	public void saveListState() {
		listState = new Bundle();
		listState.putInt(BUNDLE_FIRST_VISIBLE_POSITION, listView.getFirstVisiblePosition());
		// Any attached list footer is recorded as the show-older state that restoreListState
		// passes to updateShowOlderFooter.
		listState.putBoolean(BUNDLE_SHOW_LOAD_ARCHIEVED, listView.getFooterViewsCount() > 0);
	}

	public void setRefreshingDelayed(final boolean refreshing) {
		// Showing the indicator waits 100 ms and hiding it waits 500 ms.
		swipeRefresh.postDelayed(() -> setSwipeRefreshing(refreshing), refreshing ? 100L : 500L);
	}

	public void setLoading(boolean loading) {
		// The flag is set at once, while the button animation change is posted to the UI thread.
		// Stopping waits 500 ms, so even a very fast load shows some spin.
		if (loading)
			refreshButton.post(() -> startRefreshAnimation());
		else
			refreshButton.postDelayed(() -> stopRefreshAnimation(), 500L);
		this.loading = loading;

	}

	public void showAllDeleted(int size) {
		// The count serves both as the plural quantity and as the format argument.
		String message = getResources().getQuantityString(R.plurals.all_emails_deleted, size, size);
		showToastOnUiThread(message);
	}

	public void updateShowOlderFooter(boolean show) {
		boolean searching = searchView.isArchived();
		try {

			// The footer is removed when the archived flag is set or show is false, and added only
			// when no footer is attached. Exceptions from these list changes and the state reset
			// are logged instead of thrown.
			if (searching || !show) {
				// remove footer with messages old
				if (listView.getFooterViewsCount() == 1)
					listView.removeFooterView(olderFooter);
			} else {
				// add footer with showmessage if is not already added
				if (listView.getFooterViewsCount() == 0)
					listView.addFooterView(olderFooter);
			}
			// Always returns the footer to its normal state, ending any loading display started by
			// a footer click.
			olderFooter.setState(ShowOlderButton.ViewState.normal);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	public void replaceMailItems(ArrayList itemList) {
		postReplaceItems(itemList, false);

	}

	public void showLostConnectionDialog(boolean msg) {
		if (connectionLostDialog == null) {
			// The first call builds and shows a dialog that cannot be cancelled and has only a
			// positive button.
			connectionLostDialog = new AlertDialog.Builder(getContext())
					.setMessage(getContext().getString(R.string.lost_internet_connection_message)).setCancelable(false)
					.setPositiveButton(android.R.string.yes, (dialog, id) -> onConnectionDialogConfirmed(msg, dialog, id))
					.show();
		} else {
			// Later calls dismiss the current dialog and build a new one, so only one is on screen
			// and its button captures the newest msg value.
			connectionLostDialog.dismiss();
			connectionLostDialog = null;
			connectionLostDialog = new AlertDialog.Builder(getContext())
					.setMessage(getContext().getString(R.string.lost_internet_connection_message)).setCancelable(false)
					.setPositiveButton(android.R.string.yes, (dialog, id) -> onConnectionDialogAccepted(msg, dialog, id))
					.show();
		}
	}

	public void showEmptyState(boolean show) {
		updateEmptyView(show, false);
	}

	public void updateEmptyView(boolean show, boolean forSearch) {
		// forSearch selects the search text and hides the image; otherwise the no-messages text
		// and image are used. Visibility is changed only when it differs from the request.
		if (forSearch) {
			emptyText.setText(R.string.noSearchResults);
			emptyImage.setVisibility(View.GONE);
		} else {
			emptyText.setText(R.string.noMessages);
			emptyImage.setVisibility(View.VISIBLE);
		}
		if (show) {
			if (emptyView.getVisibility() == View.GONE)
				emptyView.setVisibility(View.VISIBLE);
		} else {
			if (emptyView.getVisibility() == View.VISIBLE)
				emptyView.setVisibility(View.GONE);
		}
	}

	public void showNoOlderMessages() {
		((JPayMainActivity) getBaseActivity()).showToastAsync(getString(R.string.email_no_older_messages));
	}

	public void setShowOlderVisible(boolean visible) {
		if (visible) {
			if (showOlderButton.getVisibility() == View.GONE)
				showOlderButton.setVisibility(View.VISIBLE);
		} else {
			if (showOlderButton.getVisibility() == View.VISIBLE)
				showOlderButton.setVisibility(View.GONE);
		}
	}

	public void showSomeNotDeleted(int size, int totalDeleteed) {
		// totalDeleteed is passed as the first format argument and size as the second.
		String message = String.format(getString(R.string.some_emails_were_not_deleted), totalDeleteed, size);
		showMessage(message);
	}

	public void refreshShowOlderButton() {
		// show again
		setShowOlderVisible(!searchView.isArchived());
		if (showOlderButton.getVisibility() == View.VISIBLE && showOlderButton.getState() == ShowOlderButton.ViewState.loading)
			showOlderButton.setState(ShowOlderButton.ViewState.normal);
	}

	public void hideShowOlderWhenSearching() {
		if (searchView.isArchived())
			setShowOlderVisible(false);
	}

	public void setSearchFilters(HashSet strings) {
		searchView.setSelectedItems(strings);
	}

	public MailItem getSelectedItem() {
		if (adapter == null)
			return null;
		else {
			// Returns the adapter's last item, not a checked one, cast to MailItem; it is null
			// when no adapter or no item exists.
			Object item = adapter.getLastItem();
			if (item == null)
				return null;
			else
				return (MailItem) item;
		}
	}

	public void postShowFooter() {
		listView.post(() -> showFooterWhenReady());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.activity_mailbox, container, false);
		// inbox extras
		if (getArguments() != null)
			this.inbox = getArguments().getBoolean("key.mailbox.extra.inbox");
		// The presenter learns the folder before any list is built. A populated adapter from an
		// earlier view is reused; an empty one is replaced with the adapter type for this folder.
		controller.setInboxMode(inbox);
		// setup adapter
		if (this.inbox) {
			((TextView) view.findViewById(R.id.textViewLabel)).setText(getString(R.string.inbox));
			if (adapter == null || adapter.getCount() == 0)
				adapter = new InboxAdapter(getBaseActivity());
		} else {
			((TextView) view.findViewById(R.id.textViewLabel)).setText(getString(R.string.sent));
			if (adapter == null || adapter.getCount() == 0)
				adapter = new SentMailAdapter(getBaseActivity());
		}
		// get refresh
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		swipeRefresh.setOnRefreshListener(() -> onSwipeRefresh());
		// get listview
		listView = (ListView) view.findViewById(R.id.list);
		listView.setOnItemClickListener((parent, _view, position, id) -> onItemClick(parent, _view, position, id));
		// The scroll listener both gates pull-to-refresh and starts load-more.
		listView.setOnScrollListener(scrollListener);
		// add data footer "show older messages"
		olderFooter = (ShowOlderButton) LayoutInflater.from(getBaseActivity())
				.inflate(R.layout.footer_velmetor_list, null, false);
		olderFooter.setText(getString(R.string.show_older_message));
		olderFooter.setOnClickListener(v -> onFooterShowOlderClick(v));

		// mailbox footer with new mail and refresh buttons
			bindFooterActions(inflateIntoFooter(view, R.layout.footer_mailbox_layout));

		// search results view
		searchResultsContainer = view.findViewById(R.id.layoutResarchResultsContainer);
		searchCountText = (TextView) view.findViewById(R.id.textSearchResultsCount);
		emptyView = view.findViewById(R.id.rl_empty_view);
		emptyImage = view.findViewById(R.id.img_empty);
		emptyText = (TextView) view.findViewById(R.id.txt_empty);
		showOlderButton = (ShowOlderButton) view.findViewById(R.id.btn_show_older);
		showOlderButton.setText(getString(R.string.show_older_message));
		showOlderButton.setOnClickListener(v -> onShowOlderClick(v));

		listView.setAdapter(adapter);

		// Multiple-modal choice starts an action mode on long press and routes checks to the
		// listener below.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
				int selected = listView.getCheckedItemCount();
				mode.setTitle(String.format(getString(R.string.emails_selected), selected));
				Object item = adapter.getItem(position);
				// Items of an unknown type show an error and are recorded with id 0. The adapter
				// keeps each checked position with its id, which getCheckedItems later hands to
				// the delete dialog.
				long uniqueId = 0L;
				if (item instanceof JPayUserEmailInbox) {
					uniqueId = ((JPayUserEmailInbox) item).getUniqueId();
				} else if (item instanceof JPayUserEmailSentMail) {
					uniqueId = ((JPayUserEmailSentMail) item).getUniqueId();
				} else {
					showMessage(getString(R.string.generic_ws_err_no_report));
				}
				adapter.setChecked(position, uniqueId, checked);
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.getMenuInflater().inflate(R.menu.multiple_select_action_items, menu);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				// Menu items other than delete return true without acting. Delete opens the
				// confirmation dialog for the current checked items.
				if (item.getItemId() != R.id.delete)
					return true;
				showDeleteDialog(adapter.getCheckedItems(), inbox, mode);
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				// Runs when the action mode ends, including through finish() after a confirmed
				// delete.
				adapter.clearChecked();
			}
		});
		setupSpinner(view);

		bindCoordinatorLayout(view);

		// On API level 35 or newer the host activity is switched to fullscreen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
			((JPayMainActivity) getBaseActivity()).setFullscreen();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ensures a later instance of this screen does not start with a stale query in the
		// presenter.
		controller.setSearchQuery(null);
	}

	@Override
	public void onDestroyView() {
		// Dismissing dialogs before the view goes away keeps them from outliving their window.
		if (deleteDialog != null)
			deleteDialog.dismiss();
		if (connectionLostDialog != null)
			connectionLostDialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// Clear refresh animation
		clearRefreshState();
		super.onPause();
		saveListState();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getBaseActivity() != null)
			getBaseActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
		if (getBaseActivity() == null)
			return;
		// The action bar shows this custom layout, which holds the home, folder, settings and
		// search controls.
		RelativeLayout menuView = (RelativeLayout) getBaseActivity().getLayoutInflater().inflate(R.layout.mailbox_actionbar_menu,
				null);
		// show actionbar

		if (((JPayMainActivity) getBaseActivity()) != null) {
			ActionBar actionbar = ((JPayMainActivity) getBaseActivity()).getSupportActionBar();
			actionbar.setDisplayShowCustomEnabled(true);
			// inflate this menu into actionbar
			actionbar.setCustomView(menuView);
			// Add action bar button click listenter
			menuView.findViewById(R.id.menu_home).setOnClickListener((v -> onHomeClick(v)));
			menuView.findViewById(R.id.menu_email).setOnClickListener((v -> onEmailClick(v)));
			menuView.findViewById(R.id.menu_setting).setOnClickListener((v -> onSettingClick(v)));
			// Find search view
			searchView = (JPaySearchView) menuView.findViewById(R.id.jp_searchview);
			menuView.findViewById(R.id.menu_search_email).setOnClickListener(v -> onSearchClick(menuView, v));
			searchView.setJPSearchViewListener(new JPaySearchView.SearchListener() {
				@Override
				public void onSearch(String query) {
					// The query is stored before filtering, which blocks load-more in the scroll
					// listener and drives the search count.
					controller.setSearchQuery(query);
					controller.filterList(query);
				}

				@Override
				public void onClose() {
					String searchQuery = controller.getSearchQuery();
					// Closing after a real search reloads the full folder with a one-shot spin.
					// Closing with no query only restores the 45-pixel toolbar insets removed in
					// onSearchClick.
					if (searchQuery != null && !TextUtils.isEmpty(searchQuery)) {
						Session2.lastSearchQuery = "";
						// clear cache
						controller.clearCache();
						playRotateOnce();
						reloadMailbox();
					} else {
						setToolbarInsets(menuView, 45, 45);
					}
				}
			});
			bindMenuView(menuView);
		}
	}

	@Override
	public ScreenId getCurrentFolder() {
		// The inbox flag read in onCreateView decides the folder reported here.
		if (inbox)
			return ScreenId.Inbox;
		return ScreenId.Sent;
	}

}
