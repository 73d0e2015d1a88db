/*
 * Lists rooms by name and reports the tapped row's room id and name to a listener. Each row gets
 * its own click handler, which captures that row's position, so the listener receives the room at
 * that position in the list.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.responseModels.LocationResponse;

import java.util.List;

public class RoomListAdapter extends ArrayAdapter<LocationResponse.Room> {

    private final Context context;
    private final List<LocationResponse.Room> rooms;
    private RoomAdapterListener mListener;

    public RoomListAdapter(Context context, List<LocationResponse.Room> rooms) {
        super(context, 0, rooms);
        this.context = context;
        this.rooms = rooms;
    }

    /**
     * Must be called before any row is tapped. If no listener has been set, the click handler
     * dereferences a null mListener and throws.
     */
    public void setRoomAdapterListener(RoomAdapterListener listener){
        this.mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.room_item, parent, false);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is looked up when the click happens, so if the list changes after
                // binding, whichever room is at that index at that moment is reported.
                mListener.onClickRoom(rooms.get(position).getRoomId(), rooms.get(position).getRoomName());
            }
        });

        TextView name = (TextView) rowView.findViewById(R.id.room_name);
        name.setText(rooms.get(position).getRoomName());
        return rowView;
    }

    public interface RoomAdapterListener{
        void onClickRoom(String roomId, String roomName);
    }
}
