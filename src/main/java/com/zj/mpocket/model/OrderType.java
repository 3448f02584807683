/*
 * Pairs an ids String with a type_name. Both start as null and are stored and returned unchanged.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class OrderType implements Serializable {

    private String ids;
    private String type_name;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
