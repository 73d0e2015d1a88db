package com.evvolin.prirozo2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.adapters.MyCyclesAdapter;
import com.evvolin.prirozo2.adapters.StartTypeAdapter;
import com.evvolin.prirozo2.api.data.AccountBalance;
import com.evvolin.prirozo2.bus.LiveDataBus;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ActivityMain2Binding;
import com.evvolin.prirozo2.databinding.ContentMain3Binding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.fragment.MainHreadFragment;
import com.evvolin.prirozo2.fragment.MainMenuFragment;
import com.evvolin.prirozo2.fragment.MyCyclesFragment;
import com.evvolin.prirozo2.fragment.StartTypeFragment;
import com.evvolin.prirozo2.helpers.AdsHelper;
import com.evvolin.prirozo2.helpers.LocationHepler;
import com.evvolin.prirozo2.interfaces.ApiInterface;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SrcInputDialog;
import com.evvolin.prirozo2.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMain2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        content = ContentMain3Binding.bind(findViewById(R.id.rl_content_main));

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
        myCyclesFragment.setData(BaseActivityV8.cycleList);
        observeBus();
        loadBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the location's settings; LocationHepler posts the follow-up keys.
        if (Utils.isNetworkAvailable(this)) {
            locationHepler.getLocation(this, "");
        }
    }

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
        LiveDataBus.INSTANCE.with("REFRESH_ROOM_STATUS_MENU", Void.class).observe(this, v -> content.tvLocationName.setText(AppConfig.LOCATION_NAME));
    }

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
            AppConfig.IS_GET_BONUS = selected.getBonus();
        }
        hreadFragment.setBalanceText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
        hreadFragment.setAccountTypeText(selected.getName());
        hreadFragment.setAccountTypeVisibility(BaseActivityV8.mainId);
        boolean cardWallet = "1".equals(selected.getTransType());
        hreadFragment.setBonusText(getString(R.string.home_bonus, Utils.formatMoney(selected.getBonus())));
        hreadFragment.setBonusVisibility(cardWallet && !"0".equals(selected.getBonus()) ? View.VISIBLE : View.GONE);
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
        TipDialog.Companion.onShow(this, this, 1, msg.optString("title"), msg.optString("body"),
                getString(R.string.dialog_ok), () -> {
                    showMessage(msgs, index + 1);
                    return null;
                }, null, null);
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /** Start tile "machine number": the machine-start flow (issue 7) goes on from here. */
    @Override
    public void onNumber() {
        startMachine(1);
    }

    /** Start tile "scan QR": the machine-start flow (issue 7) goes on from here. */
    @Override
    public void onQRCode() {
        startMachine(2);
    }

    /** A running cycle's add-time button: the top-off flow (issue 7) goes on from here. */
    @Override
    public void onAdd(RoomStatus model) {
        addTime(model);
    }

    /**
     * Starts a machine by number (type 1) or QR code (type 2). The machine-start flow and its
     * dialogs are written by issue 7 here.
     */
    public void startMachine(int type) {
    }

    /** Adds time to a running cycle. Written by issue 7 here. */
    public void addTime(RoomStatus model) {
    }
}
