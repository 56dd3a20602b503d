/*
 * Carries a single integer status value, set at construction and readable or replaceable
 * afterwards.
 */
package com.britevik.fenxianggou.event;

public class AddressEvent {
    private int status;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public  AddressEvent(int status ){
        this.status = status;
    }
}
