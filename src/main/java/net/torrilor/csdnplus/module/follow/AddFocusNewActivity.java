package net.torrilor.csdnplus.module.follow;

import net.torrilor.csdnplus.activity.AddFocusActivity;

/**
 * 添加关注页
 */
public class AddFocusNewActivity extends AddFocusActivity {
}
