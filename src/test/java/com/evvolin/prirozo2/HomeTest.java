package com.evvolin.prirozo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.bus.LiveDataBus;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.fragment.MainMenuFragment;
import com.evvolin.prirozo2.helpers.LocationHepler;
import com.evvolin.prirozo2.models.Washer;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SigninResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.server.StandInServer;

/** Home's location refresh, its drawer and the screens the drawer opens, as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void signIn() throws Exception {
        StandInServer.start(0);
        AppConfig.WASHBOARD_URL = StandInServer.baseUrl();
        AppConfig.VALUE_URL = StandInServer.baseUrl();
        AppConfig.WASHBOARD_KEY = "wb-key-1001"; // the seed location's API key
        AppConfig.SRC = "1234";
        AppConfig.SERVICE_ONLY = "0";
        WbApiModule.initRetrofit();
        AtomicReference<SigninResponse> account = new AtomicReference<>();
        Map<String, String> form = new HashMap<>();
        form.put("login", "demo@example.com");
        form.put("password", "demo1234");
        form.put("srcode", "1234");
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
        AppConfig.USER_ID = account.get().getUserId();
        AppConfig.ACCOUNT_NO = account.get().getAccountNo();
        AppConfig.USER_TOKEN = account.get().getToken();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** How often the bus key has been posted since now (LiveData hands a late observer the last value). */
    private static AtomicInteger posts(String key) {
        AtomicInteger count = new AtomicInteger();
        LiveDataBus.INSTANCE.with(key, String.class).observeForever(v -> count.incrementAndGet());
        ShadowLooper.idleMainLooper();
        count.set(0);
        return count;
    }

    @Test
    public void refreshedLocationGivesItsRoomsWhoseMachinesTheServerReports() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger logouts = posts("USER_LOGOUT");
        AppConfig.LOCATION_NAME = "";
        new LocationHepler().getLocation(host, "");
        waitFor(() -> "Maple Court Laundry".equals(AppConfig.LOCATION_NAME));
        assertEquals(0, logouts.get());

        RoomsActivity rooms = Robolectric.buildActivity(RoomsActivity.class).setup().get();
        assertEquals(2, rooms.list.getAdapter().getCount());
        clickRow(rooms.list, 0);
        waitFor(() -> rooms.list2.getVisibility() == View.VISIBLE);
        assertEquals("Room A", rooms.title.getText().toString());
        assertEquals(2, rooms.list.getAdapter().getCount());
        assertEquals("Available", ((Washer) rooms.list.getAdapter().getItem(0)).getWasherStatus());
        assertEquals(1, rooms.list2.getAdapter().getCount());
    }

    @Test
    public void locationThatStopsAllowingMobileUseSignsTheUserOut() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger logouts = posts("USER_LOGOUT");
        StandInServer.setLocationSetting("1234", "mobil_capability", "false");
        new LocationHepler().getLocation(host, "");
        waitFor(() -> logouts.get() == 1);
        assertEquals("false", AppConfig.MOBIL_CAPABILITY);
    }

    @Test
    public void drawerItemOpensItsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMenuFragment menu = new MainMenuFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        RecyclerView list = menu.binding.list;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View help = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (host.getString(R.string.navi_help).equals(((TextView) row.findViewById(R.id.tip)).getText().toString())) {
                help = row;
            }
        }
        help.findViewById(R.id.item).performClick();
        assertEquals(HelpWebActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static void clickRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }
}
