/*
 * Holds a settle_date with the all_num and real_income that go with it, all as Strings.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MonthIncome implements Serializable {

    private String all_num;
    /**
     * real_income is text, so totals across several MonthIncome objects must be parsed and summed
     * by the caller, and a null here means it was never set.
     */
    private String real_income;
    private String settle_date;

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getReal_income() {
        return real_income;
    }

    public void setReal_income(String real_income) {
        this.real_income = real_income;
    }

    public String getSettle_date() {
        return settle_date;
    }

    public void setSettle_date(String settle_date) {
        this.settle_date = settle_date;
    }
}
