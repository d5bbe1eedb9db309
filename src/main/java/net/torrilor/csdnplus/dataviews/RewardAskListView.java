/*
 * A question list that builds its AllAskListView parent with true as the third argument.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;

public class RewardAskListView extends AllAskListView {

    // 有参构造函数实例化
    public RewardAskListView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
