/*
 * Lists the user's machine usage, fetched as the "usage" history type, under the trans_history
 * title.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evvolin.prirozo2.adapters.UsageHistoryListAdapter;
import com.evvolin.prirozo2.models.UsageHistory;

/** What the user spent on machines, as the server lists it. */
public class UsageHistoryActivity extends HomeListActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.trans_history);
        // With T fixed as UsageHistory, rows reach the adapter typed; an empty reply still sets an
        // empty adapter.
        this.<UsageHistory>loadHistory("usage", UsageHistory.class,
                rows -> list.setAdapter(new UsageHistoryListAdapter(this, rows)));
    }
}
