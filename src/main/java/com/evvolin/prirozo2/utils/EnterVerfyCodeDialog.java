/*
 * Collects a four-character verification code while a resend countdown runs. The countdown's start
 * time is kept in AppConfig.verifyCodeTimer, so a dialog that is reopened resumes from the shared
 * start time rather than from scratch. onStart recomputes the remaining seconds and posts
 * countdownRunnable, which ticks once per second on the handler until zero and then unlocks the
 * resend text; onStop removes the pending tick. The OK button stays disabled until the field holds
 * exactly four characters, then hands the text to the OK listener. Resend calls the send-code
 * listener, and reStartTimer resets both the shared start time and the countdown.
 */
package com.evvolin.prirozo2.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;

public class EnterVerfyCodeDialog extends BaseDialogFragment implements View.OnClickListener {

    @SuppressWarnings("unused")
    public static final String TAG = EnterVerfyCodeDialog.class.getSimpleName();
    public int stage = 1;

    /**
     * Seconds left before resend is allowed; set by restoreCountdown or reStartTimer and
     * decremented by each tick of countdownRunnable.
     */
    public int countdownSeconds = 60;
    public Handler handler = new Handler();
    public TextView tipView;
    public EditText codeInput;
    public TextView timeView;
    public TextView resendView;
    public TextView okButton;
    public TextView cancelButton;


    public static EnterVerfyCodeDialog newInstance(String title, String tip) {
        EnterVerfyCodeDialog fragment = new EnterVerfyCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("tips", tip);
        fragment.setArguments(bundle);
        return fragment;
    }



    public Unbinder unbinder;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_enter_verfy_code;
    }


    /**
     * Example: a send 15,400 ms ago gives 15 whole seconds, so 45 remain; exactly 60 seconds ago
     * gives 0, so the next tick shows resend at once; more than 60 seconds ago sets a fresh 60.
     * Integer division drops the partial second.
     */
    public final void restoreCountdown() {
        long result = System.currentTimeMillis() - AppConfig.verifyCodeTimer;
        if (result / 1000 > 60){
            countdownSeconds = 60;
        } else {
            countdownSeconds = 60 - (int)(result / 1000);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            String result = codeInput.getText().toString();
            // The OK listener receives the typed text, or an empty string when nothing was typed.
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
        // The style is set before super.onCreate so it is already in place when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.dialog_alert_input);
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
        //设置弹出键盘
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) codeInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeInput, 0);
            }
        }, 200);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The window first fills its parent, then DialogWindowUtil applies its centered sizing.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        DialogWindowUtil.INSTANCE.setCenterDialogWindowSize(getDialog().getWindow());

        // Recomputed on every start, so time spent while stopped counts against the countdown.
        restoreCountdown();
        handler.post(countdownRunnable);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending tick halts the countdown while the dialog is stopped; onStart
        // resumes it from the shared start time.
        handler.removeCallbacks(countdownRunnable);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipView = view.findViewById(R.id.tip);
        codeInput = view.findViewById(R.id.item_input_vendorid);
        timeView = view.findViewById(R.id.dialog_time);
        resendView = view.findViewById(R.id.dialog_resend);
        okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        unbinder = ButterKnife.bind(this, view);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // OK is disabled until CodeLengthWatcher sees four characters; the length filter below
            // caps input at four, so longer text never reaches the watcher.
            okButton.setClickable(false);
            String tipsString = arguments.getString("tips");
            tipView.setText(tipsString);
            int inputLength = 4;
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(inputLength)};
            codeInput.setFilters(inputFilters);
            codeInput.addTextChangedListener(new CodeLengthWatcher());
            codeInput.setTextColor(getContext().getResources().getColor(R.color.src_text_color));
        }
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCodeClickListener.onSendCodeClicked();
            }
        });
    }
    //重新开始计时
    public void reStartTimer()
    {
        // Storing the new start time in AppConfig lets restoreCountdown in a later dialog measure
        // from this send.
        AppConfig.verifyCodeTimer = System.currentTimeMillis();
        countdownSeconds = 60;
        // The time label is shown again because a finished countdown hides it.
        timeView.setVisibility(View.VISIBLE);
        resendView.setTextColor(getContext().getResources().getColor(R.color.main_account_type));
        handler.post(countdownRunnable);
    }
    public class CodeLengthWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Exactly four characters enables OK and changes its color; fewer disables it and
            // restores the other color.
            if (s.length() == 4 ){
                okButton.setClickable(true);
                okButton.setTextColor(getContext().getResources().getColor(R.color.tip_ercode));
            } else if (s.length() < 4){
                okButton.setClickable(false);
                okButton.setTextColor(getContext().getResources().getColor(R.color.add_sub_account_type_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    public OnButtonCancelClickListener cancelClickListener;
    public OnButtonOkClickListener okClickListener;

    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // At zero the timer text is hidden and resend becomes clickable. Otherwise the label
            // shows the remaining seconds in parentheses with the seconds suffix, the count drops
            // by one and the runnable reschedules itself one second later, so a start of 60
            // reaches zero after 60 ticks.
            if (countdownSeconds <= 0) {
                timeView.setVisibility(View.GONE);
                resendView.setClickable(true);
                resendView.setTextColor(getContext().getResources().getColor(R.color.login_text_click_color));
            } else {
                resendView.setClickable(false);
                timeView.setText( "(" + countdownSeconds + getString(R.string.register_confirm_num_time) + ")");
                countdownSeconds--;
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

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
    /**
     * Called when the resend text is tapped; the field is read at tap time.
     */
    public OnSendCodelClickListener sendCodeClickListener;
    public interface OnSendCodelClickListener{
        void onSendCodeClicked();
    }
    public void setOnSendCodeClickListener (OnSendCodelClickListener sendCodeClickListener){
        this.sendCodeClickListener = sendCodeClickListener;
    }

}
