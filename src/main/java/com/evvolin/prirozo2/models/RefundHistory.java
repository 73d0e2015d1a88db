package com.evvolin.prirozo2.models;

/** One row of the server's answer, as the list adapters show it. */
public class RefundHistory {
    private String date;
    private String money;
    private String bankCard;
    private String status;

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getStatus() {
        return status;
    }
}
