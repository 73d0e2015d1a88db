/*
 * Runs a two-step picker on one list view. showAmounts fills the list with the four fixed amounts,
 * and a tap stores the chosen amount and switches the same list to the two pay methods. A tap on a
 * method starts the next screen with that method and the amount. totalPayment is the only state
 * kept between the steps: null means the amount list is showing, and the back key uses it to step
 * back before leaving.
 */
package com.evvolin.prirozo2.refillUWash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.refillUWash.adapter.PayMethodAdapter;
import com.evvolin.prirozo2.refillUWash.adapter.RefillNumberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Local (UWash) top-up: the user picks an amount, then how to pay. Bank transfer opens
 * BankListActivity (virtual accounts), e-wallet opens EwalletActivity; both get the amount as
 * "total_payment" (whole IDR).
 */
public class RefillNumberActivity extends BaseActivity {
    /** Pay-method types that PayMethodAdapter draws: 1 internet/ATM bank transfer, 3 e-wallet. */
    static final int PAY_BANK = 1;
    static final int PAY_EWALLET = 3;
    /** The amounts in hundredths of IDR, as RefillNumberAdapter formats them (Utils.formatMoney). */
    private static final int[] AMOUNTS = {2000000, 5000000, 10000000, 20000000};

    private ListView listView;
    private TextView subTitle;
    /**
     * The amount in whole IDR as text. An amount tap sets it and back clears it; a non-null value
     * marks the pay-method step.
     */
    private String totalPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refillv1_band);
        mTitle.setText(getString(R.string.refill_activity_1));
        subTitle = findViewById(R.id.tv_sub_title);
        listView = findViewById(R.id.refill_number_list_view);
        showAmounts();
    }

    private void showAmounts() {
        subTitle.setText(getString(R.string.funds_refill_amount) + ":");
        final List<ItemBean> amounts = new ArrayList<>();
        for (int amount : AMOUNTS) {
            // Type 0 marks an amount row; the tap handler reads only its money.
            amounts.add(new ItemBean(0, amount));
        }
        listView.setAdapter(new RefillNumberAdapter(this, amounts));
        // Each step replaces both the adapter and the click listener, so the list holds only that
        // step's rows and handler.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The stored value is in hundredths, so integer division gives whole IDR: 5000000
            // becomes "50000".
            totalPayment = String.valueOf(amounts.get(position).getMoney() / 100);
            showPayMethods();
        });
    }

    private void showPayMethods() {
        subTitle.setText(getString(R.string.funds_refill_paymethod) + ":");
        final List<ItemBean> methods = new ArrayList<>();
        methods.add(new ItemBean(PAY_BANK, getString(R.string.funds_paymethod_bank), getString(R.string.funds_paymethod_bank_desc)));
        methods.add(new ItemBean(PAY_EWALLET, getString(R.string.refill_v1_flow_paymethod_ewallet), ""));
        listView.setAdapter(new PayMethodAdapter(this, methods));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ItemBean method = methods.get(position);
            // Any type other than PAY_EWALLET goes to the bank list, so a new method type would
            // also land there.
            Intent intent = new Intent(this, method.getType() == PAY_EWALLET ? EwalletActivity.class : BankListActivity.class);
            intent.putExtra("subtitle", method.getName());
            intent.putExtra("paymethod", method.getType());
            intent.putExtra("total_payment", totalPayment);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the pay methods shows the amounts again instead of closing the screen. Back
        // from the amounts closes it.
        if (totalPayment != null) {
            totalPayment = null;
            showAmounts();
        } else {
            super.onBackPressed();
        }
    }
}
