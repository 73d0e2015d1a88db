package com.evvolin.prirozo2.models;

/** One row of the server's answer, as the list adapters show it. */
public class Dryer {
    private String dryerName;
    private String dryerStatus;

    public String getDryerName() {
        return dryerName;
    }

    public String getDryerStatus() {
        return dryerStatus;
    }
}
