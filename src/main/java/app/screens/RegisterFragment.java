package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.IndexerLinearLayout;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import app.adapter.StateSelectAdapter;
import app.presenter.StatePresenter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * First register screen: the user picks the state where the contact is held, from a list with a
 * side index of first letters. The chosen state opens the contact search.
 */
public class RegisterFragment extends BaseMvcFragment<StatePresenter> {

    private View selectStateView;
    private View stateListView;
    private ListView stateList;
    private IndexerLinearLayout alphabetLayout;
    private StateSelectAdapter adapter;
    private LinkedHashMap<String, Integer> letterPositions = new LinkedHashMap<>();

    /**
     * A null screen is stored as -1 and no screen is handed to the controller then.
     */
    public static RegisterFragment newInstance(String username, String password, int userId, ScreenId screen, String snsKey) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("username.key", username);
        args.putString("password.key", password);
        args.putInt("user.id.key", userId);
        args.putString("snap.n.send.key", snsKey);
        args.putInt("extra.move.screen.for.result", screen == null ? -1 : screen.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected StatePresenter createController() {
        return new StatePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            int screen = args.getInt("extra.move.screen.for.result", -1);
            if (screen >= 0) {
                controller.setScreen(ScreenId.values()[screen]);
            }
            controller.setAccountDetails(args.getString("username.key"), args.getString("password.key"),
                    args.getInt("user.id.key"), args.getString("snap.n.send.key"));
        }

        View view = inflater.inflate(R.layout.register_select_contact_location, container, false);
        selectStateView = view.findViewById(R.id.ll_top);
        stateListView = view.findViewById(R.id.ll_facilities);
        stateList = view.findViewById(R.id.lv_facilities);
        alphabetLayout = view.findViewById(R.id.ll_side_alphabet_layout);
        view.findViewById(R.id.btn_select_contact_location).setOnClickListener(this::onSelectStateClicked);

        adapter = new StateSelectAdapter(null, getActivity(), this::onStateClicked);
        stateList.setAdapter(adapter);
        alphabetLayout.setIndexerListener(this::onLetterSelected);

        bindCoordinatorLayout(view);
        return view;
    }

    @Override
    protected void onTransitionIn() {
    }

    @Override
    public boolean onBackPressed() {
        return controller.onBack();
    }

    private void onSelectStateClicked(View view) {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            showNoInternetDialog();
            return;
        }
        controller.advanceStage();
    }

    private void onStateClicked(View view) {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            showNoInternetDialog();
            return;
        }
        adapter.setSelectedPosition(stateList.getPositionForView(view));
        adapter.notifyDataSetChanged();
        controller.onStateSelected(adapter.getSelectedItem());
    }

    private void onLetterSelected(View view) {
        controller.filterStates(((TextView) view).getText().toString());
    }

    public Object[] buildStateArgs(String username, String password, int userId, ScreenId screen, JPayState state, String snsKey) {
        return new Object[]{"menu.register", ScreenId.RegisterSearchInmate,
                InmateLookupFragment.newInstance(username, password, userId, screen, state, snsKey), true, true, false};
    }

    public boolean hasStates() {
        return adapter != null && adapter.getCount() > 0;
    }

    public void setStates(ArrayList states) {
        AppUtils.runOnUiThread(() -> {
            adapter.setItems(states);
            buildAlphabetIndex(states);
        });
    }

    public void scrollToState(int position) {
        AppUtils.runOnUiThread(() -> {
            adapter.setSelectedPosition(position);
            stateList.setSelection(position);
        });
    }

    /**
     * Jumps to the first state whose shown name starts with the token.
     */
    public void applyFilter(String token) {
        AppUtils.runOnUiThread(() -> {
            Integer position = letterPositions.get(token);
            if (position != null) {
                stateList.setSelection(position);
            }
        });
    }

    /**
     * The state list and the select-state panel replace each other.
     */
    public void setStateListVisible(boolean visible, boolean animate) {
        AppUtils.runOnUiThread(() -> {
            if (visible) {
                adapter.notifyDataSetChanged();
            }
            stateListView.setVisibility(visible ? View.VISIBLE : View.GONE);
            selectStateView.setVisibility(visible ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * One letter view per first letter of the shown names, each taking an equal share of the
     * strip.
     */
    private void buildAlphabetIndex(ArrayList states) {
        letterPositions.clear();
        alphabetLayout.removeAllViews();
        for (int i = 0; i < states.size(); i++) {
            String name = ((JPayState) states.get(i)).stateCode;
            if (!AppUtils.isEmpty(name) && !letterPositions.containsKey(name.substring(0, 1))) {
                letterPositions.put(name.substring(0, 1), i);
            }
        }
        for (String letter : letterPositions.keySet()) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.alphabet_side_item, alphabetLayout, false);
            textView.setText(letter);
            alphabetLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
        alphabetLayout.setWeightSum(letterPositions.size());
    }
}
