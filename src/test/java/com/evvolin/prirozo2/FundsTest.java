/*
 * Drives the add-funds, auto-refill and UWash top-up screens under Robolectric against
 * StandInServer, checking both on-screen text and the server's list of pending payments. Before
 * each test, signIn copies the demo account's phone and balance into static AppConfig fields.
 * After each test, stopServer clears the progress dialog and stops the server. The helpers chain
 * together: openAddFunds waits for the first amount option, dialog and clickConfirm idle the main
 * looper and act on the newest dialog, and nextStarted polls until an activity has started
 * another. AppConfig fields must be set before an activity is built, because screens read them as
 * they start.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvolin.prirozo2.activity.AddFundsActivity;
import com.evvolin.prirozo2.activity.AddFundsWebActivity;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refillUWash.BankDetailActivity;
import com.evvolin.prirozo2.refillUWash.BankListActivity;
import com.evvolin.prirozo2.refillUWash.EwalletActivity;
import com.evvolin.prirozo2.refillUWash.EwalletDetailActivity;
import com.evvolin.prirozo2.refillUWash.RefillNumberActivity;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.VendorDisplayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.server.StandInServer;

/** Add funds, auto-refill and the local top-ups against the stand-in server, as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
    private static final String LOGIN = "demo@example.com";

    @Before
    public void signIn() throws Exception {
        // The brand is set at the start of every test because the uwash tests change this static
        // field.
        AppConfig.BRAND = "prirozo";
        // The account's balance goes into both balance fields, so the home and add-funds screens
        // start from the same $25.00.
        SigninResponse account = SignedIn.demo();
        AppConfig.USER_NAME = LOGIN;
        AppConfig.USER_PHONE = account.getPhone();
        AppConfig.APP_SETTING_BALANCE = account.getAccountBalance();
        AppConfig.ADDFOUND_ACCOUNT_BLACNE = account.getAccountBalance();
    }

    @After
    public void stopServer() {
        ProgressDialogLoading.dismiss(); // its one dialog is static: none left for the next test
        StandInServer.stop();
    }

    /**
     * setup() runs create, start and resume. The wait then holds until tvAmountOption has text,
     * which means the amount options have arrived, so tests press amount controls only after that.
     */
    private static AddFundsActivity openAddFunds() {
        AddFundsActivity activity = Robolectric.buildActivity(AddFundsActivity.class).setup().get();
        waitFor(() -> activity.binding.tvAmountOption.getText().length() > 0);
        return activity;
    }

    /**
     * Idling first lets a dialog posted by the last click be shown before the latest one is read.
     * assertNotNull fails the test if no dialog ever opened.
     */
    private static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    /**
     * A null typed value leaves the input alone, for dialogs that have no item_input_vendorid
     * view; setText on a missing view would throw. The idle after the click lets the confirm's
     * follow-up work run.
     */
    private static void clickConfirm(String typed) {
        Dialog d = dialog();
        if (typed != null) {
            ((EditText) d.findViewById(R.id.item_input_vendorid)).setText(typed);
        }
        d.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * getNextStartedActivity consumes the intent. compareAndSet keeps the first non-null intent,
     * so a later poll cannot replace it with null.
     */
    private static Intent nextStarted(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.compareAndSet(null, shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /**
     * imgRight steps from the first option to the $20.00 one. tvConfirm opens a confirm dialog,
     * and confirming it leaves exactly one pending payment, whose id ends the payment page's url.
     */
    @Test
    public void topUpStaysPendingUntilPaidThenAddsToTheBalance() {
        AddFundsActivity activity = openAddFunds();
        activity.binding.imgRight.performClick();
        assertEquals("+$20.00", activity.binding.tvAmountOption.getText().toString());
        activity.binding.tvConfirm.performClick();
        clickConfirm(null);

        Intent web = nextStarted(activity);
        assertEquals(AddFundsWebActivity.class.getName(), web.getComponent().getClassName());
        List<String> pending = StandInServer.pendingPayments();
        assertEquals(1, pending.size());
        assertTrue(web.getStringExtra("url").endsWith("/pay/" + pending.get(0)));

        // The payment page's bridge takes a payment set-up from the payment pages, not from a site they link to.
        AddFundsWebActivity page = Robolectric.buildActivity(AddFundsWebActivity.class, web).setup().get();
        WebViewClient client = shadowOf(page.binding.webView1).getWebViewClient();
        AddFundsWebActivity.ReifillInterface bridge =
                (AddFundsWebActivity.ReifillInterface) shadowOf(page.binding.webView1).getJavascriptInterface("cardSuccessful_JS");
        String setUp = "{\"amount\": \"20.00\", \"countryCode\": \"US\", \"currencyCode\": \"USD\", \"gateway\": \"g\","
                + " \"gatewayMerchantId\": \"m\", \"unique_mark\": \"u\", \"googleMerchantName\": \"n\", \"environment\": \"TEST\"}";
        // The amount is cleared so the first check can tell whether the bridge wrote it.
        AppConfig.GOOGLEPAY_AMOUNT = "";
        // A page start on another host counts as leaving the payment pages, so the set-up given
        // next is ignored and the amount stays "".
        client.onPageStarted(page.binding.webView1, "https://elsewhere.example/offer", null);
        bridge.heartlandGPay(setUp);
        assertEquals("", AppConfig.GOOGLEPAY_AMOUNT);
        // Restarting on the payment url makes the same set-up accepted, and its "20.00" lands in
        // GOOGLEPAY_AMOUNT.
        client.onPageStarted(page.binding.webView1, web.getStringExtra("url"), null);
        bridge.heartlandGPay(setUp);
        assertEquals("20.00", AppConfig.GOOGLEPAY_AMOUNT);

        // markPaid returns true only for a pending id it knows.
        assertTrue(StandInServer.markPaid(pending.get(0)));
        // Wallet "1" selects the card wallet, whose balance home shows.
        AppConfig.APP_SETTING_WALLET = "1";
        MainActivityV8 home = Robolectric.buildActivity(MainActivityV8.class).setup().get();
        // $25.00 + $20.00 and the option's $1.00 bonus, which home counts in the card wallet's balance.
        waitFor(() -> "$46.00".equals(home.hreadFragment.binding.balance.getText().toString()));
    }

    /**
     * "", "0", "05" and "0." must each leave confirm disabled. The input also trims as the user
     * types: "1.234" keeps two decimals and becomes "1.23", and twelve digits are cut to the first
     * ten.
     */
    @Test
    public void customAmountDialogRefusesAmountsOutsideItsLimits() {
        AddFundsActivity activity = openAddFunds();
        activity.binding.txtCustom.performClick();
        Dialog d = dialog();
        EditText input = d.findViewById(R.id.item_input_vendorid);
        for (String refused : new String[] {"", "0", "05", "0."}) {
            input.setText(refused);
            assertFalse(refused, d.findViewById(R.id.btn_confirm).isEnabled());
        }
        input.setText("1.234");
        assertEquals("1.23", input.getText().toString());
        input.setText("123456789012");
        assertEquals("1234567890", input.getText().toString());

        // A confirmed "12.5" becomes the chosen option and is shown with two decimals as
        // "+$12.50".
        clickConfirm("12.5");
        assertEquals("+$12.50", activity.binding.tvAmountOption.getText().toString());
    }

    @Test
    public void customAmountTakesItsPlaceAmongTheOptionsByValue() {
        AddFundsActivity activity = openAddFunds();
        activity.binding.txtCustom.performClick();
        clickConfirm("7");
        // The custom $7.00 is placed among the options by value, so the next option to its right
        // is $10.00.
        activity.binding.imgRight.performClick();
        assertEquals("+$10.00", activity.binding.tvAmountOption.getText().toString());
    }

    /**
     * The dialog accepts 300 because it is within its own limits. The server then refuses it
     * against the location's $5.00–$200.00 range, and no pending payment is created.
     */
    @Test
    public void topUpOutsideTheLocationsLimitsIsRefusedWithTheServersMessage() {
        AddFundsActivity activity = openAddFunds();
        activity.binding.txtCustom.performClick();
        clickConfirm("300");
        activity.binding.tvConfirm.performClick();
        clickConfirm(null);
        // The refusal comes back asynchronously, so the test waits for the TipDialog before
        // reading its title.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        TextView shown = dialog().findViewById(R.id.title);
        assertEquals("Please add between $5.00 and $200.00.", shown.getText().toString());
        assertTrue(StandInServer.pendingPayments().isEmpty());
        // TipDialog keeps its dialog through its companion, so it is closed here, as
        // ProgressDialogLoading is in stopServer.
        TipDialog.Companion.dismiss();
    }

    @Test
    public void uwashAmountsFromHomeReadInRupiahAtTheIndonesianLocation() {
        AppConfig.BRAND = "uwash";
        AppConfig.SRC = "6200"; // the seed's +62 location
        AppConfig.APP_SETTING_WALLET = "1";
        MainActivityV8 home = Robolectric.buildActivity(MainActivityV8.class).setup().get();
        waitFor(() -> "0".equals(AppConfig.NEW_SERVER) // the location's old-server top-up: UWash's own
                && "Rp. ".equals(VendorDisplayUtil.INSTANCE.retrieveCurrencySymbol()));
        home.hreadFragment.binding.txtAdd.performClick();
        // With the uwash brand and the old server, txtAdd starts RefillNumberActivity, which is
        // built from that intent.
        RefillNumberActivity refill = Robolectric.buildActivity(RefillNumberActivity.class, nextStarted(home)).setup().get();
        ListView list = refill.findViewById(R.id.refill_number_list_view);
        StringBuilder rows = new StringBuilder();
        // getView builds each row straight from the adapter, so no layout pass is needed. The
        // texts are joined with ';'.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.item_refill_number);
            rows.append(row.getText()).append(';');
        }
        // 20000 to 200000 are shown with the IDR prefix and '.' as the thousands separator.
        assertEquals("IDR 20.000;IDR 50.000;IDR 100.000;IDR 200.000;", rows.toString());
    }

    @Test
    public void autoRefillNeedsACardThenIsSavedOnTheServer() throws Exception {
        // Enabling auto-refill asks for two amounts in turn: the threshold (5) and the amount to
        // add (20), as the final tip text shows.
        AddFundsActivity activity = openAddFunds();
        activity.binding.rbEnable.performClick();
        clickConfirm("5");
        clickConfirm("20");
        // With no card on file, a third dialog follows. It is told apart from the two input
        // dialogs by having btn_cancel and no input field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.item_input_vendorid) == null);
        // The cancel button of that prompt leads to CreditActivity, and auto-refill stays
        // disabled.
        dialog().findViewById(R.id.btn_cancel).performClick();
        Intent card = nextStarted(activity);
        assertEquals(CreditActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(activity.binding.rbDisable.isChecked());

        // Once a paid card exists, the same two inputs save the setting. A freshly opened screen
        // then reads it back from the server.
        bindCard("4111111111111111");
        activity.binding.rbEnable.performClick();
        clickConfirm("5");
        clickConfirm("20");

        AddFundsActivity reopened = openAddFunds();
        waitFor(() -> reopened.binding.rbEnable.isChecked());
        assertEquals("Adds $20.00 when the balance falls below $5.00.", reopened.binding.tvAutoTip.getText().toString());
    }

    /** The card page's form, as the user fills it in CreditActivity (whose page Robolectric's WebView does not load); the card counts once paid. */
    private static void bindCard(String number) throws Exception {
        // Posts the form-encoded token and card_number to /usbind on StandInServer.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + "/usbind").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + AppConfig.USER_TOKEN + "&card_number=" + number).getBytes());
        }
        // Reading the response code sends the request and waits for the reply, so the card's
        // payment exists before the pending list is read.
        c.getResponseCode();
        // The card's payment is taken as the newest entry, the last one in the list. If no payment
        // is pending, get(-1) throws.
        List<String> pending = StandInServer.pendingPayments();
        StandInServer.markPaid(pending.get(pending.size() - 1));
    }

    @Test
    public void uwashVirtualAccountAndEwalletRequests() {
        AppConfig.BRAND = "uwash";
        // The activity is built without an intent, so it starts from its own amount list.
        RefillNumberActivity refill = Robolectric.buildActivity(RefillNumberActivity.class).setup().get();
        ListView list = refill.findViewById(R.id.refill_number_list_view);
        shadowOf(list).performItemClick(1); // 50000
        // After an amount is chosen, the same list shows payment methods, and position 0 is bank
        // transfer.
        shadowOf(list).performItemClick(0); // bank transfer
        Intent banks = shadowOf(refill).getNextStartedActivity();
        assertEquals(BankListActivity.class.getName(), banks.getComponent().getClassName());
        // The chosen 50000 is passed on as the string extra total_payment.
        assertEquals("50000", banks.getStringExtra("total_payment"));

        BankListActivity bankList = Robolectric.buildActivity(BankListActivity.class, banks).setup().get();
        shadowOf((ListView) bankList.findViewById(R.id.refill_number_list_view)).performItemClick(1); // BNI
        Intent detail = nextStarted(bankList);
        assertEquals(BankDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The virtual account number is also the pending payment's id, which is why markPaid takes
        // it directly.
        String va = detail.getStringExtra("virtual_Account_number");
        assertEquals(1, StandInServer.pendingPayments().size());
        assertTrue(StandInServer.markPaid(va));

        // The refill list still shows the payment methods, so position 1 opens the e-wallet
        // choices.
        shadowOf(list).performItemClick(1); // e-wallet
        Intent ewallets = shadowOf(refill).getNextStartedActivity();
        assertEquals(EwalletActivity.class.getName(), ewallets.getComponent().getClassName());
        EwalletActivity ewallet = Robolectric.buildActivity(EwalletActivity.class, ewallets).setup().get();
        shadowOf((ListView) ewallet.findViewById(R.id.refill_number_list_view)).performItemClick(1); // DANA
        Intent checkout = nextStarted(ewallet);
        assertEquals(EwalletDetailActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getStringExtra("checkout_url").contains("/pay/"));
        // Only one payment is pending because the virtual account's was paid; this one is the
        // e-wallet checkout.
        assertEquals(1, StandInServer.pendingPayments().size());
    }
}
