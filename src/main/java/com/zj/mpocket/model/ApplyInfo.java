/*
 * Plain serializable holder for three strings: an image URL, a review description and a status.
 * The setters assign without validation, and status is kept as text, so any comparison against it
 * must be a string comparison.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class ApplyInfo implements Serializable {

    private String img_url;
    private String review_desc;
    private String status;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getReview_desc() {
        return review_desc;
    }

    public void setReview_desc(String review_desc) {
        this.review_desc = review_desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
