/*
 * Wraps a single isOk flag, read through isIsOk and false by default.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class InsertTagResp implements Serializable {
    private boolean isOk;

    public boolean isIsOk() {
        return isOk;
    }
}
