/*
 * Describes one dish through its name, description, image, status, type, ids, price, sale_price,
 * type_name, merchantId and a list of Propertytype groups. Each Propertytype holds a model and its
 * Property entries, which gives a three-level tree from dish to group to option. MenuInfo keeps
 * lists of these objects under a typeName.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsContent implements Serializable {

    private String dishes_desc;
    private String dishes_img;
    private String dishes_name;
    private String dishes_status;
    private String dishes_type;
    private String ids;
    /**
     * price and sale_price are separate Strings, and nothing here compares them or picks one, so
     * the caller decides which value to use.
     */
    private String price;
    /**
     * The list is held by reference: setPropertytypes keeps the caller's list and getPropertytypes
     * returns it, so an edit made through either side affects this object.
     */
    private List<Propertytype> propertytypes;
    private String sale_price;
    /**
     * type_name here and typeName in MenuInfo are separate fields on separate objects, so changing
     * one does not update the other.
     */
    private String type_name;
    /**
     * merchantId uses camel case while the other fields use underscores. Keep each name as it
     * stands, since default serialization and the getter names depend on it.
     */
    private String merchantId;

    public String getDishes_desc() {
        return dishes_desc;
    }

    public void setDishes_desc(String dishes_desc) {
        this.dishes_desc = dishes_desc;
    }

    public String getDishes_img() {
        return dishes_img;
    }

    public void setDishes_img(String dishes_img) {
        this.dishes_img = dishes_img;
    }

    public String getDishes_name() {
        return dishes_name;
    }

    public void setDishes_name(String dishes_name) {
        this.dishes_name = dishes_name;
    }

    public String getDishes_status() {
        return dishes_status;
    }

    public void setDishes_status(String dishes_status) {
        this.dishes_status = dishes_status;
    }

    public String getDishes_type() {
        return dishes_type;
    }

    public void setDishes_type(String dishes_type) {
        this.dishes_type = dishes_type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<Propertytype> getPropertytypes() {
        return propertytypes;
    }

    public void setPropertytypes(List<Propertytype> propertytypes) {
        this.propertytypes = propertytypes;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
