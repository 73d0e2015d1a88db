/*
 * Holds one list of wallet entries, each keeping its name, type, balances, bonus and status as
 * text. Only getters exist, so the values come from deserialization, and a caller doing arithmetic
 * on an amount must parse it first.
 */
package com.evvolin.prirozo2.api.data;

/** Balances of the user's wallets. */
public class AccountBalance {
    /**
     * Stays null, not empty, when the answer carried no data list.
     */
    private java.util.List<AccountBalanceBean> data;

    public java.util.List<AccountBalanceBean> getData() {
        return data;
    }


    /** One wallet and its balance. */
    public static class AccountBalanceBean {
        private String name;
        private String transType;
        private String accountBalance;
        private String balance;
        private String bonus;
        private String status;

        public String getName() {
            return name;
        }

        public String getTransType() {
            return transType;
        }

        public String getAccountBalance() {
            return accountBalance;
        }

        public String getBalance() {
            return balance;
        }

        public String getBonus() {
            return bonus;
        }

        public String getStatus() {
            return status;
        }
    }
}
