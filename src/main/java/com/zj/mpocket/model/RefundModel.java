/*
 * Serializable bean of refund values: order ids, a refund amount, a status, a person and a time,
 * all held as Strings.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class RefundModel implements Serializable {

    /**
     * A single String under a plural name. The class does not split it, so any joining of several
     * ids into it is up to the code that sets it.
     */
    private String orderIds;
    private String refundAmt;
    private String refundStatus;
    /**
     * These two keep snake_case names, unlike the camelCase fields above, and their accessors
     * follow that spelling.
     */
    private String refund_person;
    private String refund_time;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefund_person() {
        return refund_person;
    }

    public void setRefund_person(String refund_person) {
        this.refund_person = refund_person;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }
}
