/*
 * Builds and drives the side-drawer menu: a shared, fixed list of MainMenuInfo entries is shown
 * through MainMenuAdapter, and each entry's visibility flag is switched by app config, portal
 * version, brand checks and user level. All visibility changes go through setMenuShow, which looks
 * up an entry's position in keyTypeIndexMap. Changes reach the screen only when setMenuNotify or
 * refreshList is called afterwards. Taps come back through onClick, which closes the drawer over
 * LiveDataBus and opens the matching screen, usually after a network check. Logout clears the
 * local session and returns to sign-in, whether or not the server logout call succeeds.
 */
package com.evvolin.prirozo2.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.login.LoginManager
import com.evvolin.prirozo2.AnnouncementsActivityV8
import com.evvolin.prirozo2.BaseActivity
import com.evvolin.prirozo2.BiometricActivity
import com.evvolin.prirozo2.ConsumerUseHistoryActivity
import com.evvolin.prirozo2.CreditActivity
import com.evvolin.prirozo2.CycleStatusActivity
import com.evvolin.prirozo2.DisplayQRActivity
import com.evvolin.prirozo2.FeedbackActivity
import com.evvolin.prirozo2.HelpWebActivity
import com.evvolin.prirozo2.HistoryActivity
import com.evvolin.prirozo2.MyAccountWebActivity
import com.evvolin.prirozo2.MyApplication
import com.evvolin.prirozo2.MyServiceRequestActivity
import com.evvolin.prirozo2.PeakTimeGraphWebActivity
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.ReferWebActivity
import com.evvolin.prirozo2.RefillActivity
import com.evvolin.prirozo2.RefundActivity
import com.evvolin.prirozo2.RefundHistoryActivity
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8
import com.evvolin.prirozo2.RoomWebActivity
import com.evvolin.prirozo2.RoomsActivity
import com.evvolin.prirozo2.ServiceOnlyActivity
import com.evvolin.prirozo2.activity.AboutActivityV8
import com.evvolin.prirozo2.activity.AddFundsActivity
import com.evvolin.prirozo2.activity.BaseActivityV8
import com.evvolin.prirozo2.activity.ConsumerUseHistoryActivityV8
import com.evvolin.prirozo2.activity.MyAccountActivityV8
import com.evvolin.prirozo2.activity.RefundActivityV8
import com.evvolin.prirozo2.activity.RefundHistoryActivityV8
import com.evvolin.prirozo2.activity.ServiceRequestWebV8Activity
import com.evvolin.prirozo2.activity.SettingsActivityV8
import com.evvolin.prirozo2.activity.SignInActivityV8
import com.evvolin.prirozo2.adapters.MainMenuAdapter
import com.evvolin.prirozo2.bus.LiveDataBus
import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequestActivity
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.config.ConfigManager
import com.evvolin.prirozo2.databinding.FragmentMainMenuBinding
import com.evvolin.prirozo2.dialog.TipDialog
import com.evvolin.prirozo2.dialog.TYPE_ALL
import com.evvolin.prirozo2.dialog.TYPE_CANCEL
import com.evvolin.prirozo2.helpers.ServiceRequestHelper
import com.evvolin.prirozo2.interfaces.ApiInterface
import com.evvolin.prirozo2.models.MainMenuInfo
import com.evvolin.prirozo2.modules.WbApiModule
import com.evvolin.prirozo2.responseModels.LogoutResponse
import com.evvolin.prirozo2.subaccount.ManageSubAccountActivityV8
import com.evvolin.prirozo2.subaccount.NewHistoryBaseActivity
import com.evvolin.prirozo2.utils.AppDict
import com.evvolin.prirozo2.utils.NetWorkUtil
import com.evvolin.prirozo2.utils.SharedPreferencesUtils
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VersionUtil

import kotlinx.coroutines.async

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is the adapter's click listener, so every menu tap arrives in onClick with the
 * entry's type string.
 */
class MainMenuFragment : Fragment(), MainMenuAdapter.OnMenuCliclListener {
    private val tag = "morgan"

    /**
     * Set in onCreateView, so initView and anything else that touches the binding must run only
     * after the view has been inflated.
     */
    lateinit var binding: FragmentMainMenuBinding
    /**
     * Null until onViewCreated. setMenuNotify does nothing while it is null, but initDataList
     * dereferences it with !!, so initDataList needs a created view.
     */
    var adapter: MainMenuAdapter? = null

    /**
     * Built on first use under a lock. Only the two-argument logout reads it; the one-argument
     * logout calls WbApiModule.getInstance() directly.
     */
    private val wbApiModuleLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WbApiModule.getInstance() }
    private val wbApiModule: WbApiModule get() = wbApiModuleLazy.value

    /**
     * Companion state belongs to the class, not the instance: every MainMenuFragment, and every
     * adapter built from it, shares one list and one index map. A visibility flag set by one
     * instance is therefore still set when another instance shows the menu.
     */
    companion object {
        /**
         * Holds the entries in display order. Positions in this list are the values stored in
         * keyTypeIndexMap.
         */
        val dataList = ArrayList<MainMenuInfo>()
        /**
         * Maps an entry's type string to its index in dataList. It must be rebuilt whenever
         * dataList is refilled, or setMenuShow would flip the wrong entry.
         */
        var keyTypeIndexMap: MutableMap<String?, Int> = mutableMapOf()
    }

    /**
     * Runs on every construction, but fills the list only the first time, while the shared list is
     * still empty. Later instances reuse the existing entries along with whatever isShow values
     * they already carry.
     */
    init {
        if (dataList.isEmpty()) {
            // Add-funds is the only entry created with an explicit false flag. The other entries
            // take MainMenuInfo's default.
            dataList.add(MainMenuInfo(
                R.string.navi_add_funds,
                R.mipmap.currency_dollar,
                "MENU_TYPE_ADD_FUNDS",
                false
            ))
            dataList.add(MainMenuInfo(
                R.string.navi_room_status,
                R.mipmap.check_mark_circle,
                "MENU_TYPE_ROOM_STATUS"
            ))
            dataList.add(MainMenuInfo(
                R.string.refund_request,
                R.mipmap.refund_icon,
                "MENU_TYPE_REQUEST_REFUND"
            ))
            dataList.add(MainMenuInfo(
                R.string.service_request,
                R.mipmap.settings_alt,
                "MENU_TYPE_REQUEST_SERVICE"
            ))
            dataList.add(MainMenuInfo(
                R.string.trans_history,
                R.mipmap.transaction_history_icon,
                "MENU_TYPE_TRANSACTIUON_HISTORY"
            ))
            dataList.add(MainMenuInfo(
                R.string.title_usage_refund,
                R.mipmap.refund_history_icon,
                "MENU_TYPE_REFUND_HISTORY"
            ))
            dataList.add(MainMenuInfo(
                R.string.edit_credit_card,
                R.mipmap.credit_card,
                "MENU_TYPE_CREDIT_CARD"
            ))
            dataList.add(MainMenuInfo(
                R.string.manage_sub_accounts,
                R.mipmap.sub_account_icons,
                "MENU_TYPE_SUB_ACCOUNT"
            ))
            dataList.add(MainMenuInfo(
                R.string.title_announcements,
                R.mipmap.speakerphone,
                "MENU_TYPE_ANNOUNCEMENT"
            ))
            dataList.add(MainMenuInfo(
                R.string.navi_myaccount,
                R.mipmap.ic_account,
                "MENU_TYPE_MY_ACCOUNT"
            ))
            dataList.add(MainMenuInfo(
                R.string.navi_biometric,
                R.mipmap.ic_setting,
                "MENU_TYPE_SETTING"
            ))
            dataList.add(MainMenuInfo(
                R.string.navi_help,
                R.mipmap.ic_help,
                "MENU_TYPE_HELP"
            ))
            dataList.add(MainMenuInfo(
                R.string.navi_about,
                R.mipmap.icon_about,
                "MENU_TYPE_ABOUT"
            ))
            dataList.add(MainMenuInfo(
                R.string.navi_signout,
                R.mipmap.icon_sing_out,
                "MENU_TYPE_SIGN_OUT"
            ))

            // Index map built from list positions: for example, "MENU_TYPE_ADD_FUNDS" maps to 0
            // and "MENU_TYPE_SIGN_OUT" maps to 13.
            keyTypeIndexMap.clear()
            for ((index, info) in dataList.withIndex()) {
                keyTypeIndexMap[info.type] = index
            }
        }
    }

    /**
     * Changes only the flag in memory. An unknown type has no index and is silently ignored, so a
     * misspelled type here does nothing. The caller must then call setMenuNotify or refreshList
     * for the change to appear.
     */
    fun setMenuShow(type: String, isShow: Boolean) {
        (keyTypeIndexMap[type])?.let { index ->
            (dataList[index])?.let { data ->
                data.isShow = isShow
            }
        }
    }

    /**
     * Redraws every row from the shared list. This is a no-op before onViewCreated has created the
     * adapter.
     */
    fun setMenuNotify() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Throws away all earlier visibility changes by rebuilding every entry from scratch. It then
     * rebuilds the index map and hands the new list to the adapter. Callers rerun initView
     * afterwards so the config-based rules are applied again to the fresh entries.
     */
    fun initDataList() {
        dataList.clear()
        dataList.add(MainMenuInfo(
            R.string.navi_add_funds,
            R.mipmap.currency_dollar,
            "MENU_TYPE_ADD_FUNDS",
            false
        ))
        dataList.add(MainMenuInfo(
            R.string.navi_room_status,
            R.mipmap.check_mark_circle,
            "MENU_TYPE_ROOM_STATUS"
        ))
        dataList.add(MainMenuInfo(
            R.string.refund_request,
            R.mipmap.refund_icon,
            "MENU_TYPE_REQUEST_REFUND"
        ))
        dataList.add(MainMenuInfo(
            R.string.service_request,
            R.mipmap.settings_alt,
            "MENU_TYPE_REQUEST_SERVICE"
        ))
        dataList.add(MainMenuInfo(
            R.string.trans_history,
            R.mipmap.transaction_history_icon,
            "MENU_TYPE_TRANSACTIUON_HISTORY"
        ))
        dataList.add(MainMenuInfo(
            R.string.title_usage_refund,
            R.mipmap.refund_history_icon,
            "MENU_TYPE_REFUND_HISTORY"
        ))
        dataList.add(MainMenuInfo(
            R.string.edit_credit_card,
            R.mipmap.credit_card,
            "MENU_TYPE_CREDIT_CARD"
        ))
        dataList.add(MainMenuInfo(
            R.string.manage_sub_accounts,
            R.mipmap.sub_account_icons,
            "MENU_TYPE_SUB_ACCOUNT"
        ))
        dataList.add(MainMenuInfo(
            R.string.title_announcements,
            R.mipmap.speakerphone,
            "MENU_TYPE_ANNOUNCEMENT"
        ))
        dataList.add(MainMenuInfo(
            R.string.navi_myaccount,
            R.mipmap.ic_account,
            "MENU_TYPE_MY_ACCOUNT"
        ))
        dataList.add(MainMenuInfo(
            R.string.navi_biometric,
            R.mipmap.ic_setting,
            "MENU_TYPE_SETTING"
        ))
        dataList.add(MainMenuInfo(
            R.string.navi_help,
            R.mipmap.ic_help,
            "MENU_TYPE_HELP"
        ))
        dataList.add(MainMenuInfo(
            R.string.navi_about,
            R.mipmap.icon_about,
            "MENU_TYPE_ABOUT"
        ))
        dataList.add(MainMenuInfo(
            R.string.navi_signout,
            R.mipmap.icon_sing_out,
            "MENU_TYPE_SIGN_OUT"
        ))

        keyTypeIndexMap.clear()
        for ((index, info) in dataList.withIndex()) {
            keyTypeIndexMap[info.type] = index
        }

        // Requires onViewCreated to have run; only the bus observers call this, and they exist
        // only while the view does.
        adapter!!.refreshList(dataList)
    }

    fun initView() {
        // Shows AppConfig.SRC in the menu's src text view.
        binding.src.text = AppConfig.SRC
        // Refund entries are shown only when all three conditions hold: the portal version number
        // is at least 2100, HIDE_REFUND is not "1", and the wallet check passes. Otherwise both
        // are hidden. Later blocks may still change them.
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2100 && "1" != AppConfig.HIDE_REFUND &&
            Utils.isPrirozoWallet()
        ) {
            setMenuShow("MENU_TYPE_REFUND_HISTORY", true)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", true)
        } else {
            setMenuShow("MENU_TYPE_REFUND_HISTORY", false)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
        }
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2100) {
            setMenuShow("MENU_TYPE_ANNOUNCEMENT", false)
        }
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2100) {
            setMenuShow("MENU_TYPE_REQUEST_SERVICE", false)
        } else {
            // On newer portals, visibility follows ServiceRequestHelper instead of being forced
            // on.
            setMenuShow("MENU_TYPE_REQUEST_SERVICE", ServiceRequestHelper.isSuppOrtServiceRequest())
        }
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2100) {
            setMenuShow("MENU_TYPE_MY_ACCOUNT", false)
        }
        // sub account
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2420 || "1" != AppConfig.APP_SETTING_WALLET) {
            setMenuShow("MENU_TYPE_SUB_ACCOUNT", false)
        }
        // Hides credit card and sub-account for non-wallet apps, even if earlier blocks left them
        // visible.
        if (!Utils.isPrirozoWallet()) {
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
            setMenuShow("MENU_TYPE_SUB_ACCOUNT", false)
        }
        if (AppDict.isProntopayChile() || AppDict.isProntopayPeru() || AppDict.isProntopayColombia() || AppDict.isActivPay()) {
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
            setMenuShow("MENU_TYPE_ADD_FUNDS", true)
        }
        if (AppDict.isSerfacPay() || AppDict.isMayalavPay() || AppDict.isPrirozoWash() || AppDict.isEcoPay()) {
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
        }
        if (AppDict.isLavaya()) {
            setMenuShow("MENU_TYPE_ADD_FUNDS", false)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
            setMenuShow("MENU_TYPE_REFUND_HISTORY", false)
            setMenuShow("MENU_TYPE_HELP", false)
        }
        // Campus apps force room status on, whatever earlier blocks decided, and hide the
        // money-related entries.
        if (AppConfig.APP_IS_CAMPUS) {
            setMenuShow("MENU_TYPE_ROOM_STATUS", true)
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
            setMenuShow("MENU_TYPE_TRANSACTIUON_HISTORY", false)
            setMenuShow("MENU_TYPE_REFUND_HISTORY", false)
            setMenuShow("MENU_TYPE_SUB_ACCOUNT", false)
        }
        if (AppDict.isUWash()) {
            setMenuShow("MENU_TYPE_SUB_ACCOUNT", false)
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
        }
        if (VersionUtil.isSupportNewUIPhase2()) {
            setMenuShow("MENU_TYPE_MY_ACCOUNT", false)
        }
        // This brand shows refund history but never the refund request entry. Because it runs
        // after the refund rule above, it overrides that rule for refund history.
        if (AppDict.isPILIP()) {
            setMenuShow("MENU_TYPE_REFUND_HISTORY", true)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
        }
        // Runs last, so for any USER_LEVEL other than "0" the money entries stay hidden whatever
        // the brand blocks set.
        if ("0" != AppConfig.USER_LEVEL) {
            setMenuShow("MENU_TYPE_ADD_FUNDS", false)
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
            setMenuShow("MENU_TYPE_REFUND_HISTORY", false)
            setMenuShow("MENU_TYPE_SUB_ACCOUNT", false)
        }

        setMenuNotify()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again by the next onViewCreated.
     */
    private fun observeBusEvents() {
        // A logout posted from elsewhere carries the message for the session-expired dialog.
        LiveDataBus.with("USER_LOGOUT", String::class.java).observe(viewLifecycleOwner) { s -> logout(s) }
        // Rebuilds from scratch, reapplies the config rules, then applies the room-status rule. It
        // notifies again because initView's own redraw ran before refreshRoomStatus changed the
        // flag.
        LiveDataBus.with("REFRESH_ROOM_STATUS_MENU", Void::class.java).observe(viewLifecycleOwner) {
            initDataList()
            initView()

            refreshRoomStatus()
            setMenuNotify()
        }
        // Same rebuild as above, followed by refreshMenuByInterFace, which also runs
        // refreshRoomStatus and then the wallet, refund and referral rules.
        LiveDataBus.with("REFRESH_MENU", Void::class.java).observe(viewLifecycleOwner) {
            initDataList()
            initView()
            refreshMenuByInterFace()
            setMenuNotify()
        }
    }

    /**
     * Incremented on each logout and reset to 1 in onViewCreated. Nothing in this class reads it
     * otherwise.
     */
    private var logoutCount = 1
    /**
     * With a message, the server logout is sent only after the user presses OK in the
     * session-expired dialog. Without one, it is sent at once. With no token, no request is made
     * and the session is cleared locally.
     */
    fun logout(msg: String? = null) {
        logoutCount++
        LoginManager.getInstance().logOut()
        // Clears the cached cycle-finished text so the next user does not see it.
        MyApplication.CycleFinishedInfo = ""
        // An empty token means there is no server session to end, so the else branch skips the
        // network call.
        if ("" != AppConfig.USER_TOKEN) {
            val logoutService = WbApiModule.getInstance().retrofit.create(ApiInterface::class.java)
            // The call is created here but not executed until enqueue. Until OK is pressed in the
            // message case, no request is sent.
            val logoutResponseCall = logoutService.logout(
                AppConfig.WASHBOARD_KEY,
                AppConfig.USER_TOKEN
            )

            if (msg != null) {
                TipDialog.onShow(
                    requireActivity(), requireContext(), TYPE_CANCEL,
                    getString(R.string.err_session_expired_title), msg,
                    getString(R.string.dialog_ok),
                    {
                        LiveDataBus.with("PROGRESSBAR_STATUS_MAIN", Boolean::class.java)
                            .postValue(true)
                        // The shared logoutCallback hides the progress indicator and moves to
                        // sign-in, both on success and on failure.
                        logoutResponseCall.enqueue(logoutCallback)
                        // Records that this logout was not user-initiated. The sign-out menu path
                        // writes true instead.
                        SharedPreferencesUtils.putBoolean(requireContext(), "from_sign_out", false)
                    },
                    null,
                    null
                )
            } else {
                LiveDataBus.with("PROGRESSBAR_STATUS_MAIN", Boolean::class.java)
                    .postValue(true)
                logoutResponseCall.enqueue(logoutCallback)
            }
        } else {
            // Runs on the fragment's lifecycleScope, so it is tied to this fragment's lifecycle.
            // The returned Deferred is not awaited.
            lifecycleScope.async {
                ConfigManager.removeUserInfo()
                // Resets the ids on BaseActivity here, while the callback and the other overload
                // reset them on BaseActivityV8.
                BaseActivity.mainId = ""
                BaseActivity.mainName = ""
                val intent = Intent(requireContext(), SignInActivityV8::class.java)
                // CLEAR_TASK together with NEW_TASK removes the whole back stack, so Back cannot
                // return to a signed-in screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    /**
     * Same flow, but the dialog title comes from the caller. This overload does not clear
     * CycleFinishedInfo. With no token it opens SignInActivityV8 and finishes only the current
     * activity instead of clearing the task.
     */
    fun logout(title: String?, msg: String?) {
        logoutCount++
        LoginManager.getInstance().logOut()
        if ("" != AppConfig.USER_TOKEN) {
            val logoutResponseCall = wbApiModule.retrofit.create(ApiInterface::class.java)
                .logout(AppConfig.WASHBOARD_KEY, AppConfig.USER_TOKEN)

            if (msg != null) {
                TipDialog.onShow(
                    requireActivity(), requireContext(), TYPE_CANCEL,
                    title, msg,
                    getString(R.string.dialog_ok),
                    {
                        LiveDataBus.with("PROGRESSBAR_STATUS_MAIN", Boolean::class.java)
                            .postValue(true)
                        logoutResponseCall.enqueue(logoutCallback)
                    },
                    null,
                    null
                )
            } else {
                LiveDataBus.with("PROGRESSBAR_STATUS_MAIN", Boolean::class.java)
                    .postValue(true)
                logoutResponseCall.enqueue(logoutCallback)
            }
        } else {
            ConfigManager.removeUserInfo()
            BaseActivityV8.mainId = ""
            BaseActivityV8.mainName = ""
            // Unlike the other paths, this does not clear the task. It finishes only the hosting
            // activity.
            Utils.changeActivity(requireActivity(), SignInActivityV8::class.java)
            requireActivity().finish()
        }
    }

    /**
     * Shared by both logout overloads. Both outcomes clear the stored user info and reset the main
     * ids, so the local session ends even when the server request fails. onResponse does not
     * inspect the response.
     */
    private val logoutCallback = object : Callback<LogoutResponse> {
        override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
            LiveDataBus.with("PROGRESSBAR_STATUS_MAIN", Boolean::class.java).postValue(false)

            ConfigManager.removeUserInfo()
            BaseActivityV8.mainId = ""
            BaseActivityV8.mainName = ""
            // If the fragment has been detached by the time the callback runs, no sign-in screen
            // is started, even though the session data has already been cleared.
            val intent = Intent(activity ?: return, SignInActivityV8::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        override fun onResponse(call: Call<LogoutResponse>, response: Response<LogoutResponse>) {
            LiveDataBus.with("PROGRESSBAR_STATUS_MAIN", Boolean::class.java).postValue(false)

            ConfigManager.removeUserInfo()
            BaseActivityV8.mainId = ""
            BaseActivityV8.mainName = ""
            // Success builds its intent through SignInActivityV8.getCallingIntent, while failure
            // builds a plain intent. Both then get the same task-clearing flags.
            val intent = SignInActivityV8.getCallingIntent(activity ?: return)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * Repeated rapid taps are dropped by Utils.isFastBottomClick before the network check. The
     * first matching branch wins.
     */
    private fun openRoomStatus() {
        if (Utils.isFastBottomClick()) {
            return
        }
        if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
            showNetworkErrorDialog()
            return
        }
        // For ALS apps the new screen is used only when ConfigManager reports no LC. An ALS app
        // with LC falls through both new-screen checks and goes to the version-based choice below.
        if (AppDict.isALS() && Utils.getSuitableversion("2.12.0.0", AppConfig.LAUNDRY_PORTAL_VERSION)
            && !ConfigManager.getIfHaveLC()
        ) {
            launchActivity(NewRoomStatusActivityV8::class.java)
            return
        }
        if (AppDict.isNotALS(requireContext()) && Utils.getSuitableversion(
                "2.12.0.0",
                AppConfig.LAUNDRY_PORTAL_VERSION
            )
        ) {
            launchActivity(NewRoomStatusActivityV8::class.java)
            return
        }
        // Older portals, with a version number below 2100, get the native rooms list; newer ones
        // get the web page.
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2100) {
            launchActivity(RoomsActivity::class.java)
        } else {
            launchActivity(RoomWebActivity::class.java)
        }
    }

    /**
     * No caller in this class passes isFinish, so the menu's host activity stays underneath the
     * new screen.
     */
    private fun launchActivity(activityClass: Class<*>, isFinish: Boolean = false) {
        startActivity(Intent(requireContext(), activityClass))
        if (isFinish) {
            requireActivity().finish()
        }
    }

    /**
     * Like openRoomStatus, this drops fast repeat taps and stops with a dialog when there is no
     * network.
     */
    private fun openServiceRequest() {
        if (Utils.isFastBottomClick()) {
            return
        }
        if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
            showNetworkErrorDialog()
            return
        }
        // This brand always opens the campus request screen with signin set to false and closes
        // the host activity.
        if (AppDict.isWASHCLEANPay()) {
            val intent = Intent(requireContext(), CampusServiceRequestActivity::class.java)
            intent.putExtra("signin", false)
            startActivity(intent)
            requireActivity().finish()
        } else {
            // When the helper returns no target, the tap does nothing.
            val serviceRequestClass = ServiceRequestHelper.getServiceRequestClass() ?: return
            val intent = Intent(requireContext(), serviceRequestClass.clz)
            if (serviceRequestClass.clz == MyServiceRequestActivity::class.java || serviceRequestClass.clz == ServiceOnlyActivity::class.java) {
                startActivity(intent)
            }
            else if (serviceRequestClass.clz == ServiceRequestWebV8Activity::class.java) {
                // The web screen needs its address passed as the URL extra.
                intent.putExtra("URL", serviceRequestClass.url)
                startActivity(intent)
            }
            else {
                // PILIP 设置了service only也不直接跳转
                if ("1" == AppConfig.SERVICE_ONLY && !AppDict.isPILIP()) {
                    // In service-only mode the request screen replaces the host activity, which is
                    // finished here.
                    intent.putExtra("PAGETYPE", "SERVICE_ONLY")
                    startActivity(intent)
                    activity?.finish()
                } else {
                    intent.putExtra("PAGETYPE", "SERVICE_QREUEST")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The drawer-close event is posted first, so the drawer closes even when the tap only shows a
     * dialog. A type with no matching branch does nothing.
     */
    override fun onClick(type: String) {
        LiveDataBus.with("DrawerLayout_close", Boolean::class.java)
            .postValue(true)
        when (type) {
            "MENU_TYPE_HELP" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    launchActivity(HelpWebActivity::class.java)
                }
            }

            "MENU_TYPE_ABOUT" -> launchActivity(AboutActivityV8::class.java)
            "MENU_TYPE_CREDIT_CARD" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    launchActivity(CreditActivity::class.java)
                }
            }

            "MENU_TYPE_BIOMETRIC" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    launchActivity(BiometricActivity::class.java)
                }
            }

            "MENU_TYPE_ANNOUNCEMENT" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    launchActivity(AnnouncementsActivityV8::class.java)
                }
            }

            "MENU_TYPE_PEAK_TIME_GRAPH" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    launchActivity(PeakTimeGraphWebActivity::class.java)
                }
            }

            "MENU_TYPE_SETTING" -> launchActivity(SettingsActivityV8::class.java)
            "MENU_TYPE_FEEDBACK" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    launchActivity(FeedbackActivity::class.java)
                }
            }

            "MENU_TYPE_REQUEST_REFUND" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    // The new UI phase decides between the V8 refund screen and the older one; the
                    // network check applies either way.
                    launchActivity(if (VersionUtil.isSupportNewUIPhase2()) RefundActivityV8::class.java else RefundActivity::class.java)
                }
            }

            "MENU_TYPE_ADD_FUNDS" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else if (VersionUtil.isSupportNewUI()) {
                    launchActivity(AddFundsActivity::class.java)
                } else {
                    launchActivity(RefillActivity::class.java)
                }
            }

            "MENU_TYPE_MY_ACCOUNT" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    if (VersionUtil.isSupportNewUIPhase2()) {
                        launchActivity(MyAccountActivityV8::class.java)
                    } else {
                        launchActivity(MyAccountWebActivity::class.java)
                    }
                }
            }

            "MENU_TYPE_REFER" -> launchActivity(ReferWebActivity::class.java)
            "MENU_TYPE_SIGN_OUT" -> TipDialog.onShow(
                requireActivity(),
                requireContext(),
                TYPE_ALL,
                getString(R.string.sign_out_confirmation),
                getString(R.string.sign_out_confirmation_tip),
                null,
                null,
                null
            ) {
                // Runs only after the user confirms in the TYPE_ALL dialog. logout() is called
                // without a message, so no second dialog appears and the request is sent
                // immediately.
                logout()
                // These flags are written after logout() returns. The network logout is
                // asynchronous, so with a token they are stored before the callback opens sign-in.
                SharedPreferencesUtils.putBoolean(requireContext(), "from_sign_out", true)
                SharedPreferencesUtils.putBoolean(requireContext(), "third_login", false)
            }

            "MENU_TYPE_REQUEST_SERVICE" -> openServiceRequest()
            "MENU_TYPE_CYCLE_STATUS" -> launchActivity(CycleStatusActivity::class.java)
            "MENU_TYPE_REFUND_HISTORY" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    // This brand uses its own history screen whatever the UI version.
                    if (AppDict.isPILIP()) {
                        launchActivity(NewHistoryBaseActivity::class.java)
                    } else {
                        if (VersionUtil.isSupportNewUIPhase2()) {
                            launchActivity(RefundHistoryActivityV8::class.java)
                        } else {
                            launchActivity(RefundHistoryActivity::class.java)
                        }
                    }
                }
            }

            "MENU_TYPE_SUB_ACCOUNT" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    launchActivity(ManageSubAccountActivityV8::class.java)
                }
            }

            "MENU_TYPE_DISPLAY_QR" -> launchActivity(DisplayQRActivity::class.java)
            "MENU_TYPE_ROOM_STATUS" -> openRoomStatus()
            "MENU_TYPE_TRANSACTIUON_HISTORY" -> {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    showNetworkErrorDialog()
                } else {
                    // The plain history screen is used only when points info exists and is not
                    // open. When the info is null, the consumer history screens are used.
                    if (AppConfig.accountPointsInfo != null && !AppConfig.accountPointsInfo!!.isOpen) {
                        launchActivity(HistoryActivity::class.java)
                    } else {
                        if (VersionUtil.isSupportNewUIPhase2()) {
                            launchActivity(ConsumerUseHistoryActivityV8::class.java)
                        } else {
                            launchActivity(ConsumerUseHistoryActivity::class.java)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared offline message for every entry that needs the network.
     */
    private fun showNetworkErrorDialog() {
        TipDialog.onShow(
            requireActivity(), requireContext(), TYPE_CANCEL,
            getString(R.string.err_title_server_new), getString(R.string.err_refill_msg),
            getString(R.string.dialog_ok), null, null, null
        )
    }

    /**
     * The first setMenuShow is always superseded by the final one, which uses the computed
     * isShowRoomStatus. Non-ALS apps show room status unless DEVICE_TYPE is "prime". ALS apps show
     * it only when some room name is non-empty and starts with ":LC:". A null room list hides it.
     */
    fun refreshRoomStatus() {
        if ("prime" == AppConfig.DEVICE_TYPE) {
            setMenuShow("MENU_TYPE_ROOM_STATUS", false)
        } else {
            setMenuShow("MENU_TYPE_ROOM_STATUS", true)
        }
        val roomList = ConfigManager.getRoomList()
        var isShowRoomStatus = "prime" != AppConfig.DEVICE_TYPE
        if (AppDict.isALS()) {
            isShowRoomStatus = roomList?.any { !TextUtils.isEmpty(it.roomName) && it.roomName.startsWith(":LC:") } ?: false
        }
        setMenuShow("MENU_TYPE_ROOM_STATUS", isShowRoomStatus)
    }

    /**
     * Applies rules that depend on account and server data on top of initView. It sets flags only,
     * and callers must notify afterwards. The PILIP block runs after each refund-hiding block, so
     * that brand always ends with refund history shown and refund request hidden.
     */
    fun refreshMenuByInterFace() {
        refreshRoomStatus()
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2420 || !Utils.isPrirozoWallet()) {
            setMenuShow("MENU_TYPE_SUB_ACCOUNT", false)
        }
        if (!AppConfig.SUPPORT_PRIROZO || !Utils.isPrirozoWallet()) {
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
        }
        if (!Utils.isPrirozoWallet()) {
            setMenuShow("MENU_TYPE_CREDIT_CARD", false)
            setMenuShow("MENU_TYPE_SUB_ACCOUNT", false)
        }
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2100 || "1".equals(AppConfig.HIDE_REFUND) || !Utils.isPrirozoWallet()) {
            setMenuShow("MENU_TYPE_REFUND_HISTORY", false)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
        }
        if (AppDict.isPILIP()) {
            setMenuShow("MENU_TYPE_REFUND_HISTORY", true)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
        }
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2100 || "1".equals(AppConfig.HIDE_REFUND) || !Utils.isPrirozoWallet()) {
            setMenuShow("MENU_TYPE_REFUND_HISTORY", false)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
        }
        if (AppDict.isPILIP()) {
            setMenuShow("MENU_TYPE_REFUND_HISTORY", true)
            setMenuShow("MENU_TYPE_REQUEST_REFUND", false)
        }

        // Referral visibility depends only on REFERAL_Ability being "0".
        if ("0".equals(AppConfig.REFERAL_Ability)) {
            setMenuShow("MENU_TYPE_REFER", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without a parent container; the fragment framework attaches the returned root.
        binding = FragmentMainMenuBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Redraws on resume so flags changed while the fragment was paused, including by another
     * instance sharing the list, are shown.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is given the shared companion list, so flag changes made through setMenuShow
        // are visible to it once notified.
        adapter = MainMenuAdapter(dataList, requireContext(), this)
        binding.list.adapter = adapter

        logoutCount = 1
        // initView runs before the observers are attached, so the first rendering applies only the
        // config rules until a refresh event arrives.
        initView()
        observeBusEvents()
    }

}
