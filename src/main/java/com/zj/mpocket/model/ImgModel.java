/*
 * Pairs a resultCode string with a list of nested DataBean entries, each holding a path and a
 * fileId. The list is stored and returned by reference. The static nested DataBean is itself
 * Serializable, which the list's elements need for this object to serialize.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class ImgModel implements Serializable {

    private List<DataBean> data;
    private String resultCode;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public static class DataBean implements Serializable {

        private String path;
        private String fileId;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }
    }
}
