/*
 * Lets the user edit their list of specialty skill tags. On create it picks a day or night layout,
 * binds views, and builds two grid adapters over the shared tag lists. It then fetches the user's
 * skills, and only that callback triggers the hot-tag request. Tags are added from the hot grid or
 * the search screen, with no duplicates and at most seven. Tapping a user tag removes it and
 * records its skill id in delidsTags. Done submits the current tags plus removed ids; on an "ok"
 * reply it passes the tag string to the static refresh listener and closes if that returns true.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditUserInfo;
import net.torrilor.csdnplus.bean.GetSkill;
import net.torrilor.csdnplus.dataviews.NoScrollGridView;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 用户专业技能
 */
public class ModifySpecialtySkillActivity extends Activity {

    private String TAG = ModifySpecialtySkillActivity.class.getSimpleName();

    /**
     * The user's tags; the same list object backs editRssAdapter, so changing it and then calling
     * notifyDataSetChanged redraws the grid.
     */
    private List<String> rssTags = new ArrayList<>();
    /**
     * Backs editHotAdapter the same way and is refilled by requestHotTags.
     */
    private List<String> hotTags = new ArrayList<>();
    /**
     * Rebuilt from rssTags just before submitting.
     */
    private List<String> realTags = new ArrayList<>();
    /**
     * Skill ids of tags removed in this session; an entry is null when the removed tag has no
     * matching server record.
     */
    private List<String> delidsTags = new ArrayList<>();
    /**
     * Skill records from the server, used only to map a tag name to its skill id.
     */
    private List<GetSkill> mGetSkillList = new ArrayList<>();

    /**
     * Set to this in initData and used as the Context for inflation, toasts and requests.
     */
    private Activity activity;
    public SpecialtySkillTagAdapter editRssAdapter;
    public SpecialtySkillTagAdapter editHotAdapter;

    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;

    @ViewInject(R.id.gv_edit_rss_tag)
    private NoScrollGridView gv_edit_rss_tag;
    @ViewInject(R.id.gv_edit_hot_tag)
    private NoScrollGridView gv_edit_hot_tag;

    /**
     * Created in initData and stopped in onDestroy.
     */
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.modify_specialty_skill);
        } else {
            setContentView(R.layout.modify_specialty_skill_night);
        }

        // Must run before initData, which writes to tvtitle; it also binds the @OnClick and
        // @OnItemClick handlers.
        ViewUtils.inject(this);

        initData();
        // The adapters have to exist before requestMyTags, because its callback calls buildView,
        // which notifies editRssAdapter.
        setView();

        requestMyTags();

        MobclickAgent.updateOnlineConfig(this);//友盟在线参数
        // Automatic activity timing is off, so page tracking relies on the onPageStart/onPageEnd
        // pair keyed by TAG below.
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式
    }

    @Override // pageStart 写在每个activity的onResume里  可以按照class:String拿到最热的页面
    public void onResume() { // 若 onResume ,  onPause中不调用, 则出现 "Not call a pair of pageStart and pageEnd damatching"
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面,结尾一般用该activity的class:String即可
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void BackOnClick(View view) {
        this.finish();
    }

    /**
     * 搜索标签监听
     */
    public void onTagSearchClick() {
        Intent intent = new Intent(activity, AskTagSearchActivity.class);
        // The listener is a static field on the search screen, which calls addTag with the chosen
        // name. It returns true only when the tag was added: a duplicate or a list already holding
        // 7 tags shows a toast and returns false.
        AskTagSearchActivity.tagSelectListener = new AskTagSearchActivity.TagSelectListener() {
            @Override
            public boolean addTag(String name) {
                boolean b = false;
                if (rssTags.contains(name)) {
                    // 判断到已经添加过, 就不再添加
                    Utils.showTextToast("不能重复添加标签");
                } else { // 刷新列表, 并添加
                    editRssAdapter.notifyDataSetChanged();
                    if (rssTags.size() >= 7) {
                        Utils.showTextToast("最多添加7个标签~");
                    } else {
                        rssTags.add(name);
                        editRssAdapter.notifyDataSetChanged();
                        b = true;
                    }
                }
                return b;
            }
        };
        startActivity(intent);
    }

    /**
     * 热门标签点击监听
     */
    @OnItemClick(R.id.gv_edit_hot_tag)
    public void onHotItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Shrinks the tapped cell to half size around its centre as press feedback; the hot tag
        // itself stays in its list.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);

        String tag = hotTags.get(i);
        if (rssTags.contains(tag)) {
            // 判断到已经添加过, 就不再添加
            Utils.showTextToast("不能重复添加标签");
        } else { // 刷新列表, 并添加
            // Passing the size sets animPosition to the add-button cell, which getView never
            // animates, so no tag cell plays the grow-in here.
            editRssAdapter.notifyDataSetChanged(rssTags.size());
            if (rssTags.size() >= 7) {
                Utils.showTextToast("最多添加7个标签~");
            } else {
                // p is the index the new tag will take. With 3 tags p is 3, so only the new fourth
                // cell grows in from zero.
                int p = rssTags.size();
                rssTags.add(tag);
                editRssAdapter.notifyDataSetChanged(p);
            }
        }
    }

    /**
     * 用户添加标签点击监听
     */
    @OnItemClick(R.id.gv_edit_rss_tag)
    public void onRssItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // getItem returns null for the add-button position, and the removal below then does
        // nothing.
        final String tagName = editRssAdapter.getItem(i);
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the shrink animation to finish, so the row vanishes only after
                // it has scaled to zero. The list may have changed by then, which is why the tag
                // captured at click time is looked up in the current list first.
                try {
                    if (tagName != null && rssTags.contains(tagName)) {
                        // Records the id before removing the name, so the server can be told which
                        // skill was deleted.
                        delidsTags.add(getSkillId(tagName));
                        rssTags.remove(tagName);
                        editRssAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Linear search for the first record whose name equals skillName exactly; returns null if none
     * matches, e.g. for a tag added in this session.
     */
    private String getSkillId(String skillName) {
        String skillid = null;
        for (int i = 0; i < mGetSkillList.size(); i++) {
            if (mGetSkillList.get(i).getSkillname().equals(skillName)) {
                skillid = mGetSkillList.get(i).getSkillid();
                break;
            }
        }

        return skillid;
    }

    private void initData() {
        // Registers this screen in the app-wide activity list.
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();

        activity = this;

        mQueue = Volley.newRequestQueue(activity);

        tvtitle.setText("修改专业技能");
    }

    private void setView() {
        // 用户订阅标签
        editRssAdapter = new SpecialtySkillTagAdapter(rssTags, R.layout.gridview_item_mytag, true);
        // hasAddBtn true gives this grid a trailing add cell and delete icons; the hot grid gets
        // neither.
        gv_edit_rss_tag.setAdapter(editRssAdapter);

        // 系统预设标签
        editHotAdapter = new SpecialtySkillTagAdapter(hotTags, R.layout.gridview_item_mytag, false);
        gv_edit_hot_tag.setAdapter(editHotAdapter);
    }

    /**
     * 更新界面
     * <p/>
     * 0 打开标签搜索
     * 其他 刷新用户标签并加载热门标签
     */
    private synchronized void buildView(int i) {
        // Called with 0 from the add cell's click and with 1 from the requestMyTags callback.
        if (i == 0) {
            onTagSearchClick();
        } else {
            // animPosition equals the add-button position, so the loaded tags appear without
            // animation.
            editRssAdapter.notifyDataSetChanged(rssTags.size());
            // Hot tags are requested only after the user's tags have loaded.
            requestHotTags();
        }
    }

    @OnClick(R.id.tv_done)
    public void onDoneClick(View view) {
        if (Utils.isConnect(activity.getApplicationContext())) {
            // Clearing first keeps a second tap on Done from sending tags twice.
            realTags.clear();
            for (int i = 0; i < rssTags.size(); i++) {
                realTags.add(rssTags.get(i));
            }

            final String tags = Utils.join(realTags, ",");
            final String sgat = tags;

            // Sends the ids derived from delidsTags together with the current tag string.
            RequestData.getMEditSkillsResponse(activity, new RequestData.MEditSkillsCallback() {
                @Override
                public void mMEditSkillsCallback(EditUserInfo editUserInfo) {
                    if (editUserInfo != null && !editUserInfo.equals("")) {
                        // Only a reply whose msg is "ok" counts as success; any other reply gives
                        // no feedback and the screen stays open.
                        if (editUserInfo.getMsg().equals("ok")) {
                            Utils.showTextToast("技能标签更新成功");
                            // With no listener set, or when it returns false, the activity stays
                            // open after the success toast.
                            if (specialtySkillRefreshListener != null) {
                                boolean b = specialtySkillRefreshListener.refreshSkillTag(sgat);
                                if (b) {
                                    activity.finish();
                                }
                            }
                        }
                    }
                }
            }, GetSkill.getDelidsOfTags(delidsTags), tags);
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
    }

    private void requestMyTags() {
        RequestData.getGetskillsResponse(activity, new RequestData.GetskillsCallback() {
            @Override
            public void getskillsCallback(GetSkill[] mGetSkill) {
                // A null or empty reply leaves rssTags as it was, but buildView(1) still runs, so
                // the hot tags load anyway.
                if (mGetSkill != null && mGetSkill.length > 0) {
                    mGetSkillList.addAll(new ArrayList<GetSkill>(Arrays.asList(mGetSkill)));
                    String tags = GetSkill.getPinTags(mGetSkill);
                    // split never returns null; an empty string yields a one-element array holding
                    // "".
                    String[] s = tags.split(",");
                    if (s != null && s.length > 0) {
                        //请求新数据时,需要清除原有数据后才能添加新数据
                        rssTags.clear();
                        rssTags.addAll(new ArrayList<String>(Arrays.asList(s)));

                        //请求新数据时,需要清除原有数据后才能添加新数据(非空)
                        realTags.clear();
                        realTags.addAll(rssTags);
                    }
                }

                if (rssTags != null) {
                    rssTags.size();
                }
                buildView(1);
            }
        });
    }

    private void requestHotTags() {
        RequestData.getHotSkillsResponse(activity, new RequestData.HotSkillsCallback() {
            @Override
            public void hotSkills(String[] mHotSkill) {
                try {
                    hotTags.clear();
                    // A null array makes Arrays.asList throw; the catch then leaves hotTags
                    // cleared and the grid not yet notified.
                    hotTags.addAll(Arrays.asList(mHotSkill));
                    editHotAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static, so it must be set by code outside this activity and stays set across instances until
     * replaced.
     */
    public static SpecialtySkillRefreshListener specialtySkillRefreshListener = null;

    public interface SpecialtySkillRefreshListener {
        boolean refreshSkillTag(String skillTags);
    }

    /**
     * 编辑Adapter
     ***************/
    public class SpecialtySkillTagAdapter extends BaseAdapter {
        /**
         * Replaced in the constructor by the caller's list itself, so the adapter sees the
         * activity's edits directly.
         */
        private List<String> mList = new ArrayList<>();
        private int resource;
        /**
         * Index of the cell that grows in on the next redraw; -1 means none.
         */
        private int animPosition = -1;
        private boolean hasAddBtn = false;

        public SpecialtySkillTagAdapter(List<String> list, int resource, boolean hasAddBtn) {
            this.mList = list;
            this.resource = resource;
            this.hasAddBtn = hasAddBtn;
        }

        @Override
        public int getCount() {
            // Example: 3 tags with the add button gives 4 cells, the last being the add cell.
            int count = 0;
            if (mList != null) {
                count = mList.size();
            }
            if (hasAddBtn) {
                count = count + 1;
            }
            return count;
        }

        @Override
        public String getItem(int position) {
            // Any position at or past the list size maps to null, which getView treats as the add
            // cell.
            return position >= mList.size() ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            String tag = getItem(position);
            View view;
            if (tag == null) { // 添加按钮
                // The add cell is inflated fresh each time and ignores convertView.
                view = View.inflate(activity, R.layout.gridview_item_mytag_add, null);

                ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add1);
                iv_add.setPadding(0, 8, 0, 0);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildView(0);
                    }
                });
            } else {
                // A recycled view may be the add-cell layout, which has no tv_tag, so a new tag
                // cell is inflated instead.
                if (convertView == null || !(convertView.findViewById(R.id.tv_tag) instanceof TextView)) {
                    convertView = View.inflate(activity, resource, null);
                }
                TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
                tvTag.setText(tag);

                ImageView iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                // Delete icons show only in the grid that has the add button, which is the user's
                // grid.
                iv_del.setVisibility(hasAddBtn ? View.VISIBLE : View.GONE);

                int color_text = 0;
                if (CSDNApp.isDayFlag) {
                    color_text = activity.getResources().getColor(R.color.black_deep);
                } else {
                    color_text = activity.getResources().getColor(R.color.text_night);
                }
                tvTag.setTextColor(color_text);

                // animPosition stays set until the next notify, so any redraw of that cell before
                // then plays the grow-in again.
                if (animPosition == position) {// 执行动画
                    ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(200);
                    convertView.startAnimation(anim);
                }
                view = convertView;
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            // The plain form clears animPosition, so a full refresh animates no cell.
            animPosition = -1;
            super.notifyDataSetChanged();
        }

        /**
         * Marks one cell to grow in on the redraw that follows.
         */
        public void notifyDataSetChanged(int position) {
            animPosition = position;
            super.notifyDataSetChanged();
        }
    }

    /*
     * 标签
     */
    public static class MyTag {
        /**
         * Plain field holder with no behaviour here.
         */
        public int id;
        public String tags;
        public long updatedAt;
        public String userName;
        public long createdAt;
    }

    public static class AskTag {
        public String name;
        public int question_count;
    }

    public static class SearchAskTag {
        public int status;
        /**
         * The AskTag entries, with paging values in count, page and page_size.
         */
        public AskTag[] data;
        public String errors;
        public int count;
        public int page;
        public int page_size;
    }

}
