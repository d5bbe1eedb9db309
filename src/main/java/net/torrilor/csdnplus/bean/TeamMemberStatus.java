/*
 * Pairs a membership flag, false by default, with an identity string, null by default. The
 * identity is stored unchecked.
 */
package net.torrilor.csdnplus.bean;

public class TeamMemberStatus {

    private boolean isMember;
    private String identity;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }
}
