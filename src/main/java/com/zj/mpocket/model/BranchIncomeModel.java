/*
 * Serializable record of nine string properties for one branch row, from address and contact
 * details to a count and a settled amount. The accessors move references straight in and out, so
 * each value stays exactly as supplied.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class BranchIncomeModel implements Serializable {

    private String addr;
    /**
     * This count is held as a String, so summing across branches needs parsing, and the caller
     * must handle a null or non-numeric value.
     */
    private String all_num;
    private String contacts;
    private String ids;
    private String merchant_branch_ids;
    private String name;
    /**
     * The amount is text rather than a number, which keeps whatever formatting and precision the
     * source used, and arithmetic must convert it first, for example through BigDecimal.
     */
    private String settle_amt;
    private String shopimage;
    private String tellphone;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMerchant_branch_ids() {
        return merchant_branch_ids;
    }

    public void setMerchant_branch_ids(String merchant_branch_ids) {
        this.merchant_branch_ids = merchant_branch_ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSettle_amt() {
        return settle_amt;
    }

    public void setSettle_amt(String settle_amt) {
        this.settle_amt = settle_amt;
    }

    public String getShopimage() {
        return shopimage;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    public String getTellphone() {
        return tellphone;
    }

    public void setTellphone(String tellphone) {
        this.tellphone = tellphone;
    }
}
