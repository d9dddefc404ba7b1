/*
 * Shows a single notification: its creation time relative to now, its HTML body in a WebView, and
 * an icon chosen by category. The notification travels from newInstance through the fragment
 * arguments to the presenter in onCreateView. The presenter then calls back into the public
 * methods, each of which moves onto the UI thread and skips views that are already unbound. When
 * the WebView finishes a page it notifies the presenter, and injectStyle can then add CSS,
 * Base64-encoded by readCssBase64, to that page's head. Back taps go through the presenter, and
 * failed web-service calls end in a delayed error dialog.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import presenters.NotificationDetailPresenter;
import presenters.NotificationWsErrorHandler;
import app.util.AppUtils;
import app.util.Logger;
import enums.NotificationGroup;

import java.io.IOException;
import java.io.InputStream;

public class JNotificationDetailFragmentView extends BaseFragment<NotificationDetailPresenter>{
    @BindView(R.id.tv_content)
    WebView tvContent;

    @BindView(R.id.tv_display_date)
    TextView tvDisplayDate;

    @BindView(R.id.imv_icon)
    ImageView imvIcon;

    /**
     * With a null notification no arguments are set, so onCreateView never calls
     * presenter.setNotification. The key string must match the one read there.
     */
    public static JNotificationDetailFragmentView newInstance(JPayNotification jpayNotification) {
        JNotificationDetailFragmentView fragment = new JNotificationDetailFragmentView();
        if (jpayNotification != null) {
            Bundle args = new Bundle();
            args.putParcelable("notification.key", jpayNotification);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Expects css already Base64-encoded, as readCssBase64 returns it, because the page decodes it
     * with window.atob. NO_WRAP output has no quotes or line breaks, so it stays a valid
     * single-quoted JavaScript literal. The javascript: URL only runs because onCreateView enabled
     * JavaScript, and it needs a loaded document with a head element.
     */
    public void injectStyle(final String css) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvContent.loadUrl("javascript:(function() {"
                        + "var parent = document.getElementsByTagName('head').item(0);"
                        + "var style = document.createElement('style');"
                        + "style.type = 'text/css';"
                        + "style.innerHTML = window.atob('" + css + "');"
                        + "parent.appendChild(style)"
                        + "})()");
            }
        });
    }

    /**
     * Reads the asset into one buffer sized by available() and returns it as a single-line Base64
     * string for injectStyle. An IOException from opening or reading propagates to the caller.
     */
    public String readCssBase64() throws IOException {
        InputStream assetsIS = getActivity().getAssets().open("css/notification.css");
        byte[] buffer = new byte[assetsIS.available()];
        assetsIS.read(buffer);
        assetsIS.close();

        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    public void loadContent(final String html) {
        // Null or empty HTML leaves the current page as it is.
        if (AppUtils.isNullOrEmpty(html)) return;
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvContent == null) return;
                tvContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        });
    }

    public void showNotification(final JPayNotification notification) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Formats the creation time relative to now at minute resolution with abbreviated
                // units, so a notification created three minutes ago shows a short "minutes ago"
                // form instead of a full date.
                final String displayDateString = DateUtils.getRelativeTimeSpanString(
                        notification.createdDate.getTime(),
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE).toString();

                if (tvDisplayDate != null) tvDisplayDate.setText(displayDateString);

                if (tvContent != null) {
                    // The long body is preferred. The short body is used only when the long one is
                    // null or empty.
                    String html = AppUtils.isNullOrEmpty(notification.notificationBodyLong)
                            ? notification.notificationBody :
                            notification.notificationBodyLong;
                    tvContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }

                if (imvIcon != null) {
                    // A category that matches none of the groups below keeps whatever icon the
                    // layout supplies.
                    int ntfType = notification.categoryId;

                    if (ntfType == NotificationGroup.AppUpdatesAndFeatures.value) {
                        imvIcon.setImageResource(R.drawable.ic_app_updates_icon);
                    }
                    else if (ntfType == NotificationGroup.NewsAndPromotions.value) {
                        imvIcon.setImageResource(R.drawable.ic_news_promotion__icon);
                    }
                    else if (ntfType == NotificationGroup.ProductsAndServices.value) {
                        imvIcon.setImageResource(R.drawable.ic_products_services__icon);
                    }
                    else if (ntfType == NotificationGroup.PaymentsAndTransactions.value) {
                        imvIcon.setImageResource(R.drawable.ic_payment_transaction_icon);
                    }
                    else if (ntfType == NotificationGroup.Email.value) {
                        imvIcon.setImageResource(R.drawable.ic_low_stamp_notification_icon);
                    }
                }
            }
        });
    }

    @Override
    protected NotificationDetailPresenter createPresenter() {
        return new NotificationDetailPresenter();
    }

    @OnClick(R.id.ll_back)
    public void onBackViewClicked() {
        presenter.onBackClicked();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) return;

        // Inflate menu
        LayoutInflater li = getActivity().getLayoutInflater();
        // Inflated with no parent so it can be handed to the action bar as a custom view, which is
        // why the InflateParams lint warning is suppressed.
        RelativeLayout actionLayout = (RelativeLayout) li.inflate(R.layout.notification_actionbar_menu,
                null);

        // Actionbar
        ActionBar ab = ((JBaseMVCVMActivity) getActivity()).getSupportActionBar();
        // The activity must be a JBaseMVCVMActivity, or the cast just above throws
        // ClassCastException.
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(actionLayout);

        // Bind menu actions
        actionLayout.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the home button calls goHome directly, while the list screen routes it
                // through its presenter.
                goHome();
            }
        });

        actionLayout.findViewById(R.id.menu_notification_parent).setBackgroundColor(Color.BLACK);

        setActionBarView(actionLayout);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        final View layout = inflater.inflate(R.layout.notification_detail_view, container, false);
        // Views must be bound before tvContent is configured below. The unbinder is kept so the
        // bound fields can be cleared later.
        unbinder = ButterKnife.bind(this, layout);

        if (getArguments() != null) {
            Bundle args = getArguments();
            final JPayNotification notification = (JPayNotification) args.getParcelable("notification.key");
            // The presenter receives the notification before setupView runs.
            presenter.setNotification(notification);
        }

        // Required for the javascript: URL that injectStyle loads.
        tvContent.getSettings().setJavaScriptEnabled(true);
        tvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires after each finished load, including the loadDataWithBaseURL calls in this
                // class, so the presenter learns when the page's document is ready.
                presenter.onPageLoaded();
                super.onPageFinished(view, url);
            }
        });

        setupView(layout);

        return layout;
    }

    public void showDelayedWsError() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both checks stop the work if the fragment is detached or its views are unbound
                // by the time the runnable runs.
                if (getActivity() == null) return;
                if (tvContent == null) return;

                // Posting on tvContent delays the dialog by 1000 ms. The fragment may detach
                // within that second, making getContext() null; the resulting exception is caught
                // and logged instead of crashing.
                tvContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showErrorDialog(getContext(),
                                    NotificationWsErrorHandler.class.getSimpleName(),
                                    getContext().getString(R.string.generic_ws_err),
                                    "",
                                    getContext().getString(R.string.generic_ws_err_code_notification3));
                        }
                        catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }, 1000);
            }
        });
    }
}
