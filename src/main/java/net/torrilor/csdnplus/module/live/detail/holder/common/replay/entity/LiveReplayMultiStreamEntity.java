package net.torrilor.csdnplus.module.live.detail.holder.common.replay.entity;

import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoMultiStreamEntity;

/**
 * 回放各清晰度地址
 */
public class LiveReplayMultiStreamEntity extends VideoMultiStreamEntity {
}
