/*
 * Shows an amount, a record label, an end time and an optional early-end text in one dialog, with
 * a top background that depends on vending-machine support. Callers go through the companion
 * onShow, which closes any dialog on screen, builds a new one, stores it in the shared instance
 * field and shows it. onCreate inflates the layout, sizes the window, applies the constructor
 * values through updateContent and wires both buttons to the DialogCallback. updateContent can
 * later change any of the values, but only once onCreate has run.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.BottomsheetMainBinding
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback
import com.evvolin.prirozo2.utils.DialogWindowUtil
import kotlin.ReplaceWith

/**
 * The replacement expression points callers to PriceTipDialog's companion onShow with TYPE_ALL.
 */
@Deprecated("since 3.0.0", ReplaceWith(" PriceTipDialog.Companion.onShow(MainActivityV8.this, TYPE_ALL, title,message, callback)"))
class PriceDialog private constructor(
    var mContext: Context,     //上下文对象
    var money: String?,      //金额
    var labelid: String?,     //记录编号
    var inst: String?,        //结束时间
    var tostartVisibility: Boolean?,//是否显示提前结束
    var moneyVisibility: Boolean?,//是否显示金额
    var supportVendingMachine: Boolean?,//是否支持售货机
    var callback: DialogCallback
) : Dialog(mContext, R.style.dialog) {


    /**
     * Set only in onCreate, so calling updateContent before show() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomsheetMainBinding

    companion object {
        @JvmField
        var instance: PriceDialog? = null
        /**
         * Closes the stored dialog only while it is showing; the reference is kept, so instance
         * still points to the dismissed dialog afterwards.
         */
        fun dismiss() {
            val dialog = instance
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        /**
         * Locks on the companion object, so two concurrent onShow calls cannot interleave their
         * dismiss and reassignment steps; the companion dismiss() on its own takes no lock.
         */
        @Synchronized
        fun onShow(
            mContext: Context,     //上下文对象
            money: String? = null,      //金额
            labelid: String? = null,     //记录编号
            inst: String? = null,        //结束时间
            tostartVisibility: Boolean? = null,//是否显示提前结束
            moneyVisibility: Boolean? = null,//是否显示金额
            supportVendingMachine: Boolean? = null,//是否支持售货机
            callback: DialogCallback,
        ) {
            // Any dialog already shown is dismissed before the shared reference is replaced, so
            // the companion dismiss() reaches the one on screen.
            dismiss()
            instance = PriceDialog(
                mContext,
                money,
                labelid,
                inst,
                tostartVisibility,
                moneyVisibility,
                supportVendingMachine,
                callback
            )
            instance!!.show()
        }
    }

    /**
     * Only reports the tap, so the dialog stays on screen until the callback or the companion
     * dismiss() closes it.
     */
    private fun onCancelClick(dialog: PriceDialog, view: View) {
        dialog.callback.onCancel()
    }

    private fun onConfirmClick(dialog: PriceDialog, view: View) {
        dialog.callback.onConfirm()
    }


    /**
     * Each null argument leaves its view unchanged, so passing only money with the rest null
     * changes the amount text alone. Hidden views use INVISIBLE, which keeps their space so the
     * layout does not shift.
     */
    fun updateContent(
        money: String?,  //金额
        labelid: String?,     //记录编号
        inst: String?,        //结束时间
        tostartVisibility: Boolean?,//是否显示提前结束
        moneyVisibility: Boolean?,
        supportVendingMachine: Boolean?
    ) {
        moneyVisibility?.also {
            binding.bottomsheetMoney.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        tostartVisibility?.also {
            binding.textBottomsheetTostart.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        money?.also {
            binding.bottomsheetMoney.text = it
        }
        labelid?.also {
            binding.bottomsheetLabelid.text = it
        }
        inst?.also {
            binding.textBottomsheetInst.text = it
        }
        supportVendingMachine?.also {
            binding.ivTopBac.background = mContext.resources.run {
                ResourcesCompat.getDrawable(
                    this,
                    if (it) {
                        R.drawable.ic_pop_bg_vending_machine
                    } else {
                        R.drawable.ic_pop_bg
                    }, null
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomsheetMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
      
        DialogWindowUtil.setDialogWindowSize(this.window, 400f)
        // Applies the constructor values; any that are null keep the layout's defaults.
        updateContent(money, labelid, inst, tostartVisibility, moneyVisibility,supportVendingMachine)

        binding.btnBottomsheetCancel.setOnClickListener {
            onCancelClick(
                this,
                it
            )
        }
        binding.btnBottomsheetOk.setOnClickListener {
            onConfirmClick(
                this,
                it
            )
        }
    }
    var realMoney =0
    var deduction =0
}
