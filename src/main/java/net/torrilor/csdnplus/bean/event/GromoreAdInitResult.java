/*
 * Reports whether an SDK initialization succeeded, as a single boolean.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * GroMore adsdk 广告初始化结果
 */
public class GromoreAdInitResult {
    public boolean isSuccess;

    public GromoreAdInitResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
