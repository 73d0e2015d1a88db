/*
 * Gives typed access to the views of the v8 sign-in layout, whose root is a RelativeLayout.
 * inflate creates the tree and bind resolves it: nineteen lookups by id, one field taken from the
 * root itself, and one included section wrapped in its own nested binding. The results pass
 * through the constructor into final fields, so a built binding never changes. A missing view
 * stops bind at that point with an exception naming that view's id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ActivitySigninv8Binding implements ViewBinding {
  /**
   * Same object as rlSignin, because bind fills both from the root it is given.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox ckSigninRemember;

  @NonNull
  public final ConstraintLayout clSignin;

  @NonNull
  public final EditText edtSigninEmail;

  @NonNull
  public final EditText edtSigninPass;

  @NonNull
  public final ImageView imgSigninEye;

  /**
   * Holds the nested binding built from the included top section, not the included view itself, so
   * that section's children are reached through this object.
   */
  @NonNull
  public final SigninTopLayoutv8Binding includeTop;

  @NonNull
  public final LinearLayout lineSigninForger;

  /**
   * Declared as a RelativeLayout even though its id suggests a progress bar, so callers get only
   * RelativeLayout methods on it.
   */
  @NonNull
  public final RelativeLayout progressBarSignin;

  @NonNull
  public final RecyclerView recvSignin;

  @NonNull
  public final RelativeLayout rlAdBanner;

  /**
   * Filled from the root rather than by a lookup, so it refers to the same view as rootView.
   */
  @NonNull
  public final RelativeLayout rlSignin;

  @NonNull
  public final ScrollView svRootScrollView;

  @NonNull
  public final TextView tvSigninAddress;

  @NonNull
  public final TextView tvSigninCommit;

  @NonNull
  public final TextView tvSigninEmail;

  @NonNull
  public final TextView tvSigninForget;

  @NonNull
  public final TextView tvSigninHaveAccount;

  @NonNull
  public final TextView tvSigninPass;

  @NonNull
  public final TextView tvSigninSignup;

  /**
   * Typed as a plain View, so callers can use only View methods on it without casting.
   */
  @NonNull
  public final View vSigninTop;

  public ActivitySigninv8Binding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox ckSigninRemember, @NonNull ConstraintLayout clSignin,
      @NonNull EditText edtSigninEmail, @NonNull EditText edtSigninPass,
      @NonNull ImageView imgSigninEye, @NonNull SigninTopLayoutv8Binding includeTop,
      @NonNull LinearLayout lineSigninForger, @NonNull RelativeLayout progressBarSignin,
      @NonNull RecyclerView recvSignin, @NonNull RelativeLayout rlAdBanner,
      @NonNull RelativeLayout rlSignin, @NonNull ScrollView svRootScrollView,
      @NonNull TextView tvSigninAddress, @NonNull TextView tvSigninCommit,
      @NonNull TextView tvSigninEmail, @NonNull TextView tvSigninForget,
      @NonNull TextView tvSigninHaveAccount, @NonNull TextView tvSigninPass,
      @NonNull TextView tvSigninSignup, @NonNull View vSigninTop) {
    this.rootView = rootView;
    this.ckSigninRemember = ckSigninRemember;
    this.clSignin = clSignin;
    this.edtSigninEmail = edtSigninEmail;
    this.edtSigninPass = edtSigninPass;
    this.imgSigninEye = imgSigninEye;
    this.includeTop = includeTop;
    this.lineSigninForger = lineSigninForger;
    this.progressBarSignin = progressBarSignin;
    this.recvSignin = recvSignin;
    this.rlAdBanner = rlAdBanner;
    this.rlSignin = rlSignin;
    this.svRootScrollView = svRootScrollView;
    this.tvSigninAddress = tvSigninAddress;
    this.tvSigninCommit = tvSigninCommit;
    this.tvSigninEmail = tvSigninEmail;
    this.tvSigninForget = tvSigninForget;
    this.tvSigninHaveAccount = tvSigninHaveAccount;
    this.tvSigninPass = tvSigninPass;
    this.tvSigninSignup = tvSigninSignup;
    this.vSigninTop = vSigninTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninv8Binding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninv8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so this method returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_signinv8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninv8Binding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order written. The first one that returns null breaks out of this block
    // to the exception at the end, so no later view is checked and no binding is built.
    missingId: {
      id = R.id.ck_signin_remember;
      CheckBox ckSigninRemember = ViewBindings.findChildViewById(rootView, id);
      if (ckSigninRemember == null) {
        break missingId;
      }

      id = R.id.cl_signin;
      ConstraintLayout clSignin = ViewBindings.findChildViewById(rootView, id);
      if (clSignin == null) {
        break missingId;
      }

      id = R.id.edt_signin_email;
      EditText edtSigninEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtSigninEmail == null) {
        break missingId;
      }

      id = R.id.edt_signin_pass;
      EditText edtSigninPass = ViewBindings.findChildViewById(rootView, id);
      if (edtSigninPass == null) {
        break missingId;
      }

      id = R.id.img_signin_eye;
      ImageView imgSigninEye = ViewBindings.findChildViewById(rootView, id);
      if (imgSigninEye == null) {
        break missingId;
      }

      id = R.id.include_top;
      // Looked up as a plain View because its typed children are resolved by the nested binding on
      // the next line.
      View includeTop = ViewBindings.findChildViewById(rootView, id);
      if (includeTop == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If this nested bind throws, that exception leaves this
      // method directly and skips the missing-view report at the end.
      SigninTopLayoutv8Binding binding_includeTop = SigninTopLayoutv8Binding.bind(includeTop);

      id = R.id.line_signin_forger;
      LinearLayout lineSigninForger = ViewBindings.findChildViewById(rootView, id);
      if (lineSigninForger == null) {
        break missingId;
      }

      id = R.id.progress_bar_signin;
      RelativeLayout progressBarSignin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSignin == null) {
        break missingId;
      }

      id = R.id.recv_signin;
      RecyclerView recvSignin = ViewBindings.findChildViewById(rootView, id);
      if (recvSignin == null) {
        break missingId;
      }

      id = R.id.rl_ad_banner;
      RelativeLayout rlAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlAdBanner == null) {
        break missingId;
      }

      // No lookup here: the root is itself the rl_signin view. A root of another type fails at
      // this cast with a ClassCastException, before sv_root_scroll_view and the later views are
      // checked.
      RelativeLayout rlSignin = (RelativeLayout) rootView;

      id = R.id.sv_root_scroll_view;
      ScrollView svRootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (svRootScrollView == null) {
        break missingId;
      }

      id = R.id.tv_signin_address;
      TextView tvSigninAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninAddress == null) {
        break missingId;
      }

      id = R.id.tv_signin_commit;
      TextView tvSigninCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninCommit == null) {
        break missingId;
      }

      id = R.id.tv_signin_email;
      TextView tvSigninEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninEmail == null) {
        break missingId;
      }

      id = R.id.tv_signin_forget;
      TextView tvSigninForget = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninForget == null) {
        break missingId;
      }

      id = R.id.tv_signin_have_account;
      TextView tvSigninHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_signin_pass;
      TextView tvSigninPass = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninPass == null) {
        break missingId;
      }

      id = R.id.tv_signin_signup;
      TextView tvSigninSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninSignup == null) {
        break missingId;
      }

      id = R.id.v_signin_top;
      View vSigninTop = ViewBindings.findChildViewById(rootView, id);
      if (vSigninTop == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it is the same object already stored in
      // rlSignin.
      return new ActivitySigninv8Binding((RelativeLayout) rootView, ckSigninRemember, clSignin,
          edtSigninEmail, edtSigninPass, imgSigninEye, binding_includeTop, lineSigninForger,
          progressBarSignin, recvSignin, rlAdBanner, rlSignin, svRootScrollView, tvSigninAddress,
          tvSigninCommit, tvSigninEmail, tvSigninForget, tvSigninHaveAccount, tvSigninPass,
          tvSigninSignup, vSigninTop);
    }
    // Reached only through a break. For example, if every view up to tv_signin_pass is found but
    // tv_signin_signup is missing, id holds R.id.tv_signin_signup, only that name is reported, and
    // v_signin_top is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
