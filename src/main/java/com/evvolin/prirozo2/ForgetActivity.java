/*
 * Shows the forgot-password web page from AppConfig.VALUE_URL in a ProgressWebView with the action
 * bar hidden. The WebViewClient keeps all navigation inside the view and drives the view's
 * progressbar field: each page start shows it at 30 of 100, and each page finish sets it to 100.
 * Load errors open a dialog chosen by network availability. The back image opens SignInActivityV8.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressWebView;
import com.evvolin.prirozo2.utils.Utils;

import java.io.UnsupportedEncodingException;

public class ForgetActivity extends AppCompatActivity {
    private ProgressWebView wv;
    Dialog progressDialog;
    byte[] srtbyte;
    Context mContext;
    ImageView btn_back;
    Activity mActivity;
    /**
     * Set to the URL of each page start.
     */
    private String login_url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        mContext = this;
        mActivity = this;
        getSupportActionBar().hide();
        btn_back = (ImageView) findViewById(R.id.btn_back);
        wv = (ProgressWebView) findViewById(R.id.webView2);
        // Starts SignInActivityV8 without finishing this activity, so this screen stays on the
        // back stack beneath it.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(ForgetActivity.this, SignInActivityV8.class);
                startActivity(intent);
            }
        });
        final WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true); //enable javascript
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = wv.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // Pages are always fetched from the network rather than from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Drops any stored cookies before the page loads, so the request below carries none of
        // them.
        CookieManager.getInstance().removeAllCookie();

        String str = "login=" + AppConfig.USER_NAME + "&password=" + AppConfig.PWD;
        srtbyte = null;
        try {
            srtbyte = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A plain GET of the reset page; nothing is posted here.
        wv.loadUrl(AppConfig.VALUE_URL + "/auth/forgot_password");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("robin", "shouldOverrideUrlLoading: url==" + url);
                Log.w("-----", url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                login_url = url;

                // progressbar is a field exposed by ProgressWebView; it is made visible again if
                // an earlier state left it gone.
                if (wv.progressbar.getVisibility() == View.GONE) {
                    wv.progressbar.setVisibility(View.VISIBLE);

                }
                // Resetting to 0 before setting 30 means a bar left at 100 by the previous page
                // drops back, so each new page starts at 30 of 100.
                wv.progressbar.setMax(100);
                wv.progressbar.setProgress(0);
                wv.progressbar.setProgress(30);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On finish the bar is reset and then set to 100 of 100; what the view does with a
                // full bar is left to ProgressWebView.
                wv.progressbar.setMax(100);
                wv.progressbar.setProgress(0);
                wv.progressbar.setProgress(100);
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Utils.isNetworkAvailable(mContext)) {
                    CommonDialog.openSingleDialog(ForgetActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again_new));
                } else {
                    CommonDialog.openSingleDialog(ForgetActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            wv.canGoBack();
        }

        return super.onKeyDown(keyCode, event);

    }


}
