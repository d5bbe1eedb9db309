/*
 * Plain holder of ten public profile strings with no methods. Any field that is never filled stays
 * null.
 */
package net.torrilor.csdnplus.bean;

public class UserDetails {
    public String avatar;
    public String nickname;
    public String realname;
    public String curjob;
    public String work;
    public String skills;
    public String interest;
    public String eduexp;
    public String selfdesc;
    public String industry;
}
