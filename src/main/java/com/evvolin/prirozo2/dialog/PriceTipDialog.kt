/*
 * Shows a centered alert with an optional title and message and up to two buttons, chosen by
 * showType. Both companion onShow overloads keep one shared instance. They reuse it while a dialog
 * with the same title and message is on screen, and otherwise replace it with a new one. One
 * overload takes lambdas and the other takes a DialogCallback. All view setup runs in the init
 * block, so a constructed dialog is complete before show(). A button tap first dismisses the
 * dialog and then calls the lambda, or the callback when no lambda is set.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.DialogTipBinding
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback
import com.evvolin.prirozo2.utils.DialogWindowUtil

class PriceTipDialog(
    var mContext: Context, //上下文对象
    var showType: Int,
    var titleText: String? = null,
    var messageText: String? = null,
    private var cancelText: String? = null,
    var onCancel: (() -> Unit)? = null,
    private var confirmText: String? = null,
    var onConfirm: (() -> Unit)? = null,

    ) : Dialog(mContext, R.style.dialog_alert_qr) {
    companion object {
        @JvmField
        var instance: PriceTipDialog? = null
        /**
         * Returns true only when it actually closed a dialog on screen; the stored reference is
         * left in place either way.
         */
        fun dismiss(): Boolean {
            instance?.let {
                if (it.isShowing) {
                    it.dismiss()
                    return true
                }
            }
            return false
        }

        fun onShow(
            mContext: Context,     //上下文对象
            showType: Int,
            titleText: String? = mContext.getString(R.string.tip_title),
            messageText: String? = mContext.getString(R.string.tip_message),
            cancelText: String? = mContext.getString(R.string.dialog_cancel),
            onCancel: (() -> Unit)? = null, confirmText: String? = mContext.getString(R.string.confirm_next), onConfirm: (() -> Unit)? = null
        ): PriceTipDialog {
            var isReopen = true
            instance?.also {
                if (it.isShowing) {
                    // String?.equals treats two nulls as equal. If "A"/"B" is showing and the call
                    // passes "A"/"B", nothing new is built and the existing dialog is returned,
                    // keeping its old showType, texts and handlers.
                    isReopen = if (it.titleText.equals(titleText) && it.messageText.equals(messageText)) {
                        false
                    } else {
                        it.dismiss()
                        true
                    }
                }
            } ?: kotlin.run {
                isReopen = true
            }
            // Also true when a stored dialog exists but is no longer showing; it is then replaced
            // without a dismiss call.
            if (isReopen) {
                instance = PriceTipDialog(
                    mContext,
                    showType,
                    titleText,
                    messageText,
                    cancelText,
                    onCancel,
                    confirmText,
                    onConfirm
                )
                instance?.show()
            }
            // Either the dialog created just above or the matching one still on screen.
            return instance!!
        }

        /**
         * Uses the same reuse rule as the lambda overload, but hands the listener to the secondary
         * constructor.
         */
        fun onShow(
            mContext: Context,     //上下文对象
            showType: Int,
            titleText: String? = mContext.getString(R.string.tip_title),
            messageText: String? = mContext.getString(R.string.tip_message),
            cancelText: String? = mContext.getString(R.string.dialog_cancel),
            confirmText: String? = mContext.getString(R.string.confirm_next),
            listener: DialogCallback
        ): PriceTipDialog {
            var isReopen = true
            instance?.also {
                if (it.isShowing) {
                    isReopen = if (it.titleText.equals(titleText) && it.messageText.equals(messageText)) {
                        false
                    } else {
                        it.dismiss()
                        true
                    }
                }
            } ?: kotlin.run {
                isReopen = true
            }
            if (isReopen) {
                instance = PriceTipDialog(mContext, showType, titleText, messageText, cancelText, confirmText, listener)
                instance?.show()
            }
            return instance!!
        }
    }

    private var callback: DialogCallback? = null

    /**
     * Property initializers and init blocks run in declaration order, so binding exists before
     * init calls setContentView and setupViews.
     */
    private val binding = DialogTipBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        DialogWindowUtil.setCenterDialogWindowSize(window)
        setupViews()
    }

    @JvmOverloads
    constructor(
        mContext: Context,     //上下文对象
        showType: Int,
        titleText: String? = null,
        messageText: String? = null,
        cancelText: String? = null,
        confirmText: String? = null,
        listener: DialogCallback? = null
    ) : this(
        mContext,
        showType,
        titleText,
        messageText,
        cancelText, null, confirmText, null
    ) {
        // Runs after the primary constructor's init, so setupViews ran while callback was still
        // null. Clicks read callback only when tapped, so they see this value.
        this.callback = listener
    }

    private fun onCancelClick(dialog: PriceTipDialog, view: View) {
        dialog.dismiss()
        // invoke() on a set lambda returns Unit, which is not null, so the callback is used only
        // when onCancel is null.
        dialog.onCancel?.invoke() ?: dialog.callback?.onCancel()
    }

    private fun onConfirmClick(dialog: PriceTipDialog, view: View) {
        dialog.dismiss()
        dialog.onConfirm?.invoke() ?: dialog.callback?.onConfirm()
    }


    fun setupViews() {
        // The back key and taps outside cannot close the dialog, which leaves the buttons or the
        // companion dismiss() as the ways out.
        setCancelable(false)
        // TYPE_CANCEL shows cancel only, TYPE_CONFIRM confirm only, and TYPE_ALL both plus the
        // divider. Any other value keeps the layout's defaults.
        when (showType) {
            TYPE_CANCEL -> {
                binding.btnCancel.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.GONE
                binding.vLine2.visibility = View.GONE
            }

            TYPE_CONFIRM -> {
                binding.btnCancel.visibility = View.GONE
                binding.btnConfirm.visibility = View.VISIBLE
                binding.vLine2.visibility = View.GONE
            }

            TYPE_ALL -> {
                binding.btnCancel.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.VISIBLE
                binding.vLine2.visibility = View.VISIBLE
            }

            else -> {
            }
        }
        titleText?.also {
            binding.title.apply {
                text = it
                visibility = View.VISIBLE
            }
        }
        messageText?.also {
            // An empty message leaves the tip view with its layout visibility, just like a null
            // one.
            if (it.isNotEmpty()) {
                binding.tip.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }

        }

        cancelText?.also {
            binding.btnCancel.text = it
        }
        confirmText?.also {
            binding.btnConfirm.text = it
        }
        binding.btnCancel.setOnClickListener {
            onCancelClick(
                this,
                it
            )
        }
        binding.btnConfirm.setOnClickListener {
            onConfirmClick(
                this,
                it
            )
        }
    }
}
