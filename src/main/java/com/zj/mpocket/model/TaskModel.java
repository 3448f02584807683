/*
 * The constructor fixes the image id, text, clickable flag and code, and only getters follow, so
 * these values cannot change through this class.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class TaskModel implements Serializable {

    private int imgId;
    private String text;
    private boolean clickable;
    private String code;
    /**
     * No constructor or setter assigns news, so within this class it keeps its default of false,
     * and isNews returns false.
     */
    private boolean news;

    public TaskModel(int imgId, String text, boolean clickable, String code) {
        this.imgId = imgId;
        this.text = text;
        this.clickable = clickable;
        this.code = code;
    }

    public int getImgId() {
        return imgId;
    }

    public String getText() {
        return text;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getCode() {
        return code;
    }

    public boolean isNews() {
        return news;
    }
}
