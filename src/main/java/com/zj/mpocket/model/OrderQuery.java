/*
 * Bundles four String criteria: orderTime, outChannelNo, payStatus and payWayCode, each null until
 * set. The class neither validates nor combines them, so any field left unset is passed on as null
 * to whatever reads it.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class OrderQuery implements Serializable {

    private String orderTime;
    private String outChannelNo;
    private String payStatus;
    private String payWayCode;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOutChannelNo() {
        return outChannelNo;
    }

    public void setOutChannelNo(String outChannelNo) {
        this.outChannelNo = outChannelNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }
}
