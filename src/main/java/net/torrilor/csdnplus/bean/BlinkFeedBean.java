/*
 * Public-field model of one feed post: its id, type code, author, content, counts and an attention
 * flag.
 */
package net.torrilor.csdnplus.bean;

import unnamed.BlinkTypeUtils;

public class BlinkFeedBean {

    /**
     * blinkId : 15634863188878848
     * type : 0
     * userInfo : {"username":...}
     * content : {"text":"","picList":[]}
     * likeCount : 0
     * commentCount : 1
     */

    public String blinkId;
    public int type;
    public BlinkFeedUserInfo userInfo;
    public BlinkFeedContent content;
    public int likeCount;
    public int commentCount;
    public boolean userAttention;

    /**
     * Delegates to BlinkTypeUtils.isSupportedType with the type code, so only codes that helper
     * accepts return true.
     */
    public boolean canHandle() {
        return BlinkTypeUtils.isSupportedType(type);
    }
}
