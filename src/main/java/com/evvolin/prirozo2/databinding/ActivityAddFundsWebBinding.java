/*
 * Gives typed access to the two views of a web layout, a progress bar and a web view, under a
 * RelativeLayout root. inflate builds the tree and delegates to bind, which looks up both children
 * by ID and throws naming the first one missing.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Typed references to R.layout.activity_add_funds_web (AddFundsWebActivity).
 */
public final class ActivityAddFundsWebBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView1;

    /**
     * Stores the references unchecked; going through bind is what ensures they are non-null.
     */
    public ActivityAddFundsWebBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar, @NonNull WebView webView1) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView1 = webView1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddFundsWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddFundsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against the parent without attaching, so the root gets the parent's layout
        // params, then attaches by hand only on request. attachToParent true therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_add_funds_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddFundsWebBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // progress_bar is checked before webView1, so if both are absent the message names
            // progress_bar.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webView1;
            WebView webView1 = ViewBindings.findChildViewById(rootView, id);
            if (webView1 == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the given view is a RelativeLayout.
            return new ActivityAddFundsWebBinding((RelativeLayout) rootView, progressBar, webView1);
        }
        // Turns the int ID into its package:type/entry resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
