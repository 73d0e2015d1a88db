/*
 * Binds the views of the activity_reset_passv8 layout into one object of typed, final references,
 * so callers reach each widget without their own id lookups. Callers use either inflate overload,
 * which inflates the layout and hands its root to bind, or call bind directly on a view already
 * inflated from that layout. bind looks up every required child in turn and builds the instance
 * only when all of them are found. The first miss ends the search with a NullPointerException
 * naming that id. The top section is held as its own nested binding, and one field is the root
 * itself.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Every field is final and set once by the constructor, and all of them refer to views in the tree
 * under getRoot.
 */
public final class ActivityResetPassv8Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clForget;

  @NonNull
  public final EditText edtForgetConfirmPass;

  @NonNull
  public final EditText edtForgetPass;

  @NonNull
  public final ImageView imageForgetPass1;

  @NonNull
  public final ImageView imageForgetPass2;

  @NonNull
  public final ImageView imgForgetConfirmEye;

  @NonNull
  public final ImageView imgForgetEye;

  /**
   * Not a view but a binding for the included top layout, built in bind from the view found under
   * R.id.include_top.
   */
  @NonNull
  public final SigninTopLayoutv8Binding includeTop;

  @NonNull
  public final RelativeLayout progressBarSignin;

  /**
   * Same object as rootView: bind casts the root rather than searching for a child, so the two
   * fields always hold one view.
   */
  @NonNull
  public final RelativeLayout rlForget;

  @NonNull
  public final TextView tvForgetCommit;

  @NonNull
  public final TextView tvForgetConfirmPass;

  @NonNull
  public final TextView tvForgetHaveAccount;

  @NonNull
  public final TextView tvForgetPass;

  @NonNull
  public final View vForgetTop;

  /**
   * Only stores its arguments and does no lookups or null checks, so callers other than bind must
   * supply views from this layout themselves.
   */
  public ActivityResetPassv8Binding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clForget, @NonNull EditText edtForgetConfirmPass,
      @NonNull EditText edtForgetPass, @NonNull ImageView imageForgetPass1,
      @NonNull ImageView imageForgetPass2, @NonNull ImageView imgForgetConfirmEye,
      @NonNull ImageView imgForgetEye, @NonNull SigninTopLayoutv8Binding includeTop,
      @NonNull RelativeLayout progressBarSignin, @NonNull RelativeLayout rlForget,
      @NonNull TextView tvForgetCommit, @NonNull TextView tvForgetConfirmPass,
      @NonNull TextView tvForgetHaveAccount, @NonNull TextView tvForgetPass,
      @NonNull View vForgetTop) {
    this.rootView = rootView;
    this.clForget = clForget;
    this.edtForgetConfirmPass = edtForgetConfirmPass;
    this.edtForgetPass = edtForgetPass;
    this.imageForgetPass1 = imageForgetPass1;
    this.imageForgetPass2 = imageForgetPass2;
    this.imgForgetConfirmEye = imgForgetConfirmEye;
    this.imgForgetEye = imgForgetEye;
    this.includeTop = includeTop;
    this.progressBarSignin = progressBarSignin;
    this.rlForget = rlForget;
    this.tvForgetCommit = tvForgetCommit;
    this.tvForgetConfirmPass = tvForgetConfirmPass;
    this.tvForgetHaveAccount = tvForgetHaveAccount;
    this.tvForgetPass = tvForgetPass;
    this.vForgetTop = vForgetTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPassv8Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPassv8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when the caller asks to attach, so the inflater returns
    // the layout's own root rather than the parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_reset_passv8, parent, false);
    // Attaching with a null parent throws a NullPointerException at addView, so attachToParent
    // true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPassv8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss: if cl_forget and
    // edt_forget_confirm_pass are found but edt_forget_pass is not, id is left as
    // R.id.edt_forget_pass and no later lookup runs.
    missingId: {
      id = R.id.cl_forget;
      ConstraintLayout clForget = ViewBindings.findChildViewById(rootView, id);
      if (clForget == null) {
        break missingId;
      }

      id = R.id.edt_forget_confirm_pass;
      EditText edtForgetConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (edtForgetConfirmPass == null) {
        break missingId;
      }

      id = R.id.edt_forget_pass;
      EditText edtForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (edtForgetPass == null) {
        break missingId;
      }

      id = R.id.image_forget_pass1;
      ImageView imageForgetPass1 = ViewBindings.findChildViewById(rootView, id);
      if (imageForgetPass1 == null) {
        break missingId;
      }

      id = R.id.image_forget_pass2;
      ImageView imageForgetPass2 = ViewBindings.findChildViewById(rootView, id);
      if (imageForgetPass2 == null) {
        break missingId;
      }

      id = R.id.img_forget_confirm_eye;
      ImageView imgForgetConfirmEye = ViewBindings.findChildViewById(rootView, id);
      if (imgForgetConfirmEye == null) {
        break missingId;
      }

      id = R.id.img_forget_eye;
      ImageView imgForgetEye = ViewBindings.findChildViewById(rootView, id);
      if (imgForgetEye == null) {
        break missingId;
      }

      id = R.id.include_top;
      View includeTop = ViewBindings.findChildViewById(rootView, id);
      if (includeTop == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws leaves this
      // method and later missing views go unreported.
      SigninTopLayoutv8Binding binding_includeTop = SigninTopLayoutv8Binding.bind(includeTop);

      id = R.id.progress_bar_signin;
      RelativeLayout progressBarSignin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSignin == null) {
        break missingId;
      }

      // The root is taken as rlForget without a search; a root that is not a RelativeLayout fails
      // here with a ClassCastException before the remaining lookups run.
      RelativeLayout rlForget = (RelativeLayout) rootView;

      id = R.id.tv_forget_commit;
      TextView tvForgetCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetCommit == null) {
        break missingId;
      }

      id = R.id.tv_forget_confirm_pass;
      TextView tvForgetConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetConfirmPass == null) {
        break missingId;
      }

      id = R.id.tv_forget_have_account;
      TextView tvForgetHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_forget_pass;
      TextView tvForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPass == null) {
        break missingId;
      }

      id = R.id.v_forget_top;
      View vForgetTop = ViewBindings.findChildViewById(rootView, id);
      if (vForgetTop == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field.
      return new ActivityResetPassv8Binding((RelativeLayout) rootView, clForget,
          edtForgetConfirmPass, edtForgetPass, imageForgetPass1, imageForgetPass2,
          imgForgetConfirmEye, imgForgetEye, binding_includeTop, progressBarSignin, rlForget,
          tvForgetCommit, tvForgetConfirmPass, tvForgetHaveAccount, tvForgetPass, vForgetTop);
    }
    // Reached only through a break. The name has the form package:type/entry, e.g.
    // "com.evvolin.prirozo2:id/tv_forget_pass".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout that lacks a required id, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
