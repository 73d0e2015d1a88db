/*
 * Lets a signed-in user claim a bonus by confirming a mobile number with an SMS code. The SMS
 * button checks the phone field and the checkbox, starts a one-minute countdown that locks the
 * button, and requests a code. The submit button checks phone, checkbox and code, then sends code
 * and phone to the bonus endpoint behind a progress overlay. On status 200 the bonus flag is saved
 * as "1", the server's message is shown, and dismissing it opens MainActivityV8. Any other status
 * saves "0" and shows the message from the error body. The countdown is cancelled in onDestroy.
 */
package com.evvolin.prirozo2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBonusActivity extends BaseActivity {

    private final static String TAG = "robin";
    @BindView(R.id.vcv_bonus_phone)
    VerificationCodeView etBonusPhone;
    @BindView(R.id.tv_bonus_sms)
    TextView tvBonusSms;
    @BindView(R.id.vcv_bonus_code)
    VerificationCodeView etBonusCode;
    @BindView(R.id.cb_bonus_note)
    CheckBox cbBonusNote;
    @BindView(R.id.tv_bonus_submit)
    TextView tvBonusSubmit;
    /**
     * Tick interval and total length of mTimer: 60,000 ms counted down about once every 1,000 ms.
     */
    private static int MILLISECOND = 1000;
    private static int ONE_MINUTE = 60 * 1000;
    /**
     * Both are re-read from the input views on every click, so a stale value is never sent.
     */
    String bonusPhone = "";
    String bonusCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_get_bonus);
        ButterKnife.bind(this);
        // Marks the drawer menu item at index 2, the third one, as checked while this screen is
        // shown.
        mNavigationView.getMenu().getItem(2).setChecked(true);
        mTitle.setText(getText(R.string.title_bonus));
    }

    @OnClick({R.id.tv_bonus_sms, R.id.tv_bonus_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bonus_sms:
                //获取验证码
                bonusPhone = etBonusPhone.getInputContent();
                // Checks run in order, phone then checkbox, and the first one that fails shows its
                // dialog and stops the click.
                if (TextUtils.isEmpty(bonusPhone)) {
                    CommonDialog.openSingleDialog(mContext, "", "You must enter a mobile number");
                    return;
                }
                Log.i(TAG, "onClick: cb_note.isChecked()==" + cbBonusNote.isChecked());
                if (!cbBonusNote.isChecked()) {
                    CommonDialog.openSingleDialog(mContext, "", "Please check the box to receive a code");
                    return;
                }
                Toast.makeText(this, "Please enter the code in 5 minutes", Toast.LENGTH_SHORT).show();
                // The countdown starts before the request is sent, so the button is locked even if
                // the request later fails.
                if (mTimer != null) {
                    mTimer.start();
                }

                WbApiModule.getSMSVerify(new Callback<SMSModel>() {
                    @Override
                    public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {

                    }

                    @Override
                    public void onFailure(Call<SMSModel> call, Throwable t) {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                    }
                }, bonusPhone);
                break;
            case R.id.tv_bonus_submit:
                // Submit checks phone, then checkbox, then code, and stops at the first one that
                // fails.
                bonusPhone = etBonusPhone.getInputContent();
                bonusCode = etBonusCode.getInputContent();
                if (TextUtils.isEmpty(bonusPhone)) {
                    CommonDialog.openSingleDialog(mContext, "", "You must enter a mobile number");
                    return;
                }
                if (!cbBonusNote.isChecked()) {
                    CommonDialog.openSingleDialog(mContext, "", "Please check the box to receive a code");
                    return;
                }
                if (TextUtils.isEmpty(bonusCode)) {
                    CommonDialog.openSingleDialog(mContext, "", "Please enter the Verification Code you received.");
                    return;
                }
                // The overlay goes on before the call; each callback turns it off first, so it is
                // cleared on success, on an error status and on failure.
                progressBarOn();
                WbApiModule.updateUserBonus(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressBarOff();
                        try {
                            // Only status 200 counts as success; every other status takes the
                            // error-body branch.
                            if (response.code() == 200) {
                                // The flag is saved before the body is read, so it is already "1"
                                // if reading or parsing below fails.
                                ConfigManager.saveIsGetBonus("1");
                                String responseIsBonusStr = response.body().string();
                                JSONObject objIsBonusEntry = new JSONObject(responseIsBonusStr);
                                // optString returns an empty string when "message" is absent, and
                                // the dialog then shows empty text.
                                String message = objIsBonusEntry.optString("message");
                                // Navigation waits for the user to dismiss the dialog; finish then
                                // removes this screen so back does not return to it.
                                CommonDialog.openSingleDialog(mContext, "", message, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        Intent intent = new Intent(GetBonusActivity.this, MainActivityV8.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                // Any non-200 status stores "0", replacing an earlier "1".
                                ConfigManager.saveIsGetBonus("0");
                                String responseIsBonusStr = response.errorBody().string();
                                JSONObject objIsBonusEntry = new JSONObject(responseIsBonusStr);
                                String message = objIsBonusEntry.optString("message");
                                CommonDialog.openSingleDialog(mContext, "", message);
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse errors are printed. The spinner is already off
                            // and an error dialog appears.
                            e.printStackTrace();
                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBarOff();
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                    }
                }, bonusCode, bonusPhone);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this, MainActivityV8.class));
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick or finish callback touches this screen's views after it
        // is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * millisUntilFinished is shown as whole seconds. For example, 45,300 ms becomes 45,300 / 1000
     * = 45 and shows "45 S". The button stays unclickable until onFinish.
     */
    private CountDownTimer mTimer = new CountDownTimer(ONE_MINUTE, MILLISECOND) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvBonusSms.setClickable(false);
            tvBonusSms.setBackground(getResources().getDrawable(R.drawable.bg_send_code_watting));
            tvBonusSms.setText("      " + millisUntilFinished / 1000 + " S      ");
        }

        @Override
        public void onFinish() {
            // Restores the button's clickability, its normal background and the send text after
            // the full minute.
            tvBonusSms.setClickable(true);
            tvBonusSms.setBackground(getResources().getDrawable(R.drawable.bg_send_code));
            tvBonusSms.setText(getResources().getString(R.string.reg_send));
        }
    };
}
