/*
 * Holds a merchant's name, login account, operator id, ids and a province, city, area and address
 * set, all as Strings with no checks between them. Each value starts null and is read back exactly
 * as set.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MerchantInfo implements Serializable {

    /**
     * The address parts are stored separately and never joined here, so callers that need one full
     * address must combine province, city, area and address themselves.
     */
    private String address;
    private String area;
    private String city;
    /**
     * ids is a single String, and nothing here splits it, so whether it holds one value or several
     * depends on the code that fills it.
     */
    private String ids;
    private String loginAccount;
    private String merchantName;
    private String operatorId;
    private String province;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
