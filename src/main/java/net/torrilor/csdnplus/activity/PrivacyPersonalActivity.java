/*
 * Registers a screen under the route path "/privacy/personal" whose only own code supplies its
 * layout id to BaseActivity.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.R;

import unnamed.Route;

@Route(path = "/privacy/personal")
public class PrivacyPersonalActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_personal;
    }
}
