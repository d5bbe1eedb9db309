/*
 * Wraps one ABTestBean as a public field, set by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.ABTestBean;

public class RecommendABEvent {
    // 当前推荐AB测试的信息
    public ABTestBean bean;

    public RecommendABEvent(ABTestBean bean) {
        this.bean = bean;
    }
}
