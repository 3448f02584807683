/*
 * Serializable bean of a favorable amount, a real settle amount and a settle date, all held as
 * Strings.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class SettleModel implements Serializable {

    /**
     * The amounts and the date are text in whatever format was set. They can be compared or
     * totalled only after parsing.
     */
    private String favorable_amt;
    private String real_settle_amt;
    private String settle_date;

    public String getFavorable_amt() {
        return favorable_amt;
    }

    public void setFavorable_amt(String favorable_amt) {
        this.favorable_amt = favorable_amt;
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
