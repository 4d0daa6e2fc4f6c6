// Stand-in for the TalkingData account (no analytics server here).
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType { ANONYMOUS }

    private final String accountId;
    private AccountType accountType;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount(accountId);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }
}
