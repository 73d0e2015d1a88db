/*
 * Builds one payment-method row per ItemBean, showing the item's name, an optional description and
 * an icon chosen by its type code. Each call inflates a new row from item_refill_paymethod and
 * reads the item again by position for every field. The description view is hidden only when the
 * description is exactly the empty string.
 */
package com.evvolin.prirozo2.refillUWash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.refillUWash.ItemBean;

import java.util.List;

public class PayMethodAdapter extends ArrayAdapter<ItemBean> {
    private final Context context;
    private final List items;

    public PayMethodAdapter(Context context, List<ItemBean> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //=========================设置布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_refill_paymethod, parent, false);

        //=========================设置数据显示
        //取出控件
        TextView name = view.findViewById(R.id.item_name);
        TextView desc = view.findViewById(R.id.item_desc);
        ImageView icon = view.findViewById(R.id.iv_item_icon);

        //加载数据进控件
        int type = ((ItemBean) items.get(position)).getType();
        name.setText(((ItemBean) items.get(position)).getName());
        // A null description is not equal to "" and so takes the visible branch.
        if ("".equals(((ItemBean) items.get(position)).getDesc())) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(((ItemBean) items.get(position)).getDesc());
        }

        // Types 0 to 4 each map to one icon; any other type keeps the icon the layout declares.
        switch (type) {
            case 0:
                icon.setImageResource(R.mipmap.refill_mobilephone);
                break;
            case 1:
                icon.setImageResource(R.mipmap.refill_internetbank);
                break;
            case 2:
                icon.setImageResource(R.mipmap.refill_atm);
                break;
            case 3:
                icon.setImageResource(R.mipmap.refill_ewallet);
                break;
            case 4:
                icon.setImageResource(R.mipmap.refill_creditcard);
                break;
        }

        return view;
    }
}
