/*
 * Serializable holder for a settlement-cycle code and eighteen Rate values, each with a getter and
 * setter and no other logic. The rates come in credit/debit pairs, one pair for each channel and
 * acceptance mode named by the field prefix. Any rate that is never set stays null.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class FeeData implements Serializable {
	
	/**
	 * A plain string, stored without checks.
	 */
	private String settleCycleCode;
	private Rate  unionpayStaticCredit;//静态二维码信用卡费率
	private Rate  unionpayStaticDebit; //静态二维码借记卡费率
	private Rate  unionpayDynamicCredit;//动态二维码信用卡费率
	private Rate  unionpayDynamicDebit;//动态二维码借记卡费率
	private Rate  unionpayMicroCredit; //刷卡器信用卡费率
	private Rate  unionpayMicroDebit;  //刷卡器借记卡费率

	/**
	 * Each pair below follows the same credit/debit split, with the channel and mode given by the
	 * field name's prefix.
	 */
	private Rate  wxPubCredit;
	private Rate  wxPubDebit;

	private Rate  wxPubQRCredit;
	private Rate  wxPubQRDebit;

	private Rate  wxMicroDebit;
	private Rate  wxMicroCredit;

	private Rate  alipayMicroDebit;
	private Rate  alipayMicroCredit;
	
	
	private Rate  alipayQRCredit;
	private Rate  alipayQRDebit;
	
	private Rate  alipayH5Credit;
	private Rate  alipayH5Debit;



	/**
	 * The accessors are not in field order, so match them by name.
	 */
	public Rate getWxPubCredit() {
		return wxPubCredit;
	}

	public void setWxPubCredit(Rate wxPubCredit) {
		this.wxPubCredit = wxPubCredit;
	}

	public Rate getAlipayH5Credit() {
		return alipayH5Credit;
	}

	public void setAlipayH5Credit(Rate alipayH5Credit) {
		this.alipayH5Credit = alipayH5Credit;
	}

	public Rate getUnionpayMicroDebit() {
		return unionpayMicroDebit;
	}

	public void setUnionpayMicroDebit(Rate unionpayMicroDebit) {
		this.unionpayMicroDebit = unionpayMicroDebit;
	}

	public Rate getWxPubQRCredit() {
		return wxPubQRCredit;
	}

	public void setWxPubQRCredit(Rate wxPubQRCredit) {
		this.wxPubQRCredit = wxPubQRCredit;
	}

	public Rate getWxPubQRDebit() {
		return wxPubQRDebit;
	}

	public void setWxPubQRDebit(Rate wxPubQRDebit) {
		this.wxPubQRDebit = wxPubQRDebit;
	}

	public Rate getWxPubDebit() {
		return wxPubDebit;
	}

	public void setWxPubDebit(Rate wxPubDebit) {
		this.wxPubDebit = wxPubDebit;
	}

	public Rate getWxMicroDebit() {
		return wxMicroDebit;
	}

	public void setWxMicroDebit(Rate wxMicroDebit) {
		this.wxMicroDebit = wxMicroDebit;
	}

	public Rate getUnionpayStaticCredit() {
		return unionpayStaticCredit;
	}

	public void setUnionpayStaticCredit(Rate unionpayStaticCredit) {
		this.unionpayStaticCredit = unionpayStaticCredit;
	}

	public Rate getWxMicroCredit() {
		return wxMicroCredit;
	}

	public void setWxMicroCredit(Rate wxMicroCredit) {
		this.wxMicroCredit = wxMicroCredit;
	}

	public Rate getUnionpayMicroCredit() {
		return unionpayMicroCredit;
	}

	public void setUnionpayMicroCredit(Rate unionpayMicroCredit) {
		this.unionpayMicroCredit = unionpayMicroCredit;
	}

	public Rate getAlipayMicroDebit() {
		return alipayMicroDebit;
	}

	public void setAlipayMicroDebit(Rate alipayMicroDebit) {
		this.alipayMicroDebit = alipayMicroDebit;
	}

	public Rate getUnionpayStaticDebit() {
		return unionpayStaticDebit;
	}

	public void setUnionpayStaticDebit(Rate unionpayStaticDebit) {
		this.unionpayStaticDebit = unionpayStaticDebit;
	}

	public Rate getAlipayQRCredit() {
		return alipayQRCredit;
	}

	public void setAlipayQRCredit(Rate alipayQRCredit) {
		this.alipayQRCredit = alipayQRCredit;
	}

	public Rate getAlipayH5Debit() {
		return alipayH5Debit;
	}

	public void setAlipayH5Debit(Rate alipayH5Debit) {
		this.alipayH5Debit = alipayH5Debit;
	}

	public Rate getUnionpayDynamicCredit() {
		return unionpayDynamicCredit;
	}

	public void setUnionpayDynamicCredit(Rate unionpayDynamicCredit) {
		this.unionpayDynamicCredit = unionpayDynamicCredit;
	}

	public Rate getAlipayQRDebit() {
		return alipayQRDebit;
	}

	public void setAlipayQRDebit(Rate alipayQRDebit) {
		this.alipayQRDebit = alipayQRDebit;
	}

	public Rate getUnionpayDynamicDebit() {
		return unionpayDynamicDebit;
	}

	public void setUnionpayDynamicDebit(Rate unionpayDynamicDebit) {
		this.unionpayDynamicDebit = unionpayDynamicDebit;
	}

	public Rate getAlipayMicroCredit() {
		return alipayMicroCredit;
	}

	public void setAlipayMicroCredit(Rate alipayMicroCredit) {
		this.alipayMicroCredit = alipayMicroCredit;
	}

	public String getSettleCycleCode() {
		return settleCycleCode;
	}

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
	 * or retyping fields changes it, and instances serialized before such a change will no longer
	 * read back. Writing an instance also needs Rate to be Serializable, since its fields are
	 * serialized with it.
	 */
	public void setSettleCycleCode(String settleCycleCode) {
		this.settleCycleCode = settleCycleCode;
	}
	
	
	
}
