/*
 * Maps geek tag ids 1 through 13 to drawable resources in a static table filled once at class
 * load. Any other id, including 0 or a negative one, gets the generic blog tag icon.
 */
package net.torrilor.csdnplus.utils;

import android.util.SparseIntArray;

import net.torrilor.csdnplus.R;

public class GeekTagIdToTagImg {
	private static final SparseIntArray sia = new SparseIntArray();
	static {
		sia.put(1, R.drawable.blog_tag_parent_web);
		sia.put(2, R.drawable.blog_tag_parent_app);
		sia.put(3, R.drawable.houduankaifa);
		sia.put(4, R.drawable.youxiyutuxiang);
		sia.put(5, R.drawable.yanfagongju);
		sia.put(6, R.drawable.blog_tag_parent_cloud_computing);
		sia.put(7, R.drawable.blog_tag_parent_system_maintenance);
		sia.put(8, R.drawable.ruanjiangongcheng);
		sia.put(9, R.drawable.yingjiankaifa);
		sia.put(10, R.drawable.chengxurensheng);
		sia.put(11, R.drawable.yejie);
		sia.put(12, R.drawable.shequfuwu);
		sia.put(13, R.drawable.dashuju);
	}

	/**
	 * Private, so the class is used only through its static method.
	 */
	private GeekTagIdToTagImg() {

	}

	public static int getTagIcon(int tagid) {
		return sia.get(tagid, R.drawable.blog_tag_parent_blog);
	}
}
