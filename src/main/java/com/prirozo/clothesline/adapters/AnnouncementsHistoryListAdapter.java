/*
 * Shows announcement history as rows of title and update time, and the list can grow as more
 * entries arrive. ArrayAdapter reads from the list given to the constructor. updateData appends to
 * that same list and then notifies the view to redraw.
 */
package com.prirozo.clothesline.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirozo.clothesline.R;
import com.prirozo.clothesline.responseModels.HistoryMessageResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class AnnouncementsHistoryListAdapter extends ArrayAdapter<HistoryMessageResponse.MsgsBean> {

    private Context context;
    private ArrayList<HistoryMessageResponse.MsgsBean> lists;

    public AnnouncementsHistoryListAdapter(Context context, ArrayList<HistoryMessageResponse.MsgsBean> lists) {
        super(context, 0, lists);
        this.context = context;
        this.lists = lists;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_announcements, parent, false);
        TextView itemTitleTv = (TextView) rowView.findViewById(R.id.item_title);
        TextView itemDateTv = (TextView) rowView.findViewById(R.id.item_date);
        itemTitleTv.setText(lists.get(position).getTitle());
        itemDateTv.setText(lists.get(position).getUpdated_time());
        return rowView;
    }

    public void updateData(ArrayList<HistoryMessageResponse.MsgsBean> lists) {
        // Logs the whole incoming batch, using each element's toString.
        Log.i("robin", "updateData: " + Arrays.toString(lists.toArray()));
        // Items are appended, not replaced: calling this twice with the same batch shows its
        // entries twice.
        this.lists.addAll(lists);
        this.notifyDataSetChanged();
    }
}
