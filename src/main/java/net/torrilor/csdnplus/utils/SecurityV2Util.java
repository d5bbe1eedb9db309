package net.torrilor.csdnplus.utils;

/**
 * The app's name for com.torrilor.bbscomponent.utils.SecurityV2Util (DESede and MD5 signatures).
 */
public class SecurityV2Util extends com.torrilor.bbscomponent.utils.SecurityV2Util {
}
