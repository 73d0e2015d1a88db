/*
 * A fixed-size, centered dialog that shows a message from the caller and a cancel button.
 * newInstance stores the message in the arguments under "Message". onViewCreated puts that message
 * in the text view and wires the cancel button to the listener given by
 * setOnCancelButtonClickListener. onStart sizes the window and stops taps outside from closing it.
 * Cancel only notifies the listener and does not dismiss the dialog itself.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.databinding.DialogSearchBtBinding;
import com.evvolin.prirozo2.dialog.BaseDialogFragment2;
import com.evvolin.prirozo2.utils.AppUtils;

public final class BTScanDialog extends BaseDialogFragment2 {
    public static final String TAG = "BTScanDialog";
    public DialogSearchBtBinding binding;
    public OnCancelButtonClickListener cancelListener;


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSearchBtBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The width is 80% of the screen and the height 80% of that width, truncated to int. On a
        // 1080-pixel-wide screen that gives 864 by 691.
        int windowWidth = (int) (AppUtils.getScreenWidth() * 0.8f);

        int windowHeight = (int) (windowWidth * 0.8f);
        if (getDialog() != null) {

            /*获取对话框*/
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(windowWidth, windowHeight);
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the text stays unset and the cancel button is never wired, so the
        // dialog should be created through newInstance.
        if (bundle == null) {
            return;
        }
        String message = bundle.getString("Message");
        binding.dialogScabTv.setText(message);
        binding.dialogSearchCancel.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Does nothing when no listener is set. Closing the dialog is left to the listener.
     */
    private void onCancelClicked(View view) {
        if (cancelListener != null) {
            cancelListener.onCancelButtonClicked();
        }
    }

    public static BTScanDialog newInstance(String message) {
        Bundle args = new Bundle();
        BTScanDialog fragment = new BTScanDialog();
        args.putString("Message", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is read when the button is clicked, so it can be set any time before the click.
     */
    public void setOnCancelButtonClickListener(OnCancelButtonClickListener l) {
        this.cancelListener = l;
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClicked();
    }
}
