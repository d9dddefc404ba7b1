/*
 * Shows a list of video mails for the current offender, fetches them from the server a page at a
 * time, and downloads, decrypts and plays a selected video. A page request from
 * getVelmetorLetterIds is merged into mails by appendMails. refreshDisplayedMails then adds date
 * and time labels and copies each mail into displayedMails, the list the adapter shows. Playback
 * goes startDownloadMail, then downloadVelmetor or an authorization refresh, then
 * startDecryptTask, then playVelmetor, with the shared retryCount limiting how often that chain
 * repeats. onCreateView must run before any loading, because it sets listView, the buttons,
 * emptyView and the adapter, and the host activity is always cast to VelmetorActivity.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.common.ui.ShowOlderButton;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.download.DownloadRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import service.ServerCall;
import service.ServiceError;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.task.DeleteInmateTask;
import app.task.SaveVelmetorTask;
import app.ui.EndlessScrollListener2;
import ui.MessageDialog;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.velmetor.UserVMailList;
import app.velmetor.VelmetorListAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public class VelmetorListFragment extends Fragment {
    /**
     * Set from getActivity() in onCreateView and cast to VelmetorActivity to show and hide the
     * progress dialog; null before the view is created.
     */
    private Activity activity;
    private ListView listView;
    private VelmetorListAdapter adapter = null;
    /**
     * The list instance given to the adapter; refreshDisplayedMails rebuilds it from mails, so
     * mails is the source and this list is its display copy.
     */
    private ArrayList displayedMails = null;
    /**
     * Reported to the endless scroll listener through isLoading; each page reply clears it in
     * onFailure or onSuccess.
     */
    private boolean loading = false;
    /**
     * Set when an older-page request returns nothing, which stops onLoadMore; cleared again when a
     * first page (id 0) is merged.
     */
    private boolean endOfList = false;
    /**
     * Set by loadOlderMails and cleared only by reloadMails; it is sent with each page request and
     * decides in onSuccess which show-older button is released and whether an empty reply means
     * the end of the list.
     */
    private boolean loadingOlder = false;
    /**
     * While true, onStart sends the "VelmetorList" broadcast once and then clears it; onCreateView
     * and setBroadcastPending set it again.
     */
    private Boolean broadcastPending = true;
    /**
     * Set by reloadMails and consumed by the next refreshDisplayedMails, which scrolls to the
     * first row after the new items are shown.
     */
    private boolean scrollToTopPending = false;
    /**
     * Retry budget shared by the download, decrypt and authorization-refresh chain. Example: from
     * 2, a failed decrypt makes it 1 and downloads again; a second failure makes it 0, and
     * startDownloadMail then shows the retrieve error instead of retrying.
     */
    private int retryCount = 2;
    private DeleteInmateTask.DeleteInmateListener deleteListener;
    private ShowOlderButton topShowOlderButton;
    private ShowOlderButton footerShowOlderButton;
    private View emptyView;
    private MessageDialog deleteDialog;
    /**
     * All loaded mails in server order, newest first; its last element's mailId is the cursor for
     * the next older page. It is filled from the fragment arguments or from server pages.
     */
    private UserVMailList mails;
    /**
     * Makes sure the argument list is copied into mails only once, even if the view is created
     * again.
     */
    private boolean argumentsLoaded;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Toggled by onAttach and onDetach; startDecryptTask shows its loading dialog only while this
     * is true.
     */
    private boolean attached = false;
    private SaveVelmetorTask.SaveVelmetorListener loadListener;
    /**
     * Drives paging by scroll: onLoadMore asks for the page after the last loaded mail.
     */
    private EndlessScrollListener2 endlessScrollListener = new EndlessScrollListener2() {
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
            // Loads more only when rows are shown, the end was not reached and no footer button is
            // in the list; while the footer is present, older mails come only from a tap on it.
            if (displayedMails != null && displayedMails.size() > 0 && !endOfList && listView.getFooterViewsCount() == 0 && mails.size() > 0) {
                loadMails(((JPayUserVMail) mails.get(mails.size() - 1)).mailId, false);
            }
        }

        @Override
        public void onScrollUp() {
            Logger.debug("EndlessScrollListener", "List view is scrolling up");
        }

        @Override
        public void onScrollDown() {
            Logger.debug("EndlessScrollListener", "List view is scrolling down");
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
        }
    };


    /**
     * Only switches between VISIBLE and GONE, so calling it repeatedly with the same value does
     * nothing extra.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds or removes the footer show-older button; any exception from the ListView is logged
     * instead of thrown.
     */
    private void setFooterVisible(boolean visible) {
        try {
            if (visible) {
                listView.addFooterView(footerShowOlderButton);
            } else {
                listView.removeFooterView(footerShowOlderButton);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    // Entry points for listeners outside this class
    static void accessDownloadVelmetor(VelmetorListFragment fragment, JPayUserVMail mail) {
        fragment.downloadVelmetor(mail);
    }

    static void accessStartDecryptTask(VelmetorListFragment fragment, JPayUserVMail mail, String name) {
        fragment.startDecryptTask(mail, name);
    }

    static Activity getHostActivity(VelmetorListFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Uses the default page size and passes scrollToTop straight through, so true starts the
     * authorization-refresh path, not a scroll.
     */
    static void loadMailsAt(VelmetorListFragment fragment, long firstMailId, boolean scrollToTop) {
        fragment.getVelmetorLetterIds(firstMailId, scrollToTop, -1);
    }

    static void startDownloadMail(VelmetorListFragment fragment, JPayUserVMail mail) {
        // Continues with the current retry budget instead of resetting it, because display is
        // false.
        fragment.startDownloadMail(mail, fragment.retryCount, false);
    }

    /**
     * Start a new decrypt task to get the video as a file
     * and display it on the screen
     */
    private void startDecryptTask(final JPayUserVMail mail, String name) {
        // Kept in a field so the listener outlives this call while the decrypt task runs.
        loadListener = new SaveVelmetorTask.SaveVelmetorListener() {
            @Override
            public void onSaved(JPayUserVMail mail) {
                if (null != activity) {
                    ((VelmetorActivity) activity).hideProgressDialog();
                }
                Logger.debug("VelmetorListFragment", "DecryptFileTask success");
                // Playback starts only after a successful decrypt; the listener hides the dialog
                // first.
                playVelmetor(mail);
            }

            // A full-storage message only shows a snackbar and ends the chain. Any other failure
            // deletes the stored video and downloads it again, using up one retry.
            @Override
            public void onFailure(final String message) {

                AppUtils.logError(getContext(), VelmetorListFragment.class.getSimpleName(), "startVelmetorDecryptionTask.OnResponseListeneronFailure()," , "Message" + message);
                if (null != activity) {
                    ((VelmetorActivity) activity).hideProgressDialog();
                }
                Logger.debug("VelmetorListFragment", "Failed to complete DecryptFileTask");
                // If it fails parsing the file, try downloading the file again
                if (message.equals(getString(R.string.error_full_storage_to_get_videograms))) {
                    if (activity.getString(R.string.error_full_storage_to_get_videograms).equals(message) && activity != null) {
                        activity.runOnUiThread(() -> showSnackbarMessage(message));
                    }
                } else {
                    // The stored file is removed so the next attempt replaces it with a fresh
                    // download.
                    File velmetorFile = AppUtils.getStorageFile(activity, "VelmeTor", mail.getVideoFileName());
                    if (velmetorFile != null && velmetorFile.exists()) {
                        velmetorFile.delete();
                    }
                    // Decrementing before the call shrinks the budget; once it reaches 0,
                    // startDownloadMail stops and shows the retrieve error.
                    retryCount -= 1;
                    startDownloadMail(mail, retryCount, false);
                }
            }

            private void showSnackbarMessage(String message) {
                showSnackbar(message);
            }
        };

        // The dialog needs a live, added fragment because getString needs the host context.
        if (null != activity && isAdded() && attached) {
            ((VelmetorActivity) activity).showLoading("", getString(R.string.loading), true);
        }
        // name is the absolute path of the stored video file, as passed by startDownloadMail.
        SaveVelmetorTask task = new SaveVelmetorTask(activity, mail, name, loadListener);
        task.execute(new String[0]);
    }

    /**
     * Downloads one video into the "VelmeTor" storage folder. Completion goes to DownloadListener,
     * which receives this fragment and the mail.
     */
    private void downloadVelmetor(final JPayUserVMail mail) {
        // Without a user profile the download address cannot be built, so the user is logged out
        // instead.
        if (null == Session2.userProfile) {
            ActionbarActivity.logOut(activity);
        } else if (AppUtils.isNetworkAvailable(activity)) {
            if (null != activity) {
                ((VelmetorActivity) activity).showLoading("", getString(R.string.loading), true);
            }

            // The address carries the mail's authorization code, which is why startDownloadMail
            // refreshes an expired code before calling this method.
            final String profileImageUrl = String.format("%s/JPayMail64WS/JPayEMessageService.asmx/velmetor/%s.mp4?AuthorizationCode=%s&&CustomerId=%s",
                    AppUtils.getServerHost(), mail.mailId, mail.authorizationCode, Session2.userProfile.userId);

            Logger.debug(getTag(), "Downloading velmetor " + mail.mailId);
            DownloadRequest fileDownloadRequest = new DownloadRequest.Builder()
                    .setContext(activity)
                    .setListener(new DownloadListener(this, mail))
                    .setFileName(mail.getVideoFileName())
                    .setDirName("VelmeTor")
                    .setEncrypt(true)
                    .setUrl(profileImageUrl).build();

            // With no network the branch below shows a connection error and uses up no retry.
            fileDownloadRequest.execute();
        } else {
            ((VelmetorActivity) activity).showConnectionError();
        }

    }

    /**
     * Shows the mails already held by the fragment, or loads the first page
     * from the server if there are none.
     */
    private void loadInitialMails() {
        // Mails passed in the arguments are shown without a server call; otherwise the first page
        // is requested with id 0.
        if (null != mails && mails.size() >= 1) {
            refreshDisplayedMails();
        } else {
            loadMails(0, false);
        }
    }

    /**
     * Loads the next set of mails at the specified MailID.
     */
    private void loadMails(final long firstMailId, boolean scrollToTop) {
        // -1 selects the default page size of 5 in getVelmetorLetterIds.
        getVelmetorLetterIds(firstMailId, scrollToTop, -1);
    }

    /**
     * Fetches one page of velmetor ids. scrollToTop does not scroll here. It marks a refresh of
     * authorization codes for mails already listed, after which the download of firstMailId is
     * retried. Without it, a normal page is merged into the list. mailsPerRequest of -1 means 5.
     */
    private void getVelmetorLetterIds(final long firstMailId, final boolean scrollToTop, int mailsPerRequest) {
        // Both the offender and the user ids are needed for the request below, so if either is
        // missing the host activity is finished instead.
        if (null == AppState.currentOffender) {
            AppUtils.logError(getContext(), VelmetorListFragment.class.getSimpleName(), "getVelmetorLetterIds", "Somehow the videoContact is null, could be clean somewhere (not in the code)");
            if (null != getActivity()) {
                ((VelmetorActivity) activity).hideProgressDialog();
                getActivity().finish();
            }
            return;
        } else if (null == Session2.userProfile) {
            AppUtils.logError(getContext(), VelmetorListFragment.class.getSimpleName(), "getVelmetorLetterIds", "Somehow the CurrentUser is null, could be clean somewhere (not in the code)");
            if (null != getActivity()) {
                ((VelmetorActivity) activity).hideProgressDialog();
                getActivity().finish();
            }
            return;
        }

        // A single listener serves two jobs: a normal page merge when scrollToTop is false, and an
        // authorization refresh followed by a download retry when it is true.
        SendVelmetorTask.SendListener velmetorListener = new SendVelmetorTask.SendListener() {
            // Network-level errors only hide the dialog and show a connection error; the list is
            // left as it was.
            @Override
            public void onError(ServiceError err) {
                try {
                    if (activity != null) {
                        ((VelmetorActivity) activity).hideProgressDialog();
                        ((VelmetorActivity) activity).showConnectionError();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            // Shows the empty view only when nothing was loaded before, so a failed older page
            // keeps the existing rows.
            @Override
            public void onFailure(final String errmsg) {
                try {
                    if (activity != null) {
                        ((VelmetorActivity) activity).hideProgressDialog();
                    }
                    Toast.makeText(activity, getString(R.string.unableToRetrieveVelmetor), Toast.LENGTH_LONG).show();
                    AppUtils.logError(getContext(), VelmetorListFragment.class.getSimpleName(), SendVelmetorTask.SendListener.class.getSimpleName()+ ".onFailure", "Get Velmetor Letter IDs failed: " + errmsg);
                    loading = false;
                    setEmptyViewVisible(mails != null && mails.size() == 0);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onSuccess(UserVMailList getVMails) {
                // Normal page path: first release whichever show-older button started this load.
                if (!scrollToTop) {
                    // Release the bottom load more bar
                    if (loadingOlder && (mails == null || mails.size() == 0)) {
                        // With an empty list the top button is the one that was tapped; otherwise
                        // the footer button is reset and removed.
                        topShowOlderButton.setState(ShowOlderButton.ViewState.normal);
                    } else {
                        footerShowOlderButton.setState(ShowOlderButton.ViewState.normal);
                        setFooterVisible(false);
                    }

                    // Neither loaded nor received mails means the list is truly empty.
                    if ((mails == null || mails.size() == 0) && (getVMails == null || getVMails.size() == 0)) {
                        clearMails();
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                        // Id 0 asks for the newest page, so the old list is dropped and the reply
                        // replaces it. Paging to older mails is allowed again.
                        if (firstMailId == 0) {
                            clearMails();
                            endOfList = false;
                        }
                        // A non-empty reply is merged and the display copy is rebuilt.
                        if (getVMails != null && getVMails.size() != 0) {
                            appendMails(getVMails);
                            refreshDisplayedMails();
                        } else {
                            // An empty reply after a scroll load shows the footer so the user can
                            // ask for older mails; an empty reply to an older-page request marks
                            // the end of the list.
                            if (!loadingOlder) {
                                setFooterVisible(true);
                            } else {
                                endOfList = true;
                                Toast.makeText(activity, getString(R.string.no_more_velmetor_message), Toast.LENGTH_LONG).show();
                                setFooterVisible(false);
                            }
                        }
                    }
                } else {
                    // Refresh path: new authorization codes and expiry times are copied onto
                    // loaded mails that have the same id.
                    if (mails != null && null != mails) {
                        for (JPayUserVMail userVMail : (Iterable<JPayUserVMail>) getVMails) {
                            for (JPayUserVMail mail : (Iterable<JPayUserVMail>) mails) {
                                if (mail.mailId == userVMail.mailId) {
                                    mail.authorizationCode = userVMail.authorizationCode;
                                    mail.authorizationExpiry = userVMail.authorizationExpiry;
                                }
                            }
                        }
                        // Example: expired mail 80 with retryCount 2 reaches here; its code is
                        // updated, retryCount becomes 1 and the download is tried with 1. The
                        // return skips the dialog hide below, since it already happened.
                        for (JPayUserVMail mail : (Iterable<JPayUserVMail>) mails) {
                            if (mail.mailId == firstMailId) {
                                if (activity != null) {
                                    ((VelmetorActivity) activity).hideProgressDialog();
                                }
                                loading = false;
                                --retryCount;
                                startDownloadMail(mail, retryCount, false);
                                return;
                            }
                        }
                    }

                    // If the mail is no longer in the list there is nothing to retry, so the
                    // budget is restored for the next attempt.
                    resetRetryCount();
                }
                //Stop loading dialog
                if (activity != null) {
                    ((VelmetorActivity) activity).hideProgressDialog();
                }
                loading = false;
            }
        };

        // If firstMailId is not found among the loaded mails, the request starts from firstMailId
        // itself.
        long mailId = firstMailId;

        // The server returns mails after the given id. Starting from the mail just before it makes
        // the reply include the mail itself. Example: for the list ids [90, 80, 70] and
        // firstMailId 80, the request starts at 90. For the first mail, i is 0 and 0 is sent, so
        // the reply starts from the newest.
        if (scrollToTop && mails != null && mails.size() > 0) {
            // Request from the mail listed just before the given one
            for (int i = 0; i < mails.size(); i++) {
                if (firstMailId == ((JPayUserVMail) mails.get(i)).mailId) {
                    mailId = i == 0 ? 0 : ((JPayUserVMail) mails.get(i - 1)).mailId;
                    break;
                }
            }
        }

        // Stores a monotonic System.nanoTime value, not wall-clock time, in shared state.
        AppState.lastVelmetorFetchTime = System.nanoTime();
        if (getActivity() != null) {
            ((VelmetorActivity) getActivity()).showLoading("", getString(R.string.loading), true);
        }
        // A page size of -1 becomes 5; loadingOlder is sent so the task knows this is an
        // older-page request.
        SendVelmetorTask task = new SendVelmetorTask(velmetorListener, mailId, mailsPerRequest == -1 ? 5 : mailsPerRequest, loadingOlder, Session2.userProfile.userId,  AppState.currentOffender.inmateUniqueId, activity);
        task.execute(new String[0]);
    }

    /**
     * The adapter keeps this exact list instance, which is why refreshDisplayedMails clears and
     * refills it instead of replacing it.
     */
    private void createAdapter() {
        displayedMails = new ArrayList();
        adapter = new VelmetorListAdapter(activity, this, displayedMails, () -> sendServerMaintainEvent());
    }

    private void onDeleteConfirmed(int position ,JPayUserVMail vMail, boolean yes) {
        if (yes) {
            deleteVelmetorOnServer(position,vMail);
        }
    }

    /**
     * Clearing the field makes the next showDeleteConfirm build a new dialog.
     */
    private void onDeleteDialogDismissed(DialogInterface dialog) {
        deleteDialog = null;
    }

    private static void sendServerMaintainEvent() {
        // Same event name as the one MarkVelmetorReadTask posts on maintenance.
        AppUtils.postEvent(new Event("push.event.server.maintain", null));
    }

    /**
     * The top button asks for the newest page, treated as an older-mail load.
     */
    private void onShowOlderClicked(View view) {
        topShowOlderButton.setState(ShowOlderButton.ViewState.loading);
        loadOlderMails(0);
    }

    /**
     * The footer button pages on from the last loaded mail, or from the start when nothing is
     * loaded.
     */
    private void onFooterShowOlderClicked(View view) {
        footerShowOlderButton.setState(ShowOlderButton.ViewState.loading);

        if (mails != null && mails.size() > 0) {
            loadOlderMails(((JPayUserVMail) this.mails.get(this.mails.size() - 1)).mailId);
        } else {
            loadOlderMails(0);
        }
    }

    private void showRetrieveError() {
        Toast.makeText(activity, getString(R.string.unableToRetrieveVelmetor), Toast.LENGTH_LONG).show();
    }

    /**
     * Moves the list to the first row.
     */
    private void scrollToTop() {
        listView.requestFocusFromTouch();
        listView.setSelection(0);
    }

    /**
     * The footer is added only when AppUtils.isListFull reports that the rows fill the list.
     */
    private void showFooterIfListFull() {
        if (AppUtils.isListFull(listView)) {
            setFooterVisible(true);
        }
    }

    /**
     * Loads older messages from the server, starting from the defined
     * mail id.
     *
     * @param mailId - the mail id to load the messages from.
     */
    private void loadOlderMails(long mailId) {
        // loadingOlder stays true after this, until reloadMails clears it.
        loadingOlder = true;
        loadMails(mailId, false);
    }

    public static VelmetorListFragment newInstance() {
        return new VelmetorListFragment();
    }

    /**
     * Rebuilds displayedMails in place from mails and attaches a day label and a time label to
     * each mail.
     */
    private void refreshDisplayedMails() {
        if (mails == null) {
            return;
        }

        if (displayedMails == null) {
            displayedMails = new ArrayList();
        } else {
            displayedMails.clear();
        }

        // Dates older than yesterday are labelled month/day/two-digit year.
        SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yy");
        if (mails == null) {
            return;
        }
        for (int x = 0; x < mails.size(); x++) {
            JPayUserVMail mail = (JPayUserVMail) mails.get(x);
            try {
                Date dateObj = AppUtils.parseDate(mail.date);
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateObj);

                String period = "";
                switch (cal.get(Calendar.AM_PM)) {
                    case Calendar.AM:
                        period = "AM";
                        break;
                    case Calendar.PM:
                        period = "PM";
                        break;
                }

                // Builds a 12-hour time with zero-padded minutes. Example: 13:05 gives HOUR 1 and
                // "1:05 PM"; 00:07 gives HOUR 0, shown as "12:07 AM".
                int hour = cal.get(Calendar.HOUR);
                if (hour == 0) {
                    hour = 12;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(hour).append(":");
                if (cal.get(Calendar.MINUTE) >= 10) {
                    sb.append(cal.get(Calendar.MINUTE));
                } else {
                    sb.append("0").append(cal.get(Calendar.MINUTE));
                }
                sb.append(" ").append(period);

                String thumbUrl = null;
                String thumbTitle = null;
                // The day label is "Today", "Yesterday" or the formatted date; the time text is
                // the same in all three cases.
                if (DateUtils.isToday(cal.getTimeInMillis())) {
                    thumbTitle = "Today";
                    thumbUrl = sb.toString();
                } else if (AppUtils.isYesterday(cal)) {
                    thumbTitle = "Yesterday";
                    thumbUrl = sb.toString();
                } else {
                    thumbTitle = curFormater.format(dateObj);
                    thumbUrl = sb.toString();
                }

                // The day label is stored with setAuthToken and the time with setMailUrl. If
                // parsing fails, the mail is still listed without new labels.
                mail.setAuthToken(thumbTitle);
                mail.setMailUrl(thumbUrl);
            } catch (Exception e) {
                Logger.error(e);
            }

            // The offender's first name is stored on every mail through setThumbUrl, when an
            // offender is set.
            if (null != AppState.currentOffender) {
                mail.setThumbUrl(AppState.currentOffender.firstName);
            }
            displayedMails.add(mail);
        }

        // The adapter is updated only once the view exists.
        if (listView != null) {
            adapter.setItems(displayedMails);

            // The scroll and the footer check are posted so they run after the list has laid out
            // the new rows.
            if (scrollToTopPending) {
                this.listView.clearFocus();
                this.listView.post(() -> scrollToTop());
                scrollToTopPending = false;
            }

            listView.post(() -> showFooterIfListFull());
        }
    }

    /**
     * Does nothing when detached; a layout without the coordinator view is a programming error, so
     * it throws.
     */
    public void showSnackbar(CharSequence text) {
        if (getActivity() == null) return;
        if (coordinatorLayout != null) {
            AppUtils.showSnackbar(coordinatorLayout, text);
        } else {
            throw new IllegalStateException("You have to define the coordinator layout in your xml and initial it in your view before using the snackbar");
        }
    }

    /**
     * Clears the list object in place; appendMails may have adopted a reply list directly as
     * mails.
     */
    public void clearMails() {
        if (mails != null) {
            mails.clear();
        }
    }

    /**
     * Shows a confirmation dialog to the user before deleting a velmetor mail
     */
    public void showDeleteConfirm(final int position, final JPayUserVMail mail) {
        // The dialog is reused while it is open, but the listener is rebound on each call so it
        // acts on the current position and mail.
        final String TAG_DELETE_DIALOG = activity.getString(R.string.deleteVelmetor);

        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(activity, TAG_DELETE_DIALOG, "", false,
                    VelmetorListFragment.this);
        }

        deleteDialog.setMessage(TAG_DELETE_DIALOG, "");
        deleteDialog.setListener(yes -> onDeleteConfirmed(position, mail, yes));
        deleteDialog.setOnDismissListener(dialog -> onDeleteDialogDismissed(dialog));
        deleteDialog.show();
    }

    /**
     * Deletes a velmetor mail on the server and, if successful, will remove it from list view
     */
    public void deleteVelmetorOnServer(final int position, final JPayUserVMail mail) {
        // The delete request needs the user id, so without a profile the request is only logged
        // and skipped.
        if (null == Session2.userProfile) {
            AppUtils.logError(getContext(), VelmetorListFragment.class.getSimpleName(), "deleteVelmetorOnServer", "Somehow the CurrentUser is null, could be clean somewhere (not in the code)");
            return;
        }
        // On success the row is removed by position from the display copy, and the mail with the
        // same id is removed from mails along with its local files.
        deleteListener = new DeleteInmateTask.DeleteInmateListener() {
            @Override
            public void onSuccess() {
                if (activity != null) {
                    ((VelmetorActivity) activity).hideProgressDialog();
                }
                System.out.println("OnDeleteResponseListener - success...");
                // The position is checked again because the list may have changed while the dialog
                // was open.
                if (displayedMails != null && position < displayedMails.size()) {
                    JPayUserVMail removed = (JPayUserVMail) displayedMails.remove(position);
                    if (removed != null) {
                        for (int i = 0; i < mails.size(); i++) {
                            if (removed.mailId == ((JPayUserVMail) mails.get(i)).mailId) {
                                mails.remove(i);
                                break;
                            }
                        }

                        // Both the cached file and the stored video are removed so a deleted mail
                        // leaves nothing on disk.
                        File cachedFile = AppUtils.getStorageFile(activity, "", removed.getCacheFileName());
                        if (cachedFile != null && cachedFile.exists()){
                            cachedFile.delete();
                        }

                        File velmetorMov = AppUtils.getStorageFile(activity, "VelmeTor", removed.getVideoFileName());
                        if (velmetorMov != null && velmetorMov.exists()){
                            velmetorMov.delete();
                        }

                    }

                    Toast.makeText(activity, activity.getString(R.string.deleted), Toast.LENGTH_LONG).show();
                    adapter.setItems(displayedMails);

                    // Keeps at least five rows when possible. Example: 5 mails, one deleted,
                    // leaves 4, so one more mail after the last id is requested; with none left,
                    // id 0 asks for the newest.
                    if (mails.size() < 5) {
                        //load one more
                        long id = 0;
                        if (mails.size() > 0) {
                            id = ((JPayUserVMail) mails.get(mails.size() - 1)).mailId;
                        }
                        getVelmetorLetterIds(id, false, 1);
                    }
                }
            }

            // No-network and timeout errors show a connection error; any other error only hides
            // the dialog.
            @Override
            public void onError(ServiceError err) {
                try {
                    if (activity != null) {
                        if (err.type != null) {
                            if (err.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                                    || err.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                                ((VelmetorActivity) activity).hideProgressDialog();
                                ((VelmetorActivity) activity).showConnectionError();
                                return;
                            }
                        }
                        ((VelmetorActivity) activity).hideProgressDialog();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

            }

            // A failed delete leaves both lists unchanged and only reports the failure.
            @Override
            public void onFailure(final String errmsg) {
                AppUtils.logError(getContext(), VelmetorListFragment.class.getSimpleName(),DeleteInmateTask.DeleteInmateListener.class.getSimpleName() + ".onFailure" , errmsg);
                if (activity != null) {
                    ((VelmetorActivity) activity).hideProgressDialog();
                }
                Toast.makeText(activity, activity.getString(R.string.unable_to_delete), Toast.LENGTH_SHORT).show();
            }
        };

        if (activity != null) {
            ((VelmetorActivity) activity).showLoading("", activity.getString(R.string.velmetor_deleting), true);
        }
        DeleteInmateTask deleteTask = new DeleteInmateTask(deleteListener, Session2.userProfile.userId, mail.mailId, activity);
        deleteTask.execute(new String[0]);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedState) {
        // The order matters: argument mails first, then the views and the adapter, and
        // loadInitialMails last, because it may touch the list, buttons and empty view.
        View view = inflater.inflate(R.layout.velmetor_list, container, false);
        activity = getActivity();
        listView = view.findViewById(R.id.list);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        Bundle args = getArguments();
        // The arguments are copied only into an empty list and only once; an exception, such as a
        // missing list under the key, is logged.
        if (args != null && !argumentsLoaded) {
            try {
                if (mails == null || mails.size() == 0) {
                    mails = new UserVMailList();
                    ArrayList omails = args
                            .getParcelableArrayList("extra.data.vmail.list");
                    Iterator iter = omails.iterator();
                    while (iter.hasNext()) {
                        JPayUserVMail mail = (JPayUserVMail) iter.next();
                        this.mails.add(mail);
                    }
                    argumentsLoaded = true;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        emptyView = view.findViewById(R.id.ll_empty);

        // Create top show-older button

        topShowOlderButton = view.findViewById(R.id.btn_show_older);
        topShowOlderButton.setOnClickListener(v -> onShowOlderClicked(v));
        topShowOlderButton.setText(getString(R.string.show_older_video));

        // Create list view footer
        footerShowOlderButton = (ShowOlderButton) LayoutInflater.from(getContext())
                .inflate(R.layout.footer_velmetor_list, null, false);
        // The footer is inflated without a parent, and setFooterVisible adds it to or removes it
        // from the list as needed.
        footerShowOlderButton.setText(getString(R.string.show_older_video));

        footerShowOlderButton.setOnClickListener(v -> onFooterShowOlderClicked(v));
        setFooterVisible(false);

        // Each new view sends the "VelmetorList" broadcast again on its next onStart.
        broadcastPending = true;

        // The adapter must exist before loadInitialMails, because refreshDisplayedMails calls
        // setItems on it.
        createAdapter();
        listView.setAdapter(adapter);

        // add the scroll listener
        listView.setOnScrollListener(endlessScrollListener);

        loadInitialMails();
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears both lists and the image memory cache and resets the activity title and dialog.
        super.onDestroy();

        if (displayedMails != null) displayedMails.clear();
        clearMails();

        ImageLoader.getInstance().clearMemoryCache();

        if (null != activity) {
            ((VelmetorActivity) activity).setTitleText("");

            ((VelmetorActivity) activity).hideProgressDialog();
        }

        System.gc();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes so it does not outlive its window.
        if (deleteDialog != null) deleteDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each resolved receiver overwrites the component, so the intent ends up aimed at the last
        // one found; with none it stays implicit. Only receivers holding the given permission
        // receive it.
        if (broadcastPending) {
            Intent intent = new Intent("VelmetorList");
            PackageManager pm = getActivity().getApplication()
                    .getPackageManager();
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
            for (ResolveInfo resolveInfo : receivers) {
                String packageName = resolveInfo.activityInfo.packageName;
                intent.setComponent(new ComponentName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name));
                intent.setPackage(packageName);
            }
            activity.sendBroadcast(intent,
                    "com.renlatro.jpaymobileapp.velmetor.permission");
            // Cleared so later starts do not resend it.
            broadcastPending = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is "first last", or empty when the first name is missing.
        if (null != activity && null != AppState.currentOffender) {
            String title = "";
            if (!AppUtils.isNullOrEmpty(AppState.currentOffender.firstName)) {
                title = AppState.currentOffender.firstName + " " + (AppUtils.isNullOrEmpty(AppState.currentOffender.lastName) ? "" : AppState.currentOffender.lastName);
            }
            ((VelmetorActivity) activity).setTitleText(title);
        }
    }

    public void playVelmetor(JPayUserVMail mail) {
        // The player gets the file path and the mail itself; the result comes back to the activity
        // under request code 1.
        Intent intent = new Intent(activity, VideoPlayer.class);
        intent.putExtra("extra.video.player.play.file.path", mail.getPlayFilePath());
        intent.putExtra("extra.video.player.playing.letter.id", mail);
        // The read state is changed locally at once and the row is redrawn without waiting for the
        // server; MarkVelmetorReadTask only logs its outcome.
        if (mail.readStatus == 0) {
            // Mark the velmetor as read
            MarkVelmetorReadTask task = new MarkVelmetorReadTask(mail);
            task.execute(new Void[0]);
            mail.readStatus = 1;
            adapter.notifyItemChanged(mail);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Plays the mail if its file is already stored, otherwise downloads it while retry is above 0.
     * An expired authorization is refreshed first through the scrollToTop path of
     * getVelmetorLetterIds. display=true starts a fresh attempt with 2 retries.
     */
    public void startDownloadMail(final JPayUserVMail mail, int retry, boolean display) {

        // On API 29 and lower, storage access needs the write permission, so without it a snackbar
        // is shown and nothing starts.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((VelmetorActivity) getActivity()).showSnackbar("You need to enable Storage permission in Settings/Apps/Acme Mobile/Permissions in order to play videograms");
            return;
        }

        // A user-started play gets a fresh budget of 2.
        if (display) {
            resetRetryCount();
            retry = 2;
        }

        // A stored file is looked up by the sanitized video name with ".mp4"; if present, it is
        // decrypted without downloading.
        File file = AppUtils.getStorageFile(activity, "VelmeTor", AppUtils.sanitizeFileName(mail.videoName) + ".mp4");

        if (file != null && file.exists()) {
            startDecryptTask(mail, file.getAbsolutePath());
        } else {
            // retry is the budget given by the caller, so a chain stops once a caller passes 0.
            if (retry > 0) {
                // An expired code cannot download, so the code is refreshed first; the refresh
                // then calls back here with the budget reduced by one.
                if (!mail.isAuthorizationExpired()) {
                    downloadVelmetor(mail);
                } else {
                    getVelmetorLetterIds(mail.mailId, true, -1);
                }
            } else {
                // Run on the UI thread because this may be reached from task callbacks.
                activity.runOnUiThread(() -> showRetrieveError());
            }
        }
    }

    public void setBroadcastPending(Boolean broadcastPending) {
        this.broadcastPending = broadcastPending;
    }

    public void reloadMails() {
        // Requests the newest page, scrolls to the top once it is shown, and clears loadingOlder
        // so an empty reply shows the footer instead of ending the list.
        scrollToTopPending = true;
        loadingOlder = false;
        getVelmetorLetterIds(0, false, -1);
    }

    public void notifyListChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Restores the budget used by startDownloadMail and the decrypt retry.
     */
    public void resetRetryCount() {
        this.retryCount = 2;
    }

    public void appendMails(UserVMailList newMails) {
        // An empty reply changes nothing; with an empty list, the reply list object itself becomes
        // mails.
        if (null != newMails && newMails.size() >= 1) {
            if (null != mails && mails.size() >= 1) {
                // A reply ending on the same id as the loaded list is treated as already merged.
                // Example: loaded mails end with 70; a reply [60, 50] is appended, but a reply
                // ending with 70 is ignored.
                if (((JPayUserVMail) this.mails.get(mails.size() - 1)).mailId != ((JPayUserVMail) newMails.get(newMails.size() - 1)).mailId) {
                    this.mails.addAll(newMails);
                }
            } else {
                this.mails = newMails;
            }

        }
    }


    /**
     * Tells the server a velmetor was read. The result is only logged, and the list is not
     * changed on failure.
     */
    public class MarkVelmetorReadTask extends Task2 {
        /**
         * Raw reply from the server call, kept after runMarkRead finishes.
         */
        Vector responses;
        private final String logTag = "MarkVelmeTorReadTask";
        private final JPayUserVMail mail;
        /**
         * Stays false unless the first reply element reports success.
         */
        boolean markedRead = false;

        // Dependencies
        private final EMessageSoapClient apiClient = new EMessageSoapClient();
        /**
         * Request helper passed to the client call along with the user and mail ids.
         */
        private final SoapRequest dataHelper = new SoapRequest();

        public MarkVelmetorReadTask(final JPayUserVMail mail) {
            super();
            this.mail = mail;
        }

        /**
         * Returns a new task for the same mail, with no reply state carried over.
         */
        @Override
        public Task2 copy() {
            return new MarkVelmetorReadTask(mail);
        }

        /**
         * A null or empty reply leaves markedRead false.
         */
        private void parseResponses(Vector vec) {

            if (vec == null) {
                return;
            }

            if (vec.size() > 0) {
                markedRead = new WsResult((org.ksoap2.serialization.SoapObject) vec.get(0)).success;
            }
        }

        @Override
        protected Object doWork(Object... parms) {
            return (runMarkRead((Void[]) parms));
        }

        /**
         * A null mail is only logged and no request is made.
         */
        protected Object runMarkRead(Void... params) {

            if (mail == null) {
                Logger.warn(logTag, "Attachment was null");
                return null;
            }

            // A 401 posts an event carrying this task and its parameters and then cancels; a
            // maintenance reply posts the maintenance event and cancels too.
            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

                @Override
                public Object call() throws ServerMaintainException, IOException,
                        XmlPullParserException {

                    return apiClient.retriveCustomerEmailDetails(dataHelper, Session2.userProfile.userId, mail.mailId, false, AppUtils.getAuthHeader());
                }

                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error",
                            new Object[]{false, MarkVelmetorReadTask.this, params}));
                    MarkVelmetorReadTask.this.cancel(true);
                }

                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    MarkVelmetorReadTask.this.cancel(true);
                }
            });

            // The reply is parsed here on the worker path; the method returns null either way, so
            // only markedRead carries the outcome.
            responses = (Vector) call.execute();
            parseResponses(responses);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if (o instanceof ServiceError) {
                return;
            }

            // The outcome is only logged; a false result does not undo the local read state set in
            // playVelmetor.
            Logger.warn(logTag, "Marking letter as read is " + Boolean.toString(markedRead));
        }
    }

}
