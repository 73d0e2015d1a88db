/*
 * Shows a full-width, non-cancelable sheet at the bottom of the screen with three choices: normal
 * cycle, super cycle or cancel. Each choice reports through SuperCycleCallback and then closes the
 * dialog. The companion onShow creates, records and shows an instance in one step, and the
 * companion dismiss closes the instance that was recorded last.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.DialogBottomSelectCycleBinding
import com.evvolin.prirozo2.dialog.callbacks.SuperCycleCallback

class SuperCycleDialog(context: Context, var callback: SuperCycleCallback) :
    Dialog(context, R.style.dialog) {
    lateinit var binding: DialogBottomSelectCycleBinding;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBottomSelectCycleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        // The callback runs before dismiss, so the dialog is still showing while it runs.
        binding.tvNormalCycle.setOnClickListener {
            callback.onNormall()
            this.dismiss()
        }
        binding.tvSuperCycle.setOnClickListener {
            callback.onSuper()
            this.dismiss()
        }
        binding.tvCancel.setOnClickListener {
            callback.onCancel()
            this.dismiss()
        }
    }

    companion object {
        private var currentDialog: SuperCycleDialog? = null
        /**
         * Returns true only when the recorded dialog was showing and got dismissed, and then keeps
         * the reference; in all other cases it clears the reference and returns false.
         */
        fun dismiss(): Boolean {
            if (currentDialog != null) {
                if (currentDialog!!.isShowing) {
                    currentDialog!!.dismiss()
                    return true // Dialog was shown and dismissed
                }
            }
            currentDialog = null
            return false // Dialog was not shown
        }

        /*
            同步创建并显示对话框，记录为当前对话框
        */
        @Synchronized
        fun onShow(context: Context, callback: SuperCycleCallback) {
            currentDialog = SuperCycleDialog(context, callback)
            currentDialog!!.show()
        }
    }

}
