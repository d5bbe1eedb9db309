/*
 * Shows the user's chosen categories in a draggable four-column grid and the other categories in a
 * second grid, and moves tags between the two. init loads the chosen list, plus a snapshot of it,
 * from TagCacheStorage and the other list from TagStorage. initViews wraps both lists in adapters
 * and attaches an ItemTouchHelper for reordering. Each add, remove or move writes the changed list
 * back to its storage at once. On back, the static changeListener learns whether the chosen list
 * differs from the snapshot.
 */
package net.torrilor.csdnplus.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.DragAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.dataviews.NoScrollGridView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ToastUtils;
import unnamed.ConfigUtils;
import unnamed.TagGridAdapter;
import unnamed.TagStorage;
import unnamed.TagCacheStorage;

/**
 * <p>Description:全部分类界面</p>
 */
@NBSInstrumented
public class AllBlogClassificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so whoever sets it gets the result of the next back press from any instance;
     * onBackPressed skips the call while it is null.
     */
    public static OnCategoriesChangedListener changeListener;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout rlBack;
    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;

    @ViewInject(R.id.gv_my_classification)
    private RecyclerView gvMyClassification;
    @ViewInject(R.id.gv_more_classification)
    private NoScrollGridView gvMoreClassification;

    @ResInject(id = R.string.all_classification, type = ResType.String)
    private String title;
    @ResInject(id = R.string.not_add_again, type = ResType.String)
    private String not_add_again;

    /**
     * Copy of the chosen tags as loaded and never edited afterwards; onBackPressed compares my
     * against it.
     */
    private List<HomeTagsBean> allData = new ArrayList<>();
    private TagGridAdapter objectAdapter;
    /**
     * my is the chosen list, shown by DragAdapter and saved to TagCacheStorage; more is the other
     * list, shown by TagGridAdapter and saved to TagStorage.
     */
    private List<HomeTagsBean> my;
    private List<HomeTagsBean> more;
    /**
     * Number of leading entries in my that a drag cannot move into or out of. Tags added from the
     * other grid are inserted at this index, just after those entries. It is static and has no
     * assignment in this class.
     */
    public static int pinnedClassCount;
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getLayoutId() {
        return R.layout.all_classification_layout;
    }

    private void initViews() {
        //init reclycleView
        gvMyClassification.setLayoutManager(new GridLayoutManager(this, 4));

        new ArrayList<HomeTagsBean>();
        if (ConfigUtils.getConfig() != null) {
            ConfigUtils.getConfig();
        }
        // The adapter gets this activity as its click listener, so onClick below handles taps
        // inside the chosen grid; init must already have filled my.
        dragAdapter = new DragAdapter(this, my, this);
        gvMyClassification.setAdapter(dragAdapter);

        objectAdapter = new TagGridAdapter(this, more);
        gvMoreClassification.setAdapter(objectAdapter);

        // Drag callback for the chosen grid. onSwiped does nothing, so the left swipe allowed for
        // layouts that are not grids has no effect.
        dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1.0f);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = ItemTouchHelper.LEFT;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Moves only when both ends lie past the pinned entries. Adjacent swaps shift the
                // dragged item one step at a time: for [A,B,C,D] from 1 to 3, swap(1,2) gives
                // [A,C,B,D] and swap(2,3) gives [A,C,D,B].
                if (toPosition >= pinnedClassCount && fromPosition >= pinnedClassCount) {
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(my, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(my, i, i - 1);
                        }
                    }
                    // Saves at every step of a drag, because onMove is called each time the item
                    // crosses a neighbour.
                    TagCacheStorage.saveTags(my);
                    if (fromPosition != toPosition) {
                        CSDNUtils.uploadEvent(AllBlogClassificationActivity.this, "adjust_category");
                    }
                    dragAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                // Returns true whether or not the list changed.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (viewHolder != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // Pinned items return before the dimming and before super, so their selection
                    // is not dimmed.
                    if (adapterPosition < pinnedClassCount) {
                        return;
                    }
                }
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Dims the item while it is dragged; clearView sets alpha back to 1.0 when the
                    // gesture ends.
                    viewHolder.itemView.setAlpha(0.6f);

                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        });

        dragHelper.attachToRecyclerView(gvMyClassification);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Must run before initViews, because the adapters are built over my and more. my and allData
     * are separate lists, so later edits to my leave allData as the snapshot taken at load.
     */
    private void init() {
        CSDNUtils.uploadEvent(this, "all_category");
        tvtitle.setText(title);
        my = new ArrayList<>();
        more = new ArrayList<>();
        my.addAll(TagCacheStorage.getTags());
        allData.addAll(TagCacheStorage.getTags());
        more.addAll(TagStorage.getTags());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        init();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        // allRefresh is false only when both lists have the same size and every position holds the
        // same route URL. Order counts: a loaded [A,B] against a current [B,A] gives true.
        boolean allRefresh = true;
        if (allData.size() == my.size()) {
            allRefresh = false;
            for (int i = 0; i < my.size(); i++) {
                if (!allData.get(i).getRoutUrl().equals(my.get(i).getRoutUrl())) {
                    allRefresh = true;
                    break;
                }
            }
        }

        if (changeListener != null) {
            // Notifies before super.onBackPressed closes the screen; the listener's boolean result
            // is ignored.
            changeListener.onCategoriesChanged(allRefresh, pinnedClassCount);
        }

        super.onBackPressed();
    }


    @OnItemClick(R.id.gv_more_classification)
    public void onMoreTagsItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeTagsBean homeTagsBean = more.get(position);
        // Uses HomeTagsBean equality; a tag that is already chosen only shows the toast and
        // changes nothing.
        if (my.contains(homeTagsBean)) {
            ToastUtils.show(not_add_again);
            return;
        }

        //调整用户标签
        my.add(pinnedClassCount, homeTagsBean);
        // After the insert just after the pinned entries, both lists are saved, the tapped
        // position leaves more, and both grids refresh.
        TagCacheStorage.saveTags(my);
        more.remove(position);
        TagStorage.saveTags(more);
        dragAdapter.notifyDataSetChanged();
        objectAdapter.notifyDataSetChanged();
        CSDNUtils.uploadEvent(this, "adjust_category");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tapped view carries its tag under R.id.tv; a tap on a view without a HomeTagsBean
        // there runs only the tracking calls.
        Object object = v.getTag(R.id.tv);
        if (object instanceof HomeTagsBean) {
            HomeTagsBean homeTagsBean = (HomeTagsBean) object;
            //调整用户标签
            my.remove(homeTagsBean);
            // The tag leaves my and is saved even when it is already in more.
            TagCacheStorage.saveTags(my);
            dragAdapter.notifyDataSetChanged();
            objectAdapter.notifyDataSetChanged();

            // A tag already in more is not added twice; the exit and tracking calls are repeated
            // here so that the early return still closes the click pair.
            if (more.contains(homeTagsBean)) {
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
                return;
            }

            // Otherwise the tag is appended at the end of more, not at its former position.
            more.add(homeTagsBean);
            objectAdapter.notifyDataSetChanged();
            TagStorage.saveTags(more);

            CSDNUtils.uploadEvent(this, "adjust_category");
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Created in initViews and used by the drag callback and the click handlers.
     */
    public DragAdapter dragAdapter;
    public ItemTouchHelper dragHelper;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


    /**
     * Implemented by whoever sets changeListener; called once per back press with the comparison
     * result and the current pinned count.
     */
    public interface OnCategoriesChangedListener {
        /**
         * @param allRefresh        true if the selected categories or their order changed
         * @param pinnedClassCount1 number of pinned categories at the start of the list
         */
        boolean onCategoriesChanged(boolean allRefresh, int pinnedClassCount1);
    }

}
