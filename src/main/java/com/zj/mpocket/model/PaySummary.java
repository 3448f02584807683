/*
 * Holds per-channel payment counts and amounts for WeChat, Alipay and UnionPay as plain strings,
 * with no totals or parsing; SignDetailModel carries one as its paySummary.
 */
package com.zj.mpocket.model;

public class PaySummary {

    private String wxPayCount;      //微信支付笔数
    /**
     * The field starts with a capital letter, but introspection takes names from the accessors, so
     * the properties are seen as alipayCount and alipayAmount.
     */
    private String AlipayCount;     //支付宝支付笔数
    private String AlipayAmount;    //支付宝金额
    private String wxPayAmount;     //微信支付金额
    private String unionPayAmount;  //银联支付金额
    private String unionPayCount;   //银联支付笔数

    public String getWxPayCount() {
        return wxPayCount;
    }

    public void setWxPayCount(String wxPayCount) {
        this.wxPayCount = wxPayCount;
    }

    public String getAlipayCount() {
        return AlipayCount;
    }

    /**
     * The parameter is lower-case, so the capitalised field is assigned without this.
     */
    public void setAlipayCount(String alipayCount) {
        AlipayCount = alipayCount;
    }

    public String getAlipayAmount() {
        return AlipayAmount;
    }

    public void setAlipayAmount(String alipayAmount) {
        AlipayAmount = alipayAmount;
    }

    public String getWxPayAmount() {
        return wxPayAmount;
    }

    public void setWxPayAmount(String wxPayAmount) {
        this.wxPayAmount = wxPayAmount;
    }

    public String getUnionPayAmount() {
        return unionPayAmount;
    }

    public void setUnionPayAmount(String unionPayAmount) {
        this.unionPayAmount = unionPayAmount;
    }

    public String getUnionPayCount() {
        return unionPayCount;
    }

    public void setUnionPayCount(String unionPayCount) {
        this.unionPayCount = unionPayCount;
    }
}
