/*
 * Carries an image URL, a text value and an int field imgdf, each stored and returned unchanged.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MerInfoImageModel implements Serializable {

    private String imgUrl;
    /**
     * Unlike the String fields, imgdf is a primitive int, so it reads as 0 rather than null when
     * never set.
     */
    private int imgdf;
    private String text;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgdf() {
        return imgdf;
    }

    public void setImgdf(int imgdf) {
        this.imgdf = imgdf;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
