/*
 * Shows the user's e-book shelf. onCreate binds resources, registers on EventBus, builds the
 * views, places a FeedListFragment configured as a bookshelf, and asks the server for VIP status,
 * which it rebroadcasts as EpubUserVipEvent. Edit mode is event-driven: MyEBookEditEvent swaps the
 * title bar for the selection menu, MyEBookSelectEvent moves the selected counter, and
 * MyEBookDelEvent resets it. The activity in turn posts MyEBookMenuEvent codes from its
 * select-all, finish and remove buttons. Registration in onCreate is paired with unregistration in
 * onDestroy, and all handlers run on the main thread.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.EpubUserVipEvent;
import net.torrilor.csdnplus.bean.event.MyEBookDelEvent;
import net.torrilor.csdnplus.bean.event.MyEBookEditEvent;
import net.torrilor.csdnplus.bean.event.MyEBookMenuEvent;
import net.torrilor.csdnplus.bean.event.MyEBookSelectEvent;
import net.torrilor.csdnplus.bean.gw.VipAndBuyEbookResp;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginInterceptor;
import unnamed.Route;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Epub 我的电子书界面
 */
@Route(path = "/me/ebook", interceptors = LoginInterceptor.class)
public class MyEpubActivity extends BaseActivity {

    /**
     * Filled from the epub_my_book string resource by the ButterKnife binding, and shown as the
     * screen title by init.
     */
    @BindString(R.string.epub_my_book)
    protected String strTitle;

    //标题栏
    public RelativeLayout titleBar;
    public ImageView backImage;
    public TextView titleText;
    public ImageView buyImage;
    //编辑状态标题栏
    public RelativeLayout menuLayout;
    public TextView selectAllText;
    public TextView selectedNumText;
    public TextView finishText;
    public LinearLayout removeLayout;

    /**
     * Created in init, so it is null before onCreate has run; onResume and onPause check for that.
     */
    public FeedListFragment feedFragment;

    /**
     * Whether the last select-all tap selected everything. It flips on each tap and is reset to
     * false by exitEditMode.
     */
    public boolean isAllSelected = false;
    /**
     * Backs the "已选择N本" label. Select events move it by one, select-all sets it to the list size
     * or 0, and exitEditMode and delete events reset it to 0.
     */
    public int selectedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ebook;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, because init writes strTitle into the title view and would
        // otherwise show an unbound value.
        ButterKnife.bind(this);
        // Registered before the VIP request is sent, so this activity is already subscribed when
        // events start arriving.
        EventBus.getDefault().register(this);
        isUploadPv = false;
        init();
        //获取当前用户的vip状态
        loadVipStatus();
        //修改状态栏颜色,渲染到状态栏
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this,
                R.attr.bgColor), CSDNApp.isDayMode);
    }

    public final void init() {
        titleBar = findViewById(R.id.rl_title);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_title);
        buyImage = findViewById(R.id.iv_ebook_buy);

        menuLayout = findViewById(R.id.rl_menu);
        selectAllText = findViewById(R.id.tv_all_select);
        selectedNumText = findViewById(R.id.tv_selected_num);
        finishText = findViewById(R.id.tv_finish);
        removeLayout = findViewById(R.id.ll_remove);

        titleText.setText(strTitle);

        // The replace is committed asynchronously, so the fragment's data provider may not exist
        // yet; the select-all handler checks for that.
        feedFragment = new FeedListFragment();
        feedFragment.setIsShowingEmpty(true);
        feedFragment.setTypeAndCategory(1039, "bookshelf");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the remove code; the counter is reset later, when the resulting
                // MyEBookDelEvent arrives.
                EventBus.getDefault().post(new MyEBookMenuEvent(3));
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedFragment.getDataProvider() != null && feedFragment.getDataProvider().getDataList() != null) {
                    // With 5 books and isAllSelected false, the count becomes 5, event(1, true) is
                    // posted, the label turns to "全不选" and the flag becomes true. The next tap
                    // sets the count to 0 and posts false. Without a data list the count is left
                    // unchanged, but the event is still posted.
                    selectedCount = isAllSelected ? 0 : feedFragment.getDataProvider().getDataList().size();
                    selectedNumText.setText("已选择" + selectedCount + "本");
                }
                // The posted value and the new label both read the flag before it is flipped, so
                // the flip must stay last.
                EventBus.getDefault().post(new MyEBookMenuEvent(1, !isAllSelected));
                selectAllText.setText(isAllSelected ? "全选" : "全不选");
                isAllSelected = !isAllSelected;
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells subscribers that editing finished, then restores the local title bar,
                // counter and select-all state.
                EventBus.getDefault().post(new MyEBookMenuEvent(2));
                exitEditMode();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        //点击我的购买
        buyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalysisTrackingUtils.trackClick("我的购买");
                Intent intent = new Intent(MyEpubActivity.this, MyBuyEpubActivity.class);
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

    }

    /**
     * 退出编辑模式
     */
    public final void exitEditMode() {
        // Reverses EbookEditEvent and clears selection state. It is called from the finish button
        // and when a deletion leaves the shelf empty.
        titleBar.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.GONE);
        removeLayout.setVisibility(View.GONE);
        selectedCount = 0;
        selectedNumText.setText("已选择" + selectedCount + "本");
        feedFragment.setLoadMoreAllowed(true);
        feedFragment.setCanRefresh(true);
        isAllSelected = false;
        selectAllText.setText("全选");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalysisTrackingUtils.trackPageResume();
        // Marks the list visible while this screen is in front; onPause clears the hint again.
        if (feedFragment != null) feedFragment.setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedFragment != null) feedFragment.setUserVisibleHint(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EbookEditEvent(MyEBookEditEvent event) {
        titleBar.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
        removeLayout.setVisibility(View.VISIBLE);
        feedFragment.setLoadMoreAllowed(false);
        feedFragment.setCanRefresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EbookSelectEvent(MyEBookSelectEvent event) {
        // Each event moves the count by exactly one; for example, 3 selected plus one deselect
        // shows "已选择2本".
        if (event.isSelect) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        selectedNumText.setText("已选择" + selectedCount + "本");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MyEBookDelEvent(MyEBookDelEvent event) {
        // After a deletion nothing is selected. If the event reports an empty shelf, edit mode is
        // left entirely.
        selectedCount = 0;
        selectedNumText.setText("已选择" + selectedCount + "本");

        if(event.isEmpty){
            exitEditMode();
        }

    }

    /**
     * 获取用户的vip状态
     */
    public final void loadVipStatus() {
        // Runs asynchronously. Failures are ignored, and a result is posted only when the
        // response, its body and its data are all non-null.
        ApiClient.getInstance().getVipAndBuyEbook().enqueue(new ApiCallback<ResponseResult<VipAndBuyEbookResp>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<VipAndBuyEbookResp>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<VipAndBuyEbookResp>> call, ApiResponse<ResponseResult<VipAndBuyEbookResp>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    VipAndBuyEbookResp data = response.body().getData();
                    // The VIP flag is rebroadcast rather than stored here, so any subscriber can
                    // react to it.
                    EventBus.getDefault().post(new EpubUserVipEvent(data.is_vip));
                }
            }
        });
    }

}
