/*
 * Serializable pair of an int count and a reset date kept as an unparsed String, with plain
 * getters and setters.
 */
package net.torrilor.csdnplus.module.editinfo.model;

import java.io.Serializable;

public class AvatarUrlLimit implements Serializable {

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
