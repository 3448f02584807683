/*
 * Describes one package by its name, description, price, member_mon, pay_time and an is_recommend
 * value, all as Strings.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class PackageModel implements Serializable {

    /**
     * is_recommend is text rather than a boolean, so callers test its content, and they must
     * handle null, which means unset, before comparing.
     */
    private String is_recommend;
    private String member_mon;
    private String package_desc;
    private String package_name;
    /**
     * package_price is not parsed here, so a caller that sorts by price must convert it first,
     * because as text "50" sorts after "100".
     */
    private String package_price;
    private String pay_time;

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getMember_mon() {
        return member_mon;
    }

    public void setMember_mon(String member_mon) {
        this.member_mon = member_mon;
    }

    public String getPackage_desc() {
        return package_desc;
    }

    public void setPackage_desc(String package_desc) {
        this.package_desc = package_desc;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
}
