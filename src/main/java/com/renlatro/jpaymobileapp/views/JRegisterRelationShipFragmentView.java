/*
 * Lets the user pick their relationship to a selected inmate during registration and reports the
 * choice to a RegisterRelationShipPresenter. newInstance validates the inmate, the relationship
 * list, the credentials, an optional follow-up screen and an enrollment level, then packs them
 * into arguments. onCreateView unpacks them into presenter.initialize before initView runs.
 * showRelationships fills a selectable list, and its item clicks mark the selection and forward it
 * to the presenter.
 */
package com.renlatro.jpaymobileapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.NoIOBListView;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.adapter.SelectableStringAdapter;
import app.screens.InmateInfoFragment;

import presenters.RegisterRelationShipPresenter;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

import app.screens.ScreenId;

public class JRegisterRelationShipFragmentView extends BaseFragment<RegisterRelationShipPresenter> {
    /**
     * List of relationship choices; its adapter is created by showRelationships, not when the view
     * is built.
     */
    @BindView(R.id.lv_relationship)
    NoIOBListView rlRelationShip;

    /**
     * Kept across calls so later showRelationships calls replace items instead of building a new
     * adapter, and so the click handler can read the current selection.
     */
    private SelectableStringAdapter adapter;

    public static JRegisterRelationShipFragmentView newInstance(JPayInmateInfo selectedInmate, ArrayList<String> relationships, String username, String password, int userId,
                                                                ScreenId moveToWithResultType, String mNsNEnrollLevel) {
        Bundle args = new Bundle();
        JRegisterRelationShipFragmentView fragment = new JRegisterRelationShipFragmentView();
        // A null inmate, or a null or empty relationship list, raises UserDataException, which is
        // caught and logged right here. The fragment is still returned, but without arguments, so
        // the presenter is never initialized.
        try {
            if (selectedInmate != null && relationships != null && relationships.size() > 0) {
                args.putParcelable("key.selected.inmate", selectedInmate);
                args.putStringArrayList("key.relation.ship", relationships);
                if (moveToWithResultType != null)
                    args.putInt("extra.move.screen.for.result", moveToWithResultType.ordinal());
            } else {
                throw new UserDataException("JRegisterRelationShipFragmentView", "Selected inmate or relationships is missing!!!");
            }
            args.putString("username.key", username);
            args.putString("password.key", password);
            // userId is stored only when positive; when it is absent, onCreateView reads getInt's
            // default of 0.
            if (userId > 0)
                args.putInt("user.id.key", userId);
            // Stored only when non-empty, so an empty or null level reaches the presenter as null.
            if (!AppUtils.isNullOrEmpty(mNsNEnrollLevel))
                args.putString("snap.n.send.key",mNsNEnrollLevel);
            fragment.setArguments(args);
        } catch (UserDataException e) {
            Logger.logException(e);
        }
        return fragment;
    }

    public Object[] getNavigationArgs(JPayInmateInfo selectedInmate,String username, String password, int userId,String registerType,ScreenId moveToWithResultType,String mNsNEnrollLevel)
    {
        // Targets the inmate info screen with a new InmateInfoFragment built from the same values,
        // in the same tuple shape as the other register screens here.
        return new Object[]{"menu.register",ScreenId.RegisterInmateInfo,
                InmateInfoFragment.newInstance(selectedInmate, username, password, userId, registerType,moveToWithResultType,mNsNEnrollLevel),true,true,false};
    }

    @Override
    protected RegisterRelationShipPresenter createPresenter() {
        return new RegisterRelationShipPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.view_select_relationship_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            Bundle args = getArguments();
            String username = args.getString("username.key");
            String password = args.getString("password.key");
            int userId = args.getInt("user.id.key");
            String mNsNEnrollLevel = args.getString("snap.n.send.key");
            // When no move-to type was stored, the presenter receives null.
            ScreenId moveToWithResultType = args.containsKey("extra.move.screen.for.result")
                    ? ScreenId.values()[args.getInt("extra.move.screen.for.result")] : null;
            JPayInmateInfo selectedInmate = args.getParcelable("key.selected.inmate");
            ArrayList<String> relationShips = args.getStringArrayList("key.relation.ship");
            presenter.initialize(selectedInmate, relationShips, username, password, userId,moveToWithResultType,mNsNEnrollLevel);
        }
        // initView runs only after the presenter is initialized and the views are bound.
        initView(view);
        return view;
    }

    public void showRelationships(final ArrayList<String> relationships) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call creates the adapter with its click handler and attaches it to the
                // list; later calls reuse it and only swap the items.
                if (adapter == null) {
                    adapter = new SelectableStringAdapter(relationships, getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a network the tap only shows a message, and the selection
                            // does not change.
                            if (!AppUtils.isNetworkAvailable(getActivity()))
                                showNoConnectionMessage();
                            else {
                                // The row's position is taken from the clicked view, marked
                                // selected and redrawn before the presenter receives the selected
                                // string.
                                final int position = rlRelationShip.getPositionForView(v);
                                adapter.setSelectedPosition(position);
                                adapter.notifyDataSetChanged();
                                presenter.onRelationshipSelected(adapter.getSelectedItem());
                            }
                        }
                    });
                    rlRelationShip.setAdapter(adapter);
                } else {
                    // A recreated list view has no adapter even though the field still holds one,
                    // so the adapter is reattached before the items are replaced.
                    if (rlRelationShip.getAdapter() == null)
                        rlRelationShip.setAdapter(adapter);
                    adapter.replaceItems(relationships);
                }
            }
        });
    }

    @Override
    protected void onContinue() {
        presenter.onContinue();
    }
}
