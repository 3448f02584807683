/*
 * Serializable record of one activity listing, with nineteen fields: eighteen strings and the int
 * merchant_num. It has getters and setters and no logic, so every value is stored as given without
 * parsing or checks. A newly built instance has null strings and merchant_num 0.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MarketModel implements Serializable{
    private  String   activity_picture_url;              //活动图片地址
    /**
     * activity_picture_url, activity_detail_url, url and poster_url are separate fields, and no
     * getter falls back from one to another.
     */
    private  String   activity_detail_url;
    private  String   create_time;              //创建日期
    private  String   bank_name;              //机构名称,
    private  String   status;                  //状态
    /**
     * Amount-like values such as this and enable_amount are strings; any arithmetic needs the
     * caller to parse them first.
     */
    private  String   deductible;              //可提折扣
    private  String   activity_name;          //活动名称
    private  String   blessing;  //祝福语
    private  String   valid_date;          //有效期
    private  String   cap_change;          //可否兑现
    private  String   enable_amount;          //折扣余额
    private  String   ids;     //信息ID
    private  String   common;         //公共字段
    /**
     * begin_date and end_date are plain strings; nothing parses them or checks that one comes
     * before the other.
     */
    private  String   begin_date;
    private  String   end_date;
    /**
     * A primitive int, so a listing where it is never set reports 0.
     */
    private  int    merchant_num;          //商户数量
    private  String  url;          //URL地址
    private  String  poster_url;          //宣传图片
    private  String  activity_creator;          //创建机构

    public String  getActivity_picture_url() {
        return activity_picture_url;
    }

    public void setActivity_picture_url(String activity_picture_url) {
        this.activity_picture_url = activity_picture_url;
    }

    public String  getActivity_detail_url() {
        return activity_detail_url;
    }

    public void setActivity_detail_url(String activity_detail_url) {
        this.activity_detail_url = activity_detail_url;
    }

    public int getMerchant_num() {
        return merchant_num;
    }

    public void setMerchant_num(int merchant_num) {
        this.merchant_num = merchant_num;
    }

    public  String  getIds() {
        return ids;
    }

    public  void setIds( String  ids) {
        this.ids = ids;
    }

    public  String  getActivity_name() {
        return activity_name;
    }

    public  void setActivity_name( String  activity_name) {
        this.activity_name = activity_name;
    }

    public  String  getBegin_date() {
        return begin_date;
    }

    public  void setBegin_date( String  begin_date) {
        this.begin_date = begin_date;
    }

    public  String  getEnd_date() {
        return end_date;
    }

    public  void setEnd_date( String  end_date) {
        this.end_date = end_date;
    }

    public  String  getCreate_time() {
        return create_time;
    }

    public  void setCreate_time( String  create_time) {
        this.create_time = create_time;
    }

    public  String  getStatus() {
        return status;
    }

    public  void setStatus( String  status) {
        this.status = status;
    }

    public  String  getCommon() {
        return common;
    }

    public  void setCommon( String  common) {
        this.common = common;
    }

    public  String  getDeductible() {
        return deductible;
    }

    public  void setDeductible( String  deductible) {
        this.deductible = deductible;
    }

    public  String  getCap_change() {
        return cap_change;
    }

    public  void setCap_change( String  cap_change) {
        this.cap_change = cap_change;
    }

    public  String  getBank_name() {
        return bank_name;
    }

    public  void setBank_name( String  bank_name) {
        this.bank_name = bank_name;
    }

    public  String  getValid_date() {
        return valid_date;
    }

    public  void setValid_date( String  valid_date) {
        this.valid_date = valid_date;
    }

    public  String  getEnable_amount() {
        return enable_amount;
    }

    public  void setEnable_amount( String  enable_amount) {
        this.enable_amount = enable_amount;
    }

    public  String  getBlessing() {
        return blessing;
    }

    public  void setBlessing( String  blessing) {
        this.blessing = blessing;
    }

    public  String  getUrl() {
        return url;
    }

    public  void setUrl( String  url) {
        this.url = url;
    }

    public String getActivity_creator() {
        return activity_creator;
    }

    public void setActivity_creator(String activity_creator) {
        this.activity_creator = activity_creator;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        // As in the other Serializable models, no serialVersionUID is declared, so changing the
        // field list changes the derived one and breaks reading copies serialized before the
        // change.
        this.poster_url = poster_url;
    }
}
