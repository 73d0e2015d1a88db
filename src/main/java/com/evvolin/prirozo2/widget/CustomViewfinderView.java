package com.evvolin.prirozo2.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * The scanner's viewfinder in custom_barcode_scanner: zxing's own, which DecoratedBarcodeView looks up by its id.
 */
public class CustomViewfinderView extends ViewfinderView {
    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
