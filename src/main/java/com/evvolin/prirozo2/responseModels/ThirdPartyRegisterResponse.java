package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

/** The account made by a third-party registration. */
public class ThirdPartyRegisterResponse {
    @SerializedName("autoRefill")
    private String autorefill;
    private String userId;
    private String accountNo;
    private String accountBalance;
    private String token;
    private String email;
    private String phone;
    private String bonus;
    private String referring;
    private String referred;
    private String accountReferred;
    private String cardNo;
    private String cardBalance;

    public String getAutorefill() {
        return autorefill;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getBonus() {
        return bonus;
    }

    public String getReferring() {
        return referring;
    }

    public String getReferred() {
        return referred;
    }

    public String getAccountReferred() {
        return accountReferred;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardBalance() {
        return cardBalance;
    }

}
