/*
 * Inflates or wraps the announcements_history_list_v8 layout and exposes its RelativeLayout root
 * and four child views as final fields. Both inflate overloads end in bind. bind looks each view
 * up once and either builds the holder or throws an exception naming the first absent id. The
 * constructor only stores what it is given.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evvolin.prirozo2.R;

/**
 * Holds the views of R.layout.announcements_history_list_v8 with a RelativeLayout root.
 */
public final class AnnouncementsHistoryListV8Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView historyListview;

  @NonNull
  public final View historyNotFound;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public AnnouncementsHistoryListV8Binding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView historyListview, @NonNull View historyNotFound,
      @NonNull LinearLayout llBottom, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.historyListview = historyListview;
    this.historyNotFound = historyNotFound;
    this.llBottom = llBottom;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementsHistoryListV8Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementsHistoryListV8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the inflated root rather than
    // the parent. The parent still supplies layout params, and addView below attaches the root
    // afterwards.
    View root = inflater.inflate(R.layout.announcements_history_list_v8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementsHistoryListV8Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block with id set to
    // that view's id; later views are not searched. For example, if history_listview exists but
    // history_not_found does not, id becomes R.id.history_not_found.
    missingId: {
      RecyclerView historyListview = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.history_listview);
      if (historyListview == null) {
        id = R.id.history_listview;
        break missingId;
      }

      // Kept as a plain View, so a view of any type at this id is accepted without a cast.
      View historyNotFound = ViewBindings.findChildViewById(rootView, R.id.history_not_found);
      if (historyNotFound == null) {
        id = R.id.history_not_found;
        break missingId;
      }

      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_bottom);
      if (llBottom == null) {
        id = R.id.ll_bottom;
        break missingId;
      }

      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        id = R.id.refreshLayout;
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new AnnouncementsHistoryListV8Binding((RelativeLayout) rootView, historyListview,
          historyNotFound, llBottom, refreshLayout);
    }
    // Reached only after a break. The numeric id becomes its full resource name so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
