package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * A label and its value, one row of a details screen.
 */
public class CapitalDetailsModel implements Serializable {

    private String name;
    private String des;

    public CapitalDetailsModel(String name, String des) {
        this.name = name;
        this.des = des;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

}
