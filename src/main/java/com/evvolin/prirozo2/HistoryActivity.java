package com.evvolin.prirozo2;

/** Transaction history where points are closed at the location (drawer). */
public class HistoryActivity extends TransactionHistoryActivity {
}
