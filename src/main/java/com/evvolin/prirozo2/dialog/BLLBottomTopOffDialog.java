/*
 * Bottom-anchored dialog fragment with OK and cancel buttons, sized to the full screen width and a
 * fixed 400 dp height rather than a share of the screen. onCreateView inflates the binding, and
 * onViewCreated wires both buttons to the class's static click handlers through initView. onStart
 * applies the window size, bottom gravity and BottomDialog animation, and blocks cancelling by
 * outside touch.
 */
package com.evvolin.prirozo2.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.LayoutBllBottomTopOffDialogBinding;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.Utils;

import java.util.Objects;

public final class BLLBottomTopOffDialog extends BaseDialogFragment2 {
    public static final String TAG = "BLLBottomTopOffDialog";

    /**
     * Assigned in onCreateView, before onViewCreated runs initView, which dereferences it.
     */
    public LayoutBllBottomTopOffDialogBinding binding;

    /**
     * 确定按钮点击事件处理。
     *
     * @param view 确定按钮视图
     */
    public static void onOkClick(View view) {
    }

    /**
     * 取消按钮点击事件处理。
     *
     * @param view 取消按钮视图
     */
    public static void onCancelClick(View view) {
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        binding.btnCancel.setOnClickListener(BLLBottomTopOffDialog::onCancelClick);
        binding.btnOk.setOnClickListener(BLLBottomTopOffDialog::onOkClick);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutBllBottomTopOffDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        int screenWidth = AppUtils.getScreenWidth();
        Context context = getContext();
        // Fails with a NullPointerException if the fragment has no context when onStart runs,
        // since dp2px needs one to convert units.
        Objects.requireNonNull(context);
        // 400 dp is converted to pixels and truncated to int, so the physical height stays the
        // same across screen densities while the width still follows the screen.
        int height = (int) Utils.dp2px(400.0F, context);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(screenWidth, height);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
}
