/*
 * Shows a paged list of announcements fetched from the web API, where pull-down reloads the first
 * page and pull-up appends the next one. onCreate sets up the refresh layout and its listeners,
 * then starts the first request. Every list request reports to the shared historyCallback, which
 * uses the refreshing, loadMoreRequested and appendMode flags to pick which refresh animation to
 * finish and whether to replace or extend the list. Tapping an item opens the detail screen with
 * that item's id. onResume asks for an ad level when a location code is set, and adCallback turns
 * the answer into the global ad flag and level before initBannerAd adds or removes the banner.
 */
package com.evvolin.prirozo2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8;
import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.adapters.AnnouncementsHistoryListAdapterV8;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.AnnouncementsHistoryListV8Binding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.models.HistoryPlaceholder;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;
import com.evvolin.prirozo2.utils.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementsActivityV8 extends BaseActivityV8 {
    public static final String TAG = "AnnouncementsActivityV8";

    public AnnouncementsHistoryListV8Binding binding;

    /**
     * Index of the first message to request. Refresh resets it to 0 and each load-more adds
     * pageSize, so after two load-mores with pageSize 20 the next request asks for offset 40.
     */
    public int offset = 0;
    public int pageSize = 20;
    /**
     * Every message loaded so far on this screen, kept across pages. It decides whether the
     * not-found view shows; the adapter is fed each page separately.
     */
    public ArrayList<HistoryMessageResponse.MsgsBean> messages;
    /**
     * Set while a first-page load (initial or pull-down) is waiting for its response, so that
     * response finishes the refresh animation.
     */
    public boolean refreshing = false;
    /**
     * Set while a load-more is waiting. Because responses check refreshing first, only one of the
     * two animations is finished per response.
     */
    public boolean loadMoreRequested = false;
    /**
     * False makes the next successful response replace the list; true makes it extend the list.
     */
    public boolean appendMode = false;
    public AnnouncementsHistoryListAdapterV8 historyAdapter;

    /**
     * Passed to the adapter's removeData before each appended page is added.
     */
    public HistoryPlaceholder placeholder = new HistoryPlaceholder();

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AnnouncementsHistoryListV8Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        initFrame(view);

        mMenuBtn.setImageResource(R.mipmap.icon_home);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_home));
        mTitle.setText(getText(R.string.title_announcements));
        titleView.setLeftIconClick(homeClickListener);
        messages = new ArrayList<>();
        // The header texts are static fields, so assigning them affects every ClassicsHeader in
        // the process, not only this screen. They are set before the header is built below.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling1);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getResources().getString(R.string.srl_header_refreshing1);
        ClassicsHeader.REFRESH_HEADER_LOADING = getResources().getString(R.string.srl_header_loading1);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getResources().getString(R.string.srl_header_release1);
        ClassicsHeader.REFRESH_HEADER_FINISH = getResources().getString(R.string.srl_header_finish1);
        ClassicsHeader.REFRESH_HEADER_FAILED = getResources().getString(R.string.srl_header_failed1);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getResources().getString(R.string.srl_header_update1);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getResources().getString(R.string.srl_header_secondary1);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);

        ClassicsFooter.REFRESH_FOOTER_PULLING = getResources().getString(R.string.srl_footer_pulling1);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getResources().getString(R.string.srl_footer_release1);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getResources().getString(R.string.srl_footer_loading1);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getResources().getString(R.string.srl_footer_refreshing1);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getResources().getString(R.string.srl_footer_finish1);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getResources().getString(R.string.srl_footer_failed1);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getResources().getString(R.string.srl_footer_nothing1);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);

        binding.refreshLayout.setRefreshHeader(classicsHeader);
        binding.refreshLayout.setRefreshFooter(classicsFooter);
        // Load-more is enabled, so the load-more listener runs when the user pulls up at the end
        // of the list.
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline: the pull animation is stopped at once and a dialog is shown. No request
                // is sent and the paging fields stay as they were.
                if (!isNetworkAvailable()){
                    binding.refreshLayout.finishRefresh();
                    TipDialog.Companion.onShow(AnnouncementsActivityV8.this, mContext, TipDialogKt.TYPE_CANCEL, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg),
                            getString(R.string.dialog_ok), null, null, null);
                    return;
                }
                // A refresh always starts again at the first page in replace mode, whatever was
                // paged in before.
                refreshing = true;
                appendMode = false;
                offset = 0;
                pageSize = 20;
                WbApiModule.getHistoryMessage(historyCallback, offset, pageSize);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page, for example offset 0 becomes 20, and switches to append
                // mode so the response is added after the rows already shown.
                loadMoreRequested = true;
                appendMode = true;
                offset += pageSize;
                WbApiModule.getHistoryMessage(historyCallback, offset, pageSize);
            }
        });

        // The initial load goes through the same callback. Setting refreshing makes its response
        // take the refresh branch, and with appendMode still false the list is replaced.
        progressBarOn();
        WbApiModule.getHistoryMessage(historyCallback, offset, pageSize);
        refreshing = true;

        binding.historyListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new AnnouncementsHistoryListAdapterV8();
        // A tapped row hands its message id to openAnnouncementDetail, which checks the network
        // before leaving.
        historyAdapter.setOnItemClickListener(msgId -> openAnnouncementDetail(msgId));
        binding.historyListview.setAdapter(historyAdapter);
    }

    /**
     * A raw Callback shared by the initial load, refresh and load-more, so the body has to be cast
     * to HistoryMessageResponse on success.
     */
    public Callback historyCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            progressBarOff();
            int status = response.code();
            switch (status) {
                case 200:
                    if (refreshing) {
                        binding.refreshLayout.finishRefresh(true);
                        refreshing = false;
                    }
                    else if (loadMoreRequested) {
                        binding.refreshLayout.finishLoadMore(true);
                        loadMoreRequested = false;
                    }

                    ArrayList<HistoryMessageResponse.MsgsBean> responseMessages = ((HistoryMessageResponse) response.body()).getMsgs();
                    // In replace mode the old messages are dropped first. In append mode the page
                    // is added to the end, so a 20-item page at offset 20 brings messages to 40.
                    if (!appendMode){
                        messages.clear();
                    }
                    messages.addAll(responseMessages);
                    // An empty page does not change the adapter; the not-found view shows only
                    // while nothing is loaded.
                    if (!responseMessages.isEmpty()){
                        binding.historyNotFound.setVisibility(View.GONE);
                        if (!appendMode) {
                            historyAdapter.setData(responseMessages);
                        } else {
                            historyAdapter.removeData(placeholder);
                            historyAdapter.addData(responseMessages);
                        }
                    }else {
                        // An empty page hides nothing that is already loaded. The not-found view
                        // appears only when no message has been loaded at all.
                        binding.historyNotFound.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    break;
                // Both 401 and 403 end the session through logout; they differ only in the message
                // shown.
                case 401:
                    logout(getString(R.string.err_session_expired_msg));
                    break;
                case 403:
                    logout(getString(R.string.err_api_key_msg));
                    break;
                // A 400 keeps the list and shows not-found only when nothing is loaded, then
                // finishes whichever animation is running as failed.
                case 400:
                    if (messages == null || messages.isEmpty()){
                        binding.historyNotFound.setVisibility(View.VISIBLE);
                    }else {
                        binding.historyNotFound.setVisibility(View.GONE);
                    }
                    if (refreshing) {
                        binding.refreshLayout.finishRefresh(false);
                        refreshing = false;
                    }
                    else if (loadMoreRequested) {
                        binding.refreshLayout.finishLoadMore(false);
                        loadMoreRequested = false;
                    }
                    break;

                // Any other status shows the not-found view even when messages are already listed,
                // and fails the running animation.
                default:
                    binding.historyNotFound.setVisibility(View.VISIBLE);
                    if (refreshing) {
                        binding.refreshLayout.finishRefresh(false);
                        refreshing = false;
                    }
                    else if (loadMoreRequested) {
                        binding.refreshLayout.finishLoadMore(false);
                        loadMoreRequested = false;
                    }

                    break;
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            progressBarOff();
            if (refreshing) {
                binding.refreshLayout.finishRefresh(false);
                refreshing = false;
            }
            else if (loadMoreRequested) {
                binding.refreshLayout.finishLoadMore(false);
                loadMoreRequested = false;
            }

            CommonDialog.openSingleDialog(AnnouncementsActivityV8.this, getString(R.string.err_title_server), getString(R.string.err_msg_try_again_new), (dialogInterface, which) -> {
                Intent intent;
                if (AppConfig.APP_IS_CAMPUS){
                    intent = new Intent(AnnouncementsActivityV8.this, NewRoomStatusActivityV8.class);
                }else {
                    intent = new Intent(AnnouncementsActivityV8.this, MainActivityV8.class);
                }
                startActivity(intent);
                finish();
            });
        }
    };

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise back starts the home screen chosen by
        // APP_IS_CAMPUS and finishes this activity, then runs the default back handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent intent;
            if (AppConfig.APP_IS_CAMPUS){
                intent = new Intent(AnnouncementsActivityV8.this, NewRoomStatusActivityV8.class);
            }else {
                intent = new Intent(AnnouncementsActivityV8.this, MainActivityV8.class);
            }
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Opens the detail screen for one message and puts its id under "msg_id", the key
     * AnnouncementsDetailActivityV8 reads. When offline it only shows the tip dialog.
     */
    private void openAnnouncementDetail(String msgId) {
        if (!isNetworkAvailable()){
            TipDialog.Companion.onShow(this, mContext, TipDialogKt.TYPE_CANCEL, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg),
                    getString(R.string.dialog_ok), null, null, null);
            return;
        }
        Intent intent = new Intent(AnnouncementsActivityV8.this, AnnouncementsDetailActivityV8.class);
        intent.putExtra("msg_id", msgId);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The ad level is requested only when a location code is set, and that code goes in the
        // "uln" header. Without a code, initBannerAd is not run from onResume.
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)){
            Map<String, String> headers = new HashMap<>();
            headers.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adCallback, headers);
        }
    }

    /**
     * Ads end up on only when there is a body, its status is 200 and getStartAppAD is "1". In any
     * other case the flag is cleared and the level is left as it was. Every path ends in
     * initBannerAd.
     */
    public Callback adCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.body() != null){
                if (((AdLevel) response.body()).getStatus() == 200){
                    AdLevel adLevel = ((AdLevel) response.body());
                    AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1"); //"1": On, "0": Off
                    // "High" and "Medium" map to their levels, and any other value, including an
                    // unexpected string, falls back to LEVEL_LOW.
                    switch (adLevel.getStartAppLevel()){
                        case "High":
                            AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_HIGH);
                            break;
                        case "Medium":
                            AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_MEDIUM);
                            break;
                        default:
                            AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_LOW);
                    }
                }else {
                    AdvertisingManager.sAdFlag = false;
                }
            }else {
                AdvertisingManager.sAdFlag = false;
            }

            initBannerAd();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            AdvertisingManager.sAdFlag = false;
            initBannerAd();
        }
    };

    /**
     * Campus builds always add a banner to the root frame, whatever the ad flag says. Other builds
     * remove the banner from llBottom when ads are off, and add one only when
     * checkBannerAdPermission allows this class's simple name.
     */
    public final void initBannerAd() {
        if (AppConfig.APP_IS_CAMPUS){
            AdvertisingManager.getInstance().addBannerToRelativeLayout(this, AnnouncementsActivityV8.class.getSimpleName(), mRlRootFrame);
        }else if (!AdvertisingManager.sAdFlag){
            AdvertisingManager.getInstance().removeBannerAd(binding.llBottom, R.id.ad_banner);
        }else if (AdvertisingManager.getInstance().checkBannerAdPermission(AnnouncementsActivityV8.class.getSimpleName())){
            AdvertisingManager.getInstance().addBanner(this, AnnouncementsActivityV8.class.getSimpleName(), binding.llBottom);
        }
    }
}
