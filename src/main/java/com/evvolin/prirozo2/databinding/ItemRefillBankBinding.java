/*
 * Holds direct references to the views of the item_refill_bank layout, so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * hands it to bind, or from bind on an existing view. bind resolves the four required children by
 * id and fails with a NullPointerException naming the first one it cannot find. Each reference is
 * final and is set once in the constructor.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ItemRefillBankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemBankTimeDown;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final RelativeLayout rlTimer;

  public ItemRefillBankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBankTimeDown, @NonNull TextView itemName,
      @NonNull ImageView ivItemIcon, @NonNull RelativeLayout rlTimer) {
    this.rootView = rootView;
    this.itemBankTimeDown = itemBankTimeDown;
    this.itemName = itemName;
    this.ivItemIcon = ivItemIcon;
    this.rlTimer = rlTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefillBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefillBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching. Passing parent only lets the root take
    // layout parameters suited to that parent. When attachToParent is true, parent must be
    // non-null, because the root is added to it by hand here.
    View root = inflater.inflate(R.layout.item_refill_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefillBankBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.item_bank_time_down;
      TextView itemBankTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (itemBankTimeDown == null) {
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

      id = R.id.rl_timer;
      RelativeLayout rlTimer = ViewBindings.findChildViewById(rootView, id);
      if (rlTimer == null) {
        break missingId;
      }

      return new ItemRefillBankBinding((LinearLayout) rootView, itemBankTimeDown, itemName,
          ivItemIcon, rlTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
