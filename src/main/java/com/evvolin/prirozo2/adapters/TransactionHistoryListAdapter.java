/*
 * Renders each transaction history entry as a row of date, amount and card text. The values are
 * copied straight from the model at the row's position, with no formatting, masking or sorting.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.models.TransactionHistory;

import java.util.List;

public class TransactionHistoryListAdapter extends ArrayAdapter<TransactionHistory> {

    private final Context context;
    private final List<TransactionHistory> histories;

    public TransactionHistoryListAdapter(Context context, List<TransactionHistory> histories) {
        super(context, 0, histories);
        this.context = context;
        this.histories = histories;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row and never reuses convertView, so nothing from an earlier
        // row's binding carries over.
        View rowView = inflater.inflate(R.layout.history_trasaction_item, parent, false);
        TextView transaction_date = (TextView) rowView.findViewById(R.id.history_trasaction_date);
        TextView money = (TextView) rowView.findViewById(R.id.history_money);
        TextView card = (TextView) rowView.findViewById(R.id.history_card);
        transaction_date.setText(histories.get(position).getDate());
        money.setText(histories.get(position).getMoney());
        // The card string is shown whole; unlike the refund rows, no masking is applied here.
        card.setText(histories.get(position).getCard());
        return rowView;
    }


}
