/*
 * Holds twelve String settings: three canAdd...PocketCode values, fix_max_amount and
 * random_max_amount, max_buget and max_count, pocket_max_valid_days, available_notice_times and
 * notice_used_times, trial_day and hb_max_time. None of them is parsed, bounded or checked against
 * another here. Any limit they describe is enforced only by code that reads them, and each value
 * is null until its setter runs.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class PocketSetting implements Serializable {

    /**
     * The three canAdd fields are text, not booleans, so callers compare their content, and a null
     * means the value was never set.
     */
    private String canAddReturnPocketCode;
    private String canAddSharePocketCode;
    private String canAddNoticePocketCode;
    /**
     * fix_max_amount and random_max_amount are separate values, and nothing here chooses between
     * them or enforces either one.
     */
    private String fix_max_amount;
    private String random_max_amount;
    /**
     * max_buget keeps its name as it stands. Renaming it changes the serialized field name and
     * breaks any code that calls getMax_buget.
     */
    private String max_buget;
    private String max_count;
    private String pocket_max_valid_days;
    /**
     * available_notice_times and notice_used_times are stored apart. Any difference between them,
     * for example "10" and "3" giving 7, must be parsed and computed by the caller.
     */
    private String available_notice_times;
    /**
     * MemberMessageModel also has a notice_used_times field, and the two objects hold their own
     * values without updating each other.
     */
    private String notice_used_times;
    /**
     * trial_day here and trial_time in MemberMessageModel are separate fields, and neither is set
     * from the other.
     */
    private String trial_day;
    private String hb_max_time;

    public String getCanAddReturnPocketCode() {
        return canAddReturnPocketCode;
    }

    public void setCanAddReturnPocketCode(String canAddReturnPocketCode) {
        this.canAddReturnPocketCode = canAddReturnPocketCode;
    }

    public String getCanAddSharePocketCode() {
        return canAddSharePocketCode;
    }

    public void setCanAddSharePocketCode(String canAddSharePocketCode) {
        this.canAddSharePocketCode = canAddSharePocketCode;
    }

    public String getCanAddNoticePocketCode() {
        return canAddNoticePocketCode;
    }

    public void setCanAddNoticePocketCode(String canAddNoticePocketCode) {
        this.canAddNoticePocketCode = canAddNoticePocketCode;
    }

    public String getFix_max_amount() {
        return fix_max_amount;
    }

    public void setFix_max_amount(String fix_max_amount) {
        this.fix_max_amount = fix_max_amount;
    }

    public String getRandom_max_amount() {
        return random_max_amount;
    }

    public void setRandom_max_amount(String random_max_amount) {
        this.random_max_amount = random_max_amount;
    }

    public String getMax_buget() {
        return max_buget;
    }

    public void setMax_buget(String max_buget) {
        this.max_buget = max_buget;
    }

    public String getMax_count() {
        return max_count;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public String getPocket_max_valid_days() {
        return pocket_max_valid_days;
    }

    public void setPocket_max_valid_days(String pocket_max_valid_days) {
        this.pocket_max_valid_days = pocket_max_valid_days;
    }

    public String getAvailable_notice_times() {
        return available_notice_times;
    }

    public void setAvailable_notice_times(String available_notice_times) {
        this.available_notice_times = available_notice_times;
    }

    public String getNotice_used_times() {
        return notice_used_times;
    }

    public void setNotice_used_times(String notice_used_times) {
        this.notice_used_times = notice_used_times;
    }

    public String getTrial_day() {
        return trial_day;
    }

    public void setTrial_day(String trial_day) {
        this.trial_day = trial_day;
    }

    public String getHb_max_time() {
        return hb_max_time;
    }

    public void setHb_max_time(String hb_max_time) {
        this.hb_max_time = hb_max_time;
    }
}
