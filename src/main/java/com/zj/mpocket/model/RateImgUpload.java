/*
 * Describes one upload entry through fileId, propertyName, uploadParameter and creator, all as
 * Strings. RateInfo keeps a list of these in uploadParameterList.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class RateImgUpload implements Serializable {

    /**
     * fileId starts null and is filled only through setFileId, and nothing here checks it against
     * propertyName or uploadParameter.
     */
    private String fileId;
    private String propertyName;
    private String uploadParameter;
    private String creator;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getUploadParameter() {
        return uploadParameter;
    }

    public void setUploadParameter(String uploadParameter) {
        this.uploadParameter = uploadParameter;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
