/*
 * Wraps the views of the activity_emailv8 layout in typed final fields, so callers reach them
 * without repeated lookups. Callers either use an inflate method, which builds the view tree and
 * hands its root to bind, or call bind on a tree inflated elsewhere. bind looks up each required
 * child by id in a fixed order. It returns a fully populated instance or throws on the first id it
 * cannot find, so an instance from bind has no null field. The included top section is exposed as
 * its own binding object rather than as a plain view.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Holds references only; it creates no views itself, and every field is final, so the set of views
 * is fixed when the instance is built.
 */
public final class ActivityEmailv8Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clSignin;

    @NonNull
    public final EditText edtRegisterEmail;

    @NonNull
    public final SigninTopLayoutv8Binding includeTop;

    @NonNull
    public final RelativeLayout progressBarSignin;

    @NonNull
    public final RelativeLayout rlSignin;

    @NonNull
    public final RelativeLayout rlSigninEmail;

    @NonNull
    public final TextView tvRegisterEmail;

    @NonNull
    public final TextView tvSigninPhone;

    @NonNull
    public final View vEmailTop;

    public ActivityEmailv8Binding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clSignin,
            @NonNull EditText edtRegisterEmail, @NonNull SigninTopLayoutv8Binding includeTop,
            @NonNull RelativeLayout progressBarSignin, @NonNull RelativeLayout rlSignin,
            @NonNull RelativeLayout rlSigninEmail, @NonNull TextView tvRegisterEmail,
            @NonNull TextView tvSigninPhone, @NonNull View vEmailTop) {
        this.rootView = rootView;
        this.clSignin = clSignin;
        this.edtRegisterEmail = edtRegisterEmail;
        this.includeTop = includeTop;
        this.progressBarSignin = progressBarSignin;
        this.rlSignin = rlSignin;
        this.rlSigninEmail = rlSigninEmail;
        this.tvRegisterEmail = tvRegisterEmail;
        this.tvSigninPhone = tvSigninPhone;
        this.vEmailTop = vEmailTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailv8Binding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent, so no parent-specific layout params are applied
        // to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailv8Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params made for it; nothing is
        // attached here. When attachToParent is true the root is added afterwards, so parent must
        // then be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_emailv8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmailv8Binding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing view's id,
        // skipping the return and reaching the throw below; lookups after the first miss are not
        // tried.
        missingId: {
            id = R.id.cl_signin;
            ConstraintLayout clSignin = ViewBindings.findChildViewById(rootView, id);
            if (clSignin == null) {
                break missingId;
            }

            id = R.id.edt_register_email;
            EditText edtRegisterEmail = ViewBindings.findChildViewById(rootView, id);
            if (edtRegisterEmail == null) {
                break missingId;
            }

            id = R.id.include_top;
            View includeTop = ViewBindings.findChildViewById(rootView, id);
            if (includeTop == null) {
                break missingId;
            }
            // The included view is wrapped right after it is found, before the remaining lookups
            // run.
            SigninTopLayoutv8Binding binding_includeTop = SigninTopLayoutv8Binding.bind(includeTop);

            id = R.id.progress_bar_signin;
            RelativeLayout progressBarSignin = ViewBindings.findChildViewById(rootView, id);
            if (progressBarSignin == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a RelativeLayout fails
            // here with ClassCastException instead of the missing-view message.
            RelativeLayout rlSignin = (RelativeLayout) rootView;

            id = R.id.rl_signin_email;
            RelativeLayout rlSigninEmail = ViewBindings.findChildViewById(rootView, id);
            if (rlSigninEmail == null) {
                break missingId;
            }

            id = R.id.tv_register_email;
            TextView tvRegisterEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvRegisterEmail == null) {
                break missingId;
            }

            id = R.id.tv_signin_phone;
            TextView tvSigninPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvSigninPhone == null) {
                break missingId;
            }

            id = R.id.v_email_top;
            View vEmailTop = ViewBindings.findChildViewById(rootView, id);
            if (vEmailTop == null) {
                break missingId;
            }

            return new ActivityEmailv8Binding((RelativeLayout) rootView, clSignin, edtRegisterEmail,
                    binding_includeTop, progressBarSignin, rlSignin, rlSigninEmail, tvRegisterEmail, tvSigninPhone,
                    vEmailTop);
        }
        // getResourceName gives the full name of the last id tried, so a missing
        // edt_register_email yields "Missing required view with ID:
        // com.evvolin.prirozo2:id/edt_register_email".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
