/*
 * Serializable bean of seven strings for one account: ids, login account, username, phone, a role
 * with its role_name, and a canRefund value. The accessors pass values straight through, so no
 * role is checked against its name here.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class McerchAccountModel implements Serializable {

    /**
     * canRefund is a String, not a boolean, so any permission check must compare text and decide
     * how to treat null or unexpected values.
     */
    private String canRefund;
    private String ids;
    private String login_account;
    private String phone;
    private String role;
    private String role_name;
    private String username;

    public String getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(String canRefund) {
        this.canRefund = canRefund;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getLogin_account() {
        return login_account;
    }

    public void setLogin_account(String login_account) {
        this.login_account = login_account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
