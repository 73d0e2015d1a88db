/*
 * Home screen for paying for and starting a laundry machine over Bluetooth LE; it also shows the
 * user's credit, bonus and card balances and counts down the cycles that have been started. The
 * user picks a machine by QR code or by typing its label id. getToken refreshes the value token
 * from the server, scanLeDevice looks for a device whose 18-character advertised name matches the
 * choice, and the bound BluetoothLeService connects to it. mGattUpdateReceiver then runs a step
 * machine held in currentProcess, sending each command (VI, GP, SE, FC, GV, GI, CO) only after the
 * previous reply frame is complete. After a start, the new token is verified online through
 * verifyTokenCallback, or queued in a JSON file keyed by device name for a later background upload
 * chain. Retrofit callbacks chain the balance, account, refill and message requests, write results
 * into AppConfig and ConfigManager, and refresh the balance views.
 */
package com.prirozo.clothesline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.prirozo.clothesline.adapters.MachineStatusAdapter;
import com.prirozo.clothesline.config.AppConfig;
import com.prirozo.clothesline.config.ConfigManager;
import com.prirozo.clothesline.models.AccountInfoResponse;
import com.prirozo.clothesline.models.CoinCollectionResponse;
import com.prirozo.clothesline.models.RoomStatus;
import com.prirozo.clothesline.modules.WbApiModule;
import com.prirozo.clothesline.responseModels.AutoRefillResponse;
import com.prirozo.clothesline.responseModels.BalanceResponse;
import com.prirozo.clothesline.responseModels.CardBalanceResponse;
import com.prirozo.clothesline.responseModels.LocationResponse;
import com.prirozo.clothesline.responseModels.NewMessageResponse;
import com.prirozo.clothesline.responseModels.TokenResponse;
import com.prirozo.clothesline.responseModels.VerifyTokenResponse;
import com.prirozo.clothesline.services.BluetoothLeService;
import com.prirozo.clothesline.utils.CenterDialog;
import com.prirozo.clothesline.utils.CommonDialog;
import com.prirozo.clothesline.utils.LogToFile;
import com.prirozo.clothesline.utils.Utils;
import com.prirozo.clothesline.utils.customview.VerificationCodeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements CenterDialog.OnCenterItemClickListener{
    private String TAG = "robin";

    /**
     * Null until onServiceConnected runs after the bind at the end of onCreate, and cleared again
     * by onServiceDisconnected and onDestroy. Most click and broadcast handlers call it directly,
     * so they depend on that binding having completed.
     */
    private BluetoothLeService mBluetoothLeService;

    /**
     * Counts the delayed GP polls that the GET_PRICE branch posts while the cycle dialog waits.
     * Only that poll runnable increments it.
     */
    int gpCount = 0;
    /**
     * Holds what the user chose before a scan: a three-digit label id, a QR payload or a serial.
     * The scan callbacks replace it with the full 18-character advertised name once a device
     * matches. An empty string means nothing has been chosen, and onActivityResult treats that as
     * an invalid QR code.
     */
    private String mDeviceName = "";
    /**
     * Hardware address of the matched device, passed to BluetoothLeService.connect.
     */
    String deviceAddress;
    /**
     * True between a scan start and its stop in scanLeDevice. onActivityResult uses it to stop a
     * scan still running when a new QR result arrives.
     */
    boolean mScanning;
    private Handler mHandler;
    private ScanCallback mScanCallback;
    /**
     * Set true when the GATT link connects. It is cleared by disconnectBt, startScan and
     * openInputVendor. While it is true the reload, credit and room-status buttons ignore taps,
     * and the retry timer in scanLeDevice stops starting new scans.
     */
    boolean mProgressed = false;
    /**
     * Used only by the legacy mLeScanCallback. It is reset at the start of every callback, so it
     * reflects only the device just reported.
     */
    boolean deviceFound = false;
    // In milliseconds.
    static final long SCAN_PERIOD = 10000;
    /**
     * Retry timer created by scanLeDevice. It is cancelled when services are discovered and on an
     * unexpected disconnect, which keeps a connected session from being interrupted by a rescan.
     */
    Timer mTimer;
    /**
     * Wall-clock deadline in milliseconds, set one minute after the GP command is sent in
     * CHECK_VENDOR_ID. The GET_PRICE polling stops and disconnects once System.currentTimeMillis()
     * passes it.
     */
    long timeout;

    /**
     * Values for currentProcess. Each one names the reply that mGattUpdateReceiver expects next,
     * so a completed frame is parsed according to the command last sent rather than by its own
     * content.
     */
    static final int MACHINE_IDLE = 0;
    static final int CHECK_VENDOR_ID = 1;
    static final int GET_PRICE = 2;
    static final int START_CYCLE_EXTEND = 3;

    static final int END_CYCLE = 4;
    static final int GET_FIRMWARES_VERSION = 5;
    static final int GET_INFORMATION_REMANIN_TIME = 6;
    static final int GET_INFORMATION_MACHINE_TYPE = 7;
    static final int GET_INFORMATION_MACHINE_STATUS = 8;
    static final int DO_COIN_COLLECTION = 9;
    /**
     * This is not a step. It is the number of successful starts at which the rating dialog is
     * offered. It happens to share the value 8 with GET_INFORMATION_MACHINE_STATUS, but the code
     * never compares the two.
     */
    static final int START_TIMES = 8;

    /**
     * Meanings of tokenOnCreate, the reason getToken is called with.
     */
    static final int GET_TOKEN_ON_CREATE = 1;
    /**
     * tokenCallback reads the reason after a 200 reply. ON_CREATE goes on to fetch the credit
     * balance, ON_SCAN scans and starts at CHECK_VENDOR_ID, ON_INPUT scans and starts at
     * GET_PRICE, and ON_FC disconnects.
     */
    static final int GET_TOKEN_ON_SCAN = 2;
    static final int GET_TOKEN_ON_INPUT = 3;
    static final int GET_TOKEN_ON_FC = 4;

    /**
     * Channel id and name for the cycle-finished notification. PUSH_NOTIFICATION_ID is fixed, so a
     * newer finished-cycle notification replaces the one already shown.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static final int PUSH_NOTIFICATION_ID = 1;

    /**
     * These four collections are static, so started cycles and their countdowns survive this
     * activity being finished and recreated, which happens after an inactivity timeout or when
     * opening the native rooms screen. statusMap maps a room display name to the machines running
     * in it, and parentList keeps those room names in insertion order for the adapter.
     */
    private static Map<String, List<RoomStatus>> statusMap = new HashMap<>();
    private static List<String> parentList = new ArrayList<>();
    private static List<RoomStatus> childrenList = new ArrayList<>();
    /**
     * Keyed by room name and label id joined with a comma, for example "Room Number: 12,012", so a
     * repeated start on the same machine can cancel and replace its running countdown.
     */
    private static HashMap<String, MyCountDownTimer> machineTimerMap = new HashMap<>();
    /**
     * Tokens waiting for upload, keyed by device name. The map is loaded from the file on each
     * GATT connect and on each verify reply, and the whole map is written back whenever
     * saveUpdateToken or the upload chain changes it.
     */
    private HashMap<String, ArrayList<String>> bgUploadMap;
    private MachineStatusAdapter mAdapter;
    private HomeWatcherReceiverMainAct mHomeWatcherReceiver;
    /**
     * Machine details collected during one session: room and label from the GV reply, remaining
     * time, type and status from the three GI replies. The default branch adds it to statusMap.
     */
    private RoomStatus mStatus;
    private CenterDialog privacyDialog;
    /**
     * Horizontal progress dialog shown while a token is fetched. Its maximum of 5 matches the five
     * one-second ticks that getToken's worker thread counts.
     */
    ProgressDialog pdialog;
    /**
     * Reads and writes bgUploadMap as JSON in the upload file.
     */
    Gson gson;

    /**
     * The step machine's state. Every branch that ends a session sets it back to MACHINE_IDLE,
     * usually through disconnectBt.
     */
    int currentProcess = MACHINE_IDLE;

    boolean isStartCycle = false;
    /**
     * True while a getToken or verifyToken request is in flight. refreshBlance checks it so a
     * second balance refresh is not stacked on one already running.
     */
    boolean tokenApiCalled = false;
    /**
     * The two price bytes copied from offset 6 of a GP reply. The SE command sends them in front
     * of the token, and calculateBalance reads them back as the amount charged.
     */
    byte[] mVendPrice;
    /**
     * Value token decoded from the hex in AppConfig.VALUE_TOKEN. CHECK_VENDOR_ID takes bytes 6 to
     * 9 as the vendor id, and SE sends the whole token after the price.
     */
    byte[] mToken;

    /**
     * Named arguments for toggleBottomSheet. Only their true or false value matters.
     */
    boolean BOTTOM_SHEET_OPEN = true;
    boolean BOTTOM_SHEET_CLOSE = false;

    /**
     * The button bindings are rewired by initScanType, which decides which of scan or manual input
     * is primary.
     */
    @BindView(R.id.start_btn)
    ImageView primaryBtn;
    @BindView(R.id.manual_btn)
    TextView secondaryBtn;
    @BindView(R.id.tv_or)
    TextView tv_or;
    @BindView(R.id.text_washbard_src)
    TextView srcView;
    @BindView(R.id.balance_credit)
    TextView creditBalance;
    @BindView(R.id.balance_card)
    TextView cardBalance;
    @BindView(R.id.card_id)
    TextView cardNoView;
    @BindView(R.id.card_bal_container)
    LinearLayout cardBalContainer;
    @BindView(R.id.credit_bal_container)
    LinearLayout creditBalContainer;
    @BindView(R.id.main_reload_btn)
    LinearLayout reloadBtn;
    @BindView(R.id.edit_credit_btn)
    LinearLayout creditBtn;
    @BindView(R.id.ll_room_status)
    LinearLayout ll_room_status;

    @BindView(R.id.bonus_bal_container)
    LinearLayout bonusBalContainer;
    @BindView(R.id.balance_bonus)
    TextView bonusBalace;


    @BindView(R.id.bottomsheet_main)
    RelativeLayout bottomSheetView;

    @BindView(R.id.bottomsheet_background)
    RelativeLayout bottomSheetBackground;

    @BindView(R.id.bottomsheet_money)
    TextView bottomSheetMoney;

    @BindView(R.id.bottomsheet_labelid)
    TextView bottomSheetLabelId;

    @BindView(R.id.text_bottomsheet_inst)
    TextView bottomSheetInst;

    @BindView(R.id.text_bottomsheet_tostart)
    TextView bottomSheetToStart;

    @BindView(R.id.btn_bottomsheet_ok)
    Button bottomSheetOkBtn;

    @BindView(R.id.btn_bottomsheet_cancel)
    Button bottomSheetCancelBtn;
    @BindView(R.id.view1)
    View view1;

    /**
     * Controls the price sheet. The callback set in onCreate keeps it from being dragged shut, so
     * it closes only through toggleBottomSheet.
     */
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Progress count from 0 to 5 for pdialog. openProgressDialogGetToken resets it and getToken's
     * worker thread advances it.
     */
    int status;
    /**
     * Handler on the thread that creates the activity. getToken's worker thread posts message
     * 0x111 here so the bar in pdialog moves on the UI thread and not on the worker.
     */
    private Handler mHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x111:
                    pdialog.setProgress(status);
                    break;
            }
        }
    };

    @BindView(R.id.user_id)
    TextView userIdView;

    /**
     * Set from the SE reply: true when the reply is longer than six bytes and byte 5 is not 0x11.
     * saveUpdateToken uses it to choose between appending the token and replacing the device's
     * "UPDATE-" entry.
     */
    boolean canUpdate = false;
    /**
     * Hex of the token list from the last SE reply. It is either uploaded by verifyToken or queued
     * by saveUpdateToken when the upload cannot happen.
     */
    String savedToken = "";
    Dialog pulsesDialog;
    /**
     * responseBuf collects the hex text of DATA_RETURNED broadcasts until a whole frame has
     * arrived. responseBuf1 receives the same text but is not cleared when a frame completes at
     * the GET_FIRMWARES_VERSION step.
     */
    StringBuffer responseBuf;
    StringBuffer responseBuf1;

    /**
     * When the two price bytes of a GP reply equal magTagCode, the reply goes to one of the cycle
     * dialogs instead of the price sheet. When the machine type byte from the VI reply equals
     * pulsesCode, the pulse dialog is used.
     */
    byte[] magTagCode = {(byte)(0xff), (byte)0xff};
    byte[] removeCycleNew = {(byte)(0x02)};
    byte[] pulsesCode = {(byte)(0x07)};

    /**
     * Price of one pulse as Utils.getPriceFromValue returns it. The pulse dialog and
     * calculateBalance parse it as an int and multiply by pulses, so it must be a plain integer
     * string.
     */
    String pulseMoney;
    /**
     * Label id typed by the user. Both scan callbacks compare it with characters 15 to 18 of
     * advertised names and clear it on a match, so a stale value cannot match a later scan.
     */
    String newBTInputNum = "";

    //for Old QR Code
    private String mDeviceSNO = "";
    /**
     * Set by onActivityResult from the QR payload: the serial from characters 12 to 18 or 10 to
     * 16, the product code from 8 to 10, and a three-character code as mOldQrCode. Each scan
     * callback clears the value it matched.
     */
    private String mProductCode = "";
    private String mOldQrCode = "";

    /**
     * Copy of the vendor id sent with the first GP. The old-style confirm dialog resends it when
     * the user confirms.
     */
    byte[] gpData;
    /**
     * Byte 9 of the VI reply, kept only when that reply is longer than nine bytes. It stays from
     * the previous session otherwise.
     */
    byte[] machineType;

    /**
     * Set when the GET_PRICE reply is handled and cleared by any DATA_AVAILABLE, by every cancel
     * and by a completed start. A GATT disconnect while it is still set is treated as an
     * inactivity timeout and restarts this screen.
     */
    private boolean isTimeOut = false;//蓝牙链接是否超时  默认一分钟超时时间

    /**
     * True while the room-status list has been slid down by 251dp and view1 is showing. mSaveBtn
     * toggles it and a tap on view1 clears it.
     */
    private boolean isClick = false;
    /**
     * Set when a session reaches the default branch. The disconnect handlers reset the rating
     * counter to 0 when a session ends without it.
     */
    private boolean isStartSucc = false;

    /**
     * Prefix for the room heading shown in the status list, set to "Room Name: " when the reader's
     * room id matches a saved room and "Room Number: " otherwise.
     */
    public String room_name_or_number = "Room";

    /**
     * Scan attempt counter from 1 to 5. The retry timer in scanLeDevice advances it and resets it
     * to 1 after the fifth attempt fails.
     */
    int tryTimes = 1;

    /**
     * True when the matched device is a stacked pair. The price sheet and pulse dialog then show
     * stackLable, such as "012/#013", instead of a single label. Every cancel and confirm clears
     * it.
     */
    boolean isStack = false;
    /**
     * Bits 2 and 3 of the flags byte in the GP reply. Together they choose which waiting message
     * is shown after SE is sent.
     */
    boolean startButtonEnable = false;
    boolean startButtonPressed = false;
    /**
     * Label id the user typed or read from a short QR code. When set, the price sheet shows it
     * instead of the tail of the device name.
     */
    private String inputLabelId = "";

    /**
     * Sets up the screen, the privacy dialog, the bottom sheet, the receivers and the service
     * binding, and wires every button. Bound views are used only after ButterKnife.bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.content_main);

        ButterKnife.bind(this);

        // finish() does not return, so the rest of onCreate still runs after the sign-in redirect.
        if ("".equals(AppConfig.SRC)) {
            startActivity(new Intent(MainActivity.this, SrcActivity.class));
            finish();
            return;
        } else if (!"".equals(AppConfig.SRC) && "".equals(AppConfig.USER_ID)) {
            startActivity(new Intent(MainActivity.this, SigninActivity.class));
            finish();
        }

        Log.w("OkHttp-----", "MainActivity onCreate");

        // Not reached with an empty SRC, because onCreate returns after the first redirect
        // above.
        if ("".equals(AppConfig.SRC)) {
            Utils.changeActivity(this, SrcActivity.class);
        }

        // AppConfig.MACHINE_METHOD must parse as an integer, because initScanType switches on
        // Integer.valueOf.
        initScanType(AppConfig.MACHINE_METHOD);
        // Shows only the bar, with no percent or count text. Its maximum of 5 matches the five
        // ticks getToken posts.
        pdialog = new ProgressDialog(this.mContext, 0);
        pdialog.setProgressPercentFormat(null);
        pdialog.setProgressNumberFormat("");
        pdialog.setCancelable(true);
        pdialog.setMax(5);
        pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // The map keys written here are plain strings, so the complex-key option still produces an
        // ordinary JSON object.
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        // The privacy dialog is built when the global flag is "1" or when the current user id is
        // absent from the saved list of users who accepted. A null list counts as not accepted.
        boolean notAccepted = true;
        List<String> privacyList = ConfigManager.getPrivacyList();
        if(privacyList != null) {
            for(int i = 0; i < privacyList.size(); i++) {
                if (AppConfig.USER_ID.equals(privacyList.get(i))) {
                    notAccepted = false;
                }
            }
        }
        if("1".equals(AppConfig.SHOW_PIRVACY) || notAccepted) {
            privacyDialog = new CenterDialog(this, R.layout.dialog_privacy, new int[] { R.id.dialog_privacy_cancel, R.id.dialog_privacy_ok });
            privacyDialog.setOnCenterItemClickListener(this);
            privacyDialog.setCancelable(false);
            privacyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
					logout(null);
                }

            });
        }

        // Non-cancellable waiting dialog for scanning and connecting. openProgressDialog shows it
        // and dismissProgressDialog hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialogGetToken = new ProgressDialog(this);
        progressDialogGetToken.setCancelable(false);

        srcView.setText(getString(R.string.washboard_src, AppConfig.SRC));

        mTitleImg.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.GONE);

        // Registered here and unregistered in onDestroy, so the home and recent-apps handling
        // covers the whole life of the screen. The GATT and connectivity receivers live only from
        // onResume to onPause.
        mHomeWatcherReceiver = new HomeWatcherReceiverMainAct();
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, filter);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // set callback for changes
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Forces the sheet back to expanded whenever the user starts dragging it, so the price
        // sheet can only close through the OK or cancel buttons via toggleBottomSheet.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        responseBuf = new StringBuffer();
        responseBuf1 = new StringBuffer();
        // Must run before any scan, because every startScan and stopScan call passes
        // mScanCallback.
        initScanCallback();
        mNavigationView.getMenu().findItem(R.id.nav_home).setChecked(true);
        mHandler = new Handler();
        // BIND_AUTO_CREATE starts the service if needed. mBluetoothLeService is assigned later, in
        // onServiceConnected.
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        if(hasCardBalance()) {
            cardNoView.setText(getString(R.string.washboard_card_no, AppConfig.CARD_NO));
            cardBalance.setText(Utils.toCurrency(AppConfig.CARD_BALANCE));
        }

        reloadBtn.setOnClickListener(reloadBtnListener);
        creditBtn.setOnClickListener(creditBtnListener);

        // Hide the Edit Credit button for portal versions below 2100.
        long s = 2100L;
        // The portal version is compared as a number. A value of 2000 hides Edit Credit, and 2100
        // or more keeps it.
        long i = Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION);
        if (s > i) {
            creditBtn.setVisibility(View.GONE);
        }


        // The balance boxes are centred in both cases. The only difference is that the card box is
        // hidden when the user has no card number.
        if(hasCardBalance()) {
            creditBalContainer.setGravity(Gravity.CENTER);
            bonusBalContainer.setGravity(Gravity.CENTER);
            cardBalContainer.setGravity(Gravity.CENTER);
        } else {
            cardBalContainer.setVisibility(View.GONE);
            creditBalContainer.setGravity(Gravity.CENTER);
            bonusBalContainer.setGravity(Gravity.CENTER);
        }

        userIdView.setText(AppConfig.USER_NAME);

        // Use this check to determine whether BLE is supported on the device. Then
        // you can selectively disable BLE-related features.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            CommonDialog.openSingleDialog(mContext, "Bluetooth Not Supported", "Your device does not support Bluetooth feature.");
            finish();
        }

        bottomSheetOkBtn.setOnClickListener(bottomSheetOkListener);
        bottomSheetCancelBtn.setOnClickListener(bottomSheetCancelListener);
        // mSaveBtn is reused as the toggle for the cycle-status list, so its text is cleared and
        // it gets the pull-down icon.
        mSaveBtn.setVisibility(View.VISIBLE);

        mSaveBtn.setText("");
        mSaveBtn.setBackgroundResource(R.drawable.pull_down_icon);

        // The adapter holds the static statusMap and parentList, so changes made by the default
        // branch and the countdowns reach it through updateAdapter or notifyDataSetChanged.
        mAdapter = new MachineStatusAdapter(MainActivity.this,statusMap,parentList);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap re-attaches the adapter and expands every group before animating, so
                // rooms added since the last tap show up opened.
                if (mAdapter != null && elv_cycleStatus != null) {
                    elv_cycleStatus.setAdapter(mAdapter);
                    //默认展开全部数据
                    try {
                        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                            elv_cycleStatus.expandGroup(i);
                        }
                    } catch (Exception e) {
                        Log.i("robin", "onClick: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                //禁用分组的点击事件
                elv_cycleStatus.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
                // Slides the list by 251dp, converted to pixels by Utils.dip2px, over 300 ms.
                // Sliding down shows view1 at the end, and sliding back hides it at the end.
                if (isClick) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(elv_cycleStatus, "translationY", Utils.dip2px(MainActivity.this, 251), 0).setDuration(300);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view1.setVisibility(View.GONE);

                        }
                    });
                    objectAnimator.start();
                    isClick = false;
                } else {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(elv_cycleStatus, "translationY", 0, Utils.dip2px(MainActivity.this, 251)).setDuration(300);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view1.setVisibility(View.VISIBLE);
                        }
                    });
                    objectAnimator.start();
                    isClick = true;
                }

            }
        });
        // Tapping view1 slides the list back. It hides view1 at the start of the animation, so the
        // view cannot take a second tap while the list moves.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(elv_cycleStatus, "translationY", Utils.dip2px(MainActivity.this, 251), 0).setDuration(300);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view1.setVisibility(View.GONE);
                    }
                });
                objectAnimator.start();
                isClick = false;
            }
        });

        // "empty" hides the room status entry entirely.
        if ("empty".equals(AppConfig.NO_ROOMS)) {
            ll_room_status.setVisibility(View.GONE);
        }
        ll_room_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during a Bluetooth session. Below portal version 2100 the native rooms
                // screen opens and this activity finishes; otherwise a web view opens on top of
                // it.
                if(!mProgressed){
                    if (isNetworkAvailable()){
                        if (2100L > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                            Intent intent = new Intent(MainActivity.this, RoomsActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, RoomWebActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        CommonDialog.openSingleDialog(mContext,"No Internet Connection","Room Status is not available");
                    }
                }
            }
        });

        Log.i(TAG, "onCreate: RegistrationActivity.RECEIVE_CODE=="+RegistrationActivity.RECEIVE_CODE);

        // Opened from the cycle-finished notification, whose extras carry the title and text shown
        // here.
        if("cycleNotification".equals(getIntent().getStringExtra("fromWhat"))) {
            CommonDialog.openSingleDialog(this, getIntent().getStringExtra("title"),getIntent().getStringExtra("content"));
        }
    }

    /**
     * Accepting stores "0" and adds the user id to the accepted list, so a later onCreate skips
     * the dialog for this user. Declining logs the user out.
     */
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_privacy_cancel:
                logout(null);
                break;
            case R.id.dialog_privacy_ok:
                AppConfig.SHOW_PIRVACY = "0";
                ConfigManager.savePrivacy("0");
                Log.w("----", "USER_ID" + AppConfig.USER_ID);
                ConfigManager.savePrivacyList(AppConfig.USER_ID);
                break;
            default:
                break;
        }
    }

    /**
     * Same notification handling as the end of onCreate, for when the notification reaches a
     * screen that is already running.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if("cycleNotification".equals(intent.getStringExtra("fromWhat"))) {
            CommonDialog.openSingleDialog(this, intent.getStringExtra("title"),intent.getStringExtra("content"));
        }
    }

    /**
     * The GATT and connectivity receivers are registered here and released in onPause, so
     * broadcasts are handled only while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mNavigationView.getMenu().findItem(R.id.nav_home).setChecked(true);
        registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());

        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if(isNetworkAvailable()) {
            if(!progressDialog.isShowing() && !progressBar.isShown()) {
                progressBarOn();
            }
            // Account info is requested only when the portal version is strictly above 2100; at
            // exactly 2100 it is skipped.
            if (2100L < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                WbApiModule.getAccountInfo(accountInfoCallback);
            }
            // "-1" means no message time has been saved yet, so messages are requested from "1".
            if("-1".equals(ConfigManager.getUpdateTime())) {
                WbApiModule.getNewMessage(messageResponseCallback, "1");
            } else {
                WbApiModule.getNewMessage(messageResponseCallback, ConfigManager.getUpdateTime());
            }
            // With a card on file the card balance from onCreate stays. Otherwise the credit and
            // bonus balances are refreshed from the server.
            if(!hasCardBalance()) {
                refreshBlance();
            }
        } else {
            // Offline, the account balance is read from the cached token, and the labels show the
            // last saved credit and bonus values.
            mToken = Utils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            if (mToken != null) {
                AppConfig.ACNT_BALANCE = Utils.getBalanceFromValue(mToken,false);
                creditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                if ("0".equals(AppConfig.BONUS_BALANCE)) {
                    bonusBalContainer.setVisibility(View.GONE);
                } else {
                    bonusBalContainer.setVisibility(View.VISIBLE);
                    bonusBalace.setText(Utils.formatMoney(AppConfig.BONUS_BALANCE));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the two receivers registered in onResume. A reply that arrives while paused
        // is not parsed.
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
        unregisterReceiver(mConnReceiver);
    }

    @Override
    protected void onDestroy() {
        // Disconnects the machine before unbinding, then drops the reference so late callbacks see
        // null.
        super.onDestroy();
        if(mHomeWatcherReceiver != null) {
            unregisterReceiver(mHomeWatcherReceiver);
        }
        if(mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }
        if(pdialog != null) {
            pdialog.dismiss();
        }
    }

    /**
     * Back first closes the drawer, then hides the progress bar, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {

            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (progressBar.isShown()) {
            progressBarOff();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Queues a token for later upload under the current device name, then rewrites the whole map
     * to the file. With canUpdate false the token is appended. With true it gets the "UPDATE-"
     * prefix and replaces the first existing "UPDATE-" entry for that device, or is appended if
     * there is none. For example, list ["A","UPDATE-B"] with new "C" and canUpdate true becomes
     * ["A","UPDATE-C"].
     */
    private void saveUpdateToken(boolean canUpdate,String tokenList){
        Log.i(TAG, "saveOfflineToken1: canUpdate=="+canUpdate);
        Log.i(TAG, "saveOfflineToken1: mDeviceName=="+mDeviceName);
        Log.i(TAG, "saveOfflineToken1: tokenList=="+tokenList);
        if(!canUpdate) {
            ArrayList<String> arrayList;
            if(bgUploadMap != null && bgUploadMap.get(mDeviceName) != null) {
                arrayList = bgUploadMap.get(mDeviceName);
            } else {
                arrayList = new ArrayList<>();
            }
            arrayList.add(tokenList);
            bgUploadMap.put(mDeviceName,arrayList);
        } else {
            tokenList = "UPDATE-" + tokenList;
            ArrayList<String> arrayList;
            if(bgUploadMap != null && bgUploadMap.get(mDeviceName) != null) {
                arrayList = bgUploadMap.get(mDeviceName);
            } else {
                arrayList = new ArrayList<>();
            }
            Log.e(TAG, "saveUpdateToken: size=="+arrayList.size() );
            if(arrayList.size()!=0){
                boolean hasUpdate = false;
                for (int i = 0; i <arrayList.size(); i++) {
                    String string = arrayList.get(i);
                    if(string.startsWith("UPDATE-")){
                        arrayList.set(i,tokenList);
                        hasUpdate = true;
                        break;
                    }
                }
                if(!hasUpdate){
                    arrayList.add(tokenList);
                }
            }else {
                arrayList.add(tokenList);
            }
            Log.e(TAG, "saveUpdateToken: list2=="+arrayList);
            bgUploadMap.put(mDeviceName,arrayList);
        }
        Utils.writeStringToFile(gson.toJson(bgUploadMap), SplashActivity.FILE_PATH, SplashActivity.FILE_NAME);
    }

    /**
     * Rate now stores -1, which stops the success counter, so this dialog is not offered again.
     * Later stores 0 and sets the need-show flag, which starts the count over.
     */
    @SuppressLint("StringFormatMatches")
    private void showRatingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setCancelable(false).create();
        final AlertDialog mDialog = builder.show();
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(String.format(getString(R.string.rating_dialog_title, getString(R.string.app_name))));
        //立即评价
        view.findViewById(R.id.btn_rate_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigManager.saveSuccTimes(-1);
                mDialog.dismiss();
                // If no app handles the market scheme, starting the activity throws and the store
                // web address opens instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Uri uri = Uri.parse("https://market.android.com/details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        //以后再说
        view.findViewById(R.id.btn_remind_me_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigManager.saveNeedShowDialog(true);
                ConfigManager.saveSuccTimes(0);
                mDialog.dismiss();
            }
        });

    }

    /**
     * Cuts the coin-collection reply down to bytes 5 through length minus 3 before upload. A
     * 12-byte frame keeps bytes 5 to 9, that is 5 bytes. The caller checks for at least 7 bytes,
     * and 7 bytes leaves an empty payload.
     */
    private void sendCoinCollectResult(byte[] respData) {
        byte[] trimResp = new byte[respData.length - 5];
        System.arraycopy(respData, 3, trimResp, 0, trimResp.length);
        byte[] finalResp = new byte[trimResp.length - 2];
        System.arraycopy(trimResp, 2, finalResp, 0, finalResp.length);
        String resp = Utils.byteToHexString(finalResp);
        WbApiModule.doCoinCollection(coinCollectionCallback, resp);
    }

    /**
     * Builds the VI payload: the vendor id text, then "TTI", then one 0x01 byte. For vendor id
     * "AB12" that is 8 bytes. The array size counts characters, so it fits only when the vendor id
     * encodes one byte per character.
     */
    private byte[] sendVI() {
        byte[] tokenData = new byte[AppConfig.VENDOR_ID.length() + 4];
        byte[] vendorIdBytes = AppConfig.VENDOR_ID.getBytes();
        byte[] ttiBytes = "TTI".getBytes();
        System.arraycopy(vendorIdBytes, 0, tokenData, 0, vendorIdBytes.length);
        System.arraycopy(ttiBytes, 0, tokenData, vendorIdBytes.length, ttiBytes.length);
        tokenData[vendorIdBytes.length + ttiBytes.length] = 0x01;

        return tokenData;
    }

    /**
     * Encrypts "CO", the raw data and one flag byte with mEncrypt to make the check value. It
     * returns null when encryption throws.
     */
    private byte[] buildCheckValue(byte[] rawData, boolean isEncrypted) {

        byte[] header = "CO".getBytes();
        byte[] priceHead = new byte[header.length + rawData.length + 1];
        System.arraycopy(header, 0, priceHead, 0, header.length);
        System.arraycopy(rawData, 0, priceHead, header.length, rawData.length);
        priceHead[priceHead.length - 1] = (byte) (!isEncrypted ? 1 : 0); // 0-data is encrypted, 1-data is not encrypted

        byte[] result;
        try {
            result = mEncrypt.encryptData(priceHead);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Lays out "CO", the raw data, the flag byte (0 when isEncrypted) and the check value, in that
     * order. With 8 raw bytes and an n-byte check value the result has 11 + n bytes.
     */
    private byte[] buildRequestData(byte[] rawData, boolean isEncrypted, byte[] checkValue) {

        byte[] header = "CO".getBytes();

        byte[] result = new byte[header.length + rawData.length + checkValue.length + 1];

        System.arraycopy(header, 0, result, 0, header.length);
        System.arraycopy(rawData, 0, result, header.length, rawData.length);
        result[header.length + rawData.length] = (byte) (isEncrypted ? 0 : 1);
        System.arraycopy(checkValue, 0, result, header.length + rawData.length + 1, checkValue.length);

        return result;
    }

    /**
     * Runs on each connectivity change while the screen is resumed, but acts only when the network
     * is connected.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo cmInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(cmInfo.isConnected()) {
                // The rating dialog is offered here only while the need-show flag is false. The
                // offline start path sets it false, so a start made offline leads to the prompt
                // once the network returns.
                if (ConfigManager.getSuccTimes() >= START_TIMES  && !ConfigManager.getNeedShowDialog()) {
                    showRatingDialog();
                }
                Log.i(TAG, "onReceive: 1=="+AppConfig.REFERRED);
                Log.i(TAG, "onReceive: 2=="+AppConfig.AMOUNT_REFERRED);
                Log.i(TAG, "onReceive: 3=="+ConfigManager.getSuccTimes4Normal());
                // Marks the referral once the user was referred, no referral amount has been
                // recorded, and at least one normal start has succeeded.
                if("1".equals(AppConfig.REFERRED) && "0".equals(AppConfig.AMOUNT_REFERRED) && ConfigManager.getSuccTimes4Normal() > 0) {
                    setReferredMark();
                }

                refreshBlance();

            }
        }
    } ;

    /**
     * If the service cannot initialise Bluetooth, the screen closes, because every machine action
     * depends on it.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize(mActivity)) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected: service 解绑了");
            mBluetoothLeService = null;
        }
    };

    /**
     * The step machine advances only here. Connection events reset the buffers and load the upload
     * queue, disconnect events clean up, and DATA_RETURNED assembles frames and dispatches on
     * currentProcess.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.evvolin.prirozo.ACTION_GATT_CONNECTED".equals(action)) {
                // Clears both buffers so leftover text from an earlier link is not joined to the
                // first reply of this one, then loads the upload queue from the file, or starts an
                // empty map when the file is empty.
                isStartSucc = false;
                responseBuf.setLength(0);
                responseBuf1.setLength(0);
                mProgressed = true;
                invalidateOptionsMenu();
                String tokenList = Utils.readStringFromFile(SplashActivity.FILE_PATH,SplashActivity.FILE_NAME);
                if(TextUtils.isEmpty(tokenList)){
                    bgUploadMap = new HashMap<>();
                }else {
                    bgUploadMap = gson.fromJson(tokenList, new TypeToken<HashMap<String, ArrayList<String>>>(){}.getType());

                }
                Log.d(TAG, "Connected==" + tokenList + "    bgUploadMap==" + bgUploadMap);
            } else if ("com.evvolin.prirozo.ACTION_GATT_DISCONNECTED".equals(action)) {
                // If isTimeOut is still set, the link dropped while a price was waiting. The
                // dialog then finishes this screen and starts a fresh one when dismissed. The flag
                // is cleared afterwards so the next disconnect starts clean.
                dismissProgressDialog();
                if(isTimeOut){

                        CommonDialog.openSingleDialog(MainActivity.this, "", "Connection was terminated due to inactivity", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                MainActivity.this.finish();
                                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        });

                }
                isTimeOut = false;
                // A disconnect without a successful start resets the rating count when it is
                // between 0 and START_TIMES. A stopped count (-1) is kept.
                if(!isStartSucc&&ConfigManager.getSuccTimes()>=0&&ConfigManager.getSuccTimes()<START_TIMES){
                    ConfigManager.saveSuccTimes(0);
                }

                Log.d(TAG, "Disconnected");
                invalidateOptionsMenu();
            } else if ("com.evvolin.prirozo.ACTION_GATT_UNEXPECTED_DISCONNECT".equals(action)) {
                // Resets everything a session may have opened: rating count, price sheet, waiting
                // dialog, progress bar, step and retry timer.
                Log.d(TAG, "onReceive: UNEXPECTED_DISCONNECT");
                if(!isStartSucc&&ConfigManager.getSuccTimes()>=0&&ConfigManager.getSuccTimes()<START_TIMES) {
                    ConfigManager.saveSuccTimes(0);
                }

                toggleBottomSheet(BOTTOM_SHEET_CLOSE);
                dismissProgressDialog();
                if(progressBar.isShown()) {
                    progressBarOff();
                }
                currentProcess = MACHINE_IDLE;
                if(mTimer != null) {
                    mTimer.cancel();
                }
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_unexpected_disconnect_title), getString(R.string.err_unexpected_disconnect_msg));
            } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Stops scanning and cancels the retry timer so no rescan interrupts the new
                // session. The token is reloaded from AppConfig, and VI is sent only when it
                // decodes to a non-empty array.
                Log.d(TAG, "onReceive: SERVICES_DISCOVERED");
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                mToken = Utils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                if(mTimer != null){
                    mTimer.cancel();
                }
                if (mToken != null && mToken.length != 0) {
                    Log.i(TAG, "onReceive: ");
                    if (mBluetoothLeService.sendData(sendVI(), "VI")) {
                        currentProcess = CHECK_VENDOR_ID;
                        progressBarOff();
                    } else {
                        Log.w(TAG, "ACTION_GATT_SERVICES_DISCOVERED");
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
                        disconnectBt();
                    }
                } else {
                    CommonDialog.openSingleDialog(mContext, "Invalid Token", "Token data is not valid.\nPlease try again.", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismissProgressDialog();
                            Log.d("Disconnect", "in token data not valid");
                            mBluetoothLeService.disconnect();
                        }
                    });
                }

            } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_ERROR".equals(action)) {
                // Both UUID errors show a dialog and disconnect only after it is dismissed.
                Log.d(TAG, "onReceive: SERVICES_ERROR");
                CommonDialog.openSingleDialog(mContext, "UUID doesn't match",
                        "Bluetooth Service UUID doesn't match\nUUID: 0000ffe0-0000-1000-8000-00805f9b34fb", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                disconnectBt();
                            }
                        });
            } else if ("com.evvolin.prirozo.ACTION_GATT_CHARACTERISTIC_ERROR".equals(action)) {
                Log.d(TAG, "onReceive: CHARACTERISTIC_ERROR");

                CommonDialog.openSingleDialog(mContext, "UUID doesn't match",
                        "Bluetooth Characteristic UUID doesn't match\nUUID: 0000ffe1-0000-1000-8000-00805f9b34fb", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                disconnectBt();
                            }
                        });
            } else if ("com.evvolin.prirozo.ACTION_DATA_AVAILABLE".equals(action)) {
                // Any data at all clears isTimeOut, so a later disconnect is not reported as an
                // inactivity timeout.
                Log.d(TAG, "onReceive: DATA_AVAILABLE");
                isTimeOut = false;
            } else if ("com.evvolin.prirozo.ACTION_DATA_RETURNED".equals(action)) {
                // The extra carries hex text with spaces. Both buffers receive it, and only
                // responseBuf is parsed.
                Log.d(TAG, "onReceive: DATA_RETURNED");
                responseBuf.append(intent.getStringExtra("com.evvolin.prirozo.EXTRA_DATA"));
                responseBuf1.append(intent.getStringExtra("com.evvolin.prirozo.EXTRA_DATA"));

                Log.i(TAG, "onReceive: responseBuf.toString()=="+responseBuf.toString());

                // Spaces are removed before decoding because Utils.hexStringToByteArray reads the
                // text as plain hex pairs.
                byte[] tmpByte = Utils.hexStringToByteArray(responseBuf.toString().replace(" ",""));
                Log.i(TAG, "onReceive: tmpByte=="+Arrays.toString(tmpByte));
                int length = Utils.getLengthFromToken(tmpByte);
                // A reply can arrive split over several DATA_RETURNED broadcasts. The hex text
                // builds up in responseBuf until the byte count equals the length that
                // getLengthFromToken reads, plus 5 (a length of 3 needs 8 bytes). Until then
                // nothing is parsed. The buffer is emptied once a full frame has been seen, and
                // when a new link connects.
                if (tmpByte.length - 5 == length) {
                    // responseBuf is cleared once a whole frame is seen so the next reply starts
                    // fresh. responseBuf1 keeps its text while the step is GET_FIRMWARES_VERSION.
                    responseBuf.setLength(0);
                    if (currentProcess != GET_FIRMWARES_VERSION) {
                        responseBuf1.setLength(0);
                    }
                    // A frame that fails Utils.checkErrorcode ends the session at once, whatever
                    // step was running.
                    if (!Utils.checkErrorcode(mContext, tmpByte)) {
                        Log.d("Disconnect", "in check error code");
                        disconnectBt();
                    } else {

                        // Declared fresh for every frame. CHECK_VENDOR_ID fills it from token
                        // bytes 6 to 9, or with zeros when there is no token.
                        byte[] vendorId = new byte[4];
                        switch (currentProcess) {
                            case CHECK_VENDOR_ID:
                                Log.d(TAG, "Check Vendor Id");

                                for (int i = 0; i < vendorId.length; i++) {
                                    if(mToken == null) {
                                        vendorId[i] = 0;
                                    } else {
                                        vendorId[i] = mToken[i + 6];
                                    }
                                }

                                gpData = new byte[4];
                                gpData = vendorId;
                                Log.w(TAG, "tmpByte.length==" + tmpByte.length);
                                // The machine type byte sits at index 9 of the VI reply. Shorter
                                // replies leave machineType as it was.
                                if(tmpByte.length > 9) {
                                    machineType = new byte[1];
                                    System.arraycopy(tmpByte, 9, machineType, 0, 1);
                                }
                                // After GP is sent the one-minute polling deadline starts and the
                                // next frame is read as the price.
                                if (mBluetoothLeService.sendData(vendorId, "GP")) {
                                    long currentTime = System.currentTimeMillis();
                                    timeout = currentTime + 1 * 60 * 1000;
                                    currentProcess = GET_PRICE;
                                    Log.w(TAG, "currentTime1==" + currentTime);
                                    Log.w(TAG, "timeout==" + timeout);
                                } else {
                                    Log.w(TAG, "CHECK_VENDOR_ID");
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
                                    disconnectBt();
                                }

                                break;
                            case GET_PRICE:
                                Log.d(TAG, "Get Price");

                                // From here on, a silent disconnect counts as an inactivity
                                // timeout until a reply or a cancel clears the flag.
                                isTimeOut = true;

                                mVendPrice = new byte[2];
                                //b & 2
                                byte[] b = new byte[1];
                                // Price bytes are at 6 and 7 of the GP reply and the flags byte is
                                // at 8.
                                System.arraycopy(tmpByte, 6, mVendPrice, 0, 2);
                                System.arraycopy(tmpByte, 8, b, 0, 1);
                                byte bb = b[0];
                                Utils.printByteAsHex(mVendPrice, "GET_PRICE,Vendor Price");
                                String priceFromValue = Utils.getPriceFromValue(tmpByte);
                                pulseMoney = priceFromValue;
                                Utils.printByteAsHex(mVendPrice);
                                Log.w(TAG, "mVendPrice" + Utils.byteToHexString(mVendPrice));
                                Log.w(TAG, "b & 2" + (bb & 2));
                                // Turns the flags byte into an 8-character binary string with
                                // leading zeros. Character 5 is bit 2 and character 4 is bit 3.
                                // For 0x0C the string is "00001100", so both startButtonEnable and
                                // startButtonPressed become true.
                                String binaryutl = Utils.byteToHexString(b);
                                String binaryString = Integer.toBinaryString(Integer.parseInt(binaryutl, 16));
                                String s1 = "";
                                for (int i = 0; i < (8-binaryString.length()); i++) {
                                    s1 = "0"+s1;
                                }
                                String s2 = s1+binaryString;
                                String start_button_enable = s2.substring(5, 6);
                                String start_button_pressed = s2.substring(4, 5);

                                startButtonEnable = "1".equals(start_button_enable);
                                startButtonPressed = "1".equals(start_button_pressed);

                                // Four routes, tried in order. FF FF with bit 1 set opens the
                                // cycle dialog and polls. FF FF without it opens the old confirm
                                // dialog. Machine type 0x07 opens the pulse dialog. Anything else
                                // shows the price sheet.
                                if (Arrays.equals(magTagCode, mVendPrice) && (bb & 2) != 0) {
                                    Log.w(TAG, "---------new");
                                    if (null == cycleDialog || !cycleDialog.isShowing()) {
                                        openCycleDialog(mContext, vendorId);
                                    }
                                    Log.d(TAG, "magTagCode");
                                    long currentTime = System.currentTimeMillis();
                                    Log.w(TAG, "currentTime2==" + currentTime);
                                    // Before the deadline GP is resent after 2000 ms, but only if
                                    // the step is still GET_PRICE, and each reply re-enters this
                                    // branch. Over the 60-second window that allows about 30
                                    // polls. After it the session ends.
                                    if (currentTime < timeout) {
                                        final byte[] pollVendorId = vendorId;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (currentProcess == GET_PRICE && mBluetoothLeService != null) {
                                                    mBluetoothLeService.sendData(pollVendorId, "GP");
                                                    gpCount = 1 + gpCount;
                                                }
                                            }
                                        }, 2000);

                                    } else {
                                        disconnectBt();
                                        cycleDialog.dismiss();
                                    }
                                } else if (Arrays.equals(magTagCode, mVendPrice)){
                                    // Older machines: the user must confirm in the dialog, which
                                    // resends GP with gpData.
                                    Log.w(TAG, "---------old");
                                    LogToFile.w(TAG, "magTagCode");
                                    openConfirmCycleDialog(vendorId);
                                    if (progressDialog != null && progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                }
                                //new pulses machine
                                else if (Arrays.equals(pulsesCode, machineType)) {
                                    // Pulse machines are priced per pulse. The dialog lets the
                                    // user choose how many, and the balance check here covers a
                                    // single pulse.
                                    if (null != cycleDialog && cycleDialog.isShowing()) {
                                        cycleDialog.dismiss();
                                    }
                                    if (progressDialog != null && progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    Log.w(TAG, "AppConfig.ACNT_BALANCE=="+AppConfig.ACNT_BALANCE);
                                    Log.w(TAG, "pulseMoney=="+pulseMoney);
                                    if (Utils.enoughBalance(AppConfig.ACNT_BALANCE, pulseMoney)) {
                                        openPulseDialog(mContext, mDeviceName);
                                    } else {
                                        isTimeOut = false;
                                        CommonDialog.openSingleDialog(mContext, "Insufficient funds", "Please refill your account");
                                        disconnectBt();
                                    }
                                } else {
                                    // Plain priced machine: show the price and label, then open
                                    // the sheet only if the balance covers it.
                                    if (null != cycleDialog && cycleDialog.isShowing()) {
                                        cycleDialog.dismiss();
                                    }

                                    Log.d(TAG, "bottomSheetMoney");
                                    LogToFile.w(TAG, "bottomSheetMoney");
                                    bottomSheetMoney.setVisibility(View.VISIBLE);
                                    bottomSheetToStart.setVisibility(View.VISIBLE);
                                    bottomSheetMoney.setText(Utils.formatMoney(priceFromValue));
                                    bottomSheetInst.setText(R.string.bottomsheet_youpay);
                                    // The label shown is the last three characters of the device
                                    // name; an 18-character name ending "012" shows "012". A
                                    // stacked pair's label or a typed label takes precedence.
                                    String enterMachineLabelId;
                                    if(mDeviceName.length() > 3) {
                                        enterMachineLabelId = mDeviceName.substring(mDeviceName.length() - 3);
                                    } else {
                                        enterMachineLabelId = mDeviceName;
                                    }
                                    if (isStack) {
                                        bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, stackLable));
                                    } else if (!TextUtils.isEmpty(inputLabelId)) {
                                        bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, inputLabelId));
                                    } else {
                                        bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, enterMachineLabelId));
                                    }

                                    if (Utils.enoughBalance(AppConfig.ACNT_BALANCE, priceFromValue)) {
                                        Log.w(TAG, "toggleBottomSheet1");
                                        toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                    } else {
                                        isTimeOut = false;
                                        CommonDialog.openSingleDialog(mContext, "Insufficient funds", "Please refill your account");
                                        disconnectBt();
                                    }

                                }
                                break;
                            // Reply to SE. A matching price yields a new token, which is saved,
                            // turned into a new balance, and then uploaded online or queued
                            // offline.
                            case START_CYCLE_EXTEND:
                                isTimeOut = false;
                                toggleBottomSheet(BOTTOM_SHEET_CLOSE);
                                Log.d(TAG, "Start Cycle Extend");
                                // Utils.packVerify extracts the token list that is saved and
                                // uploaded. The new value token is taken from it by
                                // Utils.getMyTFromTs.
                                byte[] tmp = Utils.packVerify(tmpByte);
                                if (!Utils.priceMismached(tmpByte)) {
                                    String myToken = Utils.getMyTFromTs(tmp);
                                    ConfigManager.saveValueToken(myToken);
                                    mToken = Utils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                                    String acntBal = Utils.getBalanceFromValue(mToken, false);
                                    Log.d(TAG, "acntBal===" + acntBal);
                                    ConfigManager.saveAcntBalance(acntBal);
                                    // The balance is also deducted locally, bonus first, so the
                                    // labels are right before the server confirms.
                                    calculateBalance(acntBal);
                                    String tokenList = Utils.byteToHexString(tmp);
                                    ConfigManager.saveTokenList(tokenList);
                                    Log.e(TAG, "onReceive: 收到的数据是：" + Arrays.toString(tmpByte));
                                    Log.e(TAG, "onReceive: 准备上传的Token是：" + Utils.byteToHexString(tmp));
                                    savedToken = tokenList;
                                    Log.e(TAG, "onReceive: tmpByte[5]=="+tmpByte[5]);
                                    // For example, a reply with byte 5 equal to 0x11 gives false,
                                    // and the offline token is appended rather than replacing the
                                    // "UPDATE-" entry.
                                    canUpdate = tmpByte.length > 6 && tmpByte[5] != 0x11 && true;
                                    // Online the token goes to verifyToken, whose callback sends
                                    // FC. Offline the token is queued and the session moves
                                    // straight to the information queries with GV.
                                    if (isNetworkAvailable()) {
                                        verifyToken();
                                        ConfigManager.saveNeedShowDialog(true);
                                    } else {
                                        saveUpdateToken(canUpdate,savedToken);
                                        ConfigManager.saveNeedShowDialog(false);
                                        if (mBluetoothLeService.sendData(null, "GV")) {
                                            currentProcess = GET_FIRMWARES_VERSION;
                                            progressBarOff();
                                        } else {
                                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
                                            disconnectBt();
                                        }
                                    }
                                } else {
                                    // When the machine reports a different price, the new price
                                    // bytes replace mVendPrice and the sheet opens again for a
                                    // second confirmation.
                                    System.arraycopy(tmpByte, 6, mVendPrice, 0, 2);
                                    String myPrice = Utils.getPriceFromValue(tmpByte);
                                    bottomSheetMoney.setText(Utils.formatMoney(myPrice));
                                    if (Utils.enoughBalance(AppConfig.ACNT_BALANCE, myPrice)) {
                                        Log.w(TAG, "toggleBottomSheet2");
                                        toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                    } else {
                                        isTimeOut = false;
                                        CommonDialog.openSingleDialog(mContext, "Insufficient funds", "Please refill your account");
                                        disconnectBt();
                                    }
                                }
                                break;
                            // Reply to FC. The session continues with GV to collect the room and
                            // label for the status list.
                            case END_CYCLE:
                                isTimeOut = false;
                                Log.i(TAG, "onReceive: END_CYCLE");
                                if (mBluetoothLeService.sendData(null, "GV")) {
                                    currentProcess = GET_FIRMWARES_VERSION;
                                    progressBarOff();
                                } else {
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
                                    disconnectBt();
                                }
                                break;
                            // The GV reply holds entries of type, length and value. The count is
                            // at byte 6 and the first entry at byte 7.
                            case GET_FIRMWARES_VERSION:
                                Log.i(TAG, "onReceive: GET_FIRMWARES_VERSION");
                                mStatus = new RoomStatus();
                                // The next entry begins at the previous start plus 2 plus its
                                // length. Example with count 2 and a frame from byte 7 of
                                // 2,3,'A','B','C',4,3,'0','1','2': the first entry is at 7 and
                                // gives room id "ABC", the second is at 9 + 3 = 12 and gives label
                                // "012".
                                int position = 7;
                                int subCount = 0;
                                int entryCount = tmpByte.length > 6 ? tmpByte[6] : 0;
                                for (int j=0;j<entryCount;j++){
                                    //根据长度拼接字符串，例如长度为2，就再取后一个字节
                                    position = position + subCount;
                                    // Stops reading entries at the first one that would run past
                                    // the frame, so a short frame keeps whatever was parsed before
                                    // it.
                                    if (position < 0 || position + 1 >= tmpByte.length) {
                                        break;
                                    }
                                    subCount = tmpByte[position+1];
                                    if (subCount < 0 || position + subCount + 1 >= tmpByte.length) {
                                        break;
                                    }
                                    Log.i(TAG, "onReceive: position=="+position+"  subCount=="+subCount);
                                    // Type 2 is the room id. Zero bytes are skipped, and each
                                    // other byte becomes one character.
                                    if (String.valueOf(tmpByte[position]).equals("2")) {
                                        String readerRoomId = "";
                                        //根据长度判断需要取byte[]
                                        StringBuffer sf = new StringBuffer();
                                        for (int k=1;k<=subCount;k++){
                                            if (tmpByte[position+k+1]!=0){
                                                char c = (char) Integer.parseInt(String.valueOf(tmpByte[position + k+1]));
                                                sf.append(c);
                                            }
                                        }
                                        readerRoomId = sf.toString();
                                        Log.i("robin1", "onReceive: readerRoomId=="+readerRoomId);

                                        try {
                                            List<LocationResponse.Room> list = ConfigManager.getRoomList();
                                            Log.i("robin1", "onReceive: list=="+list);
                                            // The first saved room whose id equals the reader's id
                                            // gives "Room Name: " with its name. With no match, or
                                            // no saved list, or an error, the heading is "Room
                                            // Number: " with the raw id.
                                            if (list != null && list.size() > 0) {
                                                for (int x = 0; x < list.size(); x++) {
                                                    LocationResponse.Room room = list.get(x);
                                                    if (room != null) {
                                                        String roomId = room.getRoomIdTrue();
                                                        if (readerRoomId.equals(roomId)) {
                                                            room_name_or_number = "Room Name: ";
                                                            mStatus.setRoomName(room_name_or_number + room.getRoomName());
                                                            break;
                                                        } else {
                                                            room_name_or_number = "Room Number: ";
                                                            mStatus.setRoomName(room_name_or_number + readerRoomId);
                                                        }
                                                    }
                                                }
                                            } else {
                                                room_name_or_number = "Room Number: ";
                                                mStatus.setRoomName(room_name_or_number + readerRoomId);
                                            }
                                        } catch (Exception e) {
                                            room_name_or_number = "Room Number: ";
                                            mStatus.setRoomName(room_name_or_number + readerRoomId);
                                            Log.i("robin1", "onReceive: catch==" + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                    // Type 4 is the machine label, read the same way as the room
                                    // id.
                                    if (String.valueOf(tmpByte[position]).equals("4")) {
                                        String labelId = "";
                                        StringBuffer sf = new StringBuffer();
                                        for (int k=1;k<=subCount;k++){
                                            if (tmpByte[position+k+1]!=0){
                                                char c = (char) Integer.parseInt(String.valueOf(tmpByte[position+k+1]));
                                                sf.append(c);
                                            }
                                        }
                                        labelId = sf.toString();
                                        mStatus.setLabelId(labelId);
                                    }
                                    //根据长度后移，例如长度为1,type后移3/长度为2，type后移4
                                    position = position+2;
                                }

                                // Three GI queries follow in order, with selectors 0, 1 and 2:
                                // remaining time, then machine type, then machine status.
                                if (mBluetoothLeService.sendData(new byte[]{0x00}, "GI")) {
                                    currentProcess = GET_INFORMATION_REMANIN_TIME;
                                    progressBarOff();
                                } else {
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
                                    disconnectBt();
                                }
                                break;
                            case GET_INFORMATION_REMANIN_TIME:
                                Log.i(TAG, "onReceive: GET_INFORMATION_REMANIN_TIME");
                                // The reply echoes the selector in bytes 5 and 6. Byte 7 is
                                // minutes, so 45 becomes 2,700,000 ms.
                                if (tmpByte.length > 7 ) {
                                    if (tmpByte[5] == 0x00 && tmpByte[6] == 0x00) {
                                        mStatus.setRemainingTime(Long.parseLong(String.valueOf(tmpByte[7])) * 1000 * 60);
                                    }

                                }

                                if (mBluetoothLeService.sendData(new byte[]{0x01}, "GI")) {
                                    currentProcess = GET_INFORMATION_MACHINE_TYPE;
                                    progressBarOff();
                                } else {
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
                                    disconnectBt();
                                }
                                break;
                            case GET_INFORMATION_MACHINE_TYPE:
                                Log.i(TAG, "onReceive: GET_INFORMATION_MACHINE_TYPE");
                                if (tmpByte.length > 7) {
                                    if (tmpByte[5] == 0x00 && tmpByte[6] == 0x01) {
                                        // A code of 0 is stored as Dryer and 1 as Washer. Any
                                        // other code keeps its digits.
                                        mStatus.setMachineType(String.valueOf(Integer.parseInt(String.valueOf(tmpByte[7]))));

                                        if ("0".equals(mStatus.getMachineType())) {
                                            mStatus.setMachineType("Dryer");
                                        } else if ("1".equals(mStatus.getMachineType())) {
                                            mStatus.setMachineType("Washer");
                                        }
                                    }

                                }

                                if (mBluetoothLeService.sendData(new byte[]{0x02}, "GI")) {
                                    currentProcess = GET_INFORMATION_MACHINE_STATUS;
                                    progressBarOff();
                                } else {
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
                                    disconnectBt();
                                }
                                break;
                            // Reply to the CO command. It is uploaded only when online, at least 7
                            // bytes long and with status byte 5 equal to 0. The session ends
                            // either way.
                            case DO_COIN_COLLECTION:
                                Log.i(TAG, "onReceive: ###################################DO_COIN_COLLECTION");
                                if (Utils.isNetworkAvailable(mContext) && tmpByte.length >= 7 && tmpByte[5] == 0x00) {
                                    sendCoinCollectResult(tmpByte);
                                }
                                disconnectBt();
                                break;
                            case GET_INFORMATION_MACHINE_STATUS:
                                Log.i(TAG, "onReceive: GET_INFORMATION_MACHINE_STATUS");
                                // The status code is stored, then control continues into the
                                // default branch with no break.
                                if (tmpByte.length > 7) {
                                    if (tmpByte[5] == 0x00 && tmpByte[6] == 0x02) {
                                        mStatus.setMachineStatus(String.valueOf(Integer.parseInt(String.valueOf(tmpByte[7]))));

                                    }

                                }
                                // falls through to the cycle started handling
                            case MACHINE_IDLE:
                            // Reached after the status query and on replies that arrive while idle
                            // or in any step not listed above.
                            default:
                                // Only a machine with a nonzero remaining time is added to the
                                // status list.
                                if (mStatus!=null&&mStatus.getRemainingTime()!=0){
                                    Log.i("robin1", "onReceive: mStatus=="+mStatus.toString());
                                    if (statusMap != null) {
                                        if (parentList!=null&&!parentList.contains(mStatus.getRoomName())){
                                            parentList.add(mStatus.getRoomName());
                                        }
                                        //defaultChild默认为false,用于判断childrenList中已存在相同的值，不需要重复添加
                                        boolean defaultChild = false;
                                        // A room already in the map has its machine updated in
                                        // place when the label matches. Otherwise the machine is
                                        // added to that room, or to a new list for a new room.
                                        if (statusMap.isEmpty()){
                                            childrenList.add(mStatus);
                                        }else if(statusMap.keySet().contains(mStatus.getRoomName())){
                                            //此处根据房间号，取出集合，实时更新集合中的数据
                                            childrenList = statusMap.get(mStatus.getRoomName());
                                            for (int i=0;i < childrenList.size();i++){
                                                if (mStatus.getLabelId() != null && mStatus.getLabelId().equals(childrenList.get(i).getLabelId())){
                                                    childrenList.get(i).setRemainingTime(mStatus.getRemainingTime());
                                                    defaultChild = true;
                                                }
                                            }
                                            if (!defaultChild){
                                                childrenList.add(mStatus);
                                            }

                                        }else{
                                            childrenList = new ArrayList<>();
                                            childrenList.add(mStatus);
                                        }
                                        statusMap.put(mStatus.getRoomName(), childrenList);

                                        // Re-attaching the adapter redraws the list with the
                                        // updated map.
                                        elv_cycleStatus.setAdapter(mAdapter);
                                        // A machine already listed has its old countdown cancelled
                                        // before a new one starts, so it never runs two timers.
                                        // Both countdowns tick every 60,000 ms.
                                        if (defaultChild){
                                            ct = machineTimerMap.get(mStatus.getRoomName() + "," + mStatus.getLabelId());
                                            ct.cancel();
                                            ct = new MyCountDownTimer(mStatus.getRemainingTime(), 60000L, statusMap,parentList, mStatus);
                                            ct.start();
                                            machineTimerMap.put(mStatus.getRoomName() + "," + mStatus.getLabelId(), ct);
                                        }else {
                                            ct = new MyCountDownTimer(mStatus.getRemainingTime(), 60000L, statusMap,parentList, mStatus);
                                            ct.start();
                                            machineTimerMap.put(mStatus.getRoomName() + "," + mStatus.getLabelId(), ct);
                                        }
                                        for (String key : statusMap.keySet()) {
                                            Log.i("robin1", "onReceive: key= " + key + "  value= " + statusMap.get(key));
                                        }
                                    }
                                }

                                Log.d(TAG, "default");

                                // Success bookkeeping. The saved counter grows unless it is -1,
                                // and the rating dialog is offered online once it reaches
                                // START_TIMES. The normal counter always grows.
                                Toast.makeText(MainActivity.this, "Started Successfully", Toast.LENGTH_LONG).show();
                                int succTimes = ConfigManager.getSuccTimes();
                                isStartSucc = true;
                                if(succTimes != -1) {
                                    succTimes++;
                                    ConfigManager.saveSuccTimes(succTimes);
                                }
                                if(succTimes >= START_TIMES && Utils.isNetworkAvailable(mContext)) {
                                    showRatingDialog();
                                }
                                // The referral mark is sent at the first success while online,
                                // using the same conditions as the connectivity receiver.
                                if("1".equals(AppConfig.REFERRED) && "0".equals(AppConfig.AMOUNT_REFERRED)) {
                                    if(Utils.isNetworkAvailable(mContext)) {
                                        setReferredMark();
                                    }
                                }
                                ConfigManager.saveSuccTimes4Normal(ConfigManager.getSuccTimes4Normal() + 1);

                                // send CO command for coin collection
                                byte[] coCommand = "12345678".getBytes();
                                // The CO payload gets its encrypted check value, is framed by
                                // buildRequestData, passed through Utils.packetFormater and then
                                // Utils.devideBytes with 20, and is sent using the overload that
                                // takes no command name.
                                byte[] cValue = buildCheckValue(coCommand, true);
                                byte[] coValue = Utils.devideBytes(Utils.packetFormater(buildRequestData(coCommand, true, cValue)), 20);
                                Log.i(TAG, "onReceive: ###################################发CO命令");
                                if (mBluetoothLeService.sendData(coValue)) {
                                    currentProcess = DO_COIN_COLLECTION;
                                    progressBarOff();
                                } else {
                                    disconnectBt();
                                }
                        }
                    }
                }
            }
        }
    };

    /**
     * The result is not acted on; by the time it arrives the session has already been closed by
     * disconnectBt.
     */
    private retrofit2.Callback<CoinCollectionResponse> coinCollectionCallback = new retrofit2.Callback<CoinCollectionResponse> (){
        @Override
        public void onResponse(Call<CoinCollectionResponse> call, Response<CoinCollectionResponse> response) {
        }
        @Override
        public void onFailure(Call<CoinCollectionResponse> call, Throwable t) {
        }
    };

    /**
     * Legacy scan path. initScanCallback builds mScanCallback only above LOLLIPOP, and both
     * callbacks are passed to every start and stop. Names must be 18 characters long. The checks
     * read characters 0 to 2, 2 to 9, 9 to 15 and 15 to 18, and the first matching branch wins.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            deviceFound = false;
            Utils.printByteAsHex(scanRecord, "scan record");
            if (device != null && mBluetoothLeService != null) {
                String sDeviceName = device.getName();
                if(sDeviceName != null && sDeviceName.length() == 18) {
                    Log.i("BTSCAN", "onScanResult: sDeviceName=="+sDeviceName);
                }
                // The site code is compared at characters 9 to 15 here and at 2 to 9 in the
                // branches below.
                if (null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equalsIgnoreCase(AppConfig.SRC) && sDeviceName.substring(15, 18).equals(mDeviceName)) {
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    deviceFound = true;
                }
                else if (null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && sDeviceName.substring(15, 18).equals(newBTInputNum)) {
                    // A typed label matches characters 15 to 18 of a device at this site, and is
                    // cleared so it cannot match a later scan.
                    Log.i("BTSCAN", "onScanResult: 输入labelID  "+device.getAddress());
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    deviceFound = true;
                    newBTInputNum = "";
                }
                else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals(mProductCode) && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                    // A 16-character QR code matches on both product code and serial.
                    mDeviceName = sDeviceName;
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    deviceFound = true;
                    mDeviceSNO = "";
                    mProductCode = "";
                }
                // stacked machines
                else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals("Nn")
                        && !sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {
                    // A stacked pair advertises the even label, and the odd label is one more,
                    // padded to three digits. For "012" that gives 12 + 1 = 13, padded to "013",
                    // and the label shown is "012/#013". An "xxx" label is skipped.
                    String evenLabelId = "" + sDeviceName.substring(15, 18);
                    String oddLabelId = "" + (Integer.parseInt(sDeviceName.substring(15, 18)) + 1);
                    if (oddLabelId.length() == 1) {
                        oddLabelId = "00" + Integer.parseInt(oddLabelId);
                    } else if (oddLabelId.length() == 2) {
                        oddLabelId = "0" + Integer.parseInt(oddLabelId);
                    }
                    // A scanned serial matches the pair directly. A typed label or short QR code
                    // may name either machine of the pair.
                    if (sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        mDeviceName = sDeviceName;
                        mDeviceSNO = "";
                        deviceFound = true;
                        isStack = true;
                        stackLable = evenLabelId + "/#" + oddLabelId;
                    } else if (sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && evenLabelId.equals(newBTInputNum)
                            || sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && oddLabelId.equals(newBTInputNum)
                            || sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && evenLabelId.equals(mOldQrCode)
                            || sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && oddLabelId.equals(mOldQrCode)) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        mDeviceName = sDeviceName;
                        newBTInputNum = "";
                        mOldQrCode = "";
                        deviceFound = true;
                    }
                }
                else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && sDeviceName.substring(15, 18).equals(mOldQrCode)) {
                        // A three-character QR code matches the label at this site.
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        deviceFound = true;
                        mOldQrCode = "";
                }
                else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                        // Last fallback: the serial alone, without the product code.
                        mDeviceName = sDeviceName;
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        deviceFound = true;
                        mDeviceSNO = "";
                }
                // Every branch above only marks the match. The connect happens here, and the scan
                // is stopped once more afterwards.
                if (deviceFound) {
                    mDeviceName = sDeviceName;
                    deviceAddress = device.getAddress();
                    mBluetoothLeService.connect(deviceAddress);
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                }
            }
        }
    };

    /**
     * On 200 the card details are saved and shown, and the token is then fetched with ON_CREATE,
     * which continues to the credit balance. 401 logs out.
     */
    private retrofit2.Callback<CardBalanceResponse> cardBalanceCallback = new retrofit2.Callback<CardBalanceResponse>(){
        @Override
        public void onResponse(Call<CardBalanceResponse> call, Response<CardBalanceResponse> response) {
            String msg = Utils.getErrorFromResponse(response);
            int code = response.code();
            if(code == 200) {
                String card_number = response.body().getCard_number();
                ConfigManager.saveCardInfo(response.body().getCard_balance(), card_number);
                cardNoView.setText(getString(R.string.washboard_card_no, card_number));
                getToken(GET_TOKEN_ON_CREATE);
            } else if(code == 401) {
                logout(getString(R.string.err_session_expired_msg));
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_card_bal), msg);
            }
        }
        @Override
        public void onFailure(Call<CardBalanceResponse> call, Throwable t) {
            progressBarOff();
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };

    /**
     * Non-cancellable dialog created in onCreate.
     */
    ProgressDialog progressDialogGetToken;
    /**
     * Reason passed to the latest getToken. It is read only when a reply arrives, so a second call
     * before the first reply changes how the first reply is handled.
     */
    int tokenOnCreate;

    /**
     * Handles every token reply. On 200 the new token and balance are stored and the flow
     * continues according to tokenOnCreate. Otherwise the cached token is used as an offline
     * fallback where possible. pdialog is dismissed at the end.
     */
    private retrofit2.Callback<TokenResponse> tokenCallback = new retrofit2.Callback<TokenResponse> (){
        @Override
        public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
            // Cleared first so refreshBlance can start again whatever the outcome.
            tokenApiCalled = false;
            String msg = Utils.getErrorFromResponse(response);

            Log.w("Okhttp-----", "msg===" + msg);

            int code = response.code();


            // Example: a QR scan calls getToken with ON_SCAN, and a 200 here opens the waiting
            // dialog and scans with CHECK_VENDOR_ID.
            if(code == 200) {
                String newToken = response.body().getToken();
                AppConfig.VALUE_TOKEN = newToken;
                mToken = Utils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                AppConfig.ACNT_BALANCE =  Utils.getBalanceFromValue(mToken, false);
                if(tokenOnCreate == GET_TOKEN_ON_CREATE) {
                    WbApiModule.getCreditBalance(creditBalanceCallback);
                } else if(tokenOnCreate == GET_TOKEN_ON_SCAN) {
                    openProgressDialog(getString(R.string.washboard_process_popup));
                    scanLeDevice(true, CHECK_VENDOR_ID);
                } else if(tokenOnCreate == GET_TOKEN_ON_INPUT) {
                    openProgressDialog(getString(R.string.washboard_process_popup));
                    scanLeDevice(true, GET_PRICE);
                } else if (tokenOnCreate == GET_TOKEN_ON_FC) {
                    disconnectBt();
                }
            } else {
                // Without a usable cached token only the waiting dialog is closed, and no scan
                // starts.
                mToken = Utils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                if (mToken != null) {
                    ConfigManager.saveAcntBalance(Utils.getBalanceFromValue(mToken, false));
                    creditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                    Log.w("----tokenCallback", "AppConfig.CREDIT_BALANCE=====" + AppConfig.CREDIT_BALANCE);
                    if ("0".equals(AppConfig.BONUS_BALANCE)) {
                        bonusBalContainer.setVisibility(View.GONE);
                    } else {
                        bonusBalContainer.setVisibility(View.VISIBLE);
                        bonusBalace.setText(Utils.formatMoney(AppConfig.BONUS_BALANCE));
                    }

                    // 401 and 504 close the waiting dialog for scan and input. Other failure codes
                    // continue offline unless AppConfig.OFFLINE is "0".
                    if(code == 401) {
                        if(tokenOnCreate == GET_TOKEN_ON_SCAN || tokenOnCreate == GET_TOKEN_ON_INPUT) {
                            dismissProgressDialog();
                        } else if(tokenOnCreate == GET_TOKEN_ON_FC) {
                            disconnectBt();
                        }
                    } else if(code == 504) {
                        if(tokenOnCreate == GET_TOKEN_ON_SCAN || tokenOnCreate == GET_TOKEN_ON_INPUT) {
                            dismissProgressDialog();
                        } else if(tokenOnCreate == GET_TOKEN_ON_FC) {
                            disconnectBt();
                        }
                    } else if(tokenOnCreate == GET_TOKEN_ON_SCAN) {
                        if ("0".equals(AppConfig.OFFLINE)) {
                            CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Make sure your device is connected to the internet");

                        } else {
                            openProgressDialog(getString(R.string.washboard_process_popup));
                            scanLeDevice(true, CHECK_VENDOR_ID);
                        }
                    }
                    else if(tokenOnCreate == GET_TOKEN_ON_INPUT) {
                        if ("0".equals(AppConfig.OFFLINE)) {
                            CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Make sure your device is connected to the internet");

                        } else {
                            openProgressDialog(getString(R.string.washboard_process_popup));
                            scanLeDevice(true, GET_PRICE);
                        }
                    }
                    else if(tokenOnCreate == GET_TOKEN_ON_FC) {
                        disconnectBt();
                    }
                } else {
                    dismissProgressDialog();
                }

                // This runs on every non-200 reply except a balance refresh, which can arrive
                // during a live session, including the branches above that have just started a scan.
                if (tokenOnCreate != GET_TOKEN_ON_CREATE) {
                    disconnectBt();
                }
                // 401 ends the session by logging out. 504 shows the server dialog and hides the
                // progress bar.
                if(code == 401) {
                    logout(getString(R.string.err_session_expired_msg));
                } else if(code == 504) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_title_get_token_code));
                    if(progressBar.isShown()) {
                        progressBarOff();
                    }
                }
            }

            // Closes pdialog whatever the code.
            dismissProgressDialogGetToken();
        }
        // On a network error the flow mirrors the non-200 fallback: use the cached token and
        // continue offline where allowed. Without a cached token a weak-signal dialog is shown.
        @Override
        public void onFailure(Call<TokenResponse> call, Throwable t) {
            dismissProgressDialogGetToken();
            tokenApiCalled = false;
            if(progressBar.isShown()) {
                progressBarOff();
            }
            // The credit and bonus labels show the last saved values, not values derived from the
            // token.
            mToken = Utils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            if (mToken != null) {
                ConfigManager.saveAcntBalance(Utils.getBalanceFromValue(mToken, false));
                creditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                if ("0".equals(AppConfig.BONUS_BALANCE)) {
                    bonusBalContainer.setVisibility(View.GONE);
                } else {
                    bonusBalContainer.setVisibility(View.VISIBLE);
                    bonusBalace.setText(Utils.formatMoney(AppConfig.BONUS_BALANCE));
                }
                Log.w("----onFailure", "AppConfig.CREDIT_BALANCE=====" + AppConfig.CREDIT_BALANCE);
                if(tokenOnCreate == GET_TOKEN_ON_SCAN) {
                    if ("0".equals(AppConfig.OFFLINE)) {
                        CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Make sure your device is connected to the internet");

                    } else {
                        openProgressDialog(getString(R.string.washboard_process_popup));
                        scanLeDevice(true, CHECK_VENDOR_ID);
                    }
                }
                else if(tokenOnCreate == GET_TOKEN_ON_INPUT) {
                    if ("0".equals(AppConfig.OFFLINE)) {
                        CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Make sure your device is connected to the internet");

                    } else {
                        openProgressDialog(getString(R.string.washboard_process_popup));
                        scanLeDevice(true, GET_PRICE);
                    }
                }
                else if(tokenOnCreate == GET_TOKEN_ON_FC) {
                    disconnectBt();
                }
            } else {
                dismissProgressDialog();
                CommonDialog.openSingleDialog(mContext, "Network signal is too low", "Refresh the app in a good signal area and try again");
            }
            t.printStackTrace();
        }
    };

    /* 更新上传的token
    ***************************************************************************************/
    private retrofit2.Callback<VerifyTokenResponse> verifyToken4bgCallback = new retrofit2.Callback<VerifyTokenResponse>() {
        // Uploads the tokens queued while offline one at a time. Each success removes
        // targetDeviceNameToken from its device's list and picks the next token. Example:
        // {A:[t1,t2]} sends t1, then becomes {A:[t2]} and sends t2, then becomes {} and stops. A
        // failure stops the chain, and the next successful verifyToken starts it again.
        @Override
        public void onResponse(Call<VerifyTokenResponse> call, Response<VerifyTokenResponse> response) {

            // A rejected upload ends the chain like a failure, and the token stays in the file.
            if (response.code() != 200) {
                return;
            }
            // upload the tokens saved while offline, one at a time
            String tokenFile = Utils.readStringFromFile(SplashActivity.FILE_PATH, SplashActivity.FILE_NAME);
            // The file is read again on every step, so the chain always works from what is stored
            // on disk.
            Log.e("okhttp", "onResponse: 这是上传本地token的回调=="+ !TextUtils.isEmpty(tokenFile));
            if (!TextUtils.isEmpty(tokenFile)) {
                bgUploadMap = gson.fromJson(tokenFile, new TypeToken<HashMap<String, ArrayList<String>>>(){}.getType());
                if (bgUploadMap != null){
                    ArrayList<String> arrayList = bgUploadMap.get(targetDeviceName);
                    // The file is rewritten right after each removal so an upload is not repeated
                    // after a restart.
                    if (arrayList != null && arrayList.contains(targetDeviceNameToken)) {
                        arrayList.remove(targetDeviceNameToken);
                        Utils.writeStringToFile(gson.toJson(bgUploadMap), SplashActivity.FILE_PATH, SplashActivity.FILE_NAME);
                        // When a device's list empties, its key is removed and the next device
                        // with queued tokens is started. Empty lists met along the way are also
                        // removed.
                        if (arrayList.size()<=0){
                            bgUploadMap.remove(targetDeviceName);
                            Utils.writeStringToFile(gson.toJson(bgUploadMap), SplashActivity.FILE_PATH, SplashActivity.FILE_NAME);
                            //遍历hashMap实现循环上传
                            for (String key : bgUploadMap.keySet()) {
                                Log.i("robin1", "onReceive: key= "+key+"  value= " + bgUploadMap.get(key));
                                ArrayList<String> arrayList1 = bgUploadMap.get(key);
                                if (null != arrayList1 && arrayList1.size()>0){
                                    targetDeviceName = key;
                                    targetDeviceNameToken = arrayList1.get(0);
                                    // The "UPDATE-" prefix is only a local marker and is removed
                                    // before sending.
                                    WbApiModule.verifyTokenBackground(verifyToken4bgCallback,arrayList1.get(0).replace("UPDATE-",""));
                                    return;
                                }else {
                                    bgUploadMap.remove(key);
                                    Utils.writeStringToFile(gson.toJson(bgUploadMap), SplashActivity.FILE_PATH, SplashActivity.FILE_NAME);
                                }
                            }
                        }else {
                            // The same device still has tokens, so its next one is sent.
                            targetDeviceNameToken = arrayList.get(0);
                            WbApiModule.verifyTokenBackground(verifyToken4bgCallback,arrayList.get(0).replace("UPDATE-",""));
                        }

                    }
                }
            }
        }

        // A failed upload leaves the token in the file for a later attempt.
        @Override
        public void onFailure(Call<VerifyTokenResponse> call, Throwable t) {

        }
    };

    /* 发送verifyToken接口回调
    ***************************************************************************************/
    private retrofit2.Callback<VerifyTokenResponse> verifyTokenCallback = new retrofit2.Callback<VerifyTokenResponse> (){
        // Reply to verifyToken. At START_CYCLE_EXTEND a 200 sends the returned token to the
        // machine as FC. At idle it refreshes the token. In both cases it then starts the
        // background upload chain for any queued tokens.
        @Override
        public void onResponse(Call<VerifyTokenResponse> call, Response<VerifyTokenResponse> response) {
            tokenApiCalled = false;
            if(progressBar.isShown()) {
                progressBarOff();
            }
            String msg = Utils.getErrorFromResponse(response);
            int code = response.code();
            if(isStartCycle){
                isStartCycle=false;
            }
            if(code == 200) {
                String bToken = response.body().getToken();
                if (currentProcess == START_CYCLE_EXTEND) {

                    // END_CYCLE waits for the machine's reply to FC. Meanwhile the balance is
                    // refreshed through auto-refill or the credit balance.
                    if (mBluetoothLeService.sendDatabyString(bToken, "FC")) {
                        currentProcess = END_CYCLE;
                        if ("1".equals(AppConfig.AUTO_REFILL)) {
                            WbApiModule.getAutoRefill(autoRefillCallback);
                        } else {
                            WbApiModule.getCreditBalance(creditBalanceCallback);
                        }
                    } else {
                        Log.w(TAG, "verifyTokenCallback");
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
                        disconnectBt();
                    }

                }else if(currentProcess == MACHINE_IDLE){
                    getToken(GET_TOKEN_ON_CREATE);
                }
                // upload the tokens saved while offline
                String tokenFile = Utils.readStringFromFile(SplashActivity.FILE_PATH, SplashActivity.FILE_NAME);
                // Starts the chain with the first device that has queued tokens.
                // verifyToken4bgCallback continues it.
                Log.i(TAG, "onResponse: tokenFile=="+tokenFile);
                Log.i(TAG, "onResponse: !TextUtils.isEmpty(tokenFile)=="+!TextUtils.isEmpty(tokenFile));
                if (!TextUtils.isEmpty(tokenFile)) {
                    bgUploadMap = gson.fromJson(tokenFile, new TypeToken<HashMap<String, ArrayList<String>>>(){}.getType());
                    if (bgUploadMap != null){
                    //遍历hashMap实现循环上传
                    for (String key : bgUploadMap.keySet()) {
                        Log.i("robin1", "onReceive: key= "+key+"  value= " + bgUploadMap.get(key));
                        ArrayList<String> arrayList1 = bgUploadMap.get(key);
                        if (null != arrayList1 && arrayList1.size()>0){
                            targetDeviceName = key;
                            targetDeviceNameToken = arrayList1.get(0);
                            WbApiModule.verifyTokenBackground(verifyToken4bgCallback,arrayList1.get(0).replace("UPDATE-",""));
                            return;
                        }else {
                            bgUploadMap.remove(key);
                            Utils.writeStringToFile(gson.toJson(bgUploadMap), SplashActivity.FILE_PATH, SplashActivity.FILE_NAME);
                        }
                    }
                    }
                }
            } else {
                // On a rejected upload during a start, the token is queued and the session still
                // goes on to GV, so the cycle shows in the status list.
                if(code == 401) {
                    logout(getString(R.string.err_session_expired_msg));
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_title_get_token_code));
                }
                if(currentProcess == START_CYCLE_EXTEND){
                    saveUpdateToken(canUpdate,savedToken);
                    if (mBluetoothLeService.sendData(null, "GV")) {
                        currentProcess = GET_FIRMWARES_VERSION;
                        progressBarOff();
                    } else {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
                        disconnectBt();
                    }
                }
            }
        }
        // A network failure during a start is handled like a rejection: the token is queued and
        // the information queries still run.
        @Override
        public void onFailure(Call<VerifyTokenResponse> call, Throwable t) {
            tokenApiCalled = false;
            progressBarOff();
            dismissProgressDialog();
            t.printStackTrace();
            creditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
            Log.w("----verifyTokenCallback", "AppConfig.CREDIT_BALANCE=====" + AppConfig.CREDIT_BALANCE);
            if ("0".equals(AppConfig.BONUS_BALANCE)) {
                bonusBalContainer.setVisibility(View.GONE);
            } else {
                bonusBalContainer.setVisibility(View.VISIBLE);
                bonusBalace.setText(Utils.formatMoney(AppConfig.BONUS_BALANCE));
            }
            if(currentProcess == START_CYCLE_EXTEND){
                saveUpdateToken(canUpdate,savedToken);
                if (mBluetoothLeService.sendData(null, "GV")) {
                    currentProcess = GET_FIRMWARES_VERSION;
                    progressBarOff();
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
                    disconnectBt();
                }
            }

        }
    };

    /**
     * The credit balance is saved here but shown only when bonusBalanceCallback runs, so the two
     * labels update together. On failure both labels show "$-.--".
     */
    private retrofit2.Callback<BalanceResponse> creditBalanceCallback = new retrofit2.Callback<BalanceResponse> (){
        @Override
        public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
            String msg = Utils.getErrorFromResponse(response);
            int code = response.code();
            if(code == 200) {
                ConfigManager.saveCreditBalance(response.body().getCreditBalance());
                WbApiModule.getBonusBalance(bonusBalanceCallback);
            } else {
                if(progressBar.isShown()) {
                    progressBarOff();
                }
                creditBalance.setText("$-.--");
                bonusBalace.setText("$-.--");
            }
        }
        @Override
        public void onFailure(Call<BalanceResponse> call, Throwable t) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            progressBarOff();
            creditBalance.setText("$-.--");
            bonusBalace.setText("$-.--");
        }
    };

    /**
     * Sets the credit label from the value just saved and hides the bonus box when the bonus is
     * "0". The card balance is refreshed only for card holders.
     */
    private retrofit2.Callback<BalanceResponse> bonusBalanceCallback = new retrofit2.Callback<BalanceResponse> (){
        @Override
        public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
            if(progressBar.isShown()) {
                progressBarOff();
            }
            String msg = Utils.getErrorFromResponse(response);
            int code = response.code();
            if(code == 200) {
                String bonusBal = response.body().getBonusBalance();
                creditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                ConfigManager.saveBonusBalance(bonusBal);
                if ("0".equals(bonusBal)) {
                    bonusBalContainer.setVisibility(View.GONE);
                } else {
                    bonusBalContainer.setVisibility(View.VISIBLE);
                    bonusBalace.setText(Utils.formatMoney(bonusBal));
                }
                bonusBalace.setText(Utils.formatMoney(bonusBal));
                Log.w("----bonusBalance", "bonusBal=====" + bonusBal);
                if(hasCardBalance()) {
                    cardBalance.setText(Utils.formatMoney(AppConfig.CARD_BALANCE));
                }
            } else {
                bonusBalace.setText("$-.--");
            }
        }
        @Override
        public void onFailure(Call<BalanceResponse> call, Throwable t) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            progressBarOff();
            bonusBalace.setText("$-.--");
        }
    };

    /**
     * Copies the account flags into AppConfig, saves them, toggles the refund menu item, and
     * starts the referral and auto-refill requests when their flags are "1".
     */
    private retrofit2.Callback<AccountInfoResponse> accountInfoCallback = new retrofit2.Callback<AccountInfoResponse>() {
        @Override
        public void onResponse(Call<AccountInfoResponse> call, Response<AccountInfoResponse> response) {
            if(progressBar.isShown()) {
                progressBarOff();
            }
            int code = response.code();
            if(code == 200) {
                AccountInfoResponse bean = response.body();
                AppConfig.HIDE_REFUND = bean.getHide_refund();
                AppConfig.REFERRING = bean.getReferring();
                AppConfig.AUTO_REFILL = bean.getAuto_refill();
                AppConfig.REFERAL_Ability = bean.getReferral_ability();
                ConfigManager.saveUserInfo();
                ConfigManager.saveLocationInfo();
                if("1".equals(AppConfig.HIDE_REFUND)) {
                    mNavigationView.getMenu().findItem(R.id.nav_refund).setVisible(false);
                } else {
                    mNavigationView.getMenu().findItem(R.id.nav_refund).setVisible(true);
                }

                if("1".equals(AppConfig.REFERRING)) {
                    getReferring();
                }

                if("1".equals(AppConfig.AUTO_REFILL)) {
                    WbApiModule.getAutoRefill(autoRefillCallback);
                }
            }
        }

        @Override
        public void onFailure(Call<AccountInfoResponse> call, Throwable t) {
            progressBarOff();
        }
    };

    /**
     * On 200 the refill amount and new balance are shown and the token is refreshed with
     * ON_CREATE. A failure falls back to the credit balance request.
     */
    private retrofit2.Callback<AutoRefillResponse> autoRefillCallback = new retrofit2.Callback<AutoRefillResponse>() {
        public void onResponse(Call<AutoRefillResponse> call, Response<AutoRefillResponse> response) {
            if(progressBar.isShown()) {
                progressBarOff();
            }
            String msg = Utils.getErrorFromResponse(response);
            int code = response.code();
            if(code == 200) {
                String refillAmount = response.body().getRefillAmount();
                String acntBalance = response.body().getAcntBalance();
                CommonDialog.openSingleDialog(mContext, "", "Your account has been auto-refilled for " + Utils.formatMoney(refillAmount)
                        + ". Updated balance " + Utils.formatMoney(acntBalance));
                AppConfig.ACNT_BALANCE = response.body().getAcntBalance();
                getToken(GET_TOKEN_ON_CREATE);
            }
        }

        public void onFailure(Call<AutoRefillResponse> call, Throwable throwable) {
            progressBarOff();
            bonusBalace.setText("$-.--");
            WbApiModule.getCreditBalance(creditBalanceCallback);
        }
    };

    /**
     * Shows new messages one at a time in a non-cancellable dialog and saves the first message's
     * datetime as the update date.
     */
    private retrofit2.Callback<NewMessageResponse> messageResponseCallback = new retrofit2.Callback<NewMessageResponse>() {
        @Override
        public void onResponse(Call<NewMessageResponse> call, Response<NewMessageResponse> response) {
            NewMessageResponse newMessageResponse = response.body();
            if(newMessageResponse != null) {
                final ArrayList<NewMessageResponse.MsgsBean> list = newMessageResponse.getMsgs();
                if (newMessageResponse.getStatus() == 200 && list.size() > 0) {
                    // A one-element array so the click listener can change the position. With
                    // three messages, OK moves to 2, then 3, and the third tap cancels the dialog.
                    final int[] index = {1};
                     String titleStr = list.get(0).getTitle();
                     String contentStr = list.get(0).getBody();
                    //set update date
                    ConfigManager.saveUpdateDate(list.get(0).getDatetime());
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_message, null);
                    builder.setView(dialogView);
                    TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
                    final TextView tv_title = (TextView) dialogView.findViewById(R.id.item_title);
                    final TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                    final TextView tv_message_number = (TextView) dialogView.findViewById(R.id.tv_message_number);
                    tv_title.setText(titleStr);
                    tv_content.setText(contentStr);
                    tv_message_number.setText(String.format(getString(R.string.message_number),"1",""+list.size()));
                    // The counter is hidden when there is only one message.
                    if(list.size() == 1){
                        tv_message_number.setVisibility(View.GONE);
                    }else {
                        tv_message_number.setVisibility(View.VISIBLE);

                    }
                    final AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ++index[0];
                            if (list.size() >= index[0]) {
                                tv_title.setText(list.get(index[0] - 1).getTitle());
                                tv_content.setText(list.get(index[0] - 1).getBody());
                                tv_message_number.setText(String.format(getString(R.string.message_number),""+index[0],""+list.size()));
                            } else {
                                dialog.cancel();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Call<NewMessageResponse> call, Throwable t) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    };

    /**
     * Counts down one machine's remaining time in 60,000 ms ticks. Each tick writes the time into
     * the matching entry of the static statusMap, and the finish removes the machine and tells the
     * user.
     */
    class MyCountDownTimer extends CountDownTimer{
        Map<String,List<RoomStatus>> dataSet;
        List<String> parentList;
        RoomStatus status;

        public MyCountDownTimer(long millisInFuture, long countDownInterval,Map<String,List<RoomStatus>> dataSet
        ,List<String> parentList,RoomStatus status) {
            super(millisInFuture, countDownInterval);
            this.dataSet = dataSet;
            this.parentList = parentList;
            this.status = status;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("robin", "onTick: 当前labelID=="+status.getLabelId()+"  剩余时间："+ millisUntilFinished/1000/60+"min");
            // Finds the entry by room name and then by label id, because the list may hold a newer
            // RoomStatus object than the one this timer was given.
            List<RoomStatus> temp = statusMap.get(status.getRoomName());
            if (temp != null){
                for (int i=0;i<temp.size();i++){
                    RoomStatus tempStatus = temp.get(i);
                    if (status.getLabelId().equals(tempStatus.getLabelId())){
                        tempStatus.setRemainingTime(millisUntilFinished);
                    }
                }
                // 只更新第二层adapter的数据，第一层adapter的数据不需要改变
                if (mAdapter != null){
                    mAdapter.updateAdapter(statusMap,parentList);
                }
            }
        }

        /**
         * Removes the finished machine from its room, sends the notification, and shows a dialog
         * while the screen exists. A room left with no machines is removed from both the map and
         * parentList.
         */
        @Override
        public void onFinish() {
            Log.i("robin", "onFinish: ");
            String roomParent = null;
            List<RoomStatus> roomStatuses = null;
            for (String key : statusMap.keySet()) {
                if (key != null && key.equals(status.getRoomName())){
                    roomStatuses = statusMap.get(key);
                    for (int i=0;i<roomStatuses.size();i++){
                        RoomStatus temp = roomStatuses.get(i);
                        if (temp.getLabelId().equals(status.getLabelId())){
                            roomStatuses.remove(i);
                            sendFinishCycleNotification("Your laundry cycle finished","\n"+status.getRoomName()+"\n"+status.getMachineType()+": "+status.getLabelId());
                            // The timer lives in static collections and keeps running after this
                            // activity is destroyed.
                            if (!isDestroyed()) { // a timer may outlive the screen that started it
                                CommonDialog.openSingleDialog(MainActivity.this,"Your laundry cycle finished","\n"+status.getRoomName()+"\n"+status.getMachineType()+": "+status.getLabelId());
                            }
                        }
                    }
                    if (roomStatuses.isEmpty()){
                        roomParent = key;
                    }
                }
            }
            if (roomStatuses != null && roomStatuses.isEmpty() && roomParent != null ){
                statusMap.remove(roomParent);
                parentList.remove(roomParent);
            }
            if (mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The most recently started countdown. machineTimerMap keeps every one of them by room and
     * label.
     */
    public static MyCountDownTimer ct;

    /**
     * Posts the cycle-finished notification. Tapping it sends a broadcast to
     * NotificationClickReceiver carrying the same fromWhat, title and content extras that onCreate
     * and onNewIntent check for.
     */
    private void sendFinishCycleNotification(String title, String message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so the channel is created there before
        // building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PUSH_CHANNEL_ID);
        Intent openPendingIntent = new Intent(this, NotificationClickReceiver.class);
        openPendingIntent.putExtra("fromWhat", "cycleNotification");
        openPendingIntent.putExtra("title", title);
        openPendingIntent.putExtra("content", message);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and the newest title
        // and message replace the earlier extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                openPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title).setContentIntent(pendingIntent)
                .setContentText(message).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.launcher).setDefaults(NotificationCompat.DEFAULT_ALL);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null)
            notificationManager.notify(PUSH_NOTIFICATION_ID, notification);
    }

    /**
     * Handles the QR scanner result, and the results of turning on Bluetooth (codes 1 and 2) and
     * the location request (code 333).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (result.getContents() != null) {
                    String resultString = result.getContents();
                    // Reads every <...> group in the scan, and later groups overwrite earlier
                    // ones. Three characters is a label id. 18 characters starting "TTI" gives the
                    // serial from characters 12 to 18. 16 characters gives the serial from 10 to
                    // 16 and the product code from 8 to 10; for "ABCDEFGHPQ123456" that is "PQ"
                    // and "123456".
                    Matcher m = Pattern.compile("<(.*?)>").matcher(resultString);
                    while (m.find()) {
                        String myResult = m.group(1);
                        if (myResult.length() == 3){
                            mOldQrCode = myResult;
                            pulseEnterMachineLabelId = myResult;
                            inputLabelId = myResult;
                            mDeviceName = myResult;
                        }
                        else if (myResult.length() == 18 && myResult.startsWith("TTI")) {
                            mDeviceSNO = myResult.substring(12, 18);
                            mDeviceName = myResult;
                        } else if (myResult.length() == 16) {
                            mDeviceSNO = myResult.substring(10, 16);
                            mProductCode = myResult.substring(8, 10);
                            mDeviceName = mDeviceSNO;
                        }
                    }
                } else {
                    // A cancelled scan clears the selection and all waiting indicators.
                    mDeviceName = "";
                    if (progressBar.isShown()) {
                        progressBarOff();
                    }
                    dismissProgressDialog();
                }

                // Stops a scan that may still run from an earlier attempt before starting a new
                // one.
                if (mScanning) {
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    mScanning = false;
                }
                // Online, a token is fetched first and its callback starts the scan. Offline the
                // scan starts directly, unless offline use is turned off with "0".
                if (!"".equals(mDeviceName) && resultCode == RESULT_OK && intent != null) {
                    if(isNetworkAvailable()) {
                        getToken(GET_TOKEN_ON_SCAN);
                    } else {
                        if ("0".equals(AppConfig.OFFLINE)) {
                            CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Make sure your device is connected to the internet");
                        } else {
                            openProgressDialog(getString(R.string.washboard_process_popup));
                            scanLeDevice(true, CHECK_VENDOR_ID);
                        }
                    }
                } else if("".equals(mDeviceName) && resultCode == RESULT_OK && intent != null) {
                    CommonDialog.openSingleDialog(mContext, "Invalid QR Code", "Please scan valid QR Code");
                }
                break;
            // Bluetooth enabled for QR scanning
            case 1:
                // Bluetooth was turned on for a QR scan, so the scanner starts now.
                if (resultCode == RESULT_OK) {
                    mBluetoothLeService.leScanInit();
                    startScan();
                } else {
                    CommonDialog.openSingleDialog(mContext, "Unable to Use Bluetooth", "Please turn on Bluetooth to operate the machine");
                    progressBarOff();
                }
                break;
            // Bluetooth enabled for manual input
            case 2:
                // Bluetooth was turned on for manual input, so the label dialog opens now.
                if (resultCode == RESULT_OK) {
                    mBluetoothLeService.leScanInit();
                    openInputVendor();
                } else {
                    CommonDialog.openSingleDialog(mContext, "Unable to Use Bluetooth", "Please turn on Bluetooth to operate the machine");
                    progressBarOff();
                }
                break;
            // location permission
            case 333:
                if(resultCode == RESULT_OK) {
                    mBluetoothLeService.leScanInit();
                    startScan();
                } else {
                    CommonDialog.openSingleDialog(mContext, "Unable to Use Bluetooth", "Location permission is required to use Bluetooth feature");
                    progressBarOff();
                }
                break;
        }
    }

    /**
     * Starts or stops a scan. When starting, one handler stops the scan after SCAN_PERIOD, and a
     * Timer fires at the same time to retry if no connection came up. Five attempts take about 50
     * seconds. type only chooses the message shown when the attempts run out.
     */
    private void scanLeDevice(final boolean enable, final int type) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    if (mBluetoothLeService != null) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    }
                    invalidateOptionsMenu();
                }
            }, SCAN_PERIOD);
            try {
                // Each attempt makes a new Timer and overwrites mTimer, so a cancel stops only the
                // latest one.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on its own thread, so the retry and the dialogs are
                        // posted to the main looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        if(!mProgressed){
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Attempts 1 to 4 rescan. After the fifth, tryTimes
                                            // goes back to 1 and "Machine not found" is shown.
                                            if(tryTimes!=5){
                                                tryTimes++;
                                                scanLeDevice(true,type);
                                            }else {
                                                tryTimes = 1;
                                                dismissProgressDialog();
                                                if (type == CHECK_VENDOR_ID) {
                                                    CommonDialog.openSingleDialog(mContext, "Machine not found", "Please scan again");
                                                } else {
                                                    CommonDialog.openSingleDialog(mContext, "Machine not found", "Check the Machine Number and try again");
                                                }
                                            }
                                        }
                                    });

                        }
                    }
                }, SCAN_PERIOD);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "Timer was canceled");
            }

            mScanning = true;
            if (mBluetoothLeService != null) {
                mBluetoothLeService.startScan(mScanCallback, mLeScanCallback);
            }
        } else {
            mScanning = false;
            if (mBluetoothLeService != null) {
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
            }
        }
        invalidateOptionsMenu();
    }

    /**
     * Clears mProgressed and opens the scanner in any orientation without a beep. The result
     * arrives in onActivityResult under IntentIntegrator.REQUEST_CODE.
     */
    private void startScan() {
        mProgressed = false;

        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.setPrompt("Frame the QR Code in the viewfinder");
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }

    /**
     * Builds the newer scan callback only above LOLLIPOP. It matches names like mLeScanCallback,
     * but each branch connects right away and stops scanning both before and after connecting.
     */
    protected void initScanCallback() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult scanResult) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        BluetoothDevice device = null;
                        if (scanResult.getDevice() != null) {
                            device = scanResult.getDevice();
                        }
                        if (device != null && mBluetoothLeService != null) {
                            String sDeviceName = device.getName();
                            if(sDeviceName != null && sDeviceName.length() == 18) {
                                Log.i("BTSCAN", "onScanResult: sDeviceName=="+sDeviceName);
                            }
                            // Same-site label match on characters 15 to 18 against mDeviceName,
                            // with the site code at characters 9 to 15.
                            if (null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equalsIgnoreCase(AppConfig.SRC) && sDeviceName.substring(15, 18).equals(mDeviceName)) {
                                mDeviceName = sDeviceName;
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                deviceAddress = device.getAddress();
                                mBluetoothLeService.connect(deviceAddress);
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            }
                            else if (null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && sDeviceName.substring(15, 18).equals(newBTInputNum)) {
                                // Typed label id at this site, cleared once matched.
                                mDeviceName = sDeviceName;
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                deviceAddress = device.getAddress();
                                Log.i("BTSCAN", "onScanResult: 输入labelID  "+deviceAddress);
                                mBluetoothLeService.connect(deviceAddress);
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                newBTInputNum = "";
                            }
                            else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals(mProductCode) && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                // Full QR code: product code and serial must both match.
                                Log.i("BTSCAN", "onScanResult: 扫描qrcode");
                                mDeviceName = sDeviceName;
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                deviceAddress = device.getAddress();
                                mBluetoothLeService.connect(deviceAddress);
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mDeviceSNO = "";
                                mProductCode = "";
                            }
                            // stacked machines
                            else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals("Nn")) {
                                // Stacked pair. "xxx" labels are ignored; otherwise the odd label
                                // is the even one plus one, padded to three digits, for example
                                // "012" gives "013".
                                if(sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {
                                    //do nothing
                                } else {
                                    String evenLabelId = "" + sDeviceName.substring(15, 18);
                                    Log.w("----", "sDeviceName====" + sDeviceName);
                                    Log.w("----", "sDeviceName.substring(15, 18)====" + sDeviceName.substring(15, 18));
                                    String oddLabelId = "" + (Integer.parseInt(sDeviceName.substring(15, 18)) + 1);
                                    if (oddLabelId.length() == 1) {
                                        oddLabelId = "00" + Integer.parseInt(oddLabelId);
                                    } else if (oddLabelId.length() == 2) {
                                        oddLabelId = "0" + Integer.parseInt(oddLabelId);
                                    }
                                    if (sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                        mDeviceName = sDeviceName;
                                        Log.i("robin", "onScanResult: 扫描stack machine，mDeviceSNO=="+mDeviceSNO);
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        deviceAddress = device.getAddress();
                                        mBluetoothLeService.connect(deviceAddress);
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        mDeviceSNO = "";
                                        isStack = true;
                                        stackLable = evenLabelId + "/#" + oddLabelId;
                                    } else if (sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && evenLabelId.equals(newBTInputNum)
                                            || sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && oddLabelId.equals(newBTInputNum)
                                            || sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && evenLabelId.equals(mOldQrCode)
                                            || sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && oddLabelId.equals(mOldQrCode)) {
                                        mDeviceName = sDeviceName;
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        deviceAddress = device.getAddress();
                                        mBluetoothLeService.connect(deviceAddress);
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        newBTInputNum = "";
                                        mOldQrCode = "";
                                    }
                                }
                            }
                            else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(2, 9).equalsIgnoreCase(AppConfig.SRC) && sDeviceName.substring(15, 18).equals(mOldQrCode)) {
                                    // Three-character QR code at this site.
                                    mDeviceName = sDeviceName;
                                    Log.i("robin", "onScanResult: 扫描labelID");
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    deviceAddress = device.getAddress();
                                    mBluetoothLeService.connect(deviceAddress);
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    mOldQrCode = "";
                            }
                            else if(null != sDeviceName && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                    // Serial-only fallback.
                                    Log.i("robin", "onScanResult: 扫描老的qrcode");
                                    mDeviceName = sDeviceName;
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    deviceAddress = device.getAddress();
                                    mBluetoothLeService.connect(deviceAddress);
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    mOldQrCode = "";
                                    mDeviceSNO = "";
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Resets the bar to 0 before showing it. show() is wrapped in try because it may run after the
     * window is gone.
     */
    private void openProgressDialogGetToken(String msg) {
        status = 0;
        if(!pdialog.isShowing()) {
            try {
                pdialog.show();
            } catch (Exception e) {
                e.printStackTrace();


            }
        }
    }

    ProgressDialog progressDialog;

    /**
     * The message is set only when the dialog is not already showing, so a second call keeps the
     * first message.
     */
    private void openProgressDialog(String msg) {
        if(!progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Starts the token request and a cosmetic progress: a worker thread adds one to status every
     * second up to 5 and posts 0x111 to move pdialog's bar, whenever the reply comes. The progress
     * bar is shown only for ON_CREATE, and only when no other indicator is up.
     */
    private void getToken(int reason) {
        openProgressDialogGetToken("Getting token...");
        Thread thread=new Thread(){
            @Override
            public void run() {
                super.run();
                while (status < 5){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    status++;
                    mHandler1.sendEmptyMessage(0x111);
                }

            }
        };
        thread.start();
        tokenApiCalled = true;
        if(reason == GET_TOKEN_ON_CREATE && !progressDialog.isShowing() && !progressBar.isShown()) {
            progressBarOn();
        }
        // Stored before the request so tokenCallback can branch on it.
        tokenOnCreate = reason;
        WbApiModule.getToken(tokenCallback);
    }

    /**
     * Uploads the saved token list. verifyTokenCallback handles the reply differently at
     * START_CYCLE_EXTEND and at idle.
     */
    private void verifyToken() {

        tokenApiCalled = true;
        if(!progressDialog.isShowing() && !progressBar.isShown()) {
            progressBarOn();
        }
        WbApiModule.verifyToken(verifyTokenCallback);
    }

    /**
     * 2 makes manual input the primary button and scan the secondary one, 3 swaps them, and any
     * other value shows only manual input.
     */
    private void initScanType(String type) {
        switch(Integer.valueOf(type)) {
            case 2:
                secondaryBtn.setVisibility(View.VISIBLE);
                tv_or.setVisibility(View.VISIBLE);
                primaryBtn.setVisibility(View.VISIBLE);
                primaryBtn.setOnClickListener(manualInputBtnListener);
                primaryBtn.setImageResource(R.mipmap.enter_labelid);
                secondaryBtn.setOnClickListener(scanQrBtnListener);
                secondaryBtn.setBackground(getResources().getDrawable(R.mipmap.scan_qrcode));
                break;
            case 3:
                secondaryBtn.setVisibility(View.VISIBLE);
                tv_or.setVisibility(View.VISIBLE);
                primaryBtn.setVisibility(View.VISIBLE);
                primaryBtn.setOnClickListener(scanQrBtnListener);
                primaryBtn.setImageResource(R.mipmap.scan_qrcode);
                secondaryBtn.setOnClickListener(manualInputBtnListener);
                secondaryBtn.setBackground(getResources().getDrawable(R.mipmap.enter_labelid));
                break;
            default:
                primaryBtn.setVisibility(View.VISIBLE);
                primaryBtn.setOnClickListener(manualInputBtnListener);
                primaryBtn.setImageResource(R.mipmap.enter_labelid);
                secondaryBtn.setVisibility(View.GONE);
                tv_or.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Guards double taps for 500 ms and requires a positive balance and location services. When
     * turnOnBluetooth returns false nothing more happens here, and request code 1 is handled in
     * onActivityResult.
     */
    View.OnClickListener scanQrBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utils.preventCritClick(v, 500);
            if (validateBalance()) {
                Log.i(TAG, "onClick: click QR account is >0");
                if(!Utils.locationEnabled(mContext)) {
                    Utils.displayLocationSettingRequest(mContext, mActivity);
                } else {
                    // Stops any earlier scan and clears the previous selection before the QR
                    // scanner opens.
                    if (mBluetoothLeService.turnOnBluetooth(mActivity, 1)) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        mDeviceName = "";
                        startScan();
                        inputLabelId = "";
                    }
                }
            } else {
                Log.i(TAG, "onClick: click QR account is <=0");
                CommonDialog.openSingleDialog(mContext, "Insufficient funds", "Please refill your account");
            }
        }
    };

    /**
     * Same checks as the QR button but without the location check. Request code 2 continues in
     * onActivityResult.
     */
    View.OnClickListener manualInputBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utils.preventCritClick(v, 500);
            if (validateBalance()) {
                if (mBluetoothLeService.turnOnBluetooth(mActivity, 2)) {
                    openInputVendor();
                }
            } else {
                CommonDialog.openSingleDialog(mContext, "Insufficient funds", "Please refill your account");
            }
        }
    };

    /**
     * Both navigation buttons are ignored during a Bluetooth session.
     */
    View.OnClickListener reloadBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!mProgressed) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, RefillActivity.class);
                startActivity(intent);
            }
        }
    };

    View.OnClickListener creditBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!mProgressed){
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, CreditActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Sends SE with the two price bytes followed by the token, so a token of n bytes gives n + 2
     * bytes. The waiting message is the plain one only when the start button is enabled and not
     * yet pressed; otherwise it is the second message.
     */
    View.OnClickListener bottomSheetOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pulseEnterMachineLabelId = "";
            byte[] subVali = new byte[mVendPrice.length + mToken.length];
            System.arraycopy(mVendPrice, 0, subVali, 0, mVendPrice.length);
            System.arraycopy(mToken, 0, subVali, mVendPrice.length, mToken.length);
            isStack = false;
            toggleBottomSheet(BOTTOM_SHEET_CLOSE);
            // On success the next frame is read as the SE reply.
            if (mBluetoothLeService.sendData(subVali, "SE")) {
                currentProcess = START_CYCLE_EXTEND;
                if (startButtonEnable){
                    if (startButtonPressed){
                        openProgressDialog(getString(R.string.washboard_process_popup2));
                    }else {
                        openProgressDialog(getString(R.string.washboard_process_popup));
                    }
                }else {
                    openProgressDialog(getString(R.string.washboard_process_popup2));
                }
            } else {
                Log.w(TAG, "bottomSheetOkListener");
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
                disconnectBt();
            }
        }
    };

    /**
     * Clears isTimeOut before disconnecting, so the disconnect it causes is not reported as
     * inactivity.
     */
    View.OnClickListener bottomSheetCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isTimeOut = false;
            isStack = false;
            disconnectBt();
            toggleBottomSheet(BOTTOM_SHEET_CLOSE);
            pulseEnterMachineLabelId = "";
        }
    };

    /**
     * Opening hides the waiting dialog, locks the drawer closed and disables the menu so the user
     * must choose OK or cancel. Closing reverses all three.
     */
    private void toggleBottomSheet(boolean displaySheet) {
        if(displaySheet == BOTTOM_SHEET_OPEN) {
            dismissProgressDialog();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBackground.setVisibility(View.VISIBLE);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mMenuBtn.setEnabled(false);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetBackground.setVisibility(View.GONE);
            mNavigationView.setVisibility(View.VISIBLE);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mMenuBtn.setEnabled(true);
        }
    }

    /**
     * Asks for the machine number. It clears the earlier selection first, so only the typed value
     * is used.
     */
    private void openInputVendor() {
        mProgressed = false;
        dismissProgressDialog();
        mDeviceName = "";
        inputLabelId = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.washbaord_input_label_title));
        builder.setMessage(getString(R.string.washbaord_input_label_msg));
        final View inputVendorIdView = getLayoutInflater().inflate(R.layout.item_input_vendorid, null);
        builder.setView(inputVendorIdView);
        builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                mBluetoothLeService.disconnect();
            }
        });
        builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String labelId = ((EditText) inputVendorIdView.findViewById(R.id.item_input_vendorid)).getText().toString();
                // pad the machine number with leading zeros to three digits
                if (labelId.length() != 3 && labelId.length() > 0) {
                    // Pads with leading zeros until the id has three digits. "5" becomes "005" and
                    // "12" becomes "012". Longer input such as "1234" is kept as typed.
                    for (int i = 0; i <= 3 - labelId.length(); i++) {
                        labelId = "0" + labelId;
                    }
                }
                inputLabelId = labelId;
                newBTInputNum = labelId;
                pulseEnterMachineLabelId = labelId;
                // An empty entry leaves mDeviceName empty, so the invalid dialog appears and
                // reopens this input when dismissed.
                if (!"".equals(labelId)) {
                    mDeviceName = labelId;
                }
                if (!"".equals(mDeviceName)) {
                    // Online, the token is fetched first with ON_INPUT. Offline the scan goes
                    // straight to GET_PRICE unless offline use is "0".
                    if (isNetworkAvailable()) {
                        getToken(GET_TOKEN_ON_INPUT);
                    } else if ("0".equals(AppConfig.OFFLINE)) {
                        CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Make sure your device is connected to the internet");
                    } else {
                        openProgressDialog(getString(R.string.washboard_process_popup));
                        scanLeDevice(true, GET_PRICE);
                    }
                } else {
                    CommonDialog.openSingleDialog(mContext, "Machine Number Invalid", "Enter the number found on the machine.", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            openInputVendor();
                        }
                    });
                }
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Opens the keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Needs AppConfig.ACNT_BALANCE to parse as a number greater than 0. "0" gives false and "1.5"
     * gives true. A null or unparseable value shows a toast and gives false.
     */
    private boolean validateBalance() {
        String acnt_balance = AppConfig.ACNT_BALANCE;
        if(acnt_balance != null) {
            try {
                double acct = Double.parseDouble(AppConfig.ACNT_BALANCE);
                Log.i(TAG, "validateBalance: acct=="+acct);
                boolean result = false;
                if (acct > 0) {
                    result = true;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Get your balance failed, please login again", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        Toast.makeText(this, "Get your balance failed, please login again", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Number of pulses chosen, kept between 1 and 30 by the dialog buttons. It is read again in
     * calculateBalance.
     */
    int pulses = 1;
    /**
     * Label shown for a stacked pair, for example "012/#013".
     */
    String stackLable;

    //pulses
    public void openPulseDialog(final Context context,String deviceName) {
        // Starts at one pulse. The label shown is a typed label if present, else the last three
        // characters of the device name, or the stack label for a pair.
        pulses = 1;
        RelativeLayout relative = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bottomsheet_pulses, null);
        final TextView pulse_money = (TextView) relative.findViewById(R.id.bottomsheet_pulse_money);
        TextView pulse_labelid = (TextView) relative.findViewById(R.id.bottomsheet_pulse_labelid);
        Log.w(TAG, "deviceName==" + deviceName);
        if(TextUtils.isEmpty(pulseEnterMachineLabelId)) {
            if (deviceName.length() > 3) {
                pulseEnterMachineLabelId = deviceName.substring(deviceName.length() - 3);
            } else {
                pulseEnterMachineLabelId = deviceName;
            }
        }
        if (isStack) {
            pulse_labelid.setText(getString(R.string.bottomsheet_machineid, stackLable));
        } else {
            pulse_labelid.setText(getString(R.string.bottomsheet_machineid, pulseEnterMachineLabelId));
        }
        pulse_money.setText(Utils.formatMoney(pulseMoney));

        // Shows a bottom dialog as wide as the screen and half its height.
        pulsesDialog = new Dialog(context, R.style.dialog);
        Window window = pulsesDialog.getWindow();
        pulsesDialog.show();
        pulsesDialog.getWindow().setContentView(relative);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = pulsesDialog.getWindow()
                .getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        params.width = width;
        params.height = height / 2;
        pulsesDialog.getWindow().setAttributes(params);

        ImageView add = (ImageView) relative.findViewById(R.id.btn_add);
        ImageView minus = (ImageView) relative.findViewById(R.id.btn_minus);
        Button cancel = (Button) relative.findViewById(R.id.btn_pulse_cancel);
        Button enter = (Button) relative.findViewById(R.id.btn_pulse_ok);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each change shows pulse price times count. With a price of 25 and 3 pulses it
                // shows 75.
                if(pulses < 30) {
                    pulses++;
                }
                pulse_money.setText(Utils.formatMoney(String.valueOf(Integer.parseInt(pulseMoney) * pulses)));
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pulses > 1) {
                    pulses--;
                }
                pulse_money.setText(Utils.formatMoney(String.valueOf(Integer.parseInt(pulseMoney) * pulses)));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears isTimeOut first so the disconnect is not reported as inactivity.
                isTimeOut = false;
                isStack = false;
                disconnectBt();
                pulsesDialog.dismiss();
                pulseEnterMachineLabelId = "";
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulseEnterMachineLabelId = "";
                // The total is sent as four hex digits, that is two bytes. 25 × 3 = 75 = 0x4b,
                // giving "004b" and bytes 00 4B, which replace the price bytes in front of the
                // token.
                String priceHex = Integer.toHexString((Integer.parseInt(pulseMoney) * pulses));
                Log.w(TAG, "priceHex==" + priceHex);
                if(priceHex.length() < 4) {
                    String tmp = priceHex;
                    for(int i = 0; i < 4 - priceHex.length(); i++) {
                        tmp = "0" + tmp;
                    }
                    priceHex = tmp;
                }
                byte[] priceHexByt = Utils.hexStringToByteArray(priceHex);
                byte[] subVali = new byte[priceHexByt.length + mToken.length];
                System.arraycopy(priceHexByt, 0, subVali, 0, priceHexByt.length);
                System.arraycopy(mToken, 0, subVali, priceHexByt.length, mToken.length);
                isStack = false;
                // Only the full total is checked against the balance here, before SE is sent.
                if (Utils.enoughBalance(AppConfig.ACNT_BALANCE, String.valueOf(Integer.parseInt(pulseMoney) * pulses))) {
                    if (mBluetoothLeService.sendData(subVali, "SE")) {
                        currentProcess = START_CYCLE_EXTEND;
                        if (startButtonEnable){
                            if (startButtonPressed){
                                openProgressDialog(getString(R.string.washboard_process_popup2));
                            }else {
                                openProgressDialog(getString(R.string.washboard_process_popup));
                            }
                        }else {
                            openProgressDialog(getString(R.string.washboard_process_popup2));
                        }
                        pulsesDialog.dismiss();
                    } else {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
                        disconnectBt();
                        pulsesDialog.dismiss();
                    }
                } else {
                    isTimeOut = false;
                    CommonDialog.openSingleDialog(mContext, "Insufficient funds", "Please refill your account");
                    disconnectBt();
                    pulsesDialog.dismiss();
                }
            }
        });
    }


    Dialog cycleDialog;
    /**
     * Label from manual or short QR entry, used by the pulse dialog. The pulse and sheet buttons
     * clear it.
     */
    String pulseEnterMachineLabelId = "";

    /**
     * Waiting dialog for machines that report FF FF with bit 1 set while GET_PRICE polls. Cancel
     * clears isTimeOut and ends the session.
     */
    public void openCycleDialog(final Context context, final byte[] vendorId) {
        RelativeLayout relative = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bottomsheet_cycle, null);
        cycleDialog = new Dialog(context, R.style.dialog);
        Window window = cycleDialog.getWindow();
        cycleDialog.show();
        cycleDialog.getWindow().setContentView(relative);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = cycleDialog.getWindow()
                .getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        params.width = width;
        params.height = height / 2;
        cycleDialog.getWindow().setAttributes(params);

        ((Button) relative.findViewById(R.id.btn_cycle_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimeOut = false;
                isStack = false;
                disconnectBt();
                cycleDialog.dismiss();
            }
        });
        // The dialog replaces the connecting dialog.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    Dialog cycleDialogOld;

    /**
     * Confirmation for older FF FF machines. OK resends GP with gpData and goes back to GET_PRICE,
     * so the next reply is routed again.
     */
    private void openConfirmCycleDialog(final byte[] vendorId) {
        LogToFile.w(TAG, "openConfirmCycleDialogOld");
        RelativeLayout relative = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_cycle_old, null);
        cycleDialogOld = new Dialog(mContext, R.style.dialog);
        Window window = cycleDialogOld.getWindow();
        cycleDialogOld.show();
        cycleDialogOld.getWindow().setContentView(relative);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = cycleDialogOld.getWindow()
                .getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        params.width = width;
        params.height = height / 2;
        cycleDialogOld.getWindow().setAttributes(params);

        ((Button) relative.findViewById(R.id.btn_bottomsheetcycle_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimeOut = false;
                isStack = false;
                disconnectBt();
                cycleDialogOld.dismiss();
            }
        });
        ((Button) relative.findViewById(R.id.btn_bottomsheetcycle_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBluetoothLeService.sendData(gpData, "GP")) {
                    currentProcess = GET_PRICE;
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
                    disconnectBt();
                }
                cycleDialogOld.dismiss();
            }
        });
    }

    /**
     * Common end of a session. It closes the waiting dialog and the sheet, disconnects, and
     * returns to MACHINE_IDLE with mProgressed cleared so the buttons and retries work again.
     */
    private void disconnectBt() {
        dismissProgressDialog();
        toggleBottomSheet(BOTTOM_SHEET_CLOSE);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        currentProcess = MACHINE_IDLE;
        mProgressed = false;
    }

    /**
     * Dismisses pdialog, the token progress dialog.
     */
    private void dismissProgressDialogGetToken() {
        if(pdialog!= null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }

    private void dismissProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Saves the new account balance, then deducts the charge locally, bonus first and credit for
     * the rest. With bonus 100, credit 500 and price 250, bonus becomes 0 and credit 350. With
     * price 60, bonus becomes 40. It returns false if a value fails to parse, leaving credit and
     * bonus unchanged.
     */
    private boolean calculateBalance(String currentBalance) {
        ConfigManager.saveAcntBalance(currentBalance);
        try {
            // Pulse machines charge price per pulse times pulses. Others charge the two price
            // bytes from GP.
            int amount = 0;
            if(Arrays.equals(pulsesCode, machineType)) {
                amount = Integer.parseInt(pulseMoney) * pulses;
            } else {
                amount = Utils.twoBytesToInt(mVendPrice);
            }
            int creditBal = Integer.parseInt(AppConfig.CREDIT_BALANCE);
            int bonusBalance = Integer.parseInt(AppConfig.BONUS_BALANCE);
            int afterRes = bonusBalance - amount;
            if(afterRes < 0) {
                creditBal = creditBal + afterRes;
                bonusBalance = 0;
            } else {
                bonusBalance = afterRes;
            }
            ConfigManager.saveCreditBalance(String.valueOf(creditBal));
            ConfigManager.saveBonusBalance(String.valueOf(bonusBalance));
            creditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
            Log.w("----calculateBalance", "AppConfig.BONUS_BALANCE=====" + AppConfig.BONUS_BALANCE);
            if ("0".equals(AppConfig.BONUS_BALANCE)) {
                bonusBalContainer.setVisibility(View.GONE);
            } else {
                bonusBalContainer.setVisibility(View.VISIBLE);
                bonusBalace.setText(Utils.formatMoney(AppConfig.BONUS_BALANCE));
            }
        } catch(Exception e) {
            return false;
        }

        return true;
    }

    /**
     * A user counts as a card holder when the card number is not empty.
     */
    private boolean hasCardBalance() {
        return !"".equals(AppConfig.CARD_NO);
    }

    /**
     * Verifies the saved token list when there is one, and fetches a new token otherwise. Either
     * way it does nothing while an earlier call is in flight.
     */
    private void refreshBlance() {
        if(!"".equals(AppConfig.TOKEN_LIST)) {
            if(!tokenApiCalled) {
                verifyToken();
            }
        } else {
            if(!tokenApiCalled) {
                getToken(GET_TOKEN_ON_CREATE);
            }
        }
    }

    /**
     * Ends any Bluetooth session when the user presses home or opens the recent apps, so no
     * session stays open behind the screen.
     */
    public class HomeWatcherReceiverMainAct extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(TAG, "reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    // 短按Home键
                    disconnectBt();

                } else if (TextUtils.equals(SYSTEM_DIALOG_REASON_RECENT_APPS, reason)) {
                    // 长按Home键 或者 activity切换键
                    disconnectBt();
                }
            }
        }
    }

    /**
     * Reads "success" from the body, or from the error body on failure. A body that does not parse
     * leaves an empty object, so nothing is saved. On "true" the referral is stored and the
     * balance refreshed.
     */
    private void setReferredMark() {
        progressBarOn();
        WbApiModule.setReferredMark(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBarOff();
                JSONObject json = new JSONObject();
                try {
                    if (response.code() == 200) {
                        json = new JSONObject(response.body().string());
                    } else {
                        json = new JSONObject(response.errorBody().string());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String success = json.optString("success");
                if("true".equals(success)) {
                    ConfigManager.saveReferred("1", "1");
                    refreshBlance();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBarOff();
            }
        });
    }
    /**
     * The device and token of the upload in flight, so verifyToken4bgCallback knows which entry to
     * remove.
     */
    String targetDeviceName = "";
    String targetDeviceNameToken = "";

    /**
     * Asks for a four-digit code. An empty entry asks again. 200 saves "1", shows the message and
     * refreshes the balance afterwards. An error with error_type "1" saves "0", shows the message
     * and asks again. Both buttons reset RegistrationActivity.RECEIVE_CODE.
     */
    private void showGetBonusDialog() {
        final VerificationCodeView et = new VerificationCodeView(this);
        et.setEtNumber(4);
        new AlertDialog.Builder(this)
                .setTitle("Please enter the Verification Code you received.")
                .setView(et)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = et.getInputContent();
                        if(TextUtils.isEmpty(code)) {
                            CommonDialog.openSingleDialog(mContext, "",
                                    "Please enter the Verification Code.", new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            dialogInterface.dismiss();
                                            showGetBonusDialog();
                                        }
                                    });
                        } else {
                            progressBarOn();
                            WbApiModule.updateUserBonus(new retrofit2.Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    progressBarOff();
                                    try {
                                        String resBonus = "";
                                        JSONObject json = new JSONObject();
                                        if(response.code() == 200) {
                                            ConfigManager.saveIsGetBonus("1");
                                            resBonus = response.body().string();
                                            json = new JSONObject(resBonus);
                                            String message = json.optString("message");
                                            CommonDialog.openSingleDialog(mContext, "", message, new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    refreshBlance();
                                                }
                                            });
                                        } else {
                                            ConfigManager.saveIsGetBonus("0");
                                            String errorBody = response.errorBody().string();
                                            json = new JSONObject(errorBody);
                                            String message = json.optString("message");
                                            String errorType = json.optString("error_type");
                                            if("1".equals(errorType)) {
                                                CommonDialog.openSingleDialog(mContext, "", message, new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        dialog.dismiss();
                                                        showGetBonusDialog();
                                                    }
                                                });
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                                }
                            }, code, RegistrationActivity.REG_PHONE);
                            // 每次领取之后重置标记
                            RegistrationActivity.RECEIVE_CODE = false;
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RegistrationActivity.RECEIVE_CODE = false;
                    }
                }).setCancelable(false).show();
    }

    /**
     * On success it shows the referral bonus. The amount string has its last two digits as cents,
     * so "1500" shows as 15.00. OK then records the award through getAmountReferred.
     */
    private void getReferring() {
        progressBarOn();
        WbApiModule.getReferring(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBarOff();
                try {
                    JSONObject json = new JSONObject();
                    if (response.code() == 200) {
                        json = new JSONObject(response.body().string());
                    } else {
                        json = new JSONObject(response.errorBody().string());
                    }
                    String success = json.optString("success");
                    if("true".equals(success)) {
                        String amount = json.optString("amount");
                        String showAmount = amount.substring(0, amount.length() - 2) + "." + amount.substring(amount.length() - 2);
                        CommonDialog.openDoubleDialog(mContext, getString(R.string.dialog_ok), "", "Thanks for your referral", "Your account has been awarded a bonus balance of $" + showAmount + " .",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getAmountReferred();
                                    }
                                }, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBarOff();
            }
        });
    }

    /**
     * Records the referral award. A "true" success refreshes the balances so the bonus appears.
     */
    private void getAmountReferred() {
        progressBarOn();
        WbApiModule.updateReferring(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBarOff();
                JSONObject json = new JSONObject();
                try {
                    if (response.code() == 200) {
                        json = new JSONObject(response.body().string());
                    } else {
                        json = new JSONObject(response.errorBody().string());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String success = json.optString("success");
                if("true".equals(success)) {
                    refreshBlance();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }
        });
    }
}
