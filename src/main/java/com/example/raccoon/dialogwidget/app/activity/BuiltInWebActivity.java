/*
 * Shows a URL passed in the "url" extra inside a WebView with zoom enabled. The static Referer
 * header goes with the first load. Later link taps stay in the same WebView, and a progress bar
 * tracks page loading until it reaches 100.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

import com.example.raccoon.dialogwidget.R;

public class BuiltInWebActivity extends AppBaseActivity {
    /**
     * These headers are passed only to the first loadUrl call; pages reached by links load without
     * them.
     */
    public static Map<String, String> headers = new HashMap(1);

    static {
        headers.put("Referer", "https://app-home.example");
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BuiltInWebActivity.class);
        // FLAG_ACTIVITY_NEW_TASK, so this can be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131492897;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getToolbarId() {
        // 0 tells the base class there is no toolbar to bind.
        return 0;
    }

    @Override
    public void initView() {
        String stringExtra = getIntent().getStringExtra("url");
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(stringExtra, headers);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView2, WebResourceRequest webResourceRequest) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                webView2.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView2, int i) {
                // At 100 the bar is set to GONE (8); below that it is VISIBLE (0) and shows the
                // percentage.
                if (i == 100) {
                    progressBar.setVisibility(8);
                } else {
                    progressBar.setVisibility(0);
                    progressBar.setProgress(i);
                }
                super.onProgressChanged(webView2, i);
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onBtnClick(View view) {
    }
}
