/*
 * Serializable pair of a name and a mobile number, both Strings, so the number keeps any leading
 * zeros or plus sign exactly as given.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class SalesManInfo implements Serializable {

    private String salesManName;
    private String mobile;

    public String getSalesManName() {
        return salesManName;
    }

    public void setSalesManName(String salesManName) {
        this.salesManName = salesManName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
