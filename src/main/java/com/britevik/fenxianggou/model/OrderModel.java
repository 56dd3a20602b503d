/*
 * A Serializable bean for one order: its identity (ID, OrderNo), state, goods and money fields,
 * and the delivery name, address and phone, all stored and returned as given with no checks. The
 * money fields mix types: Total and Price are strings while Num and Freight are ints, so any
 * arithmetic across them needs parsing first. Unset String fields read as null and unset int
 * fields as 0.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * A points-mall order; TranceState "0", "1" or "2", Logistics 1 when it can be tracked.
 */
public class OrderModel implements Serializable {

    private String ID;
    private String OrderNo;
    /**
     * TranceState is a String, so an order that was never given a state reads as null, not as "0".
     */
    private String TranceState;
    /**
     * Total and Price stay text, so a formatter such as Global.fmtMoney parses them: "12.00"
     * formats to "12.00", ends in ".00" and is shown as "12", while "12.50" stays "12.50".
     */
    private String Total;
    private String MainPic;
    private String Name;
    private String Price;
    /**
     * Num, Logistics and Freight are ints, so each reads as 0 when unset; for Logistics that is
     * not the trackable value 1.
     */
    private int Num;
    private int Logistics;
    private String Remark;
    private String CreateTime;
    /**
     * Truename, Address and Mobile are the delivery details, each kept as a plain string.
     */
    private String Truename;
    private String Address;
    private String Mobile;
    /**
     * Freight is a whole number, unlike the string Price and Total.
     */
    private int Freight;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getTranceState() {
        return TranceState;
    }

    public void setTranceState(String TranceState) {
        this.TranceState = TranceState;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getMainPic() {
        return MainPic;
    }

    public void setMainPic(String MainPic) {
        this.MainPic = MainPic;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public int getLogistics() {
        return Logistics;
    }

    public void setLogistics(int Logistics) {
        this.Logistics = Logistics;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getTruename() {
        return Truename;
    }

    public void setTruename(String Truename) {
        this.Truename = Truename;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public int getFreight() {
        return Freight;
    }

    public void setFreight(int Freight) {
        this.Freight = Freight;
    }

}
