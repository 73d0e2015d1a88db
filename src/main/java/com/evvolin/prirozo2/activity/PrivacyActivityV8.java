/*
 * Shows the washboard privacy page inside a WebView under the app's own title bar, picks the page
 * from the current language code, and turns any back action into a move to the about screen
 * instead of closing.
 */
package com.evvolin.prirozo2.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomStatus.Constant;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.Utils;

/**
 * The washboard's privacy page in the app's language, as TermsActivityV8 shows its terms page;
 * back returns to AboutActivityV8.
 */
public class PrivacyActivityV8 extends BaseActivityV8 {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.about_terms_weblayout);
        mTitle.setText(getText(R.string.navi_privacy));
        actionbar_back_icon.setVisibility(View.VISIBLE);
        mMenuBtn.setImageResource(R.mipmap.icon_back);
        webView = findViewById(R.id.webView_about);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The language code picks the page suffix; for example "fr" gives WASHBOARD_URL + PP_URL +
        // "french". Any other code adds nothing, so the URL is WASHBOARD_URL + PP_URL alone.
        String language = "";
        if ("en".equals(AppConfig.CURRENT_LANGUAGE)) {
            language = "english";
        } else if ("fr".equals(AppConfig.CURRENT_LANGUAGE)) {
            language = "french";
        } else if ("es".equals(AppConfig.CURRENT_LANGUAGE)) {
            language = "spanish";
        } else if ("in".equals(AppConfig.CURRENT_LANGUAGE)) {
            language = "indonesia";
        }
        webView.loadUrl(AppConfig.WASHBOARD_URL + Constant.PP_URL + language);
        // The title bar's left icon and the system back both go through onBackPressed, so both
        // lead to the same place.
        titleView.setLeftIconClick(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Opens AboutActivityV8 through Utils.changeActivity rather than popping this activity off
        // the stack.
        Utils.changeActivity(this, AboutActivityV8.class);
    }
}
