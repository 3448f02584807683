/*
 * Holds a merchantLoginId, a playStatus and a roleName, all as Strings. PushModel carries lists of
 * these objects as its records, so each element there is one such trio.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class PlayToolsModel implements Serializable {

    private String merchantLoginId;
    private String playStatus;
    private String roleName;

    public String getMerchantLoginId() {
        return merchantLoginId;
    }

    public void setMerchantLoginId(String merchantLoginId) {
        this.merchantLoginId = merchantLoginId;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
