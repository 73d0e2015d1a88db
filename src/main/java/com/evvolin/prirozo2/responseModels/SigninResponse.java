package com.evvolin.prirozo2.responseModels;

/** A signed-in account (sign-in with the callback form). */
public class SigninResponse {
    private String phone;
    private String userId;
    private String accountNo;
    private String accountBalance;
    private String token;
    private String autoRefill;
    private String bonus;
    private String referring;
    private String referred;
    private String accountReferred;
    private String cardNo;
    private String cardBalance;
    private String userLevel;

    public String getPhone() {
        return phone;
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

    public String getAutoRefill() {
        return autoRefill;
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

    public String getUserLevel() {
        return userLevel;
    }

}
