/*
 * Collects an email and a mobile number to finish a third-party sign-up, checks them with the
 * server, then moves on to RegistrationV2Activity. The third-party data map arrives as the
 * "3rdData" extra. The submit handler adds phone and email to that map and sends it to
 * validateUser, and validateCallback passes the same map on as "data" when the status is 200. Any
 * other status shows the error taken from the response, and a transport failure shows a server
 * error dialog. The back image and the back key return to SigninActivity, and the image also logs
 * out of the Facebook session.
 */
package com.prirozo.clothesline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.prirozo.clothesline.config.AppConfig;
import com.prirozo.clothesline.models.ValidateUserResponse;
import com.prirozo.clothesline.modules.WbApiModule;
import com.prirozo.clothesline.utils.CommonDialog;
import com.prirozo.clothesline.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailActivity extends AppCompatActivity {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.progress_bar_signin)
    RelativeLayout progressBar;
    /**
     * Not bound through ButterKnife; it is looked up by ID after the other views are bound.
     */
    ImageView btn_back;

    Context mContext;
    /**
     * Shared by the submit handler, which adds to it in place, and by validateCallback, which
     * forwards it.
     */
    HashMap<String, String> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        mContext = this;
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        mData = (HashMap<String, String>) getIntent().getSerializableExtra("3rdData");

        // Prefills the field with any email already held in AppConfig.
        etEmail.setText(AppConfig.USER_EMAIL);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone_str = et_mobile.getText().toString().trim();
                String email_str = etEmail.getText().toString().trim();
                // The global email is overwritten before validation, so even an empty entry is
                // stored there.
                AppConfig.USER_EMAIL = email_str;

                if (TextUtils.isEmpty(email_str)) {
                    CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "Email is not Valid");
                    return;
                }
                if (TextUtils.isEmpty(phone_str)) {
                    CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "You must enter a mobile number.");
                    return;
                }
                // These puts replace any phone or email that came in with the third-party data.
                mData.put("phone", phone_str);
                mData.put("email", email_str);
                progressBar.setVisibility(View.VISIBLE);
                WbApiModule.validateUser(validateCallback, mData);

            }
        });

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SigninActivity without finishing this one, then logs out of the Facebook
                // login session.
                Intent intent = new Intent();
                intent.setClass(EmailActivity.this, SigninActivity.class);
                startActivity(intent);
                LoginManager.getInstance().logOut();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts the sign-in screen and finishes this one before the default back handling runs.
        startActivity(new Intent(this, SigninActivity.class));
        finish();
        super.onBackPressed();
    }

    Callback<ValidateUserResponse> validateCallback = new Callback<ValidateUserResponse>() {
        @Override
        public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {

            progressBar.setVisibility(View.GONE);

            int code = response.code();
            // The error text is extracted for every response, but it is only shown when the status
            // is not 200.
            String error = Utils.getErrorFromResponse(response);

            if (code == 200) {
                ValidateUserResponse validateUserResponse = response.body();
                String message = validateUserResponse.getMessage();
                Intent intent = new Intent(EmailActivity.this, RegistrationV2Activity.class);
                intent.putExtra("data", mData);
                intent.putExtra("phone", mData.get("phone"));
                // toReg is 3 here; RegistrationV2Activity reads it together with "data" and
                // "phone".
                intent.putExtra("toReg", 3);
                startActivity(intent);
            } else {
                CommonDialog.openSingleDialog(mContext, "", error);
            }
        }

        @Override
        public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };
}
