/*
 * Gives read-only access to the account fields of a sign-in answer: identity, token, balances,
 * referral and card values, level and status. Every value, numeric ones included, is kept as a
 * string. JSON keys with underscores reach their fields through Gson's SerializedName, while
 * single-word keys such as phone and token match by field name.
 */
package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

/** A signed-in account, as the sign-in calls answer it. */
public class AccountInfo {
    private String phone;
    /**
     * Without this mapping Gson would look for a key named userId and leave the field null.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("account_no")
    private String accountNo;
    @SerializedName("account_balance")
    private String accountBalance;
    private String token;
    @SerializedName("auto_refill")
    private String autoRefill;
    private String bonus;
    private String referring;
    private String referred;
    @SerializedName("account_referred")
    private String accountReferred;
    @SerializedName("card_no")
    private String cardNo;
    @SerializedName("card_balance")
    private String cardBalance;
    @SerializedName("user_level")
    private String userLevel;
    /**
     * Status is a string like every other field here, so callers compare it as text.
     */
    private String status;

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

    public String getStatus() {
        return status;
    }

}
