/*
 * Shows how to pay a virtual account made by an earlier screen. The title comes from the bank type
 * extra, and the subtitle joins the account number and the amount. A list shows three fixed
 * instruction strings. The intent extras are read once, in onCreate, and nothing is kept
 * afterwards.
 */
package com.evvolin.prirozo2.refillUWash;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.refillUWash.adapter.BankDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual account BankListActivity created: its bank, number and amount, and the steps to pay
 * it at the bank. Extras: banktype, virtual_Account_number, paymethod, total_payment.
 */
public class BankDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refillv1_band);
        // A missing banktype extra passes 0 to getBankStr.
        mTitle.setText(ConfigManager.getBankStr(getIntent().getIntExtra("banktype", 0)));
        TextView number = findViewById(R.id.tv_sub_title);
        // String concatenation turns a missing extra into the text "null". The amount is printed
        // after IDR exactly as sent, with no formatting.
        number.setText(getString(R.string.funds_va_number) + ": " + getIntent().getStringExtra("virtual_Account_number")
                + "\nIDR " + getIntent().getStringExtra("total_payment"));
        List<String> steps = new ArrayList<>();
        steps.add(getString(R.string.funds_va_step_1));
        steps.add(getString(R.string.funds_va_step_2));
        steps.add(getString(R.string.funds_va_step_3));
        ListView list = findViewById(R.id.refill_number_list_view);
        list.setAdapter(new BankDetailAdapter(this, steps));
    }
}
