/*
 * Sizes and places an Android dialog Window. One method stretches it over the whole screen with
 * bottom gravity. The other two make it as wide as the display less 80dp and as tall as its
 * content, and only one of them also centers it. Each method does nothing when the window is null.
 */
package com.evvolin.prirozo2.utils

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

object DialogWindowUtil {
    /**
     * 设置Dialog的显示形式
     * 底部弹出
     */
    fun setDialogWindowSize(window: Window?, mHeight: Float? = null) {
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * 设置水平居中的Dialog size
     * 居中显示
     */
    fun setCenterDialogWindowSize(window: Window?) {
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // FLAG_LAYOUT_NO_LIMITS lets the window be laid out past the screen edges rather than
            // kept within them.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            //设置dialog居中显示
            window.setGravity(Gravity.CENTER)
            //设置dialog的宽度
            val dm = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(dm)
            val widthPixels = dm.widthPixels
            val params = window.attributes
            // Width is the display width minus 80dp as converted by dp2px, overriding the
            // MATCH_PARENT width set above; if dp2px gives 240px, a 1080px display yields an
            // 840px-wide dialog.
            params.width = (widthPixels - Utils.dp2px(80f, window.context)).toInt()
            // Writing the attributes back is what makes the window apply the new width.
            window.attributes = params
        }
    }

    /**
     * 设置水平居中的Dialog size
     * 自由显示
     */
    fun setCenterDialogWindowSize2(window: Window?) {
        if (window != null) {
            // Same sizing as setCenterDialogWindowSize, but gravity is not set, so placement stays
            // whatever the dialog already uses.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            //设置dialog的宽度
            val dm = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(dm)
            val widthPixels = dm.widthPixels
            val params = window.attributes
            params.width = (widthPixels - Utils.dp2px(80f, window.context)).toInt()
            window.attributes = params
        }
    }
}
