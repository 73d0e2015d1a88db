/*
 * Drives the home screen's wallet header, which shows the balance, bonus, points, wallet type
 * label and the add-funds and add-card buttons. The host fills it through the public setters,
 * which write straight into the view binding, so they work only once the view exists. Taps first
 * check the network, then open an activity, open a web refill page in a Custom Tab, or show a
 * wallet picker. Picking a wallet writes the choice into the shared AppConfig globals, saves it
 * through ConfigManager and posts LiveDataBus events so that balance listeners reload.
 */
package com.evvolin.prirozo2.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evvolin.prirozo2.MyAccountWebActivity
import com.evvolin.prirozo2.MyApplication
import com.evvolin.prirozo2.QrCodeActivity
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.RefillActivity
import com.evvolin.prirozo2.activity.AddFundsActivity
import com.evvolin.prirozo2.activity.MainActivityV8
import com.evvolin.prirozo2.activity.MyAccountActivityV8
import com.evvolin.prirozo2.activity.RefillSelectActivity
import com.evvolin.prirozo2.api.data.AccountBalance
import com.evvolin.prirozo2.bus.LiveDataBus
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.config.ConfigManager
import com.evvolin.prirozo2.databinding.FragmentMainHreadBinding
import com.evvolin.prirozo2.dialog.TipDialog
import com.evvolin.prirozo2.dialog.TYPE_CANCEL
import com.evvolin.prirozo2.dialog.TYPE_CONFIRM
import com.evvolin.prirozo2.popupwindow.WalletPopupWindow
import com.evvolin.prirozo2.refillUWash.RefillNumberActivity
import com.evvolin.prirozo2.utils.AppDict
import com.evvolin.prirozo2.utils.CommmonPopWindow
import com.evvolin.prirozo2.utils.Encrypt
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VersionUtil
import kotlin.text.Charsets

class MainHreadFragment : Fragment() {
    /**
     * Set in onCreateView; calling any setter or getter here before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMainHreadBinding
    private val tag: String = "robin"
    var index = 1
    /**
     * Starts at 0 and is overwritten with the list index of each wallet picked in the popup.
     */
    var selectedPosition = 0 //下标位置


    // 余额
    val balanceText: String
        get() = binding.balance.text.toString()

    fun setBalanceText(blanceText: String) {
        binding.balance.text = blanceText
    }

    fun setBalanceVisibility(visibility: Int) {
        binding.balance.visibility = visibility
    }

    // 赠金
    val bonusText: String
        get() = binding.txtBonus.text.toString()

    fun setBonusText(bonusText: String) {
        binding.txtBonus.text = bonusText
    }

    fun setBonusVisibility(visibility: Int) {
        binding.txtBonus.visibility = visibility
        // The divider shows only while both bonus and points are visible, so setPointsVisibility
        // repeats this check and the call order of the two setters does not matter.
        if (binding.txtBonus.visibility == View.VISIBLE && binding.txtPoints.visibility == View.VISIBLE) {
            binding.vLine.visibility = View.VISIBLE
        } else {
            binding.vLine.visibility = View.GONE
        }
    }


    fun getBonusVisibility(): Boolean {
        return binding.txtBonus.visibility == View.VISIBLE
    }

    fun setAccountTypeText(accountTypeText: String) {
        binding.accountType.text = String.format(
            getString(R.string.main_account_type), accountTypeText
        )
    }

    fun setAccountTypeVisibility(mainId: String?) {
        // The label and its arrow show only when at least two wallets are in
        // APP_SUCCESS_WALLET_LIST, mainId is null or empty (TextUtils.isEmpty counts both), and
        // the region is not Latin America.
        val visibility =
            if (AppConfig.APP_SUCCESS_WALLET_LIST.size >= 2 && TextUtils.isEmpty(mainId) && !AppDict.isLatinAmerica) View.VISIBLE else View.GONE
        binding.accountType.visibility = visibility
        binding.imgMore.visibility = visibility
    }


    fun setPointsText(pointsText: String) {
        binding.txtPoints.text = pointsText
    }

    fun setPointsVisibility(visibility: Int) {
        binding.txtPoints.visibility = visibility
        if (binding.txtBonus.visibility == View.VISIBLE && binding.txtPoints.visibility == View.VISIBLE) {
            binding.vLine.visibility = View.VISIBLE
        } else {
            binding.vLine.visibility = View.GONE
        }
    }

    fun setAddBtnText(addText: String) {
        binding.txtAdd.text = addText
    }

    fun setAddBtnVisibility(visibility: Int) {
        // The caller's visibility applies only when USER_LEVEL is exactly "0"; any other level
        // keeps the button hidden, even when VISIBLE is passed.
        if ("0" != AppConfig.USER_LEVEL) {
            binding.txtAdd.visibility = View.GONE
        } else {
            binding.txtAdd.visibility = visibility
        }
    }

    fun setAddCardText(addText: String) {
        binding.txtAddCard.text = addText
    }

    fun setAddCardVisibility(visibility: Int) {
        // Only VISIBLE outside Latin America shows the button; INVISIBLE is turned into GONE.
        if (visibility == View.VISIBLE && !AppDict.isLatinAmerica) {
            binding.txtAddCard.visibility = View.VISIBLE
        } else {
            binding.txtAddCard.visibility = View.GONE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainHreadBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        //选择钱包类型
        binding.accountType.setOnClickListener {
            onAccountTypeClick(
                it
            )
        }
        binding.txtAdd.setOnClickListener { onAddFundsClick(it) }
        binding.txtAddCard.setOnClickListener { v: View ->
            onAddCardClick(v)
        }
    }

    private fun onAddCardClick(v: View) {
        //添加信用卡
        if (!Utils.isNetworkAvailable(requireContext())) {
            TipDialog.onShow(
                requireActivity(),
                requireContext(),
                TYPE_CANCEL,
                getString(R.string.err_title_server_new),
                getString(R.string.err_refill_msg),
                getString(R.string.dialog_ok),
                null,
                null,
                null
            )
        } else {
            val intent: Intent =
                if (VersionUtil.isSupportNewUIPhase2()) Intent(requireActivity(), MyAccountActivityV8::class.java) else Intent(
                    requireActivity(), MyAccountWebActivity::class.java
                )
            startActivity(intent)
        }
    }

    private fun onAddFundsClick(view: View) {
        //增加余额
        MyApplication.mFirebaseAnalyticsUtil.logEvent("Home_ClickAddFund")

        // The click is logged before the network check, so taps made while offline are counted as
        // well.
        if (!Utils.isNetworkAvailable(requireContext())) {
            TipDialog.onShow(
                requireActivity(),
                requireContext(),
                TYPE_CONFIRM,
                getString(R.string.err_title_server_new),
                getString(R.string.err_msg_try_again_new)
            )
        } else {
            // When the selected wallet is anything other than "1", the tap does nothing.
            if ("1" != AppConfig.APP_SETTING_WALLET) {
                return
            }
            if (VersionUtil.isSupportNewUI()) {
                if (AppDict.isMercadoPago) {
                    // A MercadoPago build with no MercadoPago server value falls back to the web
                    // refill page; once that value is set, it goes on to the native screens below.
                    if (AppConfig.SERVER_MERCADO_PAGO.isNullOrEmpty()) {    //无 MercadoPago 钱包
                        MyApplication.mFirebaseAnalyticsUtil.logEvent("AddFunds_FromWeb")
                        openRefillAccountPage()
                        return
                    }
                }
                if (AppDict.isLavaya) {
                    startActivity(Intent(requireContext(), RefillSelectActivity::class.java))
                } else {
                    startActivity(Intent(requireContext(), AddFundsActivity::class.java))
                }
            } else {
                // This branch casts the host to MainActivityV8, so on the older UI the fragment
                // must live in that activity or the tap throws ClassCastException; while
                // mProgressed is true, no screen opens.
                if (!(requireActivity() as MainActivityV8).mProgressed) {
                    val intent = Intent()
                    if (AppDict.isPILIP) {
                        intent.setClass(requireContext(), QrCodeActivity::class.java)
                    } else if (AppDict.isUWash) {
                        intent.setClass(requireContext(), RefillNumberActivity::class.java)
                    } else {
                        MyApplication.mFirebaseAnalyticsUtil.logEvent("AddFunds_FromWeb")
                        intent.setClass(requireContext(), RefillActivity::class.java)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds a signed link to the web refill page: the JSON of user id, token and target URL is
     * encrypted, its key is wrapped with the user's public key, and both go into the query string.
     */
    private fun openRefillAccountPage() {
        val params = HashMap<String, String>()
        params["user_id"] = AppConfig.USER_ID
        params["token"] = AppConfig.USER_TOKEN
        val url = AppConfig.VALUE_URL + "/tenant/refill_account"
        params["url"] = url
        val bodyString = Gson().toJson(params)
        // The last 24 characters of the result are split off as the key and the rest is the
        // payload; for a 64-character result, the payload is characters 0 to 39 and the key is
        // characters 40 to 63.
        val aesResult = Encrypt.encryString(bodyString)
        val encryptedData = aesResult.substring(0, aesResult.length - 24)
        val aesKey = aesResult.substring(aesResult.length - 24)

        // The stored public key is Base64 text whose decoded form is read as UTF-8 before line
        // breaks are removed.
        val decodedString = String(
            Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP),
            Charsets.UTF_8
        )
        val strippedKey = decodedString.replace("(\r\n|\r|\n|\n\r)".toRegex(), "")
        // Drops the first 26 and the last 24 characters of the stripped text; a text shorter than
        // 50 characters throws StringIndexOutOfBoundsException here, outside the try block.
        val pkData =
            strippedKey.substring(26, strippedKey.length - 24)

        // The key is prefixed with "FF" and the current Unix time in whole seconds, so each call
        // encrypts a different string.
        val aeskeyLong =
            "FF" + System.currentTimeMillis() / 1000 + aesKey
        // If RSA encryption throws, no page is opened.
        var rsaEncrypt = ""
        try {
            rsaEncrypt = Encrypt.RsaEncrypt(aeskeyLong, pkData)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Both values are appended to the query string as they are, with no URL encoding.
        val webPageUrl = AppConfig.WASHBOARD_URL + "/auth/mobile_auth?trans_conditions=" + rsaEncrypt + "&encryption_data=" + encryptedData
        val customTabsIntent = CustomTabsIntent.Builder()
            .build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(webPageUrl))

    }

    /**
     * Offline shows a dialog and stops; an empty APP_SUPPORT_WALLET_LIST also stops, with nothing
     * shown.
     */
    private fun onAccountTypeClick(view: View) {
        if (!Utils.isNetworkAvailable(requireContext())) {
            TipDialog.onShow(
                requireActivity(),
                requireContext(),
                TYPE_CONFIRM,
                getString(R.string.err_title_server_new),
                getString(R.string.err_msg_try_again_new)
            )
            return
        }
        //多钱包
        if (AppConfig.APP_SUPPORT_WALLET_LIST.size <= 0) {
            return
        }
        showWalletPopup()
    }

    private fun showWalletPopup() {
        // The arrow turns to -90 while the popup is open and back to 90 on either a pick or a
        // dismiss.
        binding.imgMore.rotation = -90f
        //多钱包
        WalletPopupWindow.show(
            requireContext(),
            binding.accountType,
            AppConfig.APP_SUCCESS_WALLET_LIST,
            object : CommmonPopWindow.UserClickListener {
                override fun getUserPosition(position: Int) {
                    selectedPosition = position
                    binding.imgMore.rotation = 90f
                    // The pick updates the process-wide AppConfig wallet, balance and card-status
                    // fields, so any code reading them afterwards sees the new wallet.
                    AppConfig.APP_SETTING_WALLET =
                        AppConfig.APP_SUCCESS_WALLET_LIST[position].transType
                    // The balance comes from getSettingBalance, so for the Prirozo wallet a
                    // non-integer balance or bonus throws inside this click callback.
                    AppConfig.APP_SETTING_BALANCE = Utils.formatTouchBalance(
                        getSettingBalance(
                            AppConfig.APP_SUPPORT_WALLET_LIST[position]
                        )
                    )
                    AppConfig.APP_WALLETCARD_SUCCESS =
                        "success" == AppConfig.APP_SUPPORT_WALLET_LIST[position].status
                    // Saves the chosen wallet type so that it is kept for later use.
                    ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 1)
                    binding.accountType.text = String.format(
                        getString(R.string.main_account_type),
                        AppConfig.APP_SUCCESS_WALLET_LIST[position].name
                    )
                    // Wallet type "1" keeps the bonus, points and add rows as they were; other
                    // wallets hide them below.
                    if ("1" == AppConfig.APP_SETTING_WALLET) {
                        //卡钱包
                        LiveDataBus.with("GET_NEW_BALANCE_MAIN", Int::class.java).postValue(1)
                        binding.balance.text = Utils.formatMoney(AppConfig.APP_SETTING_BALANCE)
                        // With a card wallet but no CARD_NO, a REFRESH_BALANCE_MAIN event is
                        // posted as well as the balance request.
                        if (!hasCardBalance()) {
                            LiveDataBus.with("REFRESH_BALANCE_MAIN", Void::class.java).postValue(null)
                        }
                    } else {
                        // These write the views directly instead of going through the setters, so
                        // the USER_LEVEL and divider rules above are not applied here.
                        binding.txtPoints.setVisibility(View.GONE)
                        binding.txtBonus.setVisibility(View.GONE)
                        binding.vLine.setVisibility(View.GONE)
                        binding.txtAdd.setVisibility(View.GONE)
                        //第三方钱包
                        LiveDataBus.with("GET_NEW_BALANCE_MAIN", Int::class.java).postValue(1)
                        binding.balance.text = Utils.formatMoney(AppConfig.APP_SETTING_BALANCE)
                    }
                }

                override fun onDismissL() {
                    binding.imgMore.rotation = 90f
                }
            })
    }

    /**
     * Compares CARD_NO with the empty string; it is read after a card wallet is picked to decide
     * whether to post a refresh.
     */
    fun hasCardBalance() = "" != AppConfig.CARD_NO

    /**
     * For the Prirozo wallet, balance and bonus are summed as integers: "500" and "100" give
     * "600". Values that are not integers, such as "1.50", throw NumberFormatException. Other
     * wallets return the balance unchanged.
     */
    fun getSettingBalance(accountBalanceBean: AccountBalance.AccountBalanceBean): String? = if (Utils.isPrirozoWallet()) {
        (accountBalanceBean.balance.toInt() + accountBalanceBean.bonus.toInt()).toString()
    } else {
        accountBalanceBean.balance + ""
    }


}
