/*
 * Serializable pair of an int count and a reset date kept as an unparsed String. It has the same
 * shape as AvatarUrlLimit, with plain accessors.
 */
package net.torrilor.csdnplus.module.editinfo.model;

import java.io.Serializable;

public class SelfDescLimit implements Serializable {
    private int num;
    private String resetDate;

    public int getNum() {
        return num;
    }

    public String getResetDate() {
        return resetDate;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setResetDate(String resetDate) {
        this.resetDate = resetDate;
    }
}
