/*
 * Holds a loan_status int together with a msg, a resultCode and a result_desc as strings.
 * loan_status reads 0 until set, so an unset status and one explicitly set to 0 look the same,
 * while the three strings read null until set.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class LoanerModel implements Serializable {

    private int loan_status;
    private String msg;
    private String resultCode;
    private String result_desc;

    public int getLoan_status() {
        return loan_status;
    }

    public void setLoan_status(int loan_status) {
        this.loan_status = loan_status;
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

    public String getResult_desc() {
        return result_desc;
    }

    public void setResult_desc(String result_desc) {
        this.result_desc = result_desc;
    }
}
