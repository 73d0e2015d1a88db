package com.evvolin.prirozo2;

import com.evvolin.prirozo2.databinding.ActivityZxingBinding;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The QR code scanner (zxing-android-embedded's capture screen in the app's own layout,
 * activity_zxing with custom_barcode_scanner). Home starts it through IntentIntegrator to read a
 * machine's code; the scanned text goes back to the caller.
 */
public class QrCodeActivity extends CaptureActivity {
    public ActivityZxingBinding binding;

    @Override
    protected DecoratedBarcodeView initializeContent() {
        binding = ActivityZxingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return binding.zxingBarcodeScanner;
    }
}
