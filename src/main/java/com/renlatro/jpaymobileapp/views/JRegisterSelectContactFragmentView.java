/*
 * Lets the user pick a state as the contact location. The screen has a top panel with a select
 * button and a facility panel with a list and a side alphabet index. The presenter drives it
 * through setContacts, animateFacilityPanel, scrollToLetter and selectPosition, while button, row
 * and index-letter taps call presenter methods. newInstance writes the arguments under string keys
 * that onCreateView reads back, so both sides must use the same keys. The adapter and the
 * letter-to-position map are shared by list filling, row clicks and index scrolling.
 */
package com.renlatro.jpaymobileapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.IndexerLinearLayout;
import com.renlatro.jpaymobileapp.common.ui.NoIOBListView;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import app.adapter.StateSelectAdapter;

import presenters.JRegisterSelectContactPresenter;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.screens.ScreenId;

public class JRegisterSelectContactFragmentView extends BaseFragment<JRegisterSelectContactPresenter> {

    @BindView(R.id.ll_side_alphabet_layout)
    IndexerLinearLayout llAlphabet;

    @BindView(R.id.lv_facilities)
    NoIOBListView listViewFacilities;

    @BindView(R.id.ll_facilities)
    View llFacility;

    @BindView(R.id.btn_select_contact_location)
    View btnSelectContactLocation;

    @BindView(R.id.ll_top)
    View selectContactView;

    @BindView(R.id.tv_register_des_1)
    View tvRegisterDes1;

    /**
     * Created empty in onCreateView, then refilled by setContacts; hasContacts, selectPosition and
     * row clicks all read it.
     */
    private StateSelectAdapter adapter;

    /**
     * Maps each first letter to the list index of the first state starting with it; rebuilt on
     * every setContacts.
     */
    private LinkedHashMap<String, Integer> alphabetPositions;

    /**
     * Packs the user data and target screen into the fragment arguments; onCreateView reads them
     * back with the same keys.
     */
    public static JRegisterSelectContactFragmentView newInstance(String username, String password, int userId, ScreenId screenType, String inmateInfoJsonStringToSnapAndSend) {
        JRegisterSelectContactFragmentView fragment = new JRegisterSelectContactFragmentView();
        Bundle bundle = new Bundle();
        bundle.putString("username.key", username);
        bundle.putString("password.key", password);
        bundle.putInt("user.id.key", userId);
        bundle.putString("snap.n.send.key", inmateInfoJsonStringToSnapAndSend);
        // The enum is stored by ordinal, with -1 standing for a null screenType.
        bundle.putInt("extra.move.screen.for.result", screenType == null ? -1 : screenType.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Example: states Alabama, Alaska, Texas give A→0 and T→2, and the side index shows the
     * letters A and T.
     */
    private void buildAlphabetIndex(ArrayList<JPayState> contacts) {
        alphabetPositions = new LinkedHashMap<>();
        for (int i = 0; i < contacts.size(); i++) {
            String firstLetter = contacts.get(i).stateName.substring(0, 1);
            // Only the first occurrence of a letter is kept, so tapping the letter jumps to its
            // first row.
            if (alphabetPositions.get(firstLetter) == null) {
                alphabetPositions.put(firstLetter, i);
            }
        }

        // Sorted so the side index is alphabetical even if the list order is not.
        List<String> letterList = new ArrayList<>(alphabetPositions.keySet());
        Collections.sort(letterList);

        llAlphabet.removeAllViews();
        for (String letter : letterList) {
            // Letter views from an earlier call are removed above before these are appended.
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.alphabet_side_item, null);
            textView.setText(letter);
            llAlphabet.addView(textView);
            // Params are read only after addView because the inflate used a null parent, so the
            // view has no LayoutParams until the LinearLayout assigns them.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1.0f;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(params);
        }

        // With weight 1 per letter and weightSum equal to the letter count, each letter gets an
        // equal share of the height, e.g. 4 letters get a quarter each.
        llAlphabet.setWeightSum(letterList.size());
    }

    @Override
    protected JRegisterSelectContactPresenter createPresenter() {
        return new JRegisterSelectContactPresenter();
    }

    @OnClick(R.id.btn_select_contact_location)
    public void onBtnSelectContactClicked() {
        // With no network the presenter is not called and a no-connection message is shown
        // instead.
        if (!AppUtils.isOnline(getContext())) {
            showNoConnection();
            return;
        }
        presenter.onSelectContact();
    }

    /**
     * isShow true brings in the facility list and hides the top panel, false does the reverse;
     * isAnimated chooses sliding animations or an immediate visibility swap. The body runs via
     * AppUtils.runOnUiThread, so the presenter may call this from another thread.
     */
    public void animateFacilityPanel(final boolean isShow, final boolean isAnimated) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    // The list is refreshed before it becomes visible so it shows the current
                    // items.
                    adapter.notifyDataSetChanged();
                    if (isAnimated) {
                        AppUtils.animateView(llFacility, R.animator.fragment_slide_in_right, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Visibility changes at the start of each animation, not the end,
                                // so the end and repeat callbacks stay empty.
                                llFacility.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        AppUtils.animateView(selectContactView, R.animator.fragment_slide_out_left, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                selectContactView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        llFacility.setVisibility(View.VISIBLE);
                        selectContactView.setVisibility(View.GONE);
                    }
                } else {
                    // isShow == false
                    if (isAnimated) {
                        AppUtils.animateView(llFacility, R.animator.fragment_slide_out_right, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                llFacility.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        AppUtils.animateView(selectContactView, R.animator.fragment_slide_in_left, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                selectContactView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        llFacility.setVisibility(View.GONE);
                        selectContactView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void setContacts(final ArrayList<JPayState> contacts) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onCreateView already creates an adapter, so the usual path is setItems; the
                // create branch covers a null adapter.
                if (adapter == null) {
                    adapter = new StateSelectAdapter(contacts, getActivity(), itemClickListener);
                    listViewFacilities.setAdapter(adapter);
                } else {
                    adapter.setItems(contacts);
                }
                // The index is rebuilt from the same list so letter positions match the adapter
                // rows.
                buildAlphabetIndex(contacts);
            }
        });
    }

    /**
     * Packs the next screen into an array: a menu key, the screen id, a search fragment built from
     * these arguments, then three flags.
     */
    public Object[] getSearchInmateMenuEntry(String userName, String password, int userId, ScreenId belongScreen, JPayState selectedContactLocation, String inmateInfoJsonStringToSnapAndSend) {
        JRegisterSearchInmateFragmentView fragment = JRegisterSearchInmateFragmentView.newInstance(userName, password, userId, belongScreen, selectedContactLocation, inmateInfoJsonStringToSnapAndSend);
        return new Object[]{"menu.register", ScreenId.RegisterSearchInmate, fragment, true, true, false};
    }

    public boolean hasContacts() {
        // False both when no adapter exists yet and when it holds no items.
        return adapter != null ? (adapter.getCount() > 0) : false;
    }

    public void scrollToLetter(final String letter) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position comes from the map built by buildAlphabetIndex, whose keys are the
                // same letters shown in the side index.
                listViewFacilities.setSelection(alphabetPositions.get(letter));
            }
        });

    }

    public void selectPosition(int indexOfSelected) {
        // Only marks the position in the adapter; no notifyDataSetChanged is issued here.
        adapter.setSelectedPosition(indexOfSelected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        Logger.debug(getLogTag(), "onCreateView");
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // When the key is absent the screen type defaults to IntroScreen.
            int nScreenType = bundle.getInt("extra.move.screen.for.result", ScreenId.IntroScreen.ordinal());
            ScreenId screenType = ScreenId.values()[nScreenType];
            presenter.setScreenType(screenType);
            String username = bundle.getString("username.key");
            String password = bundle.getString("password.key");
            int userId = bundle.getInt("user.id.key");
            String inmateInfoJsonStringToSnapAndSend = bundle.getString("snap.n.send.key");

            presenter.setUserInfo(username, password, userId, inmateInfoJsonStringToSnapAndSend);
        }

        View v = inflater.inflate(R.layout.register_select_contact_location, container, false);
        unbinder = ButterKnife.bind(this, v);
        initViews(v);
        // Starts with null items; setContacts later fills this same adapter through setItems.
        adapter = new StateSelectAdapter(null, getActivity(), itemClickListener);
        listViewFacilities.setAdapter(adapter);
        // A tapped index letter is read from its TextView and passed to the presenter as a plain
        // string.
        llAlphabet.setIndexerListener(new IndexerLinearLayout.IndexerListener() {
            @Override
            public void onIndexSelected(View pView) {
                TextView tv = (TextView) pView;
                String letterSelected = tv.getText().toString();
                presenter.onLetterSelected(letterSelected);
            }
        });

        return v;
    }

    /**
     * Shared by every adapter this fragment creates; a row tap is turned into a selected position
     * and reported to the presenter.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offline taps change nothing: the selection stays as it was and the presenter is not
            // told.
            if (!AppUtils.isOnline(getContext())) {
                showNoConnection();
                return;
            }
            // If the list is no longer bound, the previous selection is kept, but the list is
            // still refreshed and reported.
            if (listViewFacilities != null) {
                int selectedPos = listViewFacilities.getPositionForView(v);
                adapter.setSelectedPosition(selectedPos);
            }
            adapter.notifyDataSetChanged();
            // getSelectedItem is read after setSelectedPosition, so it returns the row just
            // tapped.
            presenter.onContactSelected(adapter.getSelectedItem());
        }
    };

    @Override
    public boolean canGoBack() {
        return presenter.canGoBack();
    }

    @Override
    protected void onContinue() {
        presenter.onContinue();
    }
}
