/*
 * Groups comment, like and user-state objects with a detail object into one serializable bean, and
 * Lombok generates every getter and setter.
 */
package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import net.torrilor.csdnplus.bean.HsVideoExtend;

@Getter
@Setter
public class HuoshanVideoDetailBean implements Serializable {
    private HuoshanVideoCommentInfo commentInfo;
    private HsVideoExtend detail;
    private HuoshanVideoLikeInfo likeInfo;
    private HuoshanVideoUserInfo userInfo;

}
