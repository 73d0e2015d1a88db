/*
 * Shows menu entries in a RecyclerView, each with a text tip from a string resource and an icon,
 * and reports taps through OnMenuCliclListener with the entry's type string. onCreateViewHolder
 * inflates one row layout per holder. The inner ViewHolder reads the outer adapter's mItems,
 * mContext and listener each time it is bound. Entries whose isShow is false stay in the list but
 * are collapsed to zero size and hidden.
 */
package com.evvolin.prirozo2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvolin.prirozo2.databinding.ItemMenuBinding
import com.evvolin.prirozo2.models.MainMenuInfo
import com.evvolin.prirozo2.utils.loadImage

class MainMenuAdapter(
    var mItems: List<MainMenuInfo>,
    var mContext: Context,
    var listener: OnMenuCliclListener,
) : RecyclerView.Adapter<MainMenuAdapter.ViewHolder>() {

    override fun getItemCount(): Int = mItems.size

    /**
     * Receives the type of the tapped entry, so the caller decides what each row opens.
     */
    interface OnMenuCliclListener {
        fun onClick(type: String)
    }

    /**
     * Replaces the backing list that getItemCount and binding read from, but nothing here asks the
     * RecyclerView to redraw.
     */
    fun refreshList(mItems: List<MainMenuInfo>) {
        this.mItems = mItems
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mItems?.let {
            holder.onBindViewHolder(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMenuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        var binding: ItemMenuBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBindViewHolder(position: Int) {
            val model = mItems[position]

            binding.tip.setText(mContext.getString(model.tipId))

            binding.icon.loadImage(model.iconId)
            // The click closure captures this bind's model, so a recycled holder reports the type
            // of the entry it was last bound to.
            binding.item.setOnClickListener { view: View? ->
                listener?.onClick(model.type)
            }

            val layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Hidden rows keep their position so indices still match mItems; zero height and width
            // along with GONE keep the row from leaving an empty gap.
            if (model.isShow){ //显示
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            }else{
                layoutParams.height = 0
                layoutParams.width = 0
                itemView.visibility = View.GONE
            }

            itemView.layoutParams =layoutParams
        }
    }


}
