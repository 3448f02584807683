/*
 * Holds one order with its amounts, discounts, fees, payment and status codes, merchant and user
 * details, remarks and refund data. Every scalar field is a String, so no arithmetic and no
 * consistency check between amounts happens here. Relations between values such as order_amt and
 * real_income are never computed by this class. Refund data appears twice, as the flag, id and
 * description strings and as the payOrderRefunds list of RefundDetail, and nothing keeps the two
 * in step.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every field by name, including the RefundDetail list, whose
 * elements must themselves be serializable for that to succeed.
 */
public class OrderModel implements Serializable {

    private String acctype;
    /**
     * clear_amt, order_amt, real_order_amt and real_income are each stored as given and not
     * computed from each other, so updating one leaves the rest unchanged.
     */
    private String clear_amt;
    /**
     * coupon_amount, favorable_amt, new_favorable_amt, merchant_favorable_amt and
     * mer_redpacket_amt are five independent amounts. The class never sums them, so a caller
     * showing a total must parse and add each non-null one.
     */
    private String coupon_amount;
    /**
     * displayType is free text, and this class applies no set of allowed values to it.
     */
    private String displayType;
    private String favorable_amt;
    /**
     * ids and refundOrderId are separate fields, and setting one never fills the other.
     */
    private String ids;
    /**
     * loginName and username are stored apart, and neither is derived from the other.
     */
    private String loginName;
    private String mer_redpacket_amt;
    /**
     * merchantRemark and remark are two separate notes, and setRemark does not touch
     * merchantRemark.
     */
    private String merchantRemark;
    /**
     * merchantShortName and merchant_name are kept separately, so a caller choosing which name to
     * show must pick one and handle either being null.
     */
    private String merchantShortName;
    private String merchant_favorable_amt;
    /**
     * merchant_id is text, so comparisons with other ids must use equals rather than ==.
     */
    private String merchant_id;
    private String merchant_name;
    private String new_favorable_amt;
    /**
     * For example, an order_amt of "100.00" and a real_income of "99.40" are just two strings.
     * This class holds both as set and never checks one against the other.
     */
    private String order_amt;
    /**
     * order_date is text with no enforced format. Sorting orders by it as Strings matches time
     * order only if every value uses the same fixed-width layout.
     */
    private String order_date;
    /**
     * order_status and pay_status are separate, so changing one through its setter leaves the
     * other as it was.
     */
    private String order_status;
    /**
     * Held by reference: getPayOrderRefunds returns the list given to setPayOrderRefunds, or null
     * if none was set, so callers should check for null before iterating.
     */
    private List<RefundDetail> payOrderRefunds;
    /**
     * pay_code, pay_status, paychannel and user_payment_type are independent Strings, and none is
     * derived from or checked against another here.
     */
    private String pay_code;
    private String pay_status;
    private String paychannel;
    private String real_income;
    private String real_order_amt;
    /**
     * refundDesc, refundFlag and refundOrderId are not tied to payOrderRefunds. A non-empty list
     * does not set refundFlag, and the flag does not create list entries.
     */
    private String refundDesc;
    private String refundFlag;
    private String refundOrderId;
    private String remark;
    /**
     * trade_fee is text like the other amounts and is not subtracted from any of them here.
     */
    private String trade_fee;
    private String user_payment_type;
    private String username;

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getClear_amt() {
        return clear_amt;
    }

    public void setClear_amt(String clear_amt) {
        this.clear_amt = clear_amt;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMer_redpacket_amt() {
        return mer_redpacket_amt;
    }

    public void setMer_redpacket_amt(String mer_redpacket_amt) {
        this.mer_redpacket_amt = mer_redpacket_amt;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public void setMerchantRemark(String merchantRemark) {
        this.merchantRemark = merchantRemark;
    }

    public String getMerchantShortName() {
        return merchantShortName;
    }

    public void setMerchantShortName(String merchantShortName) {
        this.merchantShortName = merchantShortName;
    }

    public String getMerchant_favorable_amt() {
        return merchant_favorable_amt;
    }

    public void setMerchant_favorable_amt(String merchant_favorable_amt) {
        this.merchant_favorable_amt = merchant_favorable_amt;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getNew_favorable_amt() {
        return new_favorable_amt;
    }

    public void setNew_favorable_amt(String new_favorable_amt) {
        this.new_favorable_amt = new_favorable_amt;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public List<RefundDetail> getPayOrderRefunds() {
        return payOrderRefunds;
    }

    public void setPayOrderRefunds(List<RefundDetail> payOrderRefunds) {
        this.payOrderRefunds = payOrderRefunds;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }

    public String getReal_income() {
        return real_income;
    }

    public void setReal_income(String real_income) {
        this.real_income = real_income;
    }

    public String getReal_order_amt() {
        return real_order_amt;
    }

    public void setReal_order_amt(String real_order_amt) {
        this.real_order_amt = real_order_amt;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTrade_fee() {
        return trade_fee;
    }

    public void setTrade_fee(String trade_fee) {
        this.trade_fee = trade_fee;
    }

    public String getUser_payment_type() {
        return user_payment_type;
    }

    public void setUser_payment_type(String user_payment_type) {
        this.user_payment_type = user_payment_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
