/*
 * Binds the activity_consumer_history layout, rooted at a RelativeLayout, to typed fields. These
 * cover an expandable usage list, an empty-history message, a usage chooser row with arrow and
 * label, a progress overlay and a SmartRefreshLayout. inflate builds the tree and hands it to
 * bind, which looks up the seven children in declaration order. The constructor runs only when
 * every lookup returns a view; otherwise bind throws a NullPointerException naming the first
 * missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evvolin.prirozo2.R;

public final class ActivityConsumerHistoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView elUsage;

  @NonNull
  public final TextView historyNotFound;

  @NonNull
  public final ImageView ivUseArrow2;

  @NonNull
  public final LinearLayout llUsageChose2;

  /**
   * Typed as RelativeLayout, so the layout must declare progress_bar as a RelativeLayout;
   * findChildViewById returns it through an unchecked generic cast, and another type fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RelativeLayout progressBar;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library; the lookup in bind needs the
   * layout element to be of that class or a subclass.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvUseType2;

  public ActivityConsumerHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView elUsage, @NonNull TextView historyNotFound,
      @NonNull ImageView ivUseArrow2, @NonNull LinearLayout llUsageChose2,
      @NonNull RelativeLayout progressBar, @NonNull SmartRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvUseType2) {
    this.rootView = rootView;
    this.elUsage = elUsage;
    this.historyNotFound = historyNotFound;
    this.ivUseArrow2 = ivUseArrow2;
    this.llUsageChose2 = llUsageChose2;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvUseType2 = tvUseType2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; a non-null parent only
    // lends layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_consumer_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumerHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id still set to that view's id, and the
    // statements after it build the error message.
    missingId: {
      id = R.id.el_usage;
      ExpandableListView elUsage = ViewBindings.findChildViewById(rootView, id);
      if (elUsage == null) {
        break missingId;
      }

      id = R.id.history_not_found;
      TextView historyNotFound = ViewBindings.findChildViewById(rootView, id);
      if (historyNotFound == null) {
        break missingId;
      }

      id = R.id.iv_use_arrow2;
      ImageView ivUseArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUseArrow2 == null) {
        break missingId;
      }

      id = R.id.ll_usage_chose2;
      LinearLayout llUsageChose2 = ViewBindings.findChildViewById(rootView, id);
      if (llUsageChose2 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_use_type2;
      TextView tvUseType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUseType2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs the layout root to be a
      // RelativeLayout.
      return new ActivityConsumerHistoryBinding((RelativeLayout) rootView, elUsage, historyNotFound,
          ivUseArrow2, llUsageChose2, progressBar, swipeRefreshLayout, tvUseType2);
    }
    // getResourceName gives the full name, so a missing el_usage, the first lookup, is reported by
    // its entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
