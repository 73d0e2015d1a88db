/*
 * Asks for a short typed value, with a title and tip taken from newInstance, then either passes
 * the text to the OK listener or signals cancel, dismissing the dialog in both cases. The
 * inputType argument picks the keyboard class and the length cap in onViewCreated. The soft
 * keyboard is kept visible and the window resizes for it, and onResume focuses the field so typing
 * can start at once.
 */
package com.evvolin.prirozo2.utils;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;

/**
 * Dialog asking the user to type in a short value.
 */
public class SrcInputDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = SrcInputDialog.class.getSimpleName();
    public int inputMode = 1;

    public TextView titleView;
    public TextView tipView;
    public EditText inputView;

    public SrcInputDialog() {
    }
    /**
     * @param title dialog title
     * @param tip dialog tip
     * @param inputType dialog input type
     * inputType 1 EditText InputType.TYPE_CLASS_TEXT;
     * inputType 2 EditText InputType.TYPE_CLASS_NUMBER;
     *
     */
    public static SrcInputDialog newInstance(String title, String tip, int inputType){
        SrcInputDialog fragment = new SrcInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("tips", tip);
        bundle.putInt("inputType", inputType);
        fragment.setArguments(bundle);
        return fragment;
    }



    public Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_enter_machine_number;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            String result = inputView.getText().toString();
            // The listener receives the typed text, or an empty string when nothing was typed.
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            if (okClickListener != null) {
                okClickListener.onButtonOkClicked(result);
            }
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            if (cancelClickListener != null) {
                cancelClickListener.onButtonCancelClicked();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to the field on every resume, and the root view is then asked to lay
        // itself out again.
        inputView.requestFocus();

         getDialog().getWindow().getDecorView().getRootView().requestLayout();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size comes from DialogWindowUtil's centered sizing.
        DialogWindowUtil.INSTANCE.setCenterDialogWindowSize(getDialog().getWindow());
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        titleView = view.findViewById(R.id.title);
        tipView = view.findViewById(R.id.tip);
        inputView = view.findViewById(R.id.item_input_vendorid);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        BaseBundle arguments = getArguments();
        // keep the soft keyboard shown and resize the window for it
        getDialog().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );

        // Without arguments the title and tip keep the layout's text and no length cap is set
        // here.
        if (arguments != null) {
            int inputType = arguments.getInt("inputType");
            // Type 2 means a numeric keyboard and at most 3 characters, and type 1 means text and
            // at most 7. Any other value keeps the layout's input type and a cap of 3.
            int inputLength = 3;
            if (inputType == 2){
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            }else  if (inputType == 1){
                inputView.setInputType(InputType.TYPE_CLASS_TEXT);
                inputLength = 7;
            }

           String titleString = arguments.getString("title");
           String tipString = arguments.getString("tips");
           titleView.setText(titleString);
           tipView.setText(tipString);
            // setFilters replaces any filters from the layout with this single length cap.
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(inputLength)};
            inputView.setFilters(inputFilters);
        }

    }




    public OnButtonCancelClickListener cancelClickListener;
    public OnButtonOkClickListener okClickListener;

    public void setOnButtonCancelClickListener(OnButtonCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOnButtonOkClickListener(OnButtonOkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public interface OnButtonCancelClickListener {
        void onButtonCancelClicked();
    }

    public interface OnButtonOkClickListener {
        void onButtonOkClicked(String number);
    }

}
