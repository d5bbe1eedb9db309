/*
 * App-wide static boolean flags; CRefreshFlag starts true and the other two start false.
 */
package net.torrilor.csdnplus.utils;

public class Mark {
	/* 关注粉丝访问标记位置 */
	public static boolean FollowFansVisiterRefreshFlag = false;
	
	/* 进入C页面刷新标记位置 */
	public static boolean CRefreshFlag = true;
	
	/* 进入我的界面刷新标记位置 */
	public static boolean HeadImgRefreshFlag = false;
	
	
	
}
