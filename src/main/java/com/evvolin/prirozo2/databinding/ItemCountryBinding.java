/*
 * Binds the item_country layout to its item_country_name text view and to its RelativeLayout root.
 * The root is exposed twice, as rootView and as itemWallentRoot. inflate loads the layout, and
 * bind needs only one child lookup, so it throws directly instead of using a labeled block.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView itemCountryName;

  @NonNull
  public final RelativeLayout itemWallentRoot;

  public ItemCountryBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemCountryName,
      @NonNull RelativeLayout itemWallentRoot) {
    this.rootView = rootView;
    this.itemCountryName = itemCountryName;
    this.itemWallentRoot = itemWallentRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself, which bind requires; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    // True requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // With a single required child, the missing case throws at once with the id written out,
    // rather than through a shared exit path.
    TextView itemCountryName =
        (TextView) ViewBindings.findChildViewById(rootView, R.id.item_country_name);
    if (itemCountryName == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.item_country_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // itemWallentRoot is the root itself, taken by cast without a search, so it and rootView refer
    // to the same object.
    RelativeLayout itemWallentRoot = (RelativeLayout) rootView;

    return new ItemCountryBinding((RelativeLayout) rootView, itemCountryName, itemWallentRoot);
  }
}
