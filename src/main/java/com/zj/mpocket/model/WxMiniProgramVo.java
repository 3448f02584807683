/*
 * Serializable pair of appId and originId Strings, stored and returned unchanged; nothing here
 * checks either for null or format.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class WxMiniProgramVo implements Serializable {

    private String appId;
    private String originId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }
}
