/*
 * Wraps a single opinion String, which is null until setOpinion is called.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class Opinion implements Serializable {

    private String opinion;

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }
}
