/*
 * Fetches a location's settings from the server and spreads them across the static AppConfig
 * fields, the values persisted through ConfigManager, and LiveDataBus events for other screens.
 * changeLocation and getLocation start the request, and on a 200 with a body both hand the
 * LocationResponse to applyLocationResponse. That method copies the response into AppConfig
 * through applyLocationToConfig, stores rooms through applyRooms, starts fetchVendorDisplayInfo,
 * and may post a logout. changeLocation also saves the new src and uploads user info, and a
 * successful upload posts account and message refresh events. All state is shared through
 * AppConfig statics, so values that must be compared have to be read before applyLocationToConfig
 * overwrites them.
 */
package com.evvolin.prirozo2.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.bus.LiveDataBus;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.VendorDisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LocationHepler {

    /**
     * The full-page ad event is posted before the guard, so it fires even when the method returns
     * early. The method returns early for an empty src, a src equal to the current AppConfig.SRC,
     * no network, or a non-wallet app.
     */
    public void changeLocation(Context context, String src, String site_code) {
        LiveDataBus.INSTANCE.with("SHOW_ADS_FULL_PAGE_MAIN", Boolean.class).postValue(true);
        if (TextUtils.isEmpty(src) || AppConfig.SRC.equals(src) || !Utils.isNetworkAvailable(context) || !Utils.isPrirozoWallet())
            return;

        WbApiModule.getLocationBySRC(src, new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only a 200 with a non-null body is acted on. Other codes and failures change
                // nothing, and the src is not saved.
                if (response.code() == 200) {
                    if (response.body() == null)
                        return;
                    ConfigManager.saveSrc(src);
                    applyLocationResponse(context, site_code, response);
                    LiveDataBus.INSTANCE.with("GET_NEW_BALANCE_MAIN", Integer.class).postValue(0);
                    LiveDataBus.INSTANCE.with("REFRESH_BALANCE_MAIN", Void.class).postValue(null);
                    // Runs after applyLocationResponse, so postAccountAndMessages, reached on
                    // upload success, reads the LAUNDRY_PORTAL_VERSION of the new location.
                    sendUserInfo(src);
                    LiveDataBus.INSTANCE.with("REFRESH_MY_CYCLE_LIST", Void.class).postValue(null);
                }
            }
        });
    }

    /**
     * Expects AppConfig.LOCATION_ID to be set already, as applyLocationResponse does through
     * applyLocationToConfig before calling it. If no room map is stored, an empty one is saved and
     * USER_ROOM keeps its previous value.
     */
    public final void applyRooms(LocationResponse locationResponse) {
        final Map<String, String> location_rooms = ConfigManager.getLocationRoom();
        if (location_rooms != null) {
            AppConfig.USER_ROOM = location_rooms.get(AppConfig.LOCATION_ID);
        } else {
            ConfigManager.saveLocationRoom(new HashMap<String, String>());
        }

        List<LocationResponse.Room> rooms = locationResponse.getRooms();
        // Reset the ":LC:" flag before checking the new location's rooms
        ConfigManager.saveIfHaveLC(false);
        // The list is stored as received, including null.
        ConfigManager.saveRoomList(rooms);
        if (rooms == null || rooms.isEmpty()) {
            ConfigManager.saveNoRooms("empty");
        } else {
            for (int i = 0, size = rooms.size(); i < size; i++) {
                // Spaces are stripped before the prefix test, so a room named ": LC : A" becomes
                // ":LC:A" and sets the flag.
                String roomName = rooms.get(i).getRoomName().replaceAll(" ", "");
                if (roomName.length() >= 4 && roomName.startsWith(":LC:"))
                    ConfigManager.saveIfHaveLC(true);
            }
            ConfigManager.saveNoRooms("not_empty");
        }
        // Persisted last, after the room list, flags and empty marker are all saved.
        ConfigManager.saveLocationInfo();
    }

    /**
     * A network failure shows the server error dialog. Non-200 responses other than 405 are
     * ignored and leave the stored display info unchanged.
     */
    public final void fetchVendorDisplayInfo(Context context) {
        WbApiModule.getDisplayInfo(new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                CommonDialog.openSingleDialog(context, context.getString(R.string.err_title_server_new), context.getString(R.string.err_msg_try_again_new));
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        // The body is read as raw text here, unlike the location calls, which cast
                        // it to LocationResponse.
                        String responseString = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // All four values come from the "message" object. If any is missing, the
                        // JSONException is caught below before saveVendorDisplayInfo runs, so
                        // nothing is saved.
                        int multiplier = jsonObject.getJSONObject("message").getInt("multiplier_amount");
                        String currencySymbol = jsonObject.getJSONObject("message").getString("currency_symbol");
                        int decimalPointDisplay = jsonObject.getJSONObject("message").getInt("decimal_point_display");
                        String thousandSeparator = jsonObject.getJSONObject("message").getString("thousand_separator");
                        VendorDisplayUtil.INSTANCE.saveVendorDisplayInfo(multiplier, currencySymbol, decimalPointDisplay, thousandSeparator);
                    } else if (response.code() == 405) {
                        VendorDisplayUtil.INSTANCE.saveDefaultVendorDisplayInfo();
                    }

                } catch (Exception e) {
                    // A parse error or an unreadable body ends here and only dismisses the loading
                    // dialog.
                    ProgressDialogLoading.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    public final void postAccountAndMessages() {
        // Account info is requested only when the number taken from the portal version exceeds
        // 2100. For example, 2200 posts the event and 2100 does not. The message refresh below is
        // posted in every case.
        if (2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION))
            LiveDataBus.INSTANCE.with("GET_ACCOUNT_INFO_MAIN", Void.class).postValue(null);

        LiveDataBus.INSTANCE.with("GET_NEW_MESSAGE_MAIN", Void.class).postValue(null);
    }

    public final void applyLocationToConfig(LocationResponse locationResponse) {
        AppConfig.DEVICE_TYPE = locationResponse.getDeviceType();
        AppConfig.LOCATION_NAME = locationResponse.getLocationName();
        AppConfig.LOCATION_NAME = locationResponse.getLocationName();
        AppConfig.SITE_CODE = locationResponse.getSiteCode();
        AppConfig.ZIPCODE = locationResponse.getZipCode();
        AppConfig.DEVICE_TYPE = locationResponse.getDeviceType();
        AppConfig.MACHINE_METHOD = locationResponse.getMethod();
        AppConfig.LOCATION_CODE = locationResponse.getUln();
        AppConfig.BT_CAPABILITY = locationResponse.getBtCapability();
        AppConfig.MOBIL_CAPABILITY = locationResponse.getMobilCapability();
        AppConfig.SMS_Ability = locationResponse.getSmsAbility();
        AppConfig.BONUS_Ability = locationResponse.getBonusAbility();
        AppConfig.LAUNDRY_PORTAL_VERSION = locationResponse.getLaundryPortalVersion();
        AppConfig.REFERAL_Ability = locationResponse.getReferalAbility();
        AppConfig.OFFLINE = locationResponse.getOffline();
        AppConfig.LOCATION_ID = locationResponse.getLocationId();
        AppConfig.NEW_SERVER = locationResponse.getNewServer();
        AppConfig.GOOGLE_ABILITY = locationResponse.getGoogleAbility();
        AppConfig.FACEBOOK_ABILITY = locationResponse.getFacebookAbility();
        AppConfig.HIDE_REFUND = locationResponse.getHideRefund();
        AppConfig.SERVICE_ONLY = locationResponse.getServiceOnly();
        AppConfig.MOBILE_SERVICE_REQUEST = locationResponse.getMobileService();
        AppConfig.LOCATION_OPEN_POINTS = "1".equals(locationResponse.getPointsOpen());
        AppConfig.CBORD_INSTITUTION = locationResponse.getCbord_institution();
        AppConfig.LOCATION_CASH_OPEN = locationResponse.getCashOpen();
        // The COARD URL and auth type are reset to "" and "1" first, so a location without a
        // trans-type "7" entry does not inherit the previous location's values.
        AppConfig.LOCATION_COARD_URL = "";
        AppConfig.LOCATION_COARD_AUTH_TYPE = "1";
        AppConfig.VC_VALIDATE_CONF = locationResponse.getVcValidateConf();

        Timber.tag("dev_GETEST").d("AppConfig.VC_VALIDATE_CONF: %s", AppConfig.VC_VALIDATE_CONF);

        // Take the COARD auth type and URL from the payment method with trans type "7"
        if (locationResponse.getPaymentMethods() != null && locationResponse.getPaymentMethods().size() > 0 && locationResponse.getPaymentMethods().get(0) != null && locationResponse.getPaymentMethods().get(0).size() > 0) {
            // Only the first group of payment methods is scanned. If several entries have trans
            // type "7", the last one with non-null info wins, and an entry with null info leaves
            // the defaults.
            for (int index = 0; index < locationResponse.getPaymentMethods().get(0).size(); index++) {
                if (!TextUtils.isEmpty(locationResponse.getPaymentMethods().get(0).get(index).getTransType()) && locationResponse.getPaymentMethods().get(0).get(index).getTransType().equals("7")) {
                    if (locationResponse.getPaymentMethods().get(0).get(index).getInfo() != null) {
                        AppConfig.LOCATION_COARD_AUTH_TYPE = locationResponse.getPaymentMethods().get(0).get(index).getInfo().getAuthType();
                        AppConfig.LOCATION_COARD_URL = locationResponse.getPaymentMethods().get(0).get(index).getInfo().getAuthUrl();
                    }
                }
            }
        }

        // OFFLINE is persisted only when the response carries a value.
        if (locationResponse.getOffline() != null) {
            AppConfig.OFFLINE = locationResponse.getOffline();
            ConfigManager.saveLocationOffline();
        }
        // A null encryption leaves LOCATION_ENCRYPTION as the previous location set it.
        if (locationResponse.getEncryption() != null) {
            AppConfig.LOCATION_ENCRYPTION = locationResponse.getEncryption();
        }
        if (!TextUtils.isEmpty(locationResponse.getPointsOpen())) {
            // Only the exact string "1" opens points, and a null or empty value gives false.
            AppConfig.LOCATION_OPEN_POINTS = locationResponse.getPointsOpen().equals("1");
        } else {
            AppConfig.LOCATION_OPEN_POINTS = false;
        }
        AppConfig.CREDIT_CARD_REFUND = locationResponse.getCreditCardRefund();
        AppConfig.NEW_SERVER_PHASE_2 = locationResponse.getPhaseVersion();
    }

    public void getLocation(Context context, String site_code) {
        // Unlike changeLocation, no src is sent and none is saved.
        WbApiModule.getLocation(new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                // The cycle list is refreshed on failure as well, so its screen updates even
                // without new location data.
                LiveDataBus.INSTANCE.with("REFRESH_MY_CYCLE_LIST", Void.class).postValue(null);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Posted for any HTTP response, including error codes, before the status is
                // checked.
                LiveDataBus.INSTANCE.with("GET_LOCATION_RESULT_GA", Void.class).postValue(null);
                if (response.code() == 200) {
                    if (response.body() == null)
                        return;
                    applyLocationResponse(context, site_code, response);
                    LiveDataBus.INSTANCE.with("REFRESH_MY_CYCLE_LIST", Void.class).postValue(null);
                }
            }
        });
    }

    /**
     * Callers must pass a 200 response whose non-null body is a LocationResponse. The body is cast
     * repeatedly with no further check.
     */
    public final void applyLocationResponse(Context context, String site_code, Response response) {
        boolean disableStartCycle = false;

        // Without mobile capability the user is logged out at the end
        if (!"true".equals(((LocationResponse) response.body()).getMobilCapability())) {
            disableStartCycle = true;
            // MOBIL_CAPABILITY is overwritten again with the same value inside
            // applyLocationToConfig.
            AppConfig.MOBIL_CAPABILITY = ((LocationResponse) response.body()).getMobilCapability();
        }

        // Captured before applyLocationToConfig replaces MACHINE_METHOD, so the change check
        // further down can compare the old and new methods.
        String old_location_method = AppConfig.MACHINE_METHOD;

        // A changed service-only setting also logs the user out
        if (!disableStartCycle && !AppDict.isPILIP())
            disableStartCycle = !AppConfig.SERVICE_ONLY.equals(((LocationResponse) response.body()).getServiceOnly());

        applyLocationToConfig((LocationResponse) response.body());

        LiveDataBus.INSTANCE.with("GET_ADS_CONFIG_MAIN", Void.class).postValue(null);

        // Vendor display info is fetched asynchronously, so it may arrive after this method
        // returns.
        if (Utils.isNetworkAvailable(context))
            fetchVendorDisplayInfo(context);

        // True only when the location opens points, no site_code was passed, and the wallet
        // setting is "1". Any non-empty site_code hides points.
        Boolean pointsVisibility = AppConfig.LOCATION_OPEN_POINTS && TextUtils.isEmpty(site_code) && "1".equals(AppConfig.APP_SETTING_WALLET);
        LiveDataBus.INSTANCE.with("POINTS_VISIBILITY_MAIN", Boolean.class).postValue(pointsVisibility);
        ConfigManager.saveLocationOpenPoints();

        AppConfig.MACHINE_METHOD = ((LocationResponse) response.body()).getMethod();
        AppConfig.OFFLINE = ((LocationResponse) response.body()).getOffline();
        applyRooms((LocationResponse) response.body());

        // An unchanged method, or a null one, posts no start-type event and saves nothing.
        if ((AppConfig.MACHINE_METHOD != null) && !AppConfig.MACHINE_METHOD.equals(old_location_method)) {
            LiveDataBus.INSTANCE.with("INIT_START_TYPE_LOCATION_MAIN", Void.class).postValue(null);
            ConfigManager.saveMachineMethod();
        }

        ConfigManager.saveDeviceType();

        LiveDataBus.INSTANCE.with("REFRESH_ROOM_STATUS_MENU", Void.class).postValue(null);

        // The logout is posted last, after every config value and room has been saved.
        if (disableStartCycle)
            LiveDataBus.INSTANCE.with("USER_LOGOUT", String.class).postValue(null);
    }

    public final void sendUserInfo(String src) {
        // Failures and non-200 responses are ignored, so account and message refreshes happen only
        // after a successful upload.
        WbApiModule.uploadUserInfo(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    postAccountAndMessages();
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
            }
        }, src);
    }
}
