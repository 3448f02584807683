/*
 * Pairs a channel_url with a rate, both as Strings. rate is not parsed, so a value such as "0.38"
 * must be converted by the caller before any arithmetic.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class PayWayInfo implements Serializable {

    private String channel_url;
    private String rate;

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
