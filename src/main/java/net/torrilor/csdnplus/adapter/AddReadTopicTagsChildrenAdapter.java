/*
 * Shows the child tags of one parent category as toggle chips inside that parent's grid. A tap
 * flips the child's isSelect, reports it to the parent adapter with the parent's and child's
 * positions, and toggles an id in one of the parent's two modify lists. The items are the same
 * objects as in the parent's array, so selections survive when the parent rebuilds this adapter on
 * a redraw.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AllCommunity;

public class AddReadTopicTagsChildrenAdapter extends BaseAdapter {

    protected String TAG = "AddReadTopicTagsChildrenTagsAdapter";

    private Activity mAct;
    /**
     * The parent's position in AddReadTopicTagsAdapter, used there to find this child.
     */
    private int prposition;
    private List<AllCommunity.ChildCommunities> mChildCommunitiesList = new ArrayList<AllCommunity.ChildCommunities>();
    private AddReadTopicTagsAdapter mAddReadTopicTagsAdapter;

    public AddReadTopicTagsChildrenAdapter(Activity act, List<AllCommunity.ChildCommunities> mChildCommunitiesList, AddReadTopicTagsAdapter mAddReadTopicTagsAdapter, int prposition) {
        this.mAct = act;
        this.mChildCommunitiesList = mChildCommunitiesList;
        this.mAddReadTopicTagsAdapter = mAddReadTopicTagsAdapter;
        this.prposition = prposition;
    }

    @Override
    public int getCount() {
        return mChildCommunitiesList.size();
    }

    @Override
    public AllCommunity.ChildCommunities getItem(int position) {
        return mChildCommunitiesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        HolderView hv;
        final AllCommunity.ChildCommunities mChildCommunities = getItem(position);
        if (cv == null) {
            hv = new HolderView();
            cv = View.inflate(mAct, R.layout.item_blog_tags_children, null);
            ViewUtils.inject(hv, cv);
            cv.setTag(hv);
        } else {
            hv = (HolderView) cv.getTag();
        }

        // Selected chips get the booked background with white text; the others get the unbooked
        // background and colour.
        int color = 0;
        if (mChildCommunities.isSelect) {//如果是被选中的
            hv.tvChildren.setBackgroundResource(R.drawable.blog_tag_booked);
            color = mAct.getResources().getColor(R.color.white);
        } else {
            hv.tvChildren.setBackgroundResource(R.drawable.blog_tag_no_book);
            color = mAct.getResources().getColor(R.color.blog_tag_no_book);
        }
        hv.tvChildren.setText(mChildCommunities.name);
        hv.tvChildren.setTextColor(color);

        // Rebound on each bind so a recycled chip acts on the child it now shows.
        hv.tvChildren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mAct, "click_topic_list");
                // Flipped first so the new state is what gets reported below.
                mChildCommunities.isSelect = !mChildCommunities.isSelect;
                if (mChildCommunities.isSelect) {//被选中时
                    mAddReadTopicTagsAdapter.setReadTopicTag(prposition, position, true);
                } else {
                    mAddReadTopicTagsAdapter.setReadTopicTag(prposition, position, false);
                }
                //如果删除标签id为空，只在相应的地方做添加该标签处理。
                if (mChildCommunities.delBookId.isEmpty()) {
                    mAddReadTopicTagsAdapter.setBlogBookTag(0, Integer.toString(mChildCommunities.id));
                    //笔记本已有标签操作。
                } else {
                    mAddReadTopicTagsAdapter.setBlogBookTag(1, mChildCommunities.delBookId);
                }
                // Only this grid is redrawn; a parent selection made by setReadTopicTag shows once
                // the parent list redraws.
                notifyDataSetChanged();
            }
        });
        return cv;
    }

    class HolderView {

        @ViewInject(R.id.ll_blog_book_children_root)
        private LinearLayout llCr;

        @ViewInject(R.id.tv_blog_tags_book_children)
        private TextView tvChildren;
    }
}
