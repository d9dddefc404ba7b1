/*
 * Shows one notification: a relative date, a category icon, and an HTML body in a WebView with
 * JavaScript enabled. onCreateView passes the notification from the arguments to the controller.
 * It also installs a WebViewClient whose onPageFinished calls controller.reloadDetail after each
 * load. The public Async methods move to the UI thread, then load HTML, inject a stylesheet,
 * render the notification or schedule an error snackbar. loadCssBase64 produces the encoded text
 * that injectCss expects.
 */
package app.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.binding.NotificationDetailBinding;

import app.presenter.NotificationDetailController;
import app.presenter.RegisterPresenter2;

import app.util.AppUtils;
import app.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import enums.NotificationGroup;

public class NotificationDetailFragment extends GenericBaseFragment<NotificationDetailController> {

    private NotificationDetailBinding binding;

    public NotificationDetailFragment() {
    }

    private void setupButtonListener() {
        // The back layout calls onRetryClick, which resets the controller's view rather than
        // navigating.
        binding.backLayout.setOnClickListener(this::onRetryClick);
    }

    private void loadHtml(String html) {
        // The HTML string is loaded as UTF-8 with null base and history URLs.
        binding.contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void injectCss(String css) {
        // Runs a script in the current page that appends a style element to its head, so a page
        // must already be loaded. css is spliced into a single-quoted literal; base64 text from
        // loadCssBase64 contains no quote characters.
        binding.contentWebView.loadUrl("javascript:(function() {"+
                "var parent = document.getElementsByTagName('head').item(0);"+
                "var style = document.createElement('style');"+
                "style.type = 'text/css';" +
                // The stylesheet arrives base64-encoded and is decoded by the page
                "style.innerHTML = window.atob('" + css + "');" +
                "parent.appendChild(style)" +
                "})()");
    }

    private void onRetryClick(View view) {
        controller.resetView();
    }

    private void onHomeClick(View view) {
        // Hides the keyboard before calling the base class's resetDialogAndRefresh.
        AppUtils.hideKeyboard(view);
        resetDialogAndRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void loadHtmlAsync(String html) {
        // A null or empty html returns without posting, so the current page stays.
        if (AppUtils.isEmpty(html)) {
            return;
        }
        AppUtils.runOnUiThread(() -> loadHtml(html));
    }

    public void injectCssAsync(String css) {
        // Unlike loadHtmlAsync, this posts even when css is empty.
        AppUtils.runOnUiThread(() -> injectCss(css));
    }

    public String loadCssBase64() throws IOException {
        // Reads the asset into a buffer sized by available(), then encodes it with NO_WRAP. The
        // result is one line with no newlines to break the script literal. An IOException reaches
        // the caller.
        String cssPath = "css/notification.css";
        try (InputStream is = getActivity().getAssets().open(cssPath)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            int read = is.read(buffer);
            is.close();
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        }
    }

    private void showErrorMessage() {
        // Anything thrown while building or showing the snackbar is logged, so the delayed
        // callback does not propagate it.
        try {
            showErrorSnackbar(getContext(), RegisterPresenter2.class.getSimpleName(), getContext().getString(R.string.generic_ws_err),"",
                    getContext().getString(R.string.generic_ws_err_code_notification3));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The snackbar shows one second after this is called and is posted on the WebView. This
     * returns early once the fragment has no activity or its view binding has been cleared.
     */
    private void scheduleErrorDisplay() {
        if (getActivity() == null || binding == null) return;
        binding.contentWebView.postDelayed(() -> showErrorMessage(), 1000);
    }

    /** Back to the notification list. */
    public void refreshView() {
        ((JBaseMVCVMActivity) getActivity()).navigateBackAsync();
    }

    public void postErrorDisplay() {
        // Posts to the UI thread, where scheduleErrorDisplay adds a further one-second delay.
        AppUtils.runOnUiThread(this::scheduleErrorDisplay);
    }

    public void showNotificationAsync(JPayNotification notification) {
        AppUtils.runOnUiThread(() -> showNotification(notification));
    }

    /**
     * Needs the UI thread and a live binding; showNotificationAsync supplies the first.
     */
    private void showNotification(JPayNotification notification) {

        // Formats createdDate relative to now, abbreviated and never finer than minutes.
        CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(
                notification.createdDate.getTime(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE);
        binding.displayDateText.setText(relativeDate.toString());

        // Prefers notificationBodyLong and falls back to notificationBody when the long body is
        // empty.
        String body = (AppUtils.isEmpty(notification.notificationBodyLong) ? notification.notificationBody : notification.notificationBodyLong);
        // Starting this load makes onPageFinished call controller.reloadDetail once it completes.
        binding.contentWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);

        // Picks an icon for each of five notification groups. A categoryId matching none of them
        // leaves the image the layout already has.
        if (notification.categoryId == NotificationGroup.AppUpdatesAndFeatures.value) {
            binding.dateIconImage.setImageResource(R.drawable.ic_app_updates_icon);
        } else if (notification.categoryId == NotificationGroup.NewsAndPromotions.value) {
            binding.dateIconImage.setImageResource(R.drawable.ic_news_promotion__icon);
        } else if (notification.categoryId == NotificationGroup.ProductsAndServices.value) {
            binding.dateIconImage.setImageResource(R.drawable.ic_products_services__icon);
        } else if (notification.categoryId == NotificationGroup.PaymentsAndTransactions.value) {
            binding.dateIconImage.setImageResource(R.drawable.ic_payment_transaction_icon);
        } else if (notification.categoryId == NotificationGroup.Email.value) {
            binding.dateIconImage.setImageResource(R.drawable.ic_low_stamp_notification_icon);
        }
    }

    public static NotificationDetailFragment newInstance(JPayNotification notification) {

        NotificationDetailFragment fragment = new NotificationDetailFragment();
        // A null notification gives a fragment with no arguments, so onCreateView never calls
        // setNotification.
        if(notification == null) return fragment;

        Bundle args = new Bundle();
        args.putParcelable("notification.key", notification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NotificationDetailController createController() {
        return new NotificationDetailController();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = NotificationDetailBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        Bundle args = getArguments();
        if(args != null) {
            {
                JPayNotification notification;
                // If the key is absent, getParcelable returns null and that null reaches
                // setNotification.
                notification = args.getParcelable("notification.key");
                controller.setNotification(notification);
            }
        }
        WebSettings webSettings = binding.contentWebView.getSettings();
        // JavaScript must be enabled for injectCss's javascript: URL to run.
        webSettings.setJavaScriptEnabled(true);
        binding.contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished load reports to the controller before the superclass handler runs.
                controller.reloadDetail();
                super.onPageFinished(view, url);
            }
        });
        bindCoordinatorLayout(view);

        setupButtonListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getActivity() != null) {
            // Registers the menu provider for the view's lifetime, active only while resumed.
            getActivity().addMenuProvider(this,
                    getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if(getActivity() == null) return;

        // Only the home button gets a listener in this custom bar, and the bar's parent view is
        // painted black.
        RelativeLayout parentLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.notification_actionbar_menu, null);

        ActionBar actionBar = ((JBaseMVCVMActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(parentLayout);

        parentLayout.findViewById(R.id.menu_home).setOnClickListener(v -> onHomeClick(v));

        parentLayout.findViewById(R.id.menu_notification_parent).setBackgroundColor(Color.BLACK);

        bindMenuView(parentLayout);
    }
}
