/*
 * Wraps the views of the activity_ewallet layout, a title bar with a back button over a
 * ProgressWebView, in typed final fields. The inflate methods build the tree and pass its root to
 * bind, and bind checks the four required children in order. It returns an instance only when all
 * four are found; otherwise it throws and names the first missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.ProgressWebView;

public final class ActivityEwalletBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvWebpageTitle;

    /**
     * Typed as the app's own ProgressWebView, so the layout must declare that class under webView2
     * for the lookup to return a usable value.
     */
    @NonNull
    public final ProgressWebView webView2;

    public ActivityEwalletBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull RelativeLayout rlTitle, @NonNull TextView tvWebpageTitle, @NonNull ProgressWebView webView2) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rlTitle = rlTitle;
        this.tvWebpageTitle = tvWebpageTitle;
        this.webView2 = webView2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEwalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEwalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent fixed to false so the root still gets parent layout params;
        // the manual addView then needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ewallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEwalletBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failing lookup, so the throw below reports exactly that view;
        // for example, a missing tv_webpage_title stops the search before webView2 is tried.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_webpage_title;
            TextView tvWebpageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWebpageTitle == null) {
                break missingId;
            }

            id = R.id.webView2;
            ProgressWebView webView2 = ViewBindings.findChildViewById(rootView, id);
            if (webView2 == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here, after all lookups succeed, so a root of
            // another type throws ClassCastException at this point.
            return new ActivityEwalletBinding((RelativeLayout) rootView, btnBack, rlTitle, tvWebpageTitle, webView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
