/*
 * Pairs a name with a feeCode. Both are plain Strings stored and returned unchanged, with no
 * lookup between them.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Rate implements Serializable {

    private String name;
    private String feeCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }
}
