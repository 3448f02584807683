/*
 * Plain holder for nine fields of one record: eight strings and an int status, each with a getter
 * and setter and no other logic. A newly built instance has null strings and a status of 0 until
 * the setters run. The snake_case setter names, such as setMerchant_ids, give a bean-style mapper
 * the property names merchant_ids and merchant_branch_ids spelled exactly that way.
 */
package com.zj.mpocket.model;

public class BranchModel {
    private String contacts;
    private String addr;
    private String tellphone;
    private String ids;
    private String merchant_ids;
    private String merchant_branch_ids;
    private String name;
    private String shopimage;
    /**
     * Kept as a primitive int, so it cannot hold null, and a record whose status is never set
     * reads as 0.
     */
    private int status;

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTellphone() {
        return tellphone;
    }

    public void setTellphone(String tellphone) {
        this.tellphone = tellphone;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMerchant_ids() {
        return merchant_ids;
    }

    public void setMerchant_ids(String merchant_ids) {
        this.merchant_ids = merchant_ids;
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

    public String getShopimage() {
        return shopimage;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
