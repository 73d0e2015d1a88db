/*
 * Shows a non-cancelable dialog with a machine label and an amount that the user raises or lowers
 * in steps of 25 before confirming or cancelling. The amount lives at index 6 of the caller's own
 * topOffInfo array, which the buttons change in place and then pass back through the
 * SingleTopOffDialogCallBack. The companion onShow builds an instance and records it as
 * currentDialog without showing it, so the caller must call show(); the companion dismiss acts on
 * that recorded instance.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.evvolin.prirozo2.BaseActivity
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.BottomsheetSingleTopoffBinding
import com.evvolin.prirozo2.dialog.callbacks.SingleTopOffDialogCallBack
import com.evvolin.prirozo2.dialog.topoff.PriceTopOffDialogInterface
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.Utils

@Deprecated("since 3.0.0",replaceWith = ReplaceWith(" PriceTopOffDialogManger.INSTANCE.openHerculesADCSingleTopOffDialog"))
class SingleTopOffDialog(var mContext: Context
                         , var mDialogType: Int,
                         var topOffInfo: IntArray,
                         var machineLabelId: String,
                         var singleMoney: String, var mainId: String,var callback: SingleTopOffDialogCallBack)
    : Dialog(mContext, R.style.dialog),PriceTopOffDialogInterface {
    lateinit var binding: BottomsheetSingleTopoffBinding;
    var TAG: String = "jordan"


    /*
        设置机器标签和金额显示
     */
    fun setLabelAndMoney(machineLabelId: String,singleMoney:String){

        // Both texts are shown as passed in; only later button presses reformat the amount with
        // Utils.formatMoney.
        binding.bottomsheetSingleLabelid.setText(machineLabelId)
        binding.bottomsheetSingleMoney.setText(singleMoney)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomsheetSingleTopoffBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        DialogWindowUtil.setDialogWindowSize(window)
        setLabelAndMoney(machineLabelId,singleMoney)
        // Type 3 only relabels the OK button; other types keep the layout's label.
        if (mDialogType == 3) {
            binding.btnSingleOk.text = mContext.getString(R.string.confirm_next)
        }
        val spaceMinusRight: View = binding.spaceMinusRight
        // The listener stays registered, so it runs on every layout pass of the dialog.
        spaceMinusRight.viewTreeObserver.addOnGlobalLayoutListener { shrinkTextOnLayout(spaceMinusRight) }
        binding.btnAdd.setOnClickListener {
            // Adds 25 first and lets Utils.ChangeBalanceEn judge the new total; if it returns
            // false the step is undone and the text stays as it was, but onAdd is still called.
            topOffInfo[6] += 25
            var isSuc = Utils.ChangeBalanceEn(topOffInfo[6].toString(), TextUtils.isEmpty(BaseActivity.mainId))
            if (isSuc) {
                binding.bottomsheetSingleMoney.text = Utils.formatMoney(topOffInfo[6].toString())
            } else {
                topOffInfo[6] -= 25
            }
            callback.onAdd(topOffInfo)
        }

        binding.btnMinus.setOnClickListener {
            topOffInfo[6] -= 25
            // Keeps a floor of 25: from 50 a press gives 25 and updates the text, while from 25 it
            // gives 0, which is reset to 25 with the text unchanged.
            if (topOffInfo[6] >= 25) {
                binding.bottomsheetSingleMoney.text = Utils.formatMoney(topOffInfo[6].toString())
            } else {
                topOffInfo[6] = 25
            }
            callback.onMinus(topOffInfo)
        }
        binding.btnSingleCancel.setOnClickListener {
            callback.onCancel()
        }
        binding.btnSingleOk.setOnClickListener {
            callback.onConfirm(topOffInfo)
        }
    }

    /**
     * 布局变化后，若右侧占位宽度不足（≤2px），将标签和金额的文本缩小1px
     */
    private fun shrinkTextOnLayout(view: View) {
        // Both texts take the amount's size minus 1px, so the label follows the amount. A new text
        // size requests another layout, so the listener can fire again and shrink step by step
        // until the spacer is wider than 2px.
        if (view.width <= 2) {
            val textSize = binding.bottomsheetSingleMoney.textSize -1
            binding.bottomsheetSingleLabelid.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.bottomsheetSingleMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun onDismiss() {
        // Dismisses this instance if it is showing.
        if (isShowing) {
            dismiss()
        }
    }


    companion object {
        /**
         * Holds the most recently created instance; onShow replaces it and dismiss never clears
         * it.
         */
        private var currentDialog: SingleTopOffDialog? = null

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
            currentDialog = SingleTopOffDialog(mContext, mDialogType, topOffInfo, machineLabelId,
                singleMoney,mainId, callback)
            return currentDialog!!
        }
    }


}
