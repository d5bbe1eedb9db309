package net.torrilor.csdnplus.fragment;

public class MyNotificationFragment extends BaseSupportFragment {
}
