/*
 * Drives a mailbox screen that lists either received or sent mail, chosen by inboxMode, by sending
 * request events and reacting to their results on the host MailboxFragment. loadEmails takes the
 * user from Session2 and hands off to requestInboxMails or requestSentMails, which pick the event
 * type from the archived flag, the anchor email id and the search query. The network, local and
 * still-running callbacks then replace, append or filter the host's items and update its loading,
 * footer and empty views. Successful server loads also add items to inboxMails or sentMails so
 * filterList can search them locally, and delete results are checked against the requested count.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.SparseLongArray;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailInbox;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailSentMail;

import app.mail.InboxListResult;
import app.mail.SentMailList;
import app.inmate.payment.MailItem;
import app.inmate.payment.UserProfile;
import app.screens.MailboxFragment;
import app.fennotia.VmcEventType;

import service.ServiceError;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * InboxPresenter is the presenter for the inbox mail fragment
 * retrieves and stores mail items in adapter
 * supports archived items
 */
public class InboxPresenter extends ResponseDataController {
    /**
     * Used both as the log tag and as the tag handed to UserDataException when no profile is
     * present.
     */
    private static final String TAG3 = "j0";
    /**
     * True sends inbox requests and allows the badge reset; false sends sent-mail requests.
     */
    private boolean inboxMode;

    /**
     * Every sent item delivered by a successful server first-page or archived load, added in
     * arrival order; addAll keeps any repeats, and only clearCache empties it.
     */
    private ArrayList sentMails = new ArrayList();
    /**
     * Last filterList result over sentMails; reassigned on each filter, and cleared by clearCache
     * only while sentMails holds items.
     */
    private ArrayList filteredSentMails = new ArrayList();
    private ArrayList inboxMails = new ArrayList();
    private ArrayList filteredInboxMails = new ArrayList();
    /**
     * Null or empty means no search; a non-empty value blocks plain paging requests and is sent
     * with archived loads.
     */
    private String searchQuery;
    /**
     * While true, the next local result with data is used only to collect search terms, then the
     * flag is reset.
     */
    private boolean localDataPending;


    /**
     * Case-insensitive substring match on message or recipient name; query "ann" matches recipient
     * "JoAnne". Query, message and recipient name must be non-null, since each is lowercased.
     */
    private static boolean matchesSentMail(String query, JPayUserEmailSentMail it) {
        return it.getMessage().toLowerCase().contains(query.toLowerCase()) || it.getRecipientName().toLowerCase().contains(query.toLowerCase());
    }

    /**
     * Same matching rule as for sent items, applied to inbox items.
     */
    private static boolean matchesInboxMail(String query, JPayUserEmailInbox it) {
        return it.getMessage().toLowerCase().contains(query.toLowerCase()) || it.getRecipientName().toLowerCase().contains(query.toLowerCase());
    }

    /**
     * emailId is the paging anchor, 0 meaning the first page, and archived selects the archived
     * request. The Session2 profile is read once so both branches use the same user id.
     */
    private void loadEmails(long emailId, boolean archived) {
        UserProfile userProfile;
        try {
            if ((userProfile = Session2.userProfile) ==
                    null) {
                // Thrown only to be caught just below and logged, so a missing profile ends the
                // load without sending any request.
                throw new UserDataException(TAG3, activityGroup);
            }
        } catch (UserDataException e) {
            Logger.logError(e);
            return;
        }

        if (inboxMode) {
            requestInboxMails(userProfile.userId, emailId, archived);
        } else {
            requestSentMails(userProfile.userId, emailId, archived);
        }
    }

    /**
     * Reset badge count
     *
     * @param accountID
     */
    private void resetBadgeCount(int accountID) {
        // Sends the account id with a count of 0 to reset the email badge.
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_RESET_EMAIL_BADGET_COUNT, accountID, 0);
    }

    /**
     * Acts only in inbox mode with an attached activity and a signed-in profile, so sent-mail
     * screens never clear "Email" notifications or the badge.
     */
    private void refreshEmailBadge() {
        if (getActivity() != null) {
            if (Session2.userProfile != null) {
                if (inboxMode) {
                    AppUtils.clearNotifications(((MailboxFragment) host).getActivity(), "Email");
                    resetBadgeCount(Session2.userProfile.userAccountId);
                }
            }
        }
    }

    /**
     * Request data was error out
     *
     * @param event
     */
    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {

        // event.error may be null here; string concatenation logs it as "null".
        Logger.debug(this.getClass().getSimpleName(), "Get data result error, reason " + event.error);
        // A failed delete only closes the blocking dialog, then shows either a lost-connection
        // dialog or a generic snackbar. Every other event stops the refresh and loading
        // indicators, and only network or timeout errors produce a dialog; other errors stay
        // silent.
        switch (event.getEventType()) {
            case EVENT_VMC_REQUEST_DELETE_MULTIPLE_EMAIL:
                ((MailboxFragment) host).dismissLoading();
                // The null check keeps a missing error object from throwing and sends it to the
                // snackbar branch.
                if (event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    ((MailboxFragment) host).showLostConnectionDialog(false);
                } else {
                    ((MailboxFragment) host).showErrorSnackbar(getActivity(), InboxPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), String.valueOf(""), getActivity().getString(R.string.generic_ws_err_code_email8));
                }
                break;
            // Covers every list, paging and archive load.
            default:
                ((MailboxFragment) host).setRefreshingDelayed(false);
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                if (event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    ((MailboxFragment) host).showLostConnectionDialog(false);
                }
                break;
        }

    }

    /**
     * Request data had backend error
     *
     * @param event
     */
    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        // Reads event.backendResult.errorMessage directly, so a backend result is expected on
        // every event routed here.
        Logger.debug(this.getClass().getSimpleName(), "Get data result fail, reason " + event.backendResult.errorMessage);
        // Same split as the error handler: deletes close the dialog, list loads stop the refresh
        // and loading indicators.
        switch (event.getEventType()) {
            case EVENT_VMC_REQUEST_DELETE_MULTIPLE_EMAIL:
                ((MailboxFragment) host).dismissLoading();
                break;
            default:
                ((MailboxFragment) host).setRefreshingDelayed(false);
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                break;
        }

        // Runs for every event type after the UI reset: a message accepted by
        // AppUtils.isValidMessage is shown as is, otherwise a generic snackbar carries the raw
        // message as detail.
        if (AppUtils.isValidMessage(event.backendResult.errorMessage)) {
            ((MailboxFragment) host).showMessage(event.backendResult.errorMessage);
        } else {
            ((MailboxFragment) host).showErrorSnackbar(getActivity(), InboxPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_email9));
        }
    }

    /**
     * Request data success handler
     *
     * @param event
     */
    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        // The parent handler runs before any list handling here.
        super.onResponseLoaded(event);
        List tmpListData = null;

        switch (event.getEventType()) {
            // First inbox page: a non-empty result replaces the host list, is added to inboxMails,
            // scrolls to top and shows the footer; a null or empty result only shows the empty
            // view. Loading and refreshing are turned off in both cases.
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST:
                InboxListResult inboxListResult = (InboxListResult) event.data;
                tmpListData = inboxListResult;

                if (tmpListData != null && !tmpListData.isEmpty()) {
                    ArrayList newList = new ArrayList(tmpListData);

                    ((MailboxFragment) host).replaceMailItems(newList);
                    // Added, not replaced, so inboxMails keeps items from earlier loads until
                    // clearCache runs.
                    inboxMails.addAll(newList);
                    ((MailboxFragment) host).updateEmptyView(false, false);
                    ((MailboxFragment) host).postScrollToTop();
                    ((MailboxFragment) host).postShowFooter();
                    ((MailboxFragment) host).hideShowOlderWhenSearching();
                } else {
                    ((MailboxFragment) host).updateEmptyView(true, false);
                }
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).setRefreshingDelayed(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                break;

            // First sent page, handled exactly like the inbox first page but cached in sentMails.
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST:
                SentMailList sentMailList = (SentMailList) event.data;
                tmpListData = sentMailList;

                if (tmpListData != null && !tmpListData.isEmpty()) {
                    ArrayList newList = new ArrayList(tmpListData);
                    ((MailboxFragment) host).replaceMailItems(newList);
                    sentMails.addAll(newList);
                    ((MailboxFragment) host).updateEmptyView(false, false);
                    ((MailboxFragment) host).postScrollToTop();
                    ((MailboxFragment) host).postShowFooter();
                    ((MailboxFragment) host).hideShowOlderWhenSearching();
                } else {
                    ((MailboxFragment) host).updateEmptyView(true, false);
                }
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).setRefreshingDelayed(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                break;

            // Next inbox page: an empty result flips the footer to its end state, otherwise items
            // are appended. These items go to the host only, not to inboxMails, so filterList does
            // not search them.
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE:
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                InboxListResult inboxMore = (InboxListResult) event.data;
                if (inboxMore.size() == 0) {
                    ((MailboxFragment) host).updateShowOlderFooter(true);
                } else {
                    ((MailboxFragment) host).updateShowOlderFooter(false);
                    ((MailboxFragment) host).postAppendItems(new ArrayList(inboxMore));
                }
                break;

            // Next sent page, same rules as the inbox page; items are not added to sentMails.
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_MORE:
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                SentMailList sentMailMore = (SentMailList) event.data;
                if (sentMailMore.size() == 0) {
                    ((MailboxFragment) host).updateShowOlderFooter(true);
                } else {
                    ((MailboxFragment) host).updateShowOlderFooter(false);
                    ((MailboxFragment) host).postAppendItems(new ArrayList(sentMailMore));
                }
                break;

            // Archived inbox items are appended to the host and to inboxMails, then re-filtered
            // when a query is set. An empty result shows the no-older message unless the selected
            // item is marked, and the show-older control is hidden either way.
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_ARCHIVED:
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                ((MailboxFragment) host).updateShowOlderFooter(false);
                inboxListResult = ((InboxListResult) event.data);

                if (inboxListResult.size() > 0) {
                    ((MailboxFragment) host).setShowOlderVisible(false);
                    ArrayList newList = new ArrayList(inboxListResult);
                    ((MailboxFragment) host).postAppendItems(newList);
                    inboxMails.addAll(newList);

                    // Any non-null query re-filters, including "", which matches every item
                    // because contains("") is true.
                    if (getSearchQuery() != null) {
                        filterList(getSearchQuery());
                    }
                } else {
                    // The host's selected item is the same one loadMore uses as its paging anchor.
                    MailItem selectedItem = ((MailboxFragment) host).getSelectedItem();
                    if (selectedItem == null || !selectedItem.isMarked()) {
                        ((MailboxFragment) host).showNoOlderMessages();
                    }
                    ((MailboxFragment) host).setShowOlderVisible(false);
                }
                break;


            // Same as the archived inbox case, plus clearing the empty view when items arrive.
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_ARCHIVED:
                ((MailboxFragment) host).setLoading(false);
                ((MailboxFragment) host).refreshShowOlderButton();
                ((MailboxFragment) host).updateShowOlderFooter(false);
                sentMailList = ((SentMailList) event.data);
                if (sentMailList.size() != 0) {
                    ((MailboxFragment) host).updateEmptyView(false, false);
                    ArrayList newList = new ArrayList(sentMailList);
                    ((MailboxFragment) host).postAppendItems(newList);
                    sentMails.addAll(newList);

                    if (getSearchQuery() != null) {
                        filterList(getSearchQuery());
                    }
                } else {
                    MailItem selectedItem = ((MailboxFragment) host).getSelectedItem();
                    if (selectedItem == null || !selectedItem.isMarked()) {
                        ((MailboxFragment) host).showNoOlderMessages();
                    }
                    ((MailboxFragment) host).setShowOlderVisible(false);
                }
                break;


            // params[1] is the SparseLongArray deleteEmails passed, and event.data lists what the
            // server deleted. The selected items are removed whatever the outcome; requesting 5
            // and getting back 3 calls showSomeNotDeleted(5, 3), getting back 5 calls
            // showAllDeleted(5).
            case EVENT_VMC_REQUEST_DELETE_MULTIPLE_EMAIL:
                ((MailboxFragment) host).dismissLoading();
                SparseLongArray array = (SparseLongArray) event.requestEvent.params[1];
                int deletedCount = ((List) event.data).size();
                ((MailboxFragment) host).removeSelectedItems(array);
                if (deletedCount != array.size()) {
                    ((MailboxFragment) host).showSomeNotDeleted(array.size(), deletedCount);
                } else {
                    ((MailboxFragment) host).showAllDeleted(deletedCount);
                }
                break;

        }

        // Logged after every success, handled event or not.
        Logger.debug(TAG3, "onRequestDataSuccess " + event.getEventType().name());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears email notifications and the badge each time the screen resumes.
        refreshEmailBadge();
    }

    /**
     * Request running for too long
     *
     * @param event
     */
    @Override
    public void onResponseStillRunning(FennoTiaResponseDataEvent event) {

        // Slow first-page loads show the pull-to-refresh indicator; slow paging or archive loads
        // show the loading state. Deletes and other events only get logged.
        switch (event.getEventType()) {
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST:
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST:
                ((MailboxFragment) host).setRefreshingDelayed(true);
                break;
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE:
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_MORE:
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_ARCHIVED:
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_ARCHIVED:
                ((MailboxFragment) host).setLoading(true);
                break;
        }


        Logger.debug(TAG3, event.getEventType().name() + " is still running");
    }


    /**
     * Request load from local database success handler
     *
     * @param event
     */
    @Override
    public void onResponseLocal(FennoTiaResponseDataEvent event) {
        // A pending search-term request consumes this local result: inbox or sent data feeds term
        // collection, other data types are ignored, and the flag is reset and the method returns
        // in every case, skipping the normal local handling.
        if (localDataPending && event.data != null) {

            if (event.data instanceof InboxListResult) {
                collectInboxMatches((InboxListResult) event.data);
            } else if (event.data instanceof SentMailList) {
                collectSentMatches((SentMailList) event.data);
            }

            localDataPending = false;
            return;
        }

        // Local results only update the host; none are added to inboxMails or sentMails.
        switch (event.getEventType()) {
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST:
                // An empty local first page keeps the refresh indicator on; a non-empty one hides
                // show-older and shows the footer.
                if (event.data != null) {
                    InboxListResult inboxListResult = (InboxListResult) event.data;
                    ((MailboxFragment) host).replaceMailItems(new ArrayList(inboxListResult));
                    if (inboxListResult.size() == 0) {
                        ((MailboxFragment) host).setRefreshingDelayed(true);
                    } else {
                        ((MailboxFragment) host).setShowOlderVisible(false);
                        ((MailboxFragment) host).postShowFooter();
                    }
                }
                break;
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST:
                if (event.data != null) {
                    SentMailList sentMailList = (SentMailList) event.data;
                    ((MailboxFragment) host).replaceMailItems(new ArrayList(sentMailList));
                    if (sentMailList.size() == 0) {
                        ((MailboxFragment) host).setRefreshingDelayed(true);
                    } else {
                        ((MailboxFragment) host).setShowOlderVisible(false);
                        ((MailboxFragment) host).postShowFooter();
                    }
                }
                break;
            // Unlike the first-page cases, local paging results are appended without a null check
            // and then the loading state is cleared.
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE:
                InboxListResult inboxMoreListResult = ((InboxListResult) event.data);
                ((MailboxFragment) host).postAppendItems(new ArrayList(inboxMoreListResult));
                ((MailboxFragment) host).clearLoadingState();
                break;
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_MORE:
                SentMailList sentMailListMore = ((SentMailList) event.data);
                ((MailboxFragment) host).postAppendItems(new ArrayList(sentMailListMore));
                ((MailboxFragment) host).clearLoadingState();
                break;
            // With a non-empty query the local archived result replaces the list as search
            // results, and an empty one shows the search-empty view plus the no-older message.
            // Without a query the items are appended and show-older is hidden if any arrived.
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_ARCHIVED:
                InboxListResult inboxListResult = ((InboxListResult) event.data);
                if (searchQuery != null && !TextUtils.isEmpty(searchQuery)) {
                    ((MailboxFragment) host).postReplaceItems(new ArrayList(inboxListResult), inboxListResult.size() == 0);
                    if (inboxListResult.size() == 0) {
                        ((MailboxFragment) host).updateEmptyView(true, true);
                        ((MailboxFragment) host).showNoOlderMessages();
                    } else {
                        ((MailboxFragment) host).setShowOlderVisible(false);
                        ((MailboxFragment) host).postShowFooter();
                    }
                    ((MailboxFragment) host).refreshShowOlderButton();
                } else {
                    ((MailboxFragment) host).postAppendItems(new ArrayList(inboxListResult));
                    if (inboxListResult.size() > 0) {
                        ((MailboxFragment) host).setShowOlderVisible(false);
                    }
                }
                ((MailboxFragment) host).clearLoadingState();
                break;
            // Same rules as the local archived inbox case, applied to sent items.
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_ARCHIVED:
                SentMailList sentMailList = ((SentMailList) event.data);
                if (searchQuery != null && !TextUtils.isEmpty(searchQuery)) {
                    ((MailboxFragment) host).postReplaceItems(new ArrayList(sentMailList), sentMailList.size() == 0);
                    if (sentMailList.size() == 0) {
                        ((MailboxFragment) host).updateEmptyView(true, true);
                        ((MailboxFragment) host).showNoOlderMessages();
                    } else {
                        ((MailboxFragment) host).setShowOlderVisible(false);
                        ((MailboxFragment) host).postShowFooter();
                    }
                    ((MailboxFragment) host).refreshShowOlderButton();
                } else {
                    if (sentMailList.size() > 0) {
                        ((MailboxFragment) host).setShowOlderVisible(false);
                    }
                    ((MailboxFragment) host).postAppendItems(new ArrayList(sentMailList));
                }
                ((MailboxFragment) host).clearLoadingState();
                break;
        }

        Logger.debug(TAG3, "onRequestLocalDataSuccess " + event.getEventType().name());

    }


    public void refresh() {
        // Sends an archived request anchored at id 0 with the current query.
        loadEmails(0, true);
    }

    /**
     * Perform load more
     */
    public void loadMore() {
        Logger.debug(TAG3, "Peformed load more");

        // The selected item's unique id becomes the anchor and isMarked becomes the archived flag;
        // with no selection the first non-archived page is requested. An unmarked item with id 812
        // and an empty query gives a MORE request anchored at 812, while a non-empty query sends
        // nothing.
        MailItem lastItem = ((MailboxFragment) host).getSelectedItem();
        if (lastItem != null) {
            loadEmails(lastItem.getUniqueId(), lastItem.isMarked());
        } else {
            loadEmails(0L, false);
        }
    }


    /**
     * Clean current cache
     */
    public void clearCache() {
        // Each filtered list is cleared only with its source, so a filtered list stays as is when
        // its source is already empty.
        if (!this.sentMails.isEmpty()) {
            this.filteredSentMails.clear();
            this.sentMails.clear();
        }
        if (!this.inboxMails.isEmpty()) {
            this.filteredInboxMails.clear();
            this.inboxMails.clear();
        }
    }


    /**
     * Delete the selected emails on the server
     *
     * @param item
     */
    public void deleteEmails(SparseLongArray item, boolean isInbox) {
        // Returns silently when the host has no activity or no profile is signed in.
        if (getActivity() == null) {
            return;
        }

        try {
            if (Session2.userProfile == null) {
                throw new UserDataException(TAG3, activityGroup);
            }
        } catch (UserDataException e) {
            Logger.logError(e);
            return;
        }

        // Parameter order matters: onResponseLoaded reads the item map back from params[1].
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_DELETE_MULTIPLE_EMAIL, Session2.userProfile.userId, item, isInbox);
    }


    public void requestInboxMails(int userId, long emailId, boolean archived) {
        // Pending requests are cancelled through AppUtils before the branch below, even when the
        // branch ends up sending nothing.
        AppUtils.cancelPendingRequests();
        // Archived loads always carry the query, using "" when it is null.
        if (archived) {
            sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_INBOX_DATA_LIST_ARCHIVED, userId, archived, emailId, searchQuery == null ? "" : searchQuery);
        } else {
            // An anchor of 0 means the first page, sent without the query; a non-zero anchor pages
            // only when the query is empty, otherwise nothing is sent.
            if (emailId == 0) {
                sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_INBOX_DATA_LIST, userId, archived, emailId);
            } else if (TextUtils.isEmpty(searchQuery)) {
                sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE, userId, archived, emailId);
            }
        }
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void requestSentMails(int userId, long emailId, boolean archived) {
        // Same branching as requestInboxMails, except the first sent page also carries the query
        // or "".
        AppUtils.cancelPendingRequests();
        if (archived) {
            sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_ARCHIVED, userId, archived, emailId, searchQuery == null ? "" : searchQuery);
        } else {
            if (emailId == 0) {
                sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST, userId, archived, emailId, searchQuery == null ? "" : searchQuery);
            } else if (TextUtils.isEmpty(searchQuery)) {
                sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_MORE, userId, archived, emailId);
            }
        }
    }

    /**
     * Request home screen activity
     */
    public void goToMainMenu() {
        // Asks the controller framework to open the main menu.
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }


    /**
     * Reload the current list
     *
     * @param isCache
     */
    public void reload(boolean isCache) {
        // reload(true) requests the first non-archived page; reload(false) sends an archived
        // request anchored at 0.
        loadEmails(0L, !isCache);
    }


    /**
     * Method for a global search across both sent and inbox items
     *
     * @param query
     */
    public void filterList(String query) {
        // Each non-empty cache is filtered on its own and replaces the host list. An empty result
        // sets the empty flag and turns the show-older footer off, while matches turn it on and
        // hide show-older. When both caches hold items, both replacements are posted, the inbox
        // one last.
        if (!sentMails.isEmpty()) {
            filteredSentMails = (ArrayList) sentMails.stream().filter(sentMail -> matchesSentMail(query, (JPayUserEmailSentMail) sentMail)).collect(Collectors.toList());
            if (filteredSentMails.isEmpty()) {
                ((MailboxFragment) host).postReplaceItems(filteredSentMails, true);
                ((MailboxFragment) host).updateShowOlderFooter(false);
            } else {
                ((MailboxFragment) host).updateShowOlderFooter(true);
                ((MailboxFragment) host).setShowOlderVisible(false);
                ((MailboxFragment) host).postReplaceItems(filteredSentMails, false);
            }
        }
        if (!inboxMails.isEmpty()) {
            // Items are cast to JPayUserEmailInbox, so inboxMails must hold only that type.
            filteredInboxMails = (ArrayList) inboxMails.stream().filter(inbox -> matchesInboxMail(query, (JPayUserEmailInbox) inbox)).collect(Collectors.toList());
            if (filteredInboxMails.isEmpty()) {
                ((MailboxFragment) host).postReplaceItems(filteredInboxMails, true);
                ((MailboxFragment) host).updateShowOlderFooter(false);
            } else {
                ((MailboxFragment) host).updateShowOlderFooter(true);
                ((MailboxFragment) host).setShowOlderVisible(false);
                ((MailboxFragment) host).postReplaceItems(filteredInboxMails, false);
            }
        }
    }


    /**
     * Collect the search matches found in the loaded inbox items
     *
     * @param inboxListResult
     */
    public void collectInboxMatches(InboxListResult inboxListResult) {
        // searchQuery must be non-null because it is lowercased for each item. Each item
        // contributes matches from its message and recipient name joined by a space; the HashSet
        // drops repeated terms, and an empty list sends an empty set to the host.
        HashSet<String> filters = new HashSet<>();
        for (int i = 0; i < inboxListResult.size(); i++) {
            filters.addAll(AppUtils.getSearchMatches(searchQuery.toLowerCase(), inboxListResult.get(i).message + " " + inboxListResult.get(i).recipientName));
        }
        ((MailboxFragment) host).setSearchFilters(filters);
    }

    /**
     * Collect the search matches found in the loaded sent items
     *
     * @param sentMailList
     */
    public void collectSentMatches(SentMailList sentMailList) {
        // Same collection as for inbox items, built from the sent list.
        HashSet<String> filters = new HashSet<>();
        for (int i = 0; i < sentMailList.size(); i++) {
            filters.addAll(AppUtils.getSearchMatches(searchQuery.toLowerCase(), sentMailList.get(i).message + " " + sentMailList.get(i).recipientName));
        }
        ((MailboxFragment) host).setSearchFilters(filters);
    }

    public void setSearchQuery(String searchQuery) {
        // Read by later requests and result handlers; nothing reloads here.
        this.searchQuery = searchQuery;
    }

    public void setInboxMode(boolean isInbox) {
        // Takes effect on the next load and on the next badge refresh.
        this.inboxMode = isInbox;
    }

    @Override
    public String getControllerName() {
        // Yields "InboxPresenter".
        return getClass().getSimpleName();
    }

    /**
     * Resolve a list of all event types that this presenter is server as control interaction
     *
     * @return
     */
    @Override
    public ControllerEvent[] getEventTypes() {
        // Subscribes to the parent's events plus the list, paging, archive and delete events
        // listed here.
        return (ControllerEvent[]) AppUtils.mergeArrays(new ControllerEvent[][]{super.getEventTypes(), {
                VmcEventType.EVENT_VMC_REQUEST_INBOX_DATA_LIST,
                VmcEventType.EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE,
                VmcEventType.EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE_SEARCH,
                VmcEventType.EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST,
                VmcEventType.EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_MORE,
                VmcEventType.EVENT_VMC_REQUEST_INBOX_DATA_LIST_ARCHIVED,
                VmcEventType.EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_ARCHIVED,
                VmcEventType.EVENT_VMC_REQUEST_DELETE_MULTIPLE_EMAIL
        }});
    }
}
