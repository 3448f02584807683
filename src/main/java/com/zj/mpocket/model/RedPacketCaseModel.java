/*
 * Serializable bean of seven String fields for amounts, counts, conditions and a day count, each
 * with a plain getter and setter. Every value, the numeric ones included, is text. Callers must
 * parse a value before doing arithmetic with it, and a non-numeric value fails only at that point.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class RedPacketCaseModel implements Serializable {

    /**
     * Field names keep their underscores, and the accessors follow them, as in getActivity_day.
     * Any code that maps keys to properties sees these exact spellings.
     */
    private String activity_day;
    private String consumption_amount;
    private String receive_condition;
    private String receive_num;
    private String regular_amount;
    private String use_condition;
    private String use_num;

    public String getActivity_day() {
        return activity_day;
    }

    public void setActivity_day(String activity_day) {
        this.activity_day = activity_day;
    }

    public String getConsumption_amount() {
        return consumption_amount;
    }

    public void setConsumption_amount(String consumption_amount) {
        this.consumption_amount = consumption_amount;
    }

    public String getReceive_condition() {
        return receive_condition;
    }

    public void setReceive_condition(String receive_condition) {
        this.receive_condition = receive_condition;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public String getRegular_amount() {
        return regular_amount;
    }

    public void setRegular_amount(String regular_amount) {
        this.regular_amount = regular_amount;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public void setUse_condition(String use_condition) {
        this.use_condition = use_condition;
    }

    public String getUse_num() {
        return use_num;
    }

    public void setUse_num(String use_num) {
        this.use_num = use_num;
    }
}
