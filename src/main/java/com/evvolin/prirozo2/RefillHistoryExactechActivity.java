package com.evvolin.prirozo2;

import com.evvolin.prirozo2.activity.BaseActivityV8;

/**
 * Named only as an ad-level key in AdvertisingManager; no screen starts it, so it has no content
 * of its own.
 */
public class RefillHistoryExactechActivity extends BaseActivityV8 {
}
