/*
 * Renders refund history rows showing the date, the amount, a masked card number and a status
 * label. For the entry at the given position, getView keeps only the last four characters of the
 * card. It then maps the status string first to an integer code and then to a label and colour, so
 * the two switches must be kept in step.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.models.RefundHistory;

import java.util.List;

public class RefundHistoryListAdapter extends ArrayAdapter<RefundHistory>{

    private static final String TAG = "******";
    private final Context context;
    private final List<RefundHistory> histories;

    public RefundHistoryListAdapter(Context context, List<RefundHistory> histories) {
        super(context, 0, histories);
        this.context = context;
        this.histories = histories;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.history_refund_item, parent, false);
        TextView refund_date = (TextView) rowView.findViewById(R.id.history_refund_date);
        TextView refund_money = (TextView) rowView.findViewById(R.id.history_refund_money);
        TextView refund_status = (TextView) rowView.findViewById(R.id.history_refund_status);
        TextView bank_card = (TextView) rowView.findViewById(R.id.history_bank_card);
        refund_date.setText(histories.get(position).getDate());
        refund_money.setText(histories.get(position).getMoney());

        String bankCard = histories.get(position).getBankCard();
        // Only the length of the card string is logged, never its characters.
        Log.w(TAG, "bankCard length==" + (bankCard == null ? 0 : bankCard.length()));
        // The non-short-circuit & still evaluates the right side when bankCard is null, which does
        // no harm because "".equals(null) is false. A null or empty card leaves the view's text as
        // it was inflated.
        if(bankCard != null & !"".equals(bankCard)){
            // show only the last four digits of the card
            int indexStart = bankCard.length() > 4 ? bankCard.length() - 4  : 0;
            int indexEnd = bankCard.length() ;
            // For "1234567890123456" (length 16), indexStart is 12 and the row shows twelve
            // asterisks followed by "3456". A three-character card "123" gives indexStart 0, so
            // all three characters follow the asterisks.
            bank_card.setText("************" + bankCard.substring(indexStart,indexEnd));
        }
        int statusCode = -1;
        // A switch on a null String throws NullPointerException. Any value other than "0" to "4"
        // leaves statusCode at -1 and blanks the label.
        switch (histories.get(position).getStatus()) {
            case "0":
                statusCode = 0;
                break;
            case "1":
                statusCode = 1;
                break;
            case "2":
                statusCode = 2;
                break;
            case "3":
                statusCode = 3;
                break;
            case "4":
                statusCode = 4;
                break;
        }

        // Codes 2 and 3 share the "Declined" label and the col06 colour.
        switch (statusCode) {
            case 0:
                refund_status.setText("Submitted");
                refund_status.setTextColor(getContext().getResources().getColor(R.color.col04));
                break;
            case 1:
                refund_status.setText("Processed");
                refund_status.setTextColor(getContext().getResources().getColor(R.color.col05));
                break;
            case 2:
            case 3:
                refund_status.setText("Declined");
                refund_status.setTextColor(getContext().getResources().getColor(R.color.col06));
                break;
            case 4:
                refund_status.setText("Deleted by Admin");
                refund_status.setTextColor(getContext().getResources().getColor(R.color.col03));
                break;
            default:
                refund_status.setText("");
                break;
        }

        return rowView;
    }


}
