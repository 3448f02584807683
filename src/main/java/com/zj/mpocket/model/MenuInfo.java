/*
 * Pairs a typeName with the list of OrderGoodsContent items filed under it. setDishes keeps the
 * caller's list itself, not a copy, and getDishes returns that same list, or null if it was never
 * set.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class MenuInfo implements Serializable {

    private List<OrderGoodsContent> dishes;
    private String typeName;

    public List<OrderGoodsContent> getDishes() {
        return dishes;
    }

    public void setDishes(List<OrderGoodsContent> dishes) {
        this.dishes = dishes;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
