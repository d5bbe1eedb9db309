/*
 * Holds a source entry whose fields all start non-null: ints at 0, counters as "0" strings, text
 * as empty strings, and created_time as a fixed numeric string.
 */
package net.torrilor.csdnplus.bean;

public class GeekSourse {

	public int id = 0;
	public int is_fav = 0;
	public int ding_cai = 0;
	public String comment_num = "0";
	public String title = "";
	public String url = "";
	public String username = "";
	public String forum_name = "";
	public String forum_id = "";
	public String created_time = "1420041600";
	public String support_num = "0";
	public String oppose_num = "0";
	public String description = "";
	public String click_num = "0";

}
