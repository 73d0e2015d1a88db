/*
 * Binds the confirm layout, a LinearLayout root holding a phone field, an area spinner and a
 * country-code label, to typed fields. Either inflate overload inflates the layout and hands its
 * root to bind, which looks up each child by ID. The binding is only built once all three views
 * are found, so its fields are never null.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

public final class LayoutConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhoneEditextView regPhone;

  @NonNull
  public final Spinner spArea;

  @NonNull
  public final TextView textCountryCode;

  private LayoutConfirmBinding(@NonNull LinearLayout rootView, @NonNull PhoneEditextView regPhone,
      @NonNull Spinner spArea, @NonNull TextView textCountryCode) {
    this.rootView = rootView;
    this.regPhone = regPhone;
    this.spArea = spArea;
    this.textCountryCode = textCountryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still uses parent for the layout params, but
    // returns the layout's own root; the root is added to parent by hand afterwards.
    View root = inflater.inflate(R.layout.layout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so after a break out of the labelled block it
    // names the first view not found. For example, a layout lacking sp_area stops there, and the
    // exception names that resource.
    int id;
    missingId: {
      id = R.id.reg_phone;
      PhoneEditextView regPhone = ViewBindings.findChildViewById(rootView, id);
      if (regPhone == null) {
        break missingId;
      }

      id = R.id.sp_area;
      Spinner spArea = ViewBindings.findChildViewById(rootView, id);
      if (spArea == null) {
        break missingId;
      }

      id = R.id.text_countryCode;
      TextView textCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textCountryCode == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout; any other view makes this cast throw
      // ClassCastException.
      return new LayoutConfirmBinding((LinearLayout) rootView, regPhone, spArea, textCountryCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
