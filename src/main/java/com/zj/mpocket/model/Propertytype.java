/*
 * Groups a list of Property options under a model String, and OrderGoodsContent keeps a list of
 * these for each dish. The list is stored and returned by reference, not copied.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class Propertytype implements Serializable {

    private String model;
    private List<Property> propertys;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<Property> getPropertys() {
        return propertys;
    }

    public void setPropertys(List<Property> propertys) {
        this.propertys = propertys;
    }
}
