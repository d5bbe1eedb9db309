/*
 * A member count kept as text, and a list of admin MemberBean entries returned as the stored list.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class TeamDetailUserInfo implements Serializable {
    private String count;
    private List<MemberBean> admin;

    public String getCount() {
        return count;
    }

    public List<MemberBean> getAdmin() {
        return admin;
    }
}
