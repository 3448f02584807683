/*
 * Groups the summary figures of a signing: overall pay and refund counts and amounts as strings,
 * the device's SignModel and a per-channel PaySummary.
 */
package com.zj.mpocket.model;

public class SignDetailModel {

    /**
     * Totals are set independently of paySummary; nothing here derives them from the channel
     * figures or checks that they add up.
     */
    private String totalPayCount;   //总交易笔数
    private String totalPayAmount;  //总交易金额
    private String totalRefundAmount;   //总退款金额
    private String totalRefundCount; /* 总退款笔数 */
    private SignModel machineSignInfo;  //设备signinfo

    /**
     * Null until setPaySummary is called; getPaySummary returns that same object, so changes made
     * through it show up here.
     */
    private PaySummary paySummary;

    public String getTotalRefundCount() {
        return totalRefundCount;
    }

    public void setTotalRefundCount(String totalRefundCount) {
        this.totalRefundCount = totalRefundCount;
    }

    public PaySummary getPaySummary() {
        return paySummary;
    }

    public void setPaySummary(PaySummary paySummary) {
        this.paySummary = paySummary;
    }

    public String getTotalPayCount() {
        return totalPayCount;
    }

    public void setTotalPayCount(String totalPayCount) {
        this.totalPayCount = totalPayCount;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public String getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(String totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public SignModel getMachineSignInfo() {
        return machineSignInfo;
    }

    public void setMachineSignInfo(SignModel machineSignInfo) {
        this.machineSignInfo = machineSignInfo;
    }
}
