/*
 * Plain Dialog that asks for a single text value and reports it through an EventCallBackListener.
 * OK passes the typed text to onRight, cancel passes null to onCacel, and both then dismiss. The
 * constructor sets a title-less window, inflates and sets the content, and sizes the window
 * through DialogWindowUtil. Only then does it call setupViews, which needs the views to exist.
 * onShow builds the dialog, asks for the soft keyboard to stay visible with the window resizing
 * around it, and shows it.
 */
package com.evvolin.prirozo2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.callbacks.EventCallBackListener;
import com.evvolin.prirozo2.databinding.DialogEnterMachineNumberBinding;
import com.evvolin.prirozo2.utils.DialogWindowUtil;

public class EnterMachineNumberDialog extends Dialog {
    public Context context;
    public String tipText;

    public EventCallBackListener callback;
    public DialogEnterMachineNumberBinding binding;

    public EnterMachineNumberDialog(@NonNull Context context, EventCallBackListener<String> callback) {
        this(context, null, callback);
    }

    public EnterMachineNumberDialog(@NonNull Context context, String txt, EventCallBackListener<String> callback) {
        super(context, R.style.dialog_alert_input);
        this.callback = callback;
        this.context = context;
        tipText = txt;
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.binding = DialogEnterMachineNumberBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.getRoot());
        DialogWindowUtil.INSTANCE.setCenterDialogWindowSize2(getWindow());
        setupViews();
    }

    public final void setupViews() {
        binding.itemInputVendorid.requestFocus();
        // A null tip leaves the text defined in the layout.
        if (tipText != null) {
            binding.tip.setText(tipText);
        }
        Window window = getWindow();
        View contentView = window.getDecorView().getRootView();
        contentView.requestLayout();
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCacel(null);
                }
                dismiss();
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The text is read at click time and passed as is, even when empty.
                    callback.onRight(binding.itemInputVendorid.getText().toString());
                }

                dismiss();
            }
        });
    }

    /**
     * 显示
     */
    public static EnterMachineNumberDialog onShow(Context context, EventCallBackListener<String> callback) {
        return onShow(context, null, callback);
    }

    public static EnterMachineNumberDialog onShow(Context context, String txt, EventCallBackListener<String> callback) {
        EnterMachineNumberDialog dialog = new EnterMachineNumberDialog(context, txt, callback);
        // Set before show, so the keyboard opens with the dialog for the focused input field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        return dialog;
    }

}
