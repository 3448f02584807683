/*
 * Carries one advertisement: image address, target url, jump type as text, a WxMiniProgramVo and a
 * title, each with a getter and setter.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class AdvertisementModel implements Serializable {

    private String imageUrl;
    private String url;
    private String urlJumpType;
    /**
     * A non-null value is serialized with the rest, so WxMiniProgramVo must be Serializable too,
     * or writing the object throws NotSerializableException.
     */
    private WxMiniProgramVo wxMiniProgramVo;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlJumpType() {
        return urlJumpType;
    }

    public void setUrlJumpType(String urlJumpType) {
        this.urlJumpType = urlJumpType;
    }

    public WxMiniProgramVo getWxMiniProgramVo() {
        return wxMiniProgramVo;
    }

    public void setWxMiniProgramVo(WxMiniProgramVo wxMiniProgramVo) {
        this.wxMiniProgramVo = wxMiniProgramVo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
