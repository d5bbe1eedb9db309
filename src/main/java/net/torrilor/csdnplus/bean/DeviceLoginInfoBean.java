/*
 * Serializable holder for device login details: a flag telling whether the device is new, plus
 * descriptions for the login and main pages and an icon url for the login page.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class DeviceLoginInfoBean implements Serializable{

    public String loginPageDesc;

    public boolean isNewDevice;

    public String loginPageIconUrl;

    public String mainPageDesc;
}
