/*
 * Gives typed access to the four TextViews of the dialog_refill_bank layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout without attaching it, add the root to
 * the parent only on request, and pass it to bind. bind looks up each child by id and returns only
 * when all four are found; otherwise it throws a NullPointerException naming the first id that was
 * not found.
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

public final class DialogRefillBankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dialogRefillContent;

  @NonNull
  public final TextView dialogRefillNo;

  @NonNull
  public final TextView dialogRefillTitle;

  @NonNull
  public final TextView dialogRefillYes;

  public DialogRefillBankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRefillContent, @NonNull TextView dialogRefillNo,
      @NonNull TextView dialogRefillTitle, @NonNull TextView dialogRefillYes) {
    this.rootView = rootView;
    this.dialogRefillContent = dialogRefillContent;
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
  public static DialogRefillBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRefillBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only provides layout parameters; the root is not attached here.
    View root = inflater.inflate(R.layout.dialog_refill_bank, parent, false);
    // A null parent together with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRefillBankBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for the error: content, no, title, then yes, so if no and yes are both
      // missing the message names dialog_refill_no.
      id = R.id.dialog_refill_content;
      TextView dialogRefillContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogRefillContent == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, or this cast throws ClassCastException after every child
      // was found.
      return new DialogRefillBankBinding((LinearLayout) rootView, dialogRefillContent,
          dialogRefillNo, dialogRefillTitle, dialogRefillYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
