/*
 * Shows a two-line notice with a custom home/settings action bar, backed by its presenter.
 * updateDescriptions sets both texts on the main thread, and loadData has nothing to fetch.
 * getSnapMenuItems builds a six-slot menu entry that points to the snap picture screen.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import presenters.SnsUnavailablePresenter;

import app.util.AppUtils;

import app.screens.ScreenId;

public class JSNSUnavailableFragmentView extends BaseFragment<SnsUnavailablePresenter> {

    @BindView(R.id.txt_des_1)
    TextView tvDes1;

    @BindView(R.id.txt_des_2)
    TextView tvDes2;

    /**
     * Each slot's meaning is fixed by its position: a string key, the screen id, a new picture
     * fragment, then two true flags and one false flag.
     */
    public Object[] getSnapMenuItems() {
        Object[] items = new Object[6];
        items[0] = "menu.snap.send";
        items[1] = ScreenId.SnapTakePicture;
        items[2] = JSnapTakePictureFragmentView.newInstance(true);
        // The chained assignment sets both slot 3 and slot 4 to true.
        items[4] = items[3] = true;
        items[5] = false;
        return items;
    }

    @Override
    protected SnsUnavailablePresenter createPresenter() {
        return new SnsUnavailablePresenter();
    }

    @Override
    protected void loadData() {
    }

    /**
     * Replaces both descriptions with the product-not-available strings; runOnMain lets the
     * presenter call it from any thread.
     */
    public void updateDescriptions() {
        AppUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                tvDes1.setText(getString(R.string.sns_unavailable_product_not_available_des_1));
                tvDes2.setText(getString(R.string.sns_unavailable_product_not_available_des_2));
            }
        });
    }

    /**
     * The bar view is inflated with a null parent, which is why the lint warning is suppressed; it
     * replaces the action bar's custom view.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) {
            return;
        }

        RelativeLayout actionBarView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu, null);

        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarView);


        actionBarView.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goHome();
            }
        });

        // The settings button toggles the host activity's settings fragment.
        actionBarView.findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JPayMainActivity) getActivity()).toggleSettingsFragment();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Enables the options menu so onCreateOptionsMenu installs the custom bar.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.sns_unavailable_view, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
