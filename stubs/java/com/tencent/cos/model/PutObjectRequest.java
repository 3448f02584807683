/*
 * Stand-in for Tencent COS v4's upload request (com.tencent.cos.model.PutObjectRequest): the local
 * file, the object's path in the bucket and whether an existing object may be replaced ("0") or
 * not ("1").
 */
package com.tencent.cos.model;

public class PutObjectRequest extends COSRequest {
    private String cosPath;
    private String srcPath;
    private String insertOnly;

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public String getInsertOnly() {
        return insertOnly;
    }
}
