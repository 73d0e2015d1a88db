/*
 * Drives the home screen of MainActivityV8 through starting a machine: by typed number, by QR
 * code, and by adding time to a running cycle. It also covers the refusals: wrong vendor, low
 * balance, a payment the server turns down, a machine out of range and Bluetooth left off. Each
 * test places the machine on Robolectric's Bluetooth with MachineBluetooth, opens home against
 * StandInServer, clicks tiles and dialog buttons, and waits for results. It then checks what the
 * machine was paid, the server balance and cycles, and BaseActivityV8.cycleList. signIn resets the
 * static AppConfig and cycle state before each test, and stopServer dismisses dialogs and stops
 * the server after it.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.activity.AddFundsActivity;
import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.dialog.ADCStackPriceEditDialog;
import com.evvolin.prirozo2.dialog.PriceTipDialog;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.widget.CustomViewfinderView;
import com.google.zxing.client.android.Intents;
import com.prirozo.clothesline.services.BluetoothLeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.machine.StandInMachine;
import standin.server.StandInServer;

/** Starting a machine from home, adding time to it, and the start's refusals. */
@RunWith(RobolectricTestRunner.class)
public class MachineStartTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh machine and can
     * change cycleChosen or price on it. The tests read 150 as the $1.50 price and 30 as a
     * 30-minute cycle. The address is the one MachineBluetooth.place registers for the device.
     */
    private final StandInMachine machine = new StandInMachine("ULN1234", "042", "101", 1, 150, 30, "00:11:22:33:44:55");
    private MainActivityV8 home;

    /**
     * Runs before every test, so the static values that later waits and asserts read start out
     * empty rather than left over from an earlier test.
     */
    @Before
    public void signIn() throws Exception {
        AppConfig.LOCATION_CODE = "ULN1234";
        SignedIn.demo();
        BaseActivityV8.cycleList.clear();
        // Cleared so that openHome's wait, which needs this name and a non-empty balance, passes
        // only after this test's home screen has loaded them again.
        AppConfig.LOCATION_NAME = "";
        AppConfig.APP_SETTING_BALANCE = "";
        AppConfig.MACHINE_METHOD = "";
        // The home screen binds the app's Bluetooth service; Robolectric hands it this one.
        Application app = RuntimeEnvironment.getApplication();
        // A binding intent for BluetoothLeService now returns this service's binder, so the home
        // screen's bind succeeds without a real service start.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        // Bluetooth is on by default; bluetoothLeftOffRefusesTheStart turns it off again after
        // this.
        MachineBluetooth.bluetoothOn(true);
    }

    /**
     * Dialogs held through their companions are dismissed here so that none is still showing when
     * the next test starts.
     */
    @After
    public void stopServer() {
        ADCStackPriceEditDialog.Companion.dismiss();
        PriceTipDialog.Companion.dismiss();
        StandInServer.stop();
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then holds until the
     * location name and the balance arrive from the server, and the idle runs any UI work that
     * loading posted.
     */
    private void openHome() {
        home = Robolectric.buildActivity(MainActivityV8.class).setup().get();
        waitFor(() -> "Maple Court Laundry".equals(AppConfig.LOCATION_NAME) && !"".equals(AppConfig.APP_SETTING_BALANCE));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the row of list whose text view R.id.tip (or any text) reads text. */
    private static void click(RecyclerView list, int textId) {
        // Without a measure and layout, the RecyclerView has no child views to search. Only rows
        // placed inside the 480 by 2000 area are looked at.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // The label comes from a string resource, so it is compared in the list's own locale. If
        // no row matches, the method fails with "no tile" and the label.
        String text = list.getContext().getString(textId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tip)).getText().toString())) {
                // The click goes to the row's R.id.item view, not to the row itself.
                row.findViewById(R.id.item).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + text);
    }

    private static Dialog dialog() {
        // Idling first lets a dialog that a preceding click posted be shown before the latest one
        // is taken.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog d) {
        // Joins title and tip with a bar, for example the insufficient-balance check compares
        // against machine_insufficient, then "|", then machine_insufficient_msg.
        return ((TextView) d.findViewById(R.id.title)).getText() + "|" + ((TextView) d.findViewById(R.id.tip)).getText();
    }

    /** True once the latest dialog is a tip whose text holds text. */
    private static boolean tipShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The view checks make it return false, rather than throw, while the latest dialog is one
        // without a title or tip, so it can be polled by waitFor.
        return d.findViewById(R.id.title) != null && d.findViewById(R.id.tip) != null && dialogText(d).contains(text);
    }

    /** Number tile, machine number typed: the machine is looked for. */
    private void enterNumber(String number) {
        click(home.startTypeFragment.binding.list, R.string.washbaord_input_label_title);
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.item_input_vendorid)).setText(number);
        // Typing "42" finds the machine labelled "042", as
        // machineNumberStartPaysTheServerPulsesTheMachineAndListsTheCycle shows.
        input.findViewById(R.id.btn_ok).performClick();
    }

    /** Number tile, machine number typed, price confirmed: leaves the payment running. */
    private void startByNumber(String number) {
        enterNumber(number);
        Dialog price = dialog();
        // "$1.50" is the machine's price of 150 in cents.
        assertTrue(dialogText(price), dialogText(price).contains("$1.50"));
        price.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void machineNumberStartPaysTheServerPulsesTheMachineAndListsTheCycle() {
        MachineBluetooth.place(machine);
        openHome();
        startByNumber("42");
        waitFor(() -> BaseActivityV8.cycleList.size() == 1);
        assertEquals(Collections.singletonList(150), machine.paid);
        // The server balance starts at 2500 in these tests, so one start at 150 leaves 2350.
        assertEquals(2500 - 150, StandInServer.balance("demo@example.com"));
        // Each server cycle reads location/reader name/amount, here "ULN1234/<name>/150".
        assertEquals(Collections.singletonList("ULN1234/" + machine.name + "/150"), StandInServer.cycles());
        assertEquals("042", BaseActivityV8.cycleList.get(0).getLabelId());
        // 30 minutes is 1,800,000 ms, allowed to be off by up to one second, since time passes
        // between the start and this read.
        assertEquals(30 * 60_000L, BaseActivityV8.cycleList.get(0).getRemainingTime(), 1000);
        assertEquals(1, home.myCyclesFragment.binding.list.getAdapter().getItemCount());
    }

    @Test
    public void pulsesMachineTakesThePulsesChosen() {
        // Same machine as the field except for the fourth argument, 7 instead of 1. With it, the
        // typed number leads to a dialog for choosing the amount instead of the price
        // confirmation.
        StandInMachine pulses = new StandInMachine("ULN1234", "042", "101", 7, 150, 30, "00:11:22:33:44:55");
        MachineBluetooth.place(pulses);
        openHome();
        enterNumber("42");
        Dialog choose = dialog();
        // One click on the add button doubles the amount: 2 × $1.50 = $3.00, so the payment is
        // 300, the balance becomes 2500 − 300 = 2200, and the time is 2 × 30 = 60 minutes.
        choose.findViewById(R.id.img_add).performClick();
        assertEquals("$3.00", ((TextView) choose.findViewById(R.id.tv_tip)).getText().toString());
        choose.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> BaseActivityV8.cycleList.size() == 1);
        assertEquals(Collections.singletonList(300), pulses.paid);
        assertEquals(2500 - 300, StandInServer.balance("demo@example.com"));
        assertEquals(60 * 60_000L, BaseActivityV8.cycleList.get(0).getRemainingTime(), 1000);
    }

    @Test
    public void machineWaitingForItsCycleIsAskedAgainUntilOneIsChosen() {
        // With no cycle chosen on the machine, the app shows select_cycle instead of the price.
        machine.cycleChosen = false;
        MachineBluetooth.place(machine);
        openHome();
        enterNumber("42");
        assertTrue(dialogText(dialog()).contains(home.getString(R.string.select_cycle)));
        machine.cycleChosen = true;
        // Two seconds of looper time let the app ask the machine again, and this time it finds the
        // cycle chosen.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("$1.50"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> BaseActivityV8.cycleList.size() == 1);
        assertEquals(Collections.singletonList(150), machine.paid);
    }

    @Test
    public void machineWaitingForItsCycleTooLongEndsForInactivity() {
        machine.cycleChosen = false;
        MachineBluetooth.place(machine);
        openHome();
        enterNumber("42");
        assertTrue(dialogText(dialog()).contains(home.getString(R.string.select_cycle)));
        // Sixty-two seconds with no cycle chosen are long enough for the app to give up with
        // machine_inactive, before any payment is made.
        ShadowLooper.idleMainLooper(62, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> tipShows(home.getString(R.string.machine_inactive)));
        assertTrue(machine.paid.isEmpty());
    }

    @Test
    public void readerOfAnotherVendorRefusesTheStart() {
        // A vendor id the machine's reader does not match makes the app report
        // machine_disconnected and pay nothing.
        AppConfig.VENDOR_ID = "V2002";
        MachineBluetooth.place(machine);
        openHome();
        enterNumber("42");
        waitFor(() -> tipShows(home.getString(R.string.machine_disconnected)));
        assertTrue(machine.paid.isEmpty());
    }

    @Test
    public void autoRefillIsAskedForAfterAStart() {
        // This start takes the balance (25.00) under the threshold (24.00): the card is charged 20.00.
        StandInServer.setAutoRefill("demo@example.com", "4111111111111111", 2000, 2400);
        AppConfig.AUTO_REFILL = "1"; // as the sign-in answer gives it
        MachineBluetooth.place(machine);
        openHome();
        startByNumber("42");
        // One pending payment on the server is the sign that the app asked for the refill after
        // the start.
        waitFor(() -> StandInServer.pendingPayments().size() == 1);
    }

    @Test
    public void qrStickerWithTheReadersSerialStartsIt() {
        MachineBluetooth.place(machine);
        openHome();
        // The scanner's text (see qrCodeStartsTheMachineItNames): "TTI", 9 characters, then the
        // serial, characters 9-15 of the reader's name.
        home.onQrCode("<TTI123456789" + machine.name.substring(9, 15) + ">");
        // The QR text leads straight to the price confirmation, with no number dialog first.
        dialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> BaseActivityV8.cycleList.size() == 1);
        assertEquals(Collections.singletonList(150), machine.paid);
    }

    @Test
    public void qrCodeStartsTheMachineItNames() {
        StandInServer.setLocationSetting("1234", "method", "2");
        MachineBluetooth.place(machine);
        openHome();
        // The scan tile starts QrCodeActivity for a result rather than scanning in place.
        click(home.startTypeFragment.binding.list, R.string.scan_qrcode);
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is only created, to check its viewfinder type. The scan itself is skipped by
        // handing home a result whose text is the reader's name in angle brackets.
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, scan).create().get();
        assertTrue(scanner.binding.zxingBarcodeScanner.getViewFinder() instanceof CustomViewfinderView);
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "<" + machine.name + ">"));
        dialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> BaseActivityV8.cycleList.size() == 1);
        assertEquals(Collections.singletonList(150), machine.paid);
    }

    @Test
    public void addTimePaysAgainAndExtendsTheRunningCycle() {
        MachineBluetooth.place(machine);
        openHome();
        // Typed with its leading zero this time, and it still finds the same machine.
        startByNumber("042");
        waitFor(() -> BaseActivityV8.cycleList.size() == 1);
        RecyclerView cycles = home.myCyclesFragment.binding.list;
        // Laying out the cycles list creates its row, so the running cycle can be clicked to add
        // time.
        cycles.measure(0, 0);
        cycles.layout(0, 0, 480, 2000);
        cycles.getChildAt(0).findViewById(R.id.item).performClick();
        Dialog topOff = dialog();
        // Two seconds of looper time pass with the top-off dialog open before its confirm is
        // pressed.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        topOff.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> machine.paid.size() == 2);
        // More than 59 minutes remaining means the second 30 minutes were added to the roughly 30
        // still left, not put in their place.
        waitFor(() -> BaseActivityV8.cycleList.get(0).getRemainingTime() > 59 * 60_000L);
        assertEquals(Arrays.asList(150, 150), machine.paid);
        assertEquals(2500 - 300, StandInServer.balance("demo@example.com"));
        // Adding time extends the existing cycle, so the list still holds one entry while the
        // server has taken two payments of 150.
        assertEquals(1, BaseActivityV8.cycleList.size());
    }

    @Test
    public void tooLittleBalanceOffersToAddFunds() {
        // The wallet of 100 is below the price of 150, so the start stops at the
        // insufficient-balance dialog. The last assert shows the server balance still at 2500.
        StandInServer.setWallet("demo@example.com", "1", 100);
        MachineBluetooth.place(machine);
        openHome();
        startByNumber("42");
        Dialog refill = dialog();
        assertEquals(home.getString(R.string.machine_insufficient) + "|" + home.getString(R.string.machine_insufficient_msg), dialogText(refill));
        refill.findViewById(R.id.btn_confirm).performClick();
        assertEquals(AddFundsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(machine.paid.isEmpty());
        assertEquals(2500, StandInServer.balance("demo@example.com"));
    }

    @Test
    public void paymentTheServerRefusesStartsNothing() {
        // The app's balance covers the price; the server's does not.
        StandInServer.setWallet("demo@example.com", "1", 5000);
        // A price of 3000 is within the wallet's 5000 but above the server balance of 2500, so the
        // app asks for payment and the server turns it down.
        machine.price = 3000;
        MachineBluetooth.place(machine);
        openHome();
        enterNumber("42");
        dialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(home.getString(R.string.machine_payment_failed)));
        assertTrue(machine.paid.isEmpty());
        // Neither the machine nor the server records anything when the payment fails.
        assertTrue(StandInServer.cycles().isEmpty());
    }

    @Test
    public void machineOutOfRangeIsNotFound() {
        // No place call here, so the scan never reports the machine.
        openHome();
        enterNumber("42");
        // Idling a full SCAN_PERIOD ends the scan, and the app then shows machine_not_found.
        ShadowLooper.idleMainLooper(MainActivityV8.SCAN_PERIOD, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(dialogText(dialog()).contains(home.getString(R.string.machine_not_found)));
    }

    @Test
    public void bluetoothLeftOffRefusesTheStart() {
        MachineBluetooth.bluetoothOn(false);
        openHome();
        click(home.startTypeFragment.binding.list, R.string.washbaord_input_label_title);
        // With Bluetooth off, the number tile asks the system to turn it on instead of opening the
        // number dialog.
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // Declining the request, with no result data, leads to the unable_use_bt dialog that tells
        // the user to turn Bluetooth on.
        shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.unable_use_bt) + "|" + home.getString(R.string.machine_turn_on_bt), dialogText(dialog()));
    }
}
