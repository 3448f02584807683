/*
 * Wraps one page of pushed messages: current as text and a record list, stored and returned as the
 * same reference with no copy.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class MessageModel implements Serializable {

    private String current;
    private List<PushMessageModel> records;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public List<PushMessageModel> getRecords() {
        return records;
    }

    public void setRecords(List<PushMessageModel> records) {
        this.records = records;
    }
}
