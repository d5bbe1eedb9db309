package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * likeCount starts at 0.
 */
public class LikeInfoBean implements Serializable {
    public int likeCount = 0;

    public LikeInfoBean() {
    }
}
