package net.torrilor.csdnplus.bean;

public class UserCommunity {

	public int id;
	public String name;
	/**
	 * The samples show either childCommunityId or id; a field missing from the payload keeps its
	 * default of 0.
	 */
	public int childCommunityId;
	
	/*
	  "name": "web",
  "childCommunityId": 2
  */
	
	/*成功数据形式：
	{ id:1, name:"javascript" }
 */
}
