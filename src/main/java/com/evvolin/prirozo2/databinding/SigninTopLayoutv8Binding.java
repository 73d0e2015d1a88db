/*
 * Holds typed references to the sign-in screen header: a ConstraintLayout root with two images,
 * two welcome texts and a top view. inflate loads the layout unattached, optionally adds it to a
 * parent, then passes it to bind. bind looks up the five children by ID in a fixed order and
 * either returns a complete holder or throws naming the first missing ID.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class SigninTopLayoutv8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSigninBack;

  @NonNull
  public final ImageView imgSigninTop;

  @NonNull
  public final TextView tvSigninWel;

  @NonNull
  public final TextView tvSigninWelConent;

  /**
   * Typed as plain View, so any widget carrying the v_top ID satisfies the lookup.
   */
  @NonNull
  public final View vTop;

  public SigninTopLayoutv8Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSigninBack, @NonNull ImageView imgSigninTop,
      @NonNull TextView tvSigninWel, @NonNull TextView tvSigninWelConent, @NonNull View vTop) {
    this.rootView = rootView;
    this.imgSigninBack = imgSigninBack;
    this.imgSigninTop = imgSigninTop;
    this.tvSigninWel = tvSigninWel;
    this.tvSigninWelConent = tvSigninWelConent;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninTopLayoutv8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninTopLayoutv8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching happens separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.signin_top_layoutv8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninTopLayoutv8Binding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the failing ID for the
    // message.
    int id;
    // The first lookup that returns null jumps to the throw, so only the earliest missing view in
    // this order is reported.
    missingId: {
      id = R.id.img_signin_back;
      ImageView imgSigninBack = ViewBindings.findChildViewById(rootView, id);
      if (imgSigninBack == null) {
        break missingId;
      }

      id = R.id.img_signin_top;
      ImageView imgSigninTop = ViewBindings.findChildViewById(rootView, id);
      if (imgSigninTop == null) {
        break missingId;
      }

      id = R.id.tv_signin_wel;
      TextView tvSigninWel = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninWel == null) {
        break missingId;
      }

      id = R.id.tv_signin_wel_conent;
      TextView tvSigninWelConent = ViewBindings.findChildViewById(rootView, id);
      if (tvSigninWelConent == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The root type is checked only by this cast, which raises ClassCastException if the root is
      // not a ConstraintLayout.
      return new SigninTopLayoutv8Binding((ConstraintLayout) rootView, imgSigninBack, imgSigninTop,
          tvSigninWel, tvSigninWelConent, vTop);
    }
    // getResourceName gives the full name, so a missing tv_signin_wel produces
    // com.evvolin.prirozo2:id/tv_signin_wel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
