/*
 * Holds currentPoint, totalPoint and levelName as Strings, each returned exactly as set.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Point implements Serializable {

    /**
     * currentPoint and totalPoint are separate pieces of text. Nothing here keeps currentPoint
     * within totalPoint, and neither is computed from the other.
     */
    private String currentPoint;
    private String levelName;
    private String totalPoint;

    public String getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }
}
