/*
 * Shows any web page passed in by intent: the title comes from "title" and the address from
 * "html_url". JavaScript is on, and file access is allowed while file-URL universal and cross-file
 * access stay off. Every clicked link loads inside the same WebView. Back and the top-left icon
 * both lead to AboutActivityV8, with back first closing an open drawer.
 */
package com.evvolin.prirozo2.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.Utils;

public class TermsWebActivityV8 extends BaseActivityV8 {

    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.about_terms_weblayout);
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        webView = findViewById(R.id.webView_about);
        actionbar_back_icon.setVisibility(View.VISIBLE);
        mMenuBtn.setImageResource(R.mipmap.icon_back);
        // The settings are applied before loadUrl so the first page already uses them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Whatever the caller passes is loaded as given, whether a file or a network URL.
        String html_url = getIntent().getStringExtra("html_url");
        webView.loadUrl(html_url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // load every link inside this WebView
                view.loadUrl(url);
                // Returning true tells WebView the app handled the URL, and the loadUrl above
                // keeps it in this view.
                return true;
            }

        });
        titleView.setLeftIconClick((v) -> onUserLevelClick(v));

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first. Only a back press with the drawer closed leaves for
        // AboutActivityV8.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Utils.changeActivity(this, AboutActivityV8.class);
        }
    }

    private void onUserLevelClick(View v) {
        Utils.changeActivity(this, AboutActivityV8.class);
    }
}
