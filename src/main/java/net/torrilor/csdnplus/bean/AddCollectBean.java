package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class AddCollectBean implements Serializable {
    public String folderName;
    private String ID;

    public String getID() {
        return ID;
    }
}
