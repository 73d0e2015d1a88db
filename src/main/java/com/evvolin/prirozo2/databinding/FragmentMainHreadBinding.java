/*
 * Binds the fragment_main_hread layout to typed fields. inflate loads the layout and hands its
 * root to bind. bind looks up nine required child views by id in a fixed order and passes them,
 * with the root, to the constructor. If any view is absent, the lookup stops at that id and bind
 * throws a NullPointerException naming it, so an instance returned by bind holds every view.
 * Callers then read the public final fields or getRoot, which refer to that one inflated view
 * tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class FragmentMainHreadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout lyBonusPoint;

  @NonNull
  public final TextView txtAdd;

  @NonNull
  public final TextView txtAddCard;

  @NonNull
  public final TextView txtBonus;

  @NonNull
  public final TextView txtPoints;

  /**
   * Typed as a plain View because bind looks it up without a cast, so a view of any class with
   * this id is accepted.
   */
  @NonNull
  public final View vLine;

  /**
   * Stores the references without checking them; only bind verifies that each one was found, so
   * direct callers must supply real views.
   */
  public FragmentMainHreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountType, @NonNull TextView balance, @NonNull ImageView imgMore,
      @NonNull LinearLayout lyBonusPoint, @NonNull TextView txtAdd, @NonNull TextView txtAddCard,
      @NonNull TextView txtBonus, @NonNull TextView txtPoints, @NonNull View vLine) {
    this.rootView = rootView;
    this.accountType = accountType;
    this.balance = balance;
    this.imgMore = imgMore;
    this.lyBonusPoint = lyBonusPoint;
    this.txtAdd = txtAdd;
    this.txtAddCard = txtAddCard;
    this.txtBonus = txtBonus;
    this.txtPoints = txtPoints;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root unattached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it build layout params for the root. Keeping attach false makes inflate
    // return the root itself rather than the parent, so bind gets the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_main_hread, parent, false);
    // Attaching is done by hand here, so true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHreadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_type;
      // Lookups run in this order, so when several views are missing only the first is reported.
      TextView accountType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.ly_bonus_point;
      LinearLayout lyBonusPoint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyBonusPoint == null) {
        break missingId;
      }

      id = R.id.txt_add;
      TextView txtAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAdd == null) {
        break missingId;
      }

      id = R.id.txt_add_card;
      TextView txtAddCard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddCard == null) {
        break missingId;
      }

      id = R.id.txt_bonus;
      TextView txtBonus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBonus == null) {
        break missingId;
      }

      id = R.id.txt_points;
      TextView txtPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPoints == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new FragmentMainHreadBinding((ConstraintLayout) rootView, accountType, balance,
          imgMore, lyBonusPoint, txtAdd, txtAddCard, txtBonus, txtPoints, vLine);
    }
    // Reached only through a break. For example, if account_type is found and balance is not, id
    // holds R.id.balance and the message ends with balance's full package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
