/*
 * Serializable bean for one refund entry: its own id, the orderId it belongs to, the amount,
 * operator, order and refund times, refund status and a payment description. All are Strings
 * stored exactly as set. Times and amounts therefore keep whatever format the sender used, and
 * nothing here parses them.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class RefundDetail implements Serializable {

    /**
     * Text, not a number. Two entries holding "1.50" and "2.00" can only be added after each
     * string is parsed.
     */
    private String amount;
    private String id;
    private String operator;
    private String orderId;
    private String orderTime;
    /**
     * Any status text is accepted; the class defines no set of allowed values.
     */
    private String refundStatus;
    private String refundTime;
    private String userPaymentDesc;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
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

    public String getUserPaymentDesc() {
        return userPaymentDesc;
    }

    public void setUserPaymentDesc(String userPaymentDesc) {
        this.userPaymentDesc = userPaymentDesc;
    }
}
