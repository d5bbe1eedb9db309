/*
 * Serializable holder for a username, one field name and that field's new value, all strings set
 * and read through plain accessors with no checks or defaults.
 */
package net.torrilor.csdnplus.module.editinfo.model;

import java.io.Serializable;

public class AlterUserInfoRequest implements Serializable {



    private String username;
    private String field;
    private String value;

    public String getField() {
        return field;
    }

    public String getUsername() {
        return username;
    }

    public String getValue() {
        return value;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
