/*
 * Shows a deprecated single-button dialog whose cancel tap closes it and then notifies a
 * CancelCallback. The companion stores the latest instance, so its dismiss can close that dialog
 * from outside. It also clears the reference when it finds the dialog already hidden.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.BottomsheetCycleBinding
import com.evvolin.prirozo2.dialog.callbacks.CancelCallback
import com.evvolin.prirozo2.utils.DialogWindowUtil

/**
 *  新项目 PriceTipDialog 替换此类
 */
@Deprecated(message = "since 3.0.0", replaceWith = ReplaceWith(" PriceTipDialog.Companion.onShow(context, TipDialogKt.TYPE_CANCEL, select_cycle, callback)"))
class CycleDialog private constructor(context: Context, callback: CancelCallback) : Dialog(context, R.style.dialog) {

    var callback: CancelCallback = callback
    lateinit var binding: BottomsheetCycleBinding

    companion object{
        private var instance: CycleDialog? = null

        /**
         * Returns true after dismissing a showing instance, and false when no instance exists. A
         * stored but hidden instance is dropped and also gives false.
         */
        fun dismiss(): Boolean{
            val showing = instance?.isShowing?: return false
            if (showing) {
                instance?.dismiss()
                return true
            }
            instance = null
            return false
        }

        @Synchronized
        fun onShow(context: Context, callback: CancelCallback) {
            // Replaces the stored reference with a fresh dialog on every call.
            instance = CycleDialog(context,  callback)
            instance!!.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomsheetCycleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogWindowUtil.setDialogWindowSize(this.window)
        binding.btnCycleCancel.setOnClickListener{ onCancelClick(this) }
    }

    private fun onCancelClick(dialog: CycleDialog){
        // This resolves to the Dialog member dismiss, not the companion's, because the instance
        // receiver wins. The dialog is therefore closed before onCancel runs.
        dismiss()
        callback.onCancel()
    }


}
