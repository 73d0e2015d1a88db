/*
 * Shows the user's cycles in a list fed from the shared BaseActivityV8.cycleList. A payload-free
 * bus event, observed once the view exists, triggers each refresh. A refresh prunes the shared
 * list, copies it into this fragment's own list, fills in room names from the saved room list and
 * persists the result. The tip label is visible only while the list has entries, and setData and
 * onResume keep it that way.
 */
package com.evvolin.prirozo2.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evvolin.prirozo2.activity.BaseActivityV8
import com.evvolin.prirozo2.adapters.MyCyclesAdapter
import com.evvolin.prirozo2.bus.LiveDataBus
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.config.ConfigManager
import com.evvolin.prirozo2.databinding.FragmentMycyclesBinding
import com.evvolin.prirozo2.models.RoomStatus
import com.evvolin.prirozo2.responseModels.LocationResponse
import com.evvolin.prirozo2.widget.CustomLayoutManager
import java.util.Date

class MyCyclesFragment(var listener: MyCyclesAdapter.AddTimeCliclListener) : Fragment() {
    lateinit var binding: FragmentMycyclesBinding
    /**
     * Local copy handed to the adapter, a separate object from BaseActivityV8.cycleList, refilled
     * wholesale by setData.
     */
    val cycleList: ArrayList<RoomStatus> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArrayList() }
    val TAG = "robin"
    var adapter: MyCyclesAdapter? = null

    //刷新列表信息
    fun refreshCycleList() {
        // Ended cycles are dropped; the others show the minutes left to their end.
        BaseActivityV8.cycleList.removeAll { it.isInHour }
        // Runs before the emptiness check, so the tip and adapter also reflect an empty result.
        setData(BaseActivityV8.cycleList)
        if (cycleList != null && !cycleList.isEmpty()) {
            val roomList = ConfigManager.getRoomList()
            if (roomList != null && roomList.size > 0) {
                for (i in roomList.indices) {
                    val tempRoom = roomList[i]
                    if (tempRoom != null) {
                        // Rooms form the outer loop, so a cycle matching several rooms keeps the
                        // name of the last one.
                        for (status in cycleList){
                            if (!TextUtils.isEmpty(status.uln) && !TextUtils.isEmpty(status.roomId)) {
                                // Names are filled only for cycles at the current
                                // AppConfig.LOCATION_CODE whose roomId equals the room's
                                // roomIdTrue.
                                if (status.uln == AppConfig.LOCATION_CODE && status.roomId == tempRoom.roomIdTrue) {
                                    status.setRoomName(tempRoom.roomName)
                                }
                            }
                        }
                    }
                }
            }
            adapter?.notifyDataSetChanged()
            val now = Date()
            val nowtime = now.time
            // Stored as the JSON of the shared list, then the /=0=/ separator, then the current
            // epoch milliseconds. Nothing is written when the list ends up empty, so the previous
            // save stays.
            ConfigManager.saveCycleList(Gson().toJson(BaseActivityV8.cycleList) + "/=0=/" + nowtime)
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

    override fun onResume() {
        super.onResume()
        binding.tip.visibility = if(cycleList.isNotEmpty())  View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = CustomLayoutManager(requireContext())
        binding.list.layoutManager = manager
        binding.list.isNestedScrollingEnabled = false
        adapter = MyCyclesAdapter(requireContext(), listener)
        binding.list.adapter = adapter

        // The event carries no payload. The observer is bound to the view's lifecycle, so
        // refreshes arrive only while it is active.
        LiveDataBus.with(
            "REFRESH_MY_CYCLE_LIST",
            Void::class.java
        ).observe(viewLifecycleOwner) {
            refreshCycleList()
        }
    }

    /**
     * Needs the binding, so calling it before onCreateView throws for the uninitialized lateinit
     * property.
     */
    fun setData(list: List<RoomStatus>) {
        cycleList.clear()
        cycleList.addAll(list)
        binding.tip.visibility = if(cycleList.isNotEmpty())  View.VISIBLE else View.GONE
        adapter?.setData(cycleList)
    }

}
