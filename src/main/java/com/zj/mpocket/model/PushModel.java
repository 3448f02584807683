/*
 * Wraps a list of PlayToolsModel records together with a pages value kept as a String.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class PushModel implements Serializable {

    /**
     * pages is text, so a caller looping over page numbers must parse it and handle null.
     */
    private String pages;
    private List<PlayToolsModel> records;

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<PlayToolsModel> getRecords() {
        return records;
    }

    public void setRecords(List<PlayToolsModel> records) {
        this.records = records;
    }
}
