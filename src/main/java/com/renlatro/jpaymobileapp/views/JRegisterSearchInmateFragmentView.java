/*
 * Runs the inmate search step of registration, where the user enters an inmate ID and a contact
 * location and a RegisterSearchInmatePresenter performs the search. newInstance stores the
 * credentials, the selected state, an optional follow-up screen and an enrollment level.
 * onCreateView passes them to the presenter before it inflates and binds the layout. All public
 * show and set methods except setContactLocation post their view changes to the UI thread. Two
 * builder methods create the tuples used to move to the select-inmate screen.
 */
package com.renlatro.jpaymobileapp.views;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.brisk.jpay.R;
import com.google.android.material.textfield.TextInputLayout;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import presenters.RegisterSearchInmatePresenter;

import app.util.AppUtils;

import java.util.ArrayList;

import app.screens.ScreenId;

public class JRegisterSearchInmateFragmentView extends BaseFragment<RegisterSearchInmatePresenter>
{
    @BindView(R.id.edt_inmate_id)
    AppCompatEditText edtInmateId;
    @BindView(R.id.btn_select_contact_location_w_value)
    AppCompatEditText edtSearchContactLocation;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.ll_searching)
    View vLoading;
    @BindView(R.id.rl_search_not_found)
    View rlSearchNotFound;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_inmate_id)
    TextView tvInmateId;
    @BindView(R.id.tv_search_inmate_state)
    TextView tvSearchInmateState;
    @BindView(R.id.til_inmate_id)
    TextInputLayout tilInmateId;

    public static JRegisterSearchInmateFragmentView newInstance(String username, String password, int userId, ScreenId moveToWithResult,JPayState state, String mNsNEnrollLevel)
    {
        Bundle args = new Bundle();
        args.putString("username.key",username);
        args.putString("password.key",password);
        args.putInt("user.id.key",userId);
        args.putParcelable("selected.state",state);
        // A null follow-up screen is encoded as -1, because a Bundle int cannot hold null.
        args.putInt("extra.move.screen.for.result", moveToWithResult == null ? -1 : moveToWithResult.ordinal());
        args.putString("sns.key", mNsNEnrollLevel);

        JRegisterSearchInmateFragmentView fragment = new JRegisterSearchInmateFragmentView();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps between two layouts. While searching, the read-only ID and state labels and the
     * progress view show and the inputs and button hide; otherwise the reverse applies. The
     * not-found panel is hidden in both cases, so starting or ending a search clears it.
     */
    public void showLoading(final boolean isVisible)
    {
        AppUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                if (isVisible) {
                    tvSearch.setVisibility(View.VISIBLE);
                    tvInmateId.setVisibility(View.VISIBLE);
                    tvSearchInmateState.setVisibility(View.VISIBLE);
                    vLoading.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.GONE);
                    edtInmateId.setVisibility(View.GONE);
                    edtSearchContactLocation.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.GONE);
                    tvInmateId.setVisibility(View.GONE);
                    tvSearchInmateState.setVisibility(View.GONE);
                    vLoading.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtInmateId.setVisibility(View.VISIBLE);
                    edtSearchContactLocation.setVisibility(View.VISIBLE);
                }
                rlSearchNotFound.setVisibility(View.GONE);
            }
        });
    }

    public void setSearchEnabled(final boolean isEnabled)
    {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnSearch.setEnabled(isEnabled);
            }
        });
    }

    public void setInmateInfo(final String inmateState, final String inmateId)
    {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvInmateId.setText(inmateId);
                tvSearchInmateState.setText(inmateState);
            }
        });
    }

    public String getInmateId()
    {
        // Returns an empty string rather than null when the field has no text.
        return edtInmateId.getText() == null ? "" : edtInmateId.getText().toString();
    }

    @OnClick
    public void onInmateNotFoundClicked()
    {
        presenter.onInmateNotFoundClicked();
    }

    public Object[] getSelectInmateArgs(ArrayList<JPayInmateInfo> inmates)
    {
        JRegisterSelectInmateFragmentView fragment = JRegisterSelectInmateFragmentView.newInstance(inmates);
        return new Object[]{"menu.register",ScreenId.RegisterSelectInmate, fragment,true,true,false};
    }

    /**
     * Has the same target as getSelectInmateArgs, but the fragment also gets the credentials,
     * follow-up screen and enrollment level, and the level is appended as a seventh tuple element.
     */
    public Object[] getSelectInmateNavigation(ArrayList<JPayInmateInfo> inmates, String username, String password, int userId, ScreenId moveToWithResultType, String mNsNEnrollLevel)
    {
        JRegisterSelectInmateFragmentView fragment = JRegisterSelectInmateFragmentView.newInstanceWithArgs(inmates,username,password,userId,moveToWithResultType, mNsNEnrollLevel);
        return new Object[]{"menu.register",ScreenId.RegisterSelectInmate, fragment,true,true,false,mNsNEnrollLevel};
    }

    @Override
    protected RegisterSearchInmatePresenter createPresenter() {
        return new RegisterSearchInmatePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // Here the presenter is set up before the layout is inflated and bound, the reverse of the
        // confirmation and relationship fragments.
        if (getArguments() != null) {
            Bundle args = getArguments();
            // Only ordinals above 0 are applied. Both a null screen, stored as -1, and the first
            // ScreenId constant are skipped, and setMoveToWithResultType is not called for them.
            if (args.getInt("extra.move.screen.for.result") > 0)
            {
                ScreenId moveToWithResultType = ScreenId.values()[args.getInt("extra.move.screen.for.result", ScreenId.IntroScreen.ordinal())];
                presenter.setMoveToWithResultType(moveToWithResultType);
            }
            String username = args.getString("username.key");
            String password = args.getString("password.key");
            int userId = args.getInt("user.id.key");
            String mNsNEnrollLevel = args.getString("sns.key");
            JPayState selectedState = args.getParcelable("selected.state");
            presenter.initialize(username,password,userId,selectedState,mNsNEnrollLevel);
        }
        View view = inflater.inflate(R.layout.register_search_inmate_view,container,false);
        unbinder = ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    @OnFocusChange
    public void onInmateIdEdtFocusChanged(View view, boolean hasFocus)
    {
        presenter.onInmateIdFocusChanged(hasFocus);
    }

    @OnTextChanged
    public void onAfterTextChangedOfInmateId(Editable editable)
    {
        // The button state changes only on a transition. Typing a first character into an empty
        // field enables it, deleting the last character disables it, and other edits leave it
        // alone.
        if(!AppUtils.isNullOrEmpty(editable.toString()) && !btnSearch.isEnabled())
            setSearchEnabled(true);
        else if(AppUtils.isNullOrEmpty(editable.toString()) && btnSearch.isEnabled())
            setSearchEnabled(false);
    }

    @OnEditorAction
    public boolean onEditorActionActionListenerOfSearchBox(TextView view, int actionId, KeyEvent event)
    {
        // The keyboard's search key runs the same search as the button. Returning true consumes
        // the action; other actions return false so the default handling still applies.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(getActivity());
            onBtnSearchInmateClicked();
            return true;
        }
        return false;
    }

    @OnClick
    public void onBtnSearchInmateClicked()
    {
        // The keyboard is hidden only while the fragment has an activity, and the raw field text
        // goes to the presenter unchecked.
        if(getActivity() != null)
            AppUtils.hideKeyboard(getActivity());
        presenter.searchInmate(edtInmateId.getText().toString());
    }

    @OnClick
    public void onBtnSelectContactLocationWithValueClicked()
    {
        AppUtils.hideKeyboard(getActivity());
        presenter.onSelectContactLocationClicked();
    }

    public void setContactLocation(String contactLocationByState)
    {
        // Unlike the other setters, this writes directly instead of posting to the UI thread, so
        // the caller must already be on it. The null check skips the write while the view is
        // unbound.
        if(edtSearchContactLocation!=null)
            edtSearchContactLocation.setText(contactLocationByState);
    }

    public void showEnterInmateIdError() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(getString(R.string.enterInmateId));
            }
        });
    }

    public void showInmateNotFound()
    {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the not-found panel; the next showLoading call hides it again.
                rlSearchNotFound.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showSelectStateError() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    showMessage(getString(R.string.select_a_state));

            }
        });
    }

    public void showInmateIdLengthError() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(getString(R.string.enter_four_or_more_characters));
            }
        });
    }

    /**
     * The two hint methods switch the ID field's floating label between an enter-ID prompt and a
     * plain ID label.
     */
    public void showEnterInmateIdHint() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tilInmateId.setHint(getString(R.string.enter_inmate_or_offender_id));
            }
        });
    }

    public void showInmateIdHint() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tilInmateId.setHint(getString(R.string.inmate_or_offender_id));
            }
        });
    }

    @Override
    protected void onContinue() {
        presenter.onContinue();
    }
}
