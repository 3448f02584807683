/*
 * Serializable record of one loan application: creation time, ids, product name, reviewed amount
 * and review result, all strings set and read directly.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class LoanRecordInfo implements Serializable {

    private String create_time;
    private String ids;
    private String product_name;
    /**
     * The reviewed amount and the result are both text. A caller parses the amount before any
     * arithmetic and compares the result as a string, unlike LoanShowResult, where review_result
     * is an int.
     */
    private String review_loan_amt;
    private String review_result;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getReview_loan_amt() {
        return review_loan_amt;
    }

    public void setReview_loan_amt(String review_loan_amt) {
        this.review_loan_amt = review_loan_amt;
    }

    public String getReview_result() {
        return review_result;
    }

    public void setReview_result(String review_result) {
        this.review_result = review_result;
    }
}
