/*
 * Extends the link user entity with a volumn value read from SEI data. The value has a getter
 * only.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model;

import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;

/**
 * SEI 中的连麦用户
 */
public class LiveLinkSeiUser extends LiveLinkUserEntity {

    private double volumn;

    public double getVolumn() {
        return volumn;
    }
}
