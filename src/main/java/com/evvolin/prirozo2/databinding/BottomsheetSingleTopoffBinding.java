/*
 * Wraps the bottomsheet_single_topoff layout in a holder for its LinearLayout root, two TextViews,
 * four Buttons and a plain View. inflate creates the tree and passes the root to bind. bind looks
 * up the seven children in a fixed order and either returns a fully populated holder or throws an
 * exception naming the first id it could not find. The constructor just stores references.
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
 * Typed handles to the views of bottomsheet_single_topoff.
 */
public final class BottomsheetSingleTopoffBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView bottomsheetSingleLabelid;

    @NonNull
    public final TextView bottomsheetSingleMoney;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final Button btnMinus;

    @NonNull
    public final Button btnSingleCancel;

    @NonNull
    public final Button btnSingleOk;

    @NonNull
    public final View spaceMinusRight;

    /**
     * Performs no null checks of its own; the guarantee that each field is non-null comes from
     * bind.
     */
    public BottomsheetSingleTopoffBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomsheetSingleLabelid, @NonNull TextView bottomsheetSingleMoney, @NonNull Button btnAdd, @NonNull Button btnMinus, @NonNull Button btnSingleCancel, @NonNull Button btnSingleOk, @NonNull View spaceMinusRight) {
        this.rootView = rootView;
        this.bottomsheetSingleLabelid = bottomsheetSingleLabelid;
        this.bottomsheetSingleMoney = bottomsheetSingleMoney;
        this.btnAdd = btnAdd;
        this.btnMinus = btnMinus;
        this.btnSingleCancel = btnSingleCancel;
        this.btnSingleOk = btnSingleOk;
        this.spaceMinusRight = spaceMinusRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetSingleTopoffBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetSingleTopoffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the call returns this layout's root even when a parent is
        // passed. Attaching is left to addView below, so bind always works on that root.
        View root = inflater.inflate(R.layout.bottomsheet_single_topoff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetSingleTopoffBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks here with id still set to the view just searched for. For
        // example, if btn_add is present but btn_minus is missing, id is R.id.btn_minus, and the
        // cancel, OK and spacer lookups are skipped.
        missingId: {
            id = R.id.bottomsheet_single_labelid;
            TextView bottomsheetSingleLabelid = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetSingleLabelid == null) {
                break missingId;
            }

            id = R.id.bottomsheet_single_money;
            TextView bottomsheetSingleMoney = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetSingleMoney == null) {
                break missingId;
            }

            id = R.id.btn_add;
            // The Button type is inferred from this assignment, so a different widget at btn_add
            // throws ClassCastException.
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_minus;
            Button btnMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.btn_single_cancel;
            Button btnSingleCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnSingleCancel == null) {
                break missingId;
            }

            id = R.id.btn_single_ok;
            Button btnSingleOk = ViewBindings.findChildViewById(rootView, id);
            if (btnSingleOk == null) {
                break missingId;
            }

            id = R.id.space_minus_right;
            // Held as a plain View, so any widget type at space_minus_right is accepted.
            View spaceMinusRight = ViewBindings.findChildViewById(rootView, id);
            if (spaceMinusRight == null) {
                break missingId;
            }

            // The only normal exit. The root is cast to LinearLayout and must be one.
            return new BottomsheetSingleTopoffBinding((LinearLayout) rootView, bottomsheetSingleLabelid, bottomsheetSingleMoney, btnAdd, btnMinus, btnSingleCancel, btnSingleOk, spaceMinusRight);
        }
        // Converts the int id into its resource name so the exception tells which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
