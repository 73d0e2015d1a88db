package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** General helpers of the screens. Amounts are strings in hundredths of the currency unit. */
public class Utils {

    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;
    private static long lastBottomClickTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The "message" of an error reply's JSON body, or null when there is none. */
    public static String getErrorFromResponse(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return null;
        }
        try {
            // Read a copy, so the body can still be read by the caller.
            okio.BufferedSource source = errorBody.source();
            source.request(Long.MAX_VALUE);
            String text = source.getBuffer().clone().readUtf8();
            JSONObject json = new JSONObject(text);
            return json.has("message") ? json.getString("message") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the version curVer is at least minVer (dotted numbers). */
    public static boolean getSuitableversion(String minVer, String curVer) {
        if (TextUtils.isEmpty(minVer) || TextUtils.isEmpty(curVer)) {
            return false;
        }
        String[] min = minVer.split("\\.");
        String[] cur = curVer.split("\\.");
        for (int i = 0; i < Math.max(min.length, cur.length); i++) {
            long m = i < min.length ? getNumberFromString(min[i]) : 0;
            long c = i < cur.length ? getNumberFromString(cur[i]) : 0;
            if (c != m) {
                return c > m;
            }
        }
        return true;
    }

    /** The digits of a string as a number ("2.1.0.0" gives 2100); 0 when there are none. */
    public static long getNumberFromString(String s) {
        if (s == null) {
            return 0;
        }
        String digits = s.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** This build pays from the Prirozo wallet (its own account). */
    public static boolean isPrirozoWallet() {
        return true;
    }

    /** The context with the app's chosen language. */
    public static Context attachBaseContext(Context base) {
        if (base == null) {
            return null;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(ConfigManager.getLanguage()));
        return base.createConfigurationContext(configuration);
    }

    /** Shows the app in another language from now on. */
    public static void SwitchLanguage(Context context, String language) {
        ConfigManager.saveLanguage(language);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * An amount in hundredths as money text in the vendor's display (VendorDisplayUtil: currency
     * symbol, decimals shown or not, thousand separator), e.g. "550" gives "$5.50".
     */
    public static String formatMoney(String hundredths) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(hundredths.trim()).divide(new BigDecimal(100));
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        String separator = VendorDisplayUtil.INSTANCE.retrieveThousandSeparator();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        if (!TextUtils.isEmpty(separator)) {
            symbols.setGroupingSeparator(separator.charAt(0));
            symbols.setDecimalSeparator(".".equals(separator) ? ',' : '.');
        }
        boolean decimals = VendorDisplayUtil.INSTANCE.retrieveDecimalPointDisplay();
        DecimalFormat format = new DecimalFormat(decimals ? "#,##0.00" : "#,##0", symbols);
        format.setGroupingUsed(!TextUtils.isEmpty(separator));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return VendorDisplayUtil.INSTANCE.retrieveCurrencySymbol() + format.format(amount);
    }

    /** The balance of a wallet as saved in APP_SETTING_BALANCE ("0" when there is none). */
    public static String formatTouchBalance(String balance) {
        return TextUtils.isEmpty(balance) ? "0" : balance.trim();
    }

    /**
     * Whether the balance covers the amount (both in hundredths). A sub-account pays from its
     * main account, which the server checks.
     */
    public static boolean ChangeBalanceEn(String pay, boolean isMainAccount) {
        if (!isMainAccount) {
            return true;
        }
        String balance = TextUtils.isEmpty(AppConfig.APP_SETTING_BALANCE) ? AppConfig.ACCOUNT_BALANCE : AppConfig.APP_SETTING_BALANCE;
        try {
            return new BigDecimal(balance.trim()).compareTo(new BigDecimal(pay.trim())) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** True for a second click within half a second of the last one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastBottomClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastBottomClickTime < FAST_CLICK_MS;
        lastBottomClickTime = now;
        return fast;
    }

    public static String encode64String(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The text of an asset file, or "" when it can't be read. */
    public static String getJson(String assetName) {
        try (InputStream in = AppUtils.getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Opens the screen in place of the current one. */
    public static void changeActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }

    /** The vendor id built into this brand. */
    public static String getVendorId() {
        return AppConfig.HARD_VENDOR_ID;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2px(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Now, in milliseconds since the epoch (GMT). */
    public static long getCurrentGMTtimestamp() {
        return System.currentTimeMillis();
    }

    public static long getCurrentGMTtimestamp2() {
        return System.currentTimeMillis();
    }
}
