/*
 * Shows each ItemBean's money amount as a single row of text prefixed with "IDR ". The integer
 * amount is turned into a string and passed to Utils.formatMoney, and the first four characters of
 * the result are dropped before the prefix is added.
 */
package com.evvolin.prirozo2.refillUWash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.refillUWash.ItemBean;
import com.evvolin.prirozo2.utils.Utils;

import java.util.List;

public class RefillNumberAdapter extends ArrayAdapter<ItemBean> {
    private final Context context;
    private final List items;

    public RefillNumberAdapter(Context context, List<ItemBean> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //=========================设置布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_refill_number, parent, false);

        //=========================设置数据显示
        //取出控件
        TextView time_limit = view.findViewById(R.id.item_refill_number);

        //加载数据进控件
        String money = "";
        int refill_money = ((ItemBean) items.get(position)).getMoney();
        String temp = "" + refill_money;
        // The amount is formatted as a decimal string of the int, so a negative amount keeps its
        // minus sign when passed in.
        money = Utils.formatMoney(temp);
        // The formatted string must be at least four characters long, or substring throws
        // StringIndexOutOfBoundsException.
        time_limit.setText("IDR " + money.substring(4));

        return view;
    }
}
