/*
 * Binds the pass popup layout: a LinearLayout root that contains one rule TextView. inflate loads
 * the layout unattached, optionally adds it to a parent, and then calls bind. bind finds the text
 * view by ID and either returns the holder or throws with the resource name of the missing view.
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

public final class PopPassBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPassRule;

  public PopPassBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPassRule) {
    this.rootView = rootView;
    this.tvPassRule = tvPassRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters; attaching is a separate step, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPassBinding bind(@NonNull View rootView) {
    // Kept outside the block so that the throw can name the ID that was not found.
    int id;
    missingId: {
      id = R.id.tv_pass_rule;
      TextView tvPassRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRule == null) {
        break missingId;
      }

      // The lookup does not check the root, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new PopPassBinding((LinearLayout) rootView, tvPassRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
