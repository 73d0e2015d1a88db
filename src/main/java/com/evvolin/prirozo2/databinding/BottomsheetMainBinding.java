/*
 * Wraps the bottomsheet_main layout in a holder for its LinearLayout root and seven children: four
 * TextViews, two Buttons and an ImageView. Callers get the holder from inflate or, with an
 * existing root, from bind. bind searches for the children in the order they are declared and
 * stops at the first gap, throwing an exception whose message carries that view's resource name.
 * When bind returns normally, every field is non-null.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Typed handles to the views of bottomsheet_main.
 */
public final class BottomsheetMainBinding implements ViewBinding {
    /**
     * The same view that getRoot returns. Add it to a container or dialog to display the sheet.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView bottomsheetLabelid;

    @NonNull
    public final TextView bottomsheetMoney;

    @NonNull
    public final Button btnBottomsheetCancel;

    @NonNull
    public final Button btnBottomsheetOk;

    @NonNull
    public final ImageView ivTopBac;

    @NonNull
    public final TextView textBottomsheetInst;

    @NonNull
    public final TextView textBottomsheetTostart;

    /**
     * Stores its arguments without checking them; bind performs the null checks before calling it.
     */
    public BottomsheetMainBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomsheetLabelid, @NonNull TextView bottomsheetMoney, @NonNull Button btnBottomsheetCancel, @NonNull Button btnBottomsheetOk, @NonNull ImageView ivTopBac, @NonNull TextView textBottomsheetInst, @NonNull TextView textBottomsheetTostart) {
        this.rootView = rootView;
        this.bottomsheetLabelid = bottomsheetLabelid;
        this.bottomsheetMoney = bottomsheetMoney;
        this.btnBottomsheetCancel = btnBottomsheetCancel;
        this.btnBottomsheetOk = btnBottomsheetOk;
        this.ivTopBac = ivTopBac;
        this.textBottomsheetInst = textBottomsheetInst;
        this.textBottomsheetTostart = textBottomsheetTostart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Because attachToRoot is false, the call
        // returns the bottomsheet_main root, and attaching happens separately through addView.
        View root = inflater.inflate(R.layout.bottomsheet_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit for every failed lookup. id always holds the id
        // of the lookup just made, so after a break it names the missing view. For example, if the
        // two TextViews and both buttons are present but iv_top_bac is absent, id is
        // R.id.iv_top_bac and the last two TextViews are not searched.
        missingId: {
            id = R.id.bottomsheet_labelid;
            // The view type comes from the assignment, so a view of another type at this id throws
            // ClassCastException instead of returning null.
            TextView bottomsheetLabelid = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetLabelid == null) {
                break missingId;
            }

            id = R.id.bottomsheet_money;
            TextView bottomsheetMoney = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetMoney == null) {
                break missingId;
            }

            id = R.id.btn_bottomsheet_cancel;
            Button btnBottomsheetCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomsheetCancel == null) {
                break missingId;
            }

            id = R.id.btn_bottomsheet_ok;
            Button btnBottomsheetOk = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomsheetOk == null) {
                break missingId;
            }

            id = R.id.iv_top_bac;
            ImageView ivTopBac = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBac == null) {
                break missingId;
            }

            id = R.id.text_bottomsheet_inst;
            TextView textBottomsheetInst = ViewBindings.findChildViewById(rootView, id);
            if (textBottomsheetInst == null) {
                break missingId;
            }

            id = R.id.text_bottomsheet_tostart;
            TextView textBottomsheetTostart = ViewBindings.findChildViewById(rootView, id);
            if (textBottomsheetTostart == null) {
                break missingId;
            }

            // All seven lookups succeeded. The root is cast to LinearLayout, and the cast throws
            // ClassCastException if it is another type.
            return new BottomsheetMainBinding((LinearLayout) rootView, bottomsheetLabelid, bottomsheetMoney, btnBottomsheetCancel, btnBottomsheetOk, ivTopBac, textBottomsheetInst, textBottomsheetTostart);
        }
        // getResourceName turns the stored int into the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
