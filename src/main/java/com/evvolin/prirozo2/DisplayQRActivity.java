package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ActivityDisplayQrBinding;

/** My QR code (drawer item, not in the built-in list): the washboard's page. */
public class DisplayQRActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/display_qr";
    }

    @Override
    protected void setContent() {
        ActivityDisplayQrBinding binding = ActivityDisplayQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = binding.webView1;
        progressBar = binding.progressBar;
    }
}
