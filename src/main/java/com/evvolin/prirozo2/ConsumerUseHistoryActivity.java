package com.evvolin.prirozo2;

/** Usage history (drawer). */
public class ConsumerUseHistoryActivity extends UsageHistoryActivity {
}
