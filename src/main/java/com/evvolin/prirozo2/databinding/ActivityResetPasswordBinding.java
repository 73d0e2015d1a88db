/*
 * Binds the activity_reset_password layout's six required children and its LinearLayout root into
 * typed final fields. Either inflate overload inflates the layout and passes its root to bind, and
 * bind can also be called on a view already inflated from that layout. bind searches the ids in
 * field order and fails with a NullPointerException naming the first one it cannot find, so no
 * partly filled instance is built.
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

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView rpaBtnBack;

  @NonNull
  public final Button rpaBtnSubmit;

  @NonNull
  public final EditText rpaEtConfirmPassword;

  @NonNull
  public final EditText rpaEtPassword;

  @NonNull
  public final RelativeLayout rpaRlTitle;

  @NonNull
  public final TextView rpaTvTitle;

  /**
   * Stores the given views as they are; only bind checks that they exist.
   */
  public ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rpaBtnBack, @NonNull Button rpaBtnSubmit,
      @NonNull EditText rpaEtConfirmPassword, @NonNull EditText rpaEtPassword,
      @NonNull RelativeLayout rpaRlTitle, @NonNull TextView rpaTvTitle) {
    this.rootView = rootView;
    this.rpaBtnBack = rpaBtnBack;
    this.rpaBtnSubmit = rpaBtnSubmit;
    this.rpaEtConfirmPassword = rpaEtConfirmPassword;
    this.rpaEtPassword = rpaEtPassword;
    this.rpaRlTitle = rpaRlTitle;
    this.rpaTvTitle = rpaTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With the ids in this order, a layout missing both rpa_btn_submit and rpa_et_password reports
    // only rpa_btn_submit, since the first break ends the search.
    missingId: {
      id = R.id.rpa_btn_back;
      ImageView rpaBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (rpaBtnBack == null) {
        break missingId;
      }

      id = R.id.rpa_btn_submit;
      Button rpaBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rpaBtnSubmit == null) {
        break missingId;
      }

      id = R.id.rpa_et_confirm_password;
      EditText rpaEtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (rpaEtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.rpa_et_password;
      EditText rpaEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (rpaEtPassword == null) {
        break missingId;
      }

      id = R.id.rpa_rl_title;
      RelativeLayout rpaRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpaRlTitle == null) {
        break missingId;
      }

      id = R.id.rpa_tv_title;
      TextView rpaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpaTvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, even after all
      // children were found.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, rpaBtnBack, rpaBtnSubmit,
          rpaEtConfirmPassword, rpaEtPassword, rpaRlTitle, rpaTvTitle);
    }
    // id still holds the value set just before the failed lookup, and that value is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
