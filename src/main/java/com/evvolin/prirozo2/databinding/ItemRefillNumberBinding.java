/*
 * Binds the item_refill_number layout, whose single required child is the item_refill_number text
 * view, to a small holder class. inflate and bind either return a complete holder or throw, so a
 * holder is never built with a missing view.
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

public final class ItemRefillNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemRefillNumber;

  public ItemRefillNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRefillNumber) {
    this.rootView = rootView;
    this.itemRefillNumber = itemRefillNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefillNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefillNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView below attaches the root instead when asked, and
    // a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_refill_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefillNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, this is the only id that can reach the exception below.
      id = R.id.item_refill_number;
      TextView itemRefillNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemRefillNumber == null) {
        break missingId;
      }

      return new ItemRefillNumberBinding((LinearLayout) rootView, itemRefillNumber);
    }
    // The message reads "Missing required view with ID: " followed by the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
