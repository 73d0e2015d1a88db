/*
 * Gives typed access to the date, title and content text views of an announcement detail layout.
 * inflate builds the tree and passes its root to bind, which resolves the three views by ID and
 * throws naming the first one missing.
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

/**
 * Holds the views of R.layout.announcement_detail_v8 with a LinearLayout root.
 */
public final class AnnouncementDetailV8Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Public and unchecked: only references that come through bind are known to be non-null.
   */
  public AnnouncementDetailV8Binding(@NonNull LinearLayout rootView, @NonNull TextView itemDate,
      @NonNull TextView itemTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemTitle = itemTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementDetailV8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent. Inflating without attaching still
   * lets the parent supply layout params to the root.
   */
  @NonNull
  public static AnnouncementDetailV8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.announcement_detail_v8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementDetailV8Binding bind(@NonNull View rootView) {
    // id is set only on a failure branch, just before each break, so it is always assigned when
    // the throw below reads it.
    int id;
    missingId: {
      // Lookups run in the order date, title, content; if several are absent, only the first in
      // that order is named.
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

      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

      // The root cast throws ClassCastException unless the given view is a LinearLayout.
      return new AnnouncementDetailV8Binding((LinearLayout) rootView, itemDate, itemTitle, tvContent);
    }
    // Example: if item_date and item_title exist but tv_content does not, id holds
    // R.id.tv_content, and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
