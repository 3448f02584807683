/*
 * A name and value pair of two strings, used as the element type of both lists in LoanShowResult.
 * Both fields are set and read with no checks.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class LoanShowItem implements Serializable {

    private String text_name;
    private String text_value;

    public String getText_name() {
        return text_name;
    }

    public void setText_name(String text_name) {
        this.text_name = text_name;
    }

    public String getText_value() {
        return text_value;
    }

    public void setText_value(String text_value) {
        this.text_value = text_value;
    }
}
