package com.evvolin.prirozo2.activity;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;

import com.evvolin.prirozo2.BTScanDialog;
import com.evvolin.prirozo2.QrCodeActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.adapters.MyCyclesAdapter;
import com.evvolin.prirozo2.adapters.StartTypeAdapter;
import com.evvolin.prirozo2.api.data.AccountBalance;
import com.evvolin.prirozo2.bus.LiveDataBus;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ActivityMain2Binding;
import com.evvolin.prirozo2.databinding.ContentMain3Binding;
import com.evvolin.prirozo2.callbacks.EventCallBackListener;
import com.evvolin.prirozo2.dialog.ADCStackPriceEditDialog;
import com.evvolin.prirozo2.dialog.EnterMachineNumberDialog;
import com.evvolin.prirozo2.dialog.LoadingDialog;
import com.evvolin.prirozo2.dialog.PriceTipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TopOffDialogV8;
import com.evvolin.prirozo2.dialog.callbacks.PulseDialogCallBack;
import com.evvolin.prirozo2.dialog.callbacks.TopOffDialogCallback;
import com.evvolin.prirozo2.fragment.MainHreadFragment;
import com.evvolin.prirozo2.fragment.MainMenuFragment;
import com.evvolin.prirozo2.fragment.MyCyclesFragment;
import com.evvolin.prirozo2.fragment.StartTypeFragment;
import com.evvolin.prirozo2.helpers.AdsHelper;
import com.evvolin.prirozo2.helpers.LocationHepler;
import com.evvolin.prirozo2.helpers.MachineOfflineCallBack;
import com.evvolin.prirozo2.helpers.MainHelper;
import com.evvolin.prirozo2.interfaces.ApiInterface;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SrcInputDialog;
import com.evvolin.prirozo2.utils.Utils;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.prirozo.clothesline.services.BluetoothLeService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the balance header, the drawer menu, the running cycles and the start tiles. It
 * answers the *_MAIN bus keys that its fragments and LocationHepler post.
 */
public class MainActivityV8 extends AppCompatActivity implements MyCyclesAdapter.AddTimeCliclListener,
        StartTypeAdapter.ItemCliclListener {

    /** True while a request of the home screen runs; screens opened from the header wait for it. */
    public boolean mProgressed = false;

    public ActivityMain2Binding binding;
    public ContentMain3Binding content;
    public MainHreadFragment hreadFragment;
    public MainMenuFragment menuFragment;
    public MyCyclesFragment myCyclesFragment;
    public StartTypeFragment startTypeFragment;
    public final LocationHepler locationHepler = new LocationHepler();
    /** The action bar's home button, which opens the drawer. */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMain2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        content = ContentMain3Binding.bind(findViewById(R.id.rl_content_main));
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout,
                R.string.accessibility_open_side_menu, R.string.accessibility_close_side_menu);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        hreadFragment = new MainHreadFragment();
        menuFragment = new MainMenuFragment();
        myCyclesFragment = new MyCyclesFragment(this);
        startTypeFragment = new StartTypeFragment(this);
        startTypeFragment.initScanType(AppConfig.MACHINE_METHOD == null ? "" : AppConfig.MACHINE_METHOD);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_hread, hreadFragment)
                .replace(R.id.main_menu, menuFragment)
                .replace(R.id.my_cycles, myCyclesFragment)
                .replace(R.id.start_type, startTypeFragment)
                .commitNow();

        content.tvLocationName.setText(AppConfig.LOCATION_NAME);
        content.lineChangeLocation.setOnClickListener(v -> onChangeLocation());
        observeBus();
        bindService(new Intent(this, BluetoothLeService.class), bleConnection, BIND_AUTO_CREATE);
        registerReceiver(gattReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endMachine();
        LiveDataBus.INSTANCE.with("REFRESH_ROOM_STATUS_MENU", Void.class).removeObserver(locationNameObserver);
        unregisterReceiver(gattReceiver);
        unbindService(bleConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        countDown.run();
        // Refreshes the balance (a payment may have changed it) and the location's settings;
        // LocationHepler posts the follow-up keys.
        loadBalance();
        if (Utils.isNetworkAvailable(this)) {
            locationHepler.getLocation(this, "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(countDown);
    }

    /** While home shows, my cycles' minutes left are worked out again each minute and ended cycles dropped. */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            myCyclesFragment.refreshCycleList();
            handler.postDelayed(this, 60_000);
        }
    };

    private void observeBus() {
        LiveDataBus.INSTANCE.with("DrawerLayout_close", Boolean.class).observe(this, b -> binding.drawerLayout.closeDrawers());
        LiveDataBus.INSTANCE.with("PROGRESSBAR_STATUS_MAIN", Boolean.class).observe(this, on -> {
            mProgressed = Boolean.TRUE.equals(on);
            if (mProgressed) {
                ProgressDialogLoading.show(this);
            } else {
                ProgressDialogLoading.dismiss();
            }
        });
        LiveDataBus.INSTANCE.with("GET_NEW_BALANCE_MAIN", Integer.class).observe(this, i -> loadBalance());
        LiveDataBus.INSTANCE.with("REFRESH_BALANCE_MAIN", Void.class).observe(this, v -> loadBalance());
        LiveDataBus.INSTANCE.with("GET_ACCOUNT_INFO_MAIN", Void.class).observe(this, v -> loadAccountInfo());
        LiveDataBus.INSTANCE.with("GET_NEW_MESSAGE_MAIN", Void.class).observe(this, v -> loadNewMessages());
        LiveDataBus.INSTANCE.with("GET_ADS_CONFIG_MAIN", Void.class).observe(this, v -> AdsHelper.getAdLevel("INITBANNERAD_CALLBACK_API"));
        LiveDataBus.INSTANCE.with("SHOW_ADS_FULL_PAGE_MAIN", Boolean.class).observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                com.evvolin.prirozo2.ads.AdvertisingManager.getInstance().showInterstitialAd(this);
            }
        });
        LiveDataBus.INSTANCE.with("POINTS_VISIBILITY_MAIN", Boolean.class).observe(this, visible ->
                hreadFragment.setPointsVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE));
        LiveDataBus.INSTANCE.with("INIT_START_TYPE_LOCATION_MAIN", Void.class).observe(this, v -> {
            startTypeFragment.initScanType(AppConfig.MACHINE_METHOD == null ? "" : AppConfig.MACHINE_METHOD);
            content.tvLocationName.setText(AppConfig.LOCATION_NAME);
        });
        // Observed forever: the bus hands a key to one observe() observer, which is the drawer's here.
        LiveDataBus.INSTANCE.with("REFRESH_ROOM_STATUS_MENU", Void.class).observeForever(locationNameObserver);
    }

    private final Observer<Void> locationNameObserver = v -> content.tvLocationName.setText(AppConfig.LOCATION_NAME);

    /** The user types another location code; LocationHepler switches to it. */
    public void onChangeLocation() {
        SrcInputDialog dialog = SrcInputDialog.newInstance(getString(R.string.home_change_location), getString(R.string.home_enter_location_code), 1);
        dialog.setOnButtonOkClickListener(src -> locationHepler.changeLocation(this, src, ""));
        dialog.show(getSupportFragmentManager(), SrcInputDialog.TAG);
    }

    public static ApiInterface api() {
        return WbApiModule.getInstance().retrofit.create(ApiInterface.class);
    }

    /** Reads the wallets and balances the server holds and shows the selected one. */
    public void loadBalance() {
        if (TextUtils.isEmpty(AppConfig.USER_TOKEN)) {
            return;
        }
        api().getAccountBalance(AppConfig.WASHBOARD_KEY, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN).enqueue(new Callback<AccountBalance>() {
            @Override
            public void onResponse(Call<AccountBalance> call, Response<AccountBalance> response) {
                if (response.code() == 401) {
                    menuFragment.logout(getString(R.string.err_session_expired_msg));
                    return;
                }
                if (response.code() != 200 || response.body() == null || response.body().getData() == null) {
                    return;
                }
                showBalance(response.body().getData());
            }

            @Override
            public void onFailure(Call<AccountBalance> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void showBalance(List<AccountBalance.AccountBalanceBean> wallets) {
        List<AccountBalance.AccountBalanceBean> success = new ArrayList<>();
        for (AccountBalance.AccountBalanceBean bean : wallets) {
            if ("success".equals(bean.getStatus())) {
                success.add(bean);
            }
        }
        AppConfig.APP_SUPPORT_WALLET_LIST = success;
        AppConfig.APP_SUCCESS_WALLET_LIST = success;
        if (success.isEmpty()) {
            return;
        }
        AccountBalance.AccountBalanceBean selected = success.get(0);
        for (AccountBalance.AccountBalanceBean bean : success) {
            if (bean.getTransType().equals(AppConfig.APP_SETTING_WALLET)) {
                selected = bean;
            }
        }
        AppConfig.APP_SETTING_WALLET = selected.getTransType();
        AppConfig.APP_WALLETCARD_SUCCESS = true;
        AppConfig.APP_SETTING_BALANCE = Utils.formatTouchBalance(hreadFragment.getSettingBalance(selected));
        if ("1".equals(selected.getTransType())) {
            AppConfig.ACCOUNT_BALANCE = selected.getBalance();
            AppConfig.ADDFOUND_ACCOUNT_BLACNE = AppConfig.APP_SETTING_BALANCE; // Add funds' balance
            AppConfig.IS_GET_BONUS = selected.getBonus();
        }
        hreadFragment.setBalanceText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
        hreadFragment.setAccountTypeText(selected.getName());
        hreadFragment.setAccountTypeVisibility(BaseActivityV8.mainId);
        boolean cardWallet = "1".equals(selected.getTransType());
        hreadFragment.setBonusText(getString(R.string.home_bonus, Utils.formatMoney(selected.getBonus())));
        hreadFragment.setBonusVisibility(cardWallet && !"0".equals(selected.getBonus()) ? View.VISIBLE : View.GONE);
        hreadFragment.setAddBtnText(getString(R.string.navi_add_funds));
        hreadFragment.setAddCardText(getString(R.string.edit_credit_card));
        hreadFragment.setAddBtnVisibility(cardWallet ? View.VISIBLE : View.GONE);
        hreadFragment.setAddCardVisibility(cardWallet && Utils.isPrirozoWallet() ? View.VISIBLE : View.GONE);
    }

    /** Account flags that change what the drawer shows. */
    public void loadAccountInfo() {
        api().getAccountInfo(AppConfig.WASHBOARD_KEY, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    AppConfig.HIDE_REFUND = json.optString("hide_refund", AppConfig.HIDE_REFUND);
                    AppConfig.REFERAL_Ability = json.optString("referral_ability", AppConfig.REFERAL_Ability);
                    AppConfig.USER_LEVEL = json.optString("user_level", AppConfig.USER_LEVEL);
                    AppConfig.AUTO_REFILL = json.optString("auto_refill", AppConfig.AUTO_REFILL);
                    if ("1".equals(AppConfig.AUTO_REFILL)) {
                        autoRefillOrLoadBalance();
                    }
                    LiveDataBus.INSTANCE.with("REFRESH_MENU", Void.class).postValue(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /** Messages newer than the last one seen are shown one after the other. */
    public void loadNewMessages() {
        api().getNewMessage(AppConfig.WASHBOARD_KEY, getSharedPreferences("home", MODE_PRIVATE).getString("message_update_time", "1"), AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        return;
                    }
                    JSONArray msgs = new JSONObject(response.body().string()).optJSONArray("msgs");
                    if (msgs != null) {
                        showMessage(msgs, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void showMessage(JSONArray msgs, int index) {
        JSONObject msg = msgs.optJSONObject(index);
        if (msg == null) {
            return;
        }
        getSharedPreferences("home", MODE_PRIVATE).edit().putString("message_update_time", msg.optString("datetime")).apply();
        TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, msg.optString("title"), msg.optString("body"),
                getString(R.string.dialog_ok), () -> {
                    showMessage(msgs, index + 1);
                    return null;
                }, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /** Start tile "machine number": the machine-start flow goes on from here. */
    @Override
    public void onNumber() {
        startMachine(1);
    }

    /** Start tile "scan QR": the machine-start flow goes on from here. */
    @Override
    public void onQRCode() {
        startMachine(2);
    }

    /** A running cycle's add-time button: the top-off flow goes on from here. */
    @Override
    public void onAdd(RoomStatus model) {
        addTime(model);
    }

    /** Request codes of the Bluetooth-on question: the start type (1 number, 2 QR) or 3 for add time. */
    public static final int TOP_OFF = 3;
    public static final long SCAN_PERIOD = 10000;
    public BluetoothLeService bleService;
    public final MainHelper mainHelper = new MainHelper();
    /** The machine looked for: its 3-digit number, or its full Bluetooth name (QR, add time). */
    public String machineLabel = "";
    public String deviceName = "";
    /** Or the serial (characters 9-15 of its Bluetooth name) that a QR sticker gives. */
    public String serial = "";
    /** The cycle getting more time; null while a machine is started. */
    public RoomStatus topOffCycle;
    public RoomStatus started;
    public int price;
    public int machineType;
    private byte[] reply = new byte[0];
    private BTScanDialog scanDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** A machine waiting for its cycle is asked its price again until this time (one minute after VI). */
    private long cycleDeadline;
    private final Runnable askPrice = () -> bleService.sendData(AppConfig.VENDOR_ID.getBytes(), "GP");
    private final Runnable scanTimeout = () -> {
        endMachine();
        TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.machine_not_found), "", getString(R.string.dialog_ok), null, null, null);
    };

    private final ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof BluetoothLeService.LocalBinder) {
                bleService = ((BluetoothLeService.LocalBinder) service).getService();
                bleService.initialize(MainActivityV8.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                reply = new byte[0];
                bleService.sendData((AppConfig.VENDOR_ID + "TTI\u0001").getBytes(), "VI");
            } else if (BluetoothLeService.ACTION_GATT_UNEXPECTED_DISCONNECT.equals(action)) {
                endMachine();
                TipDialog.Companion.onShow(MainActivityV8.this, MainActivityV8.this, TipDialogKt.TYPE_CANCEL, getString(R.string.machine_disconnected), "", getString(R.string.dialog_ok), null, null, null);
            } else if (BluetoothLeService.ACTION_DATA_RETURNED.equals(action)) {
                onMachineData(BluetoothLeService.hexToBytes(intent.getStringExtra(BluetoothLeService.EXTRA_DATA)));
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getDevice().getName();
            // 18 characters: kind (2), location code (7), serial (6), machine number (3).
            if (name != null && name.length() == 18 && (name.equals(deviceName) || !machineLabel.isEmpty()
                    && name.substring(2, 9).equalsIgnoreCase(AppConfig.LOCATION_CODE) && name.substring(15).equals(machineLabel)
                    || !serial.isEmpty() && name.substring(9, 15).equals(serial))) {
                handler.removeCallbacks(scanTimeout);
                bleService.stopScan(this, null);
                deviceName = name;
                bleService.connect(result.getDevice().getAddress());
            }
        }
    };

    /**
     * Starts a machine by number (type 1) or QR code (type 2): Bluetooth on, find the machine, read
     * its price, confirm, pay through MainHelper, then send the machine its pulses (SE).
     */
    public void startMachine(int type) {
        topOffCycle = null;
        if (bleService != null && bleService.turnOnBluetooth(this, type)) {
            onBluetoothOn(type);
        }
    }

    /** Adds time to a running cycle: the same steps on the cycle's machine, confirmed in TopOffDialogV8. */
    public void addTime(RoomStatus model) {
        topOffCycle = model;
        if (bleService != null && bleService.turnOnBluetooth(this, TOP_OFF)) {
            onBluetoothOn(TOP_OFF);
        }
    }

    public void onBluetoothOn(int type) {
        serial = "";
        if (type == 1) {
            EnterMachineNumberDialog.onShow(this, getString(R.string.washbaord_input_label_title), new EventCallBackListener<String>() {
                @Override
                public void onRight(String number) {
                    if (!TextUtils.isEmpty(number)) {
                        findMachine(String.format("%3s", number).replace(' ', '0'), "");
                    }
                }

                @Override
                public void onCacel(String value) {
                }
            });
        } else if (type == 2) {
            new IntentIntegrator(this).setCaptureActivity(QrCodeActivity.class).setOrientationLocked(false)
                    .setBeepEnabled(false).initiateScan();
        } else {
            findMachine("", topOffCycle.getDeviceName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult qr = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (qr != null) {
            if (qr.getContents() != null) {
                onQrCode(qr.getContents());
            }
        } else if (requestCode <= TOP_OFF && resultCode == RESULT_OK) {
            onBluetoothOn(requestCode);
        } else if (requestCode <= TOP_OFF) {
            TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.unable_use_bt), getString(R.string.machine_turn_on_bt), getString(R.string.dialog_ok), null, null, null);
        }
    }

    /**
     * The machine's code is between < and >: its 3-digit number, its 18-character Bluetooth name,
     * "TTI…" (18 characters, the serial in 12-18) or 16 characters (product code 8-10, serial 10-16).
     */
    public void onQrCode(String text) {
        Matcher m = Pattern.compile("<(.*?)>").matcher(text);
        String label = "";
        String name = "";
        while (m.find()) {
            label = m.group(1).length() == 3 ? m.group(1) : label;
            name = m.group(1).length() == 18 && !m.group(1).startsWith("TTI") ? m.group(1) : name;
            serial = m.group(1).length() == 18 && m.group(1).startsWith("TTI") ? m.group(1).substring(12)
                    : m.group(1).length() == 16 ? m.group(1).substring(10) : serial;
        }
        if (label.isEmpty() && name.isEmpty() && serial.isEmpty()) {
            TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.machine_invalid_qr), "", getString(R.string.dialog_ok), null, null, null);
        } else {
            findMachine(label, name);
        }
    }

    public void findMachine(String label, String name) {
        machineLabel = label;
        deviceName = name;
        scanDialog = BTScanDialog.newInstance(getString(R.string.machine_searching));
        scanDialog.setOnCancelButtonClickListener(this::endMachine);
        scanDialog.show(getSupportFragmentManager(), BTScanDialog.TAG);
        bleService.leScanInit();
        // Before the scan: a result may come at once, and its match cancels the timeout.
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
        bleService.startScan(scanCallback, null);
    }

    /** Stops the scan, drops the link and closes the search dialog. */
    public void endMachine() {
        handler.removeCallbacks(scanTimeout);
        handler.removeCallbacks(askPrice);
        LoadingDialog.Companion.dismiss();
        if (bleService != null) {
            bleService.stopScan(scanCallback, null);
            bleService.disconnect();
        }
        if (scanDialog != null && scanDialog.isAdded()) {
            scanDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * A frame from the machine: AA, command (2), length of the rest (2), payload starting with a
     * status byte (00 = ok), 2-byte sum. Each answer sends the next command: VI, GP, SE, GV, GI, CO.
     */
    public void onMachineData(byte[] data) {
        byte[] frame = new byte[reply.length + data.length];
        System.arraycopy(reply, 0, frame, 0, reply.length);
        System.arraycopy(data, 0, frame, reply.length, data.length);
        reply = frame;
        if (frame.length < 6 || frame.length - 5 < (((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF))) {
            return;
        }
        reply = new byte[0];
        String cmd = "" + (char) frame[1] + (char) frame[2];
        if (frame[5] != 0) {
            endMachine();
            TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.machine_disconnected), "", getString(R.string.dialog_ok), null, null, null);
        } else if ("VI".equals(cmd)) {
            machineType = frame.length > 9 ? frame[9] : 1;
            cycleDeadline = SystemClock.uptimeMillis() + 60_000;
            bleService.sendData(AppConfig.VENDOR_ID.getBytes(), "GP");
        } else if ("GP".equals(cmd)) {
            price = ((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF);
            scanDialog.dismissAllowingStateLoss();
            if (price == 0xFFFF) {
                chooseCycle((frame[8] & 0x02) != 0);
            } else if (machineType == 7) {
                // A pulses machine: its price is per pulse and the user buys 1 to 30 pulses.
                ADCStackPriceEditDialog.Companion.onShow(this, deviceName.substring(15), String.valueOf(price), 1, false, 0, new PulseDialogCallBack() {
                    @Override
                    public void onConfirm(int realMoney, int deduction, StringBuilder hexAmount) {
                        ADCStackPriceEditDialog.Companion.dismiss();
                        price = deduction;
                        pay();
                    }

                    @Override
                    public void onCancel() {
                        ADCStackPriceEditDialog.Companion.dismiss();
                        endMachine();
                    }

                    @Override
                    public void onAdd(Integer deduction, Integer realMoney, Integer pulses) {
                    }

                    @Override
                    public void onMinus(Integer deduction, Integer realMoney, Integer pulses) {
                    }
                });
            } else if (topOffCycle == null) {
                PriceTipDialog.Companion.onShow(this, TipDialogKt.TYPE_ALL, getString(R.string.start_your_machine),
                        getString(R.string.machine_pay_tip, Utils.formatMoney(String.valueOf(price)), deviceName.substring(15)),
                        getString(R.string.dialog_cancel), () -> {
                            endMachine();
                            return null;
                        }, getString(R.string.dialog_ok), () -> {
                            pay();
                            return null;
                        });
            } else {
                TopOffDialogV8.Companion.onShow(this, false, 0, "0", 0, false, 0, String.valueOf(price), price, new TopOffDialogCallback() {
                    @Override
                    public void onCancel() {
                        endMachine();
                    }

                    @Override
                    public void onConfirm(int gpVendPrice) {
                        pay();
                    }
                });
            }
        } else if ("SE".equals(cmd)) {
            started = new RoomStatus();
            bleService.sendData(topOffCycle == null ? null : new byte[]{0x00}, topOffCycle == null ? "GV" : "GI");
        } else if ("GV".equals(cmd)) {
            // Entries from byte 7: type (2 = room, 4 = machine number), length, text.
            for (int i = 0, at = 7; i < frame[6] && at + 1 < frame.length; i++, at += 2 + frame[at + 1]) {
                String text = new String(frame, at + 2, Math.min(frame[at + 1], frame.length - at - 2)).trim();
                if (frame[at] == 2) {
                    started.setRoomId(text);
                } else if (frame[at] == 4) {
                    started.setLabelId(text);
                }
            }
            bleService.sendData(new byte[]{0x00}, "GI");
        } else if ("GI".equals(cmd)) {
            onCycleRunning((frame[7] & 0xFF) * 60_000L);
            // The coin count: "12345678" and flag 01 (not encrypted); its answer goes to the server.
            bleService.sendData("12345678\u0001".getBytes(), "CO");
        } else if ("CO".equals(cmd)) {
            mainHelper.sendCoinCollectResult(frame);
            endMachine();
        }
    }

    /**
     * Price FF FF: the machine waits for its cycle to be chosen on its panel. With flag 0x02 it is
     * asked again every 2 s for a minute, then the user is told the connection ended for inactivity;
     * without it (older machines) the user says when it is chosen.
     */
    public void chooseCycle(boolean polled) {
        if (!polled) {
            PriceTipDialog.Companion.onShow(this, TipDialogKt.TYPE_ALL, getString(R.string.start_your_machine), getString(R.string.select_cycle),
                    getString(R.string.dialog_cancel), () -> {
                        endMachine();
                        return null;
                    }, getString(R.string.dialog_ok), () -> {
                        bleService.sendData(AppConfig.VENDOR_ID.getBytes(), "GP");
                        return null;
                    });
        } else if (SystemClock.uptimeMillis() < cycleDeadline) {
            PriceTipDialog.Companion.onShow(this, TipDialogKt.TYPE_CANCEL, getString(R.string.start_your_machine), getString(R.string.select_cycle),
                    getString(R.string.dialog_cancel), () -> {
                        endMachine();
                        return null;
                    }, null, null);
            handler.postDelayed(askPrice, 2000);
        } else {
            PriceTipDialog.Companion.dismiss();
            endMachine();
            TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_CANCEL, getString(R.string.machine_inactive), "", getString(R.string.dialog_ok), null, null, null);
        }
    }

    /** Pays the machine's price from the balance; the server's yes sends the machine its pulses. */
    public void pay() {
        LoadingDialog.Companion.show(this);
        Handler failed = new Handler(Looper.getMainLooper(), msg -> {
            endMachine();
            return true;
        });
        mainHelper.deductMoney(String.valueOf(price), this, failed, BaseActivityV8.mainId, deviceName, "", new MachineOfflineCallBack() {
            @Override
            public void onUIDialogRefillAccount() {
                TipDialog.Companion.onShow(MainActivityV8.this, MainActivityV8.this, TipDialogKt.TYPE_ALL, getString(R.string.machine_insufficient),
                        getString(R.string.machine_insufficient_msg), getString(R.string.dialog_cancel), null,
                        getString(R.string.navi_add_funds), () -> {
                            startActivity(new Intent(MainActivityV8.this, AddFundsActivity.class));
                            return null;
                        });
            }

            @Override
            public void onRsaEncryptExpection() {
            }

            @Override
            public void onResponse(Response response) {
                LoadingDialog.Companion.dismiss();
                if (response.code() != 200) {
                    endMachine();
                    TipDialog.Companion.onShow(MainActivityV8.this, MainActivityV8.this, TipDialogKt.TYPE_CANCEL, getString(R.string.machine_payment_failed), "", getString(R.string.dialog_ok), null, null, null);
                    return;
                }
                autoRefillOrLoadBalance();
                bleService.sendData(new byte[]{(byte) (price >> 8), (byte) price}, "SE");
            }
        });
    }

    /** With auto-refill on the server may top the balance up from the card (and says so with 200); the balance is read again. */
    public void autoRefillOrLoadBalance() {
        if (!"1".equals(AppConfig.AUTO_REFILL)) {
            loadBalance();
            return;
        }
        WbApiModule.getAutoRefill(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JSONObject json = new JSONObject(response.body().string());
                        TipDialog.Companion.onShow(MainActivityV8.this, MainActivityV8.this, TipDialogKt.TYPE_CANCEL, getString(R.string.machine_auto_refilled,
                                Utils.formatMoney(json.optString("refill_amount")), Utils.formatMoney(json.optString("acnt_balance"))),
                                "", getString(R.string.dialog_ok), null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadBalance();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadBalance();
            }
        });
    }

    /** The machine runs: a started cycle joins my cycles, a topped-off one gets its new time. */
    public void onCycleRunning(long remaining) {
        RoomStatus cycle = topOffCycle;
        if (cycle == null) {
            cycle = started;
            cycle.setDeviceName(deviceName);
            cycle.setUln(AppConfig.LOCATION_CODE);
            cycle.setDryer(machineType == 0);
            cycle.setShowTopOffButton(true);
            BaseActivityV8.cycleList.add(cycle);
            mainHelper.getMachineType(cycle, "", price);
        }
        cycle.setRemainingTime(remaining);
        myCyclesFragment.setData(BaseActivityV8.cycleList);
        LiveDataBus.INSTANCE.with("REFRESH_MY_CYCLE_LIST", Void.class).postValue(null);
        Toast.makeText(this, R.string.machine_started, Toast.LENGTH_SHORT).show();
    }
}
