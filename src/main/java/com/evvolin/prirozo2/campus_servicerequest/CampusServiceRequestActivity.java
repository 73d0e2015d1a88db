/*
 * Shows a two-step form inside one container. Step one takes a machine id, typed or read from a
 * scanned QR code. Step two takes the problem and contact fields and posts them together with the
 * session's location, user id and token. Both fragments are added once and switched by hide and
 * show, so their entered text survives moving back and forth. The fragments call back into this
 * activity through its two listener interfaces, and after a successful send the activity resets
 * both and returns to step one.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.content.Intent;
import android.os.Bundle;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The campus report of a broken machine in two steps: the machine (typed or scanned), then the
 * problem and the contact, which are sent to the server.
 */
public class CampusServiceRequestActivity extends BaseActivityV8
        implements CampusServiceRequest1Fragment.CampusFragment1InteractionListener,
        CampusServiceRequest2Fragment.CampusFragment2InteractionListener {
    /**
     * Public so other code can reach them; both live for the whole activity.
     */
    public CampusServiceRequest1Fragment fragment1;
    public CampusServiceRequest2Fragment fragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_campus_service_request);
        mTitle.setText(getString(R.string.misc_service_request));
        mMenuBtn.setImageResource(R.mipmap.icon_home);
        titleView.setLeftIconClick(homeClickListener);
        // Both fragments are created before any transaction so their listeners can be set first.
        fragment1 = CampusServiceRequest1Fragment.newInstance("", "");
        fragment2 = CampusServiceRequest2Fragment.newInstance("", "");
        fragment1.setItemOnClickInterface(this);
        fragment2.setSubClickListenet(this);
        // commitNow adds both at once, so both fragments are attached before any callback or
        // onBackPressed can use them; fragment2 starts hidden.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.campus_container, fragment1)
                .add(R.id.campus_container, fragment2)
                .hide(fragment2)
                .commitNow();
    }

    @Override
    public void onClickfragmentOneNext(String machineId) {
        // The id is handed over before step two is shown, so its view already has the machine when
        // it appears.
        fragment2.setMachineId(machineId);
        getSupportFragmentManager().beginTransaction().hide(fragment1).show(fragment2).commitNow();
    }

    @Override
    public void onClickscanQRCode() {
        // The scan result comes back through onActivityResult.
        new IntentIntegrator(this).setOrientationLocked(false).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult answers null for results that are not the scanner's, and those go on
        // to super. A cancelled scan gives a result with null contents, which leaves the field as
        // it was.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // The scanned text, trimmed of surrounding spaces, goes straight into step one's
                // field.
                fragment1.campus_fr1_edt.setText(result.getContents().trim());
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickfragmentSub(String emailstr, String namestr, String phonestr, String commentstr,
                                   String machine_id, String mproblem) {
        // uln carries the location code, and user_id and token come from the session in AppConfig,
        // so a signed-out session sends empty strings.
        Map<String, String> params = new HashMap<>();
        params.put("uln", AppConfig.LOCATION_CODE);
        params.put("machine_id", machine_id);
        params.put("problem", mproblem);
        params.put("email", emailstr);
        params.put("name", namestr);
        params.put("phone", phonestr);
        params.put("comment", commentstr);
        params.put("user_id", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        // Every path of the callback turns the progress bar off again.
        progressBarOn();
        WbApiModule.sendServiceRequest(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBarOff();
                // Success means only an HTTP 2xx status; the body is not read.
                if (response.isSuccessful()) {
                    CommonDialog.openSingleDialog(CampusServiceRequestActivity.this, "",
                            getString(R.string.misc_service_request_sent), (d, which) -> {
                                fragment1.setIfempty(true);
                                fragment2.setClearOnNextShow(true);
                                getSupportFragmentManager().beginTransaction().hide(fragment2).show(fragment1).commitNow();
                            });
                } else {
                    // A non-2xx answer shows the generic try-again message.
                    CommonDialog.openSingleDialog(CampusServiceRequestActivity.this,
                            getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure gets a message of its own, distinct from the non-2xx case.
                progressBarOff();
                CommonDialog.openSingleDialog(CampusServiceRequestActivity.this,
                        getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From step two, back returns to step one without losing what was typed. From step one it
        // does what the home icon does, passing a null view.
        if (fragment2.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(fragment2).show(fragment1).commitNow();
        } else {
            homeClickListener.onClick(null);
        }
    }
}
