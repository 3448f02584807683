/*
 * Combines two lists: accountTypeList of nested AccountTypeListBean code and desc pairs, and
 * uploadParameterList of RateImgUpload entries. Both lists are stored and returned by reference
 * and are null until set, so callers should check before iterating.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class RateInfo implements Serializable {

    private List<AccountTypeListBean> accountTypeList;
    private List<RateImgUpload> uploadParameterList;

    public List<AccountTypeListBean> getAccountTypeList() {
        return accountTypeList;
    }

    public void setAccountTypeList(List<AccountTypeListBean> accountTypeList) {
        this.accountTypeList = accountTypeList;
    }

    public List<RateImgUpload> getUploadParameterList() {
        return uploadParameterList;
    }

    public void setUploadParameterList(List<RateImgUpload> uploadParameterList) {
        this.uploadParameterList = uploadParameterList;
    }

    /**
     * The class is static and nested, so each AccountTypeListBean can be created without a
     * RateInfo. It is Serializable on its own, which default serialization of RateInfo's list
     * requires.
     */
    public static class AccountTypeListBean implements Serializable {

        /**
         * code and desc are independent Strings, and desc is not looked up from code here.
         */
        private String code;
        private String desc;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
