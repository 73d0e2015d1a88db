/*
 * Collects the ten views of the item_sub_v8 layout: a LinearLayout root, five image views, a
 * RelativeLayout and three text views. Instances come from inflate, which creates the layout and
 * delegates to bind, or from bind on a view already inflated elsewhere. bind checks the nine
 * children one by one in a fixed order and stops at the first one absent. A holder is only built
 * when every field can be set.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ItemSubV8Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPending;

  public ItemSubV8Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMore, @NonNull RelativeLayout rlContent, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvPending) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
    this.ivMore = ivMore;
    this.rlContent = rlContent;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPending = tvPending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubV8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubV8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout parameters from that parent.
    // Attachment, when asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sub_v8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubV8Binding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides the error report. If both iv_del and tv_name are absent, the
    // message names iv_del, because its lookup runs first and breaks out before tv_name is tried.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pending;
      TextView tvPending = ViewBindings.findChildViewById(rootView, id);
      if (tvPending == null) {
        break missingId;
      }

      // The nine children passed here were all checked for null above. Only the root cast remains,
      // and it throws ClassCastException if the root is not a LinearLayout.
      return new ItemSubV8Binding((LinearLayout) rootView, ivDel, ivDelete, ivEdit, ivLogo, ivMore,
          rlContent, tvEmail, tvName, tvPending);
    }
    // id still holds the value set before the failing lookup, so the name resolved here, such as
    // com.evvolin.prirozo2:id/tv_pending, is that of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
