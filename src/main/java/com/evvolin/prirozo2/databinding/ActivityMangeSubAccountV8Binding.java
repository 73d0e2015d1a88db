/*
 * Wraps the views of the activity_mange_sub_account_v8 layout, a RecyclerView inside a
 * SmartRefreshLayout plus four text views, in typed final fields. The inflate methods build the
 * tree and pass its root to bind. bind checks each required child by id in a fixed order. It
 * returns an instance only when all six are found; otherwise it throws and reports the first id
 * that was missing. Callers then reach the list, the refresh container and the text views directly
 * through the fields.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evvolin.prirozo2.R;

public final class ActivityMangeSubAccountV8Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The field name follows the layout id recycleView_manage as written, including its casing.
     */
    @NonNull
    public final RecyclerView recycleViewManage;

    /**
     * Typed as the SmartRefreshLayout library class, so the layout must declare that class under
     * refreshLayout for the lookup to return it.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView textAdd;

    @NonNull
    public final TextView tvNodata;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleInfo;

    /**
     * Public constructor with no argument checks; only an instance created by bind is known to
     * have every view present.
     */
    public ActivityMangeSubAccountV8Binding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recycleViewManage, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView textAdd, @NonNull TextView tvNodata, @NonNull TextView tvTitle,
            @NonNull TextView tvTitleInfo) {
        this.rootView = rootView;
        this.recycleViewManage = recycleViewManage;
        this.refreshLayout = refreshLayout;
        this.textAdd = textAdd;
        this.tvNodata = tvNodata;
        this.tvTitle = tvTitle;
        this.tvTitleInfo = tvTitleInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMangeSubAccountV8Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMangeSubAccountV8Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root gets parent layout params; when attachToParent is
        // true the root is added next, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_mange_sub_account_v8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMangeSubAccountV8Binding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks out with id holding that view's id, skipping the remaining
        // lookups and the return; for example, a missing text_add means tv_nodata, tv_title and
        // tv_title_info are never looked up.
        missingId: {
            id = R.id.recycleView_manage;
            RecyclerView recycleViewManage = ViewBindings.findChildViewById(rootView, id);
            if (recycleViewManage == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.text_add;
            TextView textAdd = ViewBindings.findChildViewById(rootView, id);
            if (textAdd == null) {
                break missingId;
            }

            id = R.id.tv_nodata;
            TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
            if (tvNodata == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_info;
            TextView tvTitleInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleInfo == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after every lookup succeeds, so a root
            // of another type throws ClassCastException at this point.
            return new ActivityMangeSubAccountV8Binding((RelativeLayout) rootView, recycleViewManage, refreshLayout,
                    textAdd, tvNodata, tvTitle, tvTitleInfo);
        }
        // Turns the numeric id into its full resource name for the message, for example "Missing
        // required view with ID: com.evvolin.prirozo2:id/tv_nodata".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
