package com.evvolin.prirozo2.subaccount;

import com.evvolin.prirozo2.RefundHistoryActivity;

/** Refund history of the PILIP market (drawer). */
public class NewHistoryBaseActivity extends RefundHistoryActivity {
}
