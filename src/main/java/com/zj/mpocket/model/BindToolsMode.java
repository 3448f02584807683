/*
 * Carries four string values, editTime, machineType, snNo and typeName, through plain accessors.
 * The edit time is raw text, so nothing here parses or orders it, and callers that sort by time
 * must parse it themselves.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class BindToolsMode implements Serializable {

    private String editTime;
    private String machineType;
    private String snNo;
    private String typeName;

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getSnNo() {
        return snNo;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
