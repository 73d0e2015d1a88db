/*
 * Gives typed access to three TextViews of the dialog_refill_update_bank layout, whose root is a
 * LinearLayout. inflate inflates without attaching, adds the root to the parent only when asked,
 * and hands it to bind. bind finds the children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so it returns only a fully populated
 * binding.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class DialogRefillUpdateBankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dialogRefillNo;

  @NonNull
  public final TextView dialogRefillTitle;

  @NonNull
  public final TextView dialogRefillYes;

  public DialogRefillUpdateBankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRefillNo, @NonNull TextView dialogRefillTitle,
      @NonNull TextView dialogRefillYes) {
    this.rootView = rootView;
    this.dialogRefillNo = dialogRefillNo;
    this.dialogRefillTitle = dialogRefillTitle;
    this.dialogRefillYes = dialogRefillYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRefillUpdateBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRefillUpdateBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching, so a non-null parent only contributes layout parameters here.
    View root = inflater.inflate(R.layout.dialog_refill_update_bank, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRefillUpdateBankBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked in the order no, title, yes; the first absent id is the one reported.
      id = R.id.dialog_refill_no;
      TextView dialogRefillNo = ViewBindings.findChildViewById(rootView, id);
      if (dialogRefillNo == null) {
        break missingId;
      }

      id = R.id.dialog_refill_title;
      TextView dialogRefillTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRefillTitle == null) {
        break missingId;
      }

      id = R.id.dialog_refill_yes;
      TextView dialogRefillYes = ViewBindings.findChildViewById(rootView, id);
      if (dialogRefillYes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogRefillUpdateBankBinding((LinearLayout) rootView, dialogRefillNo,
          dialogRefillTitle, dialogRefillYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
