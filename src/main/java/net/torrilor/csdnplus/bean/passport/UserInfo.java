/*
 * Profile snapshot holding email, mobile, whether a password exists, and the list of third-party
 * site bindings.
 */
package net.torrilor.csdnplus.bean.passport;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {
    public String email;
    public boolean existPassword;
    public String mobile;
    public ArrayList<ThirdBind> thirdBinds;
}
