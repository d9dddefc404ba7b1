/*
 * Binds the recurring-transfer list layout to typed view references. inflate builds the view tree
 * from the layout resource and hands its root to bind, which looks up seven required views by id
 * beneath that root and only then passes them, with the root, to the private constructor. An
 * instance therefore exists only when every one of those views was found, so its public fields are
 * all non-null. When one is missing, bind throws a NullPointerException naming the first absent
 * id's resource instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JTouchFeedBackImageButton;
import com.renlatro.jpaymobileapp.common.ui.NewRecurringSavedDialog;

public final class RecurringTransBinding {
    /**
     * Kept private and reached through getRoot, typed as the RelativeLayout that bind cast the
     * root to.
     */
    private final RelativeLayout rootView;

    public final JTouchFeedBackImageButton btnAddRecurring;

    public final CoordinatorLayout coordinatorLayout;

    public final LinearLayout header;

    public final NewRecurringSavedDialog notificationSaveDialog;

    public final ProgressBar pgbRecurringLoading;

    public final RelativeLayout rcvRecurringEmptyView;

    public final RecyclerView rcvRecurringTrans;

    /**
     * Private so the only way to get an instance is through bind, which has already checked every
     * argument for null.
     */
    private RecurringTransBinding(RelativeLayout rootView,
            JTouchFeedBackImageButton btnAddRecurring, CoordinatorLayout coordinatorLayout,
            LinearLayout header, NewRecurringSavedDialog notificationSaveDialog,
            ProgressBar pgbRecurringLoading, RelativeLayout rcvRecurringEmptyView,
            RecyclerView rcvRecurringTrans) {
        this.rootView = rootView;
        this.btnAddRecurring = btnAddRecurring;
        this.coordinatorLayout = coordinatorLayout;
        this.header = header;
        this.notificationSaveDialog = notificationSaveDialog;
        this.pgbRecurringLoading = pgbRecurringLoading;
        this.rcvRecurringEmptyView = rcvRecurringEmptyView;
        this.rcvRecurringTrans = rcvRecurringTrans;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RecurringTransBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, because inflating
        // with attach true would return the parent instead of the layout's own root; the parent
        // still supplies layout parameters, and the root is added by hand below so bind always
        // receives the layout root.
        View root = inflater.inflate(R.layout.recurring_trans_view, parent, false);
        // With attachToParent true, parent must be non-null or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecurringTransBinding bind(View rootView) {
        // Looks up each required child in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.btn_add_recurring;
            // findChildViewById is generic and takes its return type from the variable, so if the
            // layout used another view class for this id the assignment would throw a
            // ClassCastException rather than reach the missing-view error.
            JTouchFeedBackImageButton btnAddRecurring = ViewBindings.findChildViewById(rootView, id);
            if (btnAddRecurring == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.notification_save_dialog;
            NewRecurringSavedDialog notificationSaveDialog = ViewBindings.findChildViewById(rootView, id);
            if (notificationSaveDialog == null) {
                break missingId;
            }

            id = R.id.pgb_recurring_loading;
            ProgressBar pgbRecurringLoading = ViewBindings.findChildViewById(rootView, id);
            if (pgbRecurringLoading == null) {
                break missingId;
            }

            id = R.id.rcv_recurring_empty_view;
            RelativeLayout rcvRecurringEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (rcvRecurringEmptyView == null) {
                break missingId;
            }

            id = R.id.rcv_recurring_trans;
            RecyclerView rcvRecurringTrans = ViewBindings.findChildViewById(rootView, id);
            if (rcvRecurringTrans == null) {
                break missingId;
            }

            // Requires the layout's root to be a RelativeLayout; any other root type fails here
            // with a ClassCastException, after all the lookups have already succeeded.
            return new RecurringTransBinding((RelativeLayout) rootView, btnAddRecurring,
                    coordinatorLayout, header, notificationSaveDialog, pgbRecurringLoading,
                    rcvRecurringEmptyView, rcvRecurringTrans);
        }
        // Reached only through a break, so id holds the first lookup that came back null and later
        // ids are never tried; getResourceName turns it into the resource's full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
