/*
 * Screen where the user picks a country area and enters a phone number to request an SMS code. The
 * confirm click normalizes the number and validates it against the selected country code.
 * sendSmsCode then calls the API with the number, code and language id, and opens SmsCodeActivity
 * for a result, passing on the server message. Spinner positions index into a parallel int array
 * of area codes, and countryCode is kept in sync by the selection listener and onResume. When the
 * SMS screen returns Back2Sign true, this screen passes the flag back to its own caller and
 * finishes.
 */
package com.evvolin.prirozo2.forgotpassword;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.BaseRootActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends BaseRootActivity implements View.OnClickListener {
    /** The request code of the SMS screen, checked again in onActivityResult. */
    public final int requestCode = 6;

    /**
     * Area codes from R.array.phone_area_code, indexed by spinner position. The code assumes this
     * array is in the same order as R.array.phone_area and at least as long.
     */
    public int[] areaCodes;
    /**
     * Language id sent with the SMS request: 1 for en, 2 for fr, 4 for anything else.
     */
    public int languageId;

    /**
     * Defaults to 62, and onResume syncs it with the area selected in the spinner.
     */
    public int countryCode = 62;
    public Spinner areaSpinner;
    public TextView countryCodeText;
    public PhoneEditextView phoneInput;
    public LinearLayout confirmLayout;
    /**
     * Holds the normalized number from the last confirm click. sendSmsCode and the SMS screen
     * Intent read this field, not the input.
     */
    public String phoneNumber = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SMS screen's OK result is handled. When Back2Sign is missing or false, this
        // screen stays open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                boolean backToSignIn = data.getBooleanExtra("Back2Sign", false);
                if (backToSignIn) {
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

        if (view.getId() == R.id.btn_back) {
            Intent intent = new Intent();
            // Back also reports RESULT_OK, with Back2Sign false, so only the flag marks whether
            // the flow finished.
            intent.putExtra("Back2Sign", false);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            phoneNumber = getPhoneNum(phoneInput);
            if (phoneNumber.length() > 0) {
                // Drops one leading 0 for code 62. For example, "(0812) 345-678" strips to
                // "0812345678", then to "812345678", nine digits, which passes the length checks
                // below.
                if (countryCode == 62 && "0".equals(phoneNumber.substring(0, 1))) {
                    phoneNumber = phoneNumber.substring(1);
                }
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                CommonDialog.openSingleDialog(BindPhoneActivity.this, "", getString(R.string.reg_form_frag_must_enter_num));
            } else if (countryCode == 1 && phoneNumber.length() < 10 && phoneNumber.length() > 0) {
                CommonDialog.openSingleDialog(BindPhoneActivity.this, "", getString(R.string.you_must_enter_10_digits_for_mobile_phone));
            } else {
                if (phoneNumber.length() < 9) {
                    CommonDialog.openSingleDialog(BindPhoneActivity.this, "", getString(R.string.reg_form_frag_must_enter_10nums));
                } else {
                    sendSmsCode();
                }
            }
        }
    }

    /**
     * 获取电话号码
     *
     * @param field 输入框
     * @return 电话号码
     */
    public String getPhoneNum(EditText field) {
        // Trims, then removes every dash, parenthesis and space. Other characters, such as a
        // leading +, are kept.
        String phoneNum = field.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNum = phoneNum.replace("-", "");
            phoneNum = phoneNum.replace("(", "");
            phoneNum = phoneNum.replace(")", "");
            phoneNum = phoneNum.replace(" ", "");
        } else {
            phoneNum = "";
        }
        return phoneNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        areaSpinner = findViewById(R.id.sp_area);
        countryCodeText = findViewById(R.id.text_countryCode);
        phoneInput = findViewById(R.id.reg_phone);
        confirmLayout = findViewById(R.id.rl_confirm);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.col04));
        }
        setupViews();
        int currentLangId = 4;
        if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
            currentLangId = 1;
        } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
            currentLangId = 2;
        }
        languageId = currentLangId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the spinner's current position on every resume, which also sets the code and its
        // label on the first display after onCreate.
        countryCode = areaCodes[areaSpinner.getSelectedItemPosition()];
        countryCodeText.setText("+" + countryCode);
    }

    /**
     * 扩展adapter元素
     *
     * @param adapter     适配器
     * @param adjustIndex 前置空格数
     */
    public final void padAdapterItems(ArrayAdapter adapter, int adjustIndex) {
        // Uses reflection on ArrayAdapter's private mObjects field to replace its list with a copy
        // in which each item is prefixed by adjustIndex spaces, e.g. 2 turns "X" into "  X".
        // Nothing changes when the adapter is null, adjustIndex is not positive, the list holds a
        // non-String, or reflection fails. Failures are only printed.
        if (adapter != null && adjustIndex > 0) {
            Class clazz;
            Field field;
            List items;
            try {
                clazz = adapter.getClass();
                field = clazz.getDeclaredField("mObjects");

                field.setAccessible(true);
                items = (List) field.get(adapter);
                if (isStringList(items)) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < adjustIndex; i++) {
                        buffer.append(" ");
                    }
                    String pad = buffer.toString();

                    List newItems = new ArrayList();
                    for (int i = 0; i < items.size(); i++) {
                        newItems.add(pad + items.get(i).toString());
                    }

                    field.set(adapter, newItems);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 是否字符串列表
     *
     * @param items 元素
     * @return 字符串列表
     */
    public final boolean isStringList(List items) {
        // Returns false for a null or empty list, so an empty adapter is left unpadded. Returns
        // true only when every item is a String.
        if (items != null && !items.isEmpty()) {
            for (Object item : items) {
                if (!(item instanceof String)) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 验证短信请求
     */
    public final void sendSmsCode() {
        // The progress dialog is dismissed first in both callbacks, so it closes whether or not
        // the request succeeds.
        ProgressDialogLoading.show(BindPhoneActivity.this);
        WbApiModule.sendSmsCode(new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                ProgressDialogLoading.dismiss();
                CommonDialog.openSingleDialog(BindPhoneActivity.this,
                        getString(R.string.err_title_server_new),
                        getString(R.string.err_msg_try_again_new));
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressDialogLoading.dismiss();
                try {
                    // The number and code go to the SMS screen together with the message read from
                    // the body (2xx) or the error body. Any exception here shows an error dialog, and
                    // no screen opens.
                    String errorMsgNew = response.isSuccessful() ? ((SMSModel) response.body()).getMessage()
                            : new JSONObject(response.errorBody().string()).getString("message");

                    Intent intent = new Intent(BindPhoneActivity.this, SmsCodeActivity.class);
                    intent.putExtra("phoneNum", phoneNumber);
                    intent.putExtra("countryCode", countryCode);
                    // This flag is false on both success and error responses; only the message
                    // differs.
                    intent.putExtra("send_code", false);
                    intent.putExtra("message", errorMsgNew);
                    // Uses the requestCode field (6), so the result reaches onActivityResult
                    // above.
                    startActivityForResult(intent, requestCode);

                } catch (Exception e) {
                    CommonDialog.openSingleDialog(BindPhoneActivity.this,
                            getString(R.string.err_title_server_new),
                            getString(R.string.err_msg_try_again_new));
                    e.printStackTrace();
                }

            }
        }, phoneNumber, countryCode, languageId);
    }

    /**
     * 初始化视图
     */
    public final void setupViews() {
        phoneInput.addTextChangedListener(new PhoneNumberWatcher());
        confirmLayout.setVisibility(View.VISIBLE);

        // Loaded before the spinner adapter is set, since the selection listener and onResume
        // index into it.
        areaCodes = getResources().getIntArray(R.array.phone_area_code);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.phone_area, R.layout.spinner_item);

        // Pads the display labels with two spaces; the area codes stay in the separate array.
        padAdapterItems(adapter, 2);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        areaSpinner.setAdapter(adapter);
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching to a different code clears the typed number. A selection that keeps
                // the same code leaves it.
                if (areaCodes[position] != countryCode) {
                    phoneInput.setText("");
                }
                countryCode = areaCodes[position];

                countryCodeText.setText("+" + countryCode);

                // Replaces any earlier filters. The 14-character cap counts raw text, including
                // the separators that getPhoneNum later strips.
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
    }

    public class PhoneNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
