/*
 * Carries a public folder name and an int ID that only its getter exposes.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class AddCollectBean implements Serializable {
    public String folderName;
    private int ID;

    public int getID() {
        return ID;
    }
}
