/*
 * Lists two payment methods and opens the matching screen on a tap. The type stored in each
 * ItemBean does two jobs: it picks the adapter's icon and it decides where the tap leads.
 */
package com.evvolin.prirozo2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RefillActivity;
import com.evvolin.prirozo2.refillUWash.ItemBean;
import com.evvolin.prirozo2.refillUWash.adapter.PayMethodAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lavaya's add-funds entry (MainHreadFragment): pay by card in the app (AddFundsActivity) or on
 * the refill web page (RefillActivity).
 */
public class RefillSelectActivity extends BaseActivityV8 {
    /** PayMethodAdapter's icon types: 4 credit card, 1 internet. */
    private static final int BY_CARD = 4;
    private static final int ON_WEB = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refillv1_band);
        mTitle.setText(getString(R.string.refill_activity_1));
        ((TextView) findViewById(R.id.tv_sub_title)).setText(getString(R.string.funds_refill_paymethod) + ":");
        // The order of the rows here is what the click handler reads by position: position 0 is
        // card and position 1 is web.
        final List<ItemBean> methods = new ArrayList<>();
        methods.add(new ItemBean(BY_CARD, getString(R.string.funds_paymethod_card), ""));
        methods.add(new ItemBean(ON_WEB, getString(R.string.funds_paymethod_web), ""));
        ListView list = findViewById(R.id.refill_number_list_view);
        list.setAdapter(new PayMethodAdapter(this, methods));
        // Only type BY_CARD opens AddFundsActivity; any other type, here ON_WEB, opens
        // RefillActivity. This activity is not finished, so back from either screen returns here.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this,
                methods.get(position).getType() == BY_CARD ? AddFundsActivity.class : RefillActivity.class)));
    }
}
