package net.torrilor.csdnplus.module.live.publish.holder.link.holder.invite.entity;

import java.io.Serializable;

/**
 * 连麦邀请
 */
public class LiveInviteRequest implements Serializable {
}
