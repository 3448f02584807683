/*
 * Pairs a list of PayWayInfo items with one CalWayInfo in a Serializable bean; both start null.
 */
package com.zj.mpocket.model;

import java.io.Serializable;
import java.util.List;

public class SettleWay implements Serializable {

    /**
     * The getter and setter pass the list reference through without copying it.
     */
    private List<PayWayInfo> settleClassList;
    private CalWayInfo settleWay;

    public List<PayWayInfo> getSettleClassList() {
        return settleClassList;
    }

    public void setSettleClassList(List<PayWayInfo> settleClassList) {
        this.settleClassList = settleClassList;
    }

    public CalWayInfo getSettleWay() {
        return settleWay;
    }

    public void setSettleWay(CalWayInfo settleWay) {
        this.settleWay = settleWay;
    }
}
