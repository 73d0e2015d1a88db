/*
 * Drives two screens of the app under Robolectric against StandInServer: the announcement detail
 * screen and the two-step campus service request. Before each test, signIn starts the server,
 * points AppConfig's URLs and key at it, rebuilds Retrofit, and stores the user id and token from
 * a direct OkHttp sign-in post. Every activity built goes through opened, so stop can dismiss the
 * app's message dialog on each one before the server stops. dialogMessage reads the text of the
 * latest showing dialog, and the error and success checks wait on it through waitFor.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequestActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServer;

/** Announcement detail and the campus service request, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    @Before
    public void signIn() throws Exception {
        // Clears any dialog a previous test left in the app's static fields before this test opens
        // screens.
        forgetDialogs();
        StandInServer.start(0);
        // These assignments read baseUrl after start, because the address is only known once the
        // server is running.
        AppConfig.CONFIG_URL = StandInServer.baseUrl();
        AppConfig.WASHBOARD_URL = StandInServer.baseUrl();
        AppConfig.WASHBOARD_KEY = "wb-key-1001";
        AppConfig.LOCATION_CODE = "ULN1234";
        // initRetrofit runs after the AppConfig assignments so the client it builds can take this
        // test's server URL and key.
        WbApiModule.initRetrofit();
        // Signs in over HTTP rather than through a screen. The JSON must carry user_id and token,
        // or get returns null and getAsString throws NullPointerException.
        JsonObject account = post("/api/signinRequest", "login", "demo@example.com", "password", "demo1234");
        AppConfig.USER_ID = account.get("user_id").getAsString();
        AppConfig.USER_TOKEN = account.get("token").getAsString();
        AppConfig.USER_NAME = "demo@example.com";
    }

    @After
    public void stop() {
        // The message dialog is one for the whole app; it must not outlive this test's screens.
        for (android.app.Activity a : opened) {
            CommonDialog.dismissDialog(a);
        }
        opened.clear();
        // Runs any main-thread work queued by the dismissals before the server goes away.
        ShadowLooper.idleMainLooper();
        StandInServer.stop();
        // Id and token are cleared so the next test stays signed out until its own signIn runs.
        AppConfig.USER_ID = "";
        AppConfig.USER_TOKEN = "";
    }

    /** The app keeps its open dialog in static fields; one left by an earlier test is dropped. */
    static void forgetDialogs() throws Exception {
        for (Class<?> c : new Class<?>[]{CommonDialog.class, com.evvolin.prirozo2.utils.ProgressDialogLoading.class,
                com.evvolin.prirozo2.dialog.TipDialog.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Only static fields whose declared type is Dialog or a subclass of it are nulled;
                // instance fields and other statics are left alone.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && Dialog.class.isAssignableFrom(f.getType())) {
                    // setAccessible allows private fields to be written, and a null target in set
                    // is valid because the field is static.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Activities built in the current test, in the order they were built. It is static so the
     * static helper opened can add to it, and stop empties it.
     */
    static final java.util.List<android.app.Activity> opened = new java.util.ArrayList<>();

    static <T extends android.app.Activity> T opened(T activity) {
        opened.add(activity);
        return activity;
    }

    /**
     * fields alternates name and value, so ("login", "a", "password", "b") adds login=a and
     * password=b. An odd count throws ArrayIndexOutOfBoundsException when it reaches the last
     * name.
     */
    static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The X-Api-Key header uses the same key that signIn stores in AppConfig.WASHBOARD_KEY.
        Request request = new Request.Builder().url(StandInServer.baseUrl() + path)
                .header("X-Api-Key", "wb-key-1001").post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must parse as a JSON object. Try-with-resources closes the response after
            // the body is read.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog, when the latest dialog is hidden, or when it lacks
        // android.R.id.message. A waitFor comparing against this result therefore keeps polling
        // until the expected text shows.
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void announcementDetailShowsTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementsDetailActivityV8.class)
                .putExtra("msg_id", "2");
        AnnouncementsDetailActivityV8 detail = opened(Robolectric.buildActivity(AnnouncementsDetailActivityV8.class, intent).setup().get());
        // The title is the sign that the server's answer has been bound. The three fields are read
        // only after it is non-empty.
        waitFor(() -> detail.binding.itemTitle.getText().length() > 0);
        assertEquals("Maintenance", detail.binding.itemTitle.getText().toString());
        assertEquals("2024-05-08 08:30:00", detail.binding.itemDate.getText().toString());
        assertEquals("Dryer B1 is serviced on Friday morning.", detail.binding.tvContent.getText().toString());
    }

    @Test
    public void announcementDetailTheServerCannotFindShowsAnError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementsDetailActivityV8.class)
                .putExtra("msg_id", "99");
        AnnouncementsDetailActivityV8 detail = opened(Robolectric.buildActivity(AnnouncementsDetailActivityV8.class, intent).setup().get());
        // msg_id 99 is not one the server can find, so the screen is expected to show the generic
        // try-again text in its dialog.
        waitFor(() -> detail.getString(R.string.err_msg_try_again_new).equals(dialogMessage()));
    }

    /** Lays the screen out, as a frame would, so that the spinner has its selected view. */
    private static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the window at exactly 480 by 800 and lays it out at those same bounds. Idling
        // the looper then lets posted callbacks run.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills both steps with machine id W7 and spinner entry 1, and stops after the step-two next
     * click. Only the phone varies, so callers can try valid and short numbers.
     */
    private CampusServiceRequestActivity fillServiceRequest(String phone) {
        CampusServiceRequestActivity host = opened(Robolectric.buildActivity(CampusServiceRequestActivity.class).setup().get());
        View step1 = host.fragment1.getView();
        ((TextView) step1.findViewById(R.id.campus_fr1_edt)).setText("W7");
        step1.findViewById(R.id.campus_fr1_next).performClick();
        layout(host);
        View step2 = host.fragment2.getView();
        assertTrue(host.fragment2.isVisible());
        assertEquals("W7", ((TextView) step2.findViewById(R.id.request_service_machine_id)).getText().toString());
        // The email field stays hidden for a signed-in user. The expected server string shows the
        // email is taken from AppConfig.USER_NAME instead.
        assertEquals(View.GONE, step2.findViewById(R.id.rs_fragment2_eamil).getVisibility());
        ((android.widget.Spinner) step2.findViewById(R.id.request_service_sp)).setSelection(1, false);
        layout(host);
        ((TextView) step2.findViewById(R.id.rs_fragment2_name)).setText("Demo User");
        ((TextView) step2.findViewById(R.id.rs_fragment2_phone)).setText(phone);
        step2.findViewById(R.id.campus_fr2_next).performClick();
        return host;
    }

    @Test
    public void campusServiceRequestReachesTheServer() throws Exception {
        CampusServiceRequestActivity host = fillServiceRequest("5550100123");
        // The send completes asynchronously, so the test polls for its arrival at the server
        // before reading the recorded string.
        waitFor(() -> !StandInServer.serviceRequests().isEmpty());
        // The recorded request joins the location code, machine id, the problem key for spinner
        // entry 1, name, phone and user name with slashes.
        assertEquals("ULN1234/W7/took_money/Demo User/5550100123/demo@example.com",
                StandInServer.serviceRequests().get(0));
        waitFor(() -> host.getString(R.string.misc_service_request_sent).equals(dialogMessage()));
    }

    @Test
    public void campusServiceRequestNeedsTenDigitPhoneAndAProblem() throws Exception {
        CampusServiceRequestActivity host = fillServiceRequest("555010012");
        // Nine digits fail the ten-digit check at once, so the message is read without waiting.
        assertEquals(host.getString(R.string.number_10_digits), dialogMessage());

        View step2 = host.fragment2.getView();
        ((android.widget.Spinner) step2.findViewById(R.id.request_service_sp)).setSelection(4, false);
        layout(host);
        step2.findViewById(R.id.campus_fr2_next).performClick();
        assertEquals(host.getString(R.string.request_service_prompt_select), dialogMessage());
        // The pause gives any stray asynchronous send time to reach the server before the test
        // asserts that nothing was recorded.
        Thread.sleep(200);
        assertTrue(StandInServer.serviceRequests().isEmpty());
    }
}
