/*
 * Binds the dialog_bottom_select_cycle layout, a LinearLayout root with four TextViews, to typed
 * final fields. Both inflate overloads pass the inflated root to bind, which looks up the four
 * children in order and throws with the name of the first one absent. A binding is only returned
 * when every field holds a found view.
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

public final class DialogBottomSelectCycleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNormalCycle;

  @NonNull
  public final TextView tvSelectCycle;

  @NonNull
  public final TextView tvSuperCycle;

  /**
   * Stores the four views and the root unchecked; bind calls it only after every lookup succeeded.
   */
  public DialogBottomSelectCycleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvNormalCycle,
      @NonNull TextView tvSelectCycle, @NonNull TextView tvSuperCycle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvNormalCycle = tvNormalCycle;
    this.tvSelectCycle = tvSelectCycle;
    this.tvSuperCycle = tvSuperCycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout root, which bind requires; addView
    // then attaches it when asked, before bind runs.
    View root = inflater.inflate(R.layout.dialog_bottom_select_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectCycleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup means the break leaves it on the view that was not found; if
    // tv_cancel is absent, the remaining three lookups are skipped and tv_cancel is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_normal_cycle;
      TextView tvNormalCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalCycle == null) {
        break missingId;
      }

      id = R.id.tv_select_cycle;
      TextView tvSelectCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCycle == null) {
        break missingId;
      }

      id = R.id.tv_super_cycle;
      TextView tvSuperCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperCycle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for a root of any other type.
      return new DialogBottomSelectCycleBinding((LinearLayout) rootView, tvCancel, tvNormalCycle,
          tvSelectCycle, tvSuperCycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
