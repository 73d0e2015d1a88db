/*
 * Wraps the layout_enter_emailv8 layout, a ConstraintLayout root holding an editable email field
 * and a text view. bind requires edt_email and tv_email in that order. If one is missing it throws
 * and names the first missing view, rather than return a partly filled holder.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class LayoutEnterEmailv8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final TextView tvEmail;

  public LayoutEnterEmailv8Binding(@NonNull ConstraintLayout rootView, @NonNull EditText edtEmail,
      @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.edtEmail = edtEmail;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterEmailv8Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterEmailv8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_enter_emailv8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterEmailv8Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the view with this id is not an EditText, the assignment fails with ClassCastException
      // instead of reaching the null check.
      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      return new LayoutEnterEmailv8Binding((ConstraintLayout) rootView, edtEmail, tvEmail);
    }
    // Resolving the name needs the root's Resources. The message becomes, for example, "Missing
    // required view with ID: com.evvolin.prirozo2:id/tv_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
