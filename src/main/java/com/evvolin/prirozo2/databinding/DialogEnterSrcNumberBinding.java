/*
 * Wraps the dialog_enter_src_number layout in an object whose final fields point at its buttons,
 * input field, two text views and two plain views. Callers obtain it through inflate, which builds
 * the tree, or through bind when the tree already exists; bind does every lookup and the
 * constructor only stores results. Lookup stops at the first absent id and throws instead of
 * returning a partial binding, so every field of a returned instance is non-null.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class DialogEnterSrcNumberBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final EditText itemInputVendorid;

    /**
     * Set from the root view, not found by id, so it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView title;

    @NonNull
    public final View vLine;

    @NonNull
    public final View vLine2;

    public DialogEnterSrcNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull EditText itemInputVendorid, @NonNull ConstraintLayout main,
            @NonNull TextView tip, @NonNull TextView title, @NonNull View vLine, @NonNull View vLine2) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.itemInputVendorid = itemInputVendorid;
        this.main = main;
        this.tip = tip;
        this.title = title;
        this.vLine = vLine;
        this.vLine2 = vLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is created detached and without
     * parent-derived layout parameters.
     */
    @NonNull
    public static DialogEnterSrcNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterSrcNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_enter_src_number, parent, false);
        // Attaching is explicit here because the inflater call above always passes false; parent
        // must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterSrcNumberBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id so it can be reported.
        int id;
        // Order matters for reporting: a layout missing both title and v_line2 stops at title, the
        // earlier lookup, and only title appears in the exception.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.item_input_vendorid;
            EditText itemInputVendorid = ViewBindings.findChildViewById(rootView, id);
            if (itemInputVendorid == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException rather than
            // the missing-id exception, and only if btn_cancel, btn_ok and item_input_vendorid
            // were found.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.v_line2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            return new DialogEnterSrcNumberBinding((ConstraintLayout) rootView, btnCancel, btnOk,
                    itemInputVendorid, main, tip, title, vLine, vLine2);
        }
        // Runs only after a break, when id names the absent view; getResourceName expands it to
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
