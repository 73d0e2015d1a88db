/*
 * Binds the fragment_main_menu layout. inflate produces the root, and bind resolves the tip image,
 * the top linear layout, the RecyclerView and two text views beneath it before building the
 * instance. The root ConstraintLayout is stored twice, as rootView and as clMenu, because bind
 * takes clMenu straight from the root instead of searching for it. A missing child makes bind
 * throw a NullPointerException that names the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class FragmentMainMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final LinearLayout lineMenuTop;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView src;

  @NonNull
  public final TextView srcTip;

  public FragmentMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull ImageView imgTip,
      @NonNull LinearLayout lineMenuTop, @NonNull RecyclerView list,
      @NonNull TextView src, @NonNull TextView srcTip) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.imgTip = imgTip;
    this.lineMenuTop = lineMenuTop;
    this.list = list;
    this.src = src;
    this.srcTip = srcTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but inflate still returns the root rather than the
    // parent, because attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    // A true flag needs a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // clMenu is the root itself, so it gets no lookup or null check. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clMenu = (ConstraintLayout) rootView;

      id = R.id.img_tip;
      ImageView imgTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.line_menu_top;
      LinearLayout lineMenuTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineMenuTop == null) {
        break missingId;
      }

      id = R.id.list;
      // The cast ties list to the androidx RecyclerView. A view of another class under this id
      // fails with ClassCastException, not the missing-view error.
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.src;
      TextView src = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (src == null) {
        break missingId;
      }

      id = R.id.src_tip;
      TextView srcTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (srcTip == null) {
        break missingId;
      }

      return new FragmentMainMenuBinding((ConstraintLayout) rootView, clMenu, imgTip, lineMenuTop,
          list, src, srcTip);
    }
    // Reached only through a break. If img_tip, line_menu_top and list are found but src is not,
    // id is R.id.src and src_tip is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
