/*
 * Holds one tracking record: identifiers, state, express company details and a list of Details
 * steps, each a text with a time and a location. The record can be written with Java
 * serialization, including the steps. Accessors pass values straight through, so the list the
 * getter returns is the stored list itself.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;
import java.util.List;

public class WuLiuModel implements Serializable {


    private String ID;
    private String TranceName;
    private String TranceNo;
    private String TranceState;
    private String ExpressPic;
    private String ExpressTel;
    private String ExpressName;
    private String ExpressNO;
    /**
     * Stays null until a list is set; callers that loop over getExpressAll must handle null.
     */
    private List<Details> ExpressAll;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTranceName() {
        return TranceName;
    }

    public void setTranceName(String tranceName) {
        TranceName = tranceName;
    }

    public String getTranceNo() {
        return TranceNo;
    }

    public void setTranceNo(String tranceNo) {
        TranceNo = tranceNo;
    }

    public String getTranceState() {
        return TranceState;
    }

    public void setTranceState(String tranceState) {
        TranceState = tranceState;
    }

    public String getExpressPic() {
        return ExpressPic;
    }

    public void setExpressPic(String expressPic) {
        ExpressPic = expressPic;
    }

    public String getExpressTel() {
        return ExpressTel;
    }

    public void setExpressTel(String expressTel) {
        ExpressTel = expressTel;
    }

    public String getExpressName() {
        return ExpressName;
    }

    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }

    public String getExpressNO() {
        return ExpressNO;
    }

    public void setExpressNO(String expressNO) {
        ExpressNO = expressNO;
    }

    /**
     * Returns the stored reference, not a copy, so adding to or removing from the result changes
     * this model's list.
     */
    public List<Details> getExpressAll() {
        return ExpressAll;
    }

    public void setExpressAll(List<Details> expressAll) {
        ExpressAll = expressAll;
    }

    /**
     * A non-static inner class, so each Details holds a reference to its enclosing WuLiuModel, and
     * serializing a Details also writes that outer object.
     */
    public class Details implements Serializable {
        private String context;
        private String time;
        private String location;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        /**
         * The time is kept as text, and nothing here sorts steps by it; they stay in the order
         * they were stored.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
