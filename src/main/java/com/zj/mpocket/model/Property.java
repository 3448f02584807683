/*
 * Holds one named option with a difference value, both as Strings. Propertytype keeps a list of
 * these under its model.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Property implements Serializable {

    /**
     * difference is text and is not added to any price here.
     */
    private String difference;
    private String name;

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
