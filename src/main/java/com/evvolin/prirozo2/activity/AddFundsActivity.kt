/*
 * Runs the add-funds screen. It fetches a list of top-up amounts and lets the user step through
 * them with arrows or swipes, or enter a custom amount. It shows the balance before and after the
 * top-up, then sends an encrypted and signed refill request. loadAddFundsInfo fills amountOptions
 * and the auto-refill state. updateWithAmountIndex turns currentIndex into the shown amount,
 * bonus, after-balance, arrow images and bar width, and stores refillAmount, refillBonus and
 * credits, which onConfirmPaymentClick later sends. Auto-refill is toggled through a radio group
 * guarded by isProgramChange and saved by updateAutoRefillStatus, and every payment or auto-refill
 * result is reported as an analytics event.
 */
package com.evvolin.prirozo2.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RadioGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.evvolin.prirozo2.CreditActivity
import com.evvolin.prirozo2.MyApplication
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.api.data.AccountBalance
import com.evvolin.prirozo2.callbacks.EventCallBackListener
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.databinding.ActivityAddFundsBinding
import com.evvolin.prirozo2.dialog.AddFoundCustomDialog
import com.evvolin.prirozo2.dialog.DialogType
import com.evvolin.prirozo2.dialog.TipDialog
import com.evvolin.prirozo2.dialog.TYPE_ALL
import com.evvolin.prirozo2.dialog.TYPE_CANCEL
import com.evvolin.prirozo2.ga.model.AddFundsReq
import com.evvolin.prirozo2.models.AddFunds
import com.evvolin.prirozo2.models.AddFundsListsInfo
import com.evvolin.prirozo2.models.SetAutoFillInfo
import com.evvolin.prirozo2.models.refillAccountConfirmInfo
import com.evvolin.prirozo2.modules.WbApiModule
import com.evvolin.prirozo2.utils.AppDict
import com.evvolin.prirozo2.utils.Encrypt
import com.evvolin.prirozo2.utils.ProgressDialogLoading
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VendorDisplayUtil

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.LinkedHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.abs

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * titleView, mContext, initFrame, isNetworkAvailable, showNoInternetDialog and logout are not
 * declared in this class and are used from the base class. The network callbacks below write
 * straight into the views and the fields of this instance.
 */
class AddFundsActivity : BaseActivityV8() {
    /**
     * Inflated in onCreate, and every view access below goes through it, so nothing that touches
     * views may run before onCreate; reading a lateinit too early throws.
     */
    lateinit var binding: ActivityAddFundsBinding

    /**
     * Set just before the code itself checks a radio button, so onAutoRefillChanged ignores that
     * event instead of opening dialogs. The listener clears it on the first event it sees, and the
     * callers also clear it afterwards for the case where no event fires.
     */
    private var isProgramChange = false
    /**
     * Last auto-refill state known to be saved on the server. It is set from the server in
     * loadAddFundsInfo and changed only after a successful save. setRadioGroupStatus redraws the
     * radio group from it, and that is how a failed save is rolled back on screen.
     */
    private var autoRefillStatus = false
    /**
     * Position in amountOptions of the option on show. It stays inside the list because the arrows
     * stop at both ends and a custom amount sets it to the inserted or the matching position.
     */
    private var currentIndex = 0
    /**
     * Balance before the top-up, in the smallest currency unit as used by updateWithAmountIndex.
     * It may be non-numeric, in which case isNumeric makes it count as 0.
     */
    var currentAmount: String = "0"
    /**
     * Amount of the selected option, copied in updateWithAmountIndex. It is in the smallest unit:
     * it is shown as is, added to the balance and divided by 100 when sent to the server.
     */
    var refillAmount: String = "0"
    /**
     * Bonus of the selected option in main units; it is multiplied by 100 wherever it is shown or
     * added to a balance.
     */
    var refillBonus: String = "0"
    /**
     * Credits of the selected option, sent unchanged as the credit field of the refill request.
     */
    var credits: String = "0"

    /**
     * Credit fee from the server, kept only when positive and otherwise "0". It is added to
     * refillAmount with toLong, so it must be a whole number in the smallest unit.
     */
    private var creditFee = "0"

    /**
     * Balance after the selected top-up and its bonus, in smallest units, kept for the
     * confirmation message.
     */
    var afterReFillAmount: String = "0"

    //原先的阈值和充值金额
    private var preReFillAmount: String = "0"
    /**
     * Auto-refill amount. It holds the server value after loading and the typed main-unit value
     * after the user enters one in the dialog.
     */
    var autoReFillAmount: String = "0"

    /**
     * The binary search in onCustomAmountClick needs this list sorted by amount, ascending. At
     * most one custom entry is inserted into it at a time.
     */
    private var amountOptions: MutableList<AddFunds> = mutableListOf()
    /**
     * Position of the inserted custom entry, with 100 meaning there is none. removeCustomData,
     * both arrow handlers and animateWidth all test against that value.
     */
    private var customIndex = 100
    /**
     * Reported as priceType. It becomes "optional" after an arrow move and "custom" after the
     * custom-amount dialog, and it is passed on to the web payment screen.
     */
    private var nowPriceType = "optional"
    /**
     * Reported as paymentMethod. It is switched to "webview" once a payment is redirected to a web
     * page and is not set back within this activity.
     */
    private var paymentMethodType = "api"
    /**
     * Sent as dropOffTriggerType on every failure report. Nothing in this class assigns it again.
     */
    private var dropOffTriggerType = "api error"
    /**
     * Screen start time, sent as beginTime in every analytics event; onCreate sets it again when
     * the screen is built.
     */
    var beginTime = System.currentTimeMillis()

    /**
     * Order matters here. The binding must exist before initFrame and bindClickEvent use it.
     * currentAmount is set before loadAddFundsInfo, so the first after-balance has a balance to
     * add to even if the refresh started in onResume has not come back yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddFundsBinding.inflate(layoutInflater)
        beginTime = System.currentTimeMillis()
        initFrame(binding.root)
        bindClickEvent()
        Log.d("+++ ", "isPrirozoWallet() = ${Utils.isPrirozoWallet()},ACCOUNT_BALANCE = ${AppConfig.ACCOUNT_BALANCE},APP_SETTING_BALANCE = ${AppConfig.APP_SETTING_BALANCE}")

        // The wallet type decides which cached balance is used; updateBalance makes the same
        // choice again.
        currentAmount =
            if (Utils.isPrirozoWallet()) AppConfig.ADDFOUND_ACCOUNT_BLACNE else AppConfig.APP_SETTING_BALANCE
        loadAddFundsInfo()
    }

    /**
     * The context is passed through Utils.attachBaseContext before the base class receives it, so
     * this activity works with the context that call returns.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(Utils.attachBaseContext(base))
    }

    @SuppressLint("WrongConstant")
    override fun onResume() {
        super.onResume()
        // The balance is re-read on every resume, and asked of the server, so it is fresh after
        // returning from a web payment or another screen.
        MyApplication.mFirebaseAnalyticsUtil.logEvent("AddFunds_ViewAppear")
        updateBalance()
        // If no entry with transType "1" comes back, or the call fails, the cached balance that
        // updateBalance already showed stays on screen.
        MainActivityV8.api().getAccountBalance(AppConfig.WASHBOARD_KEY, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN)
            .enqueue(object : Callback<AccountBalance> {
                override fun onResponse(call: Call<AccountBalance>, response: Response<AccountBalance>) {
                    // The card wallet's balance and bonus, as home keeps it.
                    response.body()?.data?.find { it.transType == "1" }?.let {
                        // Both parts must be integer strings, or toInt throws. For example,
                        // balance "1200" and bonus "300" store "1500".
                        AppConfig.ADDFOUND_ACCOUNT_BLACNE = (it.balance.toInt() + it.bonus.toInt()).toString()
                        updateBalance()
                        // The selected option is recomputed so the after-balance follows the new
                        // balance. This is skipped before the list has loaded, because
                        // updateWithAmountIndex indexes the list directly.
                        if (amountOptions.isNotEmpty()) updateWithAmountIndex(currentIndex)
                    }
                }

                // A failed refresh is ignored, and the balance already shown stays.
                override fun onFailure(call: Call<AccountBalance>, t: Throwable) {
                }
            })
    }

    /**
     * Copies the cached balance into currentAmount and shows it, with a non-numeric value shown as
     * 0. The lower line of the title is the phone number in UWash builds and the user name
     * otherwise, and the !! throws if the chosen value is null.
     */
    private fun updateBalance() {
        titleView.setBottomText((if (AppDict.isUWash()) AppConfig.USER_PHONE else AppConfig.USER_NAME)!!)
        Log.d("AddFunds","AppConfig.APP_SETTING_BALANCE = ${AppConfig.APP_SETTING_BALANCE}")
        currentAmount =
            if (Utils.isPrirozoWallet()) AppConfig.ADDFOUND_ACCOUNT_BLACNE else AppConfig.APP_SETTING_BALANCE

        binding.tvPreBalance.text =
            Utils.formatMoney(BigDecimal(if (isNumeric(currentAmount)) currentAmount else "0").toString())
    }

    /**
     * Accepts an optional minus sign, digits, and an optional fraction with at least one digit.
     * "12.50" and "-3" pass; "", ".5", "12." and "1,000" do not. It keeps BigDecimal from throwing
     * on the cached balance.
     */
    fun isNumeric(str: String): Boolean {
        val pattern = "-?\\d+(\\.\\d+)?"
        return str.matches(pattern.toRegex())
    }

    /**
     * Drops the inserted custom entry and marks that none is present. It does not move
     * currentIndex; each arrow handler adjusts the index itself.
     */
    private fun removeCustomData() {
        if (customIndex != 100) {
            amountOptions.removeAt(customIndex)
            customIndex = 100
        }
    }

    private fun bindClickEvent() {
        titleView.setLeftType(2)
        titleView.setLeftIconClick { onBackButtonClick(it) }

        // The handler always returns true, so the whole gesture, including the down event, keeps
        // reaching gestureDetector; fling detection needs that.
        binding.viewTouchArea.setOnTouchListener { v, event ->
            onTouchAreaTouch(v, event)
        }
        binding.imgLeft.setOnClickListener { onLeftArrowClick(it) }
        binding.imgRight.setOnClickListener { onRightArrowClick(it) }
        binding.txtCustom.setOnClickListener { onCustomAmountClick(it) }
        binding.rgAuto.setOnCheckedChangeListener { group, checkedId ->
            onAutoRefillChanged(
                group, checkedId
            )
        }
        binding.ivAutoTip.setOnClickListener { onAutoRefillTipClick(it) }
        binding.tvConfirm.setOnClickListener { onConfirmPaymentClick(it) }

    }

    /**
     * Starts MainActivityV8 and finishes, rather than only finishing. isFastClick drops rapid
     * repeat taps, so only one main screen is started.
     */
    private fun onBackButtonClick(view: View?) {
        if (Utils.isFastClick()) return
        startActivity(Intent(this@AddFundsActivity, MainActivityV8::class.java))
        finish()
    }

    private fun onTouchAreaTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true // Consume the touch event
    }

    /**
     * While a custom entry is shown, currentIndex equals customIndex. Removing the entry shifts
     * the later options down by one, so the decrement lands on the option before it. For example,
     * [500, 1000, 1250*, 2000] at index 2 becomes [500, 1000, 2000] and moves to index 1 (1000).
     * At index 0 nothing moves.
     */
    private fun onLeftArrowClick(view: View?) {
        Log.d("AddFunds", "<<<<<<<  currentAmountIndex = $currentIndex, customIndex= $customIndex")
        if (customIndex != 100) {
            removeCustomData()
        } // if custom data exists, remove and return to previous amount
        if (currentIndex != 0) {
            currentIndex--
            updateWithAmountIndex(currentIndex)
            nowPriceType = "optional"
        }
    }

    /**
     * Removing the custom entry is paired with a decrement, so the increment below lands on the
     * option after it. For example, [500, 1000, 1250*, 2000] at index 2 becomes [500, 1000, 2000]
     * at index 1, then moves to index 2 (2000). The size check stops at the last option and on an
     * empty list.
     */
    private fun onRightArrowClick(view: View?) {
        Log.d("AddFunds", ">>>>>>>>  currentAmountIndex = $currentIndex, customIndex= $customIndex")
        if (customIndex != 100) {
            removeCustomData() // if custom data exists, remove and don't move the index for the next
            currentIndex--
        }
        if (amountOptions.isNotEmpty() && currentIndex != amountOptions.size - 1) {
            currentIndex++
            updateWithAmountIndex(currentIndex)
            nowPriceType = "optional"
        }
    }


    /**
     * Turns horizontal flings on the touch area into arrow clicks. Swipes therefore take the same
     * path as taps on the arrows, including removal of a custom entry.
     */
    private val gestureDetector: GestureDetector =
        GestureDetector(mContext, object : GestureDetector.SimpleOnGestureListener() {
            // Both limits use the pixels and pixels per second that GestureDetector reports. A
            // fling must pass both limits and also move more sideways than up or down.
            private val SWIPE_DISTANCE_THRESHOLD = 100
            private val SWIPE_VELOCITY_THRESHOLD = 100

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Without the down event there is no start point to measure from, so the fling is
                // left unhandled.
                if (e1 == null) return false

                // Distances run from the down event to the last event. A finger moving from x=300
                // to x=150 gives -150, which is past the limit and counts as a left swipe.
                val distanceX = e2.x - e1.x
                val distanceY = e2.y - e1.y

                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(
                        velocityX
                    ) > SWIPE_VELOCITY_THRESHOLD
                ) {
                    if (distanceX > 0) {
                        // Swipe right: move to the next amount
                        binding.imgRight.performClick()
                    } else {
                        // Swipe left: move to the previous amount
                        binding.imgLeft.performClick()
                    }
                    return true
                }
                return false
            }

            // Runs on every move before any fling. It decides from the total movement since the
            // down event whether the scroll view may take over the gesture.
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (e1 == null) return false

                val deltaX = e2.x - e1.x
                val deltaY = e2.y - e1.y

                // If the horizontal movement is more significant than the vertical movement,
                // disallow the NestedScrollView to intercept touch events.
                if (abs(deltaX) > abs(deltaY)) {
                    binding.nestedScrollView.requestDisallowInterceptTouchEvent(true)
                } else {
                    binding.nestedScrollView.requestDisallowInterceptTouchEvent(false)
                }
                // The default here returns false, so the scroll itself is not consumed and later
                // events still reach onFling.
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })


    /**
     * Converts the typed amount to smallest units and inserts it at its sorted position as the
     * only custom entry, or selects the existing option that has the same amount.
     */
    private fun onCustomAmountClick(view: View?) {
        val title = getString(R.string.enter_custom_amount)
        val mesasge = getString(R.string.enter_custom_amount_content)
        AddFoundCustomDialog.onShow(
            this@AddFundsActivity,
            DialogType.TYPE_ENTER_CUSTOM_AMOUNT,
            title,
            mesasge,
            object : EventCallBackListener<String> {
                override fun onRight(amout: String) {
                    Log.d("AddFunds", "自定义充值金额: $amout")
                    if (!TextUtils.isEmpty(amout)) {
                        var newAmout = amout
                        // A trailing dot is trimmed so BigDecimal accepts the text: "12." becomes
                        // "12".
                        if (newAmout.endsWith(".")) {
                            newAmout = newAmout.substring(0, newAmout.length - 1)
                        }
                        // Multiplying by 100 and then calling toInt cuts off anything past two
                        // decimals. "12.5" gives 1250, and "12.345" gives 1234.
                        val multiplied = BigDecimal(newAmout).multiply(BigDecimal(100))
                        val result = multiplied.toInt().toString()
                        Log.d("AddFunds", "11自定义充值金额: $result")
                        // The previous custom entry is removed before the search, so the list is
                        // back to the server's sorted options and never holds two custom entries.
                        removeCustomData()
                        // The custom entry has no bonus and no credits, so its bonus line is
                        // hidden and credit "0" is sent.
                        val newAddFundsData = AddFunds(result, "0", "0")
                        // binarySearch returns the index of an equal amount, or -(insertion point)
                        // - 1 when there is none. For [500, 1000, 2000] and 1250 it returns -3, so
                        // the new entry goes at index 2.
                        val insertionPoint = amountOptions.binarySearch {
                            BigDecimal(it.amount).compareTo(
                                BigDecimal(newAddFundsData.amount)
                            )
                        }
                        Log.d(
                            "AddFunds", "自定义金额排序后，插入点是: insertionPoint = $insertionPoint"
                        )
                        if (insertionPoint < 0) {
                            val index = -insertionPoint - 1
                            currentIndex = index
                            customIndex = index
                            amountOptions.add(index, newAddFundsData)
                            Log.d("AddFunds", "当前自定义金额在数组中的index: $index")
                            updateWithAmountIndex(currentIndex)
                        } else {
                            // An equal amount already exists, so nothing is inserted and
                            // customIndex stays 100; that option is simply selected.
                            currentIndex = insertionPoint
                            updateWithAmountIndex(currentIndex)
                        }
                        // Set in both branches, so picking an existing amount through the dialog
                        // is still reported as custom.
                        nowPriceType = "custom"
                    }
                }

                override fun onCacel(t: String?) {}
            })
    }


    /**
     * Picking disable asks for confirmation. Confirming saves status "0" with empty amounts, and
     * cancelling checks enable again. Picking enable starts the two-step amount dialog with
     * isUserTrigger false, and cancelling that dialog checks disable again.
     */
    private fun onAutoRefillChanged(group: RadioGroup, checkedId: Int) {
        Log.d("AddFunds", "auto-refill checkedChange now  isProgramChange = $isProgramChange")
        // A change made by the code uses up the flag here, so the next real tap is handled
        // normally.
        if (isProgramChange) {
            isProgramChange = false
            return
        }

        if (checkedId == R.id.rb_disable) {
            val title = getString(R.string.disable_auto_refill)
            val mesasge = getString(R.string.disable_auto_refill_content)
            AddFoundCustomDialog.onShow(
                this@AddFundsActivity,
                DialogType.TYPE_DISABLE,
                title,
                mesasge,
                object : EventCallBackListener<String> {
                    override fun onRight(message: String?) {
                        // The tip is hidden at once, but autoRefillStatus changes only if the save
                        // succeeds. If it fails, setRadioGroupStatus redraws the old state.
                        updateAutoRefillStatus("0", "", "", false) // save status online
                        binding.tvAutoTip.visibility = View.GONE
                        binding.ivAutoTip.visibility = View.GONE
                    }

                    override fun onCacel(t: String?) {
                        isProgramChange =
                            true // Set flag to indicate this is a programmatic change again, To prevent recursive calls
                        binding.rbEnable.isChecked =
                            true // Reset the rb_enable to be checked after the dialog is canceled
                    }
                })
        } else if (checkedId == R.id.rb_enable) {
            showAutoRefillAmountDialog(false)
        }
    }


    /**
     * Asks for a threshold, then for a refill amount, and saves both with status "1".
     * isUserTrigger is true when the dialog is opened from the tip icon while auto-refill is
     * already on. In that case cancelling leaves the radio group alone, and a successful save does
     * not flip autoRefillStatus.
     */
    private fun showAutoRefillAmountDialog(isUserTrigger: Boolean) {
        val title = getString(R.string.enter_minimum_amount)
        val mesasge = getString(R.string.enter_minimum_amount_content)

        AddFoundCustomDialog.onShow(
            this, DialogType.TYPE_NEXT, title, mesasge, object : EventCallBackListener<String> {
                override fun onRight(minimum_amount: String) {
                    Log.d("AddFunds", "设置的最小账户金额为： " + minimum_amount)
                    // Stored as soon as the first step is confirmed, so cancelling the second step
                    // still leaves the new threshold in preReFillAmount.
                    preReFillAmount = minimum_amount
                    // Cleared so that the radio changes that follow are treated as the user's own.
                    isProgramChange = false

                    val title = getString(R.string.enter_refill_amount)
                    // The threshold is typed in main units and shown from smallest units: "5"
                    // becomes 500 before formatMoney.
                    val amoutTo2Points = Utils.formatMoney(
                        (BigDecimal(preReFillAmount).multiply(
                            BigDecimal(
                                100
                            )
                        )).setScale(0, RoundingMode.HALF_UP).toString()
                    )
                    val mesasge = String.format(getString(R.string.enter_refill_amount_content), amoutTo2Points)
                    AddFoundCustomDialog.onShow(
                        this@AddFundsActivity,
                        DialogType.TYPE_ENTER_AMOUNT,
                        title,
                        mesasge,
                        object : EventCallBackListener<String> {
                            override fun onRight(refill_amount: String) {
                                Log.d("AddFunds", "设置最小金额为：${preReFillAmount}, 充值金额为：${refill_amount}")
                                autoReFillAmount = refill_amount
                                // The typed values are sent in main units;
                                // logAutoRefillReportEvent multiplies them by 100 only for the
                                // report.
                                updateAutoRefillStatus("1", autoReFillAmount, preReFillAmount, isUserTrigger)
                                // The tip text is written before the server answers. If the save
                                // fails, setRadioGroupStatus hides the tip again only when the
                                // stored state is off.
                                binding.tvAutoTip.visibility = View.VISIBLE
                                val a2Points = Utils.formatMoney(
                                    (BigDecimal(autoReFillAmount).multiply(
                                        BigDecimal(
                                            100
                                        )
                                    )).setScale(0, RoundingMode.HALF_UP).toString()
                                )
                                val b2Points = Utils.formatMoney(
                                    (BigDecimal(preReFillAmount).multiply(
                                        BigDecimal(
                                            100
                                        )
                                    )).setScale(0, RoundingMode.HALF_UP).toString()
                                )
                                val message =
                                    String.format(getString(R.string.refills_tip), a2Points, b2Points)
                                binding.tvAutoTip.text = message
                            }

                            override fun onCacel(t: String?) {
                                // When opened from the tip icon the radio group never changed, so
                                // there is nothing to undo.
                                if (!isUserTrigger) {
                                    isProgramChange =
                                        true // Set flag to indicate this is a programmatic change again, To prevent recursive calls
                                    binding.rbDisable.isChecked =
                                        true // Reset the rb_disable to be checked after the dialog is canceled
                                }
                            }


                        })
                }

                // Cancelling the first step undoes the enable tap in the same way as cancelling
                // the second step.
                override fun onCacel(t: String?) {

                    if (!isUserTrigger) {
                        isProgramChange =
                            true // Set flag to indicate this is a programmatic change again, To prevent recursive calls
                        binding.rbDisable.isChecked =
                            true // Reset the rb_disable to be checked after the dialog is canceled
                    }
                }

            })
    }


    /**
     * Lets the user change the threshold and amount while auto-refill stays on; isFastClick drops
     * repeat taps.
     */
    private fun onAutoRefillTipClick(view: View?) {
        if (Utils.isFastClick()) return
        showAutoRefillAmountDialog(true)
    }

    /**
     * Shows the amount and the resulting balance, and also the fee and the total when a credit fee
     * applies. Only when the user confirms is refillAmount converted to main units and passed to
     * refillAccount.
     */
    private fun onConfirmPaymentClick(view: View?) {
        val realRefillBonus =
            (BigDecimal(refillBonus).multiply(BigDecimal(100))).setScale(0, RoundingMode.HALF_UP)
                .toString()
        // Both values must be integer strings in smallest units; for example, 1000 plus a fee of
        // 50 gives 1050.
        var totalFundsAdded = (refillAmount.toLong() + creditFee.toLong()).toString()
        var title = getString(R.string.payment_confiramation)
        // Compares against the exact string "0", which is what loadAddFundsInfo stores when no fee
        // applies.
        var message = if (creditFee == "0") {
            String.format(
                getString(R.string.payment_confiramation_content),
                Utils.formatMoney(refillAmount),
                Utils.formatMoney(afterReFillAmount)
            )
        } else {
            String.format(
                getString(R.string.payment_confiramation_content2),
                Utils.formatMoney(refillAmount),
                Utils.formatMoney(afterReFillAmount),
                Utils.formatMoney(refillAmount),
                Utils.formatMoney(creditFee),
                Utils.formatMoney(totalFundsAdded)
            )
        }

        AddFoundCustomDialog.onShow(
            this@AddFundsActivity,
            DialogType.TYPE_NORMAL,
            title,
            message,
            object : EventCallBackListener<String> {
                override fun onRight(enter_custom_amount: String?) {
                    // Converts to main units with two decimals: "1000" becomes "10.00" and "1234"
                    // becomes "12.34".
                    val realRefillAmount = (BigDecimal(refillAmount).divide(BigDecimal(100)))
                        .setScale(2, RoundingMode.HALF_UP)
                        .toString()

                    Log.d(
                        "+++ ",
                        "realRefillAmount onResponse: $realRefillAmount+------$refillAmount"
                    )
                    // True when the bonus is empty, zero or negative: "0" gives true and "1.5"
                    // gives false. It only decides which success message is shown.
                    val isNoBonus = !(!refillBonus.isNullOrEmpty() && refillBonus.toDouble() > 0)

                    refillAccount(realRefillAmount, credits, isNoBonus)
                }

                override fun onCacel(t: String?) {}
            })
    }

    /**
     * Sends a refill request. The account, amount and credit are encrypted into encryption_data,
     * and a signed trans_conditions goes with them. The reply is then routed by HTTP code and body
     * status: 200 ends in a success dialog, 303 moves to web payment, 401 logs out, 409 offers the
     * credit screen, and anything else shows the server's message. Every outcome except a body
     * status of 303 or 401 is reported through logPayReportEvent.
     */
    private fun refillAccount(amount: String, reFillCredits: String, isNoBonus: Boolean) {
        if (!isNetworkAvailable()) {
            showNoInternetDialog()
            return
        }
        Log.d(
            "AddFunds",
            "总的充值金额:refillAccount ---> amount: $amount,refillAmount(单位分) = $refillAmount, refillBonus  = $refillBonus,credit=  $reFillCredits, noBonusFlag = $isNoBonus"
        )

        // This local start time hides the field of the same name. Durations and the web screen's
        // startTime are measured from this request, while reports still send the field as
        // beginTime.
        val beginTime = System.currentTimeMillis()

        // The loading dialog is dismissed on every exit below: a signing failure, a network
        // failure and every kind of response.
        ProgressDialogLoading.show(this@AddFundsActivity)


        // A LinkedHashMap keeps the keys in insertion order in the JSON.
        val builder: MutableMap<String?, String?> = LinkedHashMap()
        builder["account_number"] = AppConfig.ACCOUNT_NO
        builder["amount"] = amount
        builder["credit"] = reFillCredits
        val encryption_data: String =
            Encrypt.encryString(JSON.toJSONString(builder))!!
        // The last 24 characters of the encrypted string are not sent here; they go into
        // transConditions instead.
        val content: String =
            encryption_data.substring(0, encryption_data.length - 24)

        Log.d("AddFunds", "refillAccount public key: ${AppConfig.USER_PUBLIC_KEY}")
        // The public key is Base64-decoded, its line breaks are removed, and its first 26 and last
        // 24 characters are dropped before it is used.
        val base64DecodedBytes: ByteArray = Base64.decode(
            AppConfig.USER_PUBLIC_KEY,
            Base64.NO_WRAP
        )
        var decodedPublicKey = String(base64DecodedBytes)
        val str: String = "(\r\n|\r|\n|\n\r)" // Check white space
        val p: Pattern = Pattern.compile(str)
        val m: Matcher = p.matcher(decodedPublicKey)
        decodedPublicKey = m.replaceAll("") // Replace with ""
        decodedPublicKey =
            decodedPublicKey.substring(26, decodedPublicKey.length - 24) // Obtain intermediate public keys.
        val timeNow: Long = System.currentTimeMillis() / 1000
        // "FF" + timestamp in seconds + trailing 24 characters of the encrypted data
        val transConditions = "FF" + timeNow + encryption_data.substring(encryption_data.length - 24)
        // If RsaEncrypt throws, no request is sent.
        var digitalSignature = ""
        try {
            digitalSignature = Encrypt.RsaEncrypt(transConditions, decodedPublicKey)
        } catch (e: Exception) {
            e.printStackTrace()
            ProgressDialogLoading.dismiss()
            return
        }
        // The map keeps its field order. user_id and token are sent as they are; only the amount
        // data is encrypted.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["user_id"] = AppConfig.USER_ID
        params["trans_conditions"] = digitalSignature
        params["encryption_data"] = content
        params["token"] = AppConfig.USER_TOKEN
        WbApiModule.refillAccountConfirm(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDialogLoading.dismiss()
                // The duration counts from the request's start, so it covers signing and the round
                // trip.
                var duration = System.currentTimeMillis() - beginTime
                logPayReportEvent(
                    false,
                    duration,
                    nowPriceType,
                    paymentMethodType,
                    refillAmount,
                    refillBonus,
                    null
                )

                Log.d("AddFunds", "refillAccountConfirm onFailure: ${t.message}")
                TipDialog.onShow(
                    this@AddFundsActivity,
                    this@AddFundsActivity,
                    TYPE_CANCEL,
                    t.message.toString(),
                    "",
                    getString(R.string.Ok),
                    null,
                    null,
                    null
                )
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                ProgressDialogLoading.dismiss()
                var duration = System.currentTimeMillis() - beginTime
                Log.d(
                    "AddFunds",
                    "refillAccountConfirm onResponse code =  ${response.code()},--->${response.message()}"
                )
                // Any HTTP code other than 200, 401 included, is shown and reported with that
                // code, and the body is not read.
                if (response.code() != 200) {
                    TipDialog.onShow(
                        this@AddFundsActivity,
                        this@AddFundsActivity,
                        TYPE_CANCEL,
                        response.message().toString(),
                        "",
                        getString(R.string.Ok),
                        null,
                        null,
                        null
                    )
                    logPayReportEvent(
                        false,
                        duration,
                        nowPriceType,
                        paymentMethodType,
                        refillAmount,
                        refillBonus,
                        response.code().toString()
                    )
                } else {
                    // body().string() can be read only once, so the text is kept in responseBody
                    // for parsing.
                    val responseBody = response.body()?.string()
                    Log.d(
                        "AddFunds",
                        "refillAccountConfirm onResponse: $responseBody"
                    )
                    if (!TextUtils.isEmpty(responseBody)) {
                        val responseData = Gson().fromJson(
                            responseBody,
                            refillAccountConfirmInfo::class.java
                        )
                        // The body's status is a string here, unlike the numeric status in
                        // AddFundsListsInfo and SetAutoFillInfo.
                        when (responseData.status) {
                            "200" -> {
                                logPayReportEvent(
                                    true,
                                    duration,
                                    nowPriceType,
                                    paymentMethodType,
                                    refillAmount,
                                    refillBonus,
                                    null
                                )
                                // Both success dialogs go back to MainActivityV8 and finish. They
                                // differ only in whether the bonus, multiplied by 100 for display,
                                // is mentioned.
                                if (isNoBonus) {
                                    val title = getString(R.string.funds_added)
                                    val amoutTo2Points = Utils.formatMoney(refillAmount)
                                    val message = String.format(
                                        getString(R.string.funds_added_content_no_bonus),
                                        amoutTo2Points
                                    )
                                    AddFoundCustomDialog.onShow(
                                        this@AddFundsActivity,
                                        DialogType.TYPE_OK,
                                        title,
                                        message,
                                        object : EventCallBackListener<String> {
                                            override fun onRight(enter_custom_amount: String?) {
                                                startActivity(
                                                    Intent(
                                                        this@AddFundsActivity,
                                                        MainActivityV8::class.java
                                                    )
                                                )
                                                finish()
                                            }

                                            override fun onCacel(t: String?) {}
                                        })
                                } else {
                                    val title = getString(R.string.funds_added)
                                    val amoutTo2Points = Utils.formatMoney(refillAmount)
                                    val bonusTo2Points = Utils.formatMoney(
                                        (BigDecimal(refillBonus).multiply(BigDecimal(100)))
                                            .setScale(0, RoundingMode.HALF_UP)
                                            .toString()
                                    )

                                    val message = String.format(
                                        getString(R.string.funds_added_content),
                                        amoutTo2Points,
                                        bonusTo2Points
                                    )
                                    AddFoundCustomDialog.onShow(
                                        this@AddFundsActivity,
                                        DialogType.TYPE_OK,
                                        title,
                                        message,
                                        object : EventCallBackListener<String> {
                                            override fun onRight(enter_custom_amount: String?) {
                                                startActivity(
                                                    Intent(
                                                        this@AddFundsActivity,
                                                        MainActivityV8::class.java
                                                    )
                                                )
                                                finish()
                                            }

                                            override fun onCacel(t: String?) {}
                                        })
                                }
                            }

                            "303" -> {
                                // The payment continues on a web page. When SERVER_MERCADO_PAGO is
                                // "8", openAuthUrl signs the URL and opens it in a Custom Tab, and
                                // this activity finishes whether or not a tab opened. Otherwise
                                // AddFundsWebActivity gets the URL, this request's start time and
                                // the price type, and this screen stays beneath it.
                                paymentMethodType = "webview"
                                MyApplication.mFirebaseAnalyticsUtil.logEvent("AddFunds_FromWeb")
                                val url = responseData.data.url
                                if (AppConfig.SERVER_MERCADO_PAGO == "8") {
                                    openAuthUrl(url)
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@AddFundsActivity,
                                            AddFundsWebActivity::class.java
                                        ).apply {
                                            putExtra("url", url)
                                            putExtra("startTime", beginTime)
                                            putExtra("priceType", nowPriceType)
                                        }
                                    )
                                }
                            }

                            "401" -> {
                                logout(getString(R.string.err_session_expired_msg))
                            }

                            "409" -> {
                                // Reported as a failure. The dialog's confirm button opens
                                // CreditActivity, marked as coming from this screen.
                                logPayReportEvent(
                                    false,
                                    duration,
                                    nowPriceType,
                                    paymentMethodType,
                                    refillAmount,
                                    refillBonus,
                                    "409"
                                )
                                TipDialog.onShow(
                                    this@AddFundsActivity,
                                    this@AddFundsActivity,
                                    TYPE_ALL,
                                    responseData.message.toString(),
                                    "",
                                    getString(R.string.dialog_cancel),
                                    null,
                                    getString(R.string.confirm_next),
                                    {
                                        val intent = Intent(this@AddFundsActivity, CreditActivity::class.java)
                                        intent.putExtra("from", "AddFundsActivity")
                                        startActivity(intent)
                                    })
                            }

                            else -> {
                                // Any other status is reported with the server's code and shown
                                // with the server's message.
                                logPayReportEvent(
                                    false,
                                    duration,
                                    nowPriceType,
                                    paymentMethodType,
                                    refillAmount,
                                    refillBonus,
                                    responseData.status
                                )
                                TipDialog.onShow(
                                    this@AddFundsActivity,
                                    this@AddFundsActivity,
                                    TYPE_CANCEL,
                                    responseData.message.toString(),
                                    "",
                                    getString(R.string.Ok),
                                    null,
                                    null,
                                    null
                                );
                            }
                        }
                    } else { // 404错误在errorBody
                        // Reached only with HTTP 200 and an empty body. Gson returns null for null
                        // input, so responseData may be null and every access is null-safe. A null
                        // parse falls through to the last branch, which shows response.message().
                        val errorResponse = response.errorBody()?.string()
                        Log.d(
                            "AddFunds",
                            "refillAccountConfirm onResponse errorBody() = $errorResponse"
                        )
                        val responseData =
                            Gson().fromJson(
                                errorResponse,
                                refillAccountConfirmInfo::class.java
                            )
                        // Handles 303 and 401 the same way as the branch that parses the body.
                        if (responseData?.status == "303") {
                            paymentMethodType = "webview"
                            MyApplication.mFirebaseAnalyticsUtil.logEvent("AddFunds_FromWeb")
                            val url = responseData.data.url
                            if (AppConfig.SERVER_MERCADO_PAGO == "8") {
                                openAuthUrl(url)
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@AddFundsActivity,
                                        AddFundsWebActivity::class.java
                                    ).apply {
                                        putExtra("url", url)
                                        putExtra("startTime", beginTime)
                                        putExtra("priceType", nowPriceType)
                                    }
                                )

                            }
                        } else if (responseData?.status == "401") {
                            logout(getString(R.string.err_session_expired_msg))
                        } else {
                            logPayReportEvent(
                                false,
                                duration,
                                nowPriceType,
                                paymentMethodType,
                                refillAmount,
                                refillBonus,
                                responseData?.status
                            )
                            TipDialog.onShow(
                                this@AddFundsActivity,
                                this@AddFundsActivity,
                                TYPE_CANCEL,
                                (responseData?.message ?: response.message()).toString(),
                                "",
                                getString(R.string.Ok),
                                null,
                                null,
                                null
                            )
                        }
                    }
                }
            }
        }, params)
    }


    /**
     * Widens lyBalance from 40% towards 60% of its constraint width as the selection moves right.
     * A plain option at index 0 gets 0.4, the last gets 0.6, and the others get 0.4 + 0.2 / size ×
     * index; for example, size 5 and index 2 give 0.48. The last index is set to 0.6 outright
     * because the formula would stop short, at 0.56 for size 5.
     */
    private fun animateWidth(nextIndex: Int) {
        val isCustomIndex = customIndex != 100
        val params = binding.lyBalance.layoutParams as ConstraintLayout.LayoutParams
        var endWidth = 0.6F
        // For a custom entry between two others, the average of its neighbours' values equals the
        // same formula at customIndex: size 4 and customIndex 2 give (0.45 + 0.55) / 2 = 0.5. The
        // two ends use 0.4 and 0.6 as before.
        if (isCustomIndex) { //自定义金额，进行一些优化
            if (customIndex == 0) {
                endWidth = (0.4).toFloat()
            } else if (customIndex == amountOptions.size - 1) {
                endWidth = (0.6).toFloat()
            } else {
                //拿customIndex前后2个点，取他们的平均
                val angle1 = (0.4 + 0.2 / amountOptions.size * (customIndex - 1)).toFloat()
                val angle2 = (0.4 + 0.2 / amountOptions.size * (customIndex + 1)).toFloat()
                endWidth = (angle1 + angle2) / 2
            }
        } else { //用户直接点选数组，最为常见。
            if (nextIndex == 0) {
                endWidth = (0.4).toFloat()
            } else if (nextIndex == amountOptions.size - 1) {
                endWidth = (0.6).toFloat()
            } else {
                endWidth = (0.4 + 0.2 / amountOptions.size * nextIndex).toFloat()
            }
        }
        // The animation starts from the current width, so a quick second tap carries on from
        // wherever the first one stopped.
        val startWidth = params.matchConstraintPercentWidth
        val animator = ObjectAnimator.ofFloat(params, "matchConstraintPercentWidth", startWidth, endWidth)
        animator.duration = 300
        animator.interpolator = DecelerateInterpolator()
        // Each frame writes the value into the params and sets them back on the view, so the
        // layout is worked out again.
        animator.addUpdateListener { animation ->
            params.matchConstraintPercentWidth = animation.animatedValue as Float
            binding.lyBalance.layoutParams = params
        }
        animator.start()
    }


    /**
     * Redraws the radio group and the tip from autoRefillStatus. It runs after each auto-refill
     * save result other than a logout, so the screen shows the state last saved.
     */
    private fun setRadioGroupStatus() {
        isProgramChange =
            true // Before any programmatic change to RB, set the flag to true, this will prevent recursive calls
        Log.d("AddFunds", "setRadioGroupStatus: autoRefillStatus ${autoRefillStatus}")
        if (autoRefillStatus) {
            binding.rbEnable.isChecked = true
            binding.tvAutoTip.visibility = View.VISIBLE
            binding.ivAutoTip.visibility = View.VISIBLE
            // Also cleared here because checking a button that is already checked fires no change
            // event. Without this the flag would stay set and swallow the user's next tap.
            isProgramChange = false

        } else {
            binding.rbDisable.isChecked = true
            binding.tvAutoTip.visibility = View.GONE
            binding.ivAutoTip.visibility = View.GONE
            isProgramChange = false
        }
    }

    /**
     * Fetches the amount list, the credit fee, the custom-amount switch and the auto-refill
     * settings, and applies them. The list replaces amountOptions entirely, and the first option
     * shown is the one at currentIndex.
     */
    private fun loadAddFundsInfo() {
        if (!isNetworkAvailable()) {
            showNoInternetDialog()
            return
        }
        ProgressDialogLoading.show(this@AddFundsActivity)

        WbApiModule.getAddFundsLists(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                ProgressDialogLoading.dismiss()
                // The body is read before the 401 check, and a 401 logs out without parsing it.
                val responseBody = response.body()?.string()
                if (response.code() == 401) {
                    logout(getString(R.string.err_session_expired_msg))
                    return
                }
                Log.d("AddFunds", "getAddFundsLists() onResponse: $responseBody")
                if (!TextUtils.isEmpty(responseBody)) {
                    val responseData: AddFundsListsInfo =
                        Gson().fromJson(
                            responseBody,
                            AddFundsListsInfo::class.java
                        )
                    when (responseData.status) {
                        200 -> {
                            amountOptions.clear()
                            amountOptions.addAll(responseData.add_funds_list)
                            // currentIndex is still 0 on the first load, so the first option is
                            // selected. The list must not be empty, because updateWithAmountIndex
                            // indexes it directly.
                            updateWithAmountIndex(currentIndex)

                            // The fee is kept only when it parses to a positive number; otherwise
                            // it is "0", which onConfirmPaymentClick checks to pick the shorter
                            // message.
                            if (!responseData.credit_fee
                                    .isNullOrEmpty() && responseData.credit_fee
                                    .toDouble() > 0
                            ) {
                                creditFee = responseData.credit_fee
                                binding.tvAccessFee.visibility = View.VISIBLE
                                binding.tvAccessFee.text = String.format(getString(R.string.access_fee_tips),Utils.formatMoney(creditFee))
                            } else {
                                creditFee = "0";
                                binding.tvAccessFee.visibility = View.GONE
                            }


                            // Only the exact value "0" shows the custom-amount button.
                            if (responseData.hide_input_amount == "0") {
                                binding.txtCustom.visibility = View.VISIBLE
                            } else {
                                binding.txtCustom.visibility = View.GONE
                            }

                            // The threshold and amount from the server are later passed to
                            // formatMoney as they are, while values typed in the dialogs are first
                            // multiplied by 100.
                            preReFillAmount = responseData.auto_refill.auto_refill.auto_threshold
                            autoReFillAmount = responseData.auto_refill.auto_refill.auto_amount


                            // When show_auto_refill is anything other than "1", the whole
                            // auto-refill block is hidden and autoRefillStatus stays false.
                            if (responseData.auto_refill?.show_auto_refill == "1") {
                                binding.tv2.visibility = View.VISIBLE
                                binding.rgAuto.visibility = View.VISIBLE


                                // The flag is set before the check and cleared after it, the same
                                // pattern as setRadioGroupStatus, so loading the state opens no
                                // dialog. In the disabled case autoRefillStatus keeps its false
                                // default.
                                if (responseData.auto_refill.auto_refill.auto_status == "1") {
                                    autoRefillStatus = true
                                    isProgramChange =
                                        true // Before any programmatic change to RB, set the flag to true, this will prevent recursive calls
                                    binding.rbEnable.isChecked = true
                                    binding.tvAutoTip.visibility = View.VISIBLE
                                    binding.ivAutoTip.visibility = View.VISIBLE
                                    binding.tvAutoTip.setText(
                                        String.format(
                                            getString(R.string.refills_tip),
                                            Utils.formatMoney(
                                                BigDecimal(autoReFillAmount).toString()
                                            ),
                                            Utils.formatMoney(
                                                BigDecimal(preReFillAmount).toString()
                                            )
                                        )
                                    )
                                    isProgramChange = false
                                } else {
                                    isProgramChange =
                                        true // Before any programmatic change to RB, set the flag to true, this will prevent recursive calls
                                    binding.rbDisable.isChecked = true
                                    binding.tvAutoTip.visibility = View.GONE
                                    binding.ivAutoTip.visibility = View.GONE
                                    isProgramChange = false
                                }
                            } else {
                                binding.tv2.visibility = View.GONE
                                binding.rgAuto.visibility = View.GONE
                                binding.tvAutoTip.visibility = View.GONE
                                binding.ivAutoTip.visibility = View.GONE
                            }
                        }

                        401 -> {
                            logout(getString(R.string.err_session_expired_msg))
                        }

                        else -> {
                            // The whole parsed object is shown in the dialog, not a message field.
                            Log.d(
                                "AddFunds",
                                "getAddFundsLists() status: ${responseData.status}"
                            )
                            TipDialog.onShow(
                                this@AddFundsActivity,
                                this@AddFundsActivity,
                                TYPE_CANCEL,
                                responseData.toString(),
                                "",
                                getString(R.string.Ok),
                                null,
                                null,
                                null
                            )
                        }
                    }
                } else {
                    // An empty body falls back to errorBody. A missing or malformed one makes
                    // JSONObject throw, and response.message() is shown instead.
                    val errorResponse = response.errorBody()?.string()
                    Log.d(
                        "AddFunds",
                        "getAddFundsLists() response is null，errorResponse = ${errorResponse}"
                    )
                    val message = try {
                        val jsonObject = JSONObject(errorResponse)
                        jsonObject.getString("message")
                    } catch (e: Exception) {
                        response.message()
                    }
                    TipDialog.onShow(
                        this@AddFundsActivity,
                        this@AddFundsActivity,
                        TYPE_CANCEL,
                        message.toString(),
                        "",
                        getString(R.string.Ok),
                        null,
                        null,
                        null
                    );
                }
            }

            // A network failure shows the exception's message. Nothing is retried, and the screen
            // stays without options.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.d("AddFunds", "请求失败：" + t.message);
                ProgressDialogLoading.dismiss();
                TipDialog.onShow(
                    this@AddFundsActivity,
                    this@AddFundsActivity,
                    TYPE_CANCEL,
                    t.message.toString(),
                    "",
                    getString(R.string.Ok),
                    null,
                    null,
                    null
                );

            }
        })
    }

    /**
     * Saves the status ("1" or "0"), the amount and the threshold. On success it flips
     * autoRefillStatus unless isUserTrigger is true, then redraws. On failure it shows the
     * message, and its button redraws from the unchanged autoRefillStatus, which undoes the radio
     * tap. Every result except a logout is reported through logAutoRefillReportEvent.
     */
    private fun updateAutoRefillStatus(
        status: String,
        autoFillAmount_: String,
        minimum_amount: String,
        isUserTrigger: Boolean
    ) {
        if (!isNetworkAvailable()) {
            showNoInternetDialog()
            return
        }
        ProgressDialogLoading.show(this@AddFundsActivity)
        // Start time for the duration sent in the report.
        val startTime = System.currentTimeMillis()

        val params: MutableMap<String, String> =
            LinkedHashMap()
        params.put("account_number", AppConfig.ACCOUNT_NO)
        params["token"] = AppConfig.USER_TOKEN
        params["auto_status"] = status
        params["auto_amount"] = autoFillAmount_
        params["auto_threshold"] = minimum_amount
        WbApiModule.setAutoRefill(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                ProgressDialogLoading.dismiss()

                Log.d(
                    "AddFunds",
                    "设置自动充值状态 onResponse code : ${response.code()},message: ${response.message()}"
                )
                val reportDurationTime = System.currentTimeMillis() - startTime
                // Any HTTP code other than 200 is handled without reading the body: 401 logs out,
                // and any other code is reported with that code.
                if (response.code() != 200) {
                    //404错误下，会掉到这里
                    if (response.code() == 401) {
                        logout(getString(R.string.err_session_expired_msg))
                    } else {
                        logAutoRefillReportEvent(
                            false,
                            status,
                            reportDurationTime,
                            "custom",
                            "api",
                            minimum_amount,
                            autoFillAmount_,
                            response.code().toString()
                        )
                        TipDialog.onShow(
                            this@AddFundsActivity,
                            this@AddFundsActivity,
                            TYPE_CANCEL,
                            response.message().toString(),
                            "",
                            getString(R.string.Ok),
                            { setRadioGroupStatus() },
                            null,
                            null
                        )
                    }
                } else {
                    val responseBody = response.body()?.string()
                    if (!TextUtils.isEmpty(responseBody)) {
                        val responseData = Gson().fromJson(
                            responseBody,
                            SetAutoFillInfo::class.java
                        )
                        Log.d("AddFunds", "设置自动充值状态 onResponse: ${responseData}")
                        when (responseData.status) {
                            200 -> {
                                // update status in the interface and handle success
                                if (!isUserTrigger) { //只有在弹窗中修改才会响应 判断两者的关系。
                                    autoRefillStatus = !autoRefillStatus
                                }
                                setRadioGroupStatus()
                                logAutoRefillReportEvent(
                                    true,
                                    status,
                                    reportDurationTime,
                                    "custom",
                                    "api",
                                    minimum_amount,
                                    autoFillAmount_,
                                    null
                                )
                            }

                            401 -> {
                                logout(getString(R.string.err_session_expired_msg))
                            }

                            // The dialog's OK button both restores the radio group and opens
                            // CreditActivity.
                            409 -> {
                                logAutoRefillReportEvent(
                                    false,
                                    status,
                                    reportDurationTime,
                                    "custom",
                                    "api",
                                    minimum_amount,
                                    autoFillAmount_,
                                    "409"
                                )
                                TipDialog.onShow(
                                    this@AddFundsActivity,
                                    this@AddFundsActivity,
                                    TYPE_CANCEL,
                                    responseData.message.toString(),
                                    "",
                                    getString(R.string.Ok),
                                    {
                                        setRadioGroupStatus()
                                        val intent = Intent(this@AddFundsActivity, CreditActivity::class.java)
                                        intent.putExtra("from", "AddFundsActivity")
                                        startActivity(intent)
                                    },
                                    null,
                                    null
                                );
                            }

                            else -> {
                                Log.d(
                                    "AddFunds",
                                    "设置自动充值状态失败：${responseData.status}"
                                )
                                logAutoRefillReportEvent(
                                    false,
                                    status,
                                    reportDurationTime,
                                    "custom",
                                    "api",
                                    minimum_amount,
                                    autoFillAmount_,
                                    responseData.status.toString()
                                )
                                TipDialog.onShow(
                                    this@AddFundsActivity,
                                    this@AddFundsActivity,
                                    TYPE_CANCEL,
                                    responseData.message.toString(),
                                    "",
                                    getString(R.string.Ok),
                                    { setRadioGroupStatus() },
                                    null,
                                    null
                                );
                            }
                        }
                    } else {
                        // HTTP 200 with an empty body. The error body is parsed when present, and
                        // otherwise the HTTP message is shown; both paths restore the radio group
                        // when the button is pressed and report a failure.
                        val errorResponse = response.errorBody()?.string()
                        Log.d(
                            "AddFunds",
                            "设置自动充值状态 response is null，errorResponse = ${errorResponse}"
                        )
                        if (!TextUtils.isEmpty(errorResponse)) {

                            val responseData = Gson().fromJson(
                                errorResponse,
                                SetAutoFillInfo::class.java
                            )

                            TipDialog.onShow(
                                this@AddFundsActivity,
                                this@AddFundsActivity,
                                TYPE_CANCEL,
                                responseData.message.toString(),
                                "",
                                getString(R.string.Ok),
                                { setRadioGroupStatus() },
                                null,
                                null
                            );
                            logAutoRefillReportEvent(
                                false,
                                status,
                                reportDurationTime,
                                "custom",
                                "api",
                                minimum_amount,
                                autoFillAmount_,
                                responseData.status.toString()
                            )
                        } else {
                            TipDialog.onShow(
                                this@AddFundsActivity,
                                this@AddFundsActivity,
                                TYPE_CANCEL,
                                response.message().toString(),
                                "",
                                getString(R.string.Ok),
                                { setRadioGroupStatus() },
                                null,
                                null
                            );
                            logAutoRefillReportEvent(
                                false,
                                status,
                                reportDurationTime,
                                "custom",
                                "api",
                                minimum_amount,
                                autoFillAmount_,
                                null
                            )
                        }
                    }
                }
            }

            // A network failure is reported with a null error code, and the radio group is
            // restored when the dialog's button is pressed.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                ProgressDialogLoading.dismiss()
                Log.d("AddFunds", "设置自动充值状态 onFailure: ${t.message}")
                val reportDurationTime = System.currentTimeMillis() - startTime
                logAutoRefillReportEvent(
                    false,
                    status,
                    reportDurationTime,
                    "custom",
                    "api",
                    minimum_amount,
                    autoFillAmount_,
                    null
                )
                TipDialog.onShow(
                    this@AddFundsActivity,
                    this@AddFundsActivity,
                    TYPE_CANCEL,
                    t.message.toString(),
                    "",
                    getString(R.string.Ok),
                    { setRadioGroupStatus() },
                    null,
                    null
                )

            }
        }, params)
    }

    /**
     * index must lie inside amountOptions. Sets the shown amount and bonus, the bar width, the
     * three selection fields and the after-balance, then greys out an arrow at each end of the
     * list.
     */
    @SuppressLint("SetTextI18n")
    private fun updateWithAmountIndex(index: Int) {
        Log.d(
            "AddFunds",
            "updateWithAmountIndex: index = $index,customIndex = $customIndex"
        )
        binding.tvAmountOption.text = "+" + Utils.formatMoney(amountOptions[index].amount)
        // The bonus is in main units, so "1.5" becomes 150 before formatMoney. The line is hidden
        // when the bonus is 0 or less.
        val bonusTo2Points = Utils.formatMoney(
            (BigDecimal(amountOptions[index].bonus).multiply(BigDecimal(100)))
                .setScale(0, RoundingMode.HALF_UP)
                .toString()
        )

        binding.tvBonus.text = "$bonusTo2Points ${getString(R.string.history_bouns)}"
        binding.tvBonus.visibility =
            if (amountOptions[index].bonus.toDouble() > 0) View.VISIBLE else View.GONE
        animateWidth(index)

        refillAmount = amountOptions[index].amount
        refillBonus = amountOptions[index].bonus
        credits = amountOptions[index].credits

        Log.d(
            "AddFunds",
            "currentAmount(单位分) = $currentAmount, refillAmount(单位分) = $refillAmount, refillBonus(单位元) = $refillBonus, reFillCredits = $credits"
        )
        val realRefillBonus =
            (BigDecimal(refillBonus).multiply(BigDecimal(100))).setScale(0, RoundingMode.HALF_UP)
                .toString()
        // After-balance = balance + amount + bonus × 100, all in smallest units. Balance "500",
        // amount "1000" and bonus "1.5" give 1650, and a non-numeric balance counts as 0.
        val afterReFillAmount =
            (BigDecimal(if (isNumeric(currentAmount)) currentAmount else "0")
                .add(BigDecimal(refillAmount))
                .add(BigDecimal(realRefillBonus))).toString()

        this.afterReFillAmount = afterReFillAmount

        Log.d("AddFunds", "afterReFillAmount = $afterReFillAmount+------------$realRefillBonus")

        binding.tvAfterBalance.text = Utils.formatMoney(afterReFillAmount)
        // 更新左右按钮
        if (index == 0 && index == amountOptions.size - 1) {
            binding.imgLeft.setImageResource(R.drawable.add_fund_left_un)
            binding.imgRight.setImageResource(R.drawable.add_fund_right_un)
        } else if (index == 0) {
            binding.imgLeft.setImageResource(R.drawable.add_fund_left_un)
            binding.imgRight.setImageResource(R.drawable.add_fund_right)
        } else if (index == amountOptions.size - 1) {
            binding.imgRight.setImageResource(R.drawable.add_fund_right_un)
            binding.imgLeft.setImageResource(R.drawable.add_fund_left)
        } else {
            binding.imgLeft.setImageResource(R.drawable.add_fund_left)
            binding.imgRight.setImageResource(R.drawable.add_fund_right)
        }
    }

    /**
     * Picks the success or failure event name and fills an AddFundsReq. price is refillAmount in
     * smallest units and bonus is the server's raw main-unit value. Failure reports add
     * dropOffTriggerType and the error code, which is null for network failures.
     */
    private fun logPayReportEvent(
        isSuccess: Boolean,
        duration: Long,
        priceType: String,
        paymentMethod: String,
        price: String,
        bonus: String,
        errorCode: String?
    ) {
        val event = if (isSuccess) "AddFunds_ConfirmPaymentSuccessful" else "AddFunds_ConfirmPaymentFailed"
        val model = AddFundsReq()
        model.sessionDuration = duration
        model.priceType = priceType
        // beginTime comes from the field, the screen's start, while duration is measured from the
        // request's start.
        model.beginTime = beginTime
        model.price =price
        model.currency = VendorDisplayUtil.retrieveCurrencySymbol()
        model.bonus = bonus
        model.paymentMethod = paymentMethod

        if (!isSuccess) {
            model.dropOffTriggerType = dropOffTriggerType
            model.errorCode = errorCode
        }
        MyApplication.mFirebaseAnalyticsUtil.logEvent(event, model)
    }

    /**
     * The event name follows autoStatus, not success; a failure is told apart only by the added
     * error fields.
     */
    private fun logAutoRefillReportEvent(
        isSuccess: Boolean,
        autoStatus: String,
        duration: Long,
        priceType: String,
        paymentMethod: String,
        autoRefillThreshold: String,
        autoRefillAmount: String,
        errorCode: String?
    ) {
        val event =
            if (autoStatus == "1") "AddFunds_EnableAutoRefill" else "AddFunds_DisableAutoRefill"
        val model = AddFundsReq()
        model.sessionDuration = duration
        model.priceType = priceType
        model.paymentMethod = paymentMethod
        model.beginTime = beginTime
        // Enable reports convert main units with a float multiply by 100, so "5" gives "500.0".
        // Disable reports send the empty strings through untouched, since toFloat would throw on
        // them.
        model.autoRefillThreshold = if (autoStatus == "1")
            (autoRefillThreshold.toFloat() * 100).toString() else autoRefillThreshold
        model.autoRefillAmount = if (autoStatus == "1")
            (autoRefillAmount.toFloat() * 100).toString() else autoRefillAmount


        if (!isSuccess) {
            model.dropOffTriggerType = dropOffTriggerType
            model.errorCode = errorCode
        }
        MyApplication.mFirebaseAnalyticsUtil.logEvent(event, model)
    }

    /**
     * Encrypts the user id, token and payment URL, signs them the same way as refillAccount, and
     * opens the mobile_auth page under WASHBOARD_URL with both values in the query.
     */
    fun openAuthUrl(url: String) {
        // A HashMap gives no fixed key order in the JSON, unlike the LinkedHashMap in
        // refillAccount.
        val payload = HashMap<String, String>()
        payload["user_id"] = AppConfig.USER_ID
        payload["token"] = AppConfig.USER_TOKEN
        payload["url"] = url
        val encrypted = Encrypt.encryString(Gson().toJson(payload))!!
        // As in refillAccount, the last 24 characters are split off. They are signed inside
        // transConditions and not sent in encryption_data.
        val encryptedData = encrypted.substring(0, encrypted.length - 24)
        val encryptedTail = encrypted.substring(encrypted.length - 24)
        // Prepares the key the same way as refillAccount: decode it, remove line breaks, and drop
        // the first 26 and last 24 characters.
        val b64Bytes: ByteArray = Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP)
        var key = String(b64Bytes)
        val str: String = "(\r\n|\r|\n|\n\r)" // 检查空白字符。
        val p: Pattern = Pattern.compile(str)
        val m: Matcher = p.matcher(key)
        key = m.replaceAll("") // 都用引号替换掉。
        key = key.substring(26, key.length - 24) // 获取中间公钥部分。
        val timeNow: Long = System.currentTimeMillis() / 1000
        // "FF" + timestamp in seconds + trailing 24 characters of the encrypted data
        val transConditions =
            "FF" + timeNow + encryptedTail
        var signature = ""
        try {
            signature = Encrypt.RsaEncrypt(transConditions, key)
        } catch (e: Exception) {
            e.printStackTrace()
            // If signing failed, no page is opened.
            return
        }
        var finalURL: String =
            AppConfig.WASHBOARD_URL + "/auth/mobile_auth?trans_conditions=" + signature + "&encryption_data=" + encryptedData
        // launchUrl opens the page in a Custom Tab, or in the default browser when no Custom Tabs
        // provider is installed.
        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(this, Uri.parse(finalURL))
    }


}
