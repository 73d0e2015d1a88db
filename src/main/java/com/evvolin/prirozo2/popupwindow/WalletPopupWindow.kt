/*
 * Shows a dropdown list of account balances below an anchor view and dims the host activity while
 * it is open. The companion show builds the window, whose init inflates the layout and hands the
 * list, listener and window to the RecyclerView adapter. show then sets background, animation,
 * size and touch behaviour, and opens it through the overridden showAsDropDown, which dims the
 * activity. dismiss undims it and notifies the listener.
 */
package com.evvolin.prirozo2.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.adapters.WalletListAdapter
import com.evvolin.prirozo2.api.data.AccountBalance
import com.evvolin.prirozo2.databinding.PopWalletBinding
import com.evvolin.prirozo2.utils.CommmonPopWindow

class WalletPopupWindow private constructor(mContext :Context,
                              list:List<AccountBalance.AccountBalanceBean>,
                              listener: CommmonPopWindow.UserClickListener):PopupWindow() {
    var mContext: Context
    var list:List<AccountBalance.AccountBalanceBean>
    var listener: CommmonPopWindow.UserClickListener
    var binding: PopWalletBinding
    init {
        this.mContext = mContext
        this.list = list
        this.listener = listener
        binding = PopWalletBinding.inflate(LayoutInflater.from(mContext))
        contentView = binding.root
        setContentView(binding.root)
        var adapter = WalletListAdapter(this.mContext,this.list,this.listener,this)
        binding.list.layoutManager = LinearLayoutManager(this.mContext)
        binding.list.adapter = adapter
    }

    companion object {
        fun show(mContext: Context, view: View,
                 list:List<AccountBalance.AccountBalanceBean>,
                 listener: CommmonPopWindow.UserClickListener){
            var window = WalletPopupWindow(mContext,list,listener)
            // On older Android versions a PopupWindow needs a non-null background before outside
            // taps dismiss it.
            window.setBackgroundDrawable(BitmapDrawable())
            window.animationStyle = R.style.popupwindow_anim_style
            window.width = WindowManager.LayoutParams.MATCH_PARENT
            window.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.isOutsideTouchable = true
            window.isFocusable = true
            // 显示在某个view的下方  如果要考虑屏幕问题 使用showAtLocation
            window.showAsDropDown(view)
        }
    }

    /**
     * Throws ClassCastException unless the context is an Activity. The new alpha takes effect only
     * when the attributes are assigned back.
     */
    fun bgAlpha(context: Context, bgAlpha: Float) {
        val activity = context as Activity
        val lp = activity.window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        activity.window.attributes = lp
    }

    /**
     * Runs for every close, including outside taps, so the dimming is always undone.
     */
    override fun dismiss() {
        super.dismiss()
        bgAlpha(mContext, 1f)
        listener.onDismissL()
    }

    /**
     * Only this one-argument overload dims the activity.
     */
    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        bgAlpha(mContext, 0.618f)
    }

}
