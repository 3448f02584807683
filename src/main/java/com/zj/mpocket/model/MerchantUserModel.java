/*
 * Holds one user's nickname, head image URL, last_time, member_num, to_store_num and total_amount,
 * all kept as text. Values are stored and returned unchanged, so sorting or summing over
 * total_amount or to_store_num needs the caller to parse them first.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MerchantUserModel implements Serializable {

    private String headimgurl;
    private String last_time;
    private String member_num;
    private String nickname;
    private String to_store_num;
    /**
     * total_amount is text, so comparing two values as Strings puts "9" after "10", and values
     * must be parsed before comparing.
     */
    private String total_amount;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTo_store_num() {
        return to_store_num;
    }

    public void setTo_store_num(String to_store_num) {
        this.to_store_num = to_store_num;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
