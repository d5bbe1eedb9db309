/*
 * Manages the "my tags" screen for Q&A, with two layouts stacked in one FrameLayout: an editor
 * with subscribed and hot tag grids, and a viewer with a horizontal tag strip above a pager of
 * per-tag question lists. build() must run first, because it inflates both layouts and injects the
 * annotated fields. initIfNot() then fetches the saved tags once, and buildView() brings one
 * layout to the front. The editor works on rssTags, while realTags drives the viewer. The Done
 * button copies rssTags into realTags, saves them to the server and switches to the viewer. All
 * network calls go through one Volley queue and deliver their results back into the shared tag
 * lists.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AddAskRssTagActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Desc: 问答--我的标签-ViewPaper
 *
 */
public class MyAskTagsViewPaper {

    /**
     * Cast to Activity in build(), in the tag click handler and in dialogs, so it must be an
     * Activity.
     */
    private Context context;
    private Resources re;
    /**
     * One Volley queue, created in the constructor and used by all three requests: get tags, hot
     * tags and save tags.
     */
    private RequestQueue mQueue;
    private LayoutInflater inflater;
    /**
     * Holds both editView and showView. Switching screens only changes which child is on top;
     * neither is ever removed.
     */
    private FrameLayout container;
    private View editView;
    private View showView;

    //我的标签--编辑标签
    @ViewInject(R.id.sv_tags)
    private ScrollView svTags;
    @ViewInject(R.id.topbar_shadow)
    private View topbar_shadow;
    @ViewInject(R.id.tv_edit_rss_tag)
    private TextView tv_edit_rss_tag;
    @ViewInject(R.id.gv_edit_rss_tag)
    private GridView gvEditRssTags;
    @ViewInject(R.id.tv_edit_hot_tag)
    private TextView tv_edit_hot_tag;
    @ViewInject(R.id.gv_edit_hot_tag)
    private GridView gvHotTags;
    /**
     * Both adapters hold the same list objects as rssTags and hotTags, so these lists are changed
     * in place and then the adapter is notified, never replaced.
     */
    public MyTagAdapter editRssAdapter;
    public MyTagAdapter editHotAdapter;
    /**
     * Tags being edited in the grid. The hot-tag handler limits it to 7 entries and blocks
     * duplicates.
     */
    private List<String> rssTags = new ArrayList<>();
    private List<String> hotTags = new ArrayList<>();
    /**
     * Tags last loaded or saved. refreshRssTags builds one strip item and one pager page per
     * entry, in this order.
     */
    private List<String> realTags = new ArrayList<>();
    private AskByTagViewPagerAdapter abtvpAdp;
    /**
     * Kept as one final instance so refreshRssTags can remove it before adding it, leaving exactly
     * one registration however often the strip is rebuilt.
     */
    private final AskTagsPageChangeListener pageChangeListener = new AskTagsPageChangeListener();
    /**
     * tvlineList and tvTagsList are parallel to realTags and lvTagsAsk: index i in each refers to
     * the same tag.
     */
    private List<TextView> tvlineList = new ArrayList<>();
    private List<TextView> tvTagsList = new ArrayList<>();
    //我的标签-进入问答列表-->tags
    private List<TagsAskListView> lvTagsAsk = new ArrayList<>();
    private int which = 0;//0：编辑标签；1：标签首页
    /**
     * Set from the tapped strip item's child index, which lines up with the pager page index
     * because both are filled in the same loop.
     */
    private int currentVpIndex = 0;
    @ViewInject(R.id.lv_tags_ask)
    public ContactViewPager cvp;
    @ViewInject(R.id.hs_skilltag)
    private HorizontalScrollView hs_skilltag;
    @ViewInject(R.id.ll_skilltag)
    private LinearLayout ll_skilltag;
    @ViewInject(R.id.rl_skilltag)
    private RelativeLayout rl_skilltag;
    /**
     * Strip backgrounds and labels recoloured by setItemBackgroundColor. It is cleared only when
     * the strip is rebuilt with at least one tag.
     */
    private List<View> tags = new ArrayList<>();
    @ViewInject(R.id.lleditmytag)
    private LinearLayout lleditmytag;

    @ViewInject(R.id.rlshowmytags)
    private RelativeLayout rlshowmytags;//我的标签首页界面
    private boolean isInit = false;//是否已经加载标签

    @ViewInject(R.id.ll_add)
    private LinearLayout ll_add_tag;
    @ViewInject(R.id.view_search)
    private LinearLayout view_search;

    @ViewInject(R.id.addline)
    private TextView addline;
    @ViewInject(R.id.ivadd)
    private ImageView ivadd;

    /**
     * 标签变换接口回调
     */
    public interface WhichChangeListener {
        /**
         * Called from buildView with 0 when the editor comes to the front and with 1 for the
         * viewer.
         */
        void change(int which);
    }

    private WhichChangeListener changeListener;

    /**
     * Builds only the container; the views and injected fields stay null until build() is called.
     */
    public MyAskTagsViewPaper(Context ctx) {
        this.context = ctx;
        re = ctx.getResources();
        mQueue = Volley.newRequestQueue(ctx);
        container = new FrameLayout(ctx);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates both layouts and returns the container for the caller to attach. showView is added
     * second, so it starts on top.
     */
    public View build() {
        editView = View.inflate(context, R.layout.view_layout_edit_mytags, null);
        showView = View.inflate(context, R.layout.view_layout_show_mytags, null);
        container.addView(editView);
        container.addView(showView);
        // Fills every @ViewInject field and binds the @OnClick/@OnItemClick methods; no other
        // method works before this.
        ViewUtils.inject(this, container);
        // The subscribed grid shows delete icons (last flag false). The hot grid hides them
        // (true). Neither adds an extra "add" cell.
        editRssAdapter = new MyTagAdapter(rssTags, R.layout.gridview_item_mytag, false, false);
        gvEditRssTags.setAdapter(editRssAdapter);
        editHotAdapter = new MyTagAdapter(hotTags, R.layout.gridview_item_mytag, false, true);
        gvHotTags.setAdapter(editHotAdapter);
        // Throws ClassCastException if the context given to the constructor is not an Activity.
        inflater = ((Activity) context).getLayoutInflater();
        return container;
    }


    public static class AskTag {
        public int    question_count;
        public String name;
    }

    public static class SearchAskTag {
        public AskTag[] data;
        public int      status;
        public String   errors;
        public int      page;
        public int      page_size;
        public int      count;
    }

    /**
     * Grid adapter for tag cells. A position past the list end becomes an "add tag" cell when
     * hasAddBtn is set. One chosen position can play a scale-in animation on its next draw.
     */
    public class MyTagAdapter extends BaseAdapter {
        private List<String> mList  = new ArrayList<>();
        private int          animPosition = -1;
        private boolean      hasAddBtn = false;
        private boolean      dashedFlag = false;
        private int          resource;

        public MyTagAdapter(List<String> list, int resId, boolean btnAdd, boolean removeButton) {
            mList = list;
            resource = resId;
            hasAddBtn = btnAdd;
            dashedFlag = removeButton;
        }

        /**
         * List size plus one when hasAddBtn is true. For example, 3 tags with the add button give
         * 4 cells, and cell 3 maps to the add layout through getItem returning null.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (mList != null) {
                count = mList.size();
            }
            if (hasAddBtn)
                count++;
            return count;
        }

        @Override
        public String getItem(int position) {
            return position >= mList.size() ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The add cell is always freshly inflated. Tag cells reuse convertView only when it is a
         * tag layout, so a recycled add cell is never filled with tag text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String tag = getItem(position);
            View view = null;
            if (tag == null) {
                view = View.inflate(context, R.layout.gridview_item_rssaddtag, null);
            } else {
                if (convertView == null || !(convertView.findViewById(R.id.tv_tag) instanceof TextView)) {
                    convertView = View.inflate(context, resource, null);
                }
                TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
                tvTag.setText(tag);

                ImageView iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                if (iv_del != null) {
                    // dashedFlag true hides the delete icon. The hot grid uses this so its cells
                    // cannot look removable.
                    iv_del.setVisibility(dashedFlag ? View.GONE : View.VISIBLE);
                }

                int color_text;
                if (CSDNApp.isDayFlag) {
                    color_text = context.getResources().getColor(R.color.black);
                } else {
                    color_text = context.getResources().getColor(R.color.night_white);
                }
                tvTag.setTextColor(color_text);

                // Only the cell at animPosition grows from zero to full size over 200 ms, scaled
                // about its centre. With -1 or an index of at least the tag count, nothing
                // animates.
                if (animPosition == position) {
                    ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(200);
                    convertView.startAnimation(anim);
                }
                view = convertView;
            }
            return view;
        }

        /**
         * Resets animPosition so later redraws, such as scrolling, do not replay the animation.
         */
        @Override
        public void notifyDataSetChanged() {
            animPosition = -1;
            super.notifyDataSetChanged();
        }

        /**
         * Sets the cell to animate on the next redraw and keeps it set until the plain
         * notifyDataSetChanged() is called.
         */
        public void notifyDataSetChanged(int animPosition) {
            this.animPosition = animPosition;
            super.notifyDataSetChanged();

        }
    }

    //问答列表
    private void refreshRssTags() {
        // A fresh adapter is set each time, so the pager takes its count from the new set of child
        // views.
        abtvpAdp = new AskByTagViewPagerAdapter();
        cvp.setAdapter(abtvpAdp);
        cvp.setScrollEnable();
        cvp.removeOnPageChangeListener(pageChangeListener);
        cvp.addOnPageChangeListener(pageChangeListener);

        // Pages are the pager's own children, so they must be removed here before one list view
        // per tag is added below.
        cvp.removeAllViews();
        lvTagsAsk.clear();
        currentVpIndex = 0;

        // Recolours the screen and any old strip items before they are removed. New items get
        // their colours inside the loop.
        setItemBackgroundColor();

        ll_skilltag.removeAllViews();
        tvlineList.clear();
        tvTagsList.clear();

        // With no tags, the strip shows only a hint and the pager is left with no children.
        if (realTags.size() >= 1) {
            tags.clear();
            for (int i = 0; i < realTags.size(); i++) {
                final View view = inflater.inflate(R.layout.skilltagt_item, null);
                RelativeLayout llskill = (RelativeLayout) view.findViewById(R.id.llskill);
                TextView tv = (TextView) view.findViewById(R.id.tv_skill);
                TextView tvline = (TextView) view.findViewById(R.id.line);

                // Both views are kept so a later day/night switch can recolour the item
                // background.
                tags.add(llskill);
                tags.add(tv);
                if (!CSDNApp.isDayFlag) {
                    llskill.setBackgroundResource(R.drawable.my_bg_night_color);
                } else {
                    llskill.setBackgroundResource(R.drawable.my_bg_color);
                }

                tvlineList.add(tvline);
                tvTagsList.add(tv);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, so the label is centred vertically in its item.
                lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                tv.setLayoutParams(lp);
                String tagsss = realTags.get(i).trim();
                tv.setText(tagsss);

                // -2 is WRAP_CONTENT for width and height. Adding in loop order keeps indexOfChild
                // equal to the tag's index.
                ll_skilltag.addView(view, -2, -2);

                // The first tag starts highlighted with a red underline and red text, matching
                // page 0 being selected below.
                if (i == 0) {
                    tvline.setVisibility(View.VISIBLE);
                    tvline.setBackgroundColor(context.getResources().getColor(R.color.red_color));
                    tv.setTextColor(re.getColor(R.color.red_color));
                }

                // One question list per tag, filtered by the trimmed tag name. Only the first one
                // loads at once; the others load when selected.
                TagsAskListView talv = (TagsAskListView) View.inflate(context, R.layout.view_ask_tags_list_view, null);
                talv.invalidate();
                talv.setTags(tagsss);
                if (i == 0) {
                    talv.refresh(true);
                }
                lvTagsAsk.add(talv);

                llskill.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Utils.showDialog((Activity) context, re.getString(R.string.loaddata));
                        // The tapped item's position in the strip is used directly as the page
                        // index. This holds only while the strip contains exactly the items added
                        // by this loop.
                        currentVpIndex = ll_skilltag.indexOfChild(v);
                        setCurriTagStatus(currentVpIndex);
                        cvp.setCurrentItem(currentVpIndex);
                    }
                });
            }

            if (!lvTagsAsk.isEmpty()) {
                for (int j = 0; j < lvTagsAsk.size(); j++) {
                    cvp.addView(lvTagsAsk.get(j));
                }
                abtvpAdp.notifyDataSetChanged();
                cvp.setCurrentItem(0);
                // The first list is refreshed here a second time, after it has been attached as a
                // pager child.
                lvTagsAsk.get(0).refresh(true);
            }

        } else {
            rssTagEmptyHint();
        }
    }

    /**
     * Keeps the strip in step with swiping: each newly selected page updates the highlight, loads
     * data and scrolls the strip.
     */
    class AskTagsPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            setCurriTagStatus(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageScrollStateChanged(int arg0) {}
    }

    /**
     * Clears every underline and turns every label black, then marks the selected index red. The
     * index must be below the size of the parallel lists, which is true for pager positions built
     * in the same loop.
     */
    protected void setCurriTagStatus(int arg0) {
        if (!lvTagsAsk.isEmpty()) {
            for (TextView i : tvlineList) {
                i.setVisibility(View.INVISIBLE);
            }
            for (TextView j : tvTagsList) {
                j.setTextColor(re.getColor(R.color.black));
            }
            tvlineList.get(arg0).setVisibility(View.VISIBLE);
            tvlineList.get(arg0).setBackgroundColor(re.getColor(R.color.red_color));

            tvTagsList.get(arg0).setTextColor(re.getColor(R.color.red_color));

            // Passes true only when that list reports empty, so revisiting a loaded tag does not
            // force a full reload.
            boolean isRefresh = lvTagsAsk.get(arg0).isEmpty();
            lvTagsAsk.get(arg0).refresh(isRefresh);

            //调整HorizontalScrollView
            adjustScrollView(arg0);
        }
    }

    /**
     * 调整HorizontalScrollView
     */
    private void adjustScrollView(int index) {
        // Returns without scrolling when the strip has no child at that index, for example when
        // the empty hint is showing.
        View v = ll_skilltag.getChildAt(index);
        if (v == null) {
            return;
        }
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        // Scrolls by the item's on-screen x minus 300 px, which places it about 300 px from the
        // left. An item at x=700 scrolls the strip 400 px; one at x=100 scrolls it back 200 px,
        // limited by the scroll range.
        hs_skilltag.smoothScrollBy(position[0] - 300, 0);
    }

    /**
     * Pages are existing pager children. instantiateItem hands back the child at that position,
     * and destroyItem does nothing, so pages stay attached and keep their loaded lists.
     */
    class AskByTagViewPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Equals the number of list views added in refreshRssTags, so notifyDataSetChanged
            // must follow those addView calls.
            return cvp.getChildCount();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            return cvp.getChildAt(position);
        }
    }

    /**
     * Replaces the whole strip with one hint label, indented 50 px.
     */
    private void rssTagEmptyHint() {
        TextView tv = new TextView(context);
        tv.setPadding(50, 0, 0, 0);
        tv.setHint("没有订阅标签");
        ll_skilltag.removeAllViews();
        ll_skilltag.invalidate();
        ll_skilltag.addView(tv);
    }

    /**
     * 第一次进入我的标签.
     */
    public void initIfNot() {
        // The flag is set right after the request is queued, so a failed or offline first load is
        // not retried by later calls.
        if (!isInit) {
            requestMyTags();
            isInit = true;
        }
    }

    public int getWhich() {
        return which;
    }

    /**
     * 第一次进入我的标签首页.
     */
    public void firstComeIn() {
        // Shows the viewer without calling buildView, so neither which nor the change listener is
        // updated.
        container.bringChildToFront(showView);
    }

    public void setChangeListener(WhichChangeListener l) {
        changeListener = l;
    }

    /**
     * Shape of the get-tags response data. tags is one comma-separated string, split in
     * requestMyTags.
     */
    public static class MyTag {        //服务器返回数据结构
        public String tags;
        public int    id;
        public String userName;
        public long   createdAt;
        public long   updatedAt;
    }

    //我的标签列表
    private void requestMyTags() {
        // When offline, only a toast is shown and isInit stays true, so initIfNot will not fetch
        // again.
        boolean result = Utils.isConnect(context.getApplicationContext());
        if (result) {
            try {
                StringBuffer url = new StringBuffer(Constants.MS_HOST).append("/api/askmytag/get").append("?SessionId=")
                        .append(CSDNApp.getSessionId());
                StringRequest stringRequest = new StringRequest(url.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            ResponseResult<MyTag> result = new Gson().fromJson(s, new TypeToken<ResponseResult<MyTag>>() {
                            }.getType());
                            // Responses with any other code are ignored and the dialog is left as
                            // it is. A parse failure dismisses it.
                            if (result.code == 2000) {
                                MyTag myTag = result.getData();
                                if (myTag != null && !StringUtils.isEmpty(myTag.tags)) {
                                    // For example, "java,android" becomes two tags. Empty pieces
                                    // from ",," or a trailing comma are kept or dropped as
                                    // String.split decides, and they are not trimmed here.
                                    String[] s2 = myTag.tags.split(",");
                                    if (s2 != null && s2.length > 0) {
                                        rssTags.clear();
                                        rssTags.addAll(new ArrayList(Arrays.asList(s2)));
                                        realTags.clear();
                                        realTags.addAll(rssTags);
                                    }
                                } else {
                                    rssTags.clear();
                                }
                                // Any saved tags lead to the viewer through buildView(1). With
                                // none, the strip shows the hint and the loading dialog is closed.
                                if (rssTags != null && rssTags.size() > 0) {
                                    buildView(1);
                                } else {
                                    rssTagEmptyHint();
                                    Utils.dismissDialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.dismissDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.dismissDialog();
                    }
                });
                mQueue.add(stringRequest);
            } catch (Exception e) {
                Utils.dismissDialog();
            }
        } else {
            Utils.showTextToast(re.getString(R.string.network_error));
        }
    }

    //热门问答标签列表
    private void requestHotTags() {
        // The result fills the hot grid and is only used in the editor, so buildView(0) requests
        // it again each time.
        if (Utils.isConnect(context.getApplicationContext())) {
            try {
                StringBuffer url = new StringBuffer(Constants.MS_HOST).append("/api/ask/hot_tags").append("?SessionId=")
                        .append(CSDNApp.getSessionId());
                StringRequest stringRequest = new StringRequest(url.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            ResponseResult<String[]> result = new Gson().fromJson(s, new TypeToken<ResponseResult<String[]>>() {
                            }.getType());
                            if (result.code == 2000) {
                                hotTags.clear();
                                // The list contents are replaced in place so editHotAdapter, which
                                // holds the same list, sees the new tags.
                                hotTags.addAll(Arrays.asList(result.getData()));
                                editHotAdapter.notifyDataSetChanged();
                                // Posted so the scroll to the top runs after the grid has re-laid
                                // out its new items.
                                svTags.post(new Runnable() {
                                    public void run() {
                                        svTags.scrollTo(0, 0);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, null);
                mQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showTextToast(re.getString(R.string.network_error));
        }

    }

    /**
     * Switches screens and notifies the listener. 0 shows the editor and fetches hot tags; any
     * other value shows the viewer and rebuilds the strip from realTags.
     */
    private synchronized void buildView(int which) {
        this.which = which;
        if (which == 0) {
            container.bringChildToFront(editView);
            // Passes the list size as animPosition, which matches no tag cell. With 3 tags, cells
            // 0 to 2 redraw and none animates.
            editRssAdapter.notifyDataSetChanged(rssTags.size());
            requestHotTags();
        } else {
            container.bringChildToFront(showView);
            refreshRssTags();
        }

        if (changeListener != null)
            changeListener.change(which);
    }

    @OnClick(R.id.ll_add)
    public void onAddTagClick(View view) {
        // The refresh callback is stored in a static field on the add-tag activity before it
        // starts, so the activity can report back. Each click replaces the previous callback.
        AddAskRssTagActivity.askTagRefreshListener = new AddAskRssTagActivity.AskTagRefreshListener() {
            @Override
            public boolean refreshTag(String tag) {
                Log.e("refreshTag tag===================>", tag);
                // An empty tag means no subscriptions remain: the strip shows the hint and every
                // loaded question list is emptied. Any other value reloads the tags from the
                // server.
                if (tag.equals("") || tag == null) {
                    rssTagEmptyHint();
                    for (int i = 0; i < lvTagsAsk.size(); i++) {
                        lvTagsAsk.get(i).mAskList.clear();
                        lvTagsAsk.get(i).mAskAdapter.notifyDataSetChanged();
                    }
                    return true;
                }
                Utils.showDialog((Activity) context, re.getString(R.string.loaddata));
                requestMyTags();
                return true;
            }
        };
        // Started with the constructor's context, which must be able to start an Activity, as it
        // is here.
        Intent intentAddTag = new Intent(context, AddAskRssTagActivity.class);
        context.startActivity(intentAddTag);
    }

    /**
     * 编辑标签点击
     */
    @OnItemClick(R.id.gv_edit_rss_tag)
    public void onRssItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The tag is read at click time so the removal below uses that tag even if positions shift
        // during the animation.
        final String removedTag = rssTags.get(position);

        // Shrinks the cell to nothing about its centre over 200 ms before the removal below.
        ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tag is removed only after the 200 ms shrink ends, using the tag
                // captured at click time.
                rssTags.remove(removedTag);
                // The plain notify resets animPosition, so no remaining cell plays the scale-in
                // animation.
                editRssAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 热门标签点击
     */
    @OnItemClick(R.id.gv_edit_hot_tag)
    public void onHotItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // A brief shrink to half size as tap feedback. The cell returns to full size after the
        // animation ends.
        ScaleAnimation anim = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);
        String tag = hotTags.get(position);
        // Checked before the limit, so a duplicate always shows the duplicate toast, even when 7
        // tags are already present.
        if (rssTags.contains(tag)) {
            Utils.showTextToast("不能重复添加标签");
        } else {
            // Redraws the grid without animating, since animPosition is set to the list size.
            editRssAdapter.notifyDataSetChanged(rssTags.size());
            // Limit of 7 subscribed tags: with 7 present the tag is refused, and with 6 it becomes
            // the seventh.
            if (rssTags.size() >= 7) {
                Utils.showTextToast("最多添加7个标签~");
            } else {
                // The new tag's index is recorded before adding. With 3 tags, p=3, the tag lands
                // at index 3, and that cell scales in.
                int p = rssTags.size();
                rssTags.add(tag);
                editRssAdapter.notifyDataSetChanged(p);
            }
        }
    }

    @OnClick(R.id.tv_done)
    public void onDoneClick(View view) {
        if (Utils.isConnect(context.getApplicationContext())) {
            // Saving requires at least one tag. An empty edit list shows a prompt, and nothing is
            // sent or copied.
            if (rssTags != null && rssTags.size() > 0) {
                // realTags takes the edited list before the request is sent. It is not rolled back
                // if the save fails.
                realTags.clear();
                realTags.addAll(rssTags);
                String tags = Utils.join(realTags, ",");
                try {
                    StringBuffer url = new StringBuffer(Constants.MS_HOST).append("/api/askmytag/set").append("?SessionId=").append(CSDNApp.getSessionId());
                    Map<String, String> map = new HashMap<>();
                    map.put("tags", tags);
                    // Sent as a JSON body of the form {"tags":"a,b,c"}, where the value is
                    // realTags joined with commas.
                    JSONObject jsonObject = new JSONObject(map);

                    JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject tag) {
                            // Any successful response switches to the show view. Errors show a
                            // toast.
                            buildView(1);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the editor stays in front and rssTags keeps the user's
                            // edits.
                            Utils.showTextToast("保存标签失败");
                        }
                    });
                    mQueue.add(stringRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Utils.showTextToast("请添加订阅标签");
            }
        } else {
            Utils.showTextToast(re.getString(R.string.network_error));
        }
    }

    //设置夜间模式等
    public void setItemBackgroundColor() {

        // Shadows the field with the same Resources from the same context.
        Resources re = context.getResources();
        if (CSDNApp.isDayFlag) {
            lleditmytag.setBackgroundColor(re.getColor(R.color.white));
            svTags.setBackgroundColor(re.getColor(R.color.white));
            view_search.setBackgroundColor(re.getColor(R.color.gray_tag));
            rlshowmytags.setBackgroundColor(re.getColor(R.color.white));
            hs_skilltag.setBackgroundResource(R.drawable.my_bg_color);
            ll_skilltag.setBackgroundResource(R.drawable.my_bg_color);
            rl_skilltag.setBackgroundResource(R.drawable.my_bg_color);
            addline.setBackgroundColor(re.getColor(R.color.doc_line));
            ll_add_tag.setBackgroundResource(R.drawable.my_bg_color);
            topbar_shadow.setBackgroundColor(re.getColor(R.color.doc_line));
            // Recolours only the strip items present at the time of the call. Items made later get
            // their colour in refreshRssTags.
            for (View v : tags) {
                v.setBackgroundResource(R.drawable.my_bg_color);
            }
        } else {
            lleditmytag.setBackgroundColor(re.getColor(R.color.background_night));
            svTags.setBackgroundColor(re.getColor(R.color.background_night));
            // Night mode alone sets the two section headings to black; day mode leaves their text
            // colour unchanged.
            tv_edit_rss_tag.setTextColor(re.getColor(R.color.black));
            tv_edit_hot_tag.setTextColor(re.getColor(R.color.black));
            view_search.setBackgroundColor(re.getColor(R.color.background_night));
            rlshowmytags.setBackgroundColor(re.getColor(R.color.background_night));
            hs_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
            ll_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
            rl_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
            addline.setBackgroundColor(re.getColor(R.color.divider));
            ll_add_tag.setBackgroundResource(R.drawable.my_bg_night_color);
            topbar_shadow.setBackgroundColor(re.getColor(R.color.divider));

            for (View v : tags) {
                v.setBackgroundResource(R.drawable.my_bg_night_color);
            }
        }

    }

    /**
     * Redraws each per-tag question list so its rows pick up the current day/night colours. Pages
     * are kept attached, so all of them are reached.
     */
    public void nightModeNotifyDataSetChanged() {
        if (!lvTagsAsk.isEmpty()) {
            for (int i = 0; i < lvTagsAsk.size(); i++) {
                lvTagsAsk.get(i).mAskAdapter.notifyDataSetChanged();
            }
        }
    }

}
