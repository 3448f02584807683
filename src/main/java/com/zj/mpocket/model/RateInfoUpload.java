/*
 * Carries bank-account details (account bank, name, number and opening bank) with a city, receipt
 * type, creator and the keys id, merchantId and specialId, plus a list of RateImgUpload items, as
 * a Serializable bean. Every scalar is a String, so numbers and flags travel as text, and nothing
 * here parses or checks them.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class RateInfoUpload implements Serializable {

    private String accountBank;
    private String accountName;
    private String accountNum;
    /**
     * Kept as a String, not a boolean. The class attaches no meaning to its value, and any text,
     * including null, is stored as given.
     */
    private String allowSubmit;
    private String city;
    private String creator;
    private String id;
    private String merchantId;
    private String openBank;
    private String receiptType;
    /**
     * Holds RateImgUpload objects. The field starts null, not as an empty list, until the setter
     * is called.
     */
    private List<RateImgUpload> specialFileVoList;
    private String specialId;

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getAllowSubmit() {
        return allowSubmit;
    }

    public void setAllowSubmit(String allowSubmit) {
        this.allowSubmit = allowSubmit;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<RateImgUpload> getSpecialFileVoList() {
        return specialFileVoList;
    }

    /**
     * Keeps the caller's list reference without copying it, so a later change to that list also
     * changes this object.
     */
    public void setSpecialFileVoList(List<RateImgUpload> specialFileVoList) {
        this.specialFileVoList = specialFileVoList;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
}
