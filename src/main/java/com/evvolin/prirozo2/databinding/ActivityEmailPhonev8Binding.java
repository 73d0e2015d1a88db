/*
 * Binds the activity_email_phonev8 layout, rooted at a RelativeLayout, to typed fields for name
 * entry, a forget-password area and three included sections. The included email, phone-entry and
 * top-bar layouts each get their own nested binding. inflate builds the tree and passes it to
 * bind, which resolves each child by id in declaration order and nests bindings for the includes.
 * The root itself is stored twice, as rootView and as rlForget. The first missing view aborts bind
 * with a NullPointerException naming its id.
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

public final class ActivityEmailPhonev8Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clForget;

  @NonNull
  public final EditText edtRegisterFname;

  @NonNull
  public final EditText edtRegisterLname;

  /**
   * Nested binding for the included email-entry layout; its inner views are reached through this
   * object's fields, not through this class.
   */
  @NonNull
  public final LayoutEnterEmailv8Binding includeEmail;

  /**
   * Same nested phone-entry binding type used by ActivityAddNewSubV8Binding, bound here from this
   * layout's include_select_country view.
   */
  @NonNull
  public final LayoutEnterPhoneBinding includeSelectCountry;

  @NonNull
  public final SigninTopLayoutv8Binding includeTop;

  @NonNull
  public final RelativeLayout progressBarSignin;

  @NonNull
  public final RelativeLayout rlFirst;

  /**
   * Refers to the same object as rootView: bind assigns the cast root here instead of looking it
   * up.
   */
  @NonNull
  public final RelativeLayout rlForget;

  @NonNull
  public final RelativeLayout rlLast;

  @NonNull
  public final TextView tvForgetCommit;

  @NonNull
  public final TextView tvForgetEtphone;

  @NonNull
  public final TextView tvForgetHaveAccount;

  @NonNull
  public final TextView tvRegisterFname;

  @NonNull
  public final TextView tvRegisterLname;

  @NonNull
  public final View vForgetTop;

  public ActivityEmailPhonev8Binding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clForget, @NonNull EditText edtRegisterFname,
      @NonNull EditText edtRegisterLname, @NonNull LayoutEnterEmailv8Binding includeEmail,
      @NonNull LayoutEnterPhoneBinding includeSelectCountry,
      @NonNull SigninTopLayoutv8Binding includeTop, @NonNull RelativeLayout progressBarSignin,
      @NonNull RelativeLayout rlFirst, @NonNull RelativeLayout rlForget,
      @NonNull RelativeLayout rlLast, @NonNull TextView tvForgetCommit,
      @NonNull TextView tvForgetEtphone, @NonNull TextView tvForgetHaveAccount,
      @NonNull TextView tvRegisterFname, @NonNull TextView tvRegisterLname,
      @NonNull View vForgetTop) {
    this.rootView = rootView;
    this.clForget = clForget;
    this.edtRegisterFname = edtRegisterFname;
    this.edtRegisterLname = edtRegisterLname;
    this.includeEmail = includeEmail;
    this.includeSelectCountry = includeSelectCountry;
    this.includeTop = includeTop;
    this.progressBarSignin = progressBarSignin;
    this.rlFirst = rlFirst;
    this.rlForget = rlForget;
    this.rlLast = rlLast;
    this.tvForgetCommit = tvForgetCommit;
    this.tvForgetEtphone = tvForgetEtphone;
    this.tvForgetHaveAccount = tvForgetHaveAccount;
    this.tvRegisterFname = tvRegisterFname;
    this.tvRegisterLname = tvRegisterLname;
    this.vForgetTop = vForgetTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailPhonev8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailPhonev8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root so bind works on it; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_email_phonev8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailPhonev8Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so a later missing view is not reported while an earlier
    // one is also absent.
    missingId: {
      id = R.id.cl_forget;
      ConstraintLayout clForget = ViewBindings.findChildViewById(rootView, id);
      if (clForget == null) {
        break missingId;
      }

      id = R.id.edt_register_fname;
      EditText edtRegisterFname = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterFname == null) {
        break missingId;
      }

      id = R.id.edt_register_lname;
      EditText edtRegisterLname = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterLname == null) {
        break missingId;
      }

      id = R.id.include_email;
      View includeEmail = ViewBindings.findChildViewById(rootView, id);
      if (includeEmail == null) {
        break missingId;
      }
      // The nested bind validates the email section's children first, so a missing inner view
      // throws from LayoutEnterEmailv8Binding.bind, naming that inner id, before
      // include_select_country is searched.
      LayoutEnterEmailv8Binding binding_includeEmail = LayoutEnterEmailv8Binding.bind(includeEmail);

      id = R.id.include_select_country;
      View includeSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (includeSelectCountry == null) {
        break missingId;
      }
      LayoutEnterPhoneBinding binding_includeSelectCountry = LayoutEnterPhoneBinding.bind(includeSelectCountry);

      id = R.id.include_top;
      View includeTop = ViewBindings.findChildViewById(rootView, id);
      if (includeTop == null) {
        break missingId;
      }
      // Third nested binding; as with the other two, its failure stops bind before
      // progress_bar_signin and the later ids are reached.
      SigninTopLayoutv8Binding binding_includeTop = SigninTopLayoutv8Binding.bind(includeTop);

      id = R.id.progress_bar_signin;
      RelativeLayout progressBarSignin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSignin == null) {
        break missingId;
      }

      id = R.id.rl_first;
      RelativeLayout rlFirst = ViewBindings.findChildViewById(rootView, id);
      if (rlFirst == null) {
        break missingId;
      }

      // findChildViewById searches descendants of rootView, not rootView itself, so the root view,
      // which carries this field's id, is taken directly. The cast also requires the root to be a
      // RelativeLayout.
      RelativeLayout rlForget = (RelativeLayout) rootView;

      id = R.id.rl_last;
      RelativeLayout rlLast = ViewBindings.findChildViewById(rootView, id);
      if (rlLast == null) {
        break missingId;
      }

      id = R.id.tv_forget_commit;
      TextView tvForgetCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetCommit == null) {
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

      id = R.id.tv_register_fname;
      TextView tvRegisterFname = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterFname == null) {
        break missingId;
      }

      id = R.id.tv_register_lname;
      TextView tvRegisterLname = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterLname == null) {
        break missingId;
      }

      id = R.id.v_forget_top;
      View vForgetTop = ViewBindings.findChildViewById(rootView, id);
      if (vForgetTop == null) {
        break missingId;
      }

      // rootView and rlForget are passed the same object, so either field reaches the layout root.
      return new ActivityEmailPhonev8Binding((RelativeLayout) rootView, clForget, edtRegisterFname,
          edtRegisterLname, binding_includeEmail, binding_includeSelectCountry,
          binding_includeTop, progressBarSignin, rlFirst, rlForget, rlLast, tvForgetCommit,
          tvForgetEtphone, tvForgetHaveAccount, tvRegisterFname, tvRegisterLname, vForgetTop);
    }
    // For example, if cl_forget and tv_forget_commit are present but edt_register_lname is absent,
    // id equals R.id.edt_register_lname at the break, and the message ends with that entry's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
