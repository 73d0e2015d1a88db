/*
 * Wraps the activity_refillv1_band layout, a LinearLayout holding a ListView and a subtitle
 * TextView, in typed final fields. inflate builds the tree and passes its root to bind, which
 * requires both children and returns an instance or throws naming the first missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ActivityRefillv1BandBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ListView refillNumberListView;

    @NonNull
    public final TextView tvSubTitle;

    public ActivityRefillv1BandBinding(@NonNull LinearLayout rootView, @NonNull ListView refillNumberListView,
            @NonNull TextView tvSubTitle) {
        this.rootView = rootView;
        this.refillNumberListView = refillNumberListView;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRefillv1BandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRefillv1BandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params only; the addView below does the attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_refillv1_band, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRefillv1BandBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id set to that view's id, so a missing
        // refill_number_list_view is reported without tv_sub_title being looked up.
        missingId: {
            id = R.id.refill_number_list_view;
            ListView refillNumberListView = ViewBindings.findChildViewById(rootView, id);
            if (refillNumberListView == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // The root is cast after both lookups, so a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ActivityRefillv1BandBinding((LinearLayout) rootView, refillNumberListView, tvSubTitle);
        }
        // Reached only through a break, so id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
