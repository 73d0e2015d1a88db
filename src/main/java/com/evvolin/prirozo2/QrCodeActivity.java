package com.evvolin.prirozo2;

/**
 * PILIP's add-funds entry on the older home screen (MainHreadFragment). Nothing in the code tells
 * it apart from the other brands' refill, so it opens the same refill page as RefillActivity.
 */
public class QrCodeActivity extends RefillActivity {
}
