/*
 * Shows a confirmation popup with the current customer's name and ID and the stamp counts for a
 * send. The constructor derives the prepaid count, inflates the layout and hands it to bindViews.
 * bindViews fills every field, hides the prepaid and total rows when stamps are disabled, installs
 * the view and sets the window width.
 */
package app.velmetor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.config.BaseDialog;

import com.brisk.jpay.R;

import app.util.AppState;

public class VelmetorConfirmDialog extends BaseDialog {
    private TextView contactName;
    private TextView contactId;
    private TextView stamps;
    private TextView prepaid;
    private TextView total;
    private TextView prepaidLabel;
    private TextView totalLabel;
    private int usedStamps;
    private int prepaidStamps;
    private int totalStamps;

    public VelmetorConfirmDialog( Context context, int stampsUsed, int stampsTotal ) {
        super( context, R.style.DialogTheme );
        this.usedStamps = stampsUsed;
        this.totalStamps = stampsTotal;
        // Prepaid is the amount by which the total exceeds the used count: total 5 and used 2 give
        // 3, and a used count above the total gives a negative number.
        this.prepaidStamps = totalStamps - usedStamps;

        View view = getLayoutInflater().inflate( R.layout.dialog_velmetor_confirm, null );
        bindViews( view );
    }

    private void bindViews( View view ) {
        contactName = (TextView)view.findViewById( R.id.textViewVideoContact );
        contactId = (TextView)view.findViewById( R.id.textViewVideoContactId );
        stamps = (TextView)view.findViewById( R.id.textViewVideoStamps );
        prepaid = (TextView)view.findViewById( R.id.textViewVideoPrepaid );
        total = (TextView)view.findViewById( R.id.textViewVideoTotal );
        prepaidLabel = (TextView)view.findViewById( R.id.textViewVideoPrepaidLabel );
        totalLabel = (TextView)view.findViewById( R.id.textViewVideoTotalLabel );


        // AppState.customer is read without a null check, so it must be set before the dialog is
        // built.
        String name = AppState.customer.firstName + " " + AppState.customer.lastName;
        contactName.setText( name );
        contactId.setText( AppState.customer.getOffenderId() );

        // Only counts above one get the plural, so 0 and 1 read "Stamp" and 2 reads "2 Stamps".
        String s = "Stamp";
        if (usedStamps > 1) s += "s";
        stamps.setText(usedStamps + " " + s);
        if (AppState.stampsEnabled) {
            s = "Stamp";
            if ( prepaidStamps > 1 )s += "s";
            prepaid.setText( prepaidStamps + " " + s );
            s = "Stamp";
            if ( totalStamps > 1 ) s += "s";
            total.setText( totalStamps + " " + s );
        }
        else {
            prepaid.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
            prepaidLabel.setVisibility(View.GONE);
            totalLabel.setVisibility(View.GONE);
        }


        setContentView( view );

        // Converts 310dp to pixels, rounded to the nearest pixel: at density 2.0 this is 620.5,
        // which the cast makes 620. The height -2 is WRAP_CONTENT.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int width = (int)( 310 * scale + 0.5f );// 310dp
        getWindow().setLayout( width, -2 );
    }
}
