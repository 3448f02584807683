/*
 * Holds a title and two descriptions, each paired with its own URL string, as six independent
 * properties. Nothing ties a description to its URL, so setting one without the other leaves them
 * out of step, and callers pair them by the shared suffix 1 or 2.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class ContentModel implements Serializable {

    /**
     * title and title_url form the leading pair, and the fields after them follow the same
     * value-then-url pattern.
     */
    private String title;
    private String title_url;
    private String title_desc1;
    private String title_desc_url1;
    private String title_desc2;
    private String title_desc_url2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_url() {
        return title_url;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public String getTitle_desc1() {
        return title_desc1;
    }

    public void setTitle_desc1(String title_desc1) {
        this.title_desc1 = title_desc1;
    }

    public String getTitle_desc_url1() {
        return title_desc_url1;
    }

    public void setTitle_desc_url1(String title_desc_url1) {
        this.title_desc_url1 = title_desc_url1;
    }

    public String getTitle_desc2() {
        return title_desc2;
    }

    public void setTitle_desc2(String title_desc2) {
        this.title_desc2 = title_desc2;
    }

    public String getTitle_desc_url2() {
        return title_desc_url2;
    }

    public void setTitle_desc_url2(String title_desc_url2) {
        this.title_desc_url2 = title_desc_url2;
    }
}
