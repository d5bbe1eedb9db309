package net.torrilor.csdnplus.bean;

public class UnreadCountResult {

	/**
	 * 当前登陆用户未读消息
	 * {"status":1,"unread_message_count":1,"unread_letter_count":0
	 * ,"unread_ask_msg_count":"0","count":"0","unread_letter_count":0}
	 */
	public int status; //                        Boolean 1：当前用户已经登录并且session合法
	public int unread_message_count; //          Integer 消息未读数
	public int unread_letter_count; //           Integer 新的站内信的数量
	/**
	 * These two arrive as quoted strings in the sample reply, so they stay String and need parsing
	 * before arithmetic.
	 */
	public String unread_ask_msg_count;
	public String count;
	
}
