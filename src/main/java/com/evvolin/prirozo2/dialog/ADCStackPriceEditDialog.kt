/*
 * Shows a dialog in which the user adjusts a pulse count and sees the resulting price before
 * starting a machine. Add is capped at 30 and minus is floored at 1. Each add or minus click
 * recomputes deduction as pulseMoney times pulses and realMoney through PriceUtil.getShowPrice,
 * redraws the tip text and reports the values to the callback. Confirm passes both amounts to the
 * callback, plus deduction as hex padded to at least four digits. The companion keeps the most
 * recently shown instance so dismiss() can close it from elsewhere. updatePrice needs onCreate to
 * have run first, because binding is assigned there.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.DialogTopOffEditBinding
import com.evvolin.prirozo2.dialog.callbacks.PulseDialogCallBack
import com.evvolin.prirozo2.dialog.topoff.PriceTopOffDialogInterface
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.PriceUtil
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VendorDisplayUtil

class ADCStackPriceEditDialog(
    var mContext: Context,
    var pulseLabel: String,
    var pulseMoney: String,
    var pulses: Int,
    var supportRSA: Boolean,
    var escrowPrice: Int,

    var callback: PulseDialogCallBack
) : Dialog(mContext, R.style.dialog_alert_qr), PriceTopOffDialogInterface {
    companion object {
        private var current: ADCStackPriceEditDialog? = null
        fun dismiss() {
            current?.takeIf { it.isShowing }?.dismiss()
        }

        @Synchronized
        fun onShow(
            mContext: Context,
            pulseLabel: String,
            pulseMoney: String,
            pulses: Int,
            supportRSA: Boolean,
            escrowPrice: Int,
            callback: PulseDialogCallBack
        ): PriceTopOffDialogInterface {
            // Replaces any earlier reference without dismissing that dialog, so only the newest
            // instance can be reached through the companion dismiss().
            current = ADCStackPriceEditDialog(
                mContext,
                pulseLabel,
                pulseMoney,
                pulses,
                supportRSA,
                escrowPrice,
                callback
            )
            current?.show()
            // Cannot be null here, since it was assigned just above inside the same synchronized
            // call.
            return current!!
        }
    }

    var realMoney = 0

    var deduction = 0
    var TAG = "pricedevvvvvvv"
    lateinit var binding: DialogTopOffEditBinding

    private fun onAddClicked(view: View) {
        // Example: with pulseMoney "25" and pulses 3, a click makes pulses 4 and deduction 100; at
        // 30 the count stays 30, but the callback still fires.
        if (pulses < 30) {
            pulses++
        }
        // deduction is the unadjusted amount, while realMoney is what getShowPrice makes of it and
        // is what the tip displays.
        deduction = pulseMoney.toInt()*pulses
        realMoney = PriceUtil.getShowPrice(supportRSA, escrowPrice, pulseMoney.toInt()*pulses)
        binding.tvTip.text =
            Utils.formatMoney(VendorDisplayUtil.getDisplayPirce(realMoney).toString())
        callback.onAdd(deduction, realMoney, pulses)
    }

    private fun onMinusClicked(view: View) {
        if (pulses > 1) {
            pulses--
        }
        deduction = pulseMoney.toInt() * pulses
        realMoney = PriceUtil.getShowPrice(supportRSA, escrowPrice, pulseMoney.toInt()*pulses)

        binding.tvTip.text =
            Utils.formatMoney(VendorDisplayUtil.getDisplayPirce(realMoney).toString())
        callback.onMinus(deduction, realMoney, pulses)
    }

    private fun onCancelClicked(view: View) {
        callback.onCancel()
    }

    private fun onConfirmClicked(view: View) {
        // Example: deduction 100 gives hex "64", padded to "0064"; a value needing five or more
        // hex digits is passed as is.
        var hexAmount =StringBuilder(Integer.toHexString(deduction));
        val length = hexAmount.length
        if(length<4){
            val zero = "0"
            val append = 4 - length
            for (i in 0 until append) {
                hexAmount.insert(0,zero)
            }
        }
        callback.onConfirm(realMoney, deduction, hexAmount)
    }

    fun updatePrice(
        pulseLabel: String, pulseMoney: String
    ) {
        this.pulseLabel = pulseLabel
        this.pulseMoney = pulseMoney
        // The tip shows the per-pulse price from pulseMoney, not realMoney, until the first add or
        // minus click redraws it.
        binding.tvTip.text = Utils.formatMoney(VendorDisplayUtil.getDisplayPirce(this.pulseMoney))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTopOffEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches do not close the dialog; cancel only notifies the
        // callback, so closing relies on the callback or the companion dismiss().
        setCancelable(false)
        DialogWindowUtil.setCenterDialogWindowSize(window)
        // pulseMoney must parse as an Int; otherwise toInt throws NumberFormatException here and
        // on every click.
        deduction = pulseMoney.toInt()*pulses
        // From the start, realMoney passes through getShowPrice, as it does after any click.
        realMoney = PriceUtil.getShowPrice(supportRSA, escrowPrice, pulseMoney.toInt()*pulses)
        updatePrice(pulseLabel,pulseMoney)
        binding.title.text = mContext.getString(R.string.start_your_machine) // the pulses chooser starts the machine
        binding.imgAdd.setOnClickListener {
            onAddClicked(it)
        }
        binding.imgMinus.setOnClickListener {
            onMinusClicked(it)
        }
        binding.btnCancel.setOnClickListener {
            onCancelClicked(it)
        }
        binding.btnOk.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    /**
     * Dismisses this instance if it is showing.
     */
    override fun onDismiss() {
        if (isShowing) {
            dismiss()
        }
    }
}
