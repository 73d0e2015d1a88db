/*
 * Shows a non-cancelable, bottom-anchored dialog that asks the user to confirm buying extra time
 * at a given price. The companion's onShow closes any dialog it still tracks, builds a new one and
 * shows it. Showing runs onCreate, which inflates the binding, sizes the window and hands the
 * constructor values to updateViews for the texts and price. Both buttons start disabled and are
 * enabled two seconds later by a coroutine on the main scope. Dismissing cancels that coroutine
 * and clears the companion reference, and the callback receives either onCancel or onConfirm with
 * the parsed pulseMoney value.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.databinding.BottomsheetTopoffBinding
import com.evvolin.prirozo2.dialog.callbacks.TopOffDialogCallback
import com.evvolin.prirozo2.dialog.topoff.PriceTopOffDialogInterface
import com.evvolin.prirozo2.utils.PriceUtil
import com.evvolin.prirozo2.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Deprecated("since 3.0.0", ReplaceWith(" TopOffDialogV8.Companion.onShow"))
class TopOffDialog(
     var mContext: Context,
     var topOffShowTimes: Int,
     var topOffTime: String,
     var isGp: Int,
     var supportRSA: Boolean,
     var escrowPrice: Int,
     var pulseMoney: String,
     var topOffMoneyNeeded: Int,
     var callback:  TopOffDialogCallback) : Dialog(mContext, R.style.dialog), PriceTopOffDialogInterface {

    /**
     * Assigned only in onCreate, so calling updateViews before the dialog is shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomsheetTopoffBinding
    /**
     * Only this scope's children are cancelled on dismiss, never the scope itself, so the same
     * instance can still launch work later.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    var TAG = "robin"

    /**
     * The companion reference is cleared only when it points at this instance, so dismissing an
     * older dialog never drops the newer one.
     */
    override fun dismiss() {
        super.dismiss()
        scope.coroutineContext.cancelChildren()
        if (current === this) {
            current = null
        }
    }

    fun updateViews(
        topOffShowTimes: Int, topOffTime: String, isGp: Int, supportRSA: Boolean, escrowPrice: Int,
        pulseMoney: String, topOffMoneyNeeded: Int
    ) {
        // toInt throws NumberFormatException for non-numeric text; this parsed value is what
        // onConfirm receives, whatever price is shown.
        var gpVendPrice = pulseMoney.toInt()
        var showPrice = topOffMoneyNeeded
        // With isGp 0 the needed amount is shown as is, for example 150 becomes "150" before
        // formatting; any other value uses the price computed by PriceUtil.
        if (isGp != 0) {
            showPrice = PriceUtil.getShowPrice(supportRSA, escrowPrice, gpVendPrice)
        }

        val tmp = showPrice.toString()
        val priceText = Utils.formatMoney(tmp)

        // Only a count of exactly 1 picks the first string; every other count, 0 included, gets
        // the second.
        binding.tvInst.text = mContext.getString(if (topOffShowTimes == 1) R.string.bottomsheet_topoff_1 else R.string.bottomsheet_topoff_4)

        // A time of "0" means extra minutes: French hides both time views and writes a whole
        // sentence, while other languages just label the time.
        if ("0" == topOffTime) {
            if (AppConfig.CURRENT_LANGUAGE == "fr") {
                binding.textBottomsheetTostart.visibility = View.GONE
                binding.bottomsheetTopoffTime.visibility = View.GONE
                binding.bottomsheetTopoffAdd.text = "Ajoutez les minutes suppl\u00e9mentaires pour $priceText"
                // 41 is the length of the French prefix before the price, so the colour span
                // starts at the price; its length follows the shown price text.
                val start = 41
                // With a four-character price text, for example, the span covers 41 to 45.
                val end = start + priceText.length
                val temp = "Ajoutez les minutes suppl\u00e9mentaires pour $priceText"
                val ssb = SpannableStringBuilder(temp)
                ssb.setSpan(
                    ForegroundColorSpan(mContext.resources.getColor(R.color.col04)),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Replaces the plain text set a few lines earlier with the same text carrying the
                // coloured price.
                binding.bottomsheetTopoffAdd.text = ssb
            } else {
                binding.bottomsheetTopoffTime.text = "extra"
            }
        } else {
            binding.bottomsheetTopoffTime.text = topOffTime
        }
        binding.bottomsheetTopoffMoney.text = priceText

        //lock buttons first 2 sec don't allow to click
        binding.btnBottomsheetCancel.isEnabled = false
        binding.btnBottomsheetOk.isEnabled = false
        // Every call launches another delayed enable, so calling updateViews again re-locks the
        // buttons for a fresh two seconds.
        enableButtonsAfterDelay()

        binding.btnBottomsheetCancel.setOnClickListener {
            callback.onCancel()
        }

        binding.btnBottomsheetOk.setOnClickListener {
            callback.onConfirm(gpVendPrice)
        }

        binding.btnBottomsheetCancel.setOnClickListener {
            callback.onCancel()
        }

        binding.btnBottomsheetOk.setOnClickListener {
            callback.onConfirm(gpVendPrice)
        }
    }

    /**
     * Runs on the main dispatcher, so touching the views is allowed; if the dialog closes first,
     * cancelChildren stops this before the buttons are enabled.
     */
    fun enableButtonsAfterDelay() {
        scope.launch {
            delay(2000)

            binding.btnBottomsheetCancel.isEnabled = true
            binding.btnBottomsheetOk.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomsheetTopoffBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        // Back presses and outside touches cannot close the dialog; only dismiss calls can.
        setCancelable(false)
        val window = window
        if (window != null) {
            // Match-parent layout first, then the width is pinned to the display width and the
            // height to 400dp converted to pixels.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.BOTTOM)
            val dm = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(dm)
            val widthPixels = dm.widthPixels

            val lp = window.attributes
            lp.width = widthPixels
            lp.height = Utils.dp2px(400f, mContext).toInt()

            window.attributes = lp
        }
        updateViews(topOffShowTimes, topOffTime, isGp, supportRSA, escrowPrice, pulseMoney, topOffMoneyNeeded)
    }

    /**
     * Called through PriceTopOffDialogInterface; it routes to this instance's dismiss, which also
     * does the scope and reference cleanup.
     */
    override fun onDismiss() {
        dismiss()
    }

    companion object {
        /**
         * Holds at most one dialog: onShow replaces it and dismiss clears it.
         */
        private var current: TopOffDialog? = null

        /**
         * Closes the dialog only if it is showing, but always forgets the reference.
         */
        fun dismiss() {
            if (current != null) {
                if (current!!.isShowing) {
                    current!!.dismiss()
                }
                current = null
            }
        }

        /**
         * Synchronized on the companion, so concurrent callers cannot both hold a dialog; it
         * returns the new instance as the interface only.
         */
        @Synchronized
        fun onShow(
            mContext: Context, topOffShowTimes: Int, topOffTime: String, isGp: Int, supportRSA: Boolean, escrowPrice: Int,
            pulseMoney: String, topOffMoneyNeeded: Int, callback: TopOffDialogCallback
        ): PriceTopOffDialogInterface {
            dismiss()
            current = TopOffDialog(
                mContext,
                topOffShowTimes,
                topOffTime,
                isGp,
                supportRSA,
                escrowPrice,
                pulseMoney,
                topOffMoneyNeeded,
                callback
            )
            current!!.show()
            return current!!
        }
    }
}
