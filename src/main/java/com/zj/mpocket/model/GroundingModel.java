/*
 * Pairs an id with a dishes_status string, both set and read directly, so an unset status reads
 * null rather than a default.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class GroundingModel implements Serializable {

    private String dishes_status;
    private String id;

    public String getDishes_status() {
        return dishes_status;
    }

    public void setDishes_status(String dishes_status) {
        this.dishes_status = dishes_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
