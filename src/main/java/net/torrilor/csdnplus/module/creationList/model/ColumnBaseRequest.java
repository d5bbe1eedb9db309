/*
 * Serializable holder for a single column id string, read and written through one unchecked getter
 * and setter.
 */
package net.torrilor.csdnplus.module.creationList.model;

import java.io.Serializable;

public class ColumnBaseRequest implements Serializable{
    private String column_id ;

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }
}
