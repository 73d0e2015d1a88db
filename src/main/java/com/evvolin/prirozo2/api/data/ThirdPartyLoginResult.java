/*
 * Reads the answer of a third-party sign-in, which has the same account fields as AccountInfo plus
 * email and message. All values are strings, status included, so callers compare status as text
 * before choosing which other fields to use. Underscored JSON keys reach their fields through
 * SerializedName.
 */
package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

/** Third-party sign-in answer: status "200" signed in, "206" must register, else message. */
public class ThirdPartyLoginResult {
    /**
     * The field is named userID here, so its getter is getUserID, unlike getUserId in AccountInfo;
     * the JSON key user_id is the same in both.
     */
    @SerializedName("user_id")
    private String userID;
    private String status;
    private String phone;
    private String email;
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
     * Matched by its own name, like status, phone and email, since those keys have no underscore.
     */
    private String message;

    public String getUserID() {
        return userID;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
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

    public String getMessage() {
        return message;
    }

}
