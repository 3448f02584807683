/*
 * Serializable bean for a sign record holding ids, snNo, sign-in and sign-out times and a status,
 * each a String.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class SignModel implements Serializable {

    private String ids;
    private String snNo;
    /**
     * The times are text. A plain string compare orders them correctly only if both share one
     * fixed-width format; otherwise they must be parsed first.
     */
    private String signinTime;
    private String signoutTime;
    /**
     * The class accepts any status text and maps none of it to a meaning.
     */
    private String status;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getSnNo() {
        return snNo;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public String getSigninTime() {
        return signinTime;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public void setSignoutTime(String signoutTime) {
        this.signoutTime = signoutTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
