/*
 * Describes one menu entry with eight String properties, each null until set and returned exactly
 * as stored. No field is validated, parsed or derived from another.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

/**
 * Instances sit in the list held by Menu, so a serialized Menu writes its entries through this
 * class's Serializable fields.
 */
public class MenuVos implements Serializable {

    private String id;
    private String name;
    private String type;
    private String url;
    /**
     * iconUri and iconUriNew are independent fields, and choosing which one to use is left to the
     * caller.
     */
    private String iconUri;
    private String iconUriNew;
    /**
     * newHere is a String rather than a boolean, so callers compare its text, and null means it
     * was never set.
     */
    private String newHere;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getIconUriNew() {
        return iconUriNew;
    }

    public void setIconUriNew(String iconUriNew) {
        this.iconUriNew = iconUriNew;
    }

    public String getNewHere() {
        return newHere;
    }

    public void setNewHere(String newHere) {
        this.newHere = newHere;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
