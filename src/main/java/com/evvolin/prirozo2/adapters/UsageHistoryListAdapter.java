package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.models.UsageHistory;
import com.evvolin.prirozo2.utils.Utils;

import java.util.List;

/**
 * One row per usage entry: the date as given, and the amount passed through Utils.formatMoney,
 * unlike the transaction and refund rows.
 */
public class UsageHistoryListAdapter extends ArrayAdapter<UsageHistory> {

    private final Context context;
    private final List<UsageHistory> usage;

    public UsageHistoryListAdapter(Context context, List<UsageHistory> usage) {
        super(context, 0, usage);
        this.context = context;
        this.usage = usage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.history_usage_item, parent, false);
        TextView usage_date = (TextView) rowView.findViewById(R.id.history_usage_date);
        TextView usage_money = (TextView) rowView.findViewById(R.id.history_usage_money);
        usage_date.setText(usage.get(position).getDate());
        // Whatever getMoney returns is formatted by Utils.formatMoney; this adapter does no
        // rounding of its own.
        usage_money.setText(Utils.formatMoney(usage.get(position).getMoney()));
        return rowView;
    }


}
