/*
 * Hosts a four-tab feed in a ViewPager with a sliding tab strip, a publish button, and a badge
 * area that shows either a medal image or a follow-name label. initData fills paired title and
 * child-fragment lists and initView finds the views. setupPager builds the adapter only after both
 * onViewCreated and a visible user hint have arrived, and then checks location permission.
 * Location results go to the nearby tab, and sticky post and upload events go to the fresh tab and
 * switch to it. The badge is reloaded from a user-info request each time the fragment becomes
 * visible.
 */
package net.torrilor.csdnplus.fragment.home;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LatLongBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.UserInfoBean;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.bean.event.BlinkUploadEvent;
import net.torrilor.csdnplus.dataviews.FlowerGetDialog;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.blin.BlinkActiveListFragment;
import net.torrilor.csdnplus.fragment.blin.BlinkFreshFragment;
import net.torrilor.csdnplus.fragment.blin.BlinkHotFragment;
import net.torrilor.csdnplus.fragment.blin.BlinkNearFragment;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AudioPlayManager;
import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LocationCallback;
import unnamed.LocationUtils;
import unnamed.LogUtils;
import unnamed.LoginManager;
import unnamed.MessageEvent;
import unnamed.PageRefreshable;
import unnamed.PermissionConstants;
import unnamed.Router;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.VideoPlayManager;

public class BlinkFragment extends BaseFragment implements PageRefreshable {
    /**
     * These indexes must match the order initData adds fragments in: index 0 is BlinkFreshFragment
     * and index 2 is BlinkNearFragment.
     */
    private static final int FRESH_TAB_INDEX = 0;
    private static final int NEARBY_TAB_INDEX = 2;

    private static final String TAG = "BlinkFragment_TAG";
    private View statusBarView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView fab;
    private List<String> listTitle = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Passed to setCurrentItem in setupPager, so the pager first opens on the second tab.
     */
    private int position = 1;
    private FeedFragmentPagerAdapter pagerAdapter;
    private RoundTextView followNameView;
    private ImageView medalImage;
    /**
     * isPrepared and isVisible together gate setupPager. Each flag is set by its own lifecycle
     * callback, and both are cleared once the pager is built.
     */
    private boolean isPrepared = false;
    private boolean isVisible = false;
    /**
     * Becomes true only after the adapter is attached. Until then getCurrentFragment returns null,
     * postSuccess does nothing and insertUpload skips the tab switch.
     */
    private boolean adapterSet;
    /**
     * Created on the first showFlowerDialog call and reused afterwards.
     */
    FlowerGetDialog flowerGetDialog;
    private AMapLocationListener locationClientListener;
    private boolean isHiddenPublish;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        if(viewPager!=null && fragmentList!=null
                && fragmentList.size()>0 && adapterSet){
            int cur = viewPager.getCurrentItem();
            if(cur<fragmentList.size()){
                return fragmentList.get(cur);
            }
        }
        return null;
    }

    @Override
    public void initData() {

        // The pager adapter pairs titles and fragments by index, so both lists must keep the same
        // length and order.
        listTitle.add("新鲜");
        listTitle.add("推荐");
        listTitle.add("附近");
        listTitle.add("话题");

        fragmentList.add(new BlinkFreshFragment());
        fragmentList.add(new BlinkHotFragment());
        fragmentList.add(new BlinkNearFragment());
        fragmentList.add(new BlinkActiveListFragment());

    }

    @Override
    public void initListener() {
        //跳转发布页
        fab.setOnClickListener(new BlinkFragment$4(this));
        followNameView.setOnClickListener(new BlinkFragment$5(this));
        medalImage.setOnClickListener(new BlinkFragment$6(this));
    }

    public final void openMiniAppAction() {
        // Builds a fixed route from the scheme-and-host prefix and a mini-app path with an id
        // query, then passes it to the router with the host activity.
        String routerUrl = "exampleapp://app.example"+"/mpTinyApp" +"?id=__UNI__PLACEHOLDER";
        if (StringUtils.isNotEmpty(routerUrl)) {
            Router.route(getActivity(), routerUrl, null);
        }
    }

    @Override
    public void initView() {
        tabLayout = view.findViewById(R.id.slide_tab);
        followNameView = view.findViewById(R.id.tv_blink_get_follow_name);
        medalImage = view.findViewById(R.id.img_blink_medal);
        viewPager = view.findViewById(R.id.vp_blink_content);
        statusBarView = view.findViewById(R.id.view_status_bar);
        fab = view.findViewById(R.id.img_blink_publish);

        // Without arguments the publish button keeps its layout visibility. If arguments exist but
        // lack hiddenPublish, getBoolean returns false and the button shows.
        if(getArguments()!=null) {
            isHiddenPublish = getArguments().getBoolean("hiddenPublish");
            fab.setVisibility(isHiddenPublish ? View.GONE : View.VISIBLE);
        }

        initStatusBar();

        // The badge refresh and the page listener use the views found above, so they must come
        // after the findViewById calls.
        refreshFlowerBadge();
        addPageListener();

        LogUtils.i("UA_TEST","ua ->" + DeviceUtils.getUserAgent());

    }

    private void setupPager() {
        // Called from onViewCreated and from setUserVisibleHint, in either order; whichever call
        // arrives second sees both flags true and builds the pager. Clearing the flags first makes
        // later calls no-ops until both flags are set again.
        if(isPrepared && isVisible){

            isPrepared = false ;
            isVisible = false ;

            try {

                // Setting the offscreen limit to the tab count (4) keeps every child fragment
                // alive while the user swipes.
                viewPager.setOffscreenPageLimit(fragmentList.size());
                pagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), fragmentList, listTitle);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewPager);
                viewPager.setCurrentItem(position);
                adapterSet = true;
                // An exception in any earlier step is printed, and adapterSet and the permission
                // check are then skipped.
                checkLocationPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkLocationPermission() {
        String[] permission = PermissionConstants.LOCATION_PERMISSIONS;
        // When a permission is missing, a request goes out with code 1100, which
        // onRequestPermissionsResult answers. Below API 23 a missing permission leads to neither a
        // request nor a location lookup.
        if(hasMissingPermission(permission)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(permission, 1100);
            }
        }else{
            requestLocation();
        }
    }

    private void refreshFlowerBadge() {
        // Guards against calls that arrive before initView, such as a visibility hint that comes
        // before the view exists.
        if(medalImage!=null && followNameView!=null){
            // Logged-out users see the follow-name label, and no request is sent.
            if(!LoginManager.isLogin()){
                followNameView.setVisibility(View.VISIBLE);
                medalImage.setVisibility(View.GONE);
                return;
            }

            ApiClient.getService().getUserInfo(LoginManager.getUsername()).enqueue(new ApiCallback<ResponseResult<List<UserInfoBean>>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<List<UserInfoBean>>> call, ApiResponse<ResponseResult<List<UserInfoBean>>> response) {

                    // A null body or an empty data list leaves both views unchanged; only the
                    // first user entry is read.
                    if(response!=null && response.body()!=null && response.body().data!=null && response.body().data.size()>0 ){
                        UserInfoBean userInfoBean = response.body().data.get(0);
                        // The medal shows only when the flower name is non-empty and the level
                        // image resource is positive. In that case the name and level are also
                        // copied into LoginManager's static fields.
                        if(userInfoBean!=null && userInfoBean.flowerName!=null && StringUtils.isNotEmpty(userInfoBean.flowerName.flowerName) && userInfoBean.flowerName.getLevelImg()>0 ){
                            LoginManager.flowerName = userInfoBean.flowerName.flowerName;
                            LoginManager.flowerLevel = userInfoBean.flowerName.level;
                            medalImage.setImageResource(userInfoBean.flowerName.getLevelImg());
                            followNameView.setVisibility(View.GONE);
                            medalImage.setVisibility(View.VISIBLE);
                        }else{
                            followNameView.setVisibility(View.VISIBLE);
                            medalImage.setVisibility(View.GONE);

                            // With no medal to show, the flower-count request follows, and it ends
                            // in the flower dialog.
                            loadFollowCount();

                        }
                    }

                }

                @Override
                public void onFailure(ApiCall<ResponseResult<List<UserInfoBean>>> call, Throwable t) {
                    // A failed request is only logged; badge visibility stays as it was.
                    LogUtils.e(TAG,"error:" + t.toString());
                }
            });

        }
    }

    private void loadFollowCount() {
        // flowerDialogShown stays true once showFlowerDialog has run on this instance, so later
        // calls send no request.
        if(flowerDialogShown){
            return;
        }
        ApiClient.getService().getFlowerCount().enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                // When data is missing or the request fails, the dialog still opens, just without
                // a count.
                if(response.body()!=null && response.body().data!=null){
                    showFlowerDialog(response.body().data.getCount());
                }else{
                    showFlowerDialog(null);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                showFlowerDialog(null);
            }
        });
    }

    private boolean hasMissingPermission(String[] perm) {
        for (String p : perm) {
            // 0 is PackageManager.PERMISSION_GRANTED. The loop returns true at the first
            // permission not granted and returns false for an empty array.
            if (ContextCompat.checkSelfPermission(getContext(), p) !=  0){
                return true;
            }
        }
        return false;
    }



    private void initStatusBar() {
        StatusBarUtils.setStatusBar(getActivity(), statusBarView);
    }

    private void addPageListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Each page change pauses any video and stops audio before the delayed switch
                // message is sent.
                VideoPlayManager.getInstance().pause();
                AudioPlayManager.getInstance().stop();

                // The preview-switch message goes out 200 ms later through the pager's handler.
                // Each selection posts its own message, so fast swiping sends several.
                viewPager.postDelayed(new Runnable() {
                    private void sendPreviewSwitch() {
                        EventDispatcher.getDefault().post(new MessageEvent("blink.preview.switch"));
                    }


                    @Override
                    public void run() {
                        sendPreviewSwitch();
                    }
                }, 200);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky BlinkPostEvent or BlinkUploadEvent at once,
        // usually before the pager exists. The unregister call in onDestroy pairs with this one.
        EventDispatcher.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready; setupPager builds the pager now only if the visible hint was
        // already true.
        isPrepared = true;
        setupPager();
    }

    /**
     * 发布成功
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void postSuccess(BlinkPostEvent blinkPostEvent) {
        // Inserts the posted item into the fresh tab and switches to that tab. The event is
        // ignored before adapterSet and when it has no blink bean.
        if(blinkPostEvent!=null){
            if(adapterSet && blinkPostEvent.getBlinkBean()!=null){
                if(fragmentList!=null && fragmentList.size()>0){
                    if(fragmentList.get(FRESH_TAB_INDEX) instanceof BlinkFreshFragment){
                        ((BlinkFreshFragment)(fragmentList.get(FRESH_TAB_INDEX))).insert(blinkPostEvent.getBlinkBean());
                    }
                    viewPager.setCurrentItem(FRESH_TAB_INDEX);
                    tabLayout.setCurrentTab(FRESH_TAB_INDEX);
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void insertUpload(BlinkUploadEvent event) {
        // Unlike postSuccess, the fresh tab is updated even before adapterSet. Only the page
        // switch needs adapterSet.
        if(event!=null){
            if(fragmentList!=null && fragmentList.size()>0){
                if(fragmentList.get(FRESH_TAB_INDEX) instanceof BlinkFreshFragment){
                    ((BlinkFreshFragment)(fragmentList.get(FRESH_TAB_INDEX))).insertUpload();
                }
            }
            if(adapterSet){
                viewPager.setCurrentItem(FRESH_TAB_INDEX);
                tabLayout.setCurrentTab(FRESH_TAB_INDEX);
            }
        }
    }

    @Override
    public void refresh(){
        // Forwards to the child currently shown, but only if it implements PageRefreshable. An
        // empty list or an index out of range does nothing.
        if(viewPager!=null && fragmentList!=null && fragmentList.size()>0){
            int cur = viewPager.getCurrentItem();
            if(cur<fragmentList.size()){
                if(fragmentList.get(cur) instanceof PageRefreshable){
                    ((PageRefreshable)fragmentList.get(cur)).refresh();
                }
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1100:
                // isAllSuccess ends true only when every result is granted. An empty grantResults
                // array, as on a cancelled request, leaves it false, so no location is requested.
                // Other request codes are ignored.
                boolean isAllSuccess = false;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllSuccess = false;
                        break;
                    } else {
                        isAllSuccess = true;
                    }
                }
                if(isAllSuccess){
                    requestLocation();
                }
                break;
        }
    }

    private void requestLocation(){
        // A null location shows a toast. A non-null one goes to the nearby tab at index 2 when
        // that tab exists, with longitude passed before latitude.
        LocationUtils.requestLocation(new LocationCallback() {
            @Override
            public void onLocation(LatLongBean latLongBean) {
                if(latLongBean!=null){
                    if(fragmentList!=null && fragmentList.size()>2){
                        Fragment fragment = fragmentList.get(NEARBY_TAB_INDEX);
                        if(fragment instanceof BlinkNearFragment){
                            ((BlinkNearFragment)fragment).updateLocation(latLongBean.getLongitude(), latLongBean.getLatitude());
                        }
                    }
                }else {
                    ToastUtils.show("请开启位置信息");
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the hint to the current child (there is none before the adapter exists) and
        // records it for setupPager. When the fragment becomes visible, it also reloads the badge
        // from the server.
        LogUtils.i(TAG,isVisibleToUser?"显示":"隐藏");

        try {
            if(getCurrentFragment()!=null) {
                getCurrentFragment().setUserVisibleHint(isVisibleToUser);
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
        }

        isVisible = isVisibleToUser ;
        setupPager();

        if(isVisibleToUser) {
            refreshFlowerBadge();
        }
    }

    public final void forceSelectPage(int index) {
        // Writes the pager's current index directly before the adapter refresh
        try {
            // Writes index into ViewPager's private mCurItem field by reflection. If reflection
            // fails, the exception is printed and the adapter refresh and setCurrentItem still
            // run.
            Field curItemField = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mCurItem");
            curItemField.setAccessible(true);
            curItemField.setInt(viewPager, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(index);
    }

    private void showFlowerDialog(String follow){
        if(flowerGetDialog == null){
            flowerGetDialog = new FlowerGetDialog(getContext());
        }
        // The count is passed to the reused dialog only when it is non-empty.
        if(StringUtils.isNotEmpty(follow)){
            flowerGetDialog.setFollowCount(follow);
        }
        // Set before the dialog shows, which stops loadFollowCount from sending further count
        // requests.
        flowerDialogShown = true;
        flowerGetDialog.showDialog();
    }

    private boolean flowerDialogShown;
}
