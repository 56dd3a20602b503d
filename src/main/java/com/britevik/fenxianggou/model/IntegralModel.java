/*
 * Holds one record with amounts, balances, scores, a trade code, a type pair, a time and a
 * description, all kept as text. The record can be written with Java serialization. Each setter
 * stores its argument as given, and the matching getter returns that same reference.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

public class IntegralModel implements Serializable {

    /**
     * Money and score values are kept as strings, so their text is kept exactly as received; any
     * arithmetic or comparison has to parse them first.
     */
    private String Amount;
    private String CurrentBalance;
    private String TradeCode;
    private String CurrentScore;
    private String ID;
    private String Type;
    private String TypeVal;
    private String Score;
    /**
     * An int rather than a String, so a record whose flag was never set reads as 0, not null.
     */
    private int ishow;

    public int getIshow() {
        return ishow;
    }

    public void setIshow(int ishow) {
        this.ishow = ishow;
    }

    /**
     * Returns the text that goes with Type; the two fields are set separately, and nothing here
     * keeps them in step.
     */
    public String getTypeVal() {

        return TypeVal;
    }

    public void setTypeVal(String typeVal) {
        TypeVal = typeVal;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCurrentBalance() {
        return CurrentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        CurrentBalance = currentBalance;
    }

    public String getTradeCode() {
        return TradeCode;
    }

    public void setTradeCode(String tradeCode) {
        TradeCode = tradeCode;
    }

    public String getCurrentScore() {
        return CurrentScore;
    }

    public void setCurrentScore(String currentScore) {
        CurrentScore = currentScore;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * These two fields are declared after their accessors, but they are ordinary instance fields
     * and are part of the serialized state like the others.
     */
    private String UpdateTime;
    private String Description;
}
