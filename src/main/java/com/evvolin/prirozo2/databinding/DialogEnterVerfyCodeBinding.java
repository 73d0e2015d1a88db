/*
 * Exposes the views of the dialog_enter_verfy_code layout as final typed fields. These include two
 * text views, dialogResend and dialogTime, alongside the OK and cancel buttons, input, tip, title
 * and two plain views. inflate produces the view tree and delegates to bind, which performs nine
 * lookups by id under the root and constructs the binding only if all succeed. The root is also
 * stored a second time as main, so both fields refer to one ConstraintLayout.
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

public final class DialogEnterVerfyCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView dialogResend;

    @NonNull
    public final TextView dialogTime;

    @NonNull
    public final EditText itemInputVendorid;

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
     * Stores each argument unchecked; the parameter list follows field order, so dialogResend and
     * dialogTime come before itemInputVendorid.
     */
    public DialogEnterVerfyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull TextView dialogResend, @NonNull TextView dialogTime,
            @NonNull EditText itemInputVendorid, @NonNull ConstraintLayout main, @NonNull TextView tip,
            @NonNull TextView title, @NonNull View vLine, @NonNull View vLine2) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dialogResend = dialogResend;
        this.dialogTime = dialogTime;
        this.itemInputVendorid = itemInputVendorid;
        this.main = main;
        this.tip = tip;
        this.title = title;
        this.vLine = vLine;
        this.vLine2 = vLine2;
    }

    /**
     * Returns the ConstraintLayout root; the child fields are all views found beneath it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with a null parent and no attaching.
     */
    @NonNull
    public static DialogEnterVerfyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterVerfyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached by the inflater itself; a non-null parent still supplies
        // layout parameters for the root.
        View root = inflater.inflate(R.layout.dialog_enter_verfy_code, parent, false);
        // Needs a non-null parent: a true flag with a null parent throws NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterVerfyCodeBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id so it can be reported.
        int id;
        // Lookups follow the order of the constructor arguments, and the first null one decides
        // the reported id; for example, a layout with dialog_resend present but dialog_time absent
        // reports dialog_time.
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

            id = R.id.dialog_resend;
            TextView dialogResend = ViewBindings.findChildViewById(rootView, id);
            if (dialogResend == null) {
                break missingId;
            }

            id = R.id.dialog_time;
            TextView dialogTime = ViewBindings.findChildViewById(rootView, id);
            if (dialogTime == null) {
                break missingId;
            }

            id = R.id.item_input_vendorid;
            EditText itemInputVendorid = ViewBindings.findChildViewById(rootView, id);
            if (itemInputVendorid == null) {
                break missingId;
            }

            // Reached after five successful lookups; the cast throws ClassCastException if the
            // root is another view type, and id is not updated because nothing is searched.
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

            // Only reachable when all nine lookups returned views, so no field of the result is
            // null.
            return new DialogEnterVerfyCodeBinding((ConstraintLayout) rootView, btnCancel, btnOk, dialogResend,
                    dialogTime, itemInputVendorid, main, tip, title, vLine, vLine2);
        }
        // Converts the saved id into its full resource name so the exception names the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
