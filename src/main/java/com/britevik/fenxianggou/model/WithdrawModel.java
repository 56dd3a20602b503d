/*
 * Holds withdrawal settings for one account: balance, pay account number and name, fee, and lowest
 * and highest amounts, all as strings. The record can be written with Java serialization. Setters
 * store values unchecked, so parsing and any range check fall to the calling code.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

public class WithdrawModel implements Serializable {

    private String ID;
    private String Balance;
    private String PayNum;
    private String PayName;
    /**
     * The fee and both limits are text. To compare an amount with them, such as 50 against a
     * lowest of "10", callers must parse them first; a string comparison would put "100" before
     * "20".
     */
    private String FeeWithdraw;
    /**
     * Nothing here checks that LowestWithdraw is not above HighestWithdraw.
     */
    private String LowestWithdraw;
    private String HighestWithdraw;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getPayNum() {
        return PayNum;
    }

    public void setPayNum(String payNum) {
        PayNum = payNum;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        PayName = payName;
    }

    public String getFeeWithdraw() {
        return FeeWithdraw;
    }

    public void setFeeWithdraw(String feeWithdraw) {
        FeeWithdraw = feeWithdraw;
    }

    public String getLowestWithdraw() {
        return LowestWithdraw;
    }

    public void setLowestWithdraw(String lowestWithdraw) {
        LowestWithdraw = lowestWithdraw;
    }

    public String getHighestWithdraw() {
        return HighestWithdraw;
    }

    public void setHighestWithdraw(String highestWithdraw) {
        HighestWithdraw = highestWithdraw;
    }
}
