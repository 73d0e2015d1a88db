/*
 * Wraps the layout_bll_bottom_hint_dialog layout in a holder for its LinearLayout root, a cancel
 * Button and a hint TextView. Inflation always ends in bind, which checks both children in order
 * and throws an exception naming the first missing one instead of returning a partial holder.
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
 * Typed handles to the views of layout_bll_bottom_hint_dialog.
 */
public final class LayoutBllBottomHintDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final TextView tvHint;

    public LayoutBllBottomHintDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBllBottomHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and no container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBllBottomHintDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return this layout's root rather than the parent. The
        // optional addView then attaches that root, and bind receives it either way.
        View root = inflater.inflate(R.layout.layout_bll_bottom_hint_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBllBottomHintDialogBinding bind(@NonNull View rootView) {
        int id;
        // The id of each lookup is stored first, so the error path knows what failed. With
        // btn_cancel missing, id is R.id.btn_cancel and tv_hint is not searched at all.
        missingId: {
            id = R.id.btn_cancel;
            // Typed by the assignment, so a non-Button view here throws ClassCastException.
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Succeeds only if the root is a LinearLayout; otherwise the cast throws.
            return new LayoutBllBottomHintDialogBinding((LinearLayout) rootView, btnCancel, tvHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
