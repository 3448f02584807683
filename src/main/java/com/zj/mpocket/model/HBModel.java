/*
 * Serializable bean for one activity record: an id and a name, int codes for activity type, pocket
 * type, status and effective type, string times, budget and amount figures, usage counters, and a
 * nested PocketSetting. Every accessor assigns or returns its field directly, so no budget, amount
 * or counter is checked against another here. Numbers other than the four int codes are stored as
 * strings, which leaves parsing and arithmetic to callers.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class HBModel implements Serializable {

    private String ids;
    /**
     * The bean property name follows this spelling exactly, giving getAcitvity_name and
     * setAcitvity_name, so any name-based lookup must use it as written.
     */
    private String acitvity_name;
    /**
     * activity_type, pocket_type, status and effective_type are primitive ints, so each reads 0
     * until set, and 0 cannot tell an unset code from one explicitly set to 0.
     */
    private int activity_type;
    private int pocket_type;
    private int status;
    /**
     * The begin, end and notice times are plain strings. Nothing here checks that begin_time comes
     * before end_time, and comparing them as strings gives time order only when both use the same
     * fixed-width format.
     */
    private String begin_time;
    private String end_time;
    private String notice_time;
    /**
     * total_budget and remain_budget are independent strings, and nothing links remain_budget to
     * what has been spent. To find the spent part a caller parses both, for example total "100.00"
     * and remain "35.50" give 64.50.
     */
    private String total_budget;
    private String remain_budget;
    private String pocket_num;
    /**
     * regular_amount, min_amount and max_amount are three separate strings. Nothing checks that
     * min does not exceed max, and this class does not decide which of them applies.
     */
    private String regular_amount;
    private String min_amount;
    private String max_amount;
    private int effective_type;
    private String valid_day;
    private String use_condition;
    private String receive_condition;
    private String notify_member_num;
    private String materiel_url;
    /**
     * The usage counters from receive_num through return_num are strings, so a rate such as
     * use_num over receive_num needs both parsed, for example "30" and "120" give 0.25. The caller
     * must handle a zero or null receive_num.
     */
    private String receive_num;
    private String use_num;
    private String share_num;
    private String exposure_num;
    private String old_menber_num;
    private String new_menber_num;
    private String return_num;
    private String consumption_amount;
    /**
     * The nested settings object is held by reference, and the getter returns that same instance,
     * so changes made through it alter this record. It must itself be Serializable or null for
     * this object to serialize.
     */
    private PocketSetting pocketSetting;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getAcitvity_name() {
        return acitvity_name;
    }

    public void setAcitvity_name(String acitvity_name) {
        this.acitvity_name = acitvity_name;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public int getPocket_type() {
        return pocket_type;
    }

    public void setPocket_type(int pocket_type) {
        this.pocket_type = pocket_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getTotal_budget() {
        return total_budget;
    }

    public void setTotal_budget(String total_budget) {
        this.total_budget = total_budget;
    }

    public String getRemain_budget() {
        return remain_budget;
    }

    public void setRemain_budget(String remain_budget) {
        this.remain_budget = remain_budget;
    }

    public String getPocket_num() {
        return pocket_num;
    }

    public void setPocket_num(String pocket_num) {
        this.pocket_num = pocket_num;
    }

    public String getRegular_amount() {
        return regular_amount;
    }

    public void setRegular_amount(String regular_amount) {
        this.regular_amount = regular_amount;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public int getEffective_type() {
        return effective_type;
    }

    public void setEffective_type(int effective_type) {
        this.effective_type = effective_type;
    }

    public String getValid_day() {
        return valid_day;
    }

    public void setValid_day(String valid_day) {
        this.valid_day = valid_day;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public void setUse_condition(String use_condition) {
        this.use_condition = use_condition;
    }

    public String getReceive_condition() {
        return receive_condition;
    }

    public void setReceive_condition(String receive_condition) {
        this.receive_condition = receive_condition;
    }

    public String getNotify_member_num() {
        return notify_member_num;
    }

    public void setNotify_member_num(String notify_member_num) {
        this.notify_member_num = notify_member_num;
    }

    public String getMateriel_url() {
        return materiel_url;
    }

    public void setMateriel_url(String materiel_url) {
        this.materiel_url = materiel_url;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public String getUse_num() {
        return use_num;
    }

    public void setUse_num(String use_num) {
        this.use_num = use_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getExposure_num() {
        return exposure_num;
    }

    public void setExposure_num(String exposure_num) {
        this.exposure_num = exposure_num;
    }

    public String getOld_menber_num() {
        return old_menber_num;
    }

    public void setOld_menber_num(String old_menber_num) {
        this.old_menber_num = old_menber_num;
    }

    public String getNew_menber_num() {
        return new_menber_num;
    }

    public void setNew_menber_num(String new_menber_num) {
        this.new_menber_num = new_menber_num;
    }

    public String getReturn_num() {
        return return_num;
    }

    public void setReturn_num(String return_num) {
        this.return_num = return_num;
    }

    public String getConsumption_amount() {
        return consumption_amount;
    }

    public void setConsumption_amount(String consumption_amount) {
        this.consumption_amount = consumption_amount;
    }

    public PocketSetting getPocketSetting() {
        return pocketSetting;
    }

    public void setPocketSetting(PocketSetting pocketSetting) {
        this.pocketSetting = pocketSetting;
    }
}
