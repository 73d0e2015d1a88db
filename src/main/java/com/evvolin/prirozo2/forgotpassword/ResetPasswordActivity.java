/*
 * Last step of password reset: it reads phone, country code, language and the accepted
 * verification code from the launching Intent, checks the two password fields, and sends
 * everything to WbApiModule.resetPassword. The outcome goes back to the caller in the "Back2Sign"
 * extra: true after a 200 response and false when the back button is pressed. SmsCodeActivity
 * finishes itself only on true. Other response codes just close the loading dialog and keep this
 * screen open.
 */
package com.evvolin.prirozo2.forgotpassword;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.BaseRootActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//重置密码
public class ResetPasswordActivity extends BaseRootActivity implements View.OnClickListener {

    private EditText passwordInput, confirmPasswordInput;

    private String phone;
    private int countryCode;
    private int language;
    /**
     * Code that SmsCodeActivity already confirmed with the server; it is sent again with the new
     * password.
     */
    private String verCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.rpa_btn_back).setOnClickListener(this);
        findViewById(R.id.rpa_btn_submit).setOnClickListener(this);

        passwordInput = findViewById(R.id.rpa_et_password);
        confirmPasswordInput = findViewById(R.id.rpa_et_confirm_password);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.col04));
        }
    }

    private void initData() {

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // Defaults 62 and 1 apply only when the caller did not supply these extras.
        countryCode = intent.getIntExtra("country_code", 62);
        language = intent.getIntExtra("language", 1);
        verCode = intent.getStringExtra("ver_code");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rpa_btn_back) {

            Utils.hideSoftInput(this);
            Intent intent = new Intent();
            // false makes SmsCodeActivity stay open, so the user returns to code entry.
            intent.putExtra("Back2Sign", false);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.rpa_btn_submit) {
            if (validateInputs())
                submitReset();
        }
    }

    private boolean validateInputs() {
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();

        // Both trimmed lengths must be 6 to 16 inclusive. The length rule is checked first, so
        // "abc12" against "abc123" reports length, not mismatch, and "  abcdef  " trims to 6 and
        // passes.
        if (password.length() < 6 || password.length() > 16 || confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            CommonDialog.openSingleDialog(this, "", getString(R.string.reg_form_frag_password_between));
            return false;
        } else if (!password.equals(confirmPassword)) {
            CommonDialog.openSingleDialog(this, "", getString(R.string.reg_form_frag_password_unmatch));
            return false;
        }

        return true;
    }

    private void submitReset() {
        Utils.hideSoftInput(this);
        ProgressDialogLoading.show(this);
        // Read and trimmed again the same way as in validateInputs, so exactly the validated
        // strings are sent.
        final String password = passwordInput.getText().toString().trim();
        final String confirmPassword = confirmPasswordInput.getText().toString().trim();

        WbApiModule.resetPassword(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Each outcome closes the loading dialog before showing anything else.
                ProgressDialogLoading.dismiss();
                CommonDialog.openSingleDialog(ResetPasswordActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressDialogLoading.dismiss();
                try {
                    // 请求成功处理
                    if (response.code() == 200) {
                        // A null body throws here and is reported by the generic error dialog in
                        // the catch below.
                        NormalResponse result = (NormalResponse) response.body();
                        Toast.makeText(ResetPasswordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("Back2Sign", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // 请求失败处理
                    else if (response.code() == 400) {
                        // The 400 body must be JSON with a "message" field; otherwise the catch
                        // shows the generic server error.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String errorMsg = jsonObject.getString("message");
                        CommonDialog.openSingleDialog(ResetPasswordActivity.this, "", errorMsg);
                    }
                } catch (Exception e) {
                    CommonDialog.openSingleDialog(ResetPasswordActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                    e.printStackTrace();
                }
            }

        }, phone, countryCode, language, verCode, password, confirmPassword);

    }
}
