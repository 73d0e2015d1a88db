/*
 * Holds typed references to the title bar layout: a ConstraintLayout root with two icons and three
 * text views. inflate loads the layout unattached, optionally adds it to a parent, then hands it
 * to bind. bind looks up each child by ID in a fixed order and either returns a complete holder or
 * throws an exception naming the first ID it could not find.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class LayoutTitleViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView topText;

  public LayoutTitleViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomText,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ConstraintLayout title,
      @NonNull TextView titleTxt, @NonNull TextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.title = title;
    this.titleTxt = titleTxt;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done separately below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a failed lookup, it still holds the ID
    // that was missing for the message below.
    int id;
    // Every null check breaks out to the throw after the block; only when all five lookups succeed
    // is the return reached.
    missingId: {
      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The root itself serves as the title, so this step never misses; it fails only with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout title = (ConstraintLayout) rootView;

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      return new LayoutTitleViewBinding((ConstraintLayout) rootView, bottomText, leftIcon,
          rightIcon, title, titleTxt, topText);
    }
    // getResourceName turns the integer ID into its full name, so a missing top_text gives a
    // message ending in com.evvolin.prirozo2:id/top_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
