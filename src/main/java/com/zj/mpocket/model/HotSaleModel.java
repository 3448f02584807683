/*
 * Serializable bean of eight strings for one sale item: ids, name, an amount and a favorable
 * amount, two content fields, a notice and a URL. The amounts are text, so nothing here derives a
 * final price, and a caller that combines amt and favorable_amt must parse both first.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class HotSaleModel implements Serializable {

    private String amt;
    /**
     * contents and other_contents are separate strings, and nothing merges or orders them.
     */
    private String contents;
    private String favorable_amt;
    private String ids;
    private String name;
    private String notice;
    private String other_contents;
    /**
     * The url is stored as given and is not validated or resolved here.
     */
    private String url;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getFavorable_amt() {
        return favorable_amt;
    }

    public void setFavorable_amt(String favorable_amt) {
        this.favorable_amt = favorable_amt;
    }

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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOther_contents() {
        return other_contents;
    }

    public void setOther_contents(String other_contents) {
        this.other_contents = other_contents;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
