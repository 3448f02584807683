/*
 * Serializable bean of summary figures and query settings. It holds totals for amount, count, real
 * income, trade fee and refunds, a begin and end time, ids, a name, a pay way and its code, a
 * state, a time, a role and a boolean all flag. Every figure is a String, so totals arrive as text
 * and must be parsed before any arithmetic.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class StatisticsModel implements Serializable {

    /**
     * The totals use snake_case names, and their accessors keep that spelling, as in
     * getAll_clean_amt.
     */
    private String all_clean_amt;
    private String all_num;
    private String all_real_income;
    private String all_trade_fee;
    private String beginTime;
    private String endTime;
    private String ids;
    private String name;
    private String payWay;
    private String payWayCode;
    private String state;
    private String time;
    /**
     * The only non-String field. A new instance has it false until setAll(true) is called.
     */
    private boolean all;
    /**
     * These last three fields have setters and no getters, so they can be stored but not read back
     * through this class. As non-transient fields, they are still written when the object is
     * serialized.
     */
    private String total_refund_amt;
    private String total_refund_num;
    private String role;

    public String getAll_clean_amt() {
        return all_clean_amt;
    }

    public void setAll_clean_amt(String all_clean_amt) {
        this.all_clean_amt = all_clean_amt;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getAll_real_income() {
        return all_real_income;
    }

    public void setAll_real_income(String all_real_income) {
        this.all_real_income = all_real_income;
    }

    public String getAll_trade_fee() {
        return all_trade_fee;
    }

    public void setAll_trade_fee(String all_trade_fee) {
        this.all_trade_fee = all_trade_fee;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setTotal_refund_amt(String total_refund_amt) {
        this.total_refund_amt = total_refund_amt;
    }

    public void setTotal_refund_num(String total_refund_num) {
        this.total_refund_num = total_refund_num;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
