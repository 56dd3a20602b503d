/*
 * Describes one order record with shop, commission rate, order number, product details, title,
 * picture, prices, status and a user integral value, most of them strings. The record can be
 * written with Java serialization. Each accessor stores or returns its field without checks, so
 * any parsing or validation of these values happens in the code that uses the record.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

public class TaoBaoOrderModel implements Serializable {

    /**
     * Fields use mixed naming: most are capitalized, while title and pict_url are lowercase,
     * matching the field names in ProduceModel.
     */
    private String Belongshop;
    private String Commissionrate;
    private String ID;
    private String Ordernumber;
    private String Productinformation;
    private String ProductID;
    private String Numbergoods;
    private String title;
    private String pict_url;
    /**
     * Commodityprice and Paymentamount are separate strings; nothing here ties one to the other or
     * turns either into a number.
     */
    private String Commodityprice;
    private String Paymentamount;
    /**
     * The order status is free text here; this class defines no set of allowed values.
     */
    private String OrderStatus;
    private String UserIntegral;
    /**
     * The only primitive field, so a record whose flag was never set reads as 0.
     */
    private int Ishow;

    /**
     * Named getIshow/setIshow for the capitalized field, the same accessor names IntegralModel
     * uses for its lowercase field.
     */
    public int getIshow() {
        return Ishow;
    }

    public void setIshow(int ishow) {
        Ishow = ishow;
    }

    public String getUserIntegral() {
        return UserIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        UserIntegral = userIntegral;
    }

    public String getBelongshop() {
        return Belongshop;
    }

    public void setBelongshop(String belongshop) {
        Belongshop = belongshop;
    }

    public String getCommissionrate() {
        return Commissionrate;
    }

    public void setCommissionrate(String commissionrate) {
        Commissionrate = commissionrate;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrdernumber() {
        return Ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        Ordernumber = ordernumber;
    }

    public String getProductinformation() {
        return Productinformation;
    }

    public void setProductinformation(String productinformation) {
        Productinformation = productinformation;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getNumbergoods() {
        return Numbergoods;
    }

    public void setNumbergoods(String numbergoods) {
        Numbergoods = numbergoods;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getCommodityprice() {
        return Commodityprice;
    }

    public void setCommodityprice(String commodityprice) {
        Commodityprice = commodityprice;
    }

    public String getPaymentamount() {
        return Paymentamount;
    }

    public void setPaymentamount(String paymentamount) {
        Paymentamount = paymentamount;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }
}
