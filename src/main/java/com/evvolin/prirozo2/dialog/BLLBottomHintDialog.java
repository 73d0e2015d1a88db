/*
 * Bottom-anchored dialog fragment showing a hint with one cancel button, whose clicks go to an
 * optional listener. onCreateView inflates the binding, and onViewCreated then wires the button
 * through initView. onStart sizes the window to the full screen width and half the screen height,
 * places it at the bottom with the BottomDialog animation, and stops outside touches from
 * cancelling it. The listener may be set or replaced at any time before a click.
 */
package com.evvolin.prirozo2.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.LayoutBllBottomHintDialogBinding;
import com.evvolin.prirozo2.utils.AppUtils;

public final class BLLBottomHintDialog extends BaseDialogFragment2 {
    public static final String TAG = "BLLBottomHintDialog";
    /**
     * Set in onCreateView. initView dereferences it, so initView must only run after inflation,
     * which onViewCreated ensures.
     */
    public LayoutBllBottomHintDialogBinding binding;
    public OnCancelButtonClickListener cancelListener;

    /**
     * 创建一个新的 BLLBottomHintDialog 实例。
     *
     * @return BLLBottomHintDialog 实例
     */
    public static BLLBottomHintDialog newInstance() {
        return new BLLBottomHintDialog();
    }

    /**
     * The listener is read at click time, so one set after the view exists still gets the click.
     * With none set, the click does nothing.
     */
    private void notifyCancelButtonClicked(View label) {
        if (cancelListener != null) {
            cancelListener.onCancelButtonClicked();
        }
    }

    public final void initView() {
        binding.btnCancel.setOnClickListener(this::notifyCancelButtonClicked);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutBllBottomHintDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        int screenWidth = AppUtils.getScreenWidth();
        int screenHeight = AppUtils.getScreenHeight();
        // Integer division rounds down, e.g. a 1921 px tall screen gives a 960 px window.
        int height = screenHeight / 2;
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

    public interface OnCancelButtonClickListener {
        void onCancelButtonClicked();
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener listener) {
        this.cancelListener = listener;
    }
}
