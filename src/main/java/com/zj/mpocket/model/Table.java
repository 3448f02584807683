/*
 * Serializable bean with seven String fields: a creation time, ids, a download flag, a name, a
 * count, merchantId and a prefix.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Table implements Serializable {

    private String create_time;
    private String ids;
    /**
     * The flag is kept as text, not as a boolean. Callers compare the string themselves, and a
     * null value means neither yes nor no.
     */
    private String is_download;
    private String name;
    /**
     * The count is a String. It must be parsed before use as a number, and text such as an empty
     * string fails at that point.
     */
    private String count;
    private String merchantId;
    private String prefix;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
