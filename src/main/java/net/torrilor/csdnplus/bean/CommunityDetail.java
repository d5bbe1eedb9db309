/*
 * Holds a community's id, name, description, logo, geekCount and an array of operators.
 */
package net.torrilor.csdnplus.bean;

public class CommunityDetail {
	public int id;
	public String name;
	public String desc;
	public String logo;
	public int geekCount;
	public String[] operators;
}
