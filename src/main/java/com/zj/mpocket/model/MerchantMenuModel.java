/*
 * Stores an id and a menu_num, both as Strings. menu_num is not parsed, so any count in it must be
 * converted by the reader, and it is null when unset.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MerchantMenuModel implements Serializable {

    private String id;
    private String menu_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenu_num() {
        return menu_num;
    }

    public void setMenu_num(String menu_num) {
        this.menu_num = menu_num;
    }
}
