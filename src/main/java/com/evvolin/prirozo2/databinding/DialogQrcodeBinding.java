/*
 * Holds typed references to the views of the dialog_qrcode layout so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind, which can
 * also be called on a view inflated elsewhere. bind looks up each required child by id in a fixed
 * order and returns only when all of them are found; otherwise it throws a NullPointerException
 * naming the first missing id. The root must be a ConstraintLayout, and it is stored twice, as
 * rootView and as ly.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class DialogQrcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CardView cdQr;

  @NonNull
  public final ImageButton code;

  /**
   * The same object as rootView, because bind takes it from the root instead of looking it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout ly;

  /**
   * Unlike ly, this is a child found by id, so it is a different view from the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView srcScanImg;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView tv;

  @NonNull
  public final View vLine;

  public DialogQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CardView cdQr, @NonNull ImageButton code, @NonNull ConstraintLayout ly,
      @NonNull ConstraintLayout main, @NonNull ImageView srcScanImg, @NonNull TextView tip,
      @NonNull ImageView tv, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cdQr = cdQr;
    this.code = code;
    this.ly = ly;
    this.main = main;
    this.srcScanImg = srcScanImg;
    this.tip = tip;
    this.tv = tv;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters for the root; attaching happens below only on request.
    View root = inflater.inflate(R.layout.dialog_qrcode, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both btn_ok and cd_qr are absent the message names
      // btn_ok.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cd_qr;
      CardView cdQr = ViewBindings.findChildViewById(rootView, id);
      if (cdQr == null) {
        break missingId;
      }

      id = R.id.code;
      ImageButton code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // If the layout root is some other type, this cast throws ClassCastException instead of the
      // missing-view exception.
      ConstraintLayout ly = (ConstraintLayout) rootView;

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.src_scan_img;
      ImageView srcScanImg = ViewBindings.findChildViewById(rootView, id);
      if (srcScanImg == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv;
      ImageView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogQrcodeBinding((ConstraintLayout) rootView, btnOk, cdQr, code, ly, main,
          srcScanImg, tip, tv, vLine);
    }
    // This is reached only through a break, when id still holds the view that came back null;
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
