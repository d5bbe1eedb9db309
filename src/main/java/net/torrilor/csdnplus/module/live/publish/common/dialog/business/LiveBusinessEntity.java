package net.torrilor.csdnplus.module.live.publish.common.dialog.business;

import java.io.Serializable;

/**
 * 商务联系方式
 */
public class LiveBusinessEntity implements Serializable {
}
