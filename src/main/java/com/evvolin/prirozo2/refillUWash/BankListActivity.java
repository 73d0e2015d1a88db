/*
 * Lists five bank rows for a refill payment and, when one is tapped, asks the server to create a
 * virtual account for that bank, then opens BankDetailActivity with the returned account number. A
 * payment-type check runs first and picks either the BCA endpoint or the general endpoint. Each
 * success saves a local record "bank:transactionId:expiryMillis" through ConfigManager. On every
 * resume, onResume reads those records, drops the expired ones and sends the live transaction ids
 * in one check request. Any id reported as "1" marks its bank row with status "1". The fields
 * selectedBankType and pendingTransactionIds are shared between the click and resume code and the
 * asynchronous callbacks, so each callback reads whatever value was set last.
 */
package com.evvolin.prirozo2.refillUWash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refillUWash.adapter.BankAdapter;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankListActivity extends BaseActivity {
    public ListView bankListView;

    public BankAdapter bankAdapter;
    /**
     * Raw list of ItemBean rows backing the adapter. The callbacks find rows by comparing
     * getType() with a bank type, not by position.
     */
    public List itemList;
    public TextView subTitleView;
    // 临时参数。
    public AlertDialog dialog;
    /**
     * Set on every row tap and read later by both create callbacks to find the row and the bank
     * string, so a second tap before a response arrives changes which row they update.
     */
    public int selectedBankType;
    /**
     * Used inside callbacks to check isFinishing() and to post the list refresh to the UI thread.
     */
    public Activity currentActivity;
    /**
     * The quoted 'Z' is matched as a literal letter, not as a zone, so the text is parsed in the
     * device's default time zone. One SimpleDateFormat instance is shared by every use.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /**
     * Comma-joined ids of unexpired records, for example "a,b" once the trailing comma is removed.
     * It is rebuilt in onResume and split again by checkVirtualAccountCallback to know which keys
     * to look up in the response.
     */
    public String pendingTransactionIds = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refillv1_band);
        currentActivity = BankListActivity.this;
        mTitle.setText(getString(R.string.refill_activity_1));
        subTitleView = findViewById(R.id.tv_sub_title);
        // String concatenation shows "null:" when the caller passed no subtitle extra.
        subTitleView.setText(getIntent().getStringExtra("subtitle")+":");
        itemList = new ArrayList();
        // Rows start with an empty status. Callbacks later set status "1" after a paid check, or
        // "" after an account is created.
        itemList.add(new ItemBean(20,""));
        itemList.add(new ItemBean(21,""));
        itemList.add(new ItemBean(22,""));
        itemList.add(new ItemBean(23,""));
        itemList.add(new ItemBean(24,""));

        bankAdapter = new BankAdapter(BankListActivity.this,itemList);
        bankListView = findViewById(R.id.refill_number_list_view);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 记录用户选择的银行类型。
                selectedBankType = ((ItemBean)itemList.get(position)).getType();
                // The bank string is used both as the key for the saved external id and as the
                // bank passed to the request.
                String bank = ConfigManager.getBankStr(selectedBankType);
                // When getMinusValueTime for this type is above zero, a confirm dialog comes first
                // and the request is sent only on "yes"; otherwise the request is sent at once.
                if (ConfigManager.getMinusValueTime(((ItemBean)itemList.get(position)).getType()) > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BankListActivity.this);
                    ItemBean bean = (ItemBean) itemList.get(position);

                    View dialogView = LayoutInflater.from(BankListActivity.this)
                            .inflate(R.layout.dialog_refill_update_bank, null);
                    TextView tv_title = dialogView.findViewById(R.id.dialog_refill_title);
                    tv_title.setText(getString(R.string.refill_bank_hint_content));
                    builder.setView(dialogView);

                    TextView tv_bank_no = dialogView.findViewById(R.id.dialog_refill_no);
                    tv_bank_no.setText(getString(R.string.dig_btn_home_no1));
                    tv_bank_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView tv_bank_yes = dialogView.findViewById(R.id.dialog_refill_yes);
                    tv_bank_yes.setText(getString(R.string.dig_btn_home_yes1));
                    tv_bank_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           dialog.dismiss();
                           // The last external id saved for this bank is reused as the transaction
                           // id of the new request.
                           startVirtualAccountRequest(BankListActivity.this,ConfigManager.getLastRefillExternalID(bank),bank);
                        }
                    });
                    // The field is assigned here, after the listeners are set, and before show(),
                    // so the dialog.dismiss() calls in the listeners act on this dialog.
                    dialog = builder.create();
                    // Not cancelable, so back or an outside tap cannot close it; only the two
                    // buttons do.
                    dialog.setCancelable(false);
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                    // drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.show();
                } else {
                    // Same request as the confirm path; getBankStr(selectedBankType) yields the
                    // same value as bank.
                    startVirtualAccountRequest(BankListActivity.this,ConfigManager.getLastRefillExternalID(bank),ConfigManager.getBankStr(selectedBankType));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open navigation drawer and leaves the activity only when the drawer
        // is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long now;
        long test2;

        // Records are joined by "#@#" and each holds three ":"-separated fields.
        String savedRecords = ConfigManager.getLastRefillVirtualAccount();

        // 每个returnStr 为： 银行名称：订单号：过期时间。

        pendingTransactionIds = "";
        // Redraws the rows so status changes made before leaving the screen show on return.
        bankAdapter.notifyDataSetChanged();

        test2 = Utils.getCurrentGMTtimestamp2();
        // Current time in milliseconds, the same clock used to build the saved expiry of now plus
        // 900000.
        now = Utils.getCurrentGMTtimestamp();

        // An empty store means no record exists, so no check request is made.
        if (!"".equals(savedRecords)) {
            String[] bankRecord = savedRecords.split("#@#");
            for (int i = 0; i < bankRecord.length; i++) {
                String recordItem = bankRecord[i];
                if (!"".equals(recordItem)) {
                    String[] itemDetail = recordItem.split(":");
                    // Records with fewer than three fields are skipped without removal.
                    if (itemDetail.length > 2) {
                        // 检查时间
                        try {
                            // Example: a record saved at time T expires at T+900000. On a resume
                            // at T+600000 its id is added to the pending list; at T+1000000 it is
                            // removed by its bank name instead. A non-numeric expiry throws and is
                            // caught below.
                            if (now > Long.parseLong(itemDetail[2])) {
                                ConfigManager.remoteAndSaveLastRefillVirtualAccount(itemDetail[0]);
                            } else {

                                // 如果当期时间还没有超过过期时间，那么上传该订单所在的编号
                                pendingTransactionIds += itemDetail[1]+",";

                            }
                        } catch (Exception e) {
                            // A bad record is only logged, and the loop goes on to the next one.
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Sends a request only when at least one record is still live.
            if (!"".equals(pendingTransactionIds)) {
                progressBarOn();
                // Drops the trailing comma, so "a,b," becomes "a,b".
                pendingTransactionIds = pendingTransactionIds.substring(0,pendingTransactionIds.length()-1);
                HashMap<String,String> param = new HashMap<String,String>();
                param.put("account_number",AppConfig.ACCOUNT_NO);
                param.put("transaction_ids",pendingTransactionIds);
                // The reply goes to checkVirtualAccountCallback, which splits
                // pendingTransactionIds again, so the field must not change before the reply
                // arrives.
                WbApiModule.checkVirtualAccount(checkVirtualAccountCallback,param);
            }
        }
        // 先看是否有数据，无数据直接跳过。
        // 切割数据，如果有数据，那么检查对应的时间是否已经过期，如果没有过期，那么将对应的 transaction id 拼成一个请求向服务器进行查询。
        // 切割后的数据 银行code名称，transaction id，过期时间
    }

    /**
     * Handles the batch check. Only a successful HTTP reply whose JSON "status" is 200 is used;
     * its "message" object is keyed by transaction id.
     */
    public Callback checkVirtualAccountCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
            t.printStackTrace();
            progressBarOff();
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The spinner is turned off before parsing, so it clears on every outcome, including
            // errors.
            progressBarOff();
            if (response.isSuccessful()) {
                try {
                    String value = ((ResponseBody) response.body()).string();
                    JSONObject res = new JSONObject(value);
                    int status = res.getInt("status");
                    if (200 == status) {
                        JSONObject message = res.getJSONObject("message");
                        String[] transactionIds = pendingTransactionIds.split(",");
                        boolean hasUpdate = false;
                        if (transactionIds.length > 0) {
                            // Skips all updates once the activity is finishing.
                            if (!currentActivity.isFinishing()) {
                                for (int i = 0; i < transactionIds.length; i++) {
                                    String id = transactionIds[i];
                                    if (message.has(id.trim())) {
                                        // Only the value "1" triggers a row update; any other
                                        // value leaves the row and the stored record untouched.
                                        String isPayed = message.getString(id);
                                        if ("1".equals(isPayed)) {
                                            // The bank type is looked up from local storage by
                                            // transaction id, and every row with that type gets
                                            // status "1".
                                            int typeBank = ConfigManager.getLastBankTypeInLocal(id);
                                            for (int j = 0; j < itemList.size(); j++) {
                                                if (((ItemBean)itemList.get(j)).getType() == typeBank) {
                                                    ((ItemBean)itemList.get(j)).setStatus("1");
                                                }
                                            }
                                            // Called with that bank's string, so the paid record
                                            // is no longer checked on later resumes.
                                            ConfigManager.remoteAndSaveLastRefillVirtualAccount(ConfigManager.getBankStr(typeBank));
                                            hasUpdate = true;
                                        }
                                    }
                                }
                                if (hasUpdate) { // 如果有更新过刷新list。
                                    // The refresh is posted to the UI thread because the adapter
                                    // must change views there.
                                    currentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            bankAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Parse errors are only logged; no dialog is shown.
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Handles the general create request. The body holds a "raw_resp" object, and success means
     * that object has no "error_code".
     */
    public Callback createVirtualAccountCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
            t.printStackTrace();
            progressBarOff();
        }
        @Override
        public void onResponse(Call call, Response response) {
            progressBarOff();
            try {
                if (response.isSuccessful()) {
                    String value = ((ResponseBody) response.body()).string();
                    JSONObject res = new JSONObject(value);
                    JSONObject raw_resp =  res.getJSONObject("raw_resp");
                    if (!raw_resp.has("error_code")) {
                        String externalId = raw_resp.getString("external_id");
                        String accountNumber = raw_resp.getString("account_number");
                                long expiration_date = 0;
                                try {
                                    Date api_expiration_date = dateFormat.parse(raw_resp.getString("expiration_date"));
                                    expiration_date = api_expiration_date.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The saved expiry is local now plus 15*60*1000 = 900000 ms, or 15
                                // minutes; the parsed server expiration_date is not used here.
                                String future_time ="" +  (Utils.getCurrentGMTtimestamp() +  15 * 60 * 1000);
                        // Resets the tapped bank's row status to "".
                        for (int i=0;i<itemList.size();i++) {
                            if (((ItemBean)itemList.get(i)).getType() == selectedBankType) {
                                ((ItemBean)itemList.get(i)).setStatus("");
                            }
                        }
                        // 保存 临时账户到本地。
                        String bankStr = ConfigManager.getBankStr(selectedBankType);
                        // Called with the bank string before the new record is saved, the same
                        // call made after a paid check.
                        ConfigManager.remoteAndSaveLastRefillVirtualAccount(bankStr);
                        // Example record: "<bank>:<externalId>:<T+900000>". This is what onResume
                        // later splits on ":".
                        ConfigManager.saveLastRefillVirtualAccount(bankStr + ":" + externalId + ":" + future_time);
                        // Stored per bank and read on the next tap of that bank through
                        // getLastRefillExternalID, to be sent as transaction_id.
                        ConfigManager.saveLastRefillExternalID(bankStr,externalId);
                        // 跳转后没有地方会销毁该 Activity，当前页面需要在onResume 中更新当前显示的银行列表信息（可用或者不可用）。
                        Intent intent = new Intent();
                        intent.setClass(BankListActivity.this,BankDetailActivity.class);
                        intent.putExtra("banktype",selectedBankType);
                        intent.putExtra("virtual_Account_number",accountNumber);
                        // paymethod defaults to 0 when missing; total_payment is passed on as
                        // received.
                        intent.putExtra("paymethod",getIntent().getIntExtra("paymethod",0));
                        intent.putExtra("total_payment",getIntent().getStringExtra("total_payment"));
                        startActivity(intent);
                    } else {
                        // 根据错误类型去找对应的错误提示。
                        String message = "";
                        if (raw_resp.has("message")) {
                            message = raw_resp.getString("message");
                        }
                        String errorType = raw_resp.getString("error_code");
                        // Upper-cased so a server code in any letter case matches the constants in
                        // showErrorDialog.
                        showApiErrorDialog(BankListActivity.this,errorType.toUpperCase(),message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as bad JSON, missing keys or a null body, shows a generic
                // try-again dialog. A non-successful HTTP reply shows nothing.
                CommonDialog.openSingleDialog(BankListActivity.this,
                        getString(R.string.refill_create_ovo_dialog_title),
                        getString(R.string.err_msg_try_again_new));
            }
        }
    };

    /**
     * Handles the BCA create request. Here "error_code" sits at the top level, and "raw_resp" is a
     * plain string used as the account number.
     */
    public Callback createBcaVirtualAccountCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
            t.printStackTrace();
            progressBarOff();
        }
        @Override
        public void onResponse(Call call, Response response) {
            progressBarOff();
            try {
                if (response.isSuccessful()) {
                    String value = ((ResponseBody) response.body()).string();
                    JSONObject res = new JSONObject(value);
                    String message = "";
                    if (!res.has("error_code")) {
                        for (int i=0;i<itemList.size();i++) {
                            if (((ItemBean)itemList.get(i)).getType() == selectedBankType) {
                                ((ItemBean)itemList.get(i)).setStatus("");
                            }
                        }
                        String virtualAccountNumber = res.getString("raw_resp");
                        String future_time ="" +  (Utils.getCurrentGMTtimestamp() +  15 * 60 * 1000);
                        String bankStr = ConfigManager.getBankStr(selectedBankType);
                        ConfigManager.remoteAndSaveLastRefillVirtualAccount(bankStr);
                        // The record's middle field is empty ("<bank>::<expiry>"), and no external
                        // id is saved on this path.
                        ConfigManager.saveLastRefillVirtualAccount(bankStr + "::" + future_time);
                        Intent intent = new Intent();
                        intent.setClass(BankListActivity.this,BankDetailActivity.class);
                        intent.putExtra("banktype",selectedBankType);
                        intent.putExtra("virtual_Account_number",virtualAccountNumber);
                        intent.putExtra("paymethod",getIntent().getIntExtra("paymethod",0));
                        intent.putExtra("total_payment",getIntent().getStringExtra("total_payment"));
                        startActivity(intent);
                    } else {
                        if (res.has("message")) {
                            message = res.getString("message");
                        }
                        String errorType = res.getString("error_code");
                        showApiErrorDialog(BankListActivity.this,errorType.toUpperCase(),message);

                    }
                }
            } catch (Exception e) {
                // Unlike the general path, exceptions here are only logged and no dialog opens.
                e.printStackTrace();
            }
        }
    };


    /**
     * @param bank	银行
     */
    public final void requestVirtualAccount(String transactionId, final String bank) {
        // Shows the spinner, then asks checkPaymentType which endpoint to use. A non-successful
        // reply only hides the spinner, and no account is requested.
        progressBarOn();
        WbApiModule.checkPaymentType(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                progressBarOff();
            }
            @Override
            public void onResponse(Call call, Response response) {
                progressBarOff();
                try {
                    if (response.isSuccessful()) {
                        String value = ((ResponseBody) response.body()).string();
                        JSONObject res = new JSONObject(value);
                        String status = res.getString("message");
                        // The BCA endpoint is used only when "message" is "1" and bank equals the
                        // refill_v1_flow_bank_1 string; every other case uses the general
                        // endpoint.
                        if (status.equals("1") && bank.equals(getString(R.string.refill_v1_flow_bank_1))) {
                            HashMap<String,String> param = new HashMap<String,String>();
                            param.put("account_number",AppConfig.ACCOUNT_NO);
                            param.put("token",AppConfig.USER_TOKEN);
                            // The BCA request carries no bank_code or transaction_id, only the
                            // account, token and amount.
                            param.put("amount",getIntent().getStringExtra("total_payment"));
                            WbApiModule.createVirtualAccountForBCA(getCreateBcaVirtualAccountCallback(BankListActivity.this),param);
                        } else {
                            HashMap<String,String> param = new HashMap<String,String>();
                            param.put("account_number",AppConfig.ACCOUNT_NO);
                            param.put("token",AppConfig.USER_TOKEN);
                            param.put("bank_code",bank);
                            param.put("amount",getIntent().getStringExtra("total_payment"));
                            // transactionId is the external id passed in from the row tap.
                            param.put("transaction_id",transactionId);
                            WbApiModule.createVirtualAccount(getCreateVirtualAccountCallback(BankListActivity.this),param);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonDialog.openSingleDialog(BankListActivity.this,
                            getString(R.string.refill_create_ovo_dialog_title),
                            getString(R.string.err_msg_try_again_new));
                }
            }
        });
    }
    // 显示错误对话框
    public final void showErrorDialog(String errorType,String message) {
        // Maps each of 13 known error codes to a number from 1 to 13. Example:
        // "BANK_NOT_SUPPORTED_ERROR" gives 4, and the dialog then shows
        // refill_create_ovo_dialog_msg formatted with 4.
        int resultCode = -1;
        if ("API_VALIDATION_ERROR".equals( errorType)){
            resultCode = 1;

        } else if ( "INVALID_JSON_FORMAT".equals(errorType)){
            resultCode = 2;
        } else if ( "VIRTUAL_ACCOUNT_NUMBER_OUTSIDE_RANGE".equals(errorType)){
            resultCode = 3;
        } else if ( "BANK_NOT_SUPPORTED_ERROR".equals(errorType)){
            resultCode = 4;
        } else if ( "EXPIRATION_DATE_NOT_SUPPORTED_ERROR".equals(errorType)){
            resultCode = 5;
        } else if ( "EXPIRATION_DATE_INVALID_ERROR".equals(errorType)){
            resultCode = 6;
        } else if ( "EXPECTED_AMOUNT_REQUIRED_ERROR".equals(errorType)){
            resultCode = 7;
        } else if ( "CLOSED_VA_NOT_SUPPORTED_ERROR".equals(errorType)){
            resultCode = 8;
        } else if ( "DUPLICATE_CALLBACK_VIRTUAL_ACCOUNT_ERROR".equals(errorType)){
            resultCode = 9;
        } else if ( "MINIMUM_EXPECTED_AMOUNT_ERROR".equals(errorType)){
            resultCode = 10;
        } else if ( "MAXIMUM_EXPECTED_AMOUNT_ERROR".equals(errorType)){
            resultCode = 11;
        } else if ( "CALLBACK_VIRTUAL_ACCOUNT_NAME_NOT_ALLOWED_ERROR".equals(errorType)){
            resultCode = 12;
        } else if ( "REQUEST_FORBIDDEN_ERROR".equals(errorType)){
            resultCode = 13;
        }
        // The value stays -1 only when no code matched; the raw code then becomes the title and
        // the server message the body.
        if (resultCode == -1) {
            CommonDialog.openSingleDialog(BankListActivity.this,errorType,message);
        } else {
            CommonDialog.openSingleDialog(BankListActivity.this,
                    getString(R.string.refill_create_ovo_dialog_title),
                    getString(R.string.refill_create_ovo_dialog_msg,resultCode));
        }
    }
    /**
     * Static forwarder so the anonymous callbacks can call the instance method.
     */
    public static void showApiErrorDialog(BankListActivity act, String errorType, String message) {
        act.showErrorDialog(errorType,message);
    }
    /**
     * Returns the same callback instance on every call, so successive BCA requests share it.
     */
    public static Callback getCreateBcaVirtualAccountCallback(BankListActivity act) {
        return act.createBcaVirtualAccountCallback;
    }
    public static Callback getCreateVirtualAccountCallback(BankListActivity act) {
        return act.createVirtualAccountCallback;
    }
    /**
     * Forwards the request to requestVirtualAccount, where externalId is used only on the general
     * endpoint path.
     */
    public static void startVirtualAccountRequest(BankListActivity act, String externalId, String bank) {
        act.requestVirtualAccount(externalId, bank);
    }
}
