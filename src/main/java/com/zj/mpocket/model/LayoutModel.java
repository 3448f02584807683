/*
 * Serializable bean of nine string properties for one layout: name, type, status, image URL, room,
 * living room and toilet counts, area and average price. Every value, counts included, is text
 * passed through unchanged, so no total and no price per area is computed here.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class LayoutModel implements Serializable {

    private String average_price;
    private String image_url;
    private String layout_name;
    /**
     * The room counts are strings, so summing livingroom_num, room_num and toilet_num needs each
     * one parsed, and the caller must handle a null.
     */
    private String livingroom_num;
    private String real_area;
    private String room_num;
    /**
     * status and type are free strings, with no fixed set of values enforced here.
     */
    private String status;
    private String toilet_num;
    private String type;

    public String getAverage_price() {
        return average_price;
    }

    public void setAverage_price(String average_price) {
        this.average_price = average_price;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLayout_name() {
        return layout_name;
    }

    public void setLayout_name(String layout_name) {
        this.layout_name = layout_name;
    }

    public String getLivingroom_num() {
        return livingroom_num;
    }

    public void setLivingroom_num(String livingroom_num) {
        this.livingroom_num = livingroom_num;
    }

    public String getReal_area() {
        return real_area;
    }

    public void setReal_area(String real_area) {
        this.real_area = real_area;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToilet_num() {
        return toilet_num;
    }

    public void setToilet_num(String toilet_num) {
        this.toilet_num = toilet_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
