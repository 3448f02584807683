/*
 * Serializable description of one loan product: ids, name, description and info text, a use, a
 * product URL, two maximum amounts, a maximum time limit and an int msg_type. The accessors assign
 * and return fields directly with no checks.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class LoanInfoModel implements Serializable {

    private String ids;
    private String loan_description;
    private String loan_info;
    /**
     * The two maximum amounts, loan_product_max_amt and max_loan_amt, are stored independently,
     * and nothing here reconciles them or picks which one to show.
     */
    private String loan_product_max_amt;
    private String loan_product_url;
    private String loan_use;
    /**
     * The time limit is text, so its unit and format are whatever the supplier used, and the
     * caller must interpret it.
     */
    private String max_limit_time;
    private String max_loan_amt;
    /**
     * This is a primitive int, so it reads 0 until set, and 0 cannot be told apart from an
     * explicit value of 0.
     */
    private int msg_type;
    private String name;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getLoan_description() {
        return loan_description;
    }

    public void setLoan_description(String loan_description) {
        this.loan_description = loan_description;
    }

    public String getLoan_info() {
        return loan_info;
    }

    public void setLoan_info(String loan_info) {
        this.loan_info = loan_info;
    }

    public String getLoan_product_max_amt() {
        return loan_product_max_amt;
    }

    public void setLoan_product_max_amt(String loan_product_max_amt) {
        this.loan_product_max_amt = loan_product_max_amt;
    }

    public String getLoan_product_url() {
        return loan_product_url;
    }

    public void setLoan_product_url(String loan_product_url) {
        this.loan_product_url = loan_product_url;
    }

    public String getLoan_use() {
        return loan_use;
    }

    public void setLoan_use(String loan_use) {
        this.loan_use = loan_use;
    }

    public String getMax_limit_time() {
        return max_limit_time;
    }

    public void setMax_limit_time(String max_limit_time) {
        this.max_limit_time = max_limit_time;
    }

    public String getMax_loan_amt() {
        return max_loan_amt;
    }

    public void setMax_loan_amt(String max_loan_amt) {
        this.max_loan_amt = max_loan_amt;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
