package com.evvolin.prirozo2.models;

/** One row of the server's answer, as the list adapters show it. */
public class TransactionHistory {
    private String date;
    private String money;
    private String card;

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getCard() {
        return card;
    }
}
