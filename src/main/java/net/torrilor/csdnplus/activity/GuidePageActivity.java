package net.torrilor.csdnplus.activity;

/**
 * The first-start guide. It has no pages of its own here: like MainSlidingActivity, it continues
 * to MainActivity and closes.
 */
public class GuidePageActivity extends MainSlidingActivity {
}
