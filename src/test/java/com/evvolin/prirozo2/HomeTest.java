/*
 * Tests the home screen and what it leads to: location refresh through LocationHepler, rooms and
 * machines, the balance display, drawer items, sign-out, wallet switching, balance refresh after a
 * web payment, and the my-cycles countdown, all against StandInServer. signIn clears LiveDataBus
 * so no value posted earlier reaches a new home, signs in the demo user and selects wallet 1.
 * stopServer waits briefly and idles so that home's outstanding requests finish first. home()
 * returns only once the $25.00 balance shows. clickRow and rowOf lay a RecyclerView out before
 * matching rows by their text, and posts counts bus posts from the moment it is called.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.activity.AddFundsActivity;
import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.bus.LiveDataBus;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.helpers.LocationHepler;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.models.Washer;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.utils.VendorDisplayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.server.StandInServer;

/** Home's location refresh, its drawer and the screens the drawer opens, as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void signIn() throws Exception {
        AppConfig.SERVICE_ONLY = "0";
        // A bus value no screen took (a sign-out) would reach this test's home.
        LiveDataBus.INSTANCE.getMap().clear();
        SignedIn.demo();
        // Wallet "1" selects the card wallet, whose $25.00 home() waits for.
        AppConfig.APP_SETTING_WALLET = "1";
    }

    @After
    public void stopServer() throws Exception {
        // Lets the requests home started answer before the server goes.
        Thread.sleep(200);
        // Idling runs the callbacks those answers posted to the main thread while their screens
        // still exist.
        ShadowLooper.idleMainLooper();
        StandInServer.stop();
    }

    /** How often the bus key has been posted since now (LiveData hands a late observer the last value). */
    private static AtomicInteger posts(String key) {
        // observeForever attaches without a lifecycle and is never removed, so the count keeps
        // growing for the rest of the test. The replayed last value is counted during the idle and
        // then reset to 0.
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
        // The name is cleared so that waiting for it proves the refresh wrote it.
        AppConfig.LOCATION_NAME = "";
        new LocationHepler().getLocation(host, "");
        waitFor(() -> "Maple Court Laundry".equals(AppConfig.LOCATION_NAME));
        // A location that still allows mobile use must not post a sign-out.
        assertEquals(0, logouts.get());

        RoomsActivity rooms = Robolectric.buildActivity(RoomsActivity.class).setup().get();
        assertEquals(2, rooms.list.getAdapter().getCount());
        // Clicking the first room replaces the room list with that room's machines and shows
        // list2.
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
        // The refresh finds mobile use turned off and posts USER_LOGOUT exactly once. It also
        // stores the setting's "false" in MOBIL_CAPABILITY.
        StandInServer.setLocationSetting("1234", "mobil_capability", "false");
        new LocationHepler().getLocation(host, "");
        waitFor(() -> logouts.get() == 1);
        assertEquals("false", AppConfig.MOBIL_CAPABILITY);
    }

    @Test
    public void homeOpenedAfterASignOutEventWasPostedStaysSignedIn() throws Exception {
        LiveDataBus.INSTANCE.with("USER_LOGOUT", String.class).postValue(null); // while no home observes
        ShadowLooper.idleMainLooper();
        home();
        // The sleep and idle give home time to react to the replayed post. The token must still be
        // set afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNotEquals("", AppConfig.USER_TOKEN);
    }

    private MainActivityV8 home() {
        // The $25.00 is the demo account's card-wallet balance, so callers start only after home's
        // balance request has been answered.
        MainActivityV8 home = Robolectric.buildActivity(MainActivityV8.class).setup().get();
        waitFor(() -> "$25.00".equals(home.hreadFragment.binding.balance.getText().toString()));
        return home;
    }

    /** Lays the list out and clicks the row whose view with textId shows text. */
    private static void clickRow(RecyclerView list, int textId, String text, int clickId) {
        // A RecyclerView creates row views only during layout. Rows that fall outside the 480×4000
        // area never exist and end in the AssertionError. The click goes to the clickId view
        // inside the row, not to the row itself.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void balanceShowsInTheLocationsMoneyDisplay() {
        // With multiplier 1, symbol "S/.", no decimals and '.' grouping, the balance of 25 shows
        // as "S/.25" instead of "$25.00".
        StandInServer.setLocationData("1234", "display",
                "{\"multiplier_amount\": 1, \"currency_symbol\": \"S/.\", \"decimal_point_display\": 0, \"thousand_separator\": \".\"}");
        new LocationHepler().fetchVendorDisplayInfo(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Home is built only after the symbol has arrived, so it formats with the new display
        // settings.
        waitFor(() -> "S/.".equals(VendorDisplayUtil.INSTANCE.retrieveCurrencySymbol()));
        MainActivityV8 home = Robolectric.buildActivity(MainActivityV8.class).setup().get();
        waitFor(() -> "S/.25".equals(home.hreadFragment.binding.balance.getText().toString()));
    }

    @Test
    public void addFundsOpensWithTheCardWalletsBalance() {
        MainActivityV8 home = home();
        home.hreadFragment.binding.txtAdd.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        AddFundsActivity funds = Robolectric.buildActivity(AddFundsActivity.class, next).setup().get();
        // The after-balance field gets text once the first option's total is worked out. Waiting
        // on both means the screen has loaded.
        waitFor(() -> "$25.00".equals(funds.binding.tvPreBalance.getText().toString())
                && funds.binding.tvAfterBalance.getText().length() > 0);
    }

    @Test
    public void barButtonOpensTheDrawer() {
        MainActivityV8 home = home();
        // clickMenuItem returns true only if the activity handled the bar's home button.
        assertTrue(shadowOf(home).clickMenuItem(android.R.id.home));
        // The drawer slides in frame by frame; each frame runs its computeScroll.
        for (int frame = 0; frame < 60; frame++) {
            // 60 frames of 20 ms give the drawer 1.2 s of looper time to finish sliding.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            home.binding.drawerLayout.computeScroll();
        }
        assertTrue(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemOpensItsScreen() {
        MainActivityV8 home = home();
        // The row is found by its R.id.tip text and clicked through its R.id.item view.
        clickRow(home.menuFragment.binding.list, R.id.tip, home.getString(R.string.navi_help), R.id.item);
        assertEquals(HelpWebActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutReturnsToSignInAndForgetsTheUser() {
        // A 30-minute running cycle gives the sign-out something to forget.
        RoomStatus running = new RoomStatus();
        running.setRemainingTime(30 * 60_000L);
        BaseActivityV8.cycleList.add(running);
        MainActivityV8 home = home();
        clickRow(home.menuFragment.binding.list, R.id.tip, home.getString(R.string.navi_signout), R.id.item);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "".equals(AppConfig.USER_TOKEN));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivityV8.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the sign-in screen replaces the whole task, not just home.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", AppConfig.USER_ID);
        assertTrue(BaseActivityV8.cycleList.isEmpty());
    }

    @Test
    public void switchingWalletShowsThatWalletsBalance() {
        // Wallet "2" holds 700 cents, which shows as "$7.00" once it is chosen.
        StandInServer.setWallet("demo@example.com", "2", 700);
        MainActivityV8 home = home();
        home.hreadFragment.binding.accountType.performClick();
        // The wallet list opens in a PopupWindow, which is read from the application's shadow
        // rather than from home.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView wallets = popup.getContentView().findViewById(R.id.list);
        clickRow(wallets, R.id.txt_name, "Wallet 2", R.id.item);
        waitFor(() -> "$7.00".equals(home.hreadFragment.binding.balance.getText().toString()));
        assertEquals("2", AppConfig.APP_SETTING_WALLET);
    }

    @Test
    public void refreshedLocationRebuildsTheDrawer() {
        // The local flag starts at "0", so hiding the refund row can come only from the server's
        // "1" arriving with home's refresh.
        AppConfig.HIDE_REFUND = "0";
        AppConfig.LAUNDRY_PORTAL_VERSION = "2.4.0.0";
        StandInServer.setLocationSetting("1234", "hide_refund", "1");
        MainActivityV8 home = home();
        waitFor(() -> rowOf(home.menuFragment.binding.list, home.getString(R.string.refund_request)).getVisibility() == View.GONE);
    }

    @Test
    public void homeAndAddFundsShowTheBalanceAfterAWebPayment() {
        ActivityController<MainActivityV8> homeScreen = Robolectric.buildActivity(MainActivityV8.class).setup();
        MainActivityV8 home = homeScreen.get();
        waitFor(() -> "$25.00".equals(home.hreadFragment.binding.balance.getText().toString()));
        home.hreadFragment.binding.txtAdd.performClick();
        // Home is paused as it would be under the add-funds screen, so its later resume has to
        // fetch the balance again.
        homeScreen.pause();
        ActivityController<AddFundsActivity> fundsScreen = Robolectric.buildActivity(AddFundsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AddFundsActivity funds = fundsScreen.get();
        waitFor(() -> funds.binding.tvAmountOption.getText().length() > 0);
        funds.binding.tvConfirm.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // peek leaves the intent in place, unlike getNextStartedActivity, and only shows that the
        // payment page was started.
        waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null);
        fundsScreen.pause();
        assertTrue(StandInServer.markPaid(StandInServer.pendingPayments().get(0)));
        fundsScreen.resume();
        // After resuming, $25.00 plus the first option's $10.00 gives $35.00.
        waitFor(() -> "$35.00".equals(funds.binding.tvPreBalance.getText().toString()));
        fundsScreen.pause();
        homeScreen.resume();
        waitFor(() -> "$35.00".equals(home.hreadFragment.binding.balance.getText().toString()));
    }

    @Test
    public void myCyclesCountDownWhileHomeShowsAndEndedOnesGo() {
        // cycleList is static and other tests add to it, so it is emptied first.
        BaseActivityV8.cycleList.clear();
        RoomStatus cycle = new RoomStatus();
        cycle.setShowTopOffButton(true);
        // 30.5 minutes remain. After 10 minutes, 20.5 are left, shown as 20 whole minutes plus
        // one, which is 21.
        cycle.setRemainingTime(30 * 60_000L + 30_000);
        BaseActivityV8.cycleList.add(cycle);
        MainActivityV8 home = home();
        RecyclerView cycles = home.myCyclesFragment.binding.list;
        ShadowSystemClock.advanceBy(10, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper();
        cycles.measure(0, 0);
        cycles.layout(0, 0, 480, 2000);
        // The list shows whole minutes left plus one.
        assertEquals(home.getString(R.string.cycle_time, 21), ((TextView) cycles.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // 21 more minutes pass the cycle's end, so it must leave both the adapter and cycleList.
        ShadowSystemClock.advanceBy(21, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper();
        assertEquals(0, cycles.getAdapter().getItemCount());
        assertTrue(BaseActivityV8.cycleList.isEmpty());
    }

    /** Lays the list out and gives its row whose R.id.tip shows text. */
    private static View rowOf(RecyclerView list, String text) {
        // Laid out the same way as in clickRow, so rows beyond 4000 px are not found.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tip)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickRow(ListView list, int position) {
        // The row view comes straight from the adapter and is not attached to the list, so only
        // the row's own click listener runs, not the ListView's item click.
        list.getAdapter().getView(position, null, list).performClick();
    }
}
