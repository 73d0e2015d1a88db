/*
 * Sorts a list of washers by their numeric name and renders each one as a row with an icon and a
 * coloured status label chosen from its status text. The constructor sorts the same list it passes
 * to ArrayAdapter, so the caller's list is reordered in place. Adapter positions follow that
 * sorted order, and getView reads the name and status of the entry at the requested position.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.models.Washer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WasherListAdapter extends ArrayAdapter<Washer>{

    private final Context context;
    private final List<Washer> washers;

    public WasherListAdapter(Context context, List<Washer> washers) {
        super(context, 0, washers);
        this.context = context;
        this.washers = washers;
        // Names are compared as integers, so "2", "9" and "10" sort in that order rather than the
        // string order "10", "2", "9". A null name, or one that is not a decimal integer, makes
        // Integer.valueOf throw NumberFormatException, and the constructor fails.
        Collections.sort(this.washers, new Comparator<Washer>() {
            @Override
            public int compare(final Washer object1, final Washer object2) {
                if(Integer.valueOf(object1.getWasherName())>Integer.valueOf(object2.getWasherName())){
                    return 1;
                } else if(Integer.valueOf(object1.getWasherName())<Integer.valueOf(object2.getWasherName())){
                    return -1;
                }
                return 0;
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.washer_item, parent, false);
        ImageView icon = (ImageView) rowView.findViewById(R.id.rs_ws_icon);
        TextView name = (TextView) rowView.findViewById(R.id.rs_ws_name);
        TextView status = (TextView) rowView.findViewById(R.id.rs_ws_status);
        name.setText("WASHER " + washers.get(position).getWasherName());
        status.setText(washers.get(position).getWasherStatus());
        // Status matching is exact and case-sensitive. A status of "in use", or a null status,
        // falls to the last branch, which shows the out icon in the same col07 colour used for
        // "Finished".
        if("Available".equals(washers.get(position).getWasherStatus())){
            icon.setImageResource(R.drawable.ic_washer_avail);
            status.setTextColor(getContext().getResources().getColor(R.color.col05));
        } else if("Finished".equals(washers.get(position).getWasherStatus())){
            icon.setImageResource(R.drawable.ic_washer_finished);
            status.setTextColor(getContext().getResources().getColor(R.color.col07));
        } else if("In Use".equals(washers.get(position).getWasherStatus())){
            icon.setImageResource(R.drawable.ic_washer_inuse);
            status.setTextColor(getContext().getResources().getColor(R.color.col06));
        } else{
            icon.setImageResource(R.drawable.ic_washer_out);
            status.setTextColor(getContext().getResources().getColor(R.color.col07));
        }
        return rowView;
    }


}
