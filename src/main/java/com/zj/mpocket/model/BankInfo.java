/*
 * Serializable bean of five string properties for one bank entry, read and written only through
 * plain accessors. Nothing is validated or defaulted, so each getter returns null until its setter
 * has been called.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class BankInfo implements Serializable {

    /**
     * Unlike bank_flag, this property is camelCase, and JavaBean property names follow each field
     * name exactly as written.
     */
    private String bankLogoJumpUrl;
    private String bank_flag;
    private String ids;
    private String logo;
    private String name;

    public String getBankLogoJumpUrl() {
        return bankLogoJumpUrl;
    }

    public void setBankLogoJumpUrl(String bankLogoJumpUrl) {
        this.bankLogoJumpUrl = bankLogoJumpUrl;
    }

    public String getBank_flag() {
        return bank_flag;
    }

    public void setBank_flag(String bank_flag) {
        this.bank_flag = bank_flag;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
