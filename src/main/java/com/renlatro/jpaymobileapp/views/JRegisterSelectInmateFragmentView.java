/*
 * Shows a list of inmates in a RecyclerView for the user to choose one. Arguments written by
 * newInstanceWithArgs are read in onCreateView and passed to the presenter, which later calls
 * setInmates to fill the list. A row tap records the selected position in the adapter and reports
 * the selected inmate to the presenter. The two menu-entry methods build the fragment for the next
 * screen, either inmate info or relationship selection.
 */
package com.renlatro.jpaymobileapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.adapter.InmateAdapter;
import app.screens.InmateInfoFragment;

import presenters.JRegisterSelectInmatePresenter;

import app.util.AppUtils;

import java.util.ArrayList;

import app.screens.ScreenId;

public class JRegisterSelectInmateFragmentView extends BaseFragment<JRegisterSelectInmatePresenter> {
    @BindView(R.id.lv_inmates)
    RecyclerView lvInmates;

    public static JRegisterSelectInmateFragmentView newInstance(ArrayList<JPayInmateInfo> inmateInfoList) {
        // Empty strings, -1 and nulls make newInstanceWithArgs leave the optional keys out of the
        // bundle.
        return newInstanceWithArgs(inmateInfoList, "", "", -1, null, null);
    }

    public static JRegisterSelectInmateFragmentView newInstanceWithArgs(ArrayList<JPayInmateInfo> inmateInfoList,
                                                                        String username, String password, int userId,
                                                                        ScreenId screenType, String inmateInfoJsonStringToSnapAndSend) {
        JRegisterSelectInmateFragmentView fragment = new JRegisterSelectInmateFragmentView();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("inmate.info.list.key.bundle", inmateInfoList);
        // Optional keys are written only when meaningful; onCreateView falls back to Register for
        // the screen, 0 for userId and null for the snap string.
        if (screenType != null) {
            bundle.putInt("extra.move.screen.for.result", screenType.ordinal());
        }
        bundle.putString("username.key", username);
        bundle.putString("password.key", password);

        // Example: newInstance passes -1, so no user id is stored and onCreateView reads the
        // default 0.
        if (userId > 0) {
            bundle.putInt("user.id.key", userId);
        }

        if (!AppUtils.isEmpty(inmateInfoJsonStringToSnapAndSend)) {
            bundle.putString("snap.n.send.key", inmateInfoJsonStringToSnapAndSend);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected JRegisterSelectInmatePresenter createPresenter() {
        return new JRegisterSelectInmatePresenter();
    }

    /**
     * Packs the inmate-info screen into an array: a menu key, the screen id, the fragment built
     * from these arguments, then three flags.
     */
    public Object[] getInmateInfoMenuEntry(JPayInmateInfo inmateInfo, String userName, String password, int userId, ScreenId belongScreen, String inmateInfoJsonStringToSnapAndSend) {
        InmateInfoFragment fragment = InmateInfoFragment.newInstance(inmateInfo, userName, password, userId, "", belongScreen, inmateInfoJsonStringToSnapAndSend);
        return new Object[]{"menu.register", ScreenId.RegisterInmateInfo, fragment, true, true, false};
    }

    /**
     * Same layout as the inmate-info entry but for the relationship screen, which also receives
     * the region id list.
     */
    public Object[] getRelationshipMenuEntry(JPayInmateInfo inmateInfo, ArrayList<String> regionIdList, String userName, String password, int userId, ScreenId belongScreen, String inmateInfoJsonStringToSnapAndSend) {
        JRegisterRelationShipFragmentView fragment = JRegisterRelationShipFragmentView.newInstance(inmateInfo, regionIdList, userName, password, userId, belongScreen, inmateInfoJsonStringToSnapAndSend);
        return new Object[]{"menu.register", ScreenId.RegisterSelectRelationship, fragment, true, true, false};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.view_select_inmate_layout, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Read after binding but before the list is filled; the presenter gets the inmate list
        // together with the user data.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            int nScreenType = bundle.getInt("extra.move.screen.for.result", ScreenId.Register.ordinal());
            ScreenId screenType = ScreenId.values()[nScreenType];
            presenter.setScreenType(screenType);
            String username = bundle.getString("username.key");
            String password = bundle.getString("password.key");
            int userId = bundle.getInt("user.id.key");
            String inmateInfoJsonStringToSnapAndSend = bundle.getString("snap.n.send.key");
            ArrayList<JPayInmateInfo> inmateInfoList = bundle.getParcelableArrayList("inmate.info.list.key.bundle");
            presenter.initWithArgs(inmateInfoList, username, password, userId, inmateInfoJsonStringToSnapAndSend);
        }

        // Only the layout manager is set here; the adapter is attached later by setInmates.
        lvInmates.setLayoutManager(new LinearLayoutManager(getActivity()));
        initViews(v);
        return v;
    }

    public JPayInmateInfo getSelectedInmate() {
        return (JPayInmateInfo) adapter.getSelectedItem();
    }

    /**
     * Created on the first setInmates call and reused afterwards.
     */
    private InmateAdapter adapter;

    public void setInmates(final ArrayList<JPayInmateInfo> inmates) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The post may run after the views were unbound and lvInmates was nulled, so it
                // returns without touching the list.
                if (lvInmates == null) {
                    return;
                }

                if (adapter == null) {
                    adapter = new InmateAdapter(getActivity(), inmates, itemClickListener);
                    lvInmates.setAdapter(adapter);
                } else {
                    // A recreated view has a new RecyclerView with no adapter, so the existing
                    // adapter is attached again before its items are replaced.
                    if (lvInmates.getAdapter() == null) {
                        lvInmates.setAdapter(adapter);
                    }
                    adapter.setItems(inmates);
                }
            }
        });
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && lvInmates != null) {
                // getChildAdapterPosition gives the adapter index of the tapped row, or
                // RecyclerView.NO_POSITION (-1) if the view is not a current child.
                int selectedPos = lvInmates.getChildAdapterPosition(v);
                adapter.setSelectedPosition(selectedPos);
            }
            adapter.notifyDataSetChanged();
            // The selection is read back from the adapter after it was updated, so the presenter
            // gets the tapped inmate.
            presenter.onInmateSelected((JPayInmateInfo) adapter.getSelectedItem());
        }
    };

    @Override
    protected void onContinue() {
        presenter.onContinue();
    }
}
