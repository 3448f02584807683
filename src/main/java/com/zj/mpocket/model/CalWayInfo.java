/*
 * Holds a settle name, a settle cycle and ids as strings through plain accessors. The cycle is
 * text, so the caller reads it as a period or a count, not this class.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class CalWayInfo implements Serializable {

    private String settle_name;
    private String settle_cycle;
    private String ids;

    public String getSettle_name() {
        return settle_name;
    }

    public void setSettle_name(String settle_name) {
        this.settle_name = settle_name;
    }

    public String getSettle_cycle() {
        return settle_cycle;
    }

    public void setSettle_cycle(String settle_cycle) {
        this.settle_cycle = settle_cycle;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
