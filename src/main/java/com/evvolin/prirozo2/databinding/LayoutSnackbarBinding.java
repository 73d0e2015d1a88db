/*
 * Wraps the snackbar layout, whose root view is itself the single TextView, so both fields hold
 * the same object. Both inflate overloads load the layout and pass its root to bind, which casts
 * it and builds the holder.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class LayoutSnackbarBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvSnackbarContent;

  public LayoutSnackbarBinding(@NonNull TextView rootView, @NonNull TextView tvSnackbarContent) {
    this.rootView = rootView;
    this.tvSnackbarContent = tvSnackbarContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means parent only supplies layout parameters here;
    // attaching happens in the next step, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnackbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the content view is the root itself, so a root that is not a TextView fails
    // with ClassCastException.
    TextView tvSnackbarContent = (TextView) rootView;

    return new LayoutSnackbarBinding((TextView) rootView, tvSnackbarContent);
  }
}
