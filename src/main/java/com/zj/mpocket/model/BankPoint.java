/*
 * Serializable bean with three string properties, a bank name, a bank type and ids, each set and
 * read directly with no checks, so unset values read back as null.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class BankPoint implements Serializable {

    private String bank_name;
    private String bank_type;
    private String ids;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
