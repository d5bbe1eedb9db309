/*
 * Wraps the BlinkBean a like action refers to.
 */
package net.torrilor.csdnplus.bean;

public class BlinkLikeParams {

    public BlinkBean bean;

    public BlinkLikeParams(BlinkBean bean) {
        this.bean = bean;
    }
}
