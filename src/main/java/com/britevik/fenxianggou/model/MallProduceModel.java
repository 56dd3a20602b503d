/*
 * Holds one points-mall item with a getter and a setter per field, and is Serializable so it can
 * be passed whole between screens. Point is a String, while Orders, Freight, Times and Num are
 * ints, so any arithmetic on the point cost needs parsing first.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * A points-mall item. Num is the quantity chosen at checkout, not sent by the server.
 */
public class MallProduceModel implements Serializable {

    private String ID;
    private String Name;
    /**
     * Pic, MainPic and MultiPic are three separate picture fields; MultiPic is a single String.
     */
    private String Pic;
    private String MainPic;
    private String MultiPic;
    /**
     * Text, not a number; parse it before adding or comparing amounts.
     */
    private String Point;
    private int Orders;
    private String Des;
    private String Content;
    /**
     * An int that stays 0 until it is set.
     */
    private int Freight;
    /**
     * GoodsNumber is text, unlike the int fields around it.
     */
    private String GoodsNumber;
    private int Times;
    /**
     * Stays 0 until setNum is called.
     */
    private int Num;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getMainPic() {
        return MainPic;
    }

    public void setMainPic(String MainPic) {
        this.MainPic = MainPic;
    }

    public String getMultiPic() {
        return MultiPic;
    }

    public void setMultiPic(String MultiPic) {
        this.MultiPic = MultiPic;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String Point) {
        this.Point = Point;
    }

    public int getOrders() {
        return Orders;
    }

    public void setOrders(int Orders) {
        this.Orders = Orders;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String Des) {
        this.Des = Des;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getFreight() {
        return Freight;
    }

    public void setFreight(int Freight) {
        this.Freight = Freight;
    }

    public String getGoodsNumber() {
        return GoodsNumber;
    }

    public void setGoodsNumber(String GoodsNumber) {
        this.GoodsNumber = GoodsNumber;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int Times) {
        this.Times = Times;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

}
