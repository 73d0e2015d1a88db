/*
 * Signs the user into the web dashboard inside a WebView and shows the pages reached after
 * sign-in, with the layout's progress overlay tracking each load. onCreate sets up the WebView,
 * clears cookies and POSTs user_id, token and a return url to the mobile access endpoint. It then
 * attaches a WebViewClient and a WebChromeClient that share the fields wv, progress_bar and
 * login_url with the rest of the activity. Load errors open a dialog whose text depends on whether
 * a network is available. The back key steps through WebView history and closes the screen from
 * the "/usbind" page.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.io.UnsupportedEncodingException;

/**
 * Hosts a WebView that signs in by POSTing user_id and token to the mobile access endpoint. It
 * then shows the card-editing pages and closes itself when a finished page URL ends with
 * "#back_to_Prirozo".
 */
public class CreditActivity extends BaseActivity {
    private WebView wv;
    /**
     * Visible from onCreate until the chrome client reports progress 100, and shown again by any
     * later load that reports less.
     */
    private RelativeLayout progress_bar;
    byte[] srtbyte;
    Context mContext;
    LinearLayout btn_back;
    Activity mActivity;
    /**
     * Set to the URL of the most recent page start by onPageStarted.
     */
    private String login_url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refund);

        mTitle.setText("Edit Credit Card");

        mContext = this;
        mActivity = this;

        wv = (WebView) findViewById(R.id.webView2);
        progress_bar = (RelativeLayout) findViewById(R.id.progress_bar);
        // Shown before any load begins, so the overlay covers the page until onProgressChanged
        // first reaches 100.
        progress_bar.setVisibility(View.VISIBLE);
        final WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true); //enable javascript
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = wv.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // Pages are fetched from the network on each load instead of being served from the WebView
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Any cookies already held are dropped before the sign-in POST below, so that request
        // carries none of them.
        CookieManager.getInstance().removeAllCookie();

        String str = "login=" + AppConfig.USER_NAME + "&password=" + AppConfig.PWD;
        srtbyte = null;
        try {
            srtbyte = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The body is a form string built by concatenation; with a base of <base>, the url
        // parameter reads <base>/usbind, the same suffix onKeyDown checks for.
        String postData = "user_id=" + AppConfig.USER_ID + "&token=" + AppConfig.USER_TOKEN + "&url=" + AppConfig.WASHBOARD_URL + "/usbind";

        // postUrl sends postData as the request body of a POST; getBytes() here uses the platform
        // default charset.
        wv.postUrl(AppConfig.WASHBOARD_URL + "/auth/mobile_access", postData.getBytes());

        Log.i("robin", "onCreate:refund url==" + AppConfig.WASHBOARD_URL + "/auth/mobile_access");

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("robin", "shouldOverrideUrlLoading: url==" + url);
                Log.w("-----", url);
                view.loadUrl(url);
                Log.w("------", "wv.getUrl()=" + wv.getUrl());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                login_url = url;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The marker must be the very end of the loaded URL, so "<page>#back_to_Prirozo"
                // closes the screen, while a URL with more text after the marker does not.
                if (url.endsWith("#back_to_Prirozo")) {
                    finish();
                }

            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Utils.isNetworkAvailable(mContext)) {
                    CommonDialog.openSingleDialog(CreditActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again_new));
                } else {
                    CommonDialog.openSingleDialog(CreditActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    CreditActivity.this.setTitle("加载完成");
                    if (progress_bar.getVisibility() != View.GONE) {
                        progress_bar.setVisibility(View.GONE);
                    }
                } else {
                    if (progress_bar.getVisibility() != View.VISIBLE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    CreditActivity.this.setTitle("加载中.......");
                }
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.w("------", "wv.getUrl()=" + wv.getUrl());

        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            if (wv.getUrl() != null && wv.getUrl().endsWith("/usbind")) {
                finish();
            }
            wv.goBack();// 返回前一个页面
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
