/*
 * Binds the dialog_pay_type layout, giving typed access to three buttons (btnBalance, btnCancel,
 * btnPoint), a tip and a title text view, and three plain views. inflate builds the tree and
 * passes its root to bind. bind looks up eight children by id and either returns a complete
 * binding or throws a NullPointerException naming the first absent id. The root doubles as main,
 * so rootView and main hold the same ConstraintLayout.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class DialogPayTypeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnBalance;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnPoint;

    /**
     * Same object as rootView; bind casts the root rather than searching for a child.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView title;

    @NonNull
    public final View vBalance;

    @NonNull
    public final View vCancel;

    @NonNull
    public final View vPoint;

    /**
     * Assigns arguments unchecked; bind is what guarantees each one is non-null before
     * construction.
     */
    public DialogPayTypeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBalance,
            @NonNull Button btnCancel, @NonNull Button btnPoint, @NonNull ConstraintLayout main, @NonNull TextView tip,
            @NonNull TextView title, @NonNull View vBalance, @NonNull View vCancel, @NonNull View vPoint) {
        this.rootView = rootView;
        this.btnBalance = btnBalance;
        this.btnCancel = btnCancel;
        this.btnPoint = btnPoint;
        this.main = main;
        this.tip = tip;
        this.title = title;
        this.vBalance = vBalance;
        this.vCancel = vCancel;
        this.vPoint = vPoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached root with no parent, leaving any attaching to the caller.
     */
    @NonNull
    public static DialogPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps attaching out of the inflater; parent, when given, only shapes the
        // root's layout parameters.
        View root = inflater.inflate(R.layout.dialog_pay_type, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayTypeBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id so it can be reported.
        int id;
        // Lookups follow a fixed sequence of buttons, then texts, then plain views; if btn_point
        // and v_cancel are both absent, btn_point is reported because it is searched first.
        missingId: {
            id = R.id.btn_balance;
            Button btnBalance = ViewBindings.findChildViewById(rootView, id);
            if (btnBalance == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_point;
            Button btnPoint = ViewBindings.findChildViewById(rootView, id);
            if (btnPoint == null) {
                break missingId;
            }

            // Cast only after the three buttons are found; any root other than a ConstraintLayout
            // throws ClassCastException here, and id stays at btn_point since nothing is searched.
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

            id = R.id.v_balance;
            View vBalance = ViewBindings.findChildViewById(rootView, id);
            if (vBalance == null) {
                break missingId;
            }

            id = R.id.v_cancel;
            View vCancel = ViewBindings.findChildViewById(rootView, id);
            if (vCancel == null) {
                break missingId;
            }

            id = R.id.v_point;
            View vPoint = ViewBindings.findChildViewById(rootView, id);
            if (vPoint == null) {
                break missingId;
            }

            // All eight lookups have succeeded by this point.
            return new DialogPayTypeBinding((ConstraintLayout) rootView, btnBalance, btnCancel, btnPoint, main, tip,
                    title, vBalance, vCancel, vPoint);
        }
        // Uses the id from the failed lookup to build a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
