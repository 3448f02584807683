/*
 * Pairs an area's code with its name as two string properties. It is Serializable, so both fields
 * are written along with it.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Address implements Serializable {

    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
