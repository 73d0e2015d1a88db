/*
 * Wraps the bottomsheet_cycle layout in a holder for its LinearLayout root, a cancel Button and a
 * tip TextView. Both inflate paths hand the inflated root to bind, which fails at once with the
 * name of the first absent view.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Typed handles to the views of bottomsheet_cycle.
 */
public final class BottomsheetCycleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnCycleCancel;

    @NonNull
    public final TextView tvCycleTip;

    public BottomsheetCycleBinding(@NonNull LinearLayout rootView, @NonNull Button btnCycleCancel, @NonNull TextView tvCycleTip) {
        this.rootView = rootView;
        this.btnCycleCancel = btnCycleCancel;
        this.tvCycleTip = tvCycleTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetCycleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetCycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated root rather than the parent. Attaching, when
        // asked, is done by addView, so bind always receives that root.
        View root = inflater.inflate(R.layout.bottomsheet_cycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetCycleBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on break, it already holds the id that came back
        // null. For example, a missing tv_cycle_tip leaves id equal to R.id.tv_cycle_tip.
        missingId: {
            id = R.id.btn_cycle_cancel;
            // The result type comes from the assignment, so a non-Button view at this id throws
            // ClassCastException here.
            Button btnCycleCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCycleCancel == null) {
                break missingId;
            }

            id = R.id.tv_cycle_tip;
            TextView tvCycleTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCycleTip == null) {
                break missingId;
            }

            // Throws ClassCastException if the root handed in is not a LinearLayout.
            return new BottomsheetCycleBinding((LinearLayout) rootView, btnCycleCancel, tvCycleTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
