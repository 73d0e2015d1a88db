/*
 * Maps the account that a third-party registration returns: id, token, balances, contact and
 * referral values, all as text. Unlike SigninResponse it has an email but no user level. Its auto
 * refill key is autorefill, with no SerializedName.
 */
package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

/** The account made by a third-party registration. */
public class ThirdPartyRegisterResponse {
    /**
     * With no annotation, this field fills only from a key spelled autorefill exactly; a key
     * spelled auto_refill is skipped.
     */
    private String autorefill;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("account_no")
    private String accountNo;
    @SerializedName("account_balance")
    private String accountBalance;
    /**
     * The token is kept as received; nothing here stores or refreshes it.
     */
    private String token;
    private String email;
    private String phone;
    private String bonus;
    private String referring;
    private String referred;
    @SerializedName("account_referred")
    private String accountReferred;
    @SerializedName("card_no")
    private String cardNo;
    @SerializedName("card_balance")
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
