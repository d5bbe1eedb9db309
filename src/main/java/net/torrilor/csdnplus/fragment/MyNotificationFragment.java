package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.torrilor.csdnplus.dataviews.MyNotificationListView;

/**
 * Notification list page inside MineNotificationActivity (tab 0). The activity's right navigation
 * button marks every notification read through {@link #markAllRead()}.
 */
public class MyNotificationFragment extends BaseSupportFragment {

    private MyNotificationListView notificationListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and reused, as MyChatFragment does with its inflated layout.
        if (notificationListView == null) {
            notificationListView = new MyNotificationListView(getActivity(), null);
            notificationListView.initIfNot();
        }
        ViewGroup parent = (ViewGroup) notificationListView.getParent();
        if (parent != null) {
            parent.removeView(notificationListView);
        }
        return notificationListView;
    }

    /**
     * 设置所有消息已读. Does nothing before the list has been created.
     */
    public void markAllRead() {
        if (notificationListView != null) {
            notificationListView.setAllNotifyMarkRead();
        }
    }
}
