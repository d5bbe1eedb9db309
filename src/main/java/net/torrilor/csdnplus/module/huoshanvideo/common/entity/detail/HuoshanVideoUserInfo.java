/*
 * Serializable holder of one boolean flag, which isLike and setLike expose as the JavaBean
 * property named like.
 */
package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

public class HuoshanVideoUserInfo implements Serializable {
    private boolean isLike;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
