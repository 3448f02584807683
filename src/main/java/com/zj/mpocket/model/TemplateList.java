/*
 * Serializable pair of ids and name Strings, each stored and returned unchanged, with null allowed
 * for both.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class TemplateList implements Serializable {

    private String ids;
    private String name;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
