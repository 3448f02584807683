/*
 * Groups a list of MenuVos entries under a name. The list is stored and returned by reference, so
 * changes a caller makes to it show through this object.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {

    private List<MenuVos> appMenuVos;
    private String name;

    public List<MenuVos> getAppMenuVos() {
        return appMenuVos;
    }

    public void setAppMenuVos(List<MenuVos> appMenuVos) {
        this.appMenuVos = appMenuVos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
