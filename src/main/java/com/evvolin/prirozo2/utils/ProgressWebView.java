/*
 * Adds a horizontal ProgressBar as a child view of the WebView and drives it from a
 * WebChromeClient's progress callbacks, so the bar runs from 0 to 100 as each page loads.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge that follows the page load and hides when
 * the page is loaded.
 */
public class ProgressWebView extends WebView {
    public ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        // The bar is three density-independent pixels high, e.g. 9 px at density 3.0. The trailing
        // 0, 0 are the x and y of the layout params, pinning it to the top-left.
        progressbar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        addView(progressbar);
        // A later setWebChromeClient call replaces this client, and the bar then stops following
        // the load.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                // The bar hides at 100 and shows again below it, so a new page load brings it
                // back.
                progressbar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
