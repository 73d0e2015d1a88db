package com.evvolin.prirozo2.activity;

import com.evvolin.prirozo2.RefundHistoryActivity;

/** Refund history on phase-2 portals (drawer). */
public class RefundHistoryActivityV8 extends RefundHistoryActivity {
}
