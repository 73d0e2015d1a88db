package com.evvolin.prirozo2.subaccount;

/** The PILIP history screen (named by AdvertisingManager). */
public class NewHistoryActivity extends NewHistoryBaseActivity {
}
