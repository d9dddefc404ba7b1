/*
 * Shows a restriction screen whose text depends on two flags passed at creation. newInstance
 * stores the flags in the arguments, and onCreate reads them back. onCreateView then picks the
 * message, while onViewCreated and onDestroy set and clear the host activity's title from the
 * current customer's name.
 */
package app.velmetor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;

import app.util.AppState;
import app.util.AppUtils;

public class VelmetorRestrictedFragment extends Fragment {

    private boolean customerRestricted;
    private boolean inmateRestricted;

    /**
     * The flags travel in the arguments Bundle, so a recreated fragment reads the same values.
     */
    public static VelmetorRestrictedFragment newInstance( boolean isCustomerRestricted, boolean isInmateRestricted ) {
        VelmetorRestrictedFragment f = new VelmetorRestrictedFragment();
        Bundle args = new Bundle();
        args.putBoolean( "extra.frag.vg.customer.restricted", isCustomerRestricted );
        args.putBoolean( "extra.frag.vg.inmate.restricted", isInmateRestricted );
        f.setArguments( args );
        return f;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // get the data for screen.
        if( getArguments() != null && getArguments().size() > 0 ) {
            customerRestricted = getArguments().getBoolean( "extra.frag.vg.customer.restricted" );
            inmateRestricted = getArguments().getBoolean( "extra.frag.vg.inmate.restricted" );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.fragment_video_grams_restricted, container, false );

        // Only a restricted inmate with an unrestricted customer replaces the text; every other
        // combination shows the layout's default message.
        if( !customerRestricted && inmateRestricted ) {
            ( (TextView)view.findViewById( R.id.txt_content ) ).setText( getString( R.string.vg_inmate_restricted_message ) );
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the title set in onViewCreated; casting assumes the host is a VelmetorActivity.
        if( getActivity() != null ) {
            ( (VelmetorActivity)getActivity() ).setTitleText( "" );
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // The title is empty when the first name is empty. Otherwise it is the first name, a space
        // and the last name if there is one, so "Ana" with no last name gives "Ana ".
        if( getActivity() != null && AppState.customer != null ) {
            ( (VelmetorActivity)getActivity() ).setTitleText(
                    AppUtils.isEmpty( AppState.customer.firstName )
                            ? ""
                            : AppState.customer.firstName + " "
                            + ( AppUtils.isEmpty( AppState.customer.lastName )
                            ? ""
                            : AppState.customer.lastName ) );
        }
    }
}
