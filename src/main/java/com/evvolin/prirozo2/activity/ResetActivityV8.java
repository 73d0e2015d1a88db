/*
 * Lets the user set a new password after a forgot-password check and sends it to the
 * password-update endpoint. onCreate reads the phone number and encrypted data from the intent,
 * and initViews wires the back icon, eye toggles, password-rule popups, sign-up link and commit
 * button. Tapping commit checks the network, then submitReset validates both fields locally before
 * calling WbApiModule. resetCallback reports every outcome through showTipDialog and sets
 * resetSuccess, which that dialog's onCancel reads to decide whether closing it moves on to
 * sign-in with a cleared task.
 */
package com.evvolin.prirozo2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.ActivityResetPassv8Binding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback;
import com.evvolin.prirozo2.models.ForgetPassCodeResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetActivityV8 extends AppCompatActivity {
   /**
    * Inflated in onCreate, and every view access goes through it, so initViews and all listeners
    * must only run after the inflate.
    */
   public ActivityResetPassv8Binding binding;

    /**
     * Both are read again from the edit texts on each submit, so they always reflect the last
     * attempt, not live typing.
     */
    public String newPassword, confirmPassword;
    /**
     * Read from the "phoneNum" extra and sent as "mobile". If the extra is absent, getStringExtra
     * gives null and null goes into the request map.
     */
    public String phoneNumber;
    /**
     * Read from the "encryptDate" extra and sent unchanged as "encrypted_data".
     */
    public String encryptDate;
    public String phone = "";
    public HashMap data;
    public static int MILLISECOND = 200;
    /**
     * Set only by resetCallback and read by the tip dialog's onCancel. Once true, closing any
     * later tip dialog also leads to sign-in.
     */
    public boolean resetSuccess = false;


    /**
     * Set to this in onCreate and used as the popup anchor context and for the dialog button text,
     * so it must be assigned before initViews attaches listeners.
     */
    public Activity activity;

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context passes through Utils.attachBaseContext before the framework stores it,
        // so resources loaded later come from the returned context.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

    private void onBackIconClick(View v) {
        onBackAction();
    }

    private void onCommitClick(View v) {
        // When offline, the generic error dialog is shown and nothing is validated or sent.
        boolean isConnected = Utils.isNetworkAvailable(this);
        if (!isConnected) {
            showNoInternetDialog();
            return;
        }

        submitReset();
    }


    /**
     * Starts ForgerActivityV8 and finishes this screen instead of relying on the back stack. Both
     * the top-bar icon and system back end here.
     */
    public final void onBackAction() {
        Intent intent = new Intent(this, ForgerActivityV8.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar color and light-icon flag are set before the content view is attached.
        getWindow().setStatusBarColor(getResources().getColor(R.color.col01));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = ActivityResetPassv8Binding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        // Bound after setContentView, because ButterKnife looks up views in the layout that is
        // already set.
        ButterKnife.bind(this);
        activity = this;

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // Unchecked cast of a serializable extra. It is null when the extra is absent.
        data = (HashMap<String, String>) intent.getSerializableExtra("data");
        phoneNumber = intent.getStringExtra("phoneNum");
        encryptDate = intent.getStringExtra("encryptDate");

        // Runs last, because the listeners it attaches use binding and activity.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The offline case reuses the same title and message as a transport failure in resetCallback.
     */
    public final void showNoInternetDialog() {
        String title = getString(R.string.err_title_server_new);
        String content = getString(R.string.err_refill_msg);
        showTipDialog(title, content);
    }

   /**
    * One listener serves both eye icons and picks the field by view id. A field showing plain text
    * (HideReturns) becomes masked with the hide icon. Any other state, including the initial one,
    * becomes plain text with the show icon.
    */
   public View.OnClickListener eyeToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_forget_eye) {
                if (binding.edtForgetPass.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    binding.edtForgetPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.imgForgetEye.setImageResource(R.drawable.login_hide_v8_img);
                } else {
                    binding.edtForgetPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.imgForgetEye.setImageResource(R.drawable.login_show_v8_img);
                }
                // Puts the cursor after the last character, so typing continues at the end after
                // the switch.
                binding.edtForgetPass.setSelection(binding.edtForgetPass.getText().toString().length());
            } else if (v.getId() == R.id.img_forget_confirm_eye) {
                if (binding.edtForgetConfirmPass.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    binding.edtForgetConfirmPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.imgForgetConfirmEye.setImageResource(R.drawable.login_hide_v8_img);
                } else {
                    binding.edtForgetConfirmPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.imgForgetConfirmEye.setImageResource(R.drawable.login_show_v8_img);
                }
                binding.edtForgetConfirmPass.setSelection(binding.edtForgetConfirmPass.getText().toString().length());
            }
        }
    };

    /**
     * Shared by both info icons. It anchors the rule popup to whichever icon was tapped and always
     * shows the full rule text.
     */
    public View.OnClickListener passRuleListener = v -> CommmonPopWindow.showPassRule(activity, v, getString(R.string.register_tips_pass_all));


    public final void initViews() {

        binding.includeTop.imgSigninBack.setOnClickListener(this::onBackIconClick);

        binding.includeTop.tvSigninWel.setText(getString(R.string.reset_top_title));
        binding.includeTop.tvSigninWelConent.setText(getString(R.string.reset_top_content));

        String fullText = getString(R.string.login_have_account);
        String clickableText = getString(R.string.login_signup);
        // The sign-up text must occur inside the full text. Otherwise indexOf gives -1 and setSpan
        // throws. Example: a match at 17 with length 7 makes the span cover [17, 24).
        int startIndex = fullText.indexOf(clickableText);
        int endIndex = startIndex + clickableText.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not join the clickable span.
        spannableString.setSpan(new ClickSpan(signUpListener), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvForgetHaveAccount.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView never reach ClickSpan.onClick.
        binding.tvForgetHaveAccount.setMovementMethod(LinkMovementMethod.getInstance());


        binding.tvForgetPass.setText(getString(R.string.reset_pass));
        binding.tvForgetConfirmPass.setText(getString(R.string.reset_pass_confirm));

        //set click listeners
        binding.imageForgetPass1.setOnClickListener(passRuleListener);
        binding.imageForgetPass2.setOnClickListener(passRuleListener);
        binding.imgForgetEye.setOnClickListener(eyeToggleListener);
        binding.imgForgetConfirmEye.setOnClickListener(eyeToggleListener);
        binding.tvForgetCommit.setOnClickListener(this::onCommitClick);

    }

    /**
     * Forwards span taps to the given listener and draws the span in the click color with no
     * underline, overriding the default link style.
     */
    public class ClickSpan extends ClickableSpan {
        public final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.login_text_click_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Click Register
     */
    public View.OnClickListener signUpListener = v -> {
        // Opens registration and finishes this screen, so back from registration does not return
        // here.
        Intent intent = new Intent(ResetActivityV8.this, RegistrationActivityV8.class);
        startActivity(intent);
        finish();
    };

    /**
     * Every message on this screen goes through this dialog. onConfirm does nothing, and onCancel
     * navigates to sign-in only when resetSuccess is true.
     */
    public final void showTipDialog(String title, String content) {
        TipDialog.Companion.onShow(this, TipDialogKt.TYPE_CANCEL, title, content, activity.getString(R.string.dialog_ok), null, new DialogCallback() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (resetSuccess) {
                    Intent intent = SignInActivityV8.getCallingIntent(ResetActivityV8.this);
                    // Clearing the whole task means back from sign-in cannot return to any screen
                    // of the reset flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    //reset
    public Callback resetCallback = new Callback() {

        // A transport failure hides the progress dialog and shows the generic server error text.
        @Override
        public void onFailure(Call call, Throwable e) {
            ProgressDialogLoading.dismiss();
            showTipDialog(getString(R.string.err_title_server_new),
                    getString(R.string.err_refill_msg));
        }

        @Override
        public void onResponse(Call call, Response response) {
            // A non-2xx HTTP response shows the HTTP reason phrase as the title with empty
            // content. The phrase can itself be empty.
            if (!response.isSuccessful()) {
                String msg = response.message();
                ProgressDialogLoading.dismiss();
                showTipDialog(msg, "");
            } else {
                ProgressDialogLoading.dismiss();
                // Success is judged by the status string inside the body, not by the HTTP code, so
                // an HTTP 200 can still fail here.
                if (((ForgetPassCodeResponse) response.body()).getStatus().equals("200")) {
                    // The flag is set before the dialog opens, so closing that dialog goes to
                    // sign-in.
                    resetSuccess = true;
                    showTipDialog(getString(R.string.reset_success_title), getString(R.string.reset_success_content));
                } else {
                    // Cleared on a body-level failure so closing the dialog keeps the user here to
                    // retry.
                    resetSuccess = false;
                    // The server's own message is preferred. A null or empty message falls back to
                    // the generic server error text.
                    if (!TextUtils.isEmpty(((ForgetPassCodeResponse) response.body()).getMessage())) {
                        showTipDialog(((ForgetPassCodeResponse) response.body()).getMessage(), "");
                    } else {
                        showTipDialog(getString(R.string.err_title_server_new),
                                getString(R.string.err_refill_msg));
                    }
                }
            }
        }
    };


    public final void submitReset() {
        // Checks run in a fixed order and only the first failure is shown: empty, mismatch,
        // length, digit, then StrUtils.isValidPassWord. Example: "abcdefgh" twice passes the
        // length check (8) but fails the digit check.
        newPassword = binding.edtForgetPass.getText().toString();
        confirmPassword = binding.edtForgetConfirmPass.getText().toString();

        if (newPassword.length() == 0 || confirmPassword.length() == 0) {
            showTipDialog(getString(R.string.register_tip_enter_pass), "");
        } else if (!newPassword.equals(confirmPassword)) {
            showTipDialog(getString(R.string.register_tips_pass_maching), "");
        } else if (newPassword.length() < 8 ||  newPassword.length() > 64 || confirmPassword.length() < 8 || confirmPassword.length() > 64) {
            showTipDialog(getString(R.string.register_tips_pass_length), "");
        } else if (!StrUtils.containsNumber(newPassword)) {
            showTipDialog(getString(R.string.register_tips_pass_digit), "");
        } else if (!StrUtils.isValidPassWord(newPassword)) {
            showTipDialog(getString(R.string.register_tips_pass_special), "");
        } else {
            // Old password and token go as empty strings, update_type is "phone", and the intent's
            // phone number and encrypted data travel with the new password. The result arrives on
            // resetCallback.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("old_password", "");
            hashMap.put("token", "");
            hashMap.put("new_password", newPassword);
            hashMap.put("confirm_password", confirmPassword);
            hashMap.put("update_type", "phone");

            hashMap.put("mobile", phoneNumber);

            hashMap.put("encrypted_data", encryptDate);
            hashMap.put("password_rule","1");
            WbApiModule.upDateForgotPassWord(resetCallback, hashMap);
        }
    }
}
