/*
 * Serializable bean of one suggestion entry: content, creation and edit times, a picture path, a
 * status and suggestionsId, all held as Strings.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Suggestion implements Serializable {

    private String content;
    /**
     * The creation time already arrives as a string, and editTime is text too. Neither is parsed
     * here, so each keeps whatever format the setter received.
     */
    private String createTimeString;
    private String editTime;
    /**
     * Holds a single path String. Nothing here checks that it points to an existing file or splits
     * it into several paths.
     */
    private String picturePath;
    private String status;
    private String suggestionsId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuggestionsId() {
        return suggestionsId;
    }

    public void setSuggestionsId(String suggestionsId) {
        this.suggestionsId = suggestionsId;
    }
}
