/*
 * Serializable text and value pair with an extra aptitude_file string, each set and read directly.
 * No field is validated or defaulted, so unset ones read back as null.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class ChildrenClass implements Serializable {

    private String aptitude_file;
    private String text;
    private String value;

    public String getAptitude_file() {
        return aptitude_file;
    }

    public void setAptitude_file(String aptitude_file) {
        this.aptitude_file = aptitude_file;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
