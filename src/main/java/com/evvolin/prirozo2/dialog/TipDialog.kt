/*
 * Shows a centered tip dialog with a title, a message and up to two buttons, and tracks one
 * instance in a companion field that every onShow overload shares. Each onShow first finds the
 * Activity behind the context and shows nothing if it is missing or closing. It then reuses a
 * dialog already showing the same title and message, or dismisses that dialog and shows a new one.
 * The constructor inflates the layout, applies the buttons and texts through updateViews and, when
 * given a LifecycleOwner, starts observing it. A button tap closes the dialog, stops observing and
 * runs either the lambda or the DialogCallback.
 */
package com.evvolin.prirozo2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.DialogTipBinding
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback
import com.evvolin.prirozo2.lifecycle.impl.ILifecycleEventObserver
import com.evvolin.prirozo2.utils.DialogWindowUtil

class TipDialog @JvmOverloads constructor(
    var mContext: Context,
    var showType: Int,
    var titleText: String? = null,
    var messageText: String? = null,
    private var cancelText: String? = null,
    var onCancel: (() -> Unit)? = null,
    private var confirmText: String? = null,
    var onConfirm: (() -> Unit)? = null,
    var listener: DialogCallback? = null,
    var lifecycleOwner: LifecycleOwner? = null
) :
    Dialog(mContext, R.style.dialog_alert_qr), ILifecycleEventObserver {

    companion object {
        /**
         * A dialog closed by its own buttons stays referenced here, because the handlers call the
         * instance dismiss, not Companion.dismiss. The next onShow sees isShowing false and
         * replaces it.
         */
        private var currentDialog: TipDialog? = null

        @JvmStatic
        fun onShow(
            mContext: Context,
            showType: Int,
            titleText: String? = mContext.getString(R.string.tip_title),
            messageText: String? = mContext.getString(R.string.tip_message),
            cancelText: String? = mContext.getString(R.string.dialog_cancel),
            onCancel: (() -> Unit)? = null,
            confirmText: String? = mContext.getString(R.string.confirm_next),
            onConfirm: (() -> Unit)? = null
        ): TipDialog? {
            // A null return means nothing is shown, for example when the context's wrapper chain
            // holds no Activity.
            val activity = getActivity(mContext)
            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            var showDialog = true
            // A dialog already showing the same title and message is kept instead of a new one
            if (currentDialog != null)
                if (currentDialog!!.isShowing) {
                    if (currentDialog!!.titleText != titleText || currentDialog!!.messageText != messageText)
                        currentDialog?.dismiss()
                    else showDialog = false
                } else showDialog = true
            if (showDialog) {
                currentDialog = TipDialog(
                    mContext, showType, titleText, messageText, cancelText, onCancel, confirmText,
                    onConfirm
                )
                currentDialog!!.show()
            }
            // Non-null on both paths: it was either just assigned, or showDialog became false,
            // which needs currentDialog to be non-null and showing.
            return currentDialog!!
        }

        @JvmStatic
        fun onShow(
            lifecycleOwner: LifecycleOwner? = null,
            mContext: Context,
            showType: Int,
            titleText: String? = mContext.getString(R.string.tip_title),
            messageText: String? = mContext.getString(R.string.tip_message),
            cancelText: String? = mContext.getString(R.string.dialog_cancel),
            onCancel: (() -> Unit)? = null,
            confirmText: String? = mContext.getString(R.string.confirm_next),
            onConfirm: (() -> Unit)? = null
        ): TipDialog? {
            // Same flow as the first overload, except that lifecycleOwner reaches the constructor,
            // tying the dialog to that owner's pause and resume events.
            val activity = getActivity(mContext)
            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            var showDialog = true
            if (currentDialog != null)
                if (currentDialog!!.isShowing) {
                    if (currentDialog!!.titleText != titleText || currentDialog!!.messageText != messageText)
                        currentDialog?.dismiss()
                    else showDialog = false
                } else showDialog = true
            if (showDialog) {
                currentDialog = TipDialog(
                    mContext, showType, titleText, messageText, cancelText, onCancel, confirmText,
                    onConfirm, lifecycleOwner = lifecycleOwner
                )
                currentDialog!!.show()
            }
            return currentDialog!!
        }

        fun onShow(
            mContext: Context,
            showType: Int,
            titleText: String? = mContext.getString(R.string.tip_title),
            messageText: String? = mContext.getString(R.string.tip_message),
            cancelText: String? = mContext.getString(R.string.dialog_cancel),
            confirmText: String? = mContext.getString(R.string.confirm_next),
            listener: DialogCallback
        ): TipDialog? {
            val activity = getActivity(mContext)
            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            var showDialog = true
            if (currentDialog != null)
                if (currentDialog!!.isShowing) {
                    if (currentDialog!!.titleText != titleText || currentDialog!!.messageText != messageText)
                        currentDialog?.dismiss()
                    else showDialog = false
                } else showDialog = true
            if (showDialog) {
                currentDialog =
                    TipDialog(
                        mContext, showType, titleText, messageText,
                        cancelText, null, confirmText, null, listener
                    )
                currentDialog!!.show()
            }
            return currentDialog!!
        }

        /**
         * Clears currentDialog on both paths, so the next onShow always builds a new dialog.
         * Returns true only when a showing dialog of a live Activity was actually closed.
         */
        fun dismiss(): Boolean {
            val activity = currentDialog?.let { getActivity(it.mContext) }
            val canDismiss =
                activity != null && !activity.isFinishing
                        && !activity.isDestroyed
            return if (currentDialog != null && currentDialog!!.isShowing && canDismiss) {
                currentDialog!!.dismiss()
                currentDialog = null
                true
            } else {
                currentDialog = null
                false
            }
        }
    }

    /**
     * Declared above the init block, so it is inflated before init runs, because Kotlin runs
     * initializers in declaration order.
     */
    private val binding: DialogTipBinding =
        DialogTipBinding.inflate(
            layoutInflater
        )

    init {
        setContentView(binding.root)
        DialogWindowUtil.setCenterDialogWindowSize(
            window
        )
        updateViews()

        // If the owner is already resumed, addObserver replays ON_CREATE, ON_START and ON_RESUME,
        // so updateViews runs a second time through onStateChanged.
        lifecycleOwner?.let { bindLifecycleOwner(it) }
    }

    override fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun updateViews() {
        // Back presses and outside taps cannot close it; only the buttons, Companion.dismiss or
        // ON_PAUSE do.
        setCancelable(false)
        // TYPE_ALL also shows the vLine2 divider between the two buttons. Any other value leaves
        // the layout's own visibility as it is.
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
            else -> {}
        }
        // The title shows for any non-null text, even empty, while the message below needs
        // non-empty text.
        titleText?.let {
            binding.title.text = it
            binding.title.visibility = View.VISIBLE
            binding.title.requestLayout()
        }
        messageText?.takeIf { it.isNotEmpty() }?.let {
            binding.tip.text = it
            binding.tip.visibility = View.VISIBLE
            binding.tip.requestLayout()
        }
        cancelText?.let { binding.btnCancel.text = it }
        confirmText?.let { binding.btnConfirm.text = it }

        // Each updateViews call sets new listeners that replace the old ones, so handlers do not
        // pile up across resumes.
        binding.btnCancel.setOnClickListener { view -> onCancelClick(this, view) }

        binding.btnConfirm.setOnClickListener { view -> onConfirmClick(this, view) }

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                // The observer is removed first so no later events reach this dialog.
                // Companion.dismiss is only called while currentDialog still holds this dialog.
                lifecycleOwner?.lifecycle?.removeObserver(this)
                if (currentDialog === this) Companion.dismiss()
            }

            Lifecycle.Event.ON_RESUME -> {
                // ON_PAUSE removes the observer, so this branch is only reached before the first
                // pause.
                updateViews()
            }

            else -> {}
        }
    }

}


/**
 * Closes the dialog and detaches it from the lifecycle, so a later pause does not try to close it
 * again. Then it runs onConfirm if set, otherwise listener.onConfirm, never both.
 */
private fun onConfirmClick(tipDialog: TipDialog, view: View) {
    tipDialog.dismiss()
    tipDialog.lifecycleOwner?.lifecycle?.removeObserver(tipDialog)
    when {
        tipDialog.onConfirm != null -> {
            tipDialog.onConfirm?.invoke()
        }

        tipDialog.listener != null -> {
            tipDialog.listener?.onConfirm()
        }
    }
}

/**
 * Mirrors onConfirmClick for the cancel button, with the same order and the same preference for
 * the lambda over listener.onCancel.
 */
private fun onCancelClick(
    tipDialog: TipDialog,
    view: View
) {
    tipDialog.dismiss()
    tipDialog.lifecycleOwner?.lifecycle?.removeObserver(tipDialog)
    when {
        tipDialog.onCancel != null -> {
            tipDialog.onCancel?.invoke()
        }

        tipDialog.listener != null -> {
            tipDialog.listener?.onCancel()
        }
    }
}

/**
 * Values that updateViews checks: 1 shows only cancel, 2 shows only confirm, 3 shows both.
 */
const val TYPE_CANCEL = 1
const val TYPE_CONFIRM = 2
const val TYPE_ALL = 3

/**
 * Follows baseContext links while the context is a ContextWrapper and returns the first Activity
 * found. A ContextThemeWrapper around an Activity, for example, is unwrapped once. If the chain
 * ends in a context that is not a wrapper, the result is null.
 */
fun Any.getActivity(mContext: Context): Activity? {
    var context = mContext
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
