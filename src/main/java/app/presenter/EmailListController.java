package app.presenter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;

import app.ui.EndlessScrollListener;

import app.util.AppUtils;

import app.inmate.payment.MailItem2;
import app.inmate.payment.UserProfile;

import app.screens.SnsHistoryFragment;

import app.fennotia.VmcEventType;

import service.ServiceError;

import app.selection.SelectedItem;

import app.util.Logger;
import app.util.Session2;

import java.util.ArrayList;
import java.util.Collections;

public class EmailListController extends ResponseDataController {

    private boolean                 shortPageSeen        = false;
    private int                     loadedCount;
    private EndlessScrollListener   endlessScrollListener= null;
    private ArrayList<SelectedItem> selectedPictures;

    public void resetAndReload() {
        shortPageSeen = false;
        sendNoFullScreenMessage();
        ((SnsHistoryFragment) host).postStartRefreshing();
        reloadFirstPage();
    }

    public void refreshEmails() {
        // Clearing shortPageSeen sends paging back to 20-item pages; resetAndReload clears it
        // as well.
        shortPageSeen = false;
        reloadFirstPage();
    }

    /**
     * Called by the UI to deselect a picture
     *
     * @param mail the mail item to deselect
     */
    public void removeSelectedPicture(final MailItem2 mail, final int position) {
        // A new SelectedItem is built for the lookup, so contains and remove only find matches if
        // SelectedItem defines equals on the mail and position.
        final SelectedItem item = new SelectedItem(mail, position);

        // remove from the selected list if it's there
        if (selectedPictures != null && selectedPictures.contains(item)) {
            selectedPictures.remove(item);
        }
    }

    /**
     * Called by the UI to add a mail item to selectedpictures list
     *
     * @param mail     the mail item to select
     * @param position the position in the UI
     */
    public void addSelectedPicture(final MailItem2 mail, final int position) {
        if (selectedPictures == null) {
            selectedPictures = new ArrayList();
        }
        final SelectedItem item = new SelectedItem(mail, position);
        // Duplicates are not checked, so selecting the same item twice adds it twice and raises
        // getSelectedCount.
        selectedPictures.add(item);
    }

    /**
     * Called by the UI
     */
    public void deleteSelectedPictures() {
        ((SnsHistoryFragment) host).showDeletingProgress();
        if (selectedPictures == null) {
            selectedPictures = new ArrayList();
        }
        // Deleting highest positions first keeps the positions still to be removed valid while
        // earlier rows shift.
        Collections.sort(selectedPictures, (item1, item2) -> EmailListController.compareByPositionDesc(item1, item2));
        // Calling this before any selection sends an empty list.
        requestDelete(Session2.userProfile.userId, selectedPictures);
    }

    /**
     * Orders items by position, highest first.
     */
    private static int compareByPositionDesc(SelectedItem item1, SelectedItem item2) {
        // item2 is compared with item1, reversing the natural order; for positions 3, 7 and 5 the
        // result is 7, 5, 3.
        return Integer.valueOf(item2.position).compareTo(item1.position);
    }

    /**
     * Called by the UI to check selected picture
     */
    public void validateImage(final MailItem2 mail) {
        if (!AppUtils.isImageValid(mail, getActivity())) {
            ((SnsHistoryFragment) host).showMessage("This image is corrupted");
        }
    }

    /**
     * a getter method
     *
     * @return the total selected mail items
     */
    public int getSelectedCount() {
        if (selectedPictures == null) {
            return 0;
        } else {
            return selectedPictures.size();
        }
    }

    public void deselectAll() {
        if (selectedPictures != null) {
            for (SelectedItem selection : selectedPictures) {
                ((SnsHistoryFragment) host).setSelectedIndex(selection.position);
            }
            selectedPictures.clear();
        }
        ((SnsHistoryFragment) host).postToggleDeleteMode();
    }

    /**
     * Called by the UI to select all emails. This will be a toggle. If all items are currently selected then unselect all.
     * If all items are not currently selected then set all items to selected.
     */
    public void toggleSelectAll() {
        // A size match with the adapter's item count counts as everything selected; any other
        // count, including null, selects all.
        if (selectedPictures == null || selectedPictures.size() != ((SnsHistoryFragment) host).historyAdapter.getItemCount()) {
            if (selectedPictures == null) {
                selectedPictures = new ArrayList();
            } else {
                selectedPictures.clear();
            }

            for (int i = 0; i < ((SnsHistoryFragment) host).historyAdapter.getItemCount(); i++) {
                final MailItem2 mail = ((SnsHistoryFragment) host).historyAdapter.getItem(i);
                // Each item's flagged field is set so the adapter can draw it as selected as well
                // as listing it here.
                mail.flagged = true;
                // Adapter indexes are stored as positions, matching the positions that
                // unselectPosition and deletion work from.
                selectedPictures.add(new SelectedItem(mail, i));
            }
            ((SnsHistoryFragment) host).postSelectAll();
        } else {
            for (SelectedItem selection : selectedPictures) {
                ((SnsHistoryFragment) host).setSelectedIndex(selection.position);
            }
            selectedPictures.clear();
            ((SnsHistoryFragment) host).postResetDeleteMode();
        }
    }

    /**
     * a getter method
     *
     * @return the event types this controller handles
     */
    @Override
    public ControllerEvent[] getEventTypes() {
        final ControllerEvent[] eventTypes = {
                VmcEventType.EVENT_VMC_SNS_GET_EMAILS,
                VmcEventType.EVENT_VMC_SNS_GET_EMAILS_MORE,
                VmcEventType.EVENT_VMC_SNS_DELETE_PICTURE_HISTORY
        };
        return eventTypes;
    }

    /**
     * post VM event
     *
     * @param accountId     the account the pictures belong to
     * @param selectedItems the pictures to delete
     */
    private void requestDelete(int accountId, ArrayList selectedItems) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_DELETE_PICTURE_HISTORY, accountId, selectedItems);
    }

    private void onDeleteFailed() {
        ((SnsHistoryFragment) host).dismissLoading();
        ((SnsHistoryFragment) host).showDeleteCountError();
    }

    private void onSuccess(FennoTiaResponseDataEvent event) {
        ((SnsHistoryFragment) host).dismissLoading();
        Object data = event.data;

        if (data != null) {
            // A delete response with null data only dismisses the loader and does not post
            // postDeleteFinished.
            final ArrayList deletedEmails = (ArrayList) data;
            ((SnsHistoryFragment) host).postDeleteFinished(deletedEmails);
        }
    }

    /**
     * Called by endlessScroll when new items need to be requested from backend.
     * NOTE: pages hold 20 items. When a short page is first found, up to 500 more items are
     * requested; after that, loading stops once a batch comes back with fewer than 500 items.
     */
    public void loadMoreEmails() {
        MailItem2 lastItem = ((SnsHistoryFragment) host).getSelectedItem();

        if (lastItem != null) {
            Logger.debug(getControllerName(), "onLoadMoreHistory: " + lastItem.uniqueId);
        }

        final UserProfile userProfile = Session2.userProfile;

        if (userProfile != null) {
            // shortPageSeen stays false while every page is full; the first page under 20 items
            // flips it and switches to 500-item batches with isReset true.
            if (!shortPageSeen) {
                if (loadedCount < 20) {
                    shortPageSeen = true;

                    if (lastItem != null) {
                        // A null lastItem falls back to lastId 0L so the request can still start
                        // from the top.
                        requestMore(userProfile.userId, lastItem.uniqueId, true, 500);
                    } else {
                        requestMore(userProfile.userId, 0L, true, 500);
                    }
                } else {
                    // Unlike the other branches, this one has no null check on lastItem, so a null
                    // item here throws a NullPointerException.
                    requestMore(userProfile.userId, lastItem.uniqueId, false, 20);
                }
            } else {
                // After the switch, a batch under 500 means the list is exhausted, so the spinner
                // and the scroll listener's loading flag are cleared and no request is sent.
                if (loadedCount < 500) {
                    ((SnsHistoryFragment) host).postStopRefreshing();
                    // endlessScrollListener is only set by getEndlessScrollListener, so reaching
                    // here before the list has asked for it throws a NullPointerException.
                    endlessScrollListener.setLoading(false);
                    return;
                } else {
                    if (lastItem != null) {
                        requestMore(userProfile.userId, lastItem.uniqueId, true, 500);
                    } else {
                        requestMore(userProfile.userId, 0L, true, 500);
                    }
                }
            }
        } else {
            // The exception is thrown only to be logged with controller context; the caller sees
            // no error and no request is made.
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.error(e);
            }
        }
    }

    public int getAccountId() {
        final UserProfile userProfile = Session2.userProfile;

        if (userProfile != null) {
            return userProfile.userId;
        } else {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.error(e);
            }
        }
        // 0 is returned when there is no user profile, after the error is logged.
        return 0;
    }

    public RecyclerView.OnScrollListener getEndlessScrollListener(GridLayoutManager layoutManager) {
        // One listener is built and reused, so its loading state lasts across calls and is the
        // instance the response handlers reset.
        if (endlessScrollListener == null) {
            endlessScrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    loadMoreEmails();
                }
            };
            // Loading more starts when the user is within 20 items of the end, matching the page
            // size.
            endlessScrollListener.setVisibleThreshold(20);
        }
        return endlessScrollListener;
    }

    private void handleFirstResponse(FennoTiaResponseDataEvent event) {
        final ArrayList emails = (ArrayList) event.data;
        // loadedCount is the size of the last batch, not a running total; loadMoreEmails compares
        // it with 20 or 500 to decide the next step.
        loadedCount = emails.size();

        if (emails.size() > 0) {
            ((SnsHistoryFragment) host).postSelectItems(emails);
        }

        ((SnsHistoryFragment) host).postStopRefreshing();

        // A short first page starts the 500-item phase right away, since with too few rows the
        // endless scroll listener may never fire onLoadMore.
        if (loadedCount < 20) {
            loadMoreEmails();
        }
    }

    /**
     * Local results only update the rows and leave loadedCount alone, so paging decisions rest on
     * backend responses.
     */
    private void appendFirstResponse(FennoTiaResponseDataEvent event) {
        final ArrayList emails = (ArrayList) event.data;

        if (emails.size() > 0) {
            ((SnsHistoryFragment) host).postSelectItems(emails);
        }
    }

    private void handleMoreResponse(FennoTiaResponseDataEvent event) {
        final ArrayList emails = (ArrayList) event.data;
        // Overwriting loadedCount with this batch's size is what lets loadMoreEmails stop after a
        // batch under 500.
        loadedCount = emails.size();

        if (emails.size() > 0) {
            ((SnsHistoryFragment) host).postDeselectItems(emails);
        }

        // The scroll listener's loading flag must be cleared after each batch, or onLoadMore will
        // not fire again.
        endlessScrollListener.setLoading(false);
        ((SnsHistoryFragment) host).postStopRefreshing();
    }

    private void appendMoreResponse(FennoTiaResponseDataEvent event) {
        final ArrayList emails = (ArrayList) event.data;

        if (emails.size() > 0) {
            ((SnsHistoryFragment) host).postUpdateItems(emails);
        }

        endlessScrollListener.setLoading(false);
    }

    private void onFailure() {
        ((SnsHistoryFragment) host).postStopRefreshing();
        endlessScrollListener.setLoading(false);
    }

    /**
     * Handles a loaded response for the events this controller cares about.
     *
     * @param event the VMCResponse event
     */
    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_EMAILS:
                handleFirstResponse(event);
                break;
            case EVENT_VMC_SNS_GET_EMAILS_MORE:
                handleMoreResponse(event);
                break;
            case EVENT_VMC_SNS_DELETE_PICTURE_HISTORY:
                onSuccess(event);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a response error; network and timeout errors are reported separately.
     *
     * @param event the VMCResponse event
     */
    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {
        ((SnsHistoryFragment) host).dismissLoading();

        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_EMAILS:
            case EVENT_VMC_SNS_GET_EMAILS_MORE:
                // Network and timeout errors open the no-internet dialog and then run onFailure, so
                // the spinner and loading flag are cleared.
                if (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnsHistoryFragment) host).showNoInternetDialog();
                    onFailure();
                } else {
                    onFailure();
                }
                break;
            case EVENT_VMC_SNS_DELETE_PICTURE_HISTORY:
                // Network and timeout failures on delete show the result view instead of the
                // delete count error.
                if (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnsHistoryFragment) host).showNoInternetDialog();
                } else {
                    onDeleteFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseStillRunning(FennoTiaResponseDataEvent event) {
        // Only the email fetches bring back the refresh spinner while a request is still running;
        // delete relies on its own progress view.
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_EMAILS:
            case EVENT_VMC_SNS_GET_EMAILS_MORE:
                ((SnsHistoryFragment) host).postStartRefreshing();
                break;
            default:
                break;
        }
        Logger.debug(getControllerName(), event.getEventType().name() + " is still running");
    }

    /**
     * Handles a local update for the email requests.
     * @param event the VMCResponse event for a local update.
     */
    @Override
    public void onResponseLocal(FennoTiaResponseDataEvent event) {
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_EMAILS:
                appendFirstResponse(event);
                break;
            case EVENT_VMC_SNS_GET_EMAILS_MORE:
                appendMoreResponse(event);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a backend error result for the events this controller cares about.
     * @param event the VMCResponse event.
     */
    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        ((SnsHistoryFragment) host).dismissLoading();

        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_EMAILS:
            case EVENT_VMC_SNS_GET_EMAILS_MORE:
                onFailure();
                break;
            case EVENT_VMC_SNS_DELETE_PICTURE_HISTORY:
                onDeleteFailed();
                break;
            default:
                break;
        }
    }

    public void clearSelectedPictures() {
        if (selectedPictures != null) {
            selectedPictures.clear();
        }
    }

    /**
     * Resets the loaded count and then makes a request to reload the mail list
     */
    private void reloadFirstPage() {
        // Zero counts as a short page, so if no first response arrives, the next load-more
        // switches to 500-item batches.
        loadedCount = 0;
        final UserProfile userProfile = Session2.userProfile;

        if (userProfile != null) {
            // The first page always asks for 20 items with isReset false; larger batches come only
            // through requestMore.
            request(userProfile.userId, false, 20);
        } else {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.error(e);
            }
        }
    }

    private void request(int userId, boolean isReset, int batchSize) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_EMAILS, userId, 0L, isReset, batchSize);
    }

    private void requestMore(int userId, long lastId, boolean isReset, int batchSize) {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_EMAILS_MORE, userId, lastId, isReset, batchSize);
    }

    private void sendNoFullScreenMessage() {
        sendRequest(eControllerEvent.NO_FULL_SCREEN);
    }
}
