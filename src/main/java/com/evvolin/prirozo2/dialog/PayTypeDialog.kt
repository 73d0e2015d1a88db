/*
 * Asks the user whether to pay from the account balance or with points for a given machine, and
 * reports the choice through PayTypeCallback. The content is built in the constructor, so the
 * dialog is ready before show is called. Each button calls the matching listener method and then
 * closes the dialog. The companion holds the most recent dialog so other code can close it and
 * learn whether one was open.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.DialogPayTypeBinding
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VendorDisplayUtil

class PayTypeDialog(
    mContext: Context, balance: String, points: String,
    machineNum: String, listener: PayTypeCallback
) : Dialog(mContext, R.style.dialog_alert_qr) {


    private val binding: DialogPayTypeBinding
    var mContext: Context = mContext
    var balance: String = balance
    var points: String = points
    var machineNum: String = machineNum
    var listener: PayTypeCallback = listener

    init {
        binding = DialogPayTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches cannot close the dialog, so only its buttons end it.
        setCancelable(false)
        DialogWindowUtil.setCenterDialogWindowSize(window)
        setupContent()
    }

    private fun setupContent() {
        // The format string receives the balance, converted by VendorDisplayUtil and formatted as
        // money, followed by the points and the machine number as given.
        binding.tip.text =
            java.lang.String.format(
                mContext.getString(R.string.pay_type_tip),
                Utils.formatMoney(VendorDisplayUtil.getDisplayPirce(balance)),
                points, machineNum
            )
        binding.btnCancel.setOnClickListener {
            listener.onCancel()
            dismiss()
        }
        binding.btnBalance.setOnClickListener {
            listener.onBalance()
            dismiss()
        }
        binding.btnPoint.setOnClickListener {
            listener.onPoints()
            dismiss()
        }

    }

    companion object {
        var instance: PayTypeDialog? = null
        /**
         * Returns true only if a showing dialog was closed, and clears the reference in both
         * cases. A button only closes the dialog without clearing the reference, so a later call
         * here returns false.
         */
        fun dismiss(): Boolean {
            if (instance != null) {
                if (instance!!.isShowing) {
                    instance!!.dismiss()
                    instance = null
                    return true
                }
            }
            instance = null
            return false
        }

        fun onShow(
            mContext: Context,
            balance: String,
            points: String,
            machineNum: String,
            listener: PayTypeCallback
        ): PayTypeDialog {
            // Overwrites any earlier reference without closing that dialog.
            instance = PayTypeDialog(mContext, balance, points, machineNum, listener)
            instance!!.show()
            return instance!!
        }
    }


    interface PayTypeCallback {
        fun onCancel()
        fun onBalance()
        fun onPoints()
    }

}
