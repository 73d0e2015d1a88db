package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.config.AppConfig;

/**
 * A washboard web page for the signed-in user, opened the way CreditActivity opens its page: the
 * user id and token are posted to /auth/mobile_access with the page's address. A page address
 * ending in "#back_to_…" closes the screen.
 */
public abstract class WebPageActivity extends AppCompatActivity {
    public WebView webView;
    public View progressBar;

    /** The address of the page this screen shows. */
    public abstract String pageUrl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url != null && url.contains("#back_to_")) {
                    finish();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        String postData = "user_id=" + AppConfig.USER_ID + "&token=" + AppConfig.USER_TOKEN + "&url=" + pageUrl();
        webView.postUrl(AppConfig.WASHBOARD_URL + "/auth/mobile_access", postData.getBytes());
    }

    /** Shows the screen's layout and sets webView and progressBar. */
    protected void setContent() {
        setContentView(R.layout.activity_refund);
        webView = findViewById(R.id.webView2);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
