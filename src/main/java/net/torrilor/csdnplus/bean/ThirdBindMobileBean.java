/*
 * Holds two account names for a third-party binding: the mobile user name and the username, each
 * with a getter and setter.
 */
package net.torrilor.csdnplus.bean;

public class ThirdBindMobileBean {

    private String mobileUserName;
    private String username;

    public String getMobileUserName() {
        return mobileUserName;
    }

    public void setMobileUserName(String mobileUserName) {
        this.mobileUserName = mobileUserName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
