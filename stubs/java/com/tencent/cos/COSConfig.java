/*
 * Stand-in for Tencent COS v4's client settings (com.tencent.cos.COSConfig). Object storage cannot
 * be had here; the stand-in keeps the region ("end point") the app sets.
 */
package com.tencent.cos;

public class COSConfig {
    private String endPoint;

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }
}
