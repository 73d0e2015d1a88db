package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A dialog bound to a lifecycle: it closes when its owner is destroyed, so it never outlives the
 * screen that showed it.
 */
abstract class BaseLifecycleDialogV8(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY && isShowing) {
            dismiss()
        }
    }

    abstract fun getLifecycleOwner(): LifecycleOwner

    override fun onStart() {
        super.onStart()
        getLifecycleOwner().lifecycle.addObserver(observer)
    }

    override fun dismiss() {
        getLifecycleOwner().lifecycle.removeObserver(observer)
        super.dismiss()
    }
}
