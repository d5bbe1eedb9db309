/*
 * Screen where the user picks a poster template for an article and shares it. onCreate reads the
 * article fields from the intent, fills the PosterView and sets up a horizontal preview list, then
 * requests the poster groups. Each non-empty group becomes a category tab, and its posters are
 * appended to one flat posterList, so a tab's index is the list position of the group's first
 * poster. Picking a cover redraws the PosterView, scrolling the list re-highlights the tab of the
 * first fully visible poster, and tapping a tab scrolls the list to that tab's index. VIP
 * membership is fetched on every resume and decides whether a VIP poster shows its locked image
 * and whether share opens a tip dialog instead of the poster route.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ArticlePosterBean;
import net.torrilor.csdnplus.bean.PosterPreCoverBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipHeadBean;
import net.torrilor.csdnplus.bean.VipPermissionBean;
import net.torrilor.csdnplus.dataviews.PosterView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.PosterPreCoverAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.LinearTopSmoothScroller;
import net.torrilor.csdnplus.utils.SpacesItemHorizontalDecoration;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.VipTipDialog;

/**
 * Route path under which this screen is registered for the router.
 */
@Route(path = "/blog/create/poster")
public class CreatePosterActivity extends BaseActivity {

    public final static String POSTER_COVER_TITLE_KEY = "PosterCoverTitle";

    //传入参数，标题，副标题,头像链接，公用连接
    public String postTitle;
    public String postDesc;
    public String avatarUrl;
    public String postUrl;
    /**
     * Article id, passed to the QR code loader and to the share route.
     */
    public String postId;

    /**
     * When shareId matches a poster's id and shareType matches its group type (ignoring case),
     * addPosters preselects that poster.
     */
    public String shareId;
    public String shareType;
    /**
     * Stays false until fetchVipInfo gets an answer, so VIP posters start out locked.
     */
    public boolean isVipMember;

    /**
     * Ratio of the available height to the 484dp poster design height, handed to
     * PosterView.setRate.
     */
    public float posterScale = 1.0f;

    /**
     * Position of the preselected poster in the flat posterList; renderPosters scrolls to it only
     * when it is above 0.
     */
    public int selectedIndex = 0;

    //顶部标题容器
    public LinearLayout titleContainer;

    public HorizontalScrollView titleScrollView;

    //海报视图
    public PosterView posterView;

    //返回按钮
    public ImageView backButton;

    //标题
    public TextView titleView;

    //海报预览
    public RecyclerView preCoverRecycler;

    //海报列表
    public List<PosterPreCoverBean> posterList = new ArrayList<>();

    //当前选中的海报
    public PosterPreCoverBean selectedBean;

    //预览的adapter
    public PosterPreCoverAdapter adapter;

    //分享按钮
    public RoundTextView shareButton;

    //空布局
    public CSDNEmptyView emptyView;

    //文章列表每个模块列表的标题，目前主要是方便快速定位
    public List<PosterTitleTab> titleItems = new ArrayList<>();

    /**
     * Type of the highlighted tab; every updateSelection call overwrites it with its argument.
     */
    public String selectedType;
    public int screenWidth;
    /**
     * 12dp gap, used both by the item decoration and as the smooth-scroll offset.
     */
    public int itemSpacing;

    /**
     * Despite the name, this is a height: screen height minus 250dp and the status bar.
     */
    public int availableWidth;

    //当前滑动状态
    public int scrollState;
    //当前第一个展示位置
    public int firstVisiblePosition;
    /**
     * True while the user drives the list (idle, dragging, or settling right after a drag), and
     * false during a smooth scroll started by a tab tap, so onScrolled does not re-highlight tabs
     * mid-animation.
     */
    public boolean isScrollIdle;
    public LinearTopSmoothScroller smoothScroller;

    /**
     * Created on first use and then reused.
     */
    public VipTipDialog shareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_poster;
    }

    /**
     * 强制让recycler view滑到指定的位置
     * @param position
     */
    public void scrollToPosition(int position){
        LinearLayoutManager layoutManager = (LinearLayoutManager) preCoverRecycler.getLayoutManager();
        if (layoutManager != null) {
            // The offset puts the item's leading edge at half the screen width minus 32dp, e.g.
            // 540 - 96 = 444 px on a 1080 px wide screen at density 3.
            layoutManager.scrollToPositionWithOffset(position,DensityUtils.getScreenWidth(this)/2 - DensityUtils.dp2px(32));
        }
    }

    /**
     * 让recycler view平滑的滑到指定位置
     * @param position
     */
    public void smoothScrollToPosition(int position){
        LinearLayoutManager layoutManager = (LinearLayoutManager) preCoverRecycler.getLayoutManager();
        if (layoutManager != null) {
            float scale = computeScale(position);
            // A scale of 0 means the target is more than 60 items away, so the list jumps instead
            // of animating.
            if(scale==0f){
                layoutManager.scrollToPositionWithOffset(position,itemSpacing);
            }else{
                smoothScroller = new LinearTopSmoothScroller(this,itemSpacing);
                smoothScroller.setScale(scale);
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

    /**
     * Maps distance from the first visible item to a scale for LinearTopSmoothScroller: up to 10
     * gives 1, 11 to 60 gives 1 - distance/size (e.g. 30 of 100 posters gives 0.7), farther gives
     * 0.
     */
    public float computeScale(int position){
        int distance = Math.abs(position-firstVisiblePosition);
        if(distance<=10){
            return 1f;
        }else if(distance<=60){
            return 1f - distance/ (posterList.size()*1.0f);
        }
        return  0f;
    }



    /**
     * 监听各种点击
     */
    public final void initListener(){
        backButton.setOnClickListener( v->{
            finish();
                // The click is recorded after finish() is called, just like in the other handlers.
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });

        adapter.setOnCoverClickListener((bean,pos)->{
            onCoverClick(bean,pos);
        });

        emptyView.setRefreshListener(() ->{
            reloadPosters();
        });

        shareButton.setOnClickListener( v-> {
            // Nothing can be shared before the poster list has produced a selection.
            if(selectedBean==null){
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            // A VIP poster for a non-member opens the VIP tip dialog instead of sharing.
            if(isVipLocked(selectedBean)){
                if(shareDialog==null){
                    shareDialog = new VipTipDialog(this);
                }
                shareDialog.showDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            // The poster route gets the article fields plus the chosen poster's image URL and VIP
            // flag.
            Map<String,Object> params= new HashMap<>();
            params.put("id",postId);
            params.put("title",postTitle);
            params.put("desc",postDesc);
            params.put("avatar",avatarUrl);
            params.put("url",postUrl);
            params.put("postUrl",selectedBean.getUrl());
            params.put("posterIsVip",selectedBean.isVip());
            DeepLinkRouter.navigate(this,"/blog/poster",params);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });

        preCoverRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging counts as user-driven, and so does settling that follows a drag (a
                // fling); settling straight from idle comes from startSmoothScroll.
                isScrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || ( scrollState==RecyclerView.SCROLL_STATE_DRAGGING && newState == RecyclerView.SCROLL_STATE_SETTLING);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //右滑左滑标签置顶逻辑
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) preCoverRecycler.getLayoutManager();
                if(linearLayoutManager!=null){
                    // Returns -1 when no item is fully visible, hence the position >= 0 check
                    // below.
                    int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    firstVisiblePosition = position;
                    if(isScrollIdle && position>=0){
                        PosterPreCoverBean bean = posterList.get(position);
                        // The tabs are restyled only when the type actually changes, not on every
                        // scroll frame.
                        if(bean!=null&&StringUtils.isNotEmpty(bean.getType())&&!bean.getType().equals(selectedType)){
                            updateTitleTypes(bean.getType());
                        }
                    }
                }
            }
        });
    }


    private void onCoverClick(PosterPreCoverBean bean, int pos) {
        // The adapter position is not used; the bean alone decides the cover.
        selectPoster(bean);
    }


    private void reloadPosters() {
       this.fetchPosters();
    }

    /**
     * 切换海报
     *
     * @param bean 海报数据
     */
    public final void selectPoster(PosterPreCoverBean bean) {
        // A null bean leaves the current selection unchanged.
        if (bean == null) {
            return;
        }
        this.selectedBean = bean;
        // Sets the selected flag on the new bean before the poster is redrawn.
        this.selectedBean.setSelect(true);

        updateCover(this.selectedBean);
    }

    /**
     * 切换分类标签
     *
     * @param type
     */
    public final void updateTitleTypes(final String type) {
        // Each tab compares the type with its own, so only matching tabs are highlighted and
        // scrolled into view.
        if(this.titleItems!=null&&this.titleItems.size()>0){
            for(PosterTitleTab posterTitleTab:this.titleItems){
                posterTitleTab.updateSelection(type);
            }
        }
    }

    /**
     * 更新海报封面
     *
     * @param bean
     */
    public final void updateCover(PosterPreCoverBean bean) {
        // Locked posters show their VIP preview image, while VIP posters keep the cream content
        // color whether or not the user is a member.
        posterView.setCover(isVipLocked(bean) ? bean.getVipUrl() : bean.getUrl());
        int colorRes = bean.isVip() ? R.color.color_FDF5E2 : R.color.white;
        posterView.setContentColor(getResources().getColor(colorRes));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor),
                CSDNApp.isDayMode);
        // Page trace named create.poster, stored in the inherited current field.
        current = new PageTrace("create.poster");
        // Missing extras leave these fields null.
        if (getIntent() != null) {
            avatarUrl = getIntent().getStringExtra("avatar");
            postTitle = getIntent().getStringExtra("title");
            postDesc = getIntent().getStringExtra("desc");
            postUrl = getIntent().getStringExtra("url");
            postId = getIntent().getStringExtra("id");
            shareId=getIntent().getStringExtra("shareId");
            shareType=getIntent().getStringExtra("sharetype");
        }

        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_title);
        posterView = findViewById(R.id.view_poster);
        preCoverRecycler = findViewById(R.id.recycle_pre_cover);

        shareButton = findViewById(R.id.tv_poster_share);

        titleContainer =  findViewById(R.id.ll_poster_cover_title_content);
        titleScrollView = findViewById(R.id.scroll_poster);

        emptyView = findViewById(R.id.view_empty);
        // The loading state stays until fetchPosters answers.
        emptyView.showLoading(false);

        titleView.setText("海报分享");

        screenWidth = DensityUtils.getScreenWidth(this);

        availableWidth = DensityUtils.getScreenHeight(this) - DensityUtils.dp2px(250) - StatusBarUtils.getStatusBarHeight(this);
        // E.g. 2340 px height at density 3 with a 72 px status bar: 2340 - 750 - 72 = 1518, and
        // 1518 / 1452 gives a scale of about 1.045.
        posterScale = availableWidth/(DensityUtils.dp2px(484)*1.0f);

        posterView.setDesc(postDesc);
        posterView.setTitle(postTitle);
        posterView.setAvatar(avatarUrl);
        posterView.setRate(posterScale);
        // The QR code is built from the article URL and id.
        posterView.loadQrCode(postUrl,postId);

        //预览View初始化
        adapter = new PosterPreCoverAdapter(this, posterList);
        preCoverRecycler.setAdapter(adapter);
        itemSpacing = DensityUtils.dp2px(12);
        preCoverRecycler.addItemDecoration(new SpacesItemHorizontalDecoration(itemSpacing,0,itemSpacing,0));
        // Horizontal layout manager, so scrollToPositionWithOffset offsets run along the x axis.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        preCoverRecycler.setLayoutManager(linearLayoutManager);

        //1.预加载头部tab和海报
        this.fetchPosters();
        //2.初始化监听事件
        this.initListener();
    }

    public final void fetchVipInfo() {
        ApiClient.vipApi().getVipHead(true)
                .enqueue(new ApiCallback<ResponseResult<VipHeadBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<VipHeadBean>> call, Throwable throwable) {

                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<VipHeadBean>> call, ApiResponse<ResponseResult<VipHeadBean>> response) {
                        // Every level of the response is checked, since any of them may be
                        // missing.
                        if (response.body() != null && response.body().data != null && response.body().data.bigVip != null) {
                            VipPermissionBean bigVip = response.body().data.bigVip;
                            isVipMember = bigVip.vip;
                            // Redrawing applies the new lock state to the poster already on
                            // screen.
                            if (selectedBean != null) {
                                updateCover(selectedBean);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so membership changes made while away are picked up.
        fetchVipInfo();
    }

    /**
     * Tags each poster with its group's type and uses the group title as its desc, so scroll
     * position can be mapped back to a tab.
     */
    public void addPosters(ArticlePosterBean fetchBeans){
        List<PosterPreCoverBean> fetchPosters = fetchBeans.getList();
        String type = fetchBeans.getType();
        for(int i=0;i<fetchPosters.size();i++){
            PosterPreCoverBean posterPreCoverBean = fetchPosters.get(i);
            if(posterPreCoverBean!=null){
                posterPreCoverBean.setType(type);
                posterPreCoverBean.setDesc(fetchBeans.getTitle());
                String tempId = shareId;
                if(StringUtils.isNotEmpty(tempId)
                        &&StringUtils.isNotEmpty(shareType)
                        &&shareType.equalsIgnoreCase(type)
                        &&tempId.equals(posterPreCoverBean.getId())){
                    selectPoster(posterPreCoverBean);
                    // posterList does not yet hold this group, so its size is the group's start,
                    // e.g. 8 earlier posters and i = 3 give 11.
                    selectedIndex = posterList.size() + i;
                }
            }
        }
        // Null entries are appended too, so positions stay aligned with the server list.
        posterList.addAll(fetchPosters);
    }

    public final void addTitleTab(ArticlePosterBean fetchBeans){
        TextView tab = new TextView(this);
        tab.setText(fetchBeans.getTitle());
        tab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(28));
        params.rightMargin = DensityUtils.dp2px(16);
        // Read before addPosters appends this group, so the index points at the group's first
        // poster; renderPosters must call this method first.
        int tabStartIndex = posterList.size();
        PosterTitleTab posterTitleTab = new PosterTitleTab(tab);
        posterTitleTab.setTitle(fetchBeans.getTitle());
        posterTitleTab.setType(fetchBeans.getType());
        posterTitleTab.setIndex(tabStartIndex);
        // selectedType is empty only before any tab has been styled, so on the first load only the
        // first tab gets a left margin and is highlighted, and later tabs are styled against its
        // type.
        if(StringUtils.isEmpty(selectedType)){
            params.leftMargin = DensityUtils.dp2px(16);
            posterTitleTab.updateSelection(fetchBeans.getType());
        }else{
            posterTitleTab.updateSelection(selectedType);
        }
        titleItems.add(posterTitleTab);
        titleContainer.addView(tab,params);
    }

    /**
     * Rebuilds tabs and posters from scratch, so a reload does not duplicate them.
     */
    public final void renderPosters(List<ArticlePosterBean> fetchHeaderPoster){
        posterList.clear();
        titleItems.clear();
        titleContainer.removeAllViews();
        for (int i = 0; i < fetchHeaderPoster.size(); i++) {
            ArticlePosterBean fetchBeans = fetchHeaderPoster.get(i);
            // Groups without posters get neither a tab nor entries.
            if(fetchBeans!=null&&fetchBeans.getList()!=null&&fetchBeans.getList().size()>0){
                //添加标题
                addTitleTab(fetchBeans);
                //添加海报
                addPosters(fetchBeans);
            }
        }
        // Falls back to the first poster when no shareId match selected one.
        if (this.selectedBean == null) {
            if (this.posterList.size() > 0) {
                selectedIndex = 0;
                selectPoster(this.posterList.get(0));
            }
        }

        this.adapter.setDatas(this.posterList);

        if (selectedIndex > 0) {
            // Marks the jump as user-driven so that onScrolled highlights the tab of the
            // preselected poster.
            isScrollIdle = true;
            scrollToPosition(selectedIndex);
        }

    }

    /**
     * 获取头部tab栏信息
     */
    public final void fetchPosters(){
        ApiClient.posterApi().getArticlePosters()
                .enqueue(new ApiCallback<ResponseResult<List<ArticlePosterBean>>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<ArticlePosterBean>>> call, Throwable throwable) {
                        // The error view's reload action calls reloadPosters, which requests
                        // again.
                        emptyView.showErrorWithReload();
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<ArticlePosterBean>>> call, ApiResponse<ResponseResult<List<ArticlePosterBean>>> response) {
                        // Success needs code 200 and at least one group; anything else shows the
                        // empty state.
                        if(response.body()!=null&&response.body().code== 200
                                &&response.body().data!=null&&response.body().data.size()>0){
                            emptyView.setVisibility(View.GONE);
                            List<ArticlePosterBean> fetchHeaderPoster = response.body().getData();
                            renderPosters(fetchHeaderPoster);
                        } else {
                            emptyView.showEmptyState(true);
                        }
                    }
                });
    }

    /**
     * A poster is locked only if it is VIP and the user is not a member; null counts as unlocked.
     */
    public boolean isVipLocked(PosterPreCoverBean bean) {
        if (bean == null) {
            return false;
        }
        return bean.isVip() && !isVipMember;
    }

    /**
     * One category tab: its TextView, the group type, and index, the list position of the group's
     * first poster.
     */
    public class PosterTitleTab {

        public String title;
        public String type;
        public TextView titleView;
        public int index;
        public int tabPosition;

        public PosterTitleTab(TextView titleView) {
            this.titleView = titleView;
            this.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls the preview list to the group start, then highlights this tab.
                    smoothScrollToPosition(index);
                    updateTitleTypes(type);
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }

        public int getIndex() {
            return index;
        }

        public int getTabPosition() {
            return tabPosition;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void updateSelection(String type) {
            boolean isMatched = type.equals(this.type);
            this.titleView.setTextSize(isMatched ? 18.0f : 16.0f);
            this.titleView.setTextColor(CSDNUtils.getThemeColor(CreatePosterActivity.this,
                    isMatched ? R.attr.posterCoverPreTitleColorSelected : R.attr.posterCoverPreTitleColor));
            this.titleView.setSelected(isMatched);
            // Every tab writes the same argument, so selectedType ends up as the type passed in.
            selectedType = type;

            // Posted so that the tab's position and width are read after layout.
            titleScrollView.post(()->{
                scrollIntoView(isMatched);
            });


        }

        private void scrollIntoView(boolean isMatched) {
            // Only the highlighted tab scrolls, and only when the tab row is wider than the
            // screen.
            if(!isMatched || titleContainer.getRight()<=screenWidth){
                return;
            }
            int screenCenter = screenWidth/2;
            int position = (int) this.titleView.getX() + this.titleView.getWidth()/2;
            int widgetCenter  = position - titleScrollView.getScrollX();
            // E.g. screenWidth 1080, tab x 1200, width 200 and scrollX 400 give a center of 900 on
            // screen, so the row scrolls 360 px to center the tab.
            int scrollDelta = widgetCenter-screenCenter;
            titleScrollView.smoothScrollBy(scrollDelta,0);
        }
    }

}
