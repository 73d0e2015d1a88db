/*
 * Binds the include_src_card layout, rooted at a CardView, to an image view and a text view.
 * inflate loads the layout and calls bind. bind finds image_src, then tv_src, and either returns
 * the instance or throws a NullPointerException naming the first id not found.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class IncludeSrcCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView imageSrc;

  @NonNull
  public final TextView tvSrc;

  public IncludeSrcCardBinding(@NonNull CardView rootView, @NonNull ImageView imageSrc,
      @NonNull TextView tvSrc) {
    this.rootView = rootView;
    this.imageSrc = imageSrc;
    this.tvSrc = tvSrc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSrcCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSrcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the card itself; the parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.include_src_card, parent, false);
    // Manual attachment needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSrcCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is written only when its lookup fails, so after the block id names the view that
      // stopped the search.
      ImageView imageSrc = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_src);
      if (imageSrc == null) {
        id = R.id.image_src;
        break missingId;
      }

      TextView tvSrc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_src);
      if (tvSrc == null) {
        id = R.id.tv_src;
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here.
      return new IncludeSrcCardBinding((CardView) rootView, imageSrc, tvSrc);
    }
    // For example, if image_src is present but tv_src is absent, id is R.id.tv_src and the message
    // ends with tv_src's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
