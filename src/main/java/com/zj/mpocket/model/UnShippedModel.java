/*
 * Serializable pair of an unshipped quantity and a url, both Strings. The quantity must be parsed
 * before any count comparison, and the url is not checked.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class UnShippedModel implements Serializable {

    private String unShippedQuantity;
    private String url;

    public String getUnShippedQuantity() {
        return unShippedQuantity;
    }

    public void setUnShippedQuantity(String unShippedQuantity) {
        this.unShippedQuantity = unShippedQuantity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
