package com.evvolin.prirozo2.config;

import com.evvolin.prirozo2.api.data.AccountBalance;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and session state, read and written by the screens. ConfigManager keeps
 * the ones that outlive the process in SharedPreferences and loads them back here.
 */
public class AppConfig {

    /** The first server address: it gives the vendor id, the washboard key and URLs. */
    public static String CONFIG_URL = "http://127.0.0.1:8089";
    /** The brand of this build, answered by AppDict (e.g. "uwash", "pilip"). */
    public static String BRAND = "prirozo";
    /** The vendor id of a brand that has it built in (see Utils.getVendorId()); the stand-in seed's. */
    public static String HARD_VENDOR_ID = "V1001";

    // Server connection, from the bootstrap
    public static String VENDOR_ID = "";
    public static String WASHBOARD_KEY = "";
    public static String WASHBOARD_URL = "";
    public static String VALUE_URL = "";
    public static String SRC = "";
    public static String API_STATUS = "";

    // Keys
    /** The key of the password kept on the device: made at random at the first start (ConfigManager.init). */
    public static String APP_AES_KEY = "";
    public static String USER_PUBLIC_KEY = "LS0tLS1CRUdJTiBQVUJMSUMgS0VZLS0tLS0KTUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUFyeEhLMGtGckhOMkxtbHl2TWl6VwpFa0grS0FKYkRGZUR0R2QxQm1qbERubnMyc2RnaVN5dEZJZEF2OXVwbU05U3NISG1idEhkNGxhalRtb25UYlFTCm5KRVFIR3NKSE02bVZvU3R0eFhpTWc5Szd3aGxsVnd6OUR6dHV1N2lxR0krUzVxWllWV1pqQkl5bkhhSElSaWgKU2dMbG5Xam5kU0NuZEhEcDVLL1dWTkI0WFRObGVpSU5aT1N4cnNvSnkxZzZsc2dlZ2xxamk4VDhtSnpwQ1VKMwpzMDl0aCt3WU1WY0ZJb2lxTitrcHhqUnFXcnpnT3NSeWxuVlIwY3IweVhnUjlJQlVhdnp6QU5xYnVXQ2M3R3NwCkZCTi9qU0l4MUF0R3FtRjk0YWFkSGlDa2RYdFpYNUNiSndta3VrdVJ1UTBKc2I5b3c2OUJJOU9TYWd6d05VbWkKOFFJREFRQUIKLS0tLS1FTkQgUFVCTElDIEtFWS0tLS0tCg==";
    public static String SHELL_KEY = "";
    public static String SHELL_KEY_ENCRYPT = "";

    // Signed-in user
    public static String USER_ID = "";
    public static String USER_TOKEN = "";
    public static String USER_NAME = "";
    public static String USER_EMAIL = "";
    public static String USER_PHONE = "";
    public static String USER_LEVEL = "0";
    public static String USER_ROOM = "";
    public static String FIRST_NAME = "";
    public static String LAST_NAME = "";
    public static String PWD = "";
    public static boolean IS_REMEMBER_PWD = false;
    public static boolean IS_REMEMBER_PWD_FOR_REGISTER = false;
    public static String ACCOUNT_NO = "";
    public static String ACCOUNT_BALANCE = "";
    public static String CARD_NO = "";
    public static String CARD_BALANCE = "";
    public static String AUTO_REFILL = "";
    public static String IS_GET_BONUS = "";
    public static String REFERRING = "";
    public static String REFERRED = "";
    public static String AMOUNT_REFERRED = "";
    public static String THIRD_BOARD = "0";
    public static String THIRD_USER_PIC = "";
    public static String ATRIUM_SIGN_IN_ID = "";
    public static String UPLOADREADER_TOKEN = "";
    public static String SHOW_PIRVACY = "";
    public static String SEND_VERIFY_PHONE = "";
    public static Long verifyCodeTimer = 0L;

    // Location, from the location answer
    public static String LOCATION_CODE = "";
    public static String LOCATION_ID = "";
    public static String LOCATION_NAME = "";
    public static String SITE_CODE = "";
    public static String ZIPCODE = "";
    public static String DEVICE_TYPE = "";
    public static String MACHINE_METHOD = "";
    public static String BT_CAPABILITY = "";
    public static String MOBIL_CAPABILITY = "";
    public static String SMS_Ability = "0";
    public static String BONUS_Ability = "";
    public static String LAUNDRY_PORTAL_VERSION = "";
    public static String REFERAL_Ability = "";
    public static String OFFLINE = "";
    public static String NEW_SERVER = "";
    public static String NEW_SERVER_PHASE_2 = "";
    public static String GOOGLE_ABILITY = "";
    public static String FACEBOOK_ABILITY = "";
    public static String HIDE_REFUND = "";
    public static String SERVICE_ONLY = "0";
    public static String MOBILE_SERVICE_REQUEST = "";
    public static String CBORD_INSTITUTION = "";
    public static String LOCATION_CASH_OPEN = "";
    public static String VC_VALIDATE_CONF = "";
    public static String CREDIT_CARD_REFUND = "";
    public static String LOCATION_COARD_URL = "";
    public static String LOCATION_COARD_AUTH_TYPE = "1";
    public static String LOCATION_ENCRYPTION = "0";
    public static boolean LOCATION_OPEN_POINTS = false;

    // App settings
    public static String CURRENT_LANGUAGE = "en";
    public static List<String> APP_SUPPORT_LANGUAGE = new ArrayList<>();
    public static boolean APP_IS_CAMPUS = false;
    public static boolean APP_Support_Google = true;
    public static boolean SUPPORT_PRIROZO = true;
    public static int APP_MultiPay = 1;

    // Wallets
    public static String APP_SETTING_WALLET = "1";
    public static String APP_SETTING_CARDNUM = "";
    public static String APP_SETTING_BALANCE = "";
    public static String ADDFOUND_ACCOUNT_BLACNE = "";
    public static boolean APP_WALLETCARD_SUCCESS = false;
    public static List<AccountBalance.AccountBalanceBean> APP_SUCCESS_WALLET_LIST = new ArrayList<>();
    public static List<AccountBalance.AccountBalanceBean> APP_SUPPORT_WALLET_LIST = new ArrayList<>();
    public static String SERVER_MERCADO_PAGO = "";
    public static AccountPointsInfo accountPointsInfo;

    // Google Pay, from the add-funds page
    public static String GOOGLEPAY_AMOUNT = "";
    public static String GOOGLEPAY_APPTOKEN = "";
    public static String GOOGLEPAY_COUNTRY_CODE = "";
    public static String GOOGLEPAY_CURRENCY_CODE = "";
    public static String GOOGLEPAY_GATEWAY = "";
    public static String GOOGLEPAY_GATEWAY_ID = "";
    public static String GOOGLEPAY_MERCHANT_NAME = "";
    public static String GOOGLEPAY_NOTIFY_TYPE = "";
    public static String GOOGLEPAY_UNIQUE_MARK = "";
    public static String GOOGLEPAY_WORKING_ENVIRONMENT = "";

    /** The user's loyalty points: whether they are open, the balance and the points per unit. */
    public static class AccountPointsInfo {
        private boolean isOpen;
        private int points;
        private int redeem_points;

        public boolean isOpen() {
            return isOpen;
        }

        public int getPoints() {
            return points;
        }

        public int getRedeem_points() {
            return redeem_points;
        }
    }
}
