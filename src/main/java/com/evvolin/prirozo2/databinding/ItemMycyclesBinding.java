/*
 * Binds the item_mycycles layout, rooted at a CardView, to two image views and three text views,
 * and also exposes the root as item. inflate loads the layout and passes its root to bind. bind
 * checks add_time, img, num, room and time in that order and builds the instance only if all five
 * are found. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class ItemMycyclesBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView addTime;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView item;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView room;

  @NonNull
  public final TextView time;

  /**
   * Takes the root card twice, once as rootView and once as item; bind passes the same object for
   * both.
   */
  public ItemMycyclesBinding(@NonNull CardView rootView, @NonNull ImageView addTime,
      @NonNull ImageView img, @NonNull CardView item, @NonNull TextView num,
      @NonNull TextView room, @NonNull TextView time) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.img = img;
    this.item = item;
    this.num = num;
    this.room = room;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMycyclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMycyclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the card root itself, not the parent; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.item_mycycles, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMycyclesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ImageView addTime = (ImageView) ViewBindings.findChildViewById(rootView, R.id.add_time);
      if (addTime == null) {
        id = R.id.add_time;
        break missingId;
      }

      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }

      // item aliases the root card without any search. The cast here already requires a CardView
      // root, before num, room and time are looked up.
      CardView item = (CardView) rootView;

      TextView num = (TextView) ViewBindings.findChildViewById(rootView, R.id.num);
      if (num == null) {
        id = R.id.num;
        break missingId;
      }

      TextView room = (TextView) ViewBindings.findChildViewById(rootView, R.id.room);
      if (room == null) {
        id = R.id.room;
        break missingId;
      }

      TextView time = (TextView) ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }

      // Reached only when all five lookups succeed, so every field of the returned instance refers
      // to a found view.
      return new ItemMycyclesBinding((CardView) rootView, addTime, img, item, num, room, time);
    }
    // For example, if add_time, img and num are found but room is missing, time is never searched,
    // id is R.id.room, and the message ends with room's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
