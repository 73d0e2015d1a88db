/*
 * Scans a QR code with the camera and takes its text as the location code. It asks for camera
 * permission when it is missing and decodes one code at a time. A non-blank result is saved with
 * ConfigManager.saveSrc, then sign-in opens and this screen finishes, so back does not return
 * here.
 */
package com.evvolin.prirozo2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ActivityZxingBinding;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * The location-code screen of the brands whose locations carry a QR code: the scanned text is
 * the location code (SRC); it is saved and sign-in opens.
 */
public class SrcAutoScanActivity extends AppCompatActivity implements BarcodeCallback {
    public ActivityZxingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZxingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        // decodeSingle delivers one result and then stops, so barcodeResult has to re-arm it for
        // another try.
        binding.zxingBarcodeScanner.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview runs only between onResume and onPause.
        binding.zxingBarcodeScanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.zxingBarcodeScanner.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // A null text counts as empty, and surrounding whitespace is trimmed before the code is
        // saved.
        String src = result.getText() == null ? "" : result.getText().trim();
        if (TextUtils.isEmpty(src)) {
            // A blank scan starts a new single decode instead of saving anything.
            binding.zxingBarcodeScanner.decodeSingle(this);
            return;
        }
        ConfigManager.saveSrc(src);
        startActivity(new Intent(this, SignInActivityV8.class));
        finish();
    }
}
