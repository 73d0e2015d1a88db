package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvolin.prirozo2.databinding.ItemCountryBinding;
import com.evvolin.prirozo2.databinding.PopPassBinding;
import com.evvolin.prirozo2.models.country_info_model;

import java.util.List;

/** Pop-ups: the country-code list of the phone fields, the password-rule hint; the wallet list (WalletPopupWindow) tells its caller what the user picked. */
public class CommmonPopWindow {

    /** What the user picked in a pop-up list, or that it closed. */
    public interface UserClickListener {
        void getUserPosition(int position);

        void onDismissL();
    }

    /** The countries under the anchor, the selected one in bold; a tap closes the list and reports its position. */
    public static void showPhone(Activity activity, View anchor, int selectedIndex, List countries, UserClickListener listener) {
        ListView list = new ListView(activity);
        PopupWindow window = popup(list, ViewGroup.LayoutParams.MATCH_PARENT);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return countries.size(); }
            public Object getItem(int position) { return countries.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemCountryBinding row = ItemCountryBinding.inflate(activity.getLayoutInflater(), parent, false);
                country_info_model country = (country_info_model) countries.get(position);
                row.itemCountryName.setText(country.getShort_code() + "  +" + country.getCode());
                row.itemCountryName.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
                return row.getRoot();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            window.dismiss();
            listener.getUserPosition(position);
        });
        window.setOnDismissListener(listener::onDismissL);
        window.showAsDropDown(anchor);
    }

    /** The password rules in a hint under the anchor; a tap outside closes it. */
    public static void showPassRule(Activity activity, View anchor, String text) {
        PopPassBinding binding = PopPassBinding.inflate(activity.getLayoutInflater());
        binding.tvPassRule.setText(text);
        popup(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT).showAsDropDown(anchor);
    }

    private static PopupWindow popup(View content, int width) {
        PopupWindow window = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
        return window;
    }
}
