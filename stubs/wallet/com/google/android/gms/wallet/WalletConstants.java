// Stand-in for Google Pay's WalletConstants (com.google.android.gms.wallet), read by this app in
// utils/PaymentsUtil.createPaymentsClient: the two environments it chooses between.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
