/*
 * Starts StandInServer, points the app's API URL and value URL at it and sets the location, key
 * and vendor that the seed data uses. It then signs the demo account in with a real request
 * through WbApiModule. The request is asynchronous, so the answer is stored from the callback,
 * waited for, and its user id, account number and token are copied into AppConfig before the
 * response is returned.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.Waiting.waitFor;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SigninResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.server.StandInServer;

/** Test set-up: the stand-in server running and the demo account signed in at location 1234. */
final class SignedIn {
    static SigninResponse demo() throws Exception {
        StandInServer.start(0);
        AppConfig.WASHBOARD_URL = StandInServer.baseUrl();
        AppConfig.VALUE_URL = StandInServer.baseUrl();
        AppConfig.WASHBOARD_KEY = "wb-key-1001"; // the seed location's API key
        AppConfig.SRC = "1234";
        AppConfig.VENDOR_ID = "V1001"; // its vendor, whose readers the stand-in machines are
        // Builds the Retrofit client only after the URL and key above are set, so it talks to this
        // server.
        WbApiModule.initRetrofit();
        // Carries the response from the callback to the waiting code. A failed request leaves it
        // null, so the wait's condition is never met.
        AtomicReference<SigninResponse> account = new AtomicReference<>();
        Map<String, String> form = new HashMap<>();
        form.put("login", "demo@example.com");
        form.put("password", "demo1234");
        form.put("srcode", "1234");
        // The form holds the same email, password and location code that the sign-in screen sends.
        WbApiModule.signinRequest(new Callback<SigninResponse>() {
            @Override
            public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                account.set(response.body());
            }

            @Override
            public void onFailure(Call<SigninResponse> call, Throwable t) {
            }
        }, form);
        waitFor(() -> account.get() != null);
        // Later requests from the tests read these AppConfig fields, which is why the returned
        // account is also copied into them.
        AppConfig.USER_ID = account.get().getUserId();
        AppConfig.ACCOUNT_NO = account.get().getAccountNo();
        AppConfig.USER_TOKEN = account.get().getToken();
        return account.get();
    }
}
