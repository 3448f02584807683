/*
 * Serializable record of eight string properties for one settlement day: a count, several fee and
 * amount figures, a merchant identifier and the settle date. No amount is derived from the others
 * here, and each is stored exactly as given.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class DayIncome implements Serializable {

    /**
     * The fee, amount and income fields are all strings, so summing across days needs parsing, and
     * the caller must handle a null or empty value.
     */
    private String all_fee;
    private String all_num;
    private String clear_amt;
    private String favorable_amt;
    private String merchant_ids;
    private String real_income;
    private String real_settle_amt;
    /**
     * The date is stored as raw text, so sorting by it compares characters, not dates, unless the
     * caller parses it first.
     */
    private String settle_date;

    public String getAll_fee() {
        return all_fee;
    }

    public void setAll_fee(String all_fee) {
        this.all_fee = all_fee;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getClear_amt() {
        return clear_amt;
    }

    public void setClear_amt(String clear_amt) {
        this.clear_amt = clear_amt;
    }

    public String getFavorable_amt() {
        return favorable_amt;
    }

    public void setFavorable_amt(String favorable_amt) {
        this.favorable_amt = favorable_amt;
    }

    public String getMerchant_ids() {
        return merchant_ids;
    }

    public void setMerchant_ids(String merchant_ids) {
        this.merchant_ids = merchant_ids;
    }

    public String getReal_income() {
        return real_income;
    }

    public void setReal_income(String real_income) {
        this.real_income = real_income;
    }

    public String getReal_settle_amt() {
        return real_settle_amt;
    }

    public void setReal_settle_amt(String real_settle_amt) {
        this.real_settle_amt = real_settle_amt;
    }

    public String getSettle_date() {
        return settle_date;
    }

    public void setSettle_date(String settle_date) {
        this.settle_date = settle_date;
    }
}
