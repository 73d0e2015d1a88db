package com.evvolin.prirozo2.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evvolin.prirozo2.utils.ProgressWebView;

/**
 * The web view of the terms and privacy pages: a WebView showing its load progress.
 */
public class WebViewWithProgress extends ProgressWebView {
    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
