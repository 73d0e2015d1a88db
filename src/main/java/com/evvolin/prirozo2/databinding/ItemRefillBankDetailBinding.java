/*
 * Wraps the item_refill_bank_detail layout and exposes its root row and its two text views as
 * final fields. inflate creates the view tree and passes it to bind, which looks up item_steps and
 * then tv_index among the root's children and throws if either is absent.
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

public final class ItemRefillBankDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemSteps;

  @NonNull
  public final TextView tvIndex;

  public ItemRefillBankDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSteps, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.itemSteps = itemSteps;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefillBankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefillBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_refill_bank_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefillBankDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_steps;
      TextView itemSteps = ViewBindings.findChildViewById(rootView, id);
      if (itemSteps == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemRefillBankDetailBinding((LinearLayout) rootView, itemSteps, tvIndex);
    }
    // getResourceName turns the failing id into its full name, for example
    // com.evvolin.prirozo2:id/tv_index, which becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
