/*
 * Gives typed access to the item_refill_paymethod layout: a LinearLayout root with a description
 * text, a name text and an icon. bind checks item_desc, item_name and iv_item_icon in that order.
 * The first one that is absent stops the checks and is named in a NullPointerException; otherwise
 * the constructor stores all four views.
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

public final class ItemRefillPaymethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView ivItemIcon;

  public ItemRefillPaymethodBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDesc,
      @NonNull TextView itemName, @NonNull ImageView ivItemIcon) {
    this.rootView = rootView;
    this.itemDesc = itemDesc;
    this.itemName = itemName;
    this.ivItemIcon = ivItemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefillPaymethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefillPaymethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_refill_paymethod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefillPaymethodBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block through break skips the return and lands on the code that reports
    // the missing id.
    missingId: {
      id = R.id.item_desc;
      // findChildViewById returns its result typed to the variable, so a view with this id but of
      // another class fails with ClassCastException rather than returning null.
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ItemRefillPaymethodBinding((LinearLayout) rootView, itemDesc, itemName, ivItemIcon
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
