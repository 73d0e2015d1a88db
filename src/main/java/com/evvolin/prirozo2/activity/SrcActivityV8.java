/*
 * Offers three ways in: two entries open an input dialog, and the third starts a ZXing scan whose
 * result comes back through onActivityResult. Both paths end in saveSrc, which stores the code and
 * replaces this screen with sign-in.
 */
package com.evvolin.prirozo2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ActivityRqrcv8Binding;
import com.evvolin.prirozo2.utils.SrcInputDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * The location-code screen: the user types the laundry location's code (SRC) or scans it; it is
 * saved and sign-in opens. Opened with flag "click" from sign-in, it offers a way back.
 */
public class SrcActivityV8 extends AppCompatActivity {
    public ActivityRqrcv8Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = ActivityRqrcv8Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only a caller that passes flag "click" gets the return icon; any other flag, or none,
        // hides it.
        binding.ivReturn.setVisibility("click".equals(getIntent().getStringExtra("flag")) ? View.VISIBLE : View.GONE);
        binding.ivReturn.setOnClickListener(v -> finish());
        binding.includeEnterSrc.tvSrc.setText(R.string.base_src_enter_code);
        binding.includeEnterNumber.tvSrc.setText(R.string.base_src_enter_number);
        binding.includeScanCode.tvSrc.setText(R.string.base_src_scan);
        // Both entries open the same dialog with input type 1 and differ only in title. The
        // dialog's OK button hands its text to saveSrc.
        binding.includeEnterSrc.getRoot().setOnClickListener(v -> showInput(getString(R.string.base_src_enter_code), 1));
        binding.includeEnterNumber.getRoot().setOnClickListener(v -> showInput(getString(R.string.base_src_enter_number), 1));
        // setOrientationLocked(false) lets the scanner screen follow device rotation.
        binding.includeScanCode.getRoot().setOnClickListener(v -> new IntentIntegrator(this).setOrientationLocked(false).initiateScan());
    }

    private void showInput(String title, int inputType) {
        SrcInputDialog dialog = SrcInputDialog.newInstance(title, getString(R.string.base_src_tip), inputType);
        dialog.setOnButtonOkClickListener(this::saveSrc);
        dialog.show(getSupportFragmentManager(), SrcInputDialog.TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for a request that is not the scanner's, and those
        // results go on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Contents are null when the scan is cancelled; then nothing is saved and this screen
            // stays. Scanned text is trimmed before saving, while dialog text is passed on as
            // given.
            if (result.getContents() != null) {
                saveSrc(result.getContents().trim());
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the code as the location and goes on to sign-in; an empty code keeps this screen.
     */
    private void saveSrc(String src) {
        if (TextUtils.isEmpty(src)) {
            return;
        }
        ConfigManager.saveSrc(src);
        Intent intent = new Intent(this, SignInActivityV8.class);
        startActivity(intent);
        // Finishing removes this screen, so back from sign-in does not return to it.
        finish();
    }
}
