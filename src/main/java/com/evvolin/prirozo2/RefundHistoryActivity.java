/*
 * Lists the user's refund requests, fetched as the "refund" history type, under the
 * title_usage_refund heading.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.adapters.RefundHistoryListAdapter;
import com.evvolin.prirozo2.models.RefundHistory;

/** The user's refund requests and their state, as the server lists them. */
public class RefundHistoryActivity extends HomeListActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_usage_refund);
        // The type witness fixes T as RefundHistory, so the lambda hands the adapter a
        // List<RefundHistory>, possibly empty.
        this.<RefundHistory>loadHistory("refund", RefundHistory.class,
                rows -> list.setAdapter(new RefundHistoryListAdapter(this, rows)));
    }
}
