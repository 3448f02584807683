/*
 * Serializable record of four strings for one refund entry: amount, person, status and time, moved
 * through plain accessors. Status and time are text, so comparisons on them are string
 * comparisons, and the caller must parse the amount or the time before using it.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class FundModel implements Serializable {

    private String amount;
    private String refundPerson;
    private String refundStatus;
    private String refundTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRefundPerson() {
        return refundPerson;
    }

    public void setRefundPerson(String refundPerson) {
        this.refundPerson = refundPerson;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }
}
