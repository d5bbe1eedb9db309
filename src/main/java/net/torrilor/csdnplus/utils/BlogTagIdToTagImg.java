/*
 * Maps a blog column tag id to the drawable shown as its icon. A static SparseIntArray is filled
 * once when the class loads. Several ids share a drawable, and any id outside 1–20 gets
 * blog_tag_parent_blog.
 */
package net.torrilor.csdnplus.utils;

import android.util.SparseIntArray;

import net.torrilor.csdnplus.R;

/**
 * 专栏标签id到标签图片的转换
 */
public class BlogTagIdToTagImg {

    /**
     * Keys are the tag ids 1 to 20; values are drawable resource ids.
     */
    private static final SparseIntArray tagIconMap = new SparseIntArray();

    static {
        tagIconMap.put(1, R.drawable.blog_tag_parent_app);
        tagIconMap.put(2, R.drawable.blog_tag_parent_cloud_computing);
        tagIconMap.put(3, R.drawable.blog_tag_parent_rd_management);
        tagIconMap.put(4, R.drawable.blog_tag_parent_database);
        tagIconMap.put(5, R.drawable.blog_tag_parent_blog);
        tagIconMap.put(6, R.drawable.blog_tag_parent_database);
        tagIconMap.put(7, R.drawable.blog_tag_parent_comprehensive);
        tagIconMap.put(8, R.drawable.blog_tag_parent_industry_experts);
        tagIconMap.put(9, R.drawable.blog_tag_parent_blog);
        tagIconMap.put(10, R.drawable.blog_tag_parent_blog);
        tagIconMap.put(11, R.drawable.blog_tag_parent_blog);
        tagIconMap.put(12, R.drawable.blog_tag_parent_system_maintenance);
        tagIconMap.put(13, R.drawable.blog_tag_parent_blog);
        tagIconMap.put(14, R.drawable.blog_tag_parent_web);
        tagIconMap.put(15, R.drawable.blog_tag_parent_frame_design);
        tagIconMap.put(16, R.drawable.blog_tag_parent_programing_language);
        tagIconMap.put(17, R.drawable.blog_tag_parent_internet);
        tagIconMap.put(18, R.drawable.blog_tag_parent_blog);
        tagIconMap.put(19, R.drawable.blog_tag_parent_expert);
        tagIconMap.put(20, R.drawable.blog_tag_parent_honorary_expert);
    }

    /**
     * Only static lookups are offered, so no instances are made.
     */
    private BlogTagIdToTagImg() {
    }

    /**
     * For example, 16 returns blog_tag_parent_programing_language, while 0 or 21 fall back to
     * blog_tag_parent_blog.
     */
    public static int getTagIcon(int tagid) {
        return tagIconMap.get(tagid, R.drawable.blog_tag_parent_blog);
    }

}
