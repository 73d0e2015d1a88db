/*
 * Shows a deprecated two-button dialog whose cancel and confirm taps are forwarded to a
 * DialogCallback. Neither tap dismisses the dialog; closing it is left to the callback or to the
 * companion's dismiss. The companion keeps a reference to the most recently shown instance, and
 * dismiss acts only on that one.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.BottomsheetCycleOldBinding
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback
import com.evvolin.prirozo2.utils.DialogWindowUtil

/**
 *  新项目 PriceTipDialog 替换此类
 */
@Deprecated(message = "since 3.0.0", replaceWith = ReplaceWith(" PriceTipDialog.Companion.onShow(context, TipDialogKt.TYPE_ALL, select_cycle, callback)"))
class ConfirmCycleDialog private constructor(context: Context, var callback: DialogCallback) : Dialog(context, R.style.dialog){

    /**
     * Assigned in onCreate, which Dialog runs when first shown; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomsheetCycleOldBinding
    var mContext: Context = context

    companion object{

        private var instance: ConfirmCycleDialog? = null

        /**
         * Returns true only when a stored instance is currently showing and was dismissed; the
         * reference is kept afterwards.
         */
        fun dismiss(): Boolean{
            val showing = instance?.isShowing?: return false
            if (showing) {
                instance?.dismiss()
                return true
            }
            return false
        }

        /**
         * Locks on the companion object; each call builds a new dialog and overwrites the stored
         * reference.
         */
        @Synchronized
        fun onShow(context: Context, callback: DialogCallback){
            instance = ConfirmCycleDialog(context, callback)
            instance!!.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomsheetCycleOldBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogWindowUtil.setDialogWindowSize(this.window)
        binding.btnBottomsheetcycleCancel.setOnClickListener{ onCancelClick(this) }
        binding.btnBottomsheetcycleOk.setOnClickListener{ onConfirmClick(this) }
    }

    private fun onCancelClick(dialog: ConfirmCycleDialog){
        // Only notifies the callback; the dialog stays open.
        callback.onCancel()
    }

    private fun onConfirmClick(dialog: ConfirmCycleDialog){
        callback.onConfirm()
    }
}
