package com.evvolin.prirozo2.models;

/** One row of the server's answer, as the list adapters show it. */
public class UsageHistory {
    private String date;
    private String money;

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }
}
