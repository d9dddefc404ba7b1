/*
 * Base for the email screens. It builds a folder spinner whose five entries map by position to
 * Inbox, Sent, Compose, Draft and Stamps, and it routes moves between email screens through
 * navigateTo, which pushes the new fragment onto the main activity under the "menu.email" key. A
 * spinner pick navigates only after enableSelectionNavigation has set the one-shot flag, which
 * FolderSpinnerListener reads and clears through the static accessors. Subclasses report where
 * they are through getCurrentFolder, can veto moves with canNavigate, and can hang a view in the
 * layout's footer.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.SpinnerAlwaysTrigger;
import com.renlatro.jpaymobileapp.exception.BrokenFlowException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.ui.EmailFolderDialog;

import app.model.BaseSoapObject;

import app.presenter.NotificationScreen;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import cache.CachePrefs;

public abstract class EmailBaseFragment<C extends NotificationScreen> extends NotificationMenuFragment<C> {
    /**
     * Created lazily on the first Sent navigation that needs the alert, then reused.
     */
    private EmailFolderDialog sentFolderDialog;
    /**
     * Built by setupSpinner, and its order is the position contract FolderSpinnerListener relies
     * on (0 is Inbox through 4 is Stamps). It stays null until setupSpinner succeeds, and the
     * listener treats null as "do not navigate".
     */
    private List folderNames = null;
    private ArrayAdapter spinnerAdapter = null;
    // When set, the next spinner selection navigates to the chosen folder.
    private boolean navigateOnSelection = false;
    protected SpinnerAlwaysTrigger spinner;

    /**
     * These package-level accessors let FolderSpinnerListener read and clear the fragment's
     * private state without exposing it publicly.
     */
    static boolean shouldNavigate(EmailBaseFragment fragment) {
        return fragment.navigateOnSelection;
    }

    static List getFolderNames(EmailBaseFragment fragment) {
        return fragment.folderNames;
    }

    static void setNavigateOnSelection(EmailBaseFragment fragment, boolean newValue) {
        fragment.navigateOnSelection = newValue;
    }

    /**
     * Returns null when the layout has no view with the footer id.
     */
    private FrameLayout findFooter(View view) {
        View footerView = view.findViewById(R.id.footer);
        if (footerView != null) {
            return (FrameLayout) footerView;
        }
        return null;
    }

    private void setupSpinnerListener() {
        this.spinner.setOnItemSelectedListener(new FolderSpinnerListener(this));
    }

    /**
     * navigateTo calls this hook before any push. The default allows every move, and an override
     * that returns false cancels the navigation silently.
     */
    protected boolean canNavigate(ScreenId screenId, Object[] args) {
        return true;
    }

    /**
     * Passes no params, so Read_Inbox, Read_Sent and Reply never push from here, because those
     * cases require params.
     */
    protected void navigateToFolder(ScreenId screen) {
        navigateTo(screen, null);
    }

    /**
     * The flag is one-shot: FolderSpinnerListener clears it after handling a single selection, so
     * this must be called again before each spinner pick that should navigate.
     */
    protected void enableSelectionNavigation() {
        this.navigateOnSelection = true;
    }

    /**
     * Inflates with a null parent and adds the view to the footer at full width and action-bar
     * height. Without an attached activity it logs a BrokenFlowException carrying the current
     * folder and the activity group, then returns null, so callers must handle a null result.
     */
    protected View inflateIntoFooter(View v, int resource) {
        if (getActivity() != null) {
            ViewGroup footer = findFooter(v);
            View result = LayoutInflater.from(getActivity()).inflate(resource, null);
            footer.addView(result, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.actionbar_compat_height)));
            return result;
        }
        try {
            throw new BrokenFlowException(getCurrentFolder().toString(), ((NotificationScreen) this.controller).getActivityGroup());
        } catch (BrokenFlowException brokenFlowException) {
            Logger.logException(brokenFlowException);
            return null;
        }
    }

    /**
     * Does nothing when the target equals getCurrentFolder, when canNavigate refuses, or when the
     * fragment has no activity. Read_Inbox and Read_Sent expect params of {message object,
     * Boolean}, Reply expects {Boolean, LimitedOffender}, and the other screens ignore params.
     */
    protected void navigateTo(ScreenId screen, Object[] params) {
        if (getCurrentFolder() == screen) {
            return;
        }
        boolean isAllowed = canNavigate(screen, params);
        if (!isAllowed) {
            return;
        }
        switch (screen) {
            case Inbox:
                if (getActivity() != null) {
                    MailboxFragment inbox = MailboxFragment.newInstance(true, false);
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.Inbox, inbox, true, true, "Inbox", true);
                    return;
                }
                return;
            case Sent:
                if (getActivity() != null) {
                    MailboxFragment sent = MailboxFragment.newInstance(false, false);
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.Sent, sent, true, true, "Sent", true);
                    // The alert is shown only after the Sent screen has been pushed and only while
                    // the preference is enabled. The dialog is marked don't-show-again before it
                    // is displayed.
                    if (CachePrefs.isEmailSentFolderAlertEnabled(getActivity())) {
                        if (this.sentFolderDialog == null) {
                            this.sentFolderDialog = EmailFolderDialog.getInstance();
                        }
                        this.sentFolderDialog.setDontShowAgain(true);
                        this.sentFolderDialog.show(getFragmentManager(), EmailFolderDialog.class.getSimpleName());
                        return;
                    }
                    return;
                }
                return;
            case Compose:
                if (getActivity() != null) {
                    EmailComposeFragment compose = EmailComposeFragment.newInstance(false, false, null);
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.Compose, compose, true, true, "Compose", true);
                    return;
                }
                return;
            case Draft:
                if (getActivity() != null) {
                    EmailComposeFragment draft = EmailComposeFragment.newInstance(false, true, null);
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.Draft, draft, true, true, "Draft", true);
                    return;
                }
                return;
            case Read_Inbox:
            case Read_Sent:
                if (getActivity() != null && params != null && params.length != 0) {
                    // Both read cases share one pushed screen id, and only the title carries which
                    // one was requested, for example "Read_Sent".
                    EmailDetailFragment detail = EmailDetailFragment.newInstance((BaseSoapObject) params[0], (Boolean) params[1]);
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.Read_Inbox, detail, true, true, screen.toString(), true);
                    return;
                }
                return;
            case Reply:
                if (getActivity() != null && params != null && params.length != 0) {
                    EmailComposeFragment reply = EmailComposeFragment.newInstance((Boolean) params[0], false, (LimitedOffender) params[1]);
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.Reply, reply, true, true, "Reply", true);
                    return;
                }
                return;
            case Stamps:
                if (getActivity() != null) {
                    StampsFragment stamps = new StampsFragment();
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.Stamps, stamps, true, true, "Stamps", true);
                    return;
                }
                return;
            case StampsBalance:
                if (getActivity() != null) {
                    StampsBalanceFragment stampsBalance = new StampsBalanceFragment();
                    ((JPayMainActivity) getActivity()).pushMenu("menu.email", ScreenId.StampsBalance, stampsBalance, true, true, "StampsBalance", true);
                    return;
                }
                return;
            // Screen ids without a case here are ignored.
            default:
                return;
        }
    }

    /**
     * navigateTo uses this to skip moves to the screen already shown, and inflateIntoFooter uses
     * it as the message of the broken-flow report.
     */
    public abstract ScreenId getCurrentFolder();

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return null;
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
    }

    @Override 
    public void onResume() {
        super.onResume();
    }

    /**
     * Skips setup quietly if the view, the activity or the spinner widget is missing, which leaves
     * folderNames null.
     */
    protected void setupSpinner(View v) {
        if (v == null || getActivity() == null) {
            return;
        }
        this.spinner = (SpinnerAlwaysTrigger) v.findViewById(R.id.spinnerLabel);
        if (this.spinner == null) {
            return;
        }
        // This order must stay aligned with the position switch in FolderSpinnerListener, because
        // adding or reordering an entry here changes which screen a position opens.
        this.folderNames = new ArrayList();
        this.folderNames.add(getResources().getString(R.string.menu_email_inbox));
        this.folderNames.add(getResources().getString(R.string.menu_email_sent));
        this.folderNames.add(getResources().getString(R.string.menu_email_compose));
        this.folderNames.add(getResources().getString(R.string.menu_email_draft));
        this.folderNames.add(getResources().getString(R.string.stamps));
        // The closed spinner uses the email title layout, and the open list uses the dropdown
        // layout set on the next line.
        this.spinnerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_text_email_title, this.folderNames);
        this.spinnerAdapter.setDropDownViewResource(R.layout.spinner_email);
        this.spinner.setAdapter(this.spinnerAdapter);
        // The listener is attached in a posted task, so it is added on a later pass of the UI loop
        // rather than while the adapter is being installed.
        this.spinner.post(() -> EmailBaseFragment.this.setupSpinnerListener());
    }
}
