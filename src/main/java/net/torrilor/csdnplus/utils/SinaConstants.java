package net.torrilor.csdnplus.utils;

/**
 * State of the Weibo sign-in: the uid of the authorised Weibo account.
 */
public class SinaConstants {
    public static String sinaUid = "";
}
