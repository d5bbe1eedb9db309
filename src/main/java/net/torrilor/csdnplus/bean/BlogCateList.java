/*
 * Holds a blog category's id, name, alias, and its integer creation and update times.
 */
package net.torrilor.csdnplus.bean;

public class BlogCateList {

	public int id;

	public String name;

	public String alias;

	public int createAt;

	public int updateAt;

}
