/*
 * A list of privacy settings, each with a name, an id and an ispublic int flag.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UserPrivacy implements Serializable {
    private Result[] result;

    public Result[] getResult() {
        return result;
    }

    public static class Result implements Serializable {
        public int ispublic;
        public String privacyname;
        public int privacyid;
    }
}
