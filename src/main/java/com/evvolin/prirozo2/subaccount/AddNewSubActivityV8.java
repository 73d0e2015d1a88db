/*
 * Collects a nickname plus either an email address or a phone number for a new sub-account, checks
 * them on the device, and posts an invitation through WbApiModule.addSubAccounts. onCreate decodes
 * the existing sub-accounts from the "subList" extra so duplicate nicknames can be refused.
 * initPhoneInput then loads country.json, picks a default country for the app flavor, and attaches
 * a digit filter and a US-style formatter to the phone field. contactType and countryCode are
 * shared state: the email/phone tabs and the country picker set them, and the submit branch reads
 * them to choose which checks run and which key is sent. The caller receives result 101 after a
 * successful invite and 102 on a 401 reply.
 */
package com.evvolin.prirozo2.subaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ActivityAddNewSubV8Binding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.helpers.ServiceRequestHelper;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SubAccountsList;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.Validation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewSubActivityV8 extends BaseActivityV8 implements View.OnClickListener {
    private ActivityAddNewSubV8Binding binding;
    /**
     * Starts in email mode. The submit branch tests only for 0, so any other value takes the email
     * path.
     */
    private int contactType = 1;//0代表手机 1代表邮箱
    /**
     * Replaced in onCreate by the list decoded from the "subList" extra; isNicknameTaken casts it
     * back to SubBean when iterating.
     */
    List subAccounts = new ArrayList<SubAccountsList.SubBean>();
    //电话
    private int selectedPosition = 0;
    /**
     * Filled from country.json in initPhoneInput; each entry supplies the dialing code, parsed
     * into countryCode, and the short code shown in the area label.
     */
    private List<country_info_model> countries;
    //标记地区码
    private int countryCode = 1;
    /**
     * Set on every phone-mode submit to the cleaned number, so the request map built later sends
     * the same value that passed the length checks.
     */
    private String phoneNumber = "";


    /**
     * The title-bar back icon simply finishes the activity. subAccounts must be decoded here,
     * before any submit, because isNicknameTaken iterates it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddNewSubV8Binding.inflate(getLayoutInflater());
        initFrame(binding.getRoot());
        mTitle.setText(getString(R.string.new_sub_accounts));
        mMenuBtn.setImageResource(R.mipmap.icon_back);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_last_page));
        titleView.setLeftIconClick(this::onUserLevelClick);
        binding.tvEmailType.setOnClickListener(this);
        binding.tvPhoneType.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        String subList = getIntent().getStringExtra("subList");
        Gson gson = new Gson();
        // The TypeToken makes Gson build SubBean objects instead of generic maps, which the cast
        // in isNicknameTaken relies on.
        Type listType = new TypeToken<List<SubAccountsList.SubBean>>(){}.getType();
        subAccounts = gson.fromJson(subList, listType);
        //手机号码
        initPhoneInput();

    }
    private void onUserLevelClick(View view) {
        finish();
    }

    /**
     * The two tab branches only switch which input is visible and which tab is highlighted; text
     * already typed in the hidden field is kept. Submit runs its checks in a fixed order: network,
     * empty nickname, duplicate nickname, then the email or phone checks. The first failure shows
     * a TipDialog and returns before any request is made.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_email_type) {
            contactType = 1;
            binding.includeSelectCountry.llLoginPhone.setVisibility(View.GONE);
            binding.edEmail.setVisibility(View.VISIBLE);
            binding.tvInputName.setText(getString(R.string.email));
            binding.tvEmailType.setBackground(getResources().getDrawable(R.drawable.add_sub_account_text_bg));
            binding.tvPhoneType.setBackgroundColor(Color.TRANSPARENT);
            binding.tvEmailType.setTextColor(getResources().getColor(R.color.com_btn_text_color));
            binding.tvPhoneType.setTextColor(getResources().getColor(R.color.com_btn_not_sel_text_color));
        }
        else if (view.getId() == R.id.tv_phone_type) {
            contactType = 0;
            binding.includeSelectCountry.llLoginPhone.setVisibility(View.VISIBLE);
            binding.edEmail.setVisibility(View.GONE);
            binding.tvInputName.setText(getString(R.string.reg_mobile_no));
            binding.tvEmailType.setBackgroundColor(Color.TRANSPARENT);
            binding.tvPhoneType.setBackground(getResources().getDrawable(R.drawable.add_sub_account_text_bg));
            binding.tvPhoneType.setTextColor(getResources().getColor(R.color.com_btn_text_color));
            binding.tvEmailType.setTextColor(getResources().getColor(R.color.com_btn_not_sel_text_color));
        }
        else if (view.getId() == R.id.tv_submit) {
            //提交之前判断昵称是否存在 存在就有提示
            if (!isNetworkAvailable()) {
                TipDialog.Companion.onShow(this,
                        mContext,
                        TipDialogKt.TYPE_CANCEL,
                        getString(R.string.err_title_server_new),
                        getString(R.string.err_refill_msg),
                        getString(R.string.dialog_ok),
                        null,
                        null,
                        null
                );
                return;
            }
            // Both this check and isNicknameTaken trim the input, so "  Bob " counts as taken when
            // a sub-account named "Bob" exists.
            if (TextUtils.isEmpty(binding.edName.getText().toString().trim())) {
                TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.add_newsub1), null, getString(R.string.dialog_ok), null, null, null);
                return;
            }
            if (isNicknameTaken(binding.edName.getText().toString()))  {
                TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.add_sub_account_invitation_fail), getString(R.string.add_newsub2), getString(R.string.dialog_ok), null, null, null);
                return;
            }
            if (contactType == 0) {
                //手机
                String phoneTmp = binding.includeSelectCountry.tvEdtSigninPhone.getText().toString();
                if (phoneTmp.isEmpty()) {
                    phoneTmp = "";
                } else {
                    phoneTmp = StrUtils.getPhoneNum(phoneTmp);
                }
                phoneNumber = phoneTmp;
                if (countryCode == 63) {
                    phoneNumber = StrUtils.getPhoneNumPH(phoneTmp);
                }
                if (phoneNumber.length() == 0) {
                    TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.register_tip_enter_phone), null, getString(R.string.dialog_ok), null, null, null);
                    return;
                } else if (countryCode == 1 && phoneNumber.length() != 10) {
                    TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.register_tip_phone_valid), null, getString(R.string.dialog_ok), null, null, null);
                    return;
                } else if (countryCode == 62 && (phoneNumber.length() < 9 && phoneNumber.length() > 0) ) {
                    TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.reg_form_frag_must_enter_10nums), null, getString(R.string.dialog_ok), null, null, null);
                    return;
                }
            } else {
                //邮箱
                if (TextUtils.isEmpty(binding.edEmail.getText().toString().trim())){
                    TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.invalid_email_addr), getString(R.string.invalid_email_addr_msg), getString(R.string.dialog_ok), null, null, null);
                    return;
                }
                if (!Validation.isValidEmail(binding.edEmail.getText().toString().trim())){
                    TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.invalid_email_addr), getString(R.string.invalid_email_addr_msg), getString(R.string.dialog_ok), null, null, null);
                    return;
                }
                // An address equal to AppConfig.USER_NAME is refused with the same invalid-address
                // dialog as a malformed one.
                if (binding.edEmail.getText().toString().trim().equals(AppConfig.USER_NAME)){
                    TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.invalid_email_addr), getString(R.string.invalid_email_addr_msg), getString(R.string.dialog_ok), null, null, null);
                    return;
                }
            }
            //调用邀请接口
            HashMap<String ,String> map = new HashMap<>();
            map.put("user_id", AppConfig.USER_ID);
            map.put("token", AppConfig.USER_TOKEN);
            map.put("nickname", binding.edName.getText().toString().trim());
            if (contactType == 0) {
                //手机
                map.put("phone", phoneNumber);
            } else {
                //邮箱
                map.put("email",binding.edEmail.getText().toString().trim());
            }
            // Both callbacks dismiss this loading dialog before doing anything else, so it closes
            // on every outcome, including a parse exception.
            ProgressDialogLoading.show(this);
            WbApiModule.addSubAccounts(map, new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    ProgressDialogLoading.dismiss();
                    //提示网络错误
                    CommonDialog.openSingleDialog(AddNewSubActivityV8.this ,getString(R.string.invi_sent_failed), getString(R.string.check_internet_and_try));
                }
                @Override
                public void onResponse(Call call, Response response) {
                    ProgressDialogLoading.dismiss();
                    JSONObject errorJsonBody=new JSONObject();
                    try {
                        JSONObject resultJson;
                        // A 200 reply is read from body(), any other status from errorBody(). A
                        // body that is not JSON throws here and is logged, and the failure dialog
                        // appears.
                        if (response.code() == 200) {
                            ResponseBody responseBody = (ResponseBody) response.body();
                            resultJson = new JSONObject(responseBody.string());
                        } else {
                            resultJson = new JSONObject(response.errorBody().string());
                        }
                        // setResult(101) and finish run only from the success dialog's button
                        // listener, so the screen stays open until the user acknowledges it.
                        if (response.code() == 200) {
                            //弹窗发送成功
                            CommonDialog.openSingleDialog(AddNewSubActivityV8.this ,"",getString(R.string.invi_sent_success), (dialog, which) -> {
                                setResult(101);
                                finish();
                            });
                        } else if (response.code() == 400) {
                            // The server text is shown only when it is non-empty and service
                            // requests are supported. If the reply has no "message" key, the
                            // default text is shown.
                            if (!TextUtils.isEmpty(resultJson.optString("message")) && ServiceRequestHelper.Companion.isSuppOrtServiceRequest()) {
                                CommonDialog.openSingleDialog(AddNewSubActivityV8.this, getString(R.string.invi_sent_failed),
                                        resultJson.getString("message"));
                            } else {
                                CommonDialog.openSingleDialog(AddNewSubActivityV8.this, getString(R.string.invi_sent_failed),
                                        getString(R.string.account_has_invited));
                            }
                        } else if (response.code() == 401) {
                            setResult(102);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonDialog.openSingleDialog(AddNewSubActivityV8.this, getString(R.string.invi_sent_failed), getString(R.string.check_internet_and_try));
                    }
                }
            });
        }
    }

    //手机号码格式化
    private class PhoneFormatWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        /**
         * Only counts of 0 (deletion) and 1 (a single typed character) are handled, and only while
         * countryCode is 1. Typing the fourth digit of "4154" rewrites the field to "(415) 4".
         * When "(415) 5556" reaches length 10 it becomes "(415) 555-6". Deleting back to "(415)"
         * leaves "415", and deleting back to "(415) 555-" leaves "(415) 555". Each setText call
         * re-enters this method with count equal to the whole new length (7, 11, 3 or 9), which is
         * neither 0 nor 1, so the rewrite does not repeat.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //计算位数
            // 当count>before时 count-before为输入的字符数 比如输入一个 为1 输入两个 为2
            // 当count<before时 before-count为删除的字符数 例如删除一个count为0 before为1 删除两个count为0 before为2
            if (countryCode == 1) {
                int length = s.toString().length();
                //删除
                if (count == 0 ) {
                    if (length == 5) {
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(s.subSequence(1,4));
                    }
                    if (length == 10) {
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(s.subSequence(0,9));
                    }
                }
                //输入 输入一个数字
                if (count == 1) {
                    if (length == 4) {
                        String part1 = s.subSequence(0, 3).toString(); // 输入的连续数字
                        String part2 = s.subSequence(3, length ).toString(); // 自动添加格式 例如: (415) 555-6904
                        binding.includeSelectCountry.tvEdtSigninPhone.setText("(" + part1 + ") " + part2);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }
                    if (length == 10) {
                        String part1 = s.subSequence(0, 9).toString(); // 输入的连续数字
                        String part2 = s.subSequence(9, length ).toString(); // 自动添加格式 例如: (415) 555-6904
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(part1 + "-" + part2);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }
                }
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
    /**
     * The keyboard is hidden before the country popup opens at the area label. The popup is given
     * the current selectedPosition and reports the choice to CountryPickListener.
     */
    private void onPhoneAreaClick(View view) {
        //选择地区码

        hideKeyboard(view);
        CommmonPopWindow.showPhone(this,
                binding.includeSelectCountry.tvLoginPhoneArea,
                selectedPosition,
                countries, new CountryPickListener());
    }
    /**
     * The comparison is exact and case-sensitive. Only the input is trimmed; stored nicknames are
     * compared as they are.
     */
    private boolean isNicknameTaken(String nickname) {
        for (SubAccountsList.SubBean subBean : (List<SubAccountsList.SubBean>) subAccounts) {
            if (nickname.trim().equals(subBean.getNickname())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for a one-character string that is not a digit 0–9. A null or
     * multi-character string returns false.
     */
    private boolean isNonDigitChar(String count) {
        return count != null && count.length() == 1 &&
                !"0".equals(count) && !"1".equals(count) && !"2".equals(count) &&
                !"3".equals(count) && !"4".equals(count) && !"5".equals(count) &&
                !"6".equals(count) && !"7".equals(count) && !"8".equals(count) &&
                !"9".equals(count);
    }

    /**
     * Uses the window token of the given view, so any view attached to this window works.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The numbers here are positions in the list from country.json, not dialing codes. Later
     * checks override earlier ones, and with no flavor match position 0 is used. countryCode is
     * set from the selected entry.
     */
    private void selectDefaultCountry() {
        int countryCodeTmp = 0;
        if (AppDict.isPILIP()) {
            countryCodeTmp = 160;
        }
        if (AppDict.isUWash()) {
            countryCodeTmp = 94;
        }
        if (AppDict.isLavax() || AppDict.isMultihousing() || AppDict.isMayalavPay()||AppDict.isPrirozoWash()||AppDict.isEcoPay()) {
            countryCodeTmp = 131;
        }
        if (AppDict.isLavanti() || AppDict.isProntopayColombia()) {
            countryCodeTmp = 44;
        }
        if (AppDict.isProntopayChile() || AppDict.isActivPay()) {
            countryCodeTmp = 41;
        }
        if (AppDict.isProntopayPeru() || AppDict.isSerfacPay()) {
            countryCodeTmp = 159;
        }
        // countryCode drives the formatter and the phone-length checks, so it is set from the same
        // entry as the two labels; when the check fails, countryCode keeps its initial value of 1.
        if (countries.size() >= countryCodeTmp - 1) {
            selectedPosition = countryCodeTmp;
            countryCode = Integer.parseInt(countries.get(countryCodeTmp).getCode());
            binding.includeSelectCountry.tvLoginPhoneArea.setText(countries.get(countryCodeTmp).getShort_code());
            binding.includeSelectCountry.tvLoginPhoneCode.setText("+" + countries.get(countryCodeTmp).getCode());
        }
    }


    private void initPhoneInput() {
        // countries must be loaded before selectDefaultCountry, which indexes into the list.
        String jsonData = Utils.getJson("country.json");
        //通过Gson将此段文字,生成List<country_info_model>
        Type listType = new TypeToken<List<country_info_model>>() {}.getType();
        countries = new Gson().fromJson(jsonData, listType);
        //根据渠道 设置默认获取第几个
        selectDefaultCountry();
        binding.includeSelectCountry.tvLoginPhoneArea.setOnClickListener(this::onPhoneAreaClick);

        // The length cap of 14 matches a fully formatted US number such as "(415) 555-6904".
        // Filters also apply to the formatter's setText calls; its replacements are several
        // characters long, so isNonDigitChar passes them and the inserted brackets, space and dash
        // survive. A typed letter, being a single non-digit character, is replaced by the empty
        // string and dropped.
        binding.includeSelectCountry.tvEdtSigninPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14), new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (isNonDigitChar(source.toString())) {
                    return "";
                }
                return null;
            }
        }});
        binding.includeSelectCountry.tvEdtSigninPhone.addTextChangedListener(new PhoneFormatWatcher());
    }

    /**
     * Receives the popup's choice and makes it the active country for the labels, countryCode and
     * the formatter.
     */
    private class CountryPickListener implements CommmonPopWindow.UserClickListener {

        @Override
        public void getUserPosition(int position) {
            //选择=点击进来 展示区号
            selectedPosition = position;
            //标记 被选中的区号 点击小键盘的时候判断是否要加“-”
            countryCode = Integer.parseInt(countries.get(position).getCode());
            binding.includeSelectCountry.tvLoginPhoneArea.setText(countries.get(position).getShort_code());
            binding.includeSelectCountry.tvLoginPhoneCode.setText("+" + countries.get(position).getCode());
            //清楚文本框
            binding.includeSelectCountry.tvEdtSigninPhone.setText("");
        }
        @Override
        public void onDismissL() {
            //监听popwindow消失
        }
    }

}
