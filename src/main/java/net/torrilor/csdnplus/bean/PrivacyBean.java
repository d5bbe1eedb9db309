/*
 * Serializable holder for a privacy setting: an integer public flag and a display name, read and
 * written through plain getters and setters.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/***
 * 隐私bean
 */
public class PrivacyBean implements Serializable {

    int isPublic;
    String privacyName;

    public int getIsPublic() {
        return isPublic;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }
}
