/*
 * Serializable bean of app update details: size, download url, version code, description and name,
 * all held as Strings.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class UpdateModel implements Serializable {

    /**
     * The size is text in whatever unit and format was set; nothing here converts it.
     */
    private String app_size;
    private String download_url;
    /**
     * The version code is text. A string compare misorders versions, since "10" sorts before "9",
     * so it must be parsed to a number before comparing.
     */
    private String version_code;
    private String version_desc;
    private String version_name;

    public String getApp_size() {
        return app_size;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
