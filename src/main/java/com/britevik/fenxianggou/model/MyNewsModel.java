/*
 * A Serializable bean holding one entry's numeric id and four text fields, each read and written
 * through plain getters and setters with no checks.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * A message category, or one message, with its latest text and time.
 */
public class MyNewsModel implements Serializable {

    /**
     * id is an int, so an entry built without setId reads as 0 rather than null.
     */
    private int id;
    private String Name;
    private String Pic;
    private String SendMess;
    /**
     * SendTime stays text and nothing here parses it, so its format is whatever the setter was
     * given.
     */
    private String SendTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getSendMess() {
        return SendMess;
    }

    public void setSendMess(String SendMess) {
        this.SendMess = SendMess;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String SendTime) {
        this.SendTime = SendTime;
    }

}
