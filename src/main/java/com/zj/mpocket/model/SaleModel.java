/*
 * Serializable bean of a name, a count and a price, all held as Strings.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class SaleModel implements Serializable {

    private String name;
    private String num;
    private String price;

    /**
     * Leaves all three fields null. The constructor below sets them at once in the order name,
     * num, price, so swapping num and price at a call site still compiles.
     */
    public SaleModel() {
    }

    public SaleModel(String name, String num, String price) {
        this.name = name;
        this.num = num;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
