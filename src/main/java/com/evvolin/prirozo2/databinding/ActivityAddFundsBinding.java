/*
 * Gives callers direct references to the views of one inflated add-funds layout, so no repeated ID
 * lookups are needed. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves every required child by ID in a fixed order and throws on the first one it cannot
 * find. The root also fills the nestedScrollView field, so both fields name one view, and all
 * references are final once the object exists.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Typed references to R.layout.activity_add_funds (AddFundsActivity). The root is the scroll view.
 */
public final class ActivityAddFundsBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot; bind gets it by casting the view it receives, so that
     * view must be a NestedScrollView.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ImageView imgLeft;

    @NonNull
    public final ImageView imgRight;

    @NonNull
    public final ImageView ivAutoTip;

    @NonNull
    public final LinearLayout lyBalance;

    /**
     * Same object as rootView, because bind fills it by casting the root rather than by looking up
     * a child.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RadioButton rbDisable;

    @NonNull
    public final RadioButton rbEnable;

    @NonNull
    public final RadioGroup rgAuto;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvAccessFee;

    @NonNull
    public final TextView tvAfterBalance;

    @NonNull
    public final TextView tvAmountOption;

    @NonNull
    public final TextView tvAutoTip;

    @NonNull
    public final TextView tvBonus;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvPreBalance;

    @NonNull
    public final TextView txtCustom;

    @NonNull
    public final View viewTouchArea;

    /**
     * Stores each reference as given with no checks; the NonNull annotations are hints for tools
     * only, so a caller other than bind must supply non-null views itself.
     */
    public ActivityAddFundsBinding(@NonNull NestedScrollView rootView, @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull ImageView ivAutoTip, @NonNull LinearLayout lyBalance, @NonNull NestedScrollView nestedScrollView, @NonNull RadioButton rbDisable, @NonNull RadioButton rbEnable, @NonNull RadioGroup rgAuto, @NonNull TextView tv2, @NonNull TextView tvAccessFee, @NonNull TextView tvAfterBalance, @NonNull TextView tvAmountOption, @NonNull TextView tvAutoTip, @NonNull TextView tvBonus, @NonNull TextView tvConfirm, @NonNull TextView tvPreBalance, @NonNull TextView txtCustom, @NonNull View viewTouchArea) {
        this.rootView = rootView;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.ivAutoTip = ivAutoTip;
        this.lyBalance = lyBalance;
        this.nestedScrollView = nestedScrollView;
        this.rbDisable = rbDisable;
        this.rbEnable = rbEnable;
        this.rgAuto = rgAuto;
        this.tv2 = tv2;
        this.tvAccessFee = tvAccessFee;
        this.tvAfterBalance = tvAfterBalance;
        this.tvAmountOption = tvAmountOption;
        this.tvAutoTip = tvAutoTip;
        this.tvBonus = tvBonus;
        this.tvConfirm = tvConfirm;
        this.tvPreBalance = tvPreBalance;
        this.txtCustom = txtCustom;
        this.viewTouchArea = viewTouchArea;
    }

    /**
     * Narrows the ViewBinding return type so callers get the NestedScrollView without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Produces a detached tree: with a null parent nothing is attached, and the root's layout
     * attributes have no container to turn them into layout params.
     */
    @NonNull
    public static ActivityAddFundsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or the addView call
     * below fails on null.
     */
    @NonNull
    public static ActivityAddFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent build layout params for the
        // root while the call still returns the layout's own root. Attaching by hand afterwards
        // keeps that root, not the parent, as the view handed to bind.
        View root = inflater.inflate(R.layout.activity_add_funds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child looked up here is required, so an absent one ends in an exception rather than a
     * partly filled binding.
     */
    @NonNull
    public static ActivityAddFundsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Leaving this labeled block by break is the only way to reach the throw; a complete pass
        // returns from inside it.
        missingId: {
            // Lookups run in this order, so when several views are absent only the first in this
            // sequence is reported.
            id = R.id.img_left;
            ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgLeft == null) {
                break missingId;
            }

            id = R.id.img_right;
            ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
            if (imgRight == null) {
                break missingId;
            }

            id = R.id.iv_auto_tip;
            ImageView ivAutoTip = ViewBindings.findChildViewById(rootView, id);
            if (ivAutoTip == null) {
                break missingId;
            }

            id = R.id.ly_balance;
            LinearLayout lyBalance = ViewBindings.findChildViewById(rootView, id);
            if (lyBalance == null) {
                break missingId;
            }

            // Casts the root itself between lookups; this throws ClassCastException when the root
            // is some other view type.
            NestedScrollView nestedScrollView = (NestedScrollView) rootView;

            id = R.id.rb_disable;
            RadioButton rbDisable = ViewBindings.findChildViewById(rootView, id);
            if (rbDisable == null) {
                break missingId;
            }

            id = R.id.rb_enable;
            RadioButton rbEnable = ViewBindings.findChildViewById(rootView, id);
            if (rbEnable == null) {
                break missingId;
            }

            id = R.id.rg_auto;
            RadioGroup rgAuto = ViewBindings.findChildViewById(rootView, id);
            if (rgAuto == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_access_fee;
            TextView tvAccessFee = ViewBindings.findChildViewById(rootView, id);
            if (tvAccessFee == null) {
                break missingId;
            }

            id = R.id.tv_after_balance;
            TextView tvAfterBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvAfterBalance == null) {
                break missingId;
            }

            id = R.id.tv_amount_option;
            TextView tvAmountOption = ViewBindings.findChildViewById(rootView, id);
            if (tvAmountOption == null) {
                break missingId;
            }

            id = R.id.tv_auto_tip;
            TextView tvAutoTip = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoTip == null) {
                break missingId;
            }

            id = R.id.tv_bonus;
            TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
            if (tvBonus == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_pre_balance;
            TextView tvPreBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvPreBalance == null) {
                break missingId;
            }

            id = R.id.txt_custom;
            TextView txtCustom = ViewBindings.findChildViewById(rootView, id);
            if (txtCustom == null) {
                break missingId;
            }

            id = R.id.view_touch_area;
            View viewTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (viewTouchArea == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed; the root is cast again here, and
            // both casts yield the same object.
            return new ActivityAddFundsBinding((NestedScrollView) rootView, imgLeft, imgRight, ivAutoTip, lyBalance, nestedScrollView, rbDisable, rbEnable, rgAuto, tv2, tvAccessFee, tvAfterBalance, tvAmountOption, tvAutoTip, tvBonus, tvConfirm, tvPreBalance, txtCustom, viewTouchArea);
        }
        // Example: if img_left is found but img_right is not, id still holds R.id.img_right, and
        // getResourceName turns it into a full name in package:type/entry form ending in
        // id/img_right for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
