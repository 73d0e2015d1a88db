/*
 * Lists account balances inside a WalletPopupWindow, one row per AccountBalanceBean with its name
 * and formatted balance. Tapping a row closes the popup and passes the row's position to
 * CommmonPopWindow.UserClickListener, so the caller looks the entry up in its own list. The entry
 * whose transType equals AppConfig.APP_SETTING_WALLET is shown in bold, and every other name is
 * shown in normal weight.
 */
package com.evvolin.prirozo2.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvolin.prirozo2.api.data.AccountBalance
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.databinding.ItemWalletBinding
import com.evvolin.prirozo2.popupwindow.WalletPopupWindow
import com.evvolin.prirozo2.utils.CommmonPopWindow
import com.evvolin.prirozo2.utils.Utils

class WalletListAdapter(
    var mContext: Context,
    var list: List<AccountBalance.AccountBalanceBean>,
    var listener: CommmonPopWindow.UserClickListener,
    var walletPopupWindow: WalletPopupWindow
) : RecyclerView.Adapter<WalletListAdapter.ViewHolder>() {

    private var spanCount: Int = 1

    override fun getItemCount(): Int = list.size

    /**
     * Stores the new column count and rebinds all rows.
     */
    fun upDataPage( page: Int) {
        spanCount = page
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindViewHolder(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWalletBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        var binding: ItemWalletBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBindViewHolder(position: Int) {

            // The span runs over the whole name, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps the span from spreading to text inserted at either end.
            val name = SpannableString(list.get(position).name)
            name.setSpan(if (AppConfig.APP_SETTING_WALLET == list.get(position).transType) StyleSpan(Typeface.BOLD) else StyleSpan(
                Typeface.NORMAL), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.txtName.setText(name)
            // The raw balance goes through Utils.formatMoney before display.
            binding.txtBalance.setText(Utils.formatMoney(list.get(position).accountBalance))

            // The popup is dismissed before the listener runs, so the callback happens with the
            // window already closed.
            binding.item.setOnClickListener { view: View? ->
                walletPopupWindow?.dismiss()
                listener?.getUserPosition(position)
            }
        }
    }


}
