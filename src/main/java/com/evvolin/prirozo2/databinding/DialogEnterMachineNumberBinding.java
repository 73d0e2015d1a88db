/*
 * Gives typed, non-null access to the views in the dialog_enter_machine_number layout: two
 * buttons, one text input, two text views and two plain views. Both inflate overloads build the
 * tree from that layout and pass its root to bind. bind looks up each child by id and either
 * returns a populated instance or throws, naming the first id it could not find. All fields are
 * final and set once in the constructor, so a binding always reflects the tree it was made from.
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

public final class DialogEnterMachineNumberBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final EditText itemInputVendorid;

    /**
     * Not a child lookup: bind stores the root itself here, so main and rootView are the same
     * object.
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

    /**
     * Performs no checks of its own; bind is the path that verifies every argument before calling
     * it.
     */
    public DialogEnterMachineNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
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
     * With no parent, the root's layout parameters are not generated from any container and
     * nothing is attached.
     */
    @NonNull
    public static DialogEnterMachineNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterMachineNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout parameters;
        // attaching happens through addView below.
        View root = inflater.inflate(R.layout.dialog_enter_machine_number, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws before binding
        // starts.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterMachineNumberBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id so it can be reported.
        int id;
        // Lookups run in a fixed order, which decides what is reported when several ids are
        // absent: if btn_ok and tip are both missing, only btn_ok is named.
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

            // Casting the root throws ClassCastException unless it is a ConstraintLayout; this
            // step leaves id unchanged and cannot reach the missing-id path.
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

            // Reached only after all seven lookups returned non-null views.
            return new DialogEnterMachineNumberBinding((ConstraintLayout) rootView, btnCancel, btnOk,
                    itemInputVendorid, main, tip, title, vLine, vLine2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
