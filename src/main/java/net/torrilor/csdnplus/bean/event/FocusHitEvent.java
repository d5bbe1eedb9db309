/*
 * Boolean-tagged event whose getRemind turns the flag into a display string.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 1.true 用户推荐数据
 * 2.false 关注内容已更新
 */
public class FocusHitEvent {

    public boolean baseData;

    public FocusHitEvent(boolean baseData) {
        this.baseData = baseData;
    }

    public String getRemind (){
        return baseData ? "推荐用户" : "关注内容已更新";
    }
}
