/*
 * Lists washer and dryer cycles from RoomStatus records, showing the machine type and label, room
 * and remaining minutes, and offers an add-time action through AddTimeCliclListener. setData
 * copies the given items into the adapter's own mutable list and redraws every row, so later
 * changes to the caller's list do not affect the rows. Each bind decides whether the add-time
 * control is visible. The row click fires onAdd only while that control is visible.
 */
package com.evvolin.prirozo2.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.ItemMycyclesBinding
import com.evvolin.prirozo2.models.RoomStatus
import com.evvolin.prirozo2.utils.loadImage

class MyCyclesAdapter(
    var mContext: Context,
    var listener: AddTimeCliclListener
) : RecyclerView.Adapter<MyCyclesAdapter.ViewHolder>() {

    var mItems: MutableList<RoomStatus> = ArrayList()

    override fun getItemCount(): Int = mItems.size

    interface AddTimeCliclListener {
        fun onAdd(model: RoomStatus)
    }

    fun setData(items: List<RoomStatus>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mItems?.let {
            holder.onBindViewHolder(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMycyclesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        var binding: ItemMycyclesBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBindViewHolder(position: Int) {
            val model = mItems[position]

            binding.img.loadImage(if (model.isDryer) R.mipmap.icon_dryer else R.mipmap.icon_washer)
            // The label joins the localized washer or dryer word with the machine's labelId.
            binding.num.setText( mContext.resources.getString( if (model.isDryer) R.string.dryer_tip else R.string.washer_tip) + " " + model.labelId )
            // Falls back to roomId when roomName is null or empty.
            val roomName = if(TextUtils.isEmpty(model.roomName)) model.roomId else model.roomName
            binding.room.setText(roomName)
            if (model.isInHour) {
                binding.addTime.visibility = View.GONE
            }else{
                binding.addTime.visibility = View.VISIBLE
            }
            // remainingTime is in milliseconds. Integer division drops the leftover seconds and
            // the +1 rounds up, so 150000 ms shows 2 + 1 = 3 minutes and anything from 0 to 59999
            // ms shows 1.
            binding.time.setText(if (model.isInHour)  mContext.getString(R.string.rs_st_finished) else String.format(mContext.getString(R.string.cycle_time),(model.remainingTime / 1000 / 60  + 1)))
            /** 判断是否能添加时间 */
            if(model.isShowTopOffButton && !model.isInHour){
                // A lastShowTime of 0 means no cutoff is set, so the control stays visible.
                // Otherwise the control disappears once the current time passes lastShowTime.
                if (model.lastShowTime != 0L){
                    if (System.currentTimeMillis() > model.lastShowTime){
                        binding.addTime.visibility = View.GONE
                    }else{
                        binding.addTime.visibility = View.VISIBLE
                    }
                }else{
                    binding.addTime.visibility = View.VISIBLE
                }

            }else{
                binding.addTime.visibility = View.GONE
            }

            // The visibility of addTime doubles as the enabled flag, so the rules above also
            // decide whether a tap reaches the listener.
            binding.item.setOnClickListener { view: View? ->
                if (binding.addTime.visibility == View.VISIBLE) { //可用才能点击
                    listener?.onAdd(model)
                }
            }

        }
    }


}
