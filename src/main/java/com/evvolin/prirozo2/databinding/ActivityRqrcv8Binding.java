/*
 * Binds the activity_rqrcv8 layout: a ConstraintLayout root with a card, two images, a title and
 * three included sections. Each included section is found by the id on its include tag and wrapped
 * in its own IncludeSrcCardBinding, so one binding class serves three separate subtrees. Callers
 * use inflate, which inflates the layout and forwards the root to bind, or call bind on an
 * existing view. bind stops at the first required id it cannot find and throws a
 * NullPointerException naming it.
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

public final class ActivityRqrcv8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSrcAuto;

  @NonNull
  public final ImageView imgSrcAuto;

  /**
   * One of three fields of the same binding type; each wraps a different included subtree, so
   * widgets inside it are reached through this field rather than through the root.
   */
  @NonNull
  public final IncludeSrcCardBinding includeEnterNumber;

  @NonNull
  public final IncludeSrcCardBinding includeEnterSrc;

  @NonNull
  public final IncludeSrcCardBinding includeScanCode;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final TextView tvSrcTitle;

  /**
   * Only assigns fields; the three include bindings must already be bound to their own subtrees.
   */
  public ActivityRqrcv8Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cardSrcAuto,
      @NonNull ImageView imgSrcAuto, @NonNull IncludeSrcCardBinding includeEnterNumber,
      @NonNull IncludeSrcCardBinding includeEnterSrc,
      @NonNull IncludeSrcCardBinding includeScanCode, @NonNull ImageView ivReturn,
      @NonNull TextView tvSrcTitle) {
    this.rootView = rootView;
    this.cardSrcAuto = cardSrcAuto;
    this.imgSrcAuto = imgSrcAuto;
    this.includeEnterNumber = includeEnterNumber;
    this.includeEnterSrc = includeEnterSrc;
    this.includeScanCode = includeScanCode;
    this.ivReturn = ivReturn;
    this.tvSrcTitle = tvSrcTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRqrcv8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRqrcv8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attaching is asked for, it is done with addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rqrcv8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRqrcv8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_src_auto;
      CardView cardSrcAuto = ViewBindings.findChildViewById(rootView, id);
      if (cardSrcAuto == null) {
        break missingId;
      }

      id = R.id.img_src_auto;
      ImageView imgSrcAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgSrcAuto == null) {
        break missingId;
      }

      id = R.id.include_enter_number;
      // Under Android's include rules the id on an include tag replaces the id of the included
      // root, so this lookup finds that root, which is then bound as a whole.
      View includeEnterNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeEnterNumber == null) {
        break missingId;
      }
      // Binding happens right after each include is found, so an exception from this nested bind
      // leaves the later includes and views unsearched.
      IncludeSrcCardBinding binding_includeEnterNumber = IncludeSrcCardBinding.bind(includeEnterNumber);

      id = R.id.include_enter_src;
      View includeEnterSrc = ViewBindings.findChildViewById(rootView, id);
      if (includeEnterSrc == null) {
        break missingId;
      }
      IncludeSrcCardBinding binding_includeEnterSrc = IncludeSrcCardBinding.bind(includeEnterSrc);

      id = R.id.include_scan_code;
      View includeScanCode = ViewBindings.findChildViewById(rootView, id);
      if (includeScanCode == null) {
        break missingId;
      }
      IncludeSrcCardBinding binding_includeScanCode = IncludeSrcCardBinding.bind(includeScanCode);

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

      // The three include bindings go in the order number, src, scan code to match the
      // constructor; swapping two of them would still compile because they share a type.
      return new ActivityRqrcv8Binding((ConstraintLayout) rootView, cardSrcAuto, imgSrcAuto,
          binding_includeEnterNumber, binding_includeEnterSrc, binding_includeScanCode, ivReturn,
          tvSrcTitle);
    }
    // id names the lookup that broke out, for example R.id.include_scan_code when the first two
    // includes were found but the third was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
