/*
 * Holds typed references to the register screen header: a ConstraintLayout root with two images,
 * two welcome texts and a top view. inflate loads the layout unattached, optionally adds it to a
 * parent, then passes it to bind. bind looks up the five children by ID in a fixed order and
 * either returns a full holder or throws naming the first missing ID.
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

public final class RegisterTopLayoutv8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgRegisterBack;

  @NonNull
  public final ImageView imgRegisterTop;

  @NonNull
  public final TextView tvRegisterWel;

  @NonNull
  public final TextView tvRegisterWelConent;

  /**
   * Typed as plain View, so the lookup accepts any widget that carries the v_top ID.
   */
  @NonNull
  public final View vTop;

  public RegisterTopLayoutv8Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgRegisterBack, @NonNull ImageView imgRegisterTop,
      @NonNull TextView tvRegisterWel, @NonNull TextView tvRegisterWelConent, @NonNull View vTop) {
    this.rootView = rootView;
    this.imgRegisterBack = imgRegisterBack;
    this.imgRegisterTop = imgRegisterTop;
    this.tvRegisterWel = tvRegisterWel;
    this.tvRegisterWelConent = tvRegisterWelConent;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterTopLayoutv8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterTopLayoutv8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is done separately below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.register_top_layoutv8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterTopLayoutv8Binding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it is the failing ID, which the
    // message below reports.
    int id;
    // Lookups run in this order and the first null jumps to the throw, so when several views are
    // missing, only img_register_back or the earliest one missing is named.
    missingId: {
      id = R.id.img_register_back;
      ImageView imgRegisterBack = ViewBindings.findChildViewById(rootView, id);
      if (imgRegisterBack == null) {
        break missingId;
      }

      id = R.id.img_register_top;
      ImageView imgRegisterTop = ViewBindings.findChildViewById(rootView, id);
      if (imgRegisterTop == null) {
        break missingId;
      }

      id = R.id.tv_register_wel;
      TextView tvRegisterWel = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterWel == null) {
        break missingId;
      }

      id = R.id.tv_register_wel_conent;
      TextView tvRegisterWelConent = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterWelConent == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The root type is checked only here, by cast; a root that is not a ConstraintLayout raises
      // ClassCastException after every lookup has passed.
      return new RegisterTopLayoutv8Binding((ConstraintLayout) rootView, imgRegisterBack,
          imgRegisterTop, tvRegisterWel, tvRegisterWelConent, vTop);
    }
    // getResourceName resolves the integer ID to its full name, so a missing v_top gives
    // com.evvolin.prirozo2:id/v_top in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
