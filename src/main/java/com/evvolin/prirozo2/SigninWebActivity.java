/*
 * Runs a web sign-in page inside a ProgressWebView and hands its outcome back to SignInActivityV8
 * as an activity result. The "loginType" extra picks the start page: 0 opens a fixed sign-in URL,
 * 1 opens AppConfig.LOCATION_COARD_URL. There are two ways to finish. A page script can call
 * ssoSignIn on the "cardSuccessful_JS" bridge with JSON, which gives result 1002. For type 1, a
 * page that finishes on a URL containing "mobileapp_login_validator" gives result 1003. The
 * WebViewClient records currentUrl as each page starts, and the bridge checks that URL with
 * isTrustedSignInUrl before acting.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressWebView;
import com.evvolin.prirozo2.utils.StatusBarUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.widget.TitleView;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninWebActivity extends BaseRootActivity {
    public Context context;
    public Activity activity;
    public ProgressWebView webView;
    public byte[] postData;
    public TextView titletext;
    public ImageView backimg;
    /**
     * Starts empty; an empty URL has no scheme or host, so bridge calls made before any page
     * starts are rejected.
     */
    public String currentUrl = "";
    public int loginType = 0;
    public final Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        context = this;
        activity = this;
        StatusBarUtils.adapterStatusBar(SigninWebActivity.this, R.color.col_State_Main_M, R.color.col_State_Main_Low);
        getSupportActionBar().hide();
        // USER_ID is cleared on entry, so any value it holds later comes from this page's outcome.
        AppConfig.USER_ID = "";

        titletext = (TextView) findViewById(R.id.btn_title_forget);
        backimg = (ImageView) findViewById(R.id.btn_back);
        webView = findViewById(R.id.webView2);

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = SignInActivityV8.getCallingIntent(SigninWebActivity.this);
                startActivity(intent);
                finish();
            }
        });
        ((TitleView) findViewById(R.id.title_view_forget)).setLeftIconClick(this::goToSignIn);
        ((TitleView) findViewById(R.id.title_view_forget)).setRightIconContentDescription(null);
        // Defaults to 0 when the extra is absent. Any value other than 1 keeps the fixed start
        // URL.
        loginType = getIntent().getIntExtra("loginType", 0);
        // 获取webStting初始化
        WebSettings webSettings = webView.getSettings();
        // 和js交互
        webSettings.setJavaScriptEnabled(true);
        // 禁止缩放
        webSettings.setSupportZoom(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of page contents is turned on only when the IS_AUTOMATION flag is set.
        WebView.setWebContentsDebuggingEnabled(MyApplication.getInstance().IS_AUTOMATION);
        // 开启https和http混合加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 加载js交互对象,并赋给这个对象一个名字
        webView.addJavascriptInterface(new SingninInterface(this), "cardSuccessful_JS");
        // Clears every stored cookie before loading, so no earlier web session is carried into
        // this sign-in.
        CookieManager.getInstance().removeAllCookie();
        String url = "https://signin.example/start/";

        // When remember-password is set, PWD is stored encrypted and is decrypted with the app AES
        // key; otherwise it is used as it is.
        String passString = AppConfig.PWD;
        if (AppConfig.IS_REMEMBER_PWD) {
            passString = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
        }

        String postDataString = "login=" + AppConfig.USER_NAME + "&password=" + passString;
        try {
            postData = postDataString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Type 1 also retitles the screen as a student sign-in.
        if (loginType == 0) {
            url = "https://signin.example/start/";
        } else if (loginType == 1) {
            url = AppConfig.LOCATION_COARD_URL;
            titletext.setText(getString(R.string.student_sign));
        }
        // 加载需要显示的网页
        webView.loadUrl(url);
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Utils.isNetworkAvailable(context)) {
                    CommonDialog.openSingleDialog(SigninWebActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again_new));
                } else {
                    CommonDialog.openSingleDialog(SigninWebActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true stops the
                // system from handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);

                // Example: a URL ending "mobileapp_login_validator?token=abc" yields "abc",
                // because adding 6 skips the six characters of "token=". The user name is cleared,
                // since this path only provides a token.
                if (loginType == 1 && url.contains("mobileapp_login_validator")) {
                    int index = url.indexOf("token=");
                    AppConfig.USER_ID = url.substring(index + 6);
                    AppConfig.USER_NAME = "";

                    Intent intent = new Intent();
                    intent.setClass(SigninWebActivity.this, SignInActivityV8.class);
                    setResult(1003, intent);
                    finish();
                }
                // Completes the bar that onPageStarted left at 30.
                webView.progressbar.setMax(100);
                webView.progressbar.setProgress(0);
                webView.progressbar.setProgress(100);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
                if (webView.progressbar.getVisibility() == View.GONE) {
                    webView.progressbar.setVisibility(View.VISIBLE);
                }
                webView.progressbar.setMax(100);
                webView.progressbar.setProgress(0);
                webView.progressbar.setProgress(30);
            }
        });
    }

    /**
     * Returns true only for https URLs whose host matches the fixed start page's host, or, when
     * loginType is 1, the host of LOCATION_COARD_URL. A null URL, another scheme or a missing host
     * returns false.
     */
    private boolean isTrustedSignInUrl(String pageUrl) {
        if (pageUrl == null) return false;
        Uri uri = Uri.parse(pageUrl);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) return false;
        if (host.equalsIgnoreCase(Uri.parse("https://signin.example/start/").getHost())) return true;
        String cardHost = AppConfig.LOCATION_COARD_URL == null ? null : Uri.parse(AppConfig.LOCATION_COARD_URL).getHost();
        return loginType == 1 && host.equalsIgnoreCase(cardHost);
    }

    private void goToSignIn(View view) {
        Intent intent = SignInActivityV8.getCallingIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提供js调用的接口
     */
    public class SingninInterface {
        public Activity activity;

        public SingninInterface(Activity activity) {
            this.activity = activity;
        }

        // 用来响应js方法,必须需要该注解
        @JavascriptInterface
        public void ssoSignIn(String param) {
            // Acts only on a non-empty argument while the current page passes isTrustedSignInUrl.
            if (param != null && param.length() > 0 && isTrustedSignInUrl(currentUrl)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // getString throws when a key is missing. If "email" is absent, USER_ID and
                    // ATRIUM_SIGN_IN_ID have already been set, but the activity stays open.
                    AppConfig.USER_ID = jsonObject.getString("userid");
                    AppConfig.ATRIUM_SIGN_IN_ID = AppConfig.USER_ID;
                    AppConfig.USER_NAME = AppConfig.USER_EMAIL = jsonObject.getString("email");
                    Intent intent = new Intent();
                    intent.setClass(SigninWebActivity.this, SignInActivityV8.class);
                    intent.putExtra("atriumId", AppConfig.ATRIUM_SIGN_IN_ID);
                    // Result 1002 marks this route, with the id in the "atriumId" extra; the token
                    // route uses 1003.
                    setResult(1002, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history; the default behaviour applies only when there
        // is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
