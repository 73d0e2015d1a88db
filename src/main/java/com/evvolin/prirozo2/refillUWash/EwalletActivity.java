/*
 * Lets the user pick one of four e-wallet payment methods from a list and asks the server to
 * create a payment for the amount passed in the "total_payment" intent extra. Three methods get a
 * checkout URL back, which is handed to EwalletDetailActivity. createOvoEWallet gets no URL;
 * instead ovoCallback stores a reference id and a poll deadline through ConfigManager, and
 * checkEWalletAccount later asks the server about it. That stored value is state shared by the
 * click handler, onResume and the callbacks: empty means nothing is pending, OVO_TIMEOUT_ERROR
 * means a create was sent but no reference was stored, and "id:millis" means a reference to check
 * after that time. Every network reply arrives in a Retrofit Callback that hides the progress bar
 * or shows a CommonDialog.
 */
package com.evvolin.prirozo2.refillUWash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EwalletActivity extends BaseActivity {
    public TextView subTitle;
    public ListView listView;
    public BankAdapter bankAdapter;
    /**
     * Marker stored as the pending external id while a createOvoEWallet request is out or has
     * failed; the click handler and onResume compare it by equals and then check with an empty
     * reference instead of a parsed one.
     */
    public static String OVO_TIMEOUT_ERROR = "ovo_timeout_error";
    /**
     * Scheme-and-host part of AppConfig.WASHBOARD_URL, built once in onCreate and used as the
     * prefix of every redirect_url; it stays empty when the URL does not split into at least three
     * colon-separated parts.
     */
    public String hostStrPre = "";
    /**
     * Created during construction, so it runs on the main thread; it only posts the delayed
     * account checks from onResume and ovoCallback, and its handleMessage adds nothing to the
     * default.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Kept so the delayed runnables can ask isFinishing both when they are posted and when they
     * finally run.
     */
    public Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.activity_refillv1_band);
        mTitle.setText(getString(R.string.refill_activity_1));

        subTitle = findViewById(R.id.tv_sub_title);
        subTitle.setText(getString(R.string.refill_v1_flow_paymethod_ewallet)+":");

        activity = this;

        // The row position alone decides which create method runs in the switch below, so the
        // order of these four entries must match the cases 0 to 3.
        List<ItemBean> itemBeanList = new ArrayList<ItemBean>();
        itemBeanList.add(new ItemBean(30));
        itemBeanList.add(new ItemBean(31));
        itemBeanList.add(new ItemBean(32));
        itemBeanList.add(new ItemBean(33));
        bankAdapter = new BankAdapter(this, itemBeanList);
        listView = (ListView) findViewById(R.id.refill_number_list_view);
        listView.setAdapter(bankAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position){
                    case 0:
                        // Position 0 first reads the pending state so that a second tap does not
                        // start a new payment while one is still waiting.
                        String external_id = ConfigManager.getLastRefillExternalID("OVO");
                        if (!"".equals(external_id)){
                            // The earlier create never stored a reference, so the check runs with
                            // an empty one; needErrorTip true makes a successful check go on to
                            // createOvoEWallet and a failed one show a dialog.
                            if (OVO_TIMEOUT_ERROR.equals(external_id)){
                                checkEWalletAccount("", true);
                            }else {
                                // Example: a stored "ref1:90000" splits into ["ref1", "90000"]; a
                                // value with no colon gives one part and the tap then does
                                // nothing.
                                String[] strArr = external_id.split(":");
                                if (strArr.length > 1){
                                    try{
                                        long pollTime = Long.parseLong(strArr[1]);
                                        // While the deadline is still ahead, only a wait dialog is
                                        // shown and no request is sent.
                                        if (pollTime > System.currentTimeMillis()){
                                            CommonDialog.openSingleDialog(EwalletActivity.this, "", getString(R.string.refill_ewallet_ovo_30s));
                                        }else {
                                            checkEWalletAccount(strArr[0], true);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }else {
                            // Nothing pending, so a fresh payment is created.
                            createOvoEWallet();
                        }

                        break;
                    case 1:
                        createDanaEWallet();
                        break;
                    case 2:
                        createLinkAjaEWallet();
                        break;
                    case 3:
                        createShopeePayEWallet();
                        break;
                    default:

                        break;
                }


            }
        });

        if (!"".equals(AppConfig.WASHBOARD_URL)){
            String[] arr = AppConfig.WASHBOARD_URL.split(":");

            if (arr.length > 2){
                StringBuffer sb = new StringBuffer(hostStrPre);
                sb.append(arr[0]).append(":").append(arr[1]);
                hostStrPre = sb.toString();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen resumes any pending check quietly: needErrorTip false means
        // no failure dialog and no new create after a successful reply.
        String external_id = ConfigManager.getLastRefillExternalID("OVO");
        if (!"".equals(external_id)){
            if (OVO_TIMEOUT_ERROR.equals(external_id)){
                checkEWalletAccount("", false);
            }else {
                String[] strArr = external_id.split(":");
                if (strArr.length > 1){
                    try{
                        long pollTime = Long.parseLong(strArr[1]);
                        long nowTime = System.currentTimeMillis();
                        // Example: deadline 60000 and now 45000 give a delay of 15000 ms before
                        // the check; a deadline already passed is checked at once.
                        if (pollTime > nowTime){
                            long delay = pollTime - nowTime;
                            // isFinishing is tested again inside the runnable because the screen
                            // may start closing during the delay.
                            if (!activity.isFinishing()){
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!activity.isFinishing()){
                                            checkEWalletAccount(strArr[0], false);
                                        }
                                    }
                                }, delay);
                            }
                        }else {
                            checkEWalletAccount(strArr[0], false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the navigation drawer first when it is open and leaves the screen only on a
        // later press.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Sends the account number, token, wallet type and reference id. Any reply, whatever its
     * status or body, clears the pending state; with needErrorTip it then creates a new payment,
     * otherwise it only hides the progress bar. On a network failure the stored state stays as it
     * was, so the next tap or resume tries again, and a dialog appears only with needErrorTip.
     */
    public final void checkEWalletAccount(String external_id, boolean needErrorTip){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("account_number", AppConfig.ACCOUNT_NO);
        paramsMap.put("token", AppConfig.USER_TOKEN);
        paramsMap.put("ewallet_type", "OVO");
        paramsMap.put("reference_id", external_id);

        WbApiModule.checkEWalleetAccount(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                if (needErrorTip){
                    CommonDialog.openSingleDialog(EwalletActivity.this, getString(R.string.ovo_wait_failed_title), getString(R.string.ovo_wait_failed_msg));
                }
                progressBarOff();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Clearing comes first, so createOvoEWallet starts from the empty state before
                    // writing its own marker.
                    ConfigManager.saveLastRefillExternalID("OVO", "");
                    if (needErrorTip){
                        createOvoEWallet();
                    }else {
                        progressBarOff();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, paramsMap);
    }

    /**
     * The three checkout-based creates differ only in ewallet_type and callback. Each shows the
     * progress bar, normalises the phone with formatPhone, passes the "total_payment" extra
     * through unchanged and builds redirect_url from hostStrPre.
     */
    public final void createDanaEWallet(){
        progressBarOn();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("account_number", AppConfig.ACCOUNT_NO);
        paramsMap.put("token", AppConfig.USER_TOKEN);
        paramsMap.put("ewallet_type", "DANA");
        paramsMap.put("phone", formatPhone(AppConfig.USER_PHONE));
        paramsMap.put("amount", getIntent().getStringExtra("total_payment"));
        paramsMap.put("redirect_url", hostStrPre+"/xendit_handler/back_home");
        WbApiModule.createEWalleetAccount(danaCallback, paramsMap);
    }

    /**
     * Same request as createDanaEWallet with a different ewallet_type, answered by
     * linkAjaCallback.
     */
    public final void createLinkAjaEWallet(){
        progressBarOn();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("account_number", AppConfig.ACCOUNT_NO);
        paramsMap.put("token", AppConfig.USER_TOKEN);
        paramsMap.put("ewallet_type", "LINKAJA");
        paramsMap.put("phone", formatPhone(AppConfig.USER_PHONE));
        paramsMap.put("amount", getIntent().getStringExtra("total_payment"));
        paramsMap.put("redirect_url", hostStrPre+"/xendit_handler/back_home");
        WbApiModule.createEWalleetAccount(linkAjaCallback, paramsMap);
    }

    /**
     * Same request as createDanaEWallet with a different ewallet_type, answered by
     * shopeePayCallback.
     */
    public final void createShopeePayEWallet(){
        progressBarOn();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("account_number", AppConfig.ACCOUNT_NO);
        paramsMap.put("token", AppConfig.USER_TOKEN);
        paramsMap.put("ewallet_type", "SHOPEEPAY");
        paramsMap.put("phone", formatPhone(AppConfig.USER_PHONE));
        paramsMap.put("amount", getIntent().getStringExtra("total_payment"));
        paramsMap.put("redirect_url", hostStrPre+"/xendit_handler/back_home");
        WbApiModule.createEWalleetAccount(shopeePayCallback, paramsMap);
    }

    /**
     * The marker is saved before the request goes out, so if the call fails or the screen closes
     * before a reference arrives, a later tap or resume checks with an empty reference instead of
     * creating a second payment. This request carries no redirect_url, and the wait dialog opens
     * as soon as the request call returns.
     */
    public final void createOvoEWallet(){
        progressBarOn();
        if (isNetworkAvailable()){
            ConfigManager.saveLastRefillExternalID("OVO", OVO_TIMEOUT_ERROR);
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("account_number", AppConfig.ACCOUNT_NO);
            paramsMap.put("token", AppConfig.USER_TOKEN);
            paramsMap.put("ewallet_type", "OVO");
            paramsMap.put("phone", formatPhone(AppConfig.USER_PHONE));
            paramsMap.put("amount", getIntent().getStringExtra("total_payment"));
            WbApiModule.createEWalleetAccount(ovoCallback, paramsMap);

            CommonDialog.openSingleDialogOVO(this, getString(R.string.ovo_wait_title), getString(R.string.ovo_wait_msg));
        }else {
            CommonDialog.openSingleDialog(this, getString(R.string.ovo_wait_failed_title), getString(R.string.ovo_wait_failed_msg));
        }

    }

    /**
     * Hides the progress bar on every reply before anything else. A non-2xx status is ignored
     * after that; otherwise the body must be JSON with a "raw_resp" object, and any missing key or
     * parse error is only printed.
     */
    public Callback danaCallback = new Callback() {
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
                    String result = ((ResponseBody)response.body()).string();
                    JSONObject resJsonObj = new JSONObject(result);
                    JSONObject rawJsonObj = resJsonObj.getJSONObject("raw_resp");
                    // The presence of "error_code" decides the branch, but the message shown is
                    // built from "failure_code", or from "error_code" when that is absent.
                    if (!rawJsonObj.has("error_code")){
                        // Success path: the mobile web checkout URL is handed to
                        // EwalletDetailActivity, which takes over the payment.
                        JSONObject payActionObj = rawJsonObj.getJSONObject("actions");
                        String web_checkout_url = payActionObj.getString("mobile_web_checkout_url");
                        Intent intent = new Intent(EwalletActivity.this, EwalletDetailActivity.class);
                        intent.putExtra("checkout_url", web_checkout_url);
                        startActivity(intent);
                    }else {
                        String failure_code = rawJsonObj.optString("failure_code", rawJsonObj.getString("error_code"));
                        String message = "";
                        if (rawJsonObj.has("message")){
                            message = rawJsonObj.getString("message");
                        }

                        // Uppercasing lets showCheckoutFailure match its fixed upper-case codes;
                        // message is empty when the server sends none.
                        showCheckoutFailure(failure_code.toUpperCase(), message);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Handles replies the same way as danaCallback, reading the same web checkout URL.
     */
    public Callback linkAjaCallback = new Callback() {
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
                    String result = ((ResponseBody)response.body()).string();
                    JSONObject resJsonObj = new JSONObject(result);
                    JSONObject rawJsonObj = resJsonObj.getJSONObject("raw_resp");
                    if (!rawJsonObj.has("error_code")){
                        JSONObject payActionObj = rawJsonObj.getJSONObject("actions");
                        String web_checkout_url = payActionObj.getString("mobile_web_checkout_url");
                        Intent intent = new Intent(EwalletActivity.this, EwalletDetailActivity.class);
                        intent.putExtra("checkout_url", web_checkout_url);
                        startActivity(intent);
                    }else {
                        String failure_code = rawJsonObj.optString("failure_code", rawJsonObj.getString("error_code"));
                        String message = "";
                        if (rawJsonObj.has("message")){
                            message = rawJsonObj.getString("message");
                        }

                        showCheckoutFailure(failure_code.toUpperCase(), message);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Same handling as danaCallback except that it reads the deeplink checkout URL instead of the
     * web one.
     */
    public Callback shopeePayCallback = new Callback() {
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
                    String result = ((ResponseBody)response.body()).string();
                    JSONObject resJsonObj = new JSONObject(result);
                    JSONObject rawJsonObj = resJsonObj.getJSONObject("raw_resp");
                    if (!rawJsonObj.has("error_code")){
                        JSONObject payActionObj = rawJsonObj.getJSONObject("actions");
                        // The deeplink URL still goes out under the "checkout_url" extra, so
                        // EwalletDetailActivity receives both kinds of URL the same way.
                        String web_checkout_url = payActionObj.getString("mobile_deeplink_checkout_url");
                        Intent intent = new Intent(EwalletActivity.this, EwalletDetailActivity.class);
                        intent.putExtra("checkout_url", web_checkout_url);
                        startActivity(intent);
                    }else {
                        String failure_code = rawJsonObj.optString("failure_code", rawJsonObj.getString("error_code"));
                        String message = "";
                        if (rawJsonObj.has("message")){
                            message = rawJsonObj.getString("message");
                        }

                        showCheckoutFailure(failure_code.toUpperCase(), message);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Unlike the other callbacks, a success here opens no checkout; it stores a reference and
     * schedules a status check.
     */
    public Callback ovoCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
            t.printStackTrace();
            if (t.getMessage() != null && "timeout".equals(t.getMessage().trim().toLowerCase())){

            }

            // Every failure, a timeout included, leaves the marker stored, so the next check runs
            // with an empty reference.
            ConfigManager.saveLastRefillExternalID("OVO", OVO_TIMEOUT_ERROR);
            CommonDialog.openSingleDialog(EwalletActivity.this, getString(R.string.ovo_wait_failed_title), getString(R.string.ovo_wait_failed_msg));
            progressBarOff();
        }

        @Override
        public void onResponse(Call call, Response response) {
            // A non-2xx reply hides the progress bar but leaves the marker saved by
            // createOvoEWallet in place.
            progressBarOff();
            try {
                if (response.isSuccessful()) {
                    String result = ((ResponseBody)response.body()).string();
                    JSONObject resJsonObj = new JSONObject(result);
                    JSONObject rawJsonObj = resJsonObj.getJSONObject("raw_resp");
                    if (!rawJsonObj.has("error_code")){
                        CommonDialog.openSingleDialog(EwalletActivity.this, getString(R.string.ovo_wait_title), getString(R.string.refill_ewallet_ovo_success_title));
                        String external_id = rawJsonObj.getString("reference_id");
                        // Example: 5 * 1000 + 50000 = 55000 ms; if now is 1000, pollTime is 56000
                        // and "ref:56000" is stored.
                        long delay = (5 * 1000) + 50000l;
                        long pollTime = System.currentTimeMillis() + delay;
                        // Saved before scheduling, so if this screen closes first, the next tap or
                        // resume still honours the same deadline.
                        ConfigManager.saveLastRefillExternalID("OVO", external_id+":"+pollTime);
                        if (!activity.isFinishing()){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!activity.isFinishing()){
                                        checkEWalletAccount(external_id, false);
                                    }
                                }
                            }, delay);
                        }

                    }else {
                        // Only error_code is read here; the failure_code fallback used by the
                        // checkout callbacks does not apply.
                        String failure_code = rawJsonObj.getString("error_code");
                        String message = "";
                        if (rawJsonObj.has("message")){
                            message = rawJsonObj.getString("message");
                        }

                        showOvoError(failure_code.toUpperCase(), message);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Prepends "+62" unless the first three characters already are "+62", so "0812" becomes
     * "+620812". The phone must have at least three characters, or substring throws.
     */
    public final String formatPhone(String phone){
        String prefix = phone.substring(0, 3);
        if (!"+62".equals(prefix)){
            phone = "+62" + phone;
        }
        return phone;
    }

    /**
     * Four known codes become a number placed into one generic dialog message; any other code is
     * shown as the dialog title with errorTitle, the server message, as the body.
     */
    public final void showCheckoutFailure(String failureCode, String errorTitle){
        int errorNo = 0;
        if (failureCode.equals("GENERATE_CHECKOUT_TOKEN_ERROR")) {
            // Failed generating checkout token
            errorNo = 16;
        } else if (failureCode.equals("API_VALIDATION_ERROR")) {
            // Validation Error
            errorNo = 17;
        } else if (failureCode.equals("DUPLICATE_PAYMENT")) {
            // Duplicate Payment
            errorNo = 18;
        } else if (failureCode.equals("REQUEST_FORBIDDEN_ERROR")) {
            // Request Forbidden
            errorNo = 19;
        } else {
            CommonDialog.openSingleDialog(this, failureCode, errorTitle);
            return;
        }

        // Only the four mapped codes reach this point, each with its own errorNo.
        CommonDialog.openSingleDialog(this, getString(R.string.refill_create_ovo_dialog_title), getString(R.string.refill_create_ovo_dialog_msg, errorNo));

    }

    /**
     * Most known codes open their own dialog and return at once. Only the first two codes and
     * EXTERNAL_ERROR fill errorMsg and fall through to the untitled dialog at the end. Unknown
     * codes show the code as title and the server message as body.
     */
    public final void showOvoError(String failureCode, String errorTitle){
        int errorNo = 0;
        String errorMsg = "";
        if (failureCode.equals("USER_DID_NOT_AUTHORIZE_THE_PAYMENT")) {
            // User did not authorize the payment
            errorMsg = getString(R.string.refill_ovo_error_1);
        } else if (failureCode.equals("USER_DECLINED_THE_TRANSACTION")) {
            // User declined the transaction
            errorMsg = getString(R.string.refill_ovo_error_2);
        } else if (failureCode.equals("PHONE_NUMBER_NOT_REGISTERED")) {
            // Phone Number Not Registered
            errorMsg = getString(R.string.refill_ovo_error_3_2);
            CommonDialog.openSingleDialog(this, getString(R.string.refill_ovo_error_3_1), errorMsg);
            return;
        } else if (failureCode.equals("EXTERNAL_ERROR")) {
            // External Error
            errorMsg = getString(R.string.refill_ovo_error_4);
        } else if (failureCode.equals("SENDING_TRANSACTION_ERROR")) {
            // Sending Transaction Error
            CommonDialog.openSingleDialog(this, getString(R.string.refill_ovo_error_5_1), getString(R.string.refill_ovo_error_5_2));
            return;
        } else if (failureCode.equals("EWALLET_APP_UNREACHABLE")) {
            // OVO App Unreachable
            CommonDialog.openSingleDialog(this, getString(R.string.refill_ovo_error_6_1), getString(R.string.refill_ovo_error_6_2));
            return;
        } else if (failureCode.equals("DUPLICATE_PAYMENT")) {
            // Duplicate Payment
            errorNo = 14;
            // The two numbered cases reuse the generic create-error dialog that
            // showCheckoutFailure uses, with their own numbers.
            CommonDialog.openSingleDialog(this, getString(R.string.refill_create_ovo_dialog_title), getString(R.string.refill_create_ovo_dialog_msg, errorNo));
            return;
        } else if (failureCode.equals("REQUEST_FORBIDDEN_ERROR")) {
            // Request Forbidden
            errorNo = 15;
            CommonDialog.openSingleDialog(this, getString(R.string.refill_create_ovo_dialog_title), getString(R.string.refill_create_ovo_dialog_msg, errorNo));
            return;
        } else {
            CommonDialog.openSingleDialog(this, failureCode, errorTitle);
            return;
        }
        // Reached only for USER_DID_NOT_AUTHORIZE_THE_PAYMENT, USER_DECLINED_THE_TRANSACTION and
        // EXTERNAL_ERROR, shown with an empty title.
        CommonDialog.openSingleDialog(this, "", errorMsg);
    }
}
