package net.torrilor.csdnplus.module.huoshanvideo.holder.status;

import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.module.shortvideo.holder.status.VideoStatusHolder;

/**
 * 视频详情页状态栏
 */
public class HuoshanVideoStatusHolder extends VideoStatusHolder {

    public HuoshanVideoStatusHolder(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
