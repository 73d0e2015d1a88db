/*
 * Shows a modal, non-cancelable top-off prompt with the amount to add, and reports the user's
 * choice through TopOffDialogCallback. Callers use the companion's onShow, which builds and shows
 * a new dialog and keeps it in one static slot; both dismiss paths clear that slot. onCreate
 * inflates the layout, then calls bindTopOffInfo. bindTopOffInfo fills in the texts and disables
 * both buttons, then starts a main-thread coroutine that re-enables them after 2000 ms. Either
 * button calls the callback first and then dismisses.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.DialogTipBinding
import com.evvolin.prirozo2.dialog.callbacks.TopOffDialogCallback
import com.evvolin.prirozo2.dialog.topoff.PriceTopOffDialogInterface
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.PriceUtil
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VendorDisplayUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @des TopOff提示Dialog，按钮延迟2秒后可点击
 */
class TopOffDialogV8 private constructor(
    var mContext: Context,
    var isShowTopOffPrice: Boolean,
    var topOffShowTimes: Int,
    var topOffTime: String,
    var isGp: Int,
    var supportRSA: Boolean,
    var escrowPrice: Int,
    var pulseMoney: String,
    var topOffMoneyNeeded: Int,
    var callback: TopOffDialogCallback
) : Dialog(mContext, R.style.dialog_alert_qr), PriceTopOffDialogInterface {
    companion object {
        /**
         * Holds the dialog most recently shown by onShow, so that the companion dismiss can reach
         * it.
         */
        private var instance: TopOffDialogV8? = null

        /**
         * Closes the dialog only if it is showing, but clears the slot in every case.
         */
        fun dismiss() {
            if (instance != null && instance!!.isShowing) {
                instance!!.dismiss()
            }
            instance = null
        }

        /**
         * Synchronized on the companion, so concurrent calls cannot interleave building and
         * storing. Each call creates a fresh dialog and overwrites the slot.
         */
        @Synchronized
        fun onShow(
            mContext: Context,
            isShowTopOffPrice: Boolean,
            topOffShowTimes: Int,
            topOffTime: String,
            isGp: Int,
            supportRSA: Boolean,
            escrowPrice: Int,
            pulseMoney: String,
            topOffMoneyNeeded: Int,
            callback: TopOffDialogCallback
        ): PriceTopOffDialogInterface {
            instance = TopOffDialogV8(
                mContext,
                isShowTopOffPrice,
                topOffShowTimes,
                topOffTime,
                isGp,
                supportRSA,
                escrowPrice,
                pulseMoney,
                topOffMoneyNeeded,
                callback
            )
            instance!!.show()
            return instance!!
        }
    }

    //协程作用域
    val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Assigned in onCreate, so bindTopOffInfo and the delayed re-enable must not run before
     * onCreate.
     */
    lateinit var binding: DialogTipBinding
    var TAG: String = "robin"

    fun bindTopOffInfo(
        topOffShowTimes: Int,
        topOffTime: String,
        isGp: Int,
        supportRSA: Boolean,
        escrowPrice: Int,
        pulseMoney: String,
        topOffMoneyNeeded: Int
    ) {
        val gpVendPrice: Int


        /********************** Calculate GP according to the topOffMoney(unit is Pulse) and set up the price(unit is Dollar)  ************************/
        var topOffMoney: String? = null
        // Integer.valueOf throws NumberFormatException unless pulseMoney is a plain decimal
        // integer. This parsed pulse count is also the value that confirm reports.
        gpVendPrice = Integer.valueOf(pulseMoney) //needed topoff money (unit is Pulse)

        // The shown amount is topOffMoneyNeeded when isShowTopOffPrice is true or isGp is 0. It
        // comes from PriceUtil.getShowPrice over the escrow and GP prices only when
        // isShowTopOffPrice is false and isGp is nonzero.
        topOffMoney = if (isShowTopOffPrice) {
            Utils.formatMoney(
                VendorDisplayUtil.getDisplayPirce(
                    topOffMoneyNeeded.toString()
                )
            ) //显示topOff的价格
        } else {
            if (isGp != 0) {
                (Utils.formatMoney(
                    PriceUtil.getShowPrice(
                        supportRSA, VendorDisplayUtil.getDisplayPirce(
                            escrowPrice
                        ),
                        VendorDisplayUtil.getDisplayPirce(gpVendPrice)
                    ).toString() //显示真正需要投币的价格
                ))
            } else {
                (Utils.formatMoney(
                    VendorDisplayUtil.getDisplayPirce(
                        topOffMoneyNeeded.toString()
                    ) //show needed topoff money
                ))
            }
        }
        binding.title.text = mContext.getString(R.string.top_off)
        // A topOffTime of "0" uses the template that takes only the money. Any other value fills
        // the time first and the money second.
        if ("0" == topOffTime) {
            binding.tip.text = String.format(
                mContext.getString(R.string.top_off_tip_time),
                topOffMoney
            )
        } else {
            binding.tip.text = String.format(
                mContext.getString(R.string.top_off_tip),
                topOffTime,
                topOffMoney
            )
        }
        binding.tip.visibility = View.VISIBLE
        binding.title.visibility = View.VISIBLE
        // Both buttons start disabled so that they cannot be pressed until enableButtonsAfterDelay
        // re-enables them.
        binding.btnCancel.isEnabled = false
        binding.btnConfirm.isEnabled = false
        enableButtonsAfterDelay()
        binding.btnCancel.setOnClickListener { v: View? ->
            callback.onCancel()
            dismiss()
        }
        binding.btnConfirm.setOnClickListener { v: View? ->
            callback.onConfirm(gpVendPrice)
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the slot here keeps the companion dismiss from acting on a dialog that is
        // already closed.
        instance = null
    }

    fun enableButtonsAfterDelay() {
        // Runs on Dispatchers.Main, so the view writes happen on the UI thread, and delay suspends
        // without blocking it.
        scope.launch {
            delay(2000)
            binding.btnCancel.isEnabled = true
            binding.btnConfirm.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches do nothing, so the dialog closes only through the
        // buttons or a dismiss call.
        setCancelable(false)
        DialogWindowUtil.setCenterDialogWindowSize(window)
        bindTopOffInfo(
            topOffShowTimes,
            topOffTime,
            isGp,
            supportRSA,
            escrowPrice,
            pulseMoney,
            topOffMoneyNeeded
        )
    }

    /**
     * Dismisses only while the dialog is showing. The call goes through the override above, so the
     * slot is cleared as well.
     */
    override fun onDismiss() {
        // Dismisses this instance if it is showing.
        if (isShowing) {
            dismiss()
        }
    }
}
