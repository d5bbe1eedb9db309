/*
 * Holds a single boolean result that defaults to false when nothing sets it.
 */
package net.torrilor.csdnplus.bean.notify;

public class OtherAttentionState {
    // 是否关注
    public boolean result;
}
