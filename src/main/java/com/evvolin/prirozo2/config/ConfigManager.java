/*
 * Persists the AppConfig values that must outlive the process in one private SharedPreferences
 * file and copies them back into AppConfig. init must run first: it keeps the application context
 * that every other method reads, and it loads or creates the key that load and saveUserInfo use
 * for the password. Most save methods set the AppConfig field and write its key, while a few only
 * write, so AppConfig sees those values at the next load. Lists are stored as comma-joined text,
 * and pending virtual-account records as text split by #@# and colons.
 */
package com.evvolin.prirozo2.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.utils.AESUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the settings of AppConfig that outlive the process in the application's
 * SharedPreferences, and loads them back with load().
 */
public class ConfigManager {

    /**
     * Every key lives in this one file, so changing the name leaves earlier saved values unread.
     */
    private static final String PREFS = "app_config";
    /**
     * Separates virtual-account records; the fields inside one record are separated by colons.
     */
    private static final String RECORD_SEPARATOR = "#@#";
    /**
     * Bank type 20 maps to BANK_NAMES[0]; for example, type 22 gives index 2, the third bank.
     */
    private static final int FIRST_BANK_TYPE = 20;
    /**
     * The order fixes which type each name belongs to, and getLastBankTypeInLocal relies on the
     * same order to map names back to types.
     */
    private static final int[] BANK_NAMES = {R.string.refill_v1_flow_bank_1, R.string.refill_v1_flow_bank_2,
            R.string.refill_v1_flow_bank_3, R.string.refill_v1_flow_bank_4, R.string.refill_v1_flow_bank_5};

    /**
     * Null until init runs. The application context is held so that this static field keeps no
     * activity alive.
     */
    private static Context context;

    /** Called once by the application with its context. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        // The key is read here, before load uses it to decrypt the saved password.
        AppConfig.APP_AES_KEY = get("app_aes_key", "");
        // Empty means a first start: 32 random bytes are Base64-encoded without line breaks into a
        // 44-character key.
        if (AppConfig.APP_AES_KEY.isEmpty()) {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            AppConfig.APP_AES_KEY = Base64.encodeToString(key, Base64.NO_WRAP);
            // Saved so later starts reuse the same key, because a new key could not decrypt a
            // password saved under the old one.
            put("app_aes_key", AppConfig.APP_AES_KEY);
        }
    }

    private static SharedPreferences prefs() {
        // Fetched on each call; the framework hands back the same instance for the same file name.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply writes to disk in the background, while a read right after it already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    private static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    /** Loads the saved settings into AppConfig. */
    public static void load() {
        // Missing keys fall back to defaults. current_language and wallet_select fall back to the
        // value AppConfig already holds, so the built-in default survives a first start.
        SharedPreferences p = prefs();
        AppConfig.SRC = p.getString("src", "");
        AppConfig.VENDOR_ID = p.getString("vendor_id", "");
        AppConfig.WASHBOARD_KEY = p.getString("washboard_key", "");
        AppConfig.WASHBOARD_URL = p.getString("washboard_url", "");
        AppConfig.VALUE_URL = p.getString("value_url", "");
        AppConfig.API_STATUS = p.getString("api_status", "");
        AppConfig.SHELL_KEY = p.getString("shell_key", "");
        AppConfig.SHELL_KEY_ENCRYPT = p.getString("shell_key_encrypt", "");
        AppConfig.CURRENT_LANGUAGE = p.getString("current_language", AppConfig.CURRENT_LANGUAGE);
        // Wrapped in a new ArrayList so the list can be changed later; with no saved value it is
        // empty.
        AppConfig.APP_SUPPORT_LANGUAGE = new ArrayList<>(split(p.getString("support_language", ""), ","));
        AppConfig.APP_SETTING_WALLET = p.getString("wallet_select", AppConfig.APP_SETTING_WALLET);
        AppConfig.SHOW_PIRVACY = p.getString("show_privacy", "");
        AppConfig.USER_LEVEL = p.getString("user_level", "0");

        AppConfig.USER_ID = p.getString("user_id", "");
        AppConfig.USER_TOKEN = p.getString("user_token", "");
        AppConfig.USER_NAME = p.getString("user_name", "");
        AppConfig.USER_EMAIL = p.getString("user_email", "");
        AppConfig.USER_PHONE = p.getString("user_phone", "");
        // A missing pwd key passes an empty string to decrypt, and a null answer from decrypt
        // leaves PWD empty.
        String pwd = AESUtils.decrypt(AppConfig.APP_AES_KEY, p.getString("pwd", ""));
        AppConfig.PWD = pwd == null ? "" : pwd;
        AppConfig.IS_REMEMBER_PWD = p.getBoolean("remember_pwd", false);
        AppConfig.ACCOUNT_NO = p.getString("account_no", "");
        AppConfig.ACCOUNT_BALANCE = p.getString("account_balance", "");
        AppConfig.CARD_NO = p.getString("card_no", "");
        AppConfig.CARD_BALANCE = p.getString("card_balance", "");
        AppConfig.AUTO_REFILL = p.getString("auto_refill", "");
        AppConfig.IS_GET_BONUS = p.getString("is_get_bonus", "");
        AppConfig.REFERRING = p.getString("referring", "");
        AppConfig.REFERRED = p.getString("referred", "");
        AppConfig.AMOUNT_REFERRED = p.getString("amount_referred", "");
        AppConfig.THIRD_BOARD = p.getString("third_board", "0");

        AppConfig.LOCATION_CODE = p.getString("location_code", "");
        AppConfig.LOCATION_ID = p.getString("location_id", "");
        AppConfig.LOCATION_NAME = p.getString("location_name", "");
        AppConfig.SITE_CODE = p.getString("site_code", "");
        AppConfig.ZIPCODE = p.getString("zipcode", "");
        AppConfig.BT_CAPABILITY = p.getString("bt_capability", "");
        AppConfig.MOBIL_CAPABILITY = p.getString("mobil_capability", "");
        AppConfig.SMS_Ability = p.getString("sms_ability", "0");
        AppConfig.BONUS_Ability = p.getString("bonus_ability", "");
        AppConfig.LAUNDRY_PORTAL_VERSION = p.getString("portal_version", "");
        AppConfig.REFERAL_Ability = p.getString("referal_ability", "");
        AppConfig.NEW_SERVER = p.getString("new_server", "");
        AppConfig.NEW_SERVER_PHASE_2 = p.getString("new_server_phase_2", "");
        AppConfig.GOOGLE_ABILITY = p.getString("google_ability", "");
        AppConfig.FACEBOOK_ABILITY = p.getString("facebook_ability", "");
        AppConfig.HIDE_REFUND = p.getString("hide_refund", "");
        AppConfig.SERVICE_ONLY = p.getString("service_only", "0");
        AppConfig.MOBILE_SERVICE_REQUEST = p.getString("mobile_service_request", "");
        AppConfig.CBORD_INSTITUTION = p.getString("cbord_institution", "");
        AppConfig.LOCATION_CASH_OPEN = p.getString("cash_open", "");
        AppConfig.VC_VALIDATE_CONF = p.getString("vc_validate_conf", "");
        AppConfig.CREDIT_CARD_REFUND = p.getString("credit_card_refund", "");
        AppConfig.LOCATION_COARD_URL = p.getString("coard_url", "");
        AppConfig.LOCATION_COARD_AUTH_TYPE = p.getString("coard_auth_type", "1");
        AppConfig.LOCATION_ENCRYPTION = p.getString("location_encryption", "0");
        AppConfig.OFFLINE = p.getString("offline", "");
        AppConfig.LOCATION_OPEN_POINTS = p.getBoolean("open_points", false);
        AppConfig.MACHINE_METHOD = p.getString("machine_method", "");
        AppConfig.DEVICE_TYPE = p.getString("device_type", "");
    }

    /**
     * String.split takes a regular expression, and comma and #@# hold no special characters, so
     * they split literally. Empty pieces are dropped: "en,,fr" gives [en, fr], and an empty or
     * null string gives an empty list.
     */
    private static List<String> split(String joined, String separator) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(joined)) {
            for (String s : joined.split(separator)) {
                if (!s.isEmpty()) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /**
     * Sets the field and stores it, so both the running app and the next load see the vendor id.
     */
    public static void saveVendorId(String vendorId) {
        AppConfig.VENDOR_ID = vendorId;
        put("vendor_id", vendorId);
    }

    /**
     * Writes the current AppConfig values, so callers must set them first. One editor stores all
     * three keys together, and the AppConfig fields are not changed here.
     */
    public static void saveWashboardConfig() {
        prefs().edit().putString("washboard_key", AppConfig.WASHBOARD_KEY)
                .putString("washboard_url", AppConfig.WASHBOARD_URL)
                .putString("value_url", AppConfig.VALUE_URL).apply();
    }

    public static void saveSrc(String src) {
        AppConfig.SRC = src;
        put("src", src);
    }

    /**
     * The key is removed rather than set to an empty value, so load falls back to its empty
     * default.
     */
    public static void removeSrc() {
        AppConfig.SRC = "";
        prefs().edit().remove("src").apply();
    }

    /**
     * Snapshots the session fields held in AppConfig; the level is saved separately by
     * saveUserLevel.
     */
    public static void saveUserInfo() {
        prefs().edit().putString("user_id", AppConfig.USER_ID)
                .putString("user_token", AppConfig.USER_TOKEN)
                .putString("user_name", AppConfig.USER_NAME)
                .putString("user_email", AppConfig.USER_EMAIL)
                .putString("user_phone", AppConfig.USER_PHONE)
                .putString("pwd", AESUtils.encrypt(AppConfig.APP_AES_KEY, AppConfig.PWD)) // kept encrypted, remembered or not
                .putBoolean("remember_pwd", AppConfig.IS_REMEMBER_PWD)
                .putString("account_no", AppConfig.ACCOUNT_NO)
                .putString("account_balance", AppConfig.ACCOUNT_BALANCE)
                .putString("card_no", AppConfig.CARD_NO)
                .putString("card_balance", AppConfig.CARD_BALANCE)
                .putString("auto_refill", AppConfig.AUTO_REFILL)
                .putString("is_get_bonus", AppConfig.IS_GET_BONUS)
                .putString("referring", AppConfig.REFERRING)
                .putString("referred", AppConfig.REFERRED)
                .putString("amount_referred", AppConfig.AMOUNT_REFERRED)
                .putString("third_board", AppConfig.THIRD_BOARD).apply();
    }

    /**
     * Ends the session and drops the user's running cycles; the user name, and the password when
     * remembered, stay for sign-in.
     */
    public static void removeUserInfo() {
        // Running cycles are dropped before the session fields are cleared.
        BaseActivityV8.cycleList.clear();
        AppConfig.USER_ID = "";
        AppConfig.USER_TOKEN = "";
        AppConfig.USER_EMAIL = "";
        AppConfig.USER_PHONE = "";
        AppConfig.ACCOUNT_NO = "";
        AppConfig.ACCOUNT_BALANCE = "";
        AppConfig.CARD_NO = "";
        AppConfig.CARD_BALANCE = "";
        AppConfig.AUTO_REFILL = "";
        AppConfig.IS_GET_BONUS = "";
        AppConfig.REFERRING = "";
        AppConfig.REFERRED = "";
        AppConfig.AMOUNT_REFERRED = "";
        AppConfig.THIRD_BOARD = "0";
        AppConfig.USER_LEVEL = "0";
        // USER_NAME is never cleared here, and PWD is cleared only when the password is not
        // remembered, so the sign-in form can be filled again.
        if (!AppConfig.IS_REMEMBER_PWD) {
            AppConfig.PWD = "";
        }
        // Writing the cleared values makes the next load start signed out.
        saveUserInfo();
        saveUserLevel(AppConfig.USER_LEVEL);
    }

    /**
     * Called by removeUserInfo and on its own; the level is kept under user_level, apart from
     * saveUserInfo's keys.
     */
    public static void saveUserLevel(String userLevel) {
        AppConfig.USER_LEVEL = userLevel;
        put("user_level", userLevel);
    }

    public static void saveShellKey(String shellKey, String shellKeyEncrypt) {
        // Only stored here; AppConfig.SHELL_KEY and SHELL_KEY_ENCRYPT take these values at the
        // next load.
        prefs().edit().putString("shell_key", shellKey).putString("shell_key_encrypt", shellKeyEncrypt).apply();
    }

    public static void savePrivacy(String showPrivacy) {
        AppConfig.SHOW_PIRVACY = showPrivacy;
        put("show_privacy", showPrivacy);
    }

    /** Adds the user to those who accepted the privacy terms. */
    public static void savePrivacyList(String userId) {
        // An id already in the list is not added again, so repeated calls keep one entry.
        List<String> users = split(get("privacy_list", ""), ",");
        if (!users.contains(userId)) {
            users.add(userId);
        }
        put("privacy_list", TextUtils.join(",", users));
    }

    /** "1" once the user's bonus is claimed (GetBonusActivity), "0" when the claim failed. */
    public static void saveIsGetBonus(String isGetBonus) {
        AppConfig.IS_GET_BONUS = isGetBonus;
        put("is_get_bonus", isGetBonus);
    }

    public static void saveIsNewApi(String apiStatus) {
        AppConfig.API_STATUS = apiStatus;
        put("api_status", apiStatus);
    }

    public static void saveSupportLanguage(Collection<String> languages) {
        // Only stored here; load reads this key into AppConfig.APP_SUPPORT_LANGUAGE.
        put("support_language", TextUtils.join(",", languages));
    }

    /** The language the app's resources are shown in (see Utils.attachBaseContext). */
    public static void saveLanguage(String language) {
        // Kept under its own key, apart from current_language, which saveCurrentLanguage writes
        // and load reads.
        put("language", language);
    }

    public static String getLanguage() {
        // With nothing saved, the current language is returned instead.
        return get("language", AppConfig.CURRENT_LANGUAGE);
    }

    public static void saveCurrentLanguage(String language) {
        AppConfig.CURRENT_LANGUAGE = language;
        put("current_language", language);
    }

    /** The app's version name. */
    public static String getCurrentVersion() {
        // Any failure of the lookup is printed, and both a failure and a null version name give an
        // empty string.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Selects the wallet payments are taken from; from tells which screen selected it. */
    public static void saveWallentSelect(String wallet, int from) {
        AppConfig.APP_SETTING_WALLET = wallet;
        // The source screen is saved along with the wallet, but load does not read it back.
        prefs().edit().putString("wallet_select", wallet).putInt("wallet_select_from", from).apply();
    }

    public static void saveAttriumSignin(boolean atriumSignin) {
        prefs().edit().putBoolean("atrium_signin", atriumSignin).apply();
    }

    /** The rooms of the current location. */
    public static void saveRoomList(List<LocationResponse.Room> rooms) {
        // Gson writes the list as JSON; a null list becomes the text null.
        put("room_list", new Gson().toJson(rooms));
    }

    public static List<LocationResponse.Room> getRoomList() {
        // The anonymous TypeToken keeps the element type, which a plain class could not carry.
        // With nothing saved, the [] default parses to an empty list; a stored null parses to
        // null, which is also answered as an empty list.
        List<LocationResponse.Room> rooms = new Gson().fromJson(get("room_list", "[]"),
                new TypeToken<List<LocationResponse.Room>>() { }.getType());
        return rooms == null ? new ArrayList<>() : rooms;
    }

    public static void saveNoRooms(String noRooms) {
        put("no_rooms", noRooms);
    }

    public static void saveIfHaveLC(boolean haveLC) {
        prefs().edit().putBoolean("have_lc", haveLC).apply();
    }

    public static boolean getIfHaveLC() {
        return prefs().getBoolean("have_lc", false);
    }

    /** The room the user picked at each location, by location id. */
    public static Map<String, String> getLocationRoom() {
        // Read like getRoomList: {} when nothing is saved, and a null parse gives an empty map.
        Map<String, String> rooms = new Gson().fromJson(get("location_room", "{}"),
                new TypeToken<HashMap<String, String>>() { }.getType());
        return rooms == null ? new HashMap<>() : rooms;
    }

    public static void saveLocationRoom(Map<String, String> locationRoom) {
        put("location_room", new Gson().toJson(locationRoom));
    }

    /**
     * The string fields go into one editor; the four helpers then write their own keys, each with
     * a separate apply.
     */
    public static void saveLocationInfo() {
        prefs().edit().putString("location_code", AppConfig.LOCATION_CODE)
                .putString("location_id", AppConfig.LOCATION_ID)
                .putString("location_name", AppConfig.LOCATION_NAME)
                .putString("site_code", AppConfig.SITE_CODE)
                .putString("zipcode", AppConfig.ZIPCODE)
                .putString("bt_capability", AppConfig.BT_CAPABILITY)
                .putString("mobil_capability", AppConfig.MOBIL_CAPABILITY)
                .putString("sms_ability", AppConfig.SMS_Ability)
                .putString("bonus_ability", AppConfig.BONUS_Ability)
                .putString("portal_version", AppConfig.LAUNDRY_PORTAL_VERSION)
                .putString("referal_ability", AppConfig.REFERAL_Ability)
                .putString("new_server", AppConfig.NEW_SERVER)
                .putString("new_server_phase_2", AppConfig.NEW_SERVER_PHASE_2)
                .putString("google_ability", AppConfig.GOOGLE_ABILITY)
                .putString("facebook_ability", AppConfig.FACEBOOK_ABILITY)
                .putString("hide_refund", AppConfig.HIDE_REFUND)
                .putString("service_only", AppConfig.SERVICE_ONLY)
                .putString("mobile_service_request", AppConfig.MOBILE_SERVICE_REQUEST)
                .putString("cbord_institution", AppConfig.CBORD_INSTITUTION)
                .putString("cash_open", AppConfig.LOCATION_CASH_OPEN)
                .putString("vc_validate_conf", AppConfig.VC_VALIDATE_CONF)
                .putString("credit_card_refund", AppConfig.CREDIT_CARD_REFUND)
                .putString("coard_url", AppConfig.LOCATION_COARD_URL)
                .putString("coard_auth_type", AppConfig.LOCATION_COARD_AUTH_TYPE)
                .putString("location_encryption", AppConfig.LOCATION_ENCRYPTION).apply();
        saveLocationOffline();
        saveLocationOpenPoints();
        saveMachineMethod();
        saveDeviceType();
    }

    public static void saveLocationOffline() {
        put("offline", AppConfig.OFFLINE);
    }

    public static void saveLocationOpenPoints() {
        prefs().edit().putBoolean("open_points", AppConfig.LOCATION_OPEN_POINTS).apply();
    }

    public static void saveMachineMethod() {
        put("machine_method", AppConfig.MACHINE_METHOD);
    }

    public static void saveDeviceType() {
        put("device_type", AppConfig.DEVICE_TYPE);
    }

    /** The public key payments are encrypted with; empty when there is none. */
    public static String getLocalPublicKey() {
        // A null key is answered as an empty string.
        return AppConfig.USER_PUBLIC_KEY == null ? "" : AppConfig.USER_PUBLIC_KEY;
    }

    /** Queues a reader packet for upload. */
    public static void saveGE(String deviceInformation) {
        // Reads the queue, appends to it and writes it back comma-joined: an empty queue plus a
        // gives a, and adding b then gives a,b.
        List<String> list = getGEList();
        list.add(deviceInformation);
        put("ge_list", TextUtils.join(",", list));
    }

    public static List<String> getGEList() {
        return split(get("ge_list", ""), ",");
    }

    public static void removeGECash() {
        // Drops the whole queue at once.
        prefs().edit().remove("ge_list").apply();
    }

    public static void saveCycleList(String cycleList) {
        put("cycle_list", cycleList);
    }

    public static void saveLastRefillExternalID(String bank, String externalId) {
        // One key per bank, external_id_ followed by the bank, so banks never overwrite each
        // other.
        put("external_id_" + bank, externalId);
    }

    public static String getLastRefillExternalID(String bank) {
        return get("external_id_" + bank, "");
    }

    /** The pending virtual-account records, "bank:transactionId:expiryMillis" joined by "#@#". */
    public static String getLastRefillVirtualAccount() {
        return get("virtual_account", "");
    }

    public static void saveLastRefillVirtualAccount(String record) {
        String records = getLastRefillVirtualAccount();
        // Appends one record: empty storage plus A:t1:1000 gives A:t1:1000, and adding B:t2:2000
        // gives A:t1:1000#@#B:t2:2000.
        put("virtual_account", records.isEmpty() ? record : records + RECORD_SEPARATOR + record);
    }

    /** Removes the bank's record and saves the rest. */
    public static void remoteAndSaveLastRefillVirtualAccount(String bank) {
        List<String> kept = new ArrayList<>();
        for (String record : split(getLastRefillVirtualAccount(), RECORD_SEPARATOR)) {
            // Drops every record whose first field equals bank; if none remain, an empty string is
            // stored.
            if (!record.split(":")[0].equals(bank)) {
                kept.add(record);
            }
        }
        put("virtual_account", TextUtils.join(RECORD_SEPARATOR, kept));
    }

    /** The bank name of a bank type (20 to 24); empty for any other type. */
    public static String getBankStr(int type) {
        // Type 20 gives index 0 and type 24 gives index 4, while 19 gives -1 and 25 gives 5, both
        // out of range. Names come from the resources in the context's current language.
        int index = type - FIRST_BANK_TYPE;
        if (index < 0 || index >= BANK_NAMES.length) {
            return "";
        }
        return context.getString(BANK_NAMES[index]);
    }

    /** The bank type of the saved record with this transaction id, or -1. */
    public static int getLastBankTypeInLocal(String transactionId) {
        // Matches on the second field, the transaction id, then turns the stored bank name back
        // into a type by comparing it with each localized name. A name saved under another
        // language matches none and gives -1.
        String[] record = findRecord(1, transactionId);
        if (record != null) {
            for (int i = 0; i < BANK_NAMES.length; i++) {
                if (getBankStr(FIRST_BANK_TYPE + i).equals(record[0])) {
                    return FIRST_BANK_TYPE + i;
                }
            }
        }
        return -1;
    }

    /** Milliseconds left before the bank type's pending virtual account expires; 0 if none. */
    public static long getMinusValueTime(int type) {
        // Looks up the record by bank name and reads its third field as the expiry in
        // milliseconds. An expiry of 1,000,000 with the clock at 400,000 gives 600,000; a past
        // expiry gives 0 through max, and text that is not a number also gives 0.
        String[] record = findRecord(0, getBankStr(type));
        if (record == null || record.length < 3) {
            return 0;
        }
        try {
            return Math.max(0, Long.parseLong(record[2]) - System.currentTimeMillis());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Scans the records in order and returns the first whose chosen field equals value, split into
     * its parts; the length check skips records too short to have that field.
     */
    private static String[] findRecord(int field, String value) {
        for (String record : split(getLastRefillVirtualAccount(), RECORD_SEPARATOR)) {
            String[] parts = record.split(":");
            if (parts.length > field && parts[field].equals(value)) {
                return parts;
            }
        }
        return null;
    }
}
