/*
 * Serializable ad display switches, all false by default, with two insert counts.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TradPlusConfig implements Serializable {

    public boolean isForceCSJ;
    public boolean isFeedShow;
    public boolean isBlogRecommendShow;
    public boolean isBlogBottomShow;
    public boolean isLaunchShow;
    /**
     * Both insert counts default to 6 when not set.
     */
    public int feedInsertCount = 6;
    public int blogRecommendInsertCount = 6;
}
