package net.torrilor.csdnplus.utils.sys;

/**
 * The app's connectivity checks under this package's name; see net.torrilor.tools.network.NetworkUtil.
 */
public class NetworkUtil extends net.torrilor.tools.network.NetworkUtil {
}
