/*
 * Holds a set of member figures, dates and a status, with every value kept as a String. Nothing
 * here parses, does arithmetic or checks consistency, so callers must convert values themselves.
 * Each field starts null and changes only through its setter, and each getter returns exactly what
 * was last set.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

/**
 * Implements Serializable with only String fields, so default Java serialization writes all ten
 * fields by name, and renaming one changes the serialized form.
 */
public class MemberMessageModel implements Serializable {

    /**
     * Counts such as this one are text, so a value like "12" must be parsed by the reader, and an
     * unset count reads as null, not zero.
     */
    private String active_member_num;
    /**
     * end_time is stored as given, and no date format is checked or applied.
     */
    private String end_time;
    private String member_num;
    private String no_consumed_num;
    private String notice_consumption_amount;
    private String notice_used_times;
    private String pocket_notice_num;
    private String status;
    /**
     * trail_days_left and trial_time are separate fields with separate setters, and nothing here
     * derives one from the other.
     */
    private String trail_days_left;
    private String trial_time;

    public String getActive_member_num() {
        return active_member_num;
    }

    public void setActive_member_num(String active_member_num) {
        this.active_member_num = active_member_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getNo_consumed_num() {
        return no_consumed_num;
    }

    public void setNo_consumed_num(String no_consumed_num) {
        this.no_consumed_num = no_consumed_num;
    }

    public String getNotice_consumption_amount() {
        return notice_consumption_amount;
    }

    public void setNotice_consumption_amount(String notice_consumption_amount) {
        this.notice_consumption_amount = notice_consumption_amount;
    }

    public String getNotice_used_times() {
        return notice_used_times;
    }

    public void setNotice_used_times(String notice_used_times) {
        this.notice_used_times = notice_used_times;
    }

    public String getPocket_notice_num() {
        return pocket_notice_num;
    }

    public void setPocket_notice_num(String pocket_notice_num) {
        this.pocket_notice_num = pocket_notice_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrail_days_left() {
        return trail_days_left;
    }

    public void setTrail_days_left(String trail_days_left) {
        this.trail_days_left = trail_days_left;
    }

    public String getTrial_time() {
        return trial_time;
    }

    public void setTrial_time(String trial_time) {
        this.trial_time = trial_time;
    }
}
