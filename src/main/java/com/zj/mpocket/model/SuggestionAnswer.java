/*
 * Serializable bean of one reply: its content, a creation time string, a picture path, the
 * replying person and a status, all Strings stored as given.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class SuggestionAnswer implements Serializable {

    private String answerContent;
    private String createTimeString;
    private String picturePath;
    /**
     * A free-text String; no id or lookup links it to another object here.
     */
    private String replyPerson;
    /**
     * The status is plain text, with no fixed set of values in this class.
     */
    private String status;

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getReplyPerson() {
        return replyPerson;
    }

    public void setReplyPerson(String replyPerson) {
        this.replyPerson = replyPerson;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
