/*
 * Lists the user's transactions, fetched as the "transaction" history type, under the
 * trans_history title.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.adapters.TransactionHistoryListAdapter;
import com.evvolin.prirozo2.models.TransactionHistory;

/** The user's transactions (add funds, card payments) as the server lists them. */
public class TransactionHistoryActivity extends HomeListActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.trans_history);
        // T is fixed as TransactionHistory; on a network or parse error the callback never runs,
        // and list keeps no adapter.
        this.<TransactionHistory>loadHistory("transaction", TransactionHistory.class,
                rows -> list.setAdapter(new TransactionHistoryListAdapter(this, rows)));
    }
}
