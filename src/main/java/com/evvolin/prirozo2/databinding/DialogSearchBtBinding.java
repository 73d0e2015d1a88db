/*
 * Wraps the dialog_search_bt layout in a holder for its LinearLayout root, a TextView and a cancel
 * Button. inflate produces the root and passes it to bind. bind finds both children and builds the
 * holder, or throws an exception naming the first one that is absent.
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
 * Typed handles to the views of dialog_search_bt.
 */
public final class DialogSearchBtBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView dialogScabTv;

    @NonNull
    public final Button dialogSearchCancel;

    public DialogSearchBtBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogScabTv, @NonNull Button dialogSearchCancel) {
        this.rootView = rootView;
        this.dialogScabTv = dialogScabTv;
        this.dialogSearchCancel = dialogSearchCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSearchBtBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSearchBtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root, which bind needs. Attaching,
        // when requested, is done afterwards by addView.
        View root = inflater.inflate(R.layout.dialog_search_bt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSearchBtBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break carries the missing view's id out of the
        // block. For example, if dialog_scab_tv is present but dialog_search_cancel is not, id
        // ends as R.id.dialog_search_cancel.
        missingId: {
            id = R.id.dialog_scab_tv;
            // The TextView type is taken from this assignment, so another view type at this id
            // throws ClassCastException.
            TextView dialogScabTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogScabTv == null) {
                break missingId;
            }

            id = R.id.dialog_search_cancel;
            Button dialogSearchCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogSearchCancel == null) {
                break missingId;
            }

            // The root is cast directly and must be a LinearLayout.
            return new DialogSearchBtBinding((LinearLayout) rootView, dialogScabTv, dialogSearchCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
