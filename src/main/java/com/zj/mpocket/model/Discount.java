/*
 * Pairs a discount value with a discountName, both strings set and read without checks. The value
 * is not parsed, so any rate arithmetic happens in the caller.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Discount implements Serializable {

    private String discount;
    private String discountName;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }
}
