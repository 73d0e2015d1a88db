/*
 * Builds Google Pay API request objects as JSON and creates the PaymentsClient that sends them.
 * getBaseRequest supplies the API version, getCardPaymentMethod describes the accepted cards and
 * asks for a full billing address, and getIsReadyToPayRequest combines the two.
 * getPaymentDataRequest adds the gateway tokenization spec, the transaction totals and the
 * merchant name. Gateway, merchant, country, currency and environment values all come from
 * AppConfig. A JSON error in either request builder yields an empty Optional rather than an
 * exception.
 */
package com.evvolin.prirozo2.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.evvolin.prirozo2.config.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
public class PaymentsUtil {

    /**
     * Divisor that turns a count of cents into whole currency units.
     */
    public static  final BigDecimal CENTS_IN_A_UNIT = new BigDecimal(100d);

    public static JSONArray getAllowedAuthMethods() {
        return new JSONArray(PayConstants.SUPPORTED_METHODS);
    }

    public static JSONArray getAllowedCardNetworks() {
        return new JSONArray(PayConstants.SUPPORTED_NETWORKS);
    }

    public static JSONObject getCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());
        parameters.put("billingAddressRequired", true);

        JSONObject billingAddressParameters = new JSONObject();
        billingAddressParameters.put("format", "FULL");

        parameters.put("billingAddressParameters", billingAddressParameters);

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Divides by 100 at two decimal places, then drops trailing zeros: 1999 gives "19.99", 1050
     * gives "10.5", and 1000 gives "10". toPlainString avoids the "1E+1" form that the stripped
     * value would otherwise print.
     */
    public static String centsToString(long cents){
        return new BigDecimal(cents)
                .divide(CENTS_IN_A_UNIT,2, RoundingMode.HALF_EVEN)
                .stripTrailingZeros()
                .toPlainString();
    }

    public static PaymentsClient createPaymentsClient(Activity activity) {
        // Defaults to the test environment. Only the exact string "PRODUCTION" switches to
        // production; any other value, including an empty one, keeps test.
        int wallet_env = WalletConstants.ENVIRONMENT_TEST;
        if (!TextUtils.isEmpty(AppConfig.GOOGLEPAY_WORKING_ENVIRONMENT)){
            if ("PRODUCTION".equals(AppConfig.GOOGLEPAY_WORKING_ENVIRONMENT)){
                wallet_env = WalletConstants.ENVIRONMENT_PRODUCTION;
            } else if ("TEST".equals(AppConfig.GOOGLEPAY_WORKING_ENVIRONMENT)){
                wallet_env = WalletConstants.ENVIRONMENT_TEST;
            }
        }
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(wallet_env).build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    public static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    public static JSONObject getTokenizedCardPaymentMethod()
            throws JSONException {
        JSONObject tokenizedCardPaymentMethod = getCardPaymentMethod();
        // The same object as getCardPaymentMethod plus the tokenization spec, which the
        // ready-to-pay check does not include.
        tokenizedCardPaymentMethod.put("tokenizationSpecification",
                getTokenizationSpecification());
        return tokenizedCardPaymentMethod;
    }

    public static JSONObject getTokenizationSpecification() throws JSONException {
        // Double-brace initialization: each anonymous JSONObject subclass fills itself in its own
        // instance initializer.
        return new JSONObject(){{
            put("type","PAYMENT_GATEWAY");
            put("parameters", new JSONObject(){{
                put("gateway",AppConfig.GOOGLEPAY_GATEWAY);
                put("gatewayMerchantId",AppConfig.GOOGLEPAY_GATEWAY_ID);
            }});
        }};
    }

    public static JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", AppConfig.GOOGLEPAY_MERCHANT_NAME);
    }

    @SuppressLint("NewApi")
    public static Optional<JSONObject> getIsReadyToPayRequest() {
        try {
            // The ready-to-pay check sends only the untokenized card method.
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod()));

            return Optional.of(isReadyToPayRequest);

        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    @SuppressLint("NewApi")
    public static Optional<JSONObject> getPaymentDataRequest(long priceCents) {

        // Converted once before the try, so for example 250 cents becomes "2.5" as totalPrice.
        final String price = PaymentsUtil.centsToString(priceCents);

        try {
            JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(getTokenizedCardPaymentMethod()));
            paymentDataRequest.put("transactionInfo", getTransactionInfo(price));
            paymentDataRequest.put("merchantInfo", getMerchantInfo());
            return Optional.of(paymentDataRequest);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    public static JSONObject getTransactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", AppConfig.GOOGLEPAY_COUNTRY_CODE);
        transactionInfo.put("currencyCode", AppConfig.GOOGLEPAY_CURRENCY_CODE);
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");
        return  transactionInfo;
    }
}
