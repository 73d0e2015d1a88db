/*
 * Shows a full-screen loading dialog hosted by a separate EmptyActivity. The companion's show asks
 * EmptyActivity to open, and the companion's dismiss hands closing to EmptyActivity as well.
 * showCount blocks a second show while one is pending. Dismissing the dialog resets that counter
 * and finishes the remembered activity, so the next show can open again.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.activity.EmptyActivity
import java.util.concurrent.atomic.AtomicInteger

class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    companion object {

        fun show(mContext: Context) {
            // Only moves the count from 0 to 1, so repeated calls before a dismiss open nothing
            // more.
            if (showCount.get() == 0) {
                showCount.getAndIncrement()
                EmptyActivity.onShow(mContext)
            }
        }

        fun dismiss() {

            EmptyActivity.onDismiss()
        }

        var showCount = AtomicInteger(0)

        var activity: EmptyActivity? = null

        fun getInstance(mContext: Context): LoadingDialog {
            // The cast requires an EmptyActivity; any other Context throws ClassCastException.
            activity = mContext as EmptyActivity
            return LoadingDialog(mContext, R.style.dialog_alert_loading)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)

    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            window?.setGravity(Gravity.CENTER);
        }
    }

    override fun dismiss() {
        super.dismiss()
        showCount = AtomicInteger(0)
        activity?.finish()
    }

    fun onDismiss() {
        // Counts down one pending show and closes the dialog once the count reaches zero; if the
        // count is already zero, nothing happens.
        if (showCount.get() > 0) {
            showCount.decrementAndGet()
            if (showCount.get() <= 0) {
                dismiss()
                activity?.finish()
            }
        }
    }
}
