/*
 * Shows a one-message dialog whose text arrives through newInstance as the "Message" argument and
 * is written into the title view once the view exists. Tapping OK first notifies the optional
 * OnButtonClickListener and then dismisses. Tapping cancel only dismisses, with no callback. The
 * listener is read at click time, so it can be set any time before the user taps.
 */
package com.evvolin.prirozo2.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;

public class AutoRefillErrorDialog extends BaseDialogFragment implements View.OnClickListener {

    @SuppressWarnings("unused")
    public static final String TAG = AutoRefillErrorDialog.class.getSimpleName();
    public OnButtonClickListener onButtonClickListener;

    public AutoRefillErrorDialog() {
    }

    public static AutoRefillErrorDialog newInstance(String msg){
        AutoRefillErrorDialog fragment = new AutoRefillErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putString("Message", msg);
        fragment.setArguments(bundle);
        return fragment;
    }



    public Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auto_refill_error;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_auto_ok) {
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClicked();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_auto_cancel) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onViewCreated never ran, so the check skips unbinding in that
        // case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 84% of the screen width and height is 92% of that width, so a 1080-pixel-wide
        // screen gives 907 by 834 pixels after each int cast truncates.
        int width = (int) (AppUtils.getScreenWidth() * 0.84f);
        getDialog().getWindow().setLayout(width, (int) (width * 0.92f));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments the title keeps whatever text the layout gives it.
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.tv_auto_title)).setText(getArguments().getString("Message"));
        }
        view.findViewById(R.id.tv_auto_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_auto_cancel).setOnClickListener(this);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onButtonClicked();
    }

}
