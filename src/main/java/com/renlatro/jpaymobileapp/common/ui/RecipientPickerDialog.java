/*
 * Shows a LookupAdapter of search results in a ListPopupDialog and turns a tap into one of two
 * callbacks. A picked InmateCredits is first matched against the session's known offenders by
 * inmate id and facility; a match is reported as a LimitedOffender through onOffenderPicked,
 * otherwise the raw InmateCredits goes to onItemPicked. Without a user profile a tap logs out
 * instead, and cancelling the dialog calls onDismissRequested.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.model.InmateCredits;
import app.model.LookupResult;
import ui.LookupAdapter;
import app.util.AppUtils;
import app.util.Session2;

import java.util.List;

public class RecipientPickerDialog extends ListPopupDialog {
    private LookupResult items;
    private PickerListener pickerListener;
    private Context context;

    public interface PickerListener {
        public void onDismissRequested();
        public void onItemPicked(InmateCredits inmate);
        public void onOffenderPicked(LimitedOffender offender);
    }

    public RecipientPickerDialog(Context context, LookupResult items, PickerListener listener) {
        super(context, () -> createAdapter(context, items),
            context.getString(R.string.pp_title_dialog_text),
            context.getString(R.string.pp_description_dialog_text));
        pickerListener = listener;
        this.items = items;
        this.context = context;

        // The dismiss handler does nothing; only cancellation, such as a back press, reaches the
        // listener.
        setOnDismissListener(dialogInterface -> onDismissed(dialogInterface));
        setOnCancelListener(dialogInterface -> onCancelled(listener, dialogInterface));
    }

    private static BaseAdapter createAdapter(Context context,LookupResult items) {
        return new LookupAdapter(context, items);
    }

    private static void onDismissed(DialogInterface dialogInterface) {}

    private static void onCancelled(PickerListener listener, DialogInterface dialogInterface) {
        listener.onDismissRequested();
    }

    @Override
    public void onListItemClick(AdapterView listView, View view, int index, long id) {
        // Checked before anything else so a tap after the session has lost its profile logs out
        // instead of using session data.
        if(Session2.userProfile == null) {
            ActionbarActivity.logOut(context);
            dismiss();
            return;
        }

        // With no listener or no items the tap is ignored and the dialog stays open.
        if(pickerListener != null && items != null && items.size() != 0) {
            InmateCredits inmate = (InmateCredits)items.get(index);

            List offenderList = Session2.offenders;
            // Without a session offender list no callback fires; the dialog just closes.
            if(offenderList == null) {
                dismiss();
                return;
            }

            // prefer an already known offender matching the picked inmate and facility
            for(Object offObject: offenderList) {
                LimitedOffender offender = (LimitedOffender)offObject;
                // The id comparison ignores case and needs a non-empty inmate id; the facility id
                // must also equal the offender's agencyId, so the same id at another facility
                // doesn't match.
                if (!AppUtils.isEmpty(inmate.getInmateId()) && inmate.getInmateId().equalsIgnoreCase(offender.getOffenderId()) &&
                    inmate.getFacilityId() == offender.agencyId) {
                    pickerListener.onOffenderPicked(offender);
                    dismiss();
                    return;
                }
            }

            // Reached only when no session offender matched.
            pickerListener.onItemPicked(inmate);
            dismiss();
        }
    }
}
