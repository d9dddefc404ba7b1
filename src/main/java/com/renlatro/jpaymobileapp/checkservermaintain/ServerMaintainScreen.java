/*
 * Shows a fixed remote maintenance page in a WebView, with JavaScript and DOM storage enabled. The
 * static start() launches it from any activity.
 */
package com.renlatro.jpaymobileapp.checkservermaintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brisk.jpay.R;

public class ServerMaintainScreen extends AppCompatActivity {

    WebView webView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ServerMaintainScreen.class);
        activity.startActivity(intent);
    }
    /**
     * The empty override swallows back presses, so the back button cannot leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_server_maintain);
        webView = findViewById(R.id.web_view_layout);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser; the page-finished callback adds nothing beyond the default.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.loadUrl("https://maintenance.example/index.html");
    }
}
