/*
 * Shows the value server's refill page inside the BaseActivityV8 frame, under the
 * refill_activity_1 title. It opens the page by posting the user id, token and target address to
 * the washboard's /auth/mobile_access. A spinner follows load progress, and the screen closes
 * itself once a loaded address ends in "#back_to_Prirozo".
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.config.AppConfig;

/**
 * Adds funds on the value server's refill page (VALUE_URL/tenant/refill_account), signed in by
 * the same mobile_access POST as CreditActivity; a page ending "#back_to_Prirozo" closes it.
 */
public class RefillActivity extends BaseActivityV8 {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refund);
        mTitle.setText(getString(R.string.refill_activity_1));
        webView = findViewById(R.id.webView2);
        final View progress = findViewById(R.id.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each link in this same WebView and returning true keeps navigation
                // inside the screen, so the close marker can still be seen here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only an exact suffix counts: ".../done#back_to_Prirozo" closes the screen, while
                // the marker followed by more text does not.
                if (url.endsWith("#back_to_Prirozo")) {
                    finish();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        String postData = "user_id=" + AppConfig.USER_ID + "&token=" + AppConfig.USER_TOKEN
                + "&url=" + AppConfig.VALUE_URL + "/tenant/refill_account";
        webView.postUrl(AppConfig.WASHBOARD_URL + "/auth/mobile_access", postData.getBytes());
    }
}
