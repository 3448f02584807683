/*
 * Holds one message's text, createTime, msgType, url and keyValue, all as Strings that are null
 * until set.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class PushMessageModel implements Serializable {

    private String text;
    private String createTime;
    /**
     * msgType is free text, and this class maps none of its values to behavior, so any dispatch on
     * it happens in the code that reads it.
     */
    private String msgType;
    private String url;
    /**
     * keyValue and url are independent, and neither is built from the other here.
     */
    private String keyValue;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
