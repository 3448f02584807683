/*
 * Serializable bean of a text label with a list of ChildrenClass entries under it. The list starts
 * null, and the getter and setter share the same list reference with the caller.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class StoreClass implements Serializable {

    private List<ChildrenClass> children;
    private String text;

    public List<ChildrenClass> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenClass> children) {
        this.children = children;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
