/*
 * Gives typed access to the layout_enter_phone layout: its LinearLayout root, the custom
 * PhoneEditextView input and three text views. bind resolves tv_edt_signin_phone, tv_login_line,
 * tv_login_phone_area and tv_login_phone_code in that order. It throws a NullPointerException
 * naming the first one it cannot find. llLoginPhone is not looked up; it is the root view, so
 * llLoginPhone and rootView hold the same object.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

public final class LayoutEnterPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoginPhone;

  @NonNull
  public final PhoneEditextView tvEdtSigninPhone;

  @NonNull
  public final TextView tvLoginLine;

  @NonNull
  public final TextView tvLoginPhoneArea;

  @NonNull
  public final TextView tvLoginPhoneCode;

  public LayoutEnterPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoginPhone, @NonNull PhoneEditextView tvEdtSigninPhone,
      @NonNull TextView tvLoginLine, @NonNull TextView tvLoginPhoneArea,
      @NonNull TextView tvLoginPhoneCode) {
    this.rootView = rootView;
    this.llLoginPhone = llLoginPhone;
    this.tvEdtSigninPhone = tvEdtSigninPhone;
    this.tvLoginLine = tvLoginLine;
    this.tvLoginPhoneArea = tvLoginPhoneArea;
    this.tvLoginPhoneCode = tvLoginPhoneCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added with addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_enter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before the first id assignment is allowed because every break below follows an
      // assignment. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llLoginPhone = (LinearLayout) rootView;

      id = R.id.tv_edt_signin_phone;
      // The lookup's result is typed as PhoneEditextView, so a view with this id but of another
      // class fails with ClassCastException, not at the null check.
      PhoneEditextView tvEdtSigninPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvEdtSigninPhone == null) {
        break missingId;
      }

      id = R.id.tv_login_line;
      TextView tvLoginLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLine == null) {
        break missingId;
      }

      id = R.id.tv_login_phone_area;
      TextView tvLoginPhoneArea = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhoneArea == null) {
        break missingId;
      }

      id = R.id.tv_login_phone_code;
      TextView tvLoginPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhoneCode == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new LayoutEnterPhoneBinding((LinearLayout) rootView, llLoginPhone, tvEdtSigninPhone,
          tvLoginLine, tvLoginPhoneArea, tvLoginPhoneCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
