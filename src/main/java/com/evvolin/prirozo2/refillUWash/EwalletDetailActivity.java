/*
 * Opens the checkout address from the intent in an embedded web view with JavaScript on, under a
 * fixed e-wallet title. The back button finishes the activity. The web view client keeps every
 * followed link inside the same view instead of handing it to another app.
 */
package com.evvolin.prirozo2.refillUWash;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.ActivityEwalletBinding;

/** The e-wallet's checkout page (extra "checkout_url") in a web view; back closes it. */
public class EwalletDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEwalletBinding binding = ActivityEwalletBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvWebpageTitle.setText(getString(R.string.refill_v1_flow_paymethod_ewallet));
        binding.btnBack.setOnClickListener(v -> finish());
        binding.webView2.getSettings().setJavaScriptEnabled(true);
        // Returning true after loadUrl means this web view, not the system, handles each
        // navigation.
        binding.webView2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        binding.webView2.loadUrl(getIntent().getStringExtra("checkout_url"));
    }
}
