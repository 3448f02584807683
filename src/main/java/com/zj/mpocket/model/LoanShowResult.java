/*
 * Bundles the result for one loan: two lists of LoanShowItem name and value rows for apply and
 * review details, the creation time, a flow code, a message, a resultCode, the reviewed amount and
 * an int review_result. The lists are stored and returned by reference, so callers share them with
 * this object.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class LoanShowResult implements Serializable {

    private List<LoanShowItem> applyInfoList;
    private String create_time;
    /**
     * flow and review_result are primitive ints that read 0 until set, so 0 cannot tell an unset
     * value from an explicit one.
     */
    private int flow;
    private String msg;
    /**
     * Checking the outcome means a string comparison on resultCode, which is null until set.
     */
    private String resultCode;
    private List<LoanShowItem> reviewInfoList;
    private String review_loan_amt;
    private int review_result;

    public List<LoanShowItem> getApplyInfoList() {
        return applyInfoList;
    }

    public void setApplyInfoList(List<LoanShowItem> applyInfoList) {
        this.applyInfoList = applyInfoList;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<LoanShowItem> getReviewInfoList() {
        return reviewInfoList;
    }

    public void setReviewInfoList(List<LoanShowItem> reviewInfoList) {
        this.reviewInfoList = reviewInfoList;
    }

    public String getReview_loan_amt() {
        return review_loan_amt;
    }

    public void setReview_loan_amt(String review_loan_amt) {
        this.review_loan_amt = review_loan_amt;
    }

    public int getReview_result() {
        return review_result;
    }

    public void setReview_result(int review_result) {
        this.review_result = review_result;
    }
}
