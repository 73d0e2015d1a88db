/*
 * Binds the activity_rqrcv8_vertical layout into typed final fields: a ConstraintLayout root with
 * four cards, four images, a return image, a title and a plain view. Every widget is a direct id
 * lookup, so no nested bindings are built. Callers either inflate the layout through inflate,
 * which passes its root to bind, or call bind on a view already inflated from it. bind searches
 * the eleven ids in field order and throws a NullPointerException naming the first missing one, so
 * an instance exists only when all of them are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Fields are final and set only by the constructor; rootView is the same view that was passed to
 * bind.
 */
public final class ActivityRqrcv8VerticalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSrcAuto;

  @NonNull
  public final CardView cardSrcMachineNum;

  @NonNull
  public final CardView cardSrcRoomCode;

  @NonNull
  public final CardView cardSrcScanCode;

  @NonNull
  public final ImageView imgSrcAuto;

  @NonNull
  public final ImageView imgSrcMachineNum;

  @NonNull
  public final ImageView imgSrcQrcode;

  @NonNull
  public final ImageView imgSrcRoomCode;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final TextView tvSrcTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view1Src;

  /**
   * Takes the twelve views in field order and stores them without checks; the four CardView and
   * five ImageView parameters sit next to each other, so a swapped argument would still compile.
   */
  public ActivityRqrcv8VerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSrcAuto, @NonNull CardView cardSrcMachineNum,
      @NonNull CardView cardSrcRoomCode, @NonNull CardView cardSrcScanCode,
      @NonNull ImageView imgSrcAuto, @NonNull ImageView imgSrcMachineNum,
      @NonNull ImageView imgSrcQrcode, @NonNull ImageView imgSrcRoomCode,
      @NonNull ImageView ivReturn, @NonNull TextView tvSrcTitle, @NonNull View view1Src) {
    this.rootView = rootView;
    this.cardSrcAuto = cardSrcAuto;
    this.cardSrcMachineNum = cardSrcMachineNum;
    this.cardSrcRoomCode = cardSrcRoomCode;
    this.cardSrcScanCode = cardSrcScanCode;
    this.imgSrcAuto = imgSrcAuto;
    this.imgSrcMachineNum = imgSrcMachineNum;
    this.imgSrcQrcode = imgSrcQrcode;
    this.imgSrcRoomCode = imgSrcRoomCode;
    this.ivReturn = ivReturn;
    this.tvSrcTitle = tvSrcTitle;
    this.view1Src = view1Src;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRqrcv8VerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRqrcv8VerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by addView below, which
    // throws a NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.activity_rqrcv8_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRqrcv8VerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Cards are searched before images, so a layout missing both card_src_room_code and
    // img_src_qrcode fails on the card, and no lookup after the first miss runs.
    missingId: {
      id = R.id.card_src_auto;
      CardView cardSrcAuto = ViewBindings.findChildViewById(rootView, id);
      if (cardSrcAuto == null) {
        break missingId;
      }

      id = R.id.card_src_machine_num;
      CardView cardSrcMachineNum = ViewBindings.findChildViewById(rootView, id);
      if (cardSrcMachineNum == null) {
        break missingId;
      }

      id = R.id.card_src_room_code;
      CardView cardSrcRoomCode = ViewBindings.findChildViewById(rootView, id);
      if (cardSrcRoomCode == null) {
        break missingId;
      }

      id = R.id.card_src_scan_code;
      CardView cardSrcScanCode = ViewBindings.findChildViewById(rootView, id);
      if (cardSrcScanCode == null) {
        break missingId;
      }

      id = R.id.img_src_auto;
      ImageView imgSrcAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgSrcAuto == null) {
        break missingId;
      }

      id = R.id.img_src_machine_num;
      ImageView imgSrcMachineNum = ViewBindings.findChildViewById(rootView, id);
      if (imgSrcMachineNum == null) {
        break missingId;
      }

      id = R.id.img_src_qrcode;
      ImageView imgSrcQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgSrcQrcode == null) {
        break missingId;
      }

      id = R.id.img_src_room_code;
      ImageView imgSrcRoomCode = ViewBindings.findChildViewById(rootView, id);
      if (imgSrcRoomCode == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.tv_src_title;
      TextView tvSrcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSrcTitle == null) {
        break missingId;
      }

      id = R.id.view1_src;
      View view1Src = ViewBindings.findChildViewById(rootView, id);
      if (view1Src == null) {
        break missingId;
      }

      // The final cast throws a ClassCastException if the root is not a ConstraintLayout, and this
      // is checked only after all eleven lookups succeed.
      return new ActivityRqrcv8VerticalBinding((ConstraintLayout) rootView, cardSrcAuto,
          cardSrcMachineNum, cardSrcRoomCode, cardSrcScanCode, imgSrcAuto, imgSrcMachineNum,
          imgSrcQrcode, imgSrcRoomCode, ivReturn, tvSrcTitle, view1Src);
    }
    // Only reached via break. The resource name reads like "com.evvolin.prirozo2:id/img_src_qrcode".
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resolved name, and the exception is a
    // NullPointerException even though no argument was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
