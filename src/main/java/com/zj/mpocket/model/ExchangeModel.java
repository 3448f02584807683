/*
 * Holds an apply date and an exchange amount as strings, plus review_status as an int. Because
 * review_status is a primitive it reads 0 until set, so 0 cannot tell an unset status from one
 * explicitly set to 0.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class ExchangeModel implements Serializable {

    private String applydate;
    private String exchangeamt;
    private int review_status;

    public String getApplydate() {
        return applydate;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    public String getExchangeamt() {
        return exchangeamt;
    }

    public void setExchangeamt(String exchangeamt) {
        this.exchangeamt = exchangeamt;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }
}
