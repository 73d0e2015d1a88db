/*
 * Builds request parameters from AppConfig settings, RoomStatus values and raw device packets,
 * then sends them through WbApiModule with Retrofit callbacks. Results come back in several ways:
 * Handler message 288 on deduction failures, MachineOfflineCallBack methods, a LiveDataBus
 * progress flag, and state stored in ConfigManager. Reader reporting runs as a chain:
 * getMachineType calls getUploadToken, which saves the token in AppConfig and then starts the
 * reader data and transaction uploads. The GE list in ConfigManager is shared by both
 * abnormal-upload methods and is cleared only after the server confirms receipt.
 */
package com.evvolin.prirozo2.helpers;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.evvolin.prirozo2.api.RemoteDataRepository;
import com.evvolin.prirozo2.bus.LiveDataBus;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.BaseResponse;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MainHelper {

    public final String appAesKey = AppConfig.APP_AES_KEY;
    public final RemoteDataRepository remoteDataRepository = RemoteDataRepository.getInstance();

    /**
     * Asks the server to check the OVO e-wallet account for this external id. Whether the call
     * succeeds or fails, the main progress bar is hidden through the "PROGRESSBAR_STATUS_MAIN" bus
     * key.
     */
    public void checkOvoEwallet(String external_id) {
        Map<String, String> mapCheckAccount = new HashMap<>();
        mapCheckAccount.put("account_number", AppConfig.ACCOUNT_NO);
        mapCheckAccount.put("token", AppConfig.USER_TOKEN);
        mapCheckAccount.put("ewallet_type", "OVO");
        mapCheckAccount.put("external_id", external_id);
        WbApiModule.checkEWalleetAccount(new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                e.printStackTrace();
                LiveDataBus.INSTANCE.with("PROGRESSBAR_STATUS_MAIN", Boolean.class).postValue(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LiveDataBus.INSTANCE.with("PROGRESSBAR_STATUS_MAIN", Boolean.class).postValue(false);
                // If the body has no "raw_resp" object, getJSONObject throws, and the catch skips
                // clearing the saved OVO refill id. A null body still reaches the clear.
                try {
                    ResponseBody body = (ResponseBody) response.body();
                    String body_string;
                    if (body != null) {
                        body_string = body.string();
                        JSONObject jsonObject = new JSONObject(body_string);
                        JSONObject raw_resp = jsonObject.getJSONObject("raw_resp");

                        raw_resp.has("error_code");
                    }

                    ConfigManager.saveLastRefillExternalID("OVO", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mapCheckAccount);
    }

    /**
     * Sends an encrypted deduction request. Every early exit and the network failure path send
     * message 288 to mHandler. A server response goes only to callBack.onResponse. The pay value
     * must be a decimal integer string, because parseInt further down throws otherwise and nothing
     * here catches it.
     */
    public void deductMoney(String pay, Context context, Handler mHandler, String main_id, String bluetooth, String supplement_trans_id, MachineOfflineCallBack callBack) {
        if (Utils.isNetworkAvailable(context)) {
            // An empty locally stored public key stops the deduction before any request is built.
            if (ConfigManager.getLocalPublicKey().length() <= 0) {
                mHandler.sendEmptyMessage(288);
                return;
            }
            // 余额不足
            boolean balanceEn = Utils.ChangeBalanceEn(pay, TextUtils.isEmpty(main_id));
            // The balance check gets the amount and whether this is the main account, meaning
            // main_id is empty. A false result asks the UI to offer a refill.
            if (!balanceEn) {
                callBack.onUIDialogRefillAccount();
                mHandler.sendEmptyMessage(288);
                return;
            }

            Map<String, Object> machineCouponMap = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(main_id)) {
                sb = new StringBuilder(AppConfig.USER_ID);
            } else {
                machineCouponMap.put("main_id", main_id);
            }
            while (sb.length() < 12) {
                sb.insert(0, "0");
            }
            Calendar c = Calendar.getInstance();
            //设置日期个时间的显示格式
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = sdf1.format(c.getTime());
            SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
            // A 14-digit timestamp. Two digits of 0 to 8 are appended to it, so random_number is
            // 16 characters long.
            String format_random_number = sd.format(c.getTime());
            //随机数
            SecureRandom random = new SecureRandom();
            int ran1 = random.nextInt(9);
            int ran2 = random.nextInt(9);
            //随机数字符串拼接
            String random_number = format_random_number + ran1 + ran2;
            machineCouponMap.put("account_number", AppConfig.USER_ID);
            machineCouponMap.put("amount", Integer.parseInt(pay));
            machineCouponMap.put("app_trans_datetime", format);
            machineCouponMap.put("uln", AppConfig.LOCATION_CODE);
            machineCouponMap.put("bluetooth", bluetooth);
            machineCouponMap.put("random_number", random_number);
            // 0 marks the main account and 1 marks a sub-account. This matches whether main_id was
            // given.
            machineCouponMap.put("sign_sub_account", TextUtils.isEmpty(main_id) ? 0 : 1);
            // A card number is sent only when the wallet setting is not "1". The setting itself
            // always goes out as trans_type.
            if(!"1".equals(AppConfig.APP_SETTING_WALLET)){
                machineCouponMap.put("card_number", AppConfig.APP_SETTING_CARDNUM);
            }
            machineCouponMap.put("trans_type", AppConfig.APP_SETTING_WALLET);
            machineCouponMap.put("supplement_trans_id", supplement_trans_id);

            String aesEncrypt_before = JSON.toJSONString(machineCouponMap);
            // The encrypted string is split in two. The last 24 characters become randomNumber and
            // go inside the RSA payload. The rest is sent as encryption_data, so the string must
            // be at least 24 characters long.
            String encryString = Encrypt.encryString(aesEncrypt_before);
            String encryptionData = encryString.substring(0, encryString.length() - 24);
            String randomNumber = encryString.substring(encryString.length() - 24);
            String trans_conditions = "";
            // Rsa加密  trans_conditions
            String encodePubKey = new String(Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP));
            encodePubKey = encodePubKey.replaceAll("(\r\n|\r|\n|\n\r)", "");
            encodePubKey = encodePubKey.substring(26, encodePubKey.length() - 24);
            // The plain payload is "FF", then the current epoch seconds, then the 24-character
            // tail split off above.
            String transStr = "FF" + System.currentTimeMillis() / 1000 + randomNumber;
            // An RSA failure is reported to the callback and ends the deduction without sending
            // anything.
            try {
                trans_conditions = Encrypt.RsaEncrypt(transStr, encodePubKey);
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onRsaEncryptExpection();
                mHandler.sendEmptyMessage(288);
                return;
            }
            Map<String, String> machineOfflineMap = new HashMap<>();
            machineOfflineMap.put("user_id", AppConfig.USER_ID);
            machineOfflineMap.put("encryption_data", encryptionData);
            machineOfflineMap.put("trans_conditions", trans_conditions);
            if (!TextUtils.isEmpty(main_id)) {
                machineOfflineMap.put("main_id", main_id);
            }
            machineOfflineMap.put("token", AppConfig.USER_TOKEN);

            WbApiModule.machineOffline(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    callBack.onResponse(response);
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    mHandler.sendEmptyMessage(288);
                }
            }, machineOfflineMap);

        } else {
            mHandler.sendEmptyMessage(288);
        }
    }

    /**
     * Starts the reader-reporting chain. The token fetch and both uploads run only when the server
     * answers status 200 with a machine_type other than 2. device_type is "1" for a dryer and "0"
     * otherwise.
     */
    public void getMachineType(RoomStatus roomStatus, String supplement_trans_id, int offlinePay) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig.USER_TOKEN);
        params.put("uln", roomStatus.getUln());
        params.put("room_id", roomStatus.getRoomId());
        params.put("label_id", roomStatus.getLabelId());
        params.put("device_type", roomStatus.isDryer() ? "1" : "0");

        WbApiModule.getMachineType(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null && ((UploadReaderInfo) response.body()).getStatus() == 200) {
                    if (((UploadReaderInfo) response.body()).getMachine_type() != 2) {
                        // 从服务器获取uploadReader需要的token，然后上传读卡器数据
                        getUploadToken(roomStatus, supplement_trans_id, offlinePay);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        }, params);
    }

    /**
     * Stores the fetched token in the static AppConfig.UPLOADREADER_TOKEN before starting the two
     * uploads. The uploads are started only when status_code is 200.
     */
    public void getUploadToken(RoomStatus status, String supplement_Trans_id, int offlinePay) {
        WbApiModule.getCurrentToken(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null && ((UploadReaderInfo) response.body()).getStatus_code() == 200) {
                    AppConfig.UPLOADREADER_TOKEN = ((UploadReaderInfo) response.body()).getToken();
                    uploadReaderData(status);
                    uploadReaderTransaction(status, supplement_Trans_id, offlinePay);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * Sends the middle of a coin-collection packet as hex. The packet loses its first 3 and last 2
     * bytes, then 2 more leading bytes, so the bytes from index 5 to length minus 3 are kept. For
     * example, a 12-byte packet keeps indexes 5 to 9 and sends 10 hex characters. A packet shorter
     * than 7 bytes makes the array size negative and throws.
     */
    public void sendCoinCollectResult(byte[] receiveData) {
        byte[] bytesFiltered = new byte[receiveData.length - 5];
        System.arraycopy(receiveData, 3, bytesFiltered, 0, bytesFiltered.length);

        byte[] temp = new byte[bytesFiltered.length - 2];
        System.arraycopy(bytesFiltered, 2, temp, 0, temp.length);
        String result = ByteUtils.byteArrayToHexString(temp);
        WbApiModule.doCoinCollection(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        }, result);
    }

    public void uploadReaderData(RoomStatus roomStatus) {
        Map params = new HashMap<>();
        params.put("vendor_id", AppConfig.VENDOR_ID);
        params.put("serial_number", roomStatus.getSerialNumber());
        // A missing version, or one shorter than 4 characters, returns before any request is sent.
        // The two parameters already added are simply discarded.
        if (roomStatus.getVersion() == null) {
            return;
        }
        if (roomStatus.getVersion().length() < 4) {
            return;
        }
        // Splits the firmware string as first character, next two, then the rest. For example,
        // "1023" becomes "1.02.3" and "10234" becomes "1.02.34".
        String version = roomStatus.getVersion().charAt(0) + "." + roomStatus.getVersion().substring(1, 3) + "." + roomStatus.getVersion().substring(3);
        params.put("firmware", version);
        params.put("uln", roomStatus.getUln());
        params.put("device_type", roomStatus.isDryer() ? "1" : "0");
        params.put("room_number", roomStatus.getRoomId());
        params.put("machine_number", roomStatus.getLabelId());
        params.put("machine_id", roomStatus.getMachineId());
        // A null or empty manufacturer or machine type is sent as an empty string.
        params.put("machine_manufacturer", TextUtils.isEmpty(roomStatus.getMachine_manufacturer()) ? "" : roomStatus.getMachine_manufacturer());
        params.put("machine_type", TextUtils.isEmpty(roomStatus.getMachine_type()) ? "" : roomStatus.getMachine_type());


        WbApiModule.uploadReaderData(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }

        }, params);

    }

    /**
     * Reports one reader transaction. The price sent is offlinePay as a string, and the timestamp
     * is in epoch seconds.
     */
    public void uploadReaderTransaction(RoomStatus roomStatus, String supplement_trans_id, int offlinePay) {
        Map<String, String> params = new HashMap<>();
        // When a supplement transaction id is given, it replaces the user id in the user_id field.
        params.put("user_id", TextUtils.isEmpty(supplement_trans_id) ? AppConfig.USER_ID : supplement_trans_id);
        params.put("serial_number", roomStatus.getSerialNumber());
        params.put("vendor_id", AppConfig.VENDOR_ID);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("uln", roomStatus.getUln());
        params.put("device_type", roomStatus.isDryer() ? "1" : "0");
        params.put("room_number", roomStatus.getRoomId());
        params.put("machine_number", roomStatus.getLabelId());
        params.put("vendor_price", String.valueOf(offlinePay));


        WbApiModule.uploadReaderTrandsation(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        }, params);


    }

    /**
     * Saves the device information carried in a packet, then uploads every stored GE entry. The
     * packet loses its first 14 and last 2 bytes. For example, a 20-byte packet keeps bytes 14 to
     * 17, which is 8 hex characters. A 16-byte packet leaves nothing, so nothing is saved. A
     * packet shorter than 16 bytes throws.
     */
    public void uploadVCAbnormal(byte[] packetByte, Context context) {
        Timber.tag("lance_GETEST").d("packetByte: %s   size:%s", ByteUtils.byteArrayToHexString(packetByte), packetByte.length);

        byte[] deviceInformationBytes = new byte[packetByte.length - 16];
        System.arraycopy(packetByte, 14, deviceInformationBytes, 0, packetByte.length - 16);
        String deviceInformation = ByteUtils.byteArrayToHexString(deviceInformationBytes);
        Timber.tag("lance_GETEST").d("deviceInformation: %s   size:%s", deviceInformation, deviceInformationBytes.length);

        if (!TextUtils.isEmpty(deviceInformation)) {
            ConfigManager.saveGE(deviceInformation);
        }


        // The entry is saved before the network check, so a packet received offline stays in the
        // list until a later upload succeeds.
        if (!Utils.isNetworkAvailable(context)) {
            return;
        }
        List<String> geList = ConfigManager.getGEList();

        if (geList.isEmpty()) {
            return;
        }
        // All stored entries are sent as one comma-joined string.
        WbApiModule.uploadVCAbnormal(String.join(",", geList), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() != 200) {
                    return;
                }

                // The stored list is cleared only when both the HTTP code and the body status are
                // 200. Any other outcome keeps the entries for the next upload.
                if (response.body() != null && ((BaseResponse) response.body()).getStatus() == 200) {
                    ConfigManager.removeGECash();
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * Retries the upload of the GE entries already stored, without adding a new one. It uses the
     * same send and clear rules as uploadVCAbnormal.
     */
    public void uploadVCAbnormalByCash(Context context) {
        if (!Utils.isNetworkAvailable(context)) {
            return;
        }
        List<String> geList = ConfigManager.getGEList();

        // With no stored entries, no request is made.
        if (geList.isEmpty()) {
            return;
        }
        WbApiModule.uploadVCAbnormal(String.join(",", geList), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() != 200) {
                    return;
                }

                if (response.body() != null && ((BaseResponse) response.body()).getStatus() == 200) {
                    ConfigManager.removeGECash();
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

}
