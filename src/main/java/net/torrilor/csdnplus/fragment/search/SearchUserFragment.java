/*
 * Shows user search results through a child FeedListFragment fixed to type 1020, along with an
 * address book entry. The entry's visibility comes from the cached config bean, or from a freshly
 * fetched one when nothing is cached. Tapping the entry requests a permission through
 * PermissionPicker and opens the address book deep link only when every permission is granted.
 * onRequestPermissionsResult gives a second path to the same deep link. The keyword methods
 * forward to the feed: searchUser only sets the keyword, and refreshKeyword runs a search.
 */
package net.torrilor.csdnplus.fragment.search;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.HomeTabConfigUtil;
import unnamed.ApolloConfigStore;
import unnamed.PermissionResultListener;
import unnamed.PermissionPicker;
import unnamed.DeepLinkRouter;

public class SearchUserFragment extends BaseFragment {

    public static final int ADDRESS_BOOK_PERMISSION_REQUEST = 1000;
    
    public FeedListFragment feedFragment;
    public View addressBookEntry;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void initView() {
        // 初始化 FeedListFragment
        feedFragment = new FeedListFragment();
        // Arguments are attached before the type is set, and both happen before the commit that
        // adds the child.
        attachChannelArgs(feedFragment);
        feedFragment.setTypeAndCategory(1020, null);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();
        
        // The entry is looked up before the config check, because applyConfig may run immediately
        // with the cached config.
        addressBookEntry = view.findViewById(R.id.ll_phone_friend);
        
        // 根据Apollo配置控制通讯录入口显示
        if (ApolloConfigStore.getConfig() == null) {
            HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                @Override
                public void onSuccess(ApolloConfigBean config) {
                    applyConfig(config);
                }

                @Override
                public void onError(Throwable t) {
                    // 获取失败时不处理
                }
            });
        } else {
            applyConfig(ApolloConfigStore.getConfig());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Copies this fragment's visibility hint to the child feed once the feed exists.
        if (feedFragment != null) {
            feedFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        addressBookEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's listener opens the address book only when every requested
                // permission is granted. Any denial leaves the screen unchanged.
                PermissionPicker.builder(getContext())
                        .setResultListener(new PermissionResultListener() {
                            @Override
                            public void onResult(PermissionResultEvent permissionResultEvent) {
                                if (permissionResultEvent.isAllGranted) {
                                    openAddressBook();
                                }
                            }
                        })
                        .setPermission("1006100")
                        .request();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This path opens the address book for request code 1000 only when every permission is granted.
        if (requestCode == ADDRESS_BOOK_PERMISSION_REQUEST && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            openAddressBook();
        }
    }

    public void searchUser(String keyword) {
        // Precondition: initView has run, because feedFragment is used here without a null check.
        // This only hands the keyword to the feed and does not start a search.
        feedFragment.setKeyword(keyword);
    }

    public final void attachChannelArgs(Fragment target) {
        // An existing argument bundle on the target is reused, so earlier arguments are kept and
        // only the channel key is set.
        Bundle channelArgs = target.getArguments() != null
                ? target.getArguments()
                : new Bundle();
        channelArgs.putString("channel", mChannel);
        target.setArguments(channelArgs);
    }

    public void refreshKeyword(String keyword) {
        if (feedFragment != null) {
            // Starts a search with an empty rule, and does nothing before initView has created the
            // feed.
            feedFragment.searchWithParams("", keyword);
        }
    }
    
    /**
     * 应用配置，控制通讯录入口的显示/隐藏
     */
    public final void applyConfig(ApolloConfigBean config) {
        // If the bean has no base section, the entry's visibility is left unchanged. Otherwise the
        // entry is shown only when the address book flag is set.
        if (config.getConfigBase() != null) {
            ApolloConfigBean.ConfigBaseBean configBase = config.getConfigBase();
            // 控制通讯录入口的显示/隐藏
            if (configBase != null && configBase.isShowAddressBook()) {
                addressBookEntry.setVisibility(View.VISIBLE);
            } else {
                addressBookEntry.setVisibility(View.GONE);
            }
        }
    }
    
    
    /**
     * 打开通讯录联系人
     */
    public final void openAddressBook() {
        // The deep link is built from fixed parts and opened through DeepLinkRouter with the
        // hosting activity.
        String url = "exampleapp" + "://"
                + "app.example"
                + "/search/user/addressBook";
        DeepLinkRouter.openUrl(getActivity(), url, null);
    }
}
