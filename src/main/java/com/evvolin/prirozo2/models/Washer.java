package com.evvolin.prirozo2.models;

/** One row of the server's answer, as the list adapters show it. */
public class Washer {
    private String washerName;
    private String washerStatus;

    public String getWasherName() {
        return washerName;
    }

    public String getWasherStatus() {
        return washerStatus;
    }
}
