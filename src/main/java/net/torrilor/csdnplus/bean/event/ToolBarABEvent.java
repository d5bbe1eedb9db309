/*
 * Wraps one ABTestBean; declaring the field after the constructor makes no difference in Java.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.ABTestBean;

public class ToolBarABEvent {
    public ToolBarABEvent(ABTestBean bean) {
        this.bean = bean;
    }

    // 当前工具栏类别的AB测试信息
    public ABTestBean bean;
}
