// Stand-in for Google Pay's PaymentDataRequest (com.google.android.gms.wallet), built by this app in
// activity/AddFundsWebActivity.requestPayment from the JSON of utils/PaymentsUtil. It holds that
// JSON; the stand-in PaymentsClient reads the payment method from it.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataRequest {
    final JSONObject json;

    private PaymentDataRequest(JSONObject json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        try {
            return new PaymentDataRequest(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid PaymentDataRequest JSON", e);
        }
    }
}
