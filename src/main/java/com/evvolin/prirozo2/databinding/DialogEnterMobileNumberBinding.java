/*
 * Binds the dialog_enter_mobile_number layout to typed fields: OK and cancel buttons, an input,
 * tip, title and two plain views, plus two extra text views, tvDialogResend and
 * tvDialogResendCode. inflate turns the layout into a view tree and hands the root to bind. bind
 * resolves nine children by id, in a fixed order, and builds the binding only when every one is
 * found. A missing child ends binding with a NullPointerException whose message carries that
 * child's resource name.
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

public final class DialogEnterMobileNumberBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final EditText itemInputVendorid;

    /**
     * Alias of rootView: bind assigns the cast root to both, so changes through either affect the
     * same layout.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvDialogResend;

    @NonNull
    public final TextView tvDialogResendCode;

    @NonNull
    public final View vLine;

    @NonNull
    public final View vLine2;

    public DialogEnterMobileNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull EditText itemInputVendorid, @NonNull ConstraintLayout main,
            @NonNull TextView tip, @NonNull TextView title, @NonNull TextView tvDialogResend,
            @NonNull TextView tvDialogResendCode, @NonNull View vLine, @NonNull View vLine2) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.itemInputVendorid = itemInputVendorid;
        this.main = main;
        this.tip = tip;
        this.title = title;
        this.tvDialogResend = tvDialogResend;
        this.tvDialogResendCode = tvDialogResendCode;
        this.vLine = vLine;
        this.vLine2 = vLine2;
    }

    /**
     * Returns the top ConstraintLayout, the view to place in a dialog or parent, rather than any
     * child field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnterMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets a given parent shape the root's layout parameters without
        // attaching it; the optional attach follows as a separate step.
        View root = inflater.inflate(R.layout.dialog_enter_mobile_number, parent, false);
        // A true flag with a null parent fails here with a NullPointerException, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterMobileNumberBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id so it can be reported.
        int id;
        // Each step sets id before searching, so on break id is exactly the id whose lookup
        // returned null. For instance, a layout that lacks tv_dialog_resend_code but holds all
        // earlier ids exits with id equal to R.id.tv_dialog_resend_code.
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

            // Requires the root to be a ConstraintLayout, else ClassCastException; it is reached
            // only after the first three lookups succeed.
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

            id = R.id.tv_dialog_resend;
            TextView tvDialogResend = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogResend == null) {
                break missingId;
            }

            id = R.id.tv_dialog_resend_code;
            TextView tvDialogResendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogResendCode == null) {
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

            return new DialogEnterMobileNumberBinding((ConstraintLayout) rootView, btnCancel, btnOk,
                    itemInputVendorid, main, tip, title, tvDialogResend, tvDialogResendCode, vLine, vLine2);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
