/*
 * Shows the registration confirmation screen, which reveals one line for each product the new
 * account can use. It passes the new user's credentials and chosen product to a
 * RegisterConfirmationPresenter. newInstance packs those values into the fragment arguments, and
 * onCreateView inflates and binds the layout before handing the arguments to the presenter.
 * showProducts may be called from any thread and applies its changes on the UI thread. View fields
 * are bound by the companion binding class and are looked up again from rootView when they are
 * null.
 */
package com.renlatro.jpaymobileapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;

import presenters.RegisterConfirmationPresenter;

import app.util.AppUtils;

import app.screens.ScreenId;

public class JRegisterConfirmationFragmentView extends BaseFragment<RegisterConfirmationPresenter>
{
    /**
     * Product rows; showProducts only ever switches a row to visible and never hides one again.
     */
    @BindView(R.id.tv_product_email)
    TextView tvProductEmail;
    @BindView(R.id.tv_product_videograms)
    TextView tvProductVelmetor;
    @BindView(R.id.tv_product_media)
    TextView tvProductMedia;
    @BindView(R.id.tv_product_money)
    TextView tvProductMoney;
    @BindView(R.id.tv_product_sns)
    TextView tvSnapNSend;

    /**
     * Inflated layout, kept so showProducts can tell whether the view exists yet and can re-find
     * views whose bound fields are null.
     */
    View rootView;

    /**
     * Arguments are set only when username and password are both non-empty and userId is positive.
     * For example, userId 0 leaves the fragment without arguments, so onCreateView never
     * initializes the presenter. A null selectedAvailableProduct is still stored when the other
     * checks pass.
     */
    public static JRegisterConfirmationFragmentView newInstance(String username, String password, int userId, InmateAvailableProduct selectedAvailableProduct)
    {
        JRegisterConfirmationFragmentView fragment = new JRegisterConfirmationFragmentView();
        if ((!AppUtils.isNullOrEmpty(username) && !AppUtils.isNullOrEmpty(password)) && userId > 0)
        {
            Bundle args = new Bundle();
            args.putString("username.key",username);
            args.putString("password.key",password);
            args.putInt("user.id.key",userId);
            args.putParcelable("available.product", selectedAvailableProduct);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public void showProducts(final boolean emailSend, final boolean emailReceive, final boolean velmetorSend,
                             final boolean velmetorReceive, final boolean media, final boolean money, final boolean snapNSend) {
        // Posted to the UI thread because views may only be touched there. The rootView and
        // isAdded check skips the whole update before the view is created or after the fragment is
        // detached, when getString would throw.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( rootView != null && isAdded()) {
                    // The email row text comes from one format string with the direction filled
                    // in: both flags give "Send/Receive", only emailSend gives "Send", and only
                    // emailReceive gives "Receive".
                    if((emailSend || emailReceive))
                    {
                        // The bound field becomes null after unbinding, so the view is looked up
                        // again in rootView.
                        if(tvProductEmail == null)
                        {
                            tvProductEmail = rootView.findViewById(R.id.tv_product_email);
                        }
                        if(tvProductEmail!= null)
                        {
                            if(emailSend && emailReceive)
                            {
                                tvProductEmail.setText(String.format(getString(R.string.send_receive_emails),"Send/Receive"));
                            }
                            else if(emailSend)
                            {
                                tvProductEmail.setText(String.format(getString(R.string.send_receive_emails),"Send"));
                            }
                            else if(emailReceive)
                            {
                                tvProductEmail.setText(String.format(getString(R.string.send_receive_emails),"Receive"));
                            }
                            tvProductEmail.setVisibility(View.VISIBLE);
                        }
                    }
                    // Makes the same three-way choice of direction as the email row, using the
                    // videogram format string.
                    if(velmetorSend || velmetorReceive)
                    {
                        if(tvProductVelmetor == null)
                        {
                            tvProductVelmetor = rootView.findViewById(R.id.tv_product_videograms);
                        }
                        if(tvProductVelmetor != null)
                        {
                            if(velmetorSend && velmetorReceive)
                            {
                                tvProductVelmetor.setText(String.format(getString(R.string.send_receive_videograms),"Send/Receive"));
                            }
                            else if(velmetorSend)
                            {
                                tvProductVelmetor.setText(String.format(getString(R.string.send_receive_videograms),"Send"));
                            }
                            else if(velmetorReceive)
                            {
                                tvProductVelmetor.setText(String.format(getString(R.string.send_receive_videograms),"Receive"));
                            }
                            tvProductVelmetor.setVisibility(View.VISIBLE);
                        }
                    }
                    // Unlike email and velmetor, the media, money and snap-n-send views are used
                    // without a null check after the lookup.
                    if(media)
                    {
                        if(tvProductMedia == null)
                        {
                            tvProductMedia = rootView.findViewById(R.id.tv_product_media);
                        }
                        tvProductMedia.setVisibility(View.VISIBLE);
                    }
                    if(money)
                    {
                        if(tvProductMoney == null)
                        {
                            tvProductMoney = rootView.findViewById(R.id.tv_product_money);
                        }
                        tvProductMoney.setVisibility(View.VISIBLE);
                    }
                    if (snapNSend){
                        if (tvSnapNSend==null){
                            tvSnapNSend = rootView.findViewById(R.id.tv_product_sns);
                        }
                        tvSnapNSend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Builds the navigation tuple for the user detail screen: a menu key, the target ScreenId, a
     * fresh detail fragment for the same credentials, and three flags passed through as given.
     */
    public Object[] getNavigationArgs(String username, String password, int userId) {
        return new Object[]{"menu.register",ScreenId.RegisterUserDetail, JRegisterUserDetailFragmentView.newInstance(username, password, userId),false,true,false};
    }

    @Override
    protected RegisterConfirmationPresenter createPresenter() {
        return new RegisterConfirmationPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // rootView is stored before the arguments reach the presenter, so a showProducts call that
        // follows finds a view to update.
        rootView = inflater.inflate(R.layout.register_confirmation_view, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Arguments are absent when newInstance rejected its inputs, and the presenter then stays
        // uninitialized.
        if (getArguments() != null) {
            Bundle args = getArguments();
            String username = args.getString("username.key");
            String password = args.getString("password.key");
            int userId = args.getInt("user.id.key");
            InmateAvailableProduct selectedAvailableProduct = args.getParcelable("available.product");
            presenter.initialize(username, password, userId,selectedAvailableProduct);
        }

        return rootView;
    }

    /**
     * The companion binding class attaches this handler to the start-using-app button and
     * suppresses rapid repeat clicks.
     */
    @OnClick
    public void onBtnStartUsingAppClicked() {
        presenter.onStartUsingAppClicked();
    }

    /**
     * The continue action from the base fragment is handled entirely by the presenter.
     */
    @Override
    protected void onContinue() {
        presenter.onContinue();
    }
}
