// Stand-in for Google Pay's PaymentsClient (com.google.android.gms.wallet), used by this app in
// activity/AddFundsWebActivity.requestPayment. There is no Google Pay here, so it answers "not
// ready to pay": loadPaymentData gives a failed task and nothing is paid. Only a test's own call,
// setPaymentTokenForTests, makes it pay: the payment data then carries that token and the first
// payment method the request allows.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private static String sTestPaymentToken;

    PaymentsClient() {
    }

    /**
     * For tests only: the gateway token that the next payments are paid with, or null (the default)
     * for "not ready to pay".
     */
    public static void setPaymentTokenForTests(String token) {
        sTestPaymentToken = token;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token = sTestPaymentToken;
        if (token == null) {
            return new Task<>(null, new IllegalStateException("Google Pay is not ready to pay: no payment method is available"));
        }
        try {
            JSONObject method = request.json.getJSONArray("allowedPaymentMethods").getJSONObject(0);
            JSONObject parameters = method.optJSONObject("parameters");
            JSONArray networks = parameters == null ? null : parameters.optJSONArray("allowedCardNetworks");
            String network = networks == null || networks.length() == 0 ? "" : networks.getString(0);

            JSONObject paymentMethodData = new JSONObject()
                    .put("type", method.getString("type"))
                    .put("description", network + " 0000")
                    .put("info", new JSONObject()
                            .put("cardNetwork", network)
                            .put("cardDetails", "0000"))
                    .put("tokenizationData", new JSONObject()
                            .put("type", method.getJSONObject("tokenizationSpecification").getString("type"))
                            .put("token", token));
            JSONObject paymentData = new JSONObject()
                    .put("apiVersion", request.json.optInt("apiVersion"))
                    .put("apiVersionMinor", request.json.optInt("apiVersionMinor"))
                    .put("paymentMethodData", paymentMethodData);
            return new Task<>(new PaymentData(paymentData.toString()), null);
        } catch (JSONException e) {
            return new Task<>(null, new IllegalArgumentException("Invalid payment data request", e));
        }
    }
}
