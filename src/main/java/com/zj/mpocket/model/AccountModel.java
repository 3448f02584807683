/*
 * Holds an account's nickname, phone and picture as strings, each with a getter and setter. It is
 * Serializable, so it can go into an Intent extra or a Bundle. With no declared serialVersionUID,
 * adding or renaming a field changes the derived one.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class AccountModel implements Serializable {

    private String nickname;
    private String phone;
    private String picture;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
