/*
 * Displays a fixed layout, with no arguments or logic.
 */
package app.velmetor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brisk.jpay.R;

public class VelmetorUnavailableFragment extends Fragment {
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // With a null root, the layout's own layout_ attributes on its top view are not applied.
        return inflater.inflate( R.layout.fragment_velmetor_not_available, null );
    }
}
