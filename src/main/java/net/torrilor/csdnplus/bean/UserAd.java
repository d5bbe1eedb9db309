/*
 * Holds one flag that tells whether the user is a no-ads user.
 */
package net.torrilor.csdnplus.bean;

public class UserAd {

    public boolean isNoAdsUser;

}
