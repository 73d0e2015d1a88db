package com.evvolin.prirozo2.utils;

import java.util.Arrays;
import java.util.Collection;

/** What Google Pay may offer: the card authentication methods and the card networks. */
public class PayConstants {

    public static final Collection<String> SUPPORTED_METHODS = Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");

    public static final Collection<String> SUPPORTED_NETWORKS = Arrays.asList("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA");
}
