/*
 * Binds the dialog_confirm_price layout, a RelativeLayout root holding a nested RelativeLayout,
 * labels, two buttons and an image, to typed final fields. Both inflate overloads inflate the
 * layout and pass the root to bind. bind searches for eight children in a fixed order and builds
 * the binding only when all are present; otherwise it throws with the resource name of the first
 * missing id. getRoot returns the outer RelativeLayout.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class DialogConfirmPriceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bottomsheetLabelid;

  /**
   * Found by id beneath the root, so it is a different object from the RelativeLayout held in
   * rootView.
   */
  @NonNull
  public final RelativeLayout bottomsheetMain;

  @NonNull
  public final TextView bottomsheetMoney;

  @NonNull
  public final Button btnBottomsheetCancel;

  @NonNull
  public final Button btnBottomsheetOk;

  @NonNull
  public final ImageView ivTopBac;

  @NonNull
  public final TextView textBottomsheetInst;

  @NonNull
  public final TextView textBottomsheetTostart;

  /**
   * Assigns the nine arguments without checks; bind guarantees each was found before calling it.
   */
  public DialogConfirmPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomsheetLabelid, @NonNull RelativeLayout bottomsheetMain,
      @NonNull TextView bottomsheetMoney, @NonNull Button btnBottomsheetCancel,
      @NonNull Button btnBottomsheetOk, @NonNull ImageView ivTopBac,
      @NonNull TextView textBottomsheetInst, @NonNull TextView textBottomsheetTostart) {
    this.rootView = rootView;
    this.bottomsheetLabelid = bottomsheetLabelid;
    this.bottomsheetMain = bottomsheetMain;
    this.bottomsheetMoney = bottomsheetMoney;
    this.btnBottomsheetCancel = btnBottomsheetCancel;
    this.btnBottomsheetOk = btnBottomsheetOk;
    this.ivTopBac = ivTopBac;
    this.textBottomsheetInst = textBottomsheetInst;
    this.textBottomsheetTostart = textBottomsheetTostart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent-derived layout params.
   */
  @NonNull
  public static DialogConfirmPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root for bind; when attachToParent is
    // true, addView adds the root before bind runs, so a missing child throws after the root is in
    // parent.
    View root = inflater.inflate(R.layout.dialog_confirm_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it holds the first absent view in this
    // order; with bottomsheet_money and btn_bottomsheet_ok both missing, only bottomsheet_money is
    // reported.
    missingId: {
      id = R.id.bottomsheet_labelid;
      TextView bottomsheetLabelid = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetLabelid == null) {
        break missingId;
      }

      id = R.id.bottomsheet_main;
      RelativeLayout bottomsheetMain = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetMain == null) {
        break missingId;
      }

      id = R.id.bottomsheet_money;
      TextView bottomsheetMoney = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetMoney == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheet_cancel;
      Button btnBottomsheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomsheetCancel == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheet_ok;
      Button btnBottomsheetOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomsheetOk == null) {
        break missingId;
      }

      id = R.id.iv_top_bac;
      ImageView ivTopBac = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBac == null) {
        break missingId;
      }

      id = R.id.text_bottomsheet_inst;
      TextView textBottomsheetInst = ViewBindings.findChildViewById(rootView, id);
      if (textBottomsheetInst == null) {
        break missingId;
      }

      id = R.id.text_bottomsheet_tostart;
      TextView textBottomsheetTostart = ViewBindings.findChildViewById(rootView, id);
      if (textBottomsheetTostart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new DialogConfirmPriceBinding((RelativeLayout) rootView, bottomsheetLabelid,
          bottomsheetMain, bottomsheetMoney, btnBottomsheetCancel, btnBottomsheetOk, ivTopBac,
          textBottomsheetInst, textBottomsheetTostart);
    }
    // The failing id is converted to its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
