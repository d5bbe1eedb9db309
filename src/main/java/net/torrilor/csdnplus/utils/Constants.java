/*
 * Holds service URLs; MS_HOST is the only non-final field, starting at the online host and
 * reassignable at runtime.
 */
package net.torrilor.csdnplus.utils;

public class Constants {
	
	public static final String API_Forgot_Password="https://passport.portal.example/account/fpwd?action=forgotpassword&service=http%3A%2F%2Fmy.portal.example%2Fmy%2Fmyportal";
	/* ---------------------------- URL -------------------------------------------*/
	public static final String TEST_MS_HOST="http://192.168.6.226:9999";
	/**
	 * Built from unnamed.ApiConfig.BASE_HOST with "/ms" appended; SERVICE_URL and MS_HOST both
	 * start from it.
	 */
	public static final String ONLINE_MS_HOST=unnamed.ApiConfig.BASE_HOST + "/ms";
	public static final String SERVICE_URL = ONLINE_MS_HOST;
	public static String MS_HOST=ONLINE_MS_HOST;
	// Hacker News
	public static final String API_HACKERNEWS = "http://geek.portal.example/news/detail/";
}
