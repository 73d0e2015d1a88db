/*
 * Binds the item_login_mode layout, a ConstraintLayout root, to a CardView and a text view found
 * beneath it. inflate loads the layout and calls bind. bind looks up card_src_machine_num before
 * item_tv_login_name. It returns the instance when both exist and otherwise throws a
 * NullPointerException naming the first one absent.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ItemLoginModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSrcMachineNum;

  @NonNull
  public final TextView itemTvLoginName;

  public ItemLoginModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSrcMachineNum, @NonNull TextView itemTvLoginName) {
    this.rootView = rootView;
    this.cardSrcMachineNum = cardSrcMachineNum;
    this.itemTvLoginName = itemTvLoginName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate hands back the root, not the parent; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_login_mode, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The CardView cast means a view with this id but of another class fails with
      // ClassCastException rather than the missing-view error.
      CardView cardSrcMachineNum =
          (CardView) ViewBindings.findChildViewById(rootView, R.id.card_src_machine_num);
      if (cardSrcMachineNum == null) {
        id = R.id.card_src_machine_num;
        break missingId;
      }

      TextView itemTvLoginName =
          (TextView) ViewBindings.findChildViewById(rootView, R.id.item_tv_login_name);
      if (itemTvLoginName == null) {
        id = R.id.item_tv_login_name;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemLoginModeBinding((ConstraintLayout) rootView, cardSrcMachineNum,
          itemTvLoginName);
    }
    // For example, if the card is found but item_tv_login_name is not, id holds
    // R.id.item_tv_login_name and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
