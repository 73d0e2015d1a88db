/*
 * Shows the location's rooms, taken from ConfigManager, in list; tapping a room asks the washboard
 * for that room's machines and shows washers in list and dryers in list2. The visibility of list2
 * is the screen's only state: when it is visible, a room's machines are on screen, so back returns
 * to the rooms instead of leaving. Any failed or incomplete answer falls back to the room list
 * with a toast.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.interfaces.ApiInterface;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.adapters.DryerListAdapter;
import com.evvolin.prirozo2.adapters.RoomListAdapter;
import com.evvolin.prirozo2.adapters.WasherListAdapter;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.Dryer;
import com.evvolin.prirozo2.models.Washer;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Room status: the location's rooms; a tapped room shows its washers and dryers as the server
 * reports them.
 */
public class RoomsActivity extends HomeListActivity implements RoomListAdapter.RoomAdapterListener {

    /** A room's machines as the server answers them. */
    public static class RoomMachines {
        /**
         * Both lists must be present in the reply; onClickRoom treats a missing one as an error.
         */
        public List<Washer> washers;
        public List<Dryer> dryers;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRooms();
    }

    public void showRooms() {
        title.setText(R.string.home_rooms);
        List<LocationResponse.Room> rooms = ConfigManager.getRoomList();
        // A null room list becomes an empty one, so the adapter always gets a list.
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        RoomListAdapter adapter = new RoomListAdapter(this, rooms);
        adapter.setRoomAdapterListener(this);
        list.setAdapter(adapter);
        // Hiding list2 marks the room view for onBackPressed.
        list2.setVisibility(View.GONE);
    }

    @Override
    public void onClickRoom(String roomId, String roomName) {
        // The room's name shows while the request runs; the error path restores the rooms title
        // through showRooms.
        title.setText(roomName);
        WbApiModule.getInstance().retrofit.create(ApiInterface.class).getRoomStatus(AppConfig.WASHBOARD_KEY, roomId, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() != 200 || response.body() == null) {
                                showRoomStatusError();
                                return;
                            }
                            RoomMachines machines = new Gson().fromJson(response.body().string(), RoomMachines.class);
                            // For example, a reply with washers but no dryers field leaves dryers
                            // null and shows the error rather than half a room.
                            if (machines == null || machines.washers == null || machines.dryers == null) {
                                showRoomStatusError();
                                return;
                            }
                            list.setAdapter(new WasherListAdapter(RoomsActivity.this, machines.washers));
                            list2.setAdapter(new DryerListAdapter(RoomsActivity.this, machines.dryers));
                            // Making list2 visible is what onBackPressed later checks to go back
                            // to the rooms.
                            list2.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showRoomStatusError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        showRoomStatusError();
                    }
                });
    }

    private void showRoomStatusError() {
        // Going back to the room list means the user is never left on a room title showing stale
        // machine lists.
        showRooms();
        Toast.makeText(this, "Could not load room status", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (list2.getVisibility() == View.VISIBLE) {
            showRooms();
        } else {
            super.onBackPressed();
        }
    }
}
