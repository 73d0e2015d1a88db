/*
 * Binds the activity_bind_phone layout, rooted at a LinearLayout, to a back button, a confirm row
 * and its text, and a nested LayoutConfirmBinding for the included section. inflate builds the
 * tree and passes it to bind. bind resolves the views in declaration order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Nested binding for the view with id inclde; that section's children are reached through this
   * object's fields.
   */
  @NonNull
  public final LayoutConfirmBinding inclde;

  @NonNull
  public final LinearLayout rlConfirm;

  @NonNull
  public final TextView tvConfirm;

  public ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LayoutConfirmBinding inclde, @NonNull LinearLayout rlConfirm,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.inclde = inclde;
    this.rlConfirm = rlConfirm;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout's own root, which bind requires;
    // attaching is done separately below. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.inclde;
      View inclde = ViewBindings.findChildViewById(rootView, id);
      if (inclde == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children, so a missing inner view throws
      // from there before rl_confirm is looked up.
      LayoutConfirmBinding binding_inclde = LayoutConfirmBinding.bind(inclde);

      id = R.id.rl_confirm;
      LinearLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, btnBack, binding_inclde,
          rlConfirm, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
