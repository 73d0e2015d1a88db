/*
 * Gives typed access to the views of the dialog_scan_qr_code_tip layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate the layout, optionally add it to a parent, and
 * pass the root to bind. bind finds the required children by id and returns only when every lookup
 * succeeds; otherwise it throws a NullPointerException naming the first missing id. ly is the root
 * itself, while main is a separate child found by id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class DialogScanQrCodeTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView imgTip;

  /**
   * The same object as rootView, because bind takes it from the root.
   */
  @NonNull
  public final ConstraintLayout ly;

  /**
   * A child looked up by id, so it is distinct from ly and the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vLine;

  public DialogScanQrCodeTipBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView imgTip, @NonNull ConstraintLayout ly, @NonNull ConstraintLayout main,
      @NonNull TextView tvTip, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imgTip = imgTip;
    this.ly = ly;
    this.main = main;
    this.tvTip = tvTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanQrCodeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanQrCodeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; with a non-null parent it only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_scan_qr_code_tip, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanQrCodeTipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run btn_ok, img_tip, main, tv_tip, v_line, and the first one missing is the one
      // reported.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      // This unchecked cast throws ClassCastException, not the missing-view exception, if the root
      // is another type.
      ConstraintLayout ly = (ConstraintLayout) rootView;

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogScanQrCodeTipBinding((ConstraintLayout) rootView, btnOk, imgTip, ly, main,
          tvTip, vLine);
    }
    // id still holds the resource that was not found; it is turned into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
