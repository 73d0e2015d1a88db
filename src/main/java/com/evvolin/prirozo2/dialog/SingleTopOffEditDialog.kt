/*
 * Runs the same add, minus, confirm and cancel flow as the single top-off dialog, but in an edit
 * layout that shows only the amount. The amount at index 6 of the caller's topOffInfo array
 * changes in place in steps of 25 and is reported through the SingleTopOffDialogCallBack. After a
 * button press, the shown value first passes through VendorDisplayUtil.getDisplayPirce. The
 * companion onShow records a new instance as currentDialog without showing it, so the caller must
 * call show().
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.evvolin.prirozo2.BaseActivity
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.DialogTopOffEditBinding
import com.evvolin.prirozo2.dialog.callbacks.SingleTopOffDialogCallBack
import com.evvolin.prirozo2.dialog.topoff.PriceTopOffDialogInterface
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.VendorDisplayUtil

class SingleTopOffEditDialog(var mContext: Context,
                         var mDialogType: Int,
                         var topOffInfo: IntArray,
                         var machineLabelId: String,
                         var singleMoney: String, var mainId: String,var callback: SingleTopOffDialogCallBack)
    : Dialog(mContext, R.style.dialog_alert_qr), PriceTopOffDialogInterface {
    lateinit var binding: DialogTopOffEditBinding;
    var TAG: String = "jordan"

    /**
     * The first text is singleMoney as given, without the display-price conversion that the
     * buttons apply later.
     */
    fun setDisplayText(machineLabelId: String,singleMoney:String){
        binding.tvTip.text = singleMoney
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTopOffEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        DialogWindowUtil.setDialogWindowSize(window)
        setDisplayText(machineLabelId,singleMoney)
        if (mDialogType == 3) {
            binding.btnOk.text = mContext.getString(R.string.confirm_next)
        }
        binding.imgAdd.setOnClickListener {

            topOffInfo[6] += 25
            // If Utils.ChangeBalanceEn rejects the raised total, the 25 is taken back and tvTip is
            // not updated; onAdd runs in both cases with the shared array.
            var isSuc = Utils.ChangeBalanceEn(topOffInfo[6].toString(), TextUtils.isEmpty(BaseActivity.mainId))
            if (isSuc) {
                binding.tvTip.text = Utils.formatMoney(VendorDisplayUtil.getDisplayPirce(topOffInfo[6]).toString())
            } else {
                topOffInfo[6] -= 25
            }
            callback.onAdd(topOffInfo)
        }

        binding.imgMinus.setOnClickListener {
            topOffInfo[6] -= 25
            // Keeps the stored amount at 25 or more: from 25 a press briefly gives 0, which is
            // reset to 25 without touching the text.
            if (topOffInfo[6] >= 25) {
                binding.tvTip.text = Utils.formatMoney(VendorDisplayUtil.getDisplayPirce(topOffInfo[6]).toString())
            } else {
                topOffInfo[6] = 25
            }
            callback.onMinus(topOffInfo)
        }
        binding.btnCancel.setOnClickListener {
            callback.onCancel()
        }
        binding.btnOk.setOnClickListener {
            callback.onConfirm(topOffInfo)
        }
    }


    override fun onDismiss() {
        // Dismisses this instance, whichever dialog onShow recorded last.
        if (this.isShowing) {
            this.dismiss()
        }
    }


    companion object {
        /**
         * Only the instance that onShow recorded last is reachable here; dismiss leaves the
         * reference in place.
         */
        private var currentDialog: SingleTopOffEditDialog? = null

        fun dismiss() {
            currentDialog?.run {
                if (currentDialog!!.isShowing) {
                    currentDialog!!.dismiss()
                }
            }
        }

        /*
            同步创建对话框并记录为当前对话框
        */
        @Synchronized
        fun onShow(mContext: Context, mDialogType: Int, topOffInfo: IntArray,
                   machineLabelId:String,singleMoney:String, mainId: String, callback: SingleTopOffDialogCallBack
        ):PriceTopOffDialogInterface {
            currentDialog = SingleTopOffEditDialog(mContext, mDialogType, topOffInfo, machineLabelId,
                singleMoney,mainId, callback)
            return currentDialog!!
        }
    }



}
