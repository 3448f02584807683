/*
 * Wraps a single h5Url string with a plain getter and setter, and an unset value reads null.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class HtmlModel implements Serializable {

    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
