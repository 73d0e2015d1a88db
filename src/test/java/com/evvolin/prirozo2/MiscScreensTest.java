/*
 * Opens the announcements, sub-account, About, drawer, transaction-history and refund-history
 * screens against StandInServer after a MiscTest sign-in, and checks what they load and start.
 * Tests build each activity with Robolectric and wait for server data to arrive. Some lay the
 * window out so list rows exist before clicking them, or drive touches and dialogs by hand. Some
 * requests are posted straight to the server with OkHttp to give a screen data to show. stop
 * dismisses the tip dialog and clears the static ad flag after each test.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.MiscTest.dialogMessage;
import static com.evvolin.prirozo2.MiscTest.opened;
import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.activity.AboutActivityV8;
import com.evvolin.prirozo2.activity.ConsumerUseHistoryActivityV8;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.PrivacyActivityV8;
import com.evvolin.prirozo2.activity.RefundHistoryActivityV8;
import com.evvolin.prirozo2.activity.TermsActivityV8;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.subaccount.AddNewSubActivityV8;
import com.evvolin.prirozo2.subaccount.ManageSubAccountActivityV8;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServer;

/** Announcements, sub-accounts, About and the transaction and refund histories, from their own intents, signed in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {
    /**
     * The sign-in and teardown are delegated to this MiscTest instance, so both test classes start
     * from the same signed-in state.
     */
    private final MiscTest signedIn = new MiscTest();

    @Before
    public void signIn() throws Exception {
        signedIn.signIn();
    }

    @After
    public void stop() {
        TipDialog.Companion.dismiss();
        // A static flag, set back to false so that it does not carry into the next test.
        AdvertisingManager.sAdFlag = false;
        signedIn.stop();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs give the decor view a fixed 480 by 800 window, so the lists inside it create
        // their rows. The idle then runs work that layout posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }

    /** Drags the view's content down by 400 px and lets go. */
    private static void pullDown(View view) {
        // All events share the down time t, and each event time is t plus its y, so the gesture
        // spans 500 ms.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Ten moves, at y = 50, 90, …, 410, step the finger down from the down point at y = 10. It
        // is released at 410, a pull of 400 px.
        for (int y = 50; y <= 410; y += 40) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 100, 410, 0));
    }

    private static TipDialog tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a showing TipDialog, so callers can wait until
        // tip() != null.
        return d instanceof TipDialog && d.isShowing() ? (TipDialog) d : null;
    }

    @Test
    public void announcementsAreListedAndOneOpens() throws Exception {
        // Ads are switched on in the location's data before the screen opens, so the screen loads
        // a banner into llBottom.
        StandInServer.setLocationData("1234", "ads", "{\"startAppAD\": \"1\", \"startAppLevel\": \"Low\"}");
        AnnouncementsActivityV8 list = opened(Robolectric.buildActivity(AnnouncementsActivityV8.class).setup().get());
        waitFor(() -> list.historyAdapter.getItemCount() == 2 && list.binding.llBottom.findViewById(R.id.ad_banner) != null);
        assertTrue(list.binding.llBottom.findViewById(R.id.ad_banner) instanceof com.google.android.gms.ads.AdView);
        assertEquals(2, list.messages.size());
        layout(list);
        pullDown(list.binding.refreshLayout);
        // The pull sets refreshing at once; the wait then covers the reload finishing.
        assertTrue(list.refreshing);
        waitFor(() -> !list.refreshing);
        // After the refresh there are still two messages, so the reload replaces the list rather
        // than adding to it.
        assertEquals(2, list.messages.size());
        assertEquals(2, list.historyAdapter.getItemCount());
        layout(list);
        list.binding.historyListview.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AnnouncementsDetailActivityV8.class.getName(), next.getComponent().getClassName());
        // The first row opens the detail screen for message "2".
        assertEquals("2", next.getStringExtra("msg_id"));
    }

    private AddNewSubActivityV8 openInvite(ManageSubAccountActivityV8 manage) {
        manage.binding.textAdd.performClick();
        // The add screen is built from the intent the manage screen started, so it receives
        // whatever extras that intent carries.
        Intent add = shadowOf(manage).getNextStartedActivity();
        AddNewSubActivityV8 invite = opened(Robolectric.buildActivity(AddNewSubActivityV8.class, add).setup().get());
        // R.id.tv_email_type is clicked before the form is returned, so submitInvite fills the
        // form in that state.
        invite.findViewById(R.id.tv_email_type).performClick();
        return invite;
    }

    private static void submitInvite(AddNewSubActivityV8 invite, String name, String email) {
        ((EditText) invite.findViewById(R.id.ed_name)).setText(name);
        ((EditText) invite.findViewById(R.id.ed_email)).setText(email);
        invite.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void subAccountIsInvitedRenamedAndDeleted() throws Exception {
        ManageSubAccountActivityV8 manage = opened(Robolectric.buildActivity(ManageSubAccountActivityV8.class).setup().get());
        // The no-data view showing means the empty sub-account list has loaded.
        waitFor(() -> manage.binding.tvNodata.getVisibility() == View.VISIBLE);

        AddNewSubActivityV8 invite = openInvite(manage);
        submitInvite(invite, "Kid", "kid@example.com");
        waitFor(() -> invite.getString(R.string.invi_sent_success).equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the success alert finishes the invite screen with result code 101.
        assertEquals(101, shadowOf(invite).getResultCode());

        // The same code 101 is handed back to the manage screen, which then reloads and finds the
        // new sub-account.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, 101, null);
        waitFor(() -> manage.subList.size() == 1);
        layout(manage);
        View row = manage.binding.recycleViewManage.getChildAt(0);
        assertEquals("Kid", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.iv_edit).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.account_update_input)).setText("Kiddo");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the rename request go out, and the wait then covers the success tip.
        ShadowLooper.idleMainLooper();
        waitFor(() -> tip() != null);
        assertEquals(manage.getString(R.string.manage_sub_account_change_alias_success_title), tip().getTitleText());
        tip().findViewById(R.id.btn_cancel).performClick();
        // A fresh layout rebinds the row, so it shows the new name.
        layout(manage);
        row = manage.binding.recycleViewManage.getChildAt(0);
        assertEquals("Kiddo", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.iv_delete).performClick();
        // The delete asks for confirmation in a tip before anything is sent.
        tip().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> manage.subList.isEmpty());
        layout(manage);
        assertEquals(0, manage.binding.recycleViewManage.getChildCount());
    }

    @Test
    public void invalidInvitesAreRefusedBeforeTheServer() throws Exception {
        ManageSubAccountActivityV8 manage = opened(Robolectric.buildActivity(ManageSubAccountActivityV8.class).setup().get());
        waitFor(() -> manage.binding.tvNodata.getVisibility() == View.VISIBLE);
        AddNewSubActivityV8 invite = openInvite(manage);
        // Each form pairs a name and email with the name of the title string expected: a blank
        // name gives add_newsub1, an incomplete address and the user's own address both give
        // invalid_email_addr.
        for (String[] form : Arrays.asList(new String[]{" ", "kid@example.com", "add_newsub1"},
                new String[]{"Kid", "kid@", "invalid_email_addr"},
                new String[]{"Kid", AppConfig.USER_NAME, "invalid_email_addr"})) {
            submitInvite(invite, form[0], form[1]);
            // The expected string is looked up by its resource name, so the table can list it as
            // text.
            int id = invite.getResources().getIdentifier(form[2], "string", invite.getPackageName());
            assertEquals(invite.getString(id), tip().getTitleText());
        }
        // The pause gives any request that had been sent time to reach the server, so the empty
        // list shows none was sent.
        Thread.sleep(200);
        assertTrue(StandInServer.subAccounts("demo@example.com").isEmpty());
    }

    @Test
    public void aboutShowsVersionAndOpensHostedTermsAndPrivacy() {
        AppConfig.LAUNDRY_PORTAL_VERSION = "2.4.0";
        // With language "en", the hosted pages are loaded from the english paths.
        AppConfig.CURRENT_LANGUAGE = "en";
        AboutActivityV8 about = opened(Robolectric.buildActivity(AboutActivityV8.class).setup().get());
        assertTrue(about.binding.aboutVersion.getText().toString().startsWith("Version "));
        about.binding.terms.performClick();
        assertEquals(TermsActivityV8.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        TermsActivityV8 terms = opened(Robolectric.buildActivity(TermsActivityV8.class).setup().get());
        // Terms are loaded in a WebView from the server's base URL rather than from local content.
        assertEquals(StandInServer.baseUrl() + "/mobile/terms_and_conditions/english",
                shadowOf(terms.webView).getLastLoadedUrl());

        AboutActivityV8 again = opened(Robolectric.buildActivity(AboutActivityV8.class).setup().get());
        again.binding.privacy.performClick();
        assertEquals(PrivacyActivityV8.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        PrivacyActivityV8 privacy = opened(Robolectric.buildActivity(PrivacyActivityV8.class).setup().get());
        assertEquals(StandInServer.baseUrl() + "/mobile/privacy_policy/english",
                shadowOf(privacy.webView).getLastLoadedUrl());
    }

    @Test
    public void drawerOpensAnnouncementsSubAccountsAndAbout() throws Exception {
        AppConfig.SRC = "1234";
        AppConfig.APP_SETTING_WALLET = "1";
        // Cleared so that the wait below passes only once home has loaded the version again.
        AppConfig.LAUNDRY_PORTAL_VERSION = "";
        MainActivityV8 home = opened(Robolectric.buildActivity(MainActivityV8.class).setup().get());
        waitFor(() -> !AppConfig.LAUNDRY_PORTAL_VERSION.isEmpty());
        // Each entry pairs a drawer label's string id with the activity that clicking it must
        // start.
        Object[][] entries = {{R.string.title_announcements, AnnouncementsActivityV8.class},
                {R.string.manage_sub_accounts, ManageSubAccountActivityV8.class}, {R.string.navi_about, AboutActivityV8.class}};
        for (Object[] entry : entries) {
            clickRow(home, home.getString((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void transactionHistoryListsPaidRefillsOnceChosen() throws Exception {
        Request refill = new Request.Builder().url(StandInServer.baseUrl() + "/tenant/refill_account")
                .post(new FormBody.Builder().add("token", AppConfig.USER_TOKEN).add("amount", "10").build()).build();
        // The refill is posted straight to the server and run at once on the test thread. Marking
        // its pending payment paid gives the history a paid refill.
        new OkHttpClient().newCall(refill).execute().close();
        assertTrue(StandInServer.markPaid(StandInServer.pendingPayments().get(0)));
        ConsumerUseHistoryActivityV8 history = Robolectric.buildActivity(ConsumerUseHistoryActivityV8.class).setup().get();
        // History not found shows first; the refill appears only after llUsageChose2 switches the
        // view to transaction history.
        waitFor(() -> history.binding.historyNotFound.getVisibility() == View.VISIBLE);
        history.binding.llUsageChose2.performClick();
        waitFor(() -> history.binding.elUsage.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(history.getString(R.string.trans_history), history.binding.tvUseType2.getText().toString());
        ExpandableListAdapter rows = history.binding.elUsage.getExpandableListAdapter();
        // The group title holds a date written as four digits, dash, two digits, dash, two digits.
        assertTrue(rows.getGroup(0).toString().matches(".*\\d{4}-\\d\\d-\\d\\d.*"));
        // The amount "10" sent with the refill shows as $10.00 in the child row.
        assertEquals("{text=$10.00}", rows.getChild(0, 0).toString());
    }

    @Test
    public void refundAskedForOnTheRefundPageReadsInTheLocationsMoney() throws Exception {
        Request refund = new Request.Builder().url(StandInServer.baseUrl() + "/refund").post(new FormBody.Builder()
                .add("token", AppConfig.USER_TOKEN).add("amount", "3").add("card_number", "4111111111111111").build()).build();
        // A refund of "3" is asked for straight from the server before the screen opens, so the
        // screen has one row to show.
        new OkHttpClient().newCall(refund).execute().close();
        RefundHistoryActivityV8 history = Robolectric.buildActivity(RefundHistoryActivityV8.class).setup().get();
        waitFor(() -> history.list.getAdapter() != null && history.list.getAdapter().getCount() == 1);
        // The row is built from the adapter directly, so no layout is needed to read it.
        View row = history.list.getAdapter().getView(0, null, history.list);
        assertEquals("$3.00", ((TextView) row.findViewById(R.id.history_refund_money)).getText().toString());
    }

    /** Clicks the drawer row that shows text. */
    private static void clickRow(MainActivityV8 home, String text) {
        // The drawer is laid out 4000 px tall before its rows are searched, and only rows placed
        // in that height are looked at.
        androidx.recyclerview.widget.RecyclerView list = home.menuFragment.binding.list;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched on their R.id.tip text, and the click goes to R.id.item. If no row
            // matches, the method fails with "no row" and the label.
            if (text.equals(((TextView) row.findViewById(R.id.tip)).getText().toString())) {
                row.findViewById(R.id.item).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
