/*
 * Runs the app's repository and WbApiModule against a local StandInServer that each test starts
 * and stops. Every test first resets the static AppConfig fields. Most tests then call connect(),
 * which repeats the sign-in bootstrap: it gets the vendor id, fetches the API key and washboard
 * URLs in parallel, stores them in AppConfig and rebuilds both Retrofit clients. await and
 * awaitResult turn async answers into return values by pumping the Robolectric main looper,
 * failing after ten seconds.
 */
package com.evvolin.prirozo2.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.WashboardInfo;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.ErrorResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import standin.server.StandInServer;

/** The app's network layer against the running stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private final RemoteDataRepository repository = RemoteDataRepository.getInstance();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, so baseUrl() is only valid after start.
        StandInServer.start(0);
        AppConfig.CONFIG_URL = StandInServer.baseUrl();
        AppConfig.SRC = "1234";
        // Blank key and URL undo an earlier test's connect(), because AppConfig fields are static
        // and outlive each test.
        AppConfig.WASHBOARD_KEY = "";
        AppConfig.WASHBOARD_URL = "";
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Runs the main looper until the observable delivers; returns its value or its error. */
    private static <T> Object await(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribeWith(new APIObserver<T>() {
            @Override
            public void onNext(T t) {
                result.set(t);
            }

            @Override
            public void onError(Throwable e) {
                // The parent's handling still runs; the Throwable then becomes the result, so
                // callers tell success from failure by casting, as with HttpException or
                // UnsetException.
                super.onError(e);
                result.set(e);
            }
        });
        return awaitResult(result);
    }

    private static Object awaitResult(AtomicReference<Object> result) {
        long end = System.currentTimeMillis() + 10_000;
        // Idling the main looper runs callbacks posted there, and the short sleep lets io-thread
        // work advance. The loop ends at the first non-null result or after ten seconds.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /** The bootstrap as the sign-in screen runs it: vendor id, then API key and URLs together. */
    private void connect() {
        // The vendor id comes first because both later requests need it.
        String vendorId = (String) await(repository.getVendorID(AppConfig.SRC));
        // zip waits for both answers, and subscribeOn(io) lets the two requests run at once.
        WashboardInfo info = (WashboardInfo) await(Observable.zip(
                repository.getApiKey(vendorId).subscribeOn(Schedulers.io()),
                repository.getWashboardUrl(vendorId).subscribeOn(Schedulers.io()),
                (key, url) -> {
                    WashboardInfo i = new WashboardInfo();
                    i.setApiKey(key);
                    i.setWashboardUrl(url.getWashboardUrl() + ":" + url.getWashboardPort());
                    i.setValueCodeUrl(url.getValueCodeUrl() + ":" + url.getValueCodePort());
                    return i;
                }));
        AppConfig.WASHBOARD_KEY = info.getApiKey();
        AppConfig.WASHBOARD_URL = info.getWashboardUrl();
        AppConfig.VALUE_URL = info.getValueCodeUrl();
        // AppConfig is set before the two inits so the rebuilt clients pick up the new key and
        // URL.
        WbApiModule.initRetrofit();
        ServiceGenerator.getInstance().initWashboardRetrofit(info.getWashboardUrl());
    }

    @Test
    public void configChainGivesAWorkingWashboardConnection() {
        connect();
        assertEquals(StandInServer.baseUrl(), AppConfig.WASHBOARD_URL);
        assertTrue(AppConfig.WASHBOARD_KEY.length() > 0);

        AtomicReference<Object> result = new AtomicReference<>();
        // The result holds the Response on any HTTP answer and the Throwable on a transport
        // failure, in which case the cast at 164 throws.
        WbApiModule.getLocation(new Callback<LocationResponse>() {
            @Override
            public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<LocationResponse> call, Throwable t) {
                result.set(t);
            }
        });
        Response<?> response = (Response<?>) awaitResult(result);
        assertEquals(200, response.code());
        LocationResponse location = (LocationResponse) response.body();
        assertEquals("Maple Court Laundry", location.getLocationName());
        assertEquals("101", location.getRooms().get(0).getRoomIdTrue());
    }

    @Test
    public void signInRefusesAWrongPasswordWithTheServersMessage() throws Exception {
        connect();
        AccountInfo ok = (AccountInfo) await(repository.login(AppConfig.WASHBOARD_KEY, "demo@example.com", "demo1234", "1.0"));
        assertTrue(ok.getToken().length() > 0);

        // A refused login arrives through onError as an HttpException. Its error body is parsed
        // with Gson to read the server's message.
        HttpException e = (HttpException) await(repository.login(AppConfig.WASHBOARD_KEY, "demo@example.com", "wrong", "1.0"));
        ErrorResponse error = new Gson().fromJson(e.response().errorBody().string(), ErrorResponse.class);
        assertEquals("Incorrect email or password.", error.getMessage());
    }

    @Test
    public void anUnknownSessionReachesTheCallerAs401() {
        connect();
        // An HTTP 401 reaches onResponse, not onFailure, because Retrofit reports non-2xx answers
        // as responses.
        AppConfig.USER_TOKEN = "not-a-session";
        AtomicReference<Object> result = new AtomicReference<>();
        WbApiModule.getHistoryMessage(new Callback<HistoryMessageResponse>() {
            @Override
            public void onResponse(Call<HistoryMessageResponse> call, Response<HistoryMessageResponse> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<HistoryMessageResponse> call, Throwable t) {
                result.set(t);
            }
        }, 0, 20);
        assertEquals(401, ((Response<?>) awaitResult(result)).code());
    }

    @Test
    public void signInBeforeTheConnectionIsSetUpRaisesUnsetException() {
        // Only the washboard client is set up and connect() is skipped, so login runs with an
        // empty key and is expected to fail with UnsetException.
        ServiceGenerator.getInstance().initWashboardRetrofit(StandInServer.baseUrl());
        assertTrue(await(repository.login("", "demo@example.com", "demo1234", "1.0")) instanceof UnsetException);
    }
}
