/*
 * Binds the item_announcements_v8 layout, which has a RelativeLayout root, to two text views, an
 * image view and a plain view. inflate, with or without a parent, loads the layout and passes the
 * root to bind. bind checks the four children in the order item_date, item_title, iv_1, view1 and
 * throws a NullPointerException naming the first absent one.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ItemAnnouncementsV8Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final View view1;

  public ItemAnnouncementsV8Binding(@NonNull RelativeLayout rootView, @NonNull TextView itemDate,
      @NonNull TextView itemTitle, @NonNull ImageView iv1, @NonNull View view1) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemTitle = itemTitle;
    this.iv1 = iv1;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementsV8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementsV8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.item_announcements_v8, parent, false);
    // When true, parent must be non-null because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementsV8Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView itemDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_date);
      if (itemDate == null) {
        id = R.id.item_date;
        break missingId;
      }

      TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_title);
      if (itemTitle == null) {
        id = R.id.item_title;
        break missingId;
      }

      ImageView iv1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_1);
      if (iv1 == null) {
        id = R.id.iv_1;
        break missingId;
      }

      // view1 is kept untyped with no cast, so any view class carrying this id satisfies the
      // lookup.
      View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        id = R.id.view1;
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemAnnouncementsV8Binding((RelativeLayout) rootView, itemDate, itemTitle, iv1,
          view1);
    }
    // Reached only through a break. For example, if item_date and item_title are found but iv_1 is
    // not, id is R.id.iv_1 and view1 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
