/*
 * Screen where the user enters a 4-digit SMS code. On start it shows the message passed in, maps
 * the app language to a number, and starts a resend countdown through CountDownTask keyed on the
 * country code and phone. A 4-digit code is checked with WbApiModule.checkSmsCode; on 200 it opens
 * ResetPasswordActivity for a result, and a "Back2Sign" true result is passed to this screen's own
 * caller before finishing. The send-again button stays unclickable until the countdown's finish
 * callback enables it.
 */
package com.evvolin.prirozo2.forgotpassword;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.BaseRootActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCodeActivity extends BaseRootActivity implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private TextView noticeText;
    private VerificationCodeView codeInput;
    private TextView sendAgainButton;

    /**
     * Matched in onActivityResult to recognise the result of the ResetPasswordActivity launch.
     */
    final int requestCode = 7;

    private String phone;
    private int countryCode;
    private int language;
    private String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.col04));
        }

        titleLayout = findViewById(R.id.sca_rl_title);
        noticeText = findViewById(R.id.sca_tv_codeNotice);
        codeInput = findViewById(R.id.sca_cet_codeBouns);
        sendAgainButton = findViewById(R.id.sca_tv_sendAgain);

        findViewById(R.id.sca_btn_back).setOnClickListener(this);
        findViewById(R.id.sca_tv_sendAgain).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);

        Intent intent = getIntent();
        // Extra keys here ("phoneNum", "countryCode") differ from those this screen passes on to
        // ResetPasswordActivity.
        phone = intent.getStringExtra("phoneNum");
        countryCode = intent.getIntExtra("countryCode", 62);
        message = intent.getStringExtra("message");
        CommonDialog.openSingleDialog(this, "", message);

        // "en" maps to 1, "fr" to 2 and any other language to 4; the number is sent with every
        // request.
        language = 4;
        if (AppConfig.CURRENT_LANGUAGE.equals("en"))
            language = 1;
        else if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
            language = 2;

        // A focusable title that requests focus takes initial focus away from the code input.
        titleLayout.setFocusable(true);
        titleLayout.setFocusableInTouchMode(true);
        titleLayout.requestFocus();

        noticeText.setText(String.format(getString(R.string.reg_confirm_code), phone));
        // Enabled only by the countdown's finish callback.
        sendAgainButton.setClickable(false);
        // With "send_code" false the countdown still runs, but a fresh countdown then sends no
        // code.
        startCountDown(intent.getBooleanExtra("send_code", true));
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideSoftInput(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ResetPasswordActivity result with RESULT_OK is handled; a false "Back2Sign"
        // leaves this screen open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // true is passed up so this screen's caller gets the same result, and both screens
                // close.
                if (data.getBooleanExtra("Back2Sign", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("Back2Sign", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Utils.hideSoftInput(this);
        if (view.getId() == R.id.sca_btn_back) {
            Intent intent = new Intent();
            intent.putExtra("Back2Sign", false);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.sca_tv_sendAgain) {
            // The button is clickable only after onFinish stored EndTag, so this new task starts a
            // full countdown and requests a new code.
            startCountDown(true);
        } else if (view.getId() == R.id.tv_continue) {
            String inputCode = codeInput.getInputContent();
            // Exactly four characters are needed; any other length shows a dialog and sends no
            // request.
            if (inputCode.length() == 4) {
                checkSmsCode(inputCode);
            } else {
                CommonDialog.openSingleDialog(this, "", getString(R.string.reg_sms_code_frag_incorrect));
            }
        }
    }


    private void checkSmsCode(final String code) {
        ProgressDialogLoading.show(this);
        WbApiModule.checkSmsCode(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                ProgressDialogLoading.dismiss();
                CommonDialog.openSingleDialog(SmsCodeActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressDialogLoading.dismiss();
                try {
                    // 请求成功处理
                    if (response.code() == 200) {
                        NormalResponse result = (NormalResponse) response.body();
                        Toast.makeText(SmsCodeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SmsCodeActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("country_code", countryCode);
                        intent.putExtra("language", language);
                        // Sends on the code that the server just accepted.
                        intent.putExtra("ver_code", code);
                        // requestCode 7 routes the result back through onActivityResult above.
                        startActivityForResult(intent, requestCode);
                    }
                    // 请求失败处理
                    else if (response.code() == 400) {
                        // 400 errors carry a JSON "message" shown as is; a malformed body falls to
                        // the generic dialog in the catch.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String errorMsg = jsonObject.getString("message");
                        CommonDialog.openSingleDialog(SmsCodeActivity.this, "", errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonDialog.openSingleDialog(SmsCodeActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                }
            }

        }, phone, countryCode, language, code);
    }

    private void startCountDown(final boolean sendCode) {
        new CountDownTask.Builder()
                .setCountryCode(countryCode)
                .setPhone(phone)
                .bindActivity(this)
                .setOnTickCallback(new CountDownTask.OnTickCallback() {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick disables the button again, so it stays unclickable even if it
                        // was enabled earlier.
                        sendAgainButton.setClickable(false);
                        sendAgainButton.setBackground(getResources().getDrawable(R.drawable.bg_send_code_watting));
                        // Integer division shows whole seconds, e.g. 59 999 ms displays "59 S".
                        sendAgainButton.setText("      " + (millisUntilFinished / 1000) + " S      ");
                    }
                })
                .setOnFinishCallback(new CountDownTask.OnFinishCallback() {

                    @Override
                    public void onFinish() {
                        sendAgainButton.setClickable(true);
                        sendAgainButton.setBackground(getResources().getDrawable(R.drawable.bg_send_code));
                        sendAgainButton.setText(getString(R.string.registration_v2_activity_1));
                    }
                })
                .setOnSendSmsCodeCallback(new CountDownTask.OnSendSmsCodeCallback() {

                    @Override
                    public void onSendSmsCode(int countryCode, String phone) {
                        // sendCode is the flag given to startCountDown; false skips the request,
                        // but the new end time was already saved.
                        if(sendCode){
                            resendSmsCode();
                        }
                    }
                })
                .build()
                .countDown();
    }

    /**
     * Unlike checkSmsCode, this shows nothing extra on success beyond a toast and does not change
     * the countdown.
     */
    private void resendSmsCode() {
        ProgressDialogLoading.show(this);
        WbApiModule.sendSmsCode(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                ProgressDialogLoading.dismiss();
                CommonDialog.openSingleDialog(SmsCodeActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressDialogLoading.dismiss();
                try {
                    // 请求成功处理
                    if (response.code() == 200) {
                        SMSModel result = (SMSModel) response.body();
                        Toast.makeText(SmsCodeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // 请求失败处理
                    else if (response.code() == 400) {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String errorMsg = jsonObject.getString("message");
                        CommonDialog.openSingleDialog(SmsCodeActivity.this, "", errorMsg);
                    }
                } catch (Exception e) {
                    // Parse or cast failures are only logged here, with no dialog shown.
                    e.printStackTrace();
                }
            }

        }, phone, countryCode, language);
    }
}
