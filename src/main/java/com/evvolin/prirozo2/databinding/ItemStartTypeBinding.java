/*
 * Binds the item_start_type layout, whose root is a CardView, to typed fields for a LinearLayout,
 * an image and a text. bind finds ctl, img and tip by id and throws an exception naming the first
 * one missing. item is not looked up but is the root itself, so item and rootView always refer to
 * the same view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ItemStartTypeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout ctl;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView item;

  @NonNull
  public final TextView tip;

  public ItemStartTypeBinding(@NonNull CardView rootView, @NonNull LinearLayout ctl,
      @NonNull ImageView img, @NonNull CardView item, @NonNull TextView tip) {
    this.rootView = rootView;
    this.ctl = ctl;
    this.img = img;
    this.item = item;
    this.tip = tip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStartTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStartTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_start_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStartTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctl;
      LinearLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // There is no lookup and no id change here, because item reuses the root. It can therefore
      // never be reported as the missing view, and the cast fails with ClassCastException if the
      // root is not a CardView.
      CardView item = (CardView) rootView;

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts act on the same object.
      return new ItemStartTypeBinding((CardView) rootView, ctl, img, item, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
