/*
 * Lets the user step a count of top-off units up or down for one device in a non-cancelable
 * dialog, editing a shared IntArray in place and reporting each change through
 * SingleTopOffDialogCallBack. The companion's onShow builds and shows a dialog and remembers it as
 * currentDialog. Each plus or minus tap edits topOffInfo, refreshes the tip text and then calls
 * onAdd or onMinus with that same array. OK passes it to onConfirm and Cancel calls onCancel; both
 * then dismiss, which clears currentDialog.
 */
package com.evvolin.prirozo2.dialog

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.activity.BaseActivityV8
import com.evvolin.prirozo2.databinding.DialogTopOffEditBinding
import com.evvolin.prirozo2.dialog.callbacks.SingleTopOffDialogCallBack
import com.evvolin.prirozo2.dialog.topoff.PriceTopOffDialogInterface
import com.evvolin.prirozo2.utils.AppDict
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.PriceUtil
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VendorDisplayUtil

import kotlin.math.ceil

import timber.log.Timber

class TopOffHerculesADCEditLifecycleDialog private constructor(
    var mContext: Context,
    var mlifecycleOwner: LifecycleOwner,
    var topOffInfo: IntArray,
    var machineLabelId: String,
    var priceStr: String,
    var supportRSA: Boolean,
    var escrowPrice: Int,
    var deviceName: String,
    var callback: SingleTopOffDialogCallBack

) : BaseLifecycleDialogV8(mContext, R.style.dialog_alert_qr), PriceTopOffDialogInterface {

    var tti = "devtageeeeeeeeee1111111"
    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var binding: DialogTopOffEditBinding
    /**
     * Clears the static reference so the companion's dismiss finds nothing left to close.
     */
    override fun dismiss() {
        super.dismiss()
        currentDialog = null
    }

    /**
     * Refuses the step when index 7 plus one more index 4 step plus the device's remaining minutes
     * would exceed index 0. For example, with [0]=60, [7]=35, [4]=5 and 2 remaining minutes, the
     * total is 42, which is within 60, so index 5 rises by one. Indices 6 and 7 are then rebuilt
     * from bases 1 and 3 plus the count times per-step values 2 and 4.
     */
    private fun tryAddTopOff(topOffInfo: IntArray, deviceName: String): Boolean {
        var remainingTime = computeRemainingMinutes(deviceName)
        Timber.e("remainingTime: $remainingTime")
        Timber.e("topOffInfo[0]: ${topOffInfo[0]}")
        Timber.e("topOffInfo[7] + topOffInfo[4] + remainingTime: ${topOffInfo[7] + topOffInfo[4] + remainingTime}")
        Timber.e("topOffInfo[7] + topOffInfo[4] + remainingTime > topOffInfo[0]: ${topOffInfo[7] + topOffInfo[4] + remainingTime > topOffInfo[0]}")
        //判斷現存的時間＋現存的topOff/minus時間＋新增的時間是否比如果加上去會超過機台時間
        if (topOffInfo[7] + topOffInfo[4] + remainingTime > topOffInfo[0]) {
            return false
        }
        topOffInfo[5] = topOffInfo[5] + 1
        topOffInfo[6] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]
        topOffInfo[7] = topOffInfo[3] + topOffInfo[4] * topOffInfo[5]

        // balanceDue: 金額（未減折扣和屬性）
        topOffInfo[8] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]
        return true

    }

    /**
     * Scans BaseActivityV8.cycleList for non-hourly entries of this device. If several match, the
     * last one wins; if none match, the result is 0. Milliseconds round up to whole minutes, so
     * 61000 ms gives 2.
     */
    private fun computeRemainingMinutes(deviceName: String): Int {
        var remainingMinutes = 0
        for (j in 0 until BaseActivityV8.cycleList.size) {
            //重點,以device name 做每一個機子的判斷
            //並且跳過小時制的訂單
            if (BaseActivityV8.cycleList[j].deviceName == deviceName && !BaseActivityV8.cycleList[j].isInHour) {
                remainingMinutes = ceil(BaseActivityV8.cycleList[j].remainingTime / 60000f).toInt()
            }
        }
        return remainingMinutes
    }


    /**
     * Stops at a count of zero so index 5 never goes negative. Otherwise it mirrors the add path:
     * with [1]=200 and [2]=100, dropping the count from 2 to 1 sets index 6 to 300.
     */
    private fun tryMinusTopOff(topOffInfo: IntArray): Boolean {
        if (topOffInfo[5] <= 0) {
            return false
        }
        topOffInfo[5] = topOffInfo[5] - 1
        topOffInfo[6] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]
        topOffInfo[7] = topOffInfo[3] + topOffInfo[4] * topOffInfo[5]
        topOffInfo[8] = topOffInfo[1] + topOffInfo[2] * topOffInfo[5]
        return true
    }

    private fun showTipMessage(singleMoney: String) {
        binding.tvTip.text = singleMoney
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTopOffEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        DialogWindowUtil.setCenterDialogWindowSize(window)
        showTipMessage(priceStr)
        binding.imgAdd.setOnClickListener {
            if (tryAddTopOff(topOffInfo, deviceName)) {
                // Index 6 is replaced with the display price here. The next add or minus
                // recomputes it from indices 1, 2 and 5 before this runs again.
                topOffInfo[6] = PriceUtil.getShowPrice(supportRSA, escrowPrice, topOffInfo[6])
                // CleanPay or Latin America builds scale the price by the vendor multiplier before
                // formatting.
                var singleMoney = if (AppDict.isCleanPay || AppDict.isLatinAmerica() ) {
                    (topOffInfo[6] * VendorDisplayUtil.retrieveMultiplierAmount()).toString()
                }
                else{
                    topOffInfo[6].toString()
                }
                singleMoney = Utils.formatMoney(singleMoney)
                var singleTime = topOffInfo[7].toString()
                var addString = String.format(mContext.getString(com.evvolin.prirozo2.R.string.pay_money_for_time), singleMoney, singleTime)
                Timber.d("imgAdd:        +sss    $addString")
                var tipMessage = String.format(mContext.getString(com.evvolin.prirozo2.R.string.top_off_amount_value), singleTime, singleMoney)
                showTipMessage(tipMessage)
            }
            // Runs even when the step was refused, so the callback then receives the unchanged
            // array.
            callback.onAdd(topOffInfo)
        }
        binding.imgMinus.setOnClickListener {
            if (tryMinusTopOff(topOffInfo)) {
                topOffInfo[6] = PriceUtil.getShowPrice(supportRSA, escrowPrice, topOffInfo[6])
                var singleMoney = if (AppDict.isCleanPay || AppDict.isLatinAmerica() ) {
                    (topOffInfo[6] * VendorDisplayUtil.retrieveMultiplierAmount()).toString()
                }
                else{
                    topOffInfo[6].toString()
                }
                singleMoney = Utils.formatMoney(singleMoney)
                var singleTime = topOffInfo[7].toString()
                var minusString = String.format(mContext.getString(com.evvolin.prirozo2.R.string.pay_money_for_time), singleMoney, singleTime)
                Timber.d("imgMinus:        +sss    $minusString")
                var tipMessage = String.format(mContext.getString(com.evvolin.prirozo2.R.string.top_off_amount_value), singleTime, singleMoney)
                showTipMessage(tipMessage)

            }
            // As with add, runs whether or not the count changed.
            callback.onMinus(topOffInfo)
        }

        binding.btnCancel.setOnClickListener {
            callback.onCancel()
            dismiss()
        }

        binding.btnOk.setOnClickListener {
            // Passes the array the taps edited in place, the same object the caller gave to
            // onShow.
            callback.onConfirm(topOffInfo)
            dismiss()
        }

    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return mlifecycleOwner
    }


    /**
     * Guarded by isShowing, so calling it on a closed dialog does nothing.
     */
    override fun onDismiss() {
        if (isShowing) {
            dismiss()
        }
    }

    companion object {
        /**
         * Holds the most recently shown dialog so the static dismiss can close it from outside.
         */
        private var currentDialog: TopOffHerculesADCEditLifecycleDialog? = null

        /**
         * Synchronized on the companion; replaces currentDialog without closing any dialog already
         * held there.
         */
        @Synchronized
        fun onShow(
            mContext: Context,
            mlifecycleOwner: LifecycleOwner,
            topOffInfo: IntArray,
            machineLabelId: String,
            priceStr: String,
            supportRSA: Boolean,
            escrowPrice: Int,
            deviceName: String,
            callback: SingleTopOffDialogCallBack
        ): PriceTopOffDialogInterface {
            currentDialog = TopOffHerculesADCEditLifecycleDialog(
                mContext,
                mlifecycleOwner,
                topOffInfo,
                machineLabelId, priceStr, supportRSA, escrowPrice, deviceName, callback
            )
            currentDialog!!.show()
            return currentDialog!!
        }

        /**
         * Closes the held dialog only if it is showing, then always clears the reference.
         */
        fun dismiss() {
            if (currentDialog != null && currentDialog!!.isShowing) {
                currentDialog!!.dismiss()
            }
            currentDialog = null

        }
    }


}
