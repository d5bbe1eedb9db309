/*
 * Pairs a top-level comment with its replies and records whether any of them contains a code
 * block. haveCode stays false until analysisHaveCode runs, so that call must come after info and
 * sub are filled in.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * des:博客评论
 */
public class BlogCommentBean {
    /**
     * 第一级评论
     */
    public BlogCommentInfo info;
    /**
     * 第二级评论
     */
    public List<BlogCommentInfo> sub;

    public boolean haveCode = false;

    /**
     * True only when both the [code= and [/code] markers appear; their order is not checked. Null
     * or empty content gives false.
     */
    private boolean haveCode(String content) {
        return !TextUtils.isEmpty(content) && content.contains("[code=") && content.contains("[/code]");
    }

    /**
     * 评论分为2级，这里分析评论是否包含代码
     */
    public void analysisHaveCode() {
        // The parent is checked first, and the scan stops at the first match. haveCode is only
        // ever set to true here and never reset.
        if (info != null && haveCode(info.getContent())) {
            haveCode = true;
            return;
        }

        if (sub != null && sub.size() > 0) {
            Iterator<BlogCommentInfo> iterator = sub.iterator();
            while (iterator.hasNext()) {
                if (haveCode(iterator.next().getContent())) {
                    haveCode = true;
                    return;
                }
            }
        }

    }

}
