/*
 * Shows the terms and conditions, choosing the source by a fixed order of checks. If
 * Utils.getSuitableversion passes for the two version constants, a remote page with a language
 * suffix loads. Otherwise a coinamatic build shows the static scroll view, a cpmobile build loads
 * a bundled cleanpay HTML file, and any other build loads a bundled HTML file and then calls
 * callJS with the app name. System back first closes an open drawer. Otherwise back and the
 * top-left icon both go to AboutActivityV8.
 */
package com.evvolin.prirozo2.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomStatus.Constant;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.widget.WebViewWithProgress;

public class TermsActivityV8 extends BaseActivityV8 {

    /**
     * Only one of the scroll view and the web view is meant to be visible, depending on the branch
     * taken in onCreate.
     */
    public ScrollView scrollView;
    public WebViewWithProgress webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFrame must run before the findViewById calls and before the base class fields (back
        // icon, menu button, title) are used.
        initFrame(R.layout.content_terms);
        webView = findViewById(R.id.mv);
        scrollView = findViewById(R.id.sc_trems);
        actionbar_back_icon.setVisibility(View.VISIBLE);
        mMenuBtn.setImageResource(R.mipmap.icon_back);
        mTitle.setText(getText(R.string.title_terms));

        // The version check wins over the build-flavor checks, so a remote page loads even for
        // coinamatic or cpmobile when it passes.
        if (Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);

            // Maps the language to a URL suffix, for example "fr" to "french" and "in" to
            // "indonesia". Any other language leaves the suffix empty, so WASHBOARD_URL plus
            // TC_URL loads alone.
            String localUrl = "";

            if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                localUrl = "english";
            }
            if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                localUrl = "french";
            }
            if (AppConfig.CURRENT_LANGUAGE.equals("es")) {
                localUrl = "spanish";
            }
            if (AppConfig.CURRENT_LANGUAGE.equals("in")) {
                localUrl = "indonesia";
            }
            String baseURL = AppConfig.WASHBOARD_URL + Constant.TC_URL;
            baseURL += localUrl;
            webView.loadUrl(baseURL);

        } else if (AppDict.isCoinamatic()) {
            // Here the terms come from the text in the layout's scroll view, and the web view is
            // hidden.
            webView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else if (AppDict.isCpmobile()) {
            scrollView.setVisibility(View.GONE);
            // Only "en" and "fr" load a file. For any other language the web view stays visible
            // with nothing loaded.
            if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                webView.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_english.html");
            } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                webView.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_french.html");
            }


        } else {


            scrollView.setVisibility(View.GONE);
            if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                webView.loadUrl("file:///android_asset/other_terms_and_conditions_english.html");
            } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                webView.loadUrl("file:///android_asset/other_terms_and_conditions_french.html");
            }

            // Read once into a local so the WebViewClient callback below can use it.
            String appName = getResources().getString(R.string.app_name);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after every page finish, passing the app name as a single-quoted string
                    // to the page's callJS function.
                    webView.loadUrl("javascript:callJS('" + appName + "')");
                }
            });
        }

        // The top-left icon goes straight to AboutActivityV8 without the drawer check that back
        // performs.
        titleView.setLeftIconClick((v) -> onUserLevelClick(v));

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes priority, so the first back press only closes it.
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
