/*
 * Shows a selectable list of relationship names for a chosen inmate. newInstance checks its inputs
 * and stores them under string keys, and onCreateView reads them back into the controller's
 * setInmateData. updateRelationships posts the list to the UI thread, where showRelationships
 * creates the adapter once and afterwards only replaces its items. A tap checks the network, marks
 * the tapped row as selected and passes the selected string to the controller.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.adapter.SelectableStringAdapter;
import app.binding.SelectRelationshipViewBinding;
import app.presenter.InmateInfoPresenter;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

public class RelationshipFragment extends BaseMvcFragment<InmateInfoPresenter> {
    private SelectableStringAdapter adapter;
    private SelectRelationshipViewBinding binding;

    public static RelationshipFragment newInstance(JPayInmateInfo inmate, ArrayList<String> list, String username, String password, int user_id, ScreenId next, String tempId) {
        RelationshipFragment regFrag = new RelationshipFragment();
        try {
            Bundle bundle = new Bundle();
            // A missing inmate or an empty or null list throws before anything is stored, so the
            // exception is logged and the fragment is returned without arguments, and onCreateView
            // skips setInmateData.
            if (inmate == null || list == null || list.size() == 0) {
                throw new UserDataException("JRegisterRelationShipFragmentView", "Selected inmate or relationships is missing!!!");
            }
            bundle.putParcelable("key.selected.inmate", inmate);
            bundle.putStringArrayList("key.relation.ship", list);
            // When next is null no screen index is stored, and onCreateView passes null on.
            if (next != null) {
                // The screen is stored as its ordinal and turned back into a ScreenId with
                // ScreenId.values(), so reordering the enum constants changes which screen a
                // stored value means.
                bundle.putInt("extra.move.screen.for.result", next.ordinal());
            }
            bundle.putString("username.key", username);
            bundle.putString("password.key", password);
            // Stored only when positive; when absent, getInt in onCreateView returns 0.
            if (user_id > 0) {
                bundle.putInt("user.id.key", user_id);
            }
            if (!AppUtils.isNullOrEmpty(tempId)) {
                bundle.putString("snap.n.send.key", tempId);
            }
            regFrag.setArguments(bundle);
        } catch (UserDataException e) {
            Logger.logException(e);
        }
        return regFrag;
    }

    public void updateRelationships(ArrayList<String> relationships) {
        AppUtils.runOnUiThread(() -> showRelationships(relationships));
    }

    private void onItemClicked(View view) {
        // Without a network the tap changes nothing, not even the highlighted row.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            showNoInternetDialog();
            return;
        }
        // Maps the clicked row view back to its list position, which becomes the adapter's
        // selected position.
        int position = this.binding.lvRelationship.getPositionForView(view);
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
        this.controller.onPhotoSelected(this.adapter.getSelectedItem());
    }

    private void showRelationships(ArrayList<String> relationships) {
        // The binding is null after onDestroyView, so an update posted after that is dropped.
        if (this.binding == null) {
            return;
        }
        if (this.adapter == null) {
            // The first call builds the adapter around the given list and returns without calling
            // replaceItems.
            this.adapter = new SelectableStringAdapter(relationships, getActivity(), view -> onItemClicked(view));
            this.binding.lvRelationship.setAdapter(this.adapter);
            return;
        }
        // The adapter field outlives the view, so a newly created ListView must get the existing
        // adapter set again before items are replaced.
        if (this.binding.lvRelationship.getAdapter() == null) {
            this.binding.lvRelationship.setAdapter(this.adapter);
        }
        this.adapter.replaceItems(relationships);
    }

    @Override
    protected InmateInfoPresenter createController() {
        return new InmateInfoPresenter();
    }

    @Override
    protected void onTransitionIn() {
        this.controller.showPhotos();
    }

    // Menu entry: tag, target screen, fragment and three boolean flags
    public Object[] buildRegisterInmateMenu(JPayInmateInfo selectedInmate, String email, String phone, int postalCode, String firstName, ScreenId lastName, String isIndividual) {
        // Register-inmate entry with flags true, true, false; all seven arguments go to
        // InmateInfoFragment.newInstance in the same order.
        return new Object[]{"menu.register", ScreenId.RegisterInmateInfo, InmateInfoFragment.newInstance(selectedInmate, email, phone, postalCode, firstName, lastName, isIndividual), true, true, false};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = SelectRelationshipViewBinding.inflate(inflater, container, false);
        RelativeLayout rv = this.binding.getRoot();
        if (getArguments() != null) {
            Bundle args = getArguments();
            String name = args.getString("username.key");
            String phone = args.getString("password.key");
            int postalCode = args.getInt("user.id.key");
            String tempId = args.getString("snap.n.send.key");
            // The screen is rebuilt only when newInstance stored one; otherwise null is passed on.
            ScreenId nextScreen = args.containsKey("extra.move.screen.for.result")
                    ? ScreenId.values()[args.getInt("extra.move.screen.for.result")] : null;
            // The values read above go to setInmateData in the same order newInstance stored them.
            this.controller.setInmateData((JPayInmateInfo) args.getParcelable("key.selected.inmate"), args.getStringArrayList("key.relation.ship"), name, phone, postalCode, nextScreen, tempId);
        }
        bindCoordinatorLayout(rv);
        return rv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
    }
}
