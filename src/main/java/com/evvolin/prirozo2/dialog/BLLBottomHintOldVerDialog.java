/*
 * Bottom-anchored dialog fragment with confirm and cancel buttons, each forwarded to the matching
 * method of one optional OnDialogButtonClickListener. onCreateView inflates the binding, and
 * onViewCreated wires both buttons through initView. onStart sets the window to full screen width
 * and half the screen height at the bottom with the BottomDialog animation, and keeps outside
 * touches from cancelling it. Neither handler dismisses the dialog, so closing it is left to the
 * listener or the caller.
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
import com.evvolin.prirozo2.databinding.LayoutBllBottomHintOldVerDialogBinding;
import com.evvolin.prirozo2.utils.AppUtils;

public final class BLLBottomHintOldVerDialog extends BaseDialogFragment2 {
    public static final String TAG = "BLLBottomHintOldVerDialog";
    public LayoutBllBottomHintOldVerDialogBinding binding;
    /**
     * One listener serves both buttons and is read at click time. A null value makes clicks do
     * nothing, and a later setter call takes effect at once.
     */
    public OnDialogButtonClickListener dialogButtonListener;

    /**
     * 创建一个新的 BLLBottomHintOldVerDialog 实例。
     *
     * @return BLLBottomHintOldVerDialog 实例
     */
    public static BLLBottomHintOldVerDialog newInstance() {
        return new BLLBottomHintOldVerDialog();
    }

    /**
     * 确定按钮点击事件处理。
     *
     * @param view 确定按钮视图
     */
    private void notifyConfirmClicked(View view) {
        if (dialogButtonListener != null) {
            dialogButtonListener.onConfirmClicked();
        }
    }

    /**
     * 取消按钮点击事件处理。
     *
     * @param view 取消按钮视图
     */
    private void notifyCancelClicked(View view) {
        if (dialogButtonListener != null) {
            dialogButtonListener.onCancelClicked();
        }
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        // Must run after onCreateView has assigned binding, which is why onViewCreated calls it.
        binding.btnCancel.setOnClickListener(this::notifyCancelClicked);
        binding.btnOk.setOnClickListener(this::notifyConfirmClicked);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutBllBottomHintOldVerDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        int screenWidth = AppUtils.getScreenWidth();
        int screenHeight = AppUtils.getScreenHeight();
        // Half the screen height, rounded down: a 2340 px screen gives 1170 px.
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

    /**
     * 对话框按钮接口
     */
    public interface OnDialogButtonClickListener {
        void onConfirmClicked();

        void onCancelClicked();
    }

    /**
     * 设置对话框按钮事件接口
     *
     * @param listener 对话框按钮事件
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.dialogButtonListener = listener;
    }
}
