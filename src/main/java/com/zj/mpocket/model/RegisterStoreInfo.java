/*
 * Serializable holder of a single String name, stored and returned unchanged, null included.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class RegisterStoreInfo implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
