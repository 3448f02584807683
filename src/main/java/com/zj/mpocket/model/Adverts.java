/*
 * Holds three separate lists of AdvertisementModel entries, each with a plain getter and setter
 * pair and no checks. Each list is stored and returned by reference, so a caller that changes a
 * returned list changes this object's state too.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class Adverts implements Serializable {

    private List<AdvertisementModel> app_head_line;
    private List<AdvertisementModel> app_home_page;
    private List<AdvertisementModel> app_start_page;

    public List<AdvertisementModel> getApp_head_line() {
        return app_head_line;
    }

    public void setApp_head_line(List<AdvertisementModel> app_head_line) {
        this.app_head_line = app_head_line;
    }

    public List<AdvertisementModel> getApp_home_page() {
        return app_home_page;
    }

    public void setApp_home_page(List<AdvertisementModel> app_home_page) {
        this.app_home_page = app_home_page;
    }

    public List<AdvertisementModel> getApp_start_page() {
        return app_start_page;
    }

    public void setApp_start_page(List<AdvertisementModel> app_start_page) {
        this.app_start_page = app_start_page;
    }
}
