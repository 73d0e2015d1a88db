/*
 * Drives the SMS-code step of phone registration. It shows the formatted number and lets the user
 * ask for a code. On Continue it sends the four-digit code with the form data to one of three
 * server calls, chosen by the status argument. The host activity is both the listener and the
 * owner of the progress bar: onAttach sets both references, onDetach clears them, and every
 * callback that uses them returns early once they are null. On success the account fields from the
 * response are copied into AppConfig statics and saved with ConfigManager, then the code either
 * opens MainActivity or, after the status-1 sign-in, hands control back through onContinueClick.
 */
package com.prirozo.clothesline.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prirozo.clothesline.MainActivity;
import com.prirozo.clothesline.R;
import com.prirozo.clothesline.RegistrationV2Activity;
import com.prirozo.clothesline.config.AppConfig;
import com.prirozo.clothesline.config.ConfigManager;
import com.prirozo.clothesline.models.RegisterWithPhoneRepository;
import com.prirozo.clothesline.modules.WbApiModule;
import com.prirozo.clothesline.responseModels.SMSModel;
import com.prirozo.clothesline.responseModels.SigninResponse;
import com.prirozo.clothesline.responseModels.ThirdPartyRegisterResponse;
import com.prirozo.clothesline.utils.CommonDialog;
import com.prirozo.clothesline.utils.Utils;
import com.prirozo.clothesline.utils.customview.VerificationCodeView;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationSMSCodeFragment extends Fragment {
    /**
     * Bundle keys for newInstance; the "time" key holds the needStartTimer flag, not a time value.
     */
    private static final String ARG_PARAM1 = "phone";
    private static final String ARG_PARAM2 = "time";
    private static final String ARG_PARAM3 = "data";
    private static final String ARG_PARAM4 = "currentStatus";
    private static final String TAG = "sms_code";

    private String mPhone;
    /**
     * Keeps the number as passed in, because onCreateView rewrites mPhone into display form; every
     * SMS request uses smsPhone.
     */
    private String smsPhone;

    /**
     * When true, onCreateView requests the first SMS code as soon as the view exists.
     */
    private boolean mNeedStartTimer;

    Unbinder unbinder;

    @BindView(R.id.tv_code_title)
    TextView tvCodeTitle;
    @BindView(R.id.vcv_bonus_code)
    VerificationCodeView vcvBonusCode;
    @BindView(R.id.tv_send_new_code)
    TextView tvSendNewCode;

    /**
     * Form fields carried in from the previous step; Continue adds ver_code, country_code and, for
     * statuses 2 and 4, user_id, then sends the whole map.
     */
    private HashMap<String,String> mData;

    private RegistrationV2Activity mContext;
    private OnSMSCodeFragmentInteractionListener mListener;

    /**
     * Selects the request on Continue: 1 calls registerWithPhone, 2 and 4 call bindUserPhone, and
     * 3 calls thirdPartyRegisterRequest; it also decides what registerCallback does after a
     * success.
     */
    private int mCurrentStatus;
    /**
     * Taken from the "email" and "password" entries of mData so the status-1 flow can sign in
     * after registering and then store them in AppConfig.
     */
    private String userName;
    private String password;

    /**
     * Contract for the host: onSMSSendListener receives the resend TextView each time a code is
     * sent, and onContinueClick is called after the status-1 sign-in succeeds.
     */
    public interface OnSMSCodeFragmentInteractionListener {
        void onContinueClick();
        void onSMSSendListener(TextView tvSendSMS);
    }

    /**
     * Arguments go through a Bundle so a recreated fragment gets them back in onCreate.
     */
    public static RegistrationSMSCodeFragment newInstance(String phone, boolean needStartTimer, HashMap<String, String> data, int currentStatus) {
        RegistrationSMSCodeFragment fragment = new RegistrationSMSCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, phone);
        bundle.putBoolean(ARG_PARAM2, needStartTimer);
        bundle.putSerializable(ARG_PARAM3, data);
        bundle.putInt(ARG_PARAM4,currentStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PARAM1);
            smsPhone = mPhone;
            mNeedStartTimer = getArguments().getBoolean(ARG_PARAM2);
            // Unchecked cast: the map was stored with putSerializable, so it comes back only as
            // Serializable.
            mData = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAM3);
            mCurrentStatus = getArguments().getInt(ARG_PARAM4);
            if (mData != null) {
                userName = mData.get("email");
                password = mData.get("password");
            }
            // Only the keys are logged so the password never reaches the log
            Log.i(TAG, "onCreate: mData=="+(mData != null ? mData.keySet() : null));
            Log.i(TAG, "onCreate: mCurrentStatus=="+mCurrentStatus);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_registration_smscode, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Display formatting only: for example, "5551234567" becomes "(555)-123-4567", and a
        // nine-digit "123456789" becomes "(123)-456-789". A number shorter than 9 characters is
        // left unchanged.
        if (mPhone != null && mPhone.length() >= 9) {
            mPhone = "(" + mPhone.substring(0,3) + ")-" + mPhone.substring(3,6) + "-" + mPhone.substring(6, mPhone.length());
        }

        tvCodeTitle.setText(String.format(getString(R.string.reg_confirm_code), mPhone));
        // Passes the resend view to the host on every view creation, so the host can update it
        // while a code is pending.
        if (mListener != null) {
            mListener.onSMSSendListener(tvSendNewCode);
        }

        if (mNeedStartTimer) {
            WbApiModule.getSMSVerify(getVerifyCodeCallback, smsPhone);
        }

        return v;
    }

    public void onContinuePressed() {
        if (mListener != null) {
            mListener.onContinueClick();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSMSCodeFragmentInteractionListener) {
            // Precondition: the host must be a RegistrationV2Activity as well as implement the
            // listener, since the same object fills both fields. A host that does not implement
            // the listener gets the RuntimeException.
            mContext = (RegistrationV2Activity) context;
            mListener = (OnSMSCodeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSMSCodeFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling these is what the mContext checks in the callbacks rely on to skip UI work after
        // the fragment has left its activity.
        mListener = null;
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields and click listeners set at bind time, so the bound views cannot
        // be used after this point.
        unbinder.unbind();
    }

    Callback<SMSModel> getVerifyCodeCallback = new Callback<SMSModel>() {
        @Override
        public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {
        }

        @Override
        public void onFailure(Call<SMSModel> call, Throwable t) {
        }
    };


    @OnClick({R.id.tv_continue, R.id.tv_send_new_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                if (mContext != null) {
                    mContext.progressBarOn();
                }

                // These entries are written before the length check, so a rejected code still
                // replaces any earlier ver_code in mData.
                mData.put("ver_code", vcvBonusCode.getInputContent());
                mData.put("country_code", "1");
                // Only an input of exactly four characters is sent. For example, "123" turns the
                // progress bar off and shows "Incorrect code" without any request.
                if (vcvBonusCode.getInputContent() != null && vcvBonusCode.getInputContent().length() == 4) {


                    if (mContext != null) {
                        mContext.progressBarOn();
                    }
                    if (mCurrentStatus == 1) {
                        WbApiModule.registerWithPhone(registerCallback,mData);
                    } else if (mCurrentStatus == 2) {
                        // user_id comes from the global AppConfig, which an earlier sign-in must
                        // have filled.
                        mData.put("user_id",AppConfig.USER_ID);
                        WbApiModule.bindUserPhone(registerCallback,mData);
                    } else if (mCurrentStatus == 3) {
                        WbApiModule.thirdPartyRegisterRequest(thirdPartyRegisterResponseCallback,mData);
                    } else if (mCurrentStatus == 4){
                        mData.put("user_id",AppConfig.USER_ID);
                        WbApiModule.bindUserPhone(registerCallback,mData);
                    }
                } else {
                    if (mContext != null) {
                        mContext.progressBarOff();
                    }
                    CommonDialog.openSingleDialog(mContext, "", "Incorrect code");
                }
                break;
            case R.id.tv_send_new_code:
                // Request a new SMS code and let the host start its timer
                if (mListener != null) {
                    mListener.onSMSSendListener(tvSendNewCode);
                }
                WbApiModule.getSMSVerify(getVerifyCodeCallback, smsPhone);

                break;
        }
    }

    /**
     * Shared by statuses 1, 2 and 4. What happens after a success depends on mCurrentStatus, which
     * is read only when the success dialog is dismissed.
     */
    Callback<RegisterWithPhoneRepository> registerCallback = new Callback<RegisterWithPhoneRepository>() {
        @Override
        public void onResponse(Call<RegisterWithPhoneRepository> call, Response<RegisterWithPhoneRepository> response) {
            // Retrofit can deliver the result after onDetach, so every path here checks mContext
            // before touching the activity.
            if (mContext == null) {
                return; // the screen was left while the request ran
            }
            mContext.progressBarOff();

            int code = response.code();
            String errMsg = Utils.getErrorFromResponse(response);


            if(code == HttpURLConnection.HTTP_OK){
                String registerSuccessMessage = response.body().getMessage();
                // The next step runs only when the user dismisses the success dialog, not when the
                // response arrives.
                CommonDialog.openSingleDialog(mContext, getString(R.string.reg_success_title), "Congratulations!", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Status 1 has just created the account, so it signs in with the form's
                        // email and password; signinCallback then finishes the flow.
                        if (mCurrentStatus == 1) {
                            if (mContext != null) {
                                mContext.progressBarOn();
                            }

                            Map<String, String> data = new HashMap<>();
                            data.put("login", userName);
                            data.put("password", password);

                            WbApiModule.signinRequest(signinCallback, data);
                        } else if (mCurrentStatus == 2 || mCurrentStatus == 4) {
                            //更新userinfo
                            ConfigManager.saveUserInfo();
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            mContext.finish();
                        }
                    }
                });

            }else{
                CommonDialog.openSingleDialog(mContext, "", errMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
            }
        }

        @Override
        public void onFailure(Call<RegisterWithPhoneRepository> call, Throwable t) {
            if (mContext == null) {
                return; // the screen was left while the request ran
            }
            mContext.progressBarOff();
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };
    /**
     * The third-party response already carries the full account, so this path fills AppConfig
     * directly and needs no separate sign-in.
     */
    private Callback<ThirdPartyRegisterResponse> thirdPartyRegisterResponseCallback = new Callback<ThirdPartyRegisterResponse>() {
        @Override
        public void onResponse(Call<ThirdPartyRegisterResponse> call, Response<ThirdPartyRegisterResponse> response) {
            if (mContext == null) {
                return; // the screen was left while the request ran
            }
            mContext.progressBarOff();
            int code = response.code();
            String errMsg = Utils.getErrorFromResponse(response);

            if(code == HttpURLConnection.HTTP_OK) {
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACNT_NO = response.body().getAccountNo();
                AppConfig.ACNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                AppConfig.USER_NAME = response.body().getEmail();
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.AUTO_REFILL = response.body().getAutorefill();

                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();

                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();

                // A missing card number sets both card fields to empty strings instead of null.
                if (response.body().getCardNo() != null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                } else {
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }

                ConfigManager.saveUserInfo();

                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                if (mContext != null) {
                    mContext.finish();
                }
            } else {
                // The server's ban text is matched as a substring and replaced by a shorter
                // message; any other error text is shown as received.
                if (errMsg != null && errMsg.contains("This account is banned for a reason.")) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), "Account is deactivated.");
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), errMsg);
                }
            }
        }

        @Override
        public void onFailure(Call<ThirdPartyRegisterResponse> call, Throwable t) {
            if (mContext == null) {
                return; // the screen was left while the request ran
            }
            mContext.progressBarOff();
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };

    /**
     * Reached only from the status-1 path after registration succeeds.
     */
    Callback<SigninResponse> signinCallback = new Callback<SigninResponse>() {
        @Override
        public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
            int code = response.code();

            if (mContext == null) {
                return; // the screen was left while the request ran
            }
            mContext.progressBarOff();


            if(code == HttpURLConnection.HTTP_OK) {
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACNT_NO = response.body().getAccountNo();
                AppConfig.ACNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();

                // The user name and password stored in AppConfig come from the registration form,
                // not from the response.
                AppConfig.USER_NAME = userName;
                AppConfig.PWD = password;

                if (response.body().getCardNo() != null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                } else {
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }

                AppConfig.IS_GET_BONUS = response.body().getBonus();

                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.USER_PHONE = response.body().getPhone();

                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();

                ConfigManager.saveUserInfo();

                // The privacy flag is set to "0" in memory and in storage, and the privacy list is
                // saved under the new user id.
                AppConfig.SHOW_PIRVACY = "0";
                ConfigManager.savePrivacy("0");
                ConfigManager.savePrivacyList(AppConfig.USER_ID);

                // Returns control to the host via onContinueClick instead of opening MainActivity
                // here.
                onContinuePressed();
            } else {
                // Any non-200 sign-in shows the same deactivated-account message, whatever the
                // server sent.
                CommonDialog.openSingleDialog(mContext, "Signin Failed", "Account is deactivated.");
            }
        }

        @Override
        public void onFailure(Call<SigninResponse> call, Throwable t) {
            if (mContext == null) {
                return; // the screen was left while the request ran
            }
            mContext.progressBarOff();

            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    };


}
