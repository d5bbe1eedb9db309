/*
 * Shows a channel editor made of two four-column grids: "my channels", backed by ClassDragAdapter
 * over topTags, and "more channels", backed by MoreClassAdapter over moreTags. loadData reads the
 * tag config from ApolloCache and puts the fixed home tags at the front of topTags. dragCount
 * marks how many leading entries are locked in place. The adapter callbacks copy a tapped tag into
 * the other list, refresh that grid and set changed. saveTags strips the home tags and writes the
 * config back as JSON only when changed is set. saveAndRefresh then passes changed and the last
 * clicked position to the RefreshClickListener.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.ClassDragAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MoreClassAdapter;
import net.torrilor.csdnplus.utils.UserLeadGridDecoration;

import unnamed.ApolloCache;
import unnamed.JsonUtils;
import unnamed.StringUtils2;

/**
 * 首页频道的view
 */
public class BlogClassView extends LinearLayout {

    private static final int MODE_NORMAL = 0;//正常使用的模式
    private static final int MODE_EDIT = 1;//更换频道、删除频道的模式
    /**
     * Starts at MODE_EDIT, so the first tap on the edit button switches to MODE_NORMAL.
     */
    private int editMode = 1;//默认为编辑模式

    private TextView editButton;

    private RecyclerView myRecycler;
    private RecyclerView moreRecycler;

    private TextView moreChannelText;
    private TextView moreChannelHint;

    private GridLayoutManager myLayoutManager;

    private ClassDragAdapter dragAdapter;
    private MoreClassAdapter moreAdapter;

    private RefreshClickListener refreshListener;

    /**
     * Count of leading positions in my channels that enterEditMode shows without a close icon;
     * loadData recomputes it.
     */
    private int dragCount = 2;

    private List<HomeTagsBean> topTags = new ArrayList<>();
    private List<HomeTagsBean> moreTags = new ArrayList<>();

    /**
     * Fixed tags from ApolloCache.getFirstTags(); saveTags removes them from topTags before
     * writing, so they are never stored in the channel config.
     */
    private List<HomeTagsBean> homeTags;

    /**
     * -1 means no channel was clicked since the last loadData.
     */
    private int selectedPosition = -1;//选中的频道位置

    /**
     * Set by either adapter callback and cleared by loadData; saveTags writes nothing while it is
     * false.
     */
    private boolean changed;//是否变化了

    private ApolloConfigBean.RecommendTagConfig tagConfig;

    private ItemTouchHelper itemTouchHelper;

    private ClassClickListener classClickListener;

    public BlogClassView(Context context) {
        super(context);
        // Must be set before initViews, which inflates the layout and builds the grids from this
        // field.
        this.context = context;
        initViews();
    }

    public BlogClassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlogClassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The "more channels" title, its hint and its grid are shown or hidden together.
     */
    private void updateHintVisibility(boolean visible) {

        moreChannelText.setVisibility(visible ? View.VISIBLE : View.GONE);
        moreChannelHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        moreRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public void saveAndRefresh() {
        // Saving runs first, so the listener acts on the tags already written back.
        saveTags();
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshClick(changed, selectedPosition);
        }
    }

    private void initViews() {
        selectedPosition = -1;
        View view = LayoutInflater.from(context).inflate(R.layout.view_blog_class, BlogClassView.this);

        editButton = view.findViewById(R.id.tv_edit);

        myRecycler = view.findViewById(R.id.recycle_my);

        moreRecycler = view.findViewById(R.id.recycle_more);
        //更多频道
        moreChannelText = view.findViewById(R.id.tv_more_channel);
        moreChannelHint = view.findViewById(R.id.tv_more_channel_hint);

        moreRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        moreRecycler.addItemDecoration(new UserLeadGridDecoration(4, 16, 8, 8));

        myLayoutManager = new GridLayoutManager(context, 4);
        myRecycler.setLayoutManager(myLayoutManager);
        myRecycler.addItemDecoration(new UserLeadGridDecoration(4, 0, 8, 8));

        // loadData needs both recyclers and their layout managers in place, because it attaches
        // adapters to them.
        loadData();
        bindEditClick();
    }


    private void loadData() {

        // Resets the per-session state, so a reload starts with nothing changed and nothing
        // selected.
        changed = false;
        selectedPosition = -1;
        int startNumber = 0;

        tagConfig = ApolloCache.getRecommendTagConfig();

        // When there is no config, topTags and moreTags keep their current lists and startNumber
        // stays 0.
        if (tagConfig != null) {
            topTags = tagConfig.getTopTags();
            moreTags = tagConfig.getMoreTags();
            startNumber = tagConfig.getMoveCount();
        }

        //获取配置标签
        homeTags = ApolloCache.getFirstTags().getTags();
        if (homeTags != null) {
            // Home tags go to the front, so they fill positions 0 to size-1; with 3 home tags and
            // a move count of 2, dragCount is 5, so positions 0–4 stay locked.
            topTags.addAll(0, homeTags);
            dragCount = homeTags.size() + startNumber;
        } else {
            dragCount = startNumber;
        }

        //显示更多频道标签
        if (moreTags != null && moreTags.size() > 0) {
            updateHintVisibility(true);
        } else {
            updateHintVisibility(false);
        }

        //更新首页标签列表
        if (dragAdapter != null) {
            // An existing adapter gets the new lock boundary before its data is replaced below.
            dragAdapter.setDragStart(dragCount);
        }

        if (dragAdapter == null) {//用户首次进入我的频道界面
            dragAdapter = new ClassDragAdapter(context, topTags, dragCount);
            myRecycler.setAdapter(dragAdapter);
            dragAdapter.setOnDragClassClickListener(new ClassDragAdapter.DragClickListener() {
                @Override
                public void onDragClassClick(HomeTagsBean bean) {//把频道从我的频道移到更多频道
                    // Any move marks the config dirty, so saveTags will persist it.
                    changed = true;

                    if (moreTags != null) {
                        moreTags.add(bean);

                        if (moreTags.size() > 0) {
                            updateHintVisibility(true);
                        }

                        if (moreAdapter != null) {
                            moreAdapter.notifyDataSetChanged();
                        }

                    } else {
                        updateHintVisibility(false);
                    }

                }

                @Override
                public void onClick(int position, HomeTagsBean tagBean) {
                    // Negative positions are ignored; a valid one is kept for saveAndRefresh to
                    // report.
                    if (position >= 0) {
                        selectedPosition = position;
                        if (BlogClassView.this.classClickListener != null) {
                            BlogClassView.this.classClickListener.onClassClick();
                        }
                    }
                }
            });
        } else {//更新我的频道
            // Reapplies the current mode before swapping in the reloaded list.
            dragAdapter.onItemMoved(editMode);
            dragAdapter.setDatas(topTags);
        }

        if (moreAdapter == null) {
            moreAdapter = new MoreClassAdapter(context, moreTags);
            moreRecycler.setAdapter(moreAdapter);
            moreAdapter.setOnMoreClassClickListener(new MoreClassAdapter.MoreClassClickListener() {
                @Override
                public void onMoreClassClick(HomeTagsBean bean) {//把频道加入我的频道
                    // Adding a channel marks the config dirty, just as removing one does.
                    changed = true;

                    if (topTags != null) {
                        topTags.add(bean);

                        // Hides the section when moreTags is null or empty at this point.
                        if (moreTags == null || moreTags.size() <= 0) {//没有更多频道时隐藏
                            updateHintVisibility(false);
                        }

                        if (dragAdapter != null) {
                            dragAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            moreAdapter.setDatas(moreTags);
        }

    }


    private void bindEditClick() {
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between the two modes; the label shows the action the next tap will
                // take.
                if (editMode == MODE_NORMAL) {//点击事件为编辑
                    editMode = MODE_EDIT;
                    editButton.setText("完成");
                } else if (editMode == MODE_EDIT) {//点击事件为完成
                    editMode = MODE_NORMAL;
                    editButton.setText("编辑");
                }

                if (dragAdapter != null) {
                    // Passes the new mode to the adapter, then redraws every item so it matches
                    // that mode.
                    dragAdapter.onItemMoved(editMode);
                    dragAdapter.notifyDataSetChanged();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }


    public void enterEditMode() {

        // Does nothing unless the adapter exists and is in normal mode, so calling it again while
        // editing has no effect.
        if (dragAdapter == null || myLayoutManager == null || dragAdapter.getDragMode() != MODE_NORMAL) {
            return;
        }

        editMode = 1;
        editButton.setText("完成");
        dragAdapter.onItemMoved(editMode);

        try {

            // Walks only the children currently laid out, and compares each child's adapter
            // position with dragCount.
            for (int i = 0; i < myLayoutManager.getChildCount(); i++) {
                View mItemView = myLayoutManager.getChildAt(i);
                ClassDragAdapter.DragViewHolder mViewHolder = (ClassDragAdapter.DragViewHolder) myRecycler.getChildViewHolder(mItemView);
                if (myRecycler.getChildAdapterPosition(mItemView) < dragCount) {
                    // Locked positions below dragCount never show a close icon.
                    mViewHolder.closeIcon.setVisibility(View.GONE);
                } else {
                    mViewHolder.closeIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any failure in the cast or view lookup is only logged; the mode change above still
            // stands.
            e.printStackTrace();
        }
    }

    public void reload() {
        // Reuses the existing adapters and only gives them fresh data and a new lock boundary.
        loadData();
    }

    private Context context;

    public void saveTags() {

        // The home tags are removed first so that only the user's own channel order is stored.
        if (changed) {

            if (homeTags != null) {
                topTags.removeAll(homeTags);
            }

            tagConfig.setTopTags(topTags);
            tagConfig.setMoreTags(moreTags);

            String json = JsonUtils.toJson(tagConfig);
            // An empty serialization is not written, so the last saved channels stay in place.
            if (StringUtils2.isNotEmpty(json)) {
                ApolloCache.saveChannelTags(json);
            }

        }
    }

    public interface RefreshClickListener {
        void onRefreshClick(boolean changed, int selectedPosition);
    }

    public interface ClassClickListener {
        void onClassClick();
    }


    public void setOnClassClick(ClassClickListener listener) {
        this.classClickListener = listener;
    }


    public void setOnRefreshClassClickListener(RefreshClickListener listener) {
        this.refreshListener = listener;
    }

}
