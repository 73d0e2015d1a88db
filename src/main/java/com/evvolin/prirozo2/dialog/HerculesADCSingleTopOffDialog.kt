/*
 * Shows a top-off dialog in which the user raises or lowers a number of extra steps for a device,
 * then confirms or cancels. Each step adds a fixed amount of time and price. The counts, totals
 * and limits all live in the caller's topOffInfo array. addTopOff and minusTopOff rewrite that
 * array in place, and the same array is passed to the callback, so the caller sees the updated
 * values. After each accepted change, the button handlers redraw the price text. The companion
 * keeps the last shown dialog so it can be dismissed from elsewhere.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.activity.BaseActivityV8
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.databinding.BottomsheetSingleTopoffBinding
import com.evvolin.prirozo2.dialog.callbacks.SingleTopOffDialogCallBack
import com.evvolin.prirozo2.dialog.topoff.PriceTopOffDialogInterface
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.PriceUtil
import com.evvolin.prirozo2.utils.Utils
import kotlin.ReplaceWith
import kotlin.math.ceil

@Deprecated(message = "since 3.0.0", ReplaceWith(" PriceTopOffDialogManger.INSTANCE.openSingleTopOffDialog(this,, callback)"))
class HerculesADCSingleTopOffDialog(
    mContext: Context,
    var topOffInfo: IntArray,
    var machineLabelId: String,
    var priceStr: String,
    var supportRSA: Boolean,
    var escrowPrice: Int,
    var deviceName: String,
    var callback: SingleTopOffDialogCallBack
) : Dialog(mContext, R.style.dialog), PriceTopOffDialogInterface {
    /**
     * Set in onCreate, so showLabels or any click handler must not run before the dialog has been
     * created.
     */
    lateinit var binding: BottomsheetSingleTopoffBinding

    /**
     * Kept as a property so the click handlers can look up the price format string.
     */
    var mContext: Context = mContext

    /**
     * Clears the companion reference so that a later companion dismiss does not act on a closed
     * dialog.
     */
    override fun dismiss() {
        super.dismiss()
        instance = null
    }

    var TAG = "robin"

    // Adds one top-off step unless the total time would exceed the allowed maximum in topOffInfo[0]
    fun addTopOff(topOffInfo: IntArray, deviceName: String): Boolean {
        var remainingTime: Int = getRemainingMinutes(deviceName)

        // The sum is the current total time, plus one more step, plus the minutes still left on
        // the device's cycle. For example, with a limit of 60, a total of 20, a step of 10 and 25
        // minutes left, the sum is 55 and the step is accepted. At a total of 30 the sum is 65 and
        // nothing changes.
        if ((topOffInfo[7] + topOffInfo[4] + remainingTime) > topOffInfo[0])
            return false

        // Index 5 is the step count. Indices 6 and 8 become index 1 plus index 2 times the steps,
        // and index 7 becomes index 3 plus index 4 times the steps. Index 8 keeps this sum after
        // the click handler overwrites index 6.
        topOffInfo[5] += 1
        topOffInfo[6] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]
        topOffInfo[7] = topOffInfo[3] + topOffInfo[4] * topOffInfo[5]
        topOffInfo[8] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]

        return true
    }

    /**
     * Converts the matching entry's remaining time from milliseconds to whole minutes, rounding
     * up, so 90,000 ms gives 2. If several entries match, the last one wins; if none match, the
     * result is 0.
     */
    fun getRemainingMinutes(deviceName: String): Int {
        var remainingTime = 0
        for (i in 0 until BaseActivityV8.cycleList.size) {
            if (BaseActivityV8.cycleList[i].deviceName == deviceName) {
                remainingTime = ceil(BaseActivityV8.cycleList[i].remainingTime / 60_000f).toInt()
            }
        }
        return remainingTime
    }

    fun minusTopOff(topOffInfo: IntArray): Boolean {
        // Refuses at zero steps, so the step count does not drop below zero.
        if (topOffInfo[5] <= 0) return false
        topOffInfo[5] -= 1
        topOffInfo[6] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]
        topOffInfo[7] = topOffInfo[3] + topOffInfo[4] * topOffInfo[5]
        topOffInfo[8] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]
        return true
    }

    fun showLabels(machineLabelId: String, singleMoney: String) {
        binding.apply {
            bottomsheetSingleLabelid.text = machineLabelId
            bottomsheetSingleMoney.text = singleMoney
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomsheetSingleTopoffBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogWindowUtil.setDialogWindowSize(window)

        showLabels(machineLabelId, priceStr)
        binding.spaceMinusRight.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(OnGlobalLayoutListener {
                // Shrink the texts while the spacer is squeezed out of the row
                if (it.width <= 2) {
                    // Both texts are set one pixel smaller than the money text's current size.
                    // Changing the text size triggers another layout pass, so this can repeat
                    // until the spacer is wider than 2 px.
                    val shrunkTextSize = binding.bottomsheetSingleMoney.textSize - 1f
                    binding.bottomsheetSingleLabelid.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, shrunkTextSize
                    )
                    binding.bottomsheetSingleMoney.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        shrunkTextSize
                    )
                }
            })
        }

        binding.btnAdd.setOnClickListener {
            if (addTopOff(topOffInfo, deviceName)) {
                // Index 6 is replaced by PriceUtil's display price, then shown multiplied by
                // AppConfig.APP_MultiPay, together with the time in index 7.
                topOffInfo[6] = PriceUtil.getShowPrice(supportRSA, escrowPrice, topOffInfo[6])
                val showMoney = Utils.formatMoney(((topOffInfo[6] * AppConfig.APP_MultiPay).toString()))
                binding.bottomsheetSingleMoney.text = String.format(
                    mContext.getString(R.string.pay_money_for_time),
                    showMoney,
                    topOffInfo[7].toString()
                )
            }
            // Runs even when the step was refused, in which case the array is passed unchanged.
            callback.onAdd(topOffInfo)
        }
        binding.btnMinus.setOnClickListener {
            if (minusTopOff(topOffInfo)) {
                topOffInfo[6] = PriceUtil.getShowPrice(supportRSA, escrowPrice, topOffInfo[6])
                val showMoney = Utils.formatMoney(((topOffInfo[6] * AppConfig.APP_MultiPay).toString()))
                binding.bottomsheetSingleMoney.text = String.format(
                    mContext.getString(R.string.pay_money_for_time),
                    showMoney,
                    topOffInfo[7].toString()
                )
            }
            // Also runs when the count was already zero and nothing changed.
            callback.onMinus(topOffInfo)
        }
        binding.btnSingleCancel.setOnClickListener {
            callback.onCancel()
        }
        binding.btnSingleOk.setOnClickListener {
            callback.onConfirm(topOffInfo)
        }
    }

    companion object {
        private var instance: HerculesADCSingleTopOffDialog? = null
        /**
         * Dismisses the dialog only if it is showing, but clears the reference either way.
         */
        fun dismiss() {
            if (instance?.isShowing == true) {
                instance?.dismiss()
            }
            instance = null
        }

        @Synchronized
        fun onShow(mContext: Context, topOffInfo: IntArray, machineLabelId: String, priceStr: String, supportRSA: Boolean, escrowPrice: Int, deviceName: String,


                   callback: SingleTopOffDialogCallBack

        ): PriceTopOffDialogInterface {
            // Overwrites any earlier reference without dismissing that dialog; @Synchronized makes
            // concurrent calls run one at a time.
            instance = HerculesADCSingleTopOffDialog(
                mContext, topOffInfo, machineLabelId, priceStr, supportRSA, escrowPrice, deviceName,
                callback
            )
            instance?.show()
            return instance!!
        }
    }

    /**
     * Only a showing dialog is dismissed, and dismissing it also clears the companion reference.
     */
    override fun onDismiss() {
        if (isShowing) {
            dismiss()
        }
    }
}
