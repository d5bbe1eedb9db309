/*
 * Carries one boolean flag, isSetAttention, which stays false until something assigns it.
 */
package net.torrilor.csdnplus.bean.notify;

public class AttentionState {
    public boolean isSetAttention = false;
}
