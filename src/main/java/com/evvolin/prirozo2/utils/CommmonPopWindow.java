package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.evvolin.prirozo2.databinding.ItemCountryBinding;
import com.evvolin.prirozo2.databinding.PopPassBinding;
import com.evvolin.prirozo2.models.country_info_model;

import java.util.List;

/** Pop-ups under a field: the country-code list, the password rules; list pop-ups tell their caller what the user picked. */
public class CommmonPopWindow {

    /** What the user picked in a pop-up list, or that it closed. */
    public interface UserClickListener {
        void getUserPosition(int position);

        void onDismissL();
    }

    /** The countries (short code and dialling code) under the anchor; a tap picks one. */
    public static void showPhone(Activity activity, View anchor, int selectedIndex, List countries, UserClickListener listener) {
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(rows);
        PopupWindow window = new PopupWindow(scroll, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < countries.size(); i++) {
            country_info_model country = (country_info_model) countries.get(i);
            ItemCountryBinding row = ItemCountryBinding.inflate(activity.getLayoutInflater(), rows, false);
            row.itemCountryName.setText(country.getShort_code() + " +" + country.getCode());
            row.itemCountryName.setSelected(i == selectedIndex);
            int position = i;
            row.getRoot().setOnClickListener(v -> {
                listener.getUserPosition(position);
                window.dismiss();
            });
            rows.addView(row.getRoot());
        }
        window.setOnDismissListener(listener::onDismissL);
        window.showAsDropDown(anchor);
    }

    /** The password rules under the anchor. */
    public static void showPassRule(Activity activity, View anchor, String text) {
        PopPassBinding binding = PopPassBinding.inflate(activity.getLayoutInflater());
        binding.tvPassRule.setText(text);
        PopupWindow window = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.showAsDropDown(anchor);
    }
}
