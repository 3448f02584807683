/*
 * Pairs a role_name String with a role_num int.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MerchantRoleModel implements Serializable {

    private String role_name;
    /**
     * role_num is a primitive int, so an object that never had it set reports 0, which cannot be
     * told apart from a real 0.
     */
    private int role_num;

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_num() {
        return role_num;
    }

    public void setRole_num(int role_num) {
        this.role_num = role_num;
    }
}
