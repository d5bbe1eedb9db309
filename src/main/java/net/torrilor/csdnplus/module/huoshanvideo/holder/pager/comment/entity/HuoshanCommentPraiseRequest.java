package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity;

import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentPraiseRequest;

/**
 * 评论点赞：status 1 点赞，0 取消
 */
public class HuoshanCommentPraiseRequest extends VideoCommentPraiseRequest {
}
