/*
 * Backs a list of parent tag categories, each row holding a grid of child tags filled by
 * AddReadTopicTagsChildrenAdapter. Tapping a parent row toggles it, leaving at most that one
 * parent selected, and redraws the list. Child taps call back setReadTopicTag and setBlogBookTag,
 * which record selections in the shared AllCommunity objects and in modifyTags. getReadTopicTag
 * then turns the selected children of selected parents into a "parent-child" list, and getModTags
 * hands out the two id lists of added and removed tags.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AllCommunity;
import net.torrilor.csdnplus.utils.GeekTagIdToTagImg;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 阅读发表主题标签适配器
 */

public class AddReadTopicTagsAdapter extends BaseAdapter {
    protected String TAG = "AddReadTopicTagsAdapter";
    /**
     * Holds the caller's list itself, so isSelect changes made here are seen by the caller.
     */
    private List<AllCommunity> mAllCommunityList = new ArrayList<AllCommunity>();
    private Activity mActivity;
    private int layoutId;
    /**
     * Screen density, used to turn the grid's dp sizes into pixels.
     */
    private float density = 0.0f;
    /**
     * Two comma-separated id strings: slot 0 gathers tag ids to add and slot 1 gathers delBookIds
     * to remove; both start empty.
     */
    private String[] modifyTags = new String[]{"", ""};

    public AddReadTopicTagsAdapter(Activity act, int layoutId, List<AllCommunity> mAllCommunityList) {
        this.mActivity = act;
        this.mAllCommunityList = mAllCommunityList;
        this.layoutId = layoutId;
        DisplayMetrics outMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        density = outMetrics.density;
    }

    @Override
    public int getCount() {
        return mAllCommunityList.size();
    }

    @Override
    public AllCommunity getItem(int position) {
        return mAllCommunityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View cv, final ViewGroup parent) {
        final HolderView hv;
        final AllCommunity mAllCommunity = getItem(position);
        // Reuses the row's holder when the list recycles a view, so inflating and injecting happen
        // once per row view.
        if (cv == null) {
            hv = new HolderView();
            cv = View.inflate(mActivity, layoutId, null);
            ViewUtils.inject(hv, cv);
            cv.setTag(hv);
        } else {
            hv = (HolderView) cv.getTag();
        }
        // Rebound on every bind, because a recycled row may now show a different position.
        hv.llPar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parent with no children cannot be selected; a toast explains why.
                if(mAllCommunityList.get(position).childCommunities.length == 0){
                    Utils.showTextToast("该标签类没有子标签");
                }else{
                    int btlLen = mAllCommunityList.size();
                    // Tapping a selected parent deselects it; tapping another selects it and
                    // clears every other parent.
                    if (mAllCommunityList.get(position).isSelect) {
                        mAllCommunityList.get(position).isSelect = false;
                    } else {
                        for (int i = 0; i < btlLen; i++) {
                            if (i == position) {
                                mAllCommunityList.get(i).isSelect = true;
                            } else {
                                mAllCommunityList.get(i).isSelect = false;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });

        hv.tvPar.setText(mAllCommunity.name);
        //子标签列表
        ArrayList<AllCommunity.ChildCommunities> cmlist = new ArrayList<AllCommunity.ChildCommunities>(Arrays.asList(mAllCommunity.childCommunities));
        if (cmlist.size() == 0) {
            hv.gvChildren.setVisibility(View.GONE);
        } else {
            // A new child adapter is made on each bind and given this adapter and the row
            // position, so child taps report back here.
            AddReadTopicTagsChildrenAdapter mAddReadTopicTagsChildrenTagsAdapter = new AddReadTopicTagsChildrenAdapter(mActivity, cmlist, this, position);
            // lines is the child count divided by three, rounded up: 3 children give 1 line, 6
            // give 2, 2 give 1, and 7 give 3.
            int lines = 0;
            int childlen = mAllCommunity.childCommunities.length;
            if (childlen != 0) {
                if (childlen % 3 == 0) {
                    if (childlen / 3 == 1) {
                        lines = 1;
                    } else {
                        lines = childlen / 3;
                    }
                } else {
                    if (childlen / 3 < 1) {
                        lines = 1;//不到3個就一行
                    } else {
                        lines = (childlen / 3) + 1;
                    }
                }
            }
            // Each row of three is 50dp, plus 16dp of padding; 7 children at density 2 give 3 * 50
            // * 2 + 16 * 2 = 332 pixels.
            int height = (int) (lines * 50 * density + 16 * density);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            hv.gvChildren.setLayoutParams(llp);
            hv.gvChildren.setAdapter(mAddReadTopicTagsChildrenTagsAdapter);
            hv.gvChildren.setVisibility(View.VISIBLE);
        }
        // The icon is looked up by the parent's id.
        hv.ivPdot.setImageResource(GeekTagIdToTagImg.getTagIcon(mAllCommunity.id));

        // Both branches apply the same colours, so only day or night mode changes the row's look.
        if (mAllCommunity.isSelect) {//如果是被选中的
            if (CSDNApp.isDayFlag) {
                changeDayFlag(hv, R.color.white, R.color.listview_line_background_color, R.color.white);
                hv.ivPdot.setAlpha(1f);
            } else {
                changeDayFlag(hv, R.color.background_night, R.color.divider, R.color.background_night);
                hv.ivPdot.setAlpha(0.7f);
            }
        } else {
            if (CSDNApp.isDayFlag) {
                changeDayFlag(hv, R.color.white, R.color.listview_line_background_color, R.color.white);
                hv.ivPdot.setAlpha(1f);
            } else {
                changeDayFlag(hv, R.color.background_night, R.color.divider, R.color.background_night);
                hv.ivPdot.setAlpha(0.7f);
            }
        }
        return cv;
    }

    /**
     * 日夜间适配
     */
    private void changeDayFlag(HolderView hv, int llbc, int vbc, int gvbc) {
        // llbc colours the root and the parent row, vbc the bottom divider and gvbc the child
        // grid.
        hv.llPr.setBackgroundResource(llbc);
        hv.llPar.setBackgroundResource(llbc);
        hv.vBPar.setBackgroundResource(vbc);
        hv.gvChildren.setBackgroundResource(gvbc);
    }

    /**
     * Selecting a child also marks its parent selected; deselecting a child leaves the parent as
     * it is. The parent list is not redrawn here.
     */
    public void setReadTopicTag(int parposition, int chiposition, boolean selectFlag) {
        if (selectFlag) {
            mAllCommunityList.get(parposition).isSelect = true;
        }
        mAllCommunityList.get(parposition).childCommunities[chiposition].isSelect = selectFlag;
    }

    public String getReadTopicTag() {
        // Example: parent 5 selected with children 12 and 14 selected gives "5-12,5-14"; children
        // of unselected parents are skipped.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mAllCommunityList.size(); i++) {
            if (mAllCommunityList.get(i).isSelect) {//找到父标签
                int pid = mAllCommunityList.get(i).id;
                for (int j = 0; j < mAllCommunityList.get(i).childCommunities.length; j++) {
                    if ( mAllCommunityList.get(i).childCommunities[j].isSelect ) {//找到子标签
                        sb.append(pid).append("-");
                        sb.append(mAllCommunityList.get(i).childCommunities[j].id).append(",");
                    }
                }
            }
        }
        // Any entry is at least "p-c,", so a non-empty buffer is longer than 1 and only the
        // trailing comma is cut; with nothing selected the result is "".
        if (sb.length() > 1) {
            return sb.substring(0, sb.length() - 1).toString();
        } else {
            return "";
        }

    }

    /**
     * 设置博客文章树标签是选中还是取消
     *
     * @param index 第一个数组为提交新标签，第二个数组为提交旧标签
     */
    public void setBlogBookTag(int index, String tagid) {
        // Toggles tagid in the chosen list: an empty list becomes just tagid, a missing id is
        // appended, and a present id is removed. Example: "3,7,9" with 7 gives "3,9", with 4 gives
        // "3,7,9,4", and "7" with 7 gives "".
        if ("".equals(modifyTags[index])) {
            modifyTags[index] = tagid;
        } else {
            String[] addTags = modifyTags[index].split(",");
            int atLen = addTags.length;
            boolean isNoHas = true;
            for (int i = 0; i < atLen; i++) {
                if (tagid.equals(addTags[i])) {
                    isNoHas = false;
                    addTags[i] = "";
                    break;
                }
            }
            //如果该标签没有在
            if (isNoHas) {
                modifyTags[index] += "," + tagid;
            } else {
                modifyTags[index] = "";
                for (int i = 0; i < atLen; i++) {
                    if (!"".equals(addTags[i])) {
                        modifyTags[index] = modifyTags[index] + addTags[i] + ",";
                    }
                }
                if (!"".equals(modifyTags[index])) {
                    modifyTags[index] = modifyTags[index].substring(0, modifyTags[index].length() - 1);
                }
            }
        }
    }

    /**
     * 获取文章树标签id，和删除标签id，返回的是文章树id+","字符串
     **/
    public String[] getModTags() {
        // Returns the internal array, so changes the caller makes to it change this adapter's
        // state.
        return modifyTags;
    }

    class HolderView {
        @ViewInject(R.id.ll_blog_tags_book_parent_root)
        private LinearLayout llPr;

        @ViewInject(R.id.ll_blog_tags_book_parent)
        private LinearLayout llPar;

        @ViewInject(R.id.gv_blog_tags_book_children)
        private GridView gvChildren;

        @ViewInject(R.id.v_blog_tags_book_parent_bottom)
        private View vBPar;

        @ViewInject(R.id.iv_blog_book_parent_dot)
        private ImageView ivPdot;

        @ViewInject(R.id.tv_blog_tags_book_parent)
        private TextView tvPar;
    }

}
