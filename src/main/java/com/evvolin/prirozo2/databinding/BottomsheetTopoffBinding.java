/*
 * Wraps the bottomsheet_topoff layout in a holder for its LinearLayout root, five TextViews and
 * two Buttons. Both inflate overloads funnel into bind. bind searches for each child under the
 * given root in order and returns the holder only when all seven are found. Otherwise it throws,
 * naming the first missing id. The fields are final and set once by the constructor.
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
 * Typed handles to the views of bottomsheet_topoff.
 */
public final class BottomsheetTopoffBinding implements ViewBinding {
    /**
     * Returned by getRoot; the children below are all found beneath this view.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView bottomsheetTopoffAdd;

    @NonNull
    public final TextView bottomsheetTopoffMoney;

    @NonNull
    public final TextView bottomsheetTopoffTime;

    @NonNull
    public final Button btnBottomsheetCancel;

    @NonNull
    public final Button btnBottomsheetOk;

    @NonNull
    public final TextView textBottomsheetTostart;

    @NonNull
    public final TextView tvInst;

    /**
     * Assigns its arguments without checks; callers going through bind already have each of them
     * verified as non-null.
     */
    public BottomsheetTopoffBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomsheetTopoffAdd, @NonNull TextView bottomsheetTopoffMoney, @NonNull TextView bottomsheetTopoffTime, @NonNull Button btnBottomsheetCancel, @NonNull Button btnBottomsheetOk, @NonNull TextView textBottomsheetTostart, @NonNull TextView tvInst) {
        this.rootView = rootView;
        this.bottomsheetTopoffAdd = bottomsheetTopoffAdd;
        this.bottomsheetTopoffMoney = bottomsheetTopoffMoney;
        this.bottomsheetTopoffTime = bottomsheetTopoffTime;
        this.btnBottomsheetCancel = btnBottomsheetCancel;
        this.btnBottomsheetOk = btnBottomsheetOk;
        this.textBottomsheetTostart = textBottomsheetTostart;
        this.tvInst = tvInst;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetTopoffBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean the root is created standalone, without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetTopoffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root is returned instead of the parent. When
        // attachToParent is true, addView attaches it before bind runs.
        View root = inflater.inflate(R.layout.bottomsheet_topoff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetTopoffBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id, and a null result breaks out of this block. If the
        // first three TextViews exist but btn_bottomsheet_cancel does not, id is
        // R.id.btn_bottomsheet_cancel and the remaining three lookups never run.
        missingId: {
            id = R.id.bottomsheet_topoff_add;
            // The view type follows from the assignment, so a view at this id that is not a
            // TextView throws ClassCastException.
            TextView bottomsheetTopoffAdd = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetTopoffAdd == null) {
                break missingId;
            }

            id = R.id.bottomsheet_topoff_money;
            TextView bottomsheetTopoffMoney = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetTopoffMoney == null) {
                break missingId;
            }

            id = R.id.bottomsheet_topoff_time;
            TextView bottomsheetTopoffTime = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetTopoffTime == null) {
                break missingId;
            }

            id = R.id.btn_bottomsheet_cancel;
            // These button ids share their names with ids in bottomsheet_main, but the search
            // covers only this root's tree.
            Button btnBottomsheetCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomsheetCancel == null) {
                break missingId;
            }

            id = R.id.btn_bottomsheet_ok;
            Button btnBottomsheetOk = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomsheetOk == null) {
                break missingId;
            }

            id = R.id.text_bottomsheet_tostart;
            TextView textBottomsheetTostart = ViewBindings.findChildViewById(rootView, id);
            if (textBottomsheetTostart == null) {
                break missingId;
            }

            id = R.id.tv_inst;
            TextView tvInst = ViewBindings.findChildViewById(rootView, id);
            if (tvInst == null) {
                break missingId;
            }

            // Reached only when all seven views were found. The root must be a LinearLayout or the
            // cast throws.
            return new BottomsheetTopoffBinding((LinearLayout) rootView, bottomsheetTopoffAdd, bottomsheetTopoffMoney, bottomsheetTopoffTime, btnBottomsheetCancel, btnBottomsheetOk, textBottomsheetTostart, tvInst);
        }
        // The resource name of the stored id becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
