/*
 * Holds one integer status, passed to the constructor and exposed by a getter and setter.
 */
package com.britevik.fenxianggou.event;

public class GoBack {
    private int status;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public  GoBack(int status ){
        this.status = status;
    }
}
