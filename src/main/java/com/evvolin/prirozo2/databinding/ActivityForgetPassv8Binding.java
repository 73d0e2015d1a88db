/*
 * Wraps the views of the activity_forget_passv8 layout in typed final fields. Three included
 * sections become nested binding objects: the email entry, the country and phone entry, and the
 * shared top bar. The inflate methods build the tree and pass its root to bind, which looks up
 * each required child in a fixed order. It either returns a fully populated instance or throws on
 * the first missing id, naming that id. An instance from bind therefore has every field set, and
 * rlForget and rootView refer to the same view.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ActivityForgetPassv8Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clForget;

    /**
     * Binding for the view found under include_email, created by bind through
     * LayoutEnterEmailv8Binding.bind.
     */
    @NonNull
    public final LayoutEnterEmailv8Binding includeEmail;

    /**
     * Binding for the view found under include_select_country; the field name follows the include
     * id, while its type is LayoutEnterPhoneBinding.
     */
    @NonNull
    public final LayoutEnterPhoneBinding includeSelectCountry;

    /**
     * Binding for the top bar, built the same way as in the other sign-in screens that include
     * include_top.
     */
    @NonNull
    public final SigninTopLayoutv8Binding includeTop;

    @NonNull
    public final LinearLayout lineForgetSelect;

    @NonNull
    public final RelativeLayout progressBarSignin;

    /**
     * Same object as rootView, assigned by bind without a lookup.
     */
    @NonNull
    public final RelativeLayout rlForget;

    @NonNull
    public final TextView tvForgetCommit;

    @NonNull
    public final TextView tvForgetEmail;

    @NonNull
    public final TextView tvForgetEtphone;

    @NonNull
    public final TextView tvForgetHaveAccount;

    @NonNull
    public final TextView tvForgetMethod;

    @NonNull
    public final TextView tvForgetPhone;

    @NonNull
    public final View vForgetTop;

    /**
     * Public, but nothing here checks its arguments; only bind guarantees that all fields are
     * non-null.
     */
    public ActivityForgetPassv8Binding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clForget,
            @NonNull LayoutEnterEmailv8Binding includeEmail, @NonNull LayoutEnterPhoneBinding includeSelectCountry,
            @NonNull SigninTopLayoutv8Binding includeTop, @NonNull LinearLayout lineForgetSelect,
            @NonNull RelativeLayout progressBarSignin, @NonNull RelativeLayout rlForget,
            @NonNull TextView tvForgetCommit, @NonNull TextView tvForgetEmail, @NonNull TextView tvForgetEtphone,
            @NonNull TextView tvForgetHaveAccount, @NonNull TextView tvForgetMethod, @NonNull TextView tvForgetPhone,
            @NonNull View vForgetTop) {
        this.rootView = rootView;
        this.clForget = clForget;
        this.includeEmail = includeEmail;
        this.includeSelectCountry = includeSelectCountry;
        this.includeTop = includeTop;
        this.lineForgetSelect = lineForgetSelect;
        this.progressBarSignin = progressBarSignin;
        this.rlForget = rlForget;
        this.tvForgetCommit = tvForgetCommit;
        this.tvForgetEmail = tvForgetEmail;
        this.tvForgetEtphone = tvForgetEtphone;
        this.tvForgetHaveAccount = tvForgetHaveAccount;
        this.tvForgetMethod = tvForgetMethod;
        this.tvForgetPhone = tvForgetPhone;
        this.vForgetTop = vForgetTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPassv8Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetPassv8Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_forget_passv8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPassv8Binding bind(@NonNull View rootView) {
        int id;
        // Every lookup that returns null breaks out of this block with id set to that view's id,
        // jumping past the return to the throw; for example, a missing line_forget_select stops
        // the search before progress_bar_signin and the text views are tried.
        missingId: {
            id = R.id.cl_forget;
            ConstraintLayout clForget = ViewBindings.findChildViewById(rootView, id);
            if (clForget == null) {
                break missingId;
            }

            id = R.id.include_email;
            View includeEmail = ViewBindings.findChildViewById(rootView, id);
            if (includeEmail == null) {
                break missingId;
            }
            // Each included view is passed to its binding's bind as soon as it is found. That call
            // runs before the lookups that follow, so anything it throws surfaces before any later
            // missing id is reported.
            LayoutEnterEmailv8Binding binding_includeEmail = LayoutEnterEmailv8Binding.bind(includeEmail);

            id = R.id.include_select_country;
            View includeSelectCountry = ViewBindings.findChildViewById(rootView, id);
            if (includeSelectCountry == null) {
                break missingId;
            }
            // The variable and field keep the include id's name, include_select_country, even
            // though the type is LayoutEnterPhoneBinding.
            LayoutEnterPhoneBinding binding_includeSelectCountry = LayoutEnterPhoneBinding.bind(includeSelectCountry);

            id = R.id.include_top;
            View includeTop = ViewBindings.findChildViewById(rootView, id);
            if (includeTop == null) {
                break missingId;
            }
            // Third and last nested binding, built before the plain view lookups that follow.
            SigninTopLayoutv8Binding binding_includeTop = SigninTopLayoutv8Binding.bind(includeTop);

            id = R.id.line_forget_select;
            LinearLayout lineForgetSelect = ViewBindings.findChildViewById(rootView, id);
            if (lineForgetSelect == null) {
                break missingId;
            }

            id = R.id.progress_bar_signin;
            RelativeLayout progressBarSignin = ViewBindings.findChildViewById(rootView, id);
            if (progressBarSignin == null) {
                break missingId;
            }

            // No lookup here: the root itself fills rlForget, and a root that is not a
            // RelativeLayout throws ClassCastException rather than the missing-view message.
            RelativeLayout rlForget = (RelativeLayout) rootView;

            id = R.id.tv_forget_commit;
            TextView tvForgetCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetCommit == null) {
                break missingId;
            }

            id = R.id.tv_forget_email;
            TextView tvForgetEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetEmail == null) {
                break missingId;
            }

            id = R.id.tv_forget_etphone;
            TextView tvForgetEtphone = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetEtphone == null) {
                break missingId;
            }

            id = R.id.tv_forget_have_account;
            TextView tvForgetHaveAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetHaveAccount == null) {
                break missingId;
            }

            id = R.id.tv_forget_method;
            TextView tvForgetMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetMethod == null) {
                break missingId;
            }

            id = R.id.tv_forget_phone;
            TextView tvForgetPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPhone == null) {
                break missingId;
            }

            id = R.id.v_forget_top;
            View vForgetTop = ViewBindings.findChildViewById(rootView, id);
            if (vForgetTop == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which is alphabetical by field
            // name after the root, not the order of the lookups above.
            return new ActivityForgetPassv8Binding((RelativeLayout) rootView, clForget, binding_includeEmail,
                    binding_includeSelectCountry, binding_includeTop, lineForgetSelect, progressBarSignin, rlForget,
                    tvForgetCommit, tvForgetEmail, tvForgetEtphone, tvForgetHaveAccount, tvForgetMethod, tvForgetPhone,
                    vForgetTop);
        }
        // Only reached through a break, so id is always assigned here and names the first view not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
