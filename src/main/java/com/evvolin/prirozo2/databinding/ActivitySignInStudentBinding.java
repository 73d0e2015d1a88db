/*
 * Holds typed references to the views of the student sign-in layout so callers need not look each
 * one up by id. A caller either inflates the layout through one of the two inflate methods or
 * hands an already inflated tree to bind, and both paths end in bind. bind finds every required
 * child by id and passes them all, with the root, to the constructor. Every field is final and set
 * only in the constructor, so a built binding never changes. If any of the fourteen child views is
 * missing, no binding is created and bind throws instead.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.widget.TitleView;

public final class ActivitySignInStudentBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind fills it by casting the view it was
   * given, so it is the very object that was inflated or passed in.
   */
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnStudentBack;

  @NonNull
  public final TextView btnStudentTitleForget;

  @NonNull
  public final RelativeLayout rlStudentTitle;

  @NonNull
  public final Button studentHomeBtn;

  @NonNull
  public final ImageView studentSignFailImg;

  @NonNull
  public final RelativeLayout studentSignFailRl;

  @NonNull
  public final TextView studentSignFailTv;

  @NonNull
  public final Button studentSignInBtn;

  @NonNull
  public final RelativeLayout studentSignInputRl;

  @NonNull
  public final EditText studentSignNameEt;

  @NonNull
  public final TextView studentSignNameTv;

  @NonNull
  public final EditText studentSignPasswordEt;

  @NonNull
  public final TextView studentSignPasswordTv;

  @NonNull
  public final TitleView titleViewStudentSignIn;

  /**
   * Only stores references and does no lookup or checking of its own; bind is the path that
   * ensures each argument was found under the given root.
   */
  public ActivitySignInStudentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnStudentBack, @NonNull TextView btnStudentTitleForget,
      @NonNull RelativeLayout rlStudentTitle, @NonNull Button studentHomeBtn,
      @NonNull ImageView studentSignFailImg, @NonNull RelativeLayout studentSignFailRl,
      @NonNull TextView studentSignFailTv, @NonNull Button studentSignInBtn,
      @NonNull RelativeLayout studentSignInputRl, @NonNull EditText studentSignNameEt,
      @NonNull TextView studentSignNameTv, @NonNull EditText studentSignPasswordEt,
      @NonNull TextView studentSignPasswordTv, @NonNull TitleView titleViewStudentSignIn) {
    this.rootView = rootView;
    this.btnStudentBack = btnStudentBack;
    this.btnStudentTitleForget = btnStudentTitleForget;
    this.rlStudentTitle = rlStudentTitle;
    this.studentHomeBtn = studentHomeBtn;
    this.studentSignFailImg = studentSignFailImg;
    this.studentSignFailRl = studentSignFailRl;
    this.studentSignFailTv = studentSignFailTv;
    this.studentSignInBtn = studentSignInBtn;
    this.studentSignInputRl = studentSignInputRl;
    this.studentSignNameEt = studentSignNameEt;
    this.studentSignNameTv = studentSignNameTv;
    this.studentSignPasswordEt = studentSignPasswordEt;
    this.studentSignPasswordTv = studentSignPasswordTv;
    this.titleViewStudentSignIn = titleViewStudentSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so the parent only supplies layout
    // parameters for the root; adding it by hand below keeps the returned view the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_sign_in_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checked lookups as a tree supplied from
    // outside.
    return bind(root);
  }

  @NonNull
  public static ActivitySignInStudentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup either succeeds and the block continues, or breaks out of this labeled block to
    // the exception after it. The return inside the block is the only way to leave with a binding.
    // Lookups run in the order written and stop at the first missing view, so ids after it are
    // never checked.
    missingId: {
      id = R.id.btn_student_back;
      ImageView btnStudentBack = ViewBindings.findChildViewById(rootView, id);
      if (btnStudentBack == null) {
        break missingId;
      }

      id = R.id.btn_student_title_forget;
      TextView btnStudentTitleForget = ViewBindings.findChildViewById(rootView, id);
      if (btnStudentTitleForget == null) {
        break missingId;
      }

      id = R.id.rl_student_title;
      RelativeLayout rlStudentTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlStudentTitle == null) {
        break missingId;
      }

      id = R.id.student_home_btn;
      Button studentHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (studentHomeBtn == null) {
        break missingId;
      }

      id = R.id.student_sign_fail_img;
      ImageView studentSignFailImg = ViewBindings.findChildViewById(rootView, id);
      if (studentSignFailImg == null) {
        break missingId;
      }

      id = R.id.student_sign_fail_rl;
      RelativeLayout studentSignFailRl = ViewBindings.findChildViewById(rootView, id);
      if (studentSignFailRl == null) {
        break missingId;
      }

      id = R.id.student_sign_fail_tv;
      TextView studentSignFailTv = ViewBindings.findChildViewById(rootView, id);
      if (studentSignFailTv == null) {
        break missingId;
      }

      id = R.id.student_sign_in_btn;
      Button studentSignInBtn = ViewBindings.findChildViewById(rootView, id);
      if (studentSignInBtn == null) {
        break missingId;
      }

      id = R.id.student_sign_input_rl;
      RelativeLayout studentSignInputRl = ViewBindings.findChildViewById(rootView, id);
      if (studentSignInputRl == null) {
        break missingId;
      }

      id = R.id.student_sign_name_et;
      EditText studentSignNameEt = ViewBindings.findChildViewById(rootView, id);
      if (studentSignNameEt == null) {
        break missingId;
      }

      id = R.id.student_sign_name_tv;
      TextView studentSignNameTv = ViewBindings.findChildViewById(rootView, id);
      if (studentSignNameTv == null) {
        break missingId;
      }

      id = R.id.student_sign_password_et;
      EditText studentSignPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (studentSignPasswordEt == null) {
        break missingId;
      }

      id = R.id.student_sign_password_tv;
      TextView studentSignPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (studentSignPasswordTv == null) {
        break missingId;
      }

      id = R.id.title_view_student_sign_in;
      TitleView titleViewStudentSignIn = ViewBindings.findChildViewById(rootView, id);
      if (titleViewStudentSignIn == null) {
        break missingId;
      }

      // The root is cast, not looked up: a root that is not a LinearLayout passes every lookup
      // above and then fails here with a ClassCastException.
      return new ActivitySignInStudentBinding((LinearLayout) rootView, btnStudentBack,
          btnStudentTitleForget, rlStudentTitle, studentHomeBtn, studentSignFailImg,
          studentSignFailRl, studentSignFailTv, studentSignInBtn, studentSignInputRl,
          studentSignNameEt, studentSignNameTv, studentSignPasswordEt, studentSignPasswordTv,
          titleViewStudentSignIn);
    }
    // Reached only after a break, with id still holding the failed lookup. For example, if the
    // back image and the forget text are found but rl_student_title is not, id is
    // R.id.rl_student_title and its name resolves to the package:id/rl_student_title form.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name goes into the message, so the same exception type reports whichever
    // required view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
