package com.evvolin.prirozo2.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * TYPE_ALL also shows the vLine2 divider.
 */
const val TYPE_CANCEL = 1
const val TYPE_CONFIRM = 2
const val TYPE_ALL = 3

/**
 * Returns the first Activity in the wrapper chain, otherwise null.
 */
fun Any.getActivity(mContext: Context): Activity? {
    var context = mContext
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
