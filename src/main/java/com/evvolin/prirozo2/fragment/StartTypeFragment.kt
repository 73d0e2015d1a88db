/*
 * Offers up to two ways to start a machine, in-number entry and QR code scan, as a grid built from
 * mItems. initScanType rebuilds the full list and may then remove the QR entry, and setShowType
 * sets the column count. Each list edit is followed by notifyDataSetChanged on the adapter created
 * in onViewCreated.
 */
package com.evvolin.prirozo2.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.adapters.StartTypeAdapter
import com.evvolin.prirozo2.databinding.FragmentMycyclesBinding
import com.evvolin.prirozo2.models.RoomStatus
import com.evvolin.prirozo2.models.StartTypeInfo
import com.evvolin.prirozo2.widget.CustomGridLayoutManager

open class StartTypeFragment(var listener: StartTypeAdapter.ItemCliclListener? = null) : Fragment() {
    lateinit var binding: FragmentMycyclesBinding
    val cycleList: ArrayList<RoomStatus> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArrayList() }
    /**
     * Lazy because requireContext needs the fragment attached; first access, from onViewCreated or
     * setShowType, must come after attach.
     */
    val customGridLayoutManager: CustomGridLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ CustomGridLayoutManager(requireContext(), 1)}
    var adapter: StartTypeAdapter? = null
    var mItems: MutableList<StartTypeInfo> = ArrayList()
    private var innumInfo = StartTypeInfo(R.mipmap.icon_home_innum, 1)
    private var qrcodeInfo = StartTypeInfo(R.mipmap.icon_home_qrcode, 2)
    /**
     * Placed after the item fields so they exist when addAllType runs; the adapter is still null
     * here, so no notify happens.
     */
    init {
        addAllType()
    }

    fun addAllType() {
        if (mItems.size > 0){
            mItems.clear()
        }
        mItems.add(innumInfo)
        mItems.add(qrcodeInfo)
        adapter?.notifyDataSetChanged()
    }

    fun initScanType(type: String) {
        var scanType = 2
        // An empty type defaults to 2; a non-numeric string makes toInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(type)){
            scanType = type.toInt()
        }
        // Types 2 and 3 keep both entries; 1 and every other number keep only the in-number entry.
        when (scanType) {
            1 -> {
                addAllType()
                rmoveType(2)
            }
            2 ->{
                addAllType()
            }
            3->{
                addAllType()
            }
            else -> {
                addAllType()
                rmoveType(2)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMycyclesBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tip.text = resources.getString(R.string.start_your_machine)
        binding.list.layoutManager = customGridLayoutManager
        binding.list.isNestedScrollingEnabled = false
        adapter = StartTypeAdapter(mItems)
        adapter!!.listener = listener
        binding.list.adapter = adapter
    }

    /**
     * Any type other than 1 removes the QR code entry.
     */
    fun rmoveType(type: Int){
        if (type == 1){
            mItems.remove(innumInfo)
        }else {
            mItems.remove(qrcodeInfo)
        }
        adapter?.notifyDataSetChanged()
    }

    fun setShowType(num: Int){
        var size = num
        // Columns are capped at the item count while the adapter gets the uncapped number, e.g.
        // num 4 with 2 items gives 2 columns and upDataPage(4).
        if (num > mItems.size) {
            size = mItems.size
        }
        customGridLayoutManager.setSpanCount(size)
        adapter?.upDataPage(num)

    }

}
