package net.torrilor.csdnplus.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab pages hosted by MineNotificationActivity.
 */
public class BaseSupportFragment extends Fragment {

    /**
     * Called by the host when the pager selects a tab; position is the selected index. Pages
     * override it to refresh state that depends on being shown.
     */
    public void currentPosition(int position) {
    }
}
