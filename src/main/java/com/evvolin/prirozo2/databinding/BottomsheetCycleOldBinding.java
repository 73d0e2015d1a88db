/*
 * Wraps the bottomsheet_cycle_old layout: a LinearLayout root, cancel and OK Buttons, and a tip
 * TextView. inflate builds the view tree and passes its root to bind. bind checks the three
 * children in order and either constructs the holder or throws an exception naming the first id it
 * could not find.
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
 * Typed handles to the views of bottomsheet_cycle_old.
 */
public final class BottomsheetCycleOldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnBottomsheetcycleCancel;

    @NonNull
    public final Button btnBottomsheetcycleOk;

    @NonNull
    public final TextView tvCycleTip;

    public BottomsheetCycleOldBinding(@NonNull LinearLayout rootView, @NonNull Button btnBottomsheetcycleCancel, @NonNull Button btnBottomsheetcycleOk, @NonNull TextView tvCycleTip) {
        this.rootView = rootView;
        this.btnBottomsheetcycleCancel = btnBottomsheetcycleCancel;
        this.btnBottomsheetcycleOk = btnBottomsheetcycleOk;
        this.tvCycleTip = tvCycleTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetCycleOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root is free-standing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetCycleOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the new root. The optional
        // addView attaches it only after inflation, so bind still gets that root.
        View root = inflater.inflate(R.layout.bottomsheet_cycle_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetCycleOldBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before searching, and a null result jumps past the return to
        // the error path. If the cancel button is found but btn_bottomsheetcycle_ok is not, the
        // message names the OK id and tv_cycle_tip is never looked up.
        missingId: {
            id = R.id.btn_bottomsheetcycle_cancel;
            // The generic lookup is typed by this assignment, so a view at this id that is not a
            // Button fails with ClassCastException.
            Button btnBottomsheetcycleCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomsheetcycleCancel == null) {
                break missingId;
            }

            id = R.id.btn_bottomsheetcycle_ok;
            Button btnBottomsheetcycleOk = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomsheetcycleOk == null) {
                break missingId;
            }

            id = R.id.tv_cycle_tip;
            TextView tvCycleTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCycleTip == null) {
                break missingId;
            }

            // The root itself is cast, not searched, and must be a LinearLayout.
            return new BottomsheetCycleOldBinding((LinearLayout) rootView, btnBottomsheetcycleCancel, btnBottomsheetcycleOk, tvCycleTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
