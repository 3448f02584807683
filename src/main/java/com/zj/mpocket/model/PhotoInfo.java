/*
 * Pairs a thumbnail path with a selected flag.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private String thumbImgPath;
    /**
     * selected is a primitive boolean, so a new PhotoInfo starts as false, and it changes only
     * through setSelected.
     */
    private boolean selected;

    public String getThumbImgPath() {
        return thumbImgPath;
    }

    public void setThumbImgPath(String thumbImgPath) {
        this.thumbImgPath = thumbImgPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
