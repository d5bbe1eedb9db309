/*
 * Backs a list of parent forum sections. Each row shows the section name, a flowing group of child
 * forum tags and a mark for whether the section is followed. getView recycles rows through
 * HolderView, which binds the content and installs a click handler that toggles following.
 * Following is recorded in two places that must stay in step: the isSelect flag on each
 * GetForumsTree, and the static name and urlname lists in BbsOrderUtils. This adapter edits those
 * lists in pairs so their indexes keep matching. The public listener field adds or removes a name
 * pair in the same shared lists.
 */
package com.torrilor.bbscomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.dataviews.FlowLinearLayout;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.BbsOrderUtils;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.ViewShowUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 该类定义了所有bbs板块列表的Adapter对象，负责处理所有板块大节点列表的子节点和节点管理
 */
@NBSInstrumented
public class AllBbsSectionAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Slot at which newly followed names and urlnames are inserted into the BbsOrderUtils lists.
     * List.add at index 2 needs each list to already hold at least two entries, or it throws
     * IndexOutOfBoundsException.
     */
    private static int fixIndex = 2;// 自定义添加位置坐标

    protected String TAG = "AllBbsSectionAdapter";
    private Activity mActivity;

    /**
     * The constructor replaces this with the caller's list without copying it, so isSelect changes
     * made here are seen by the caller too.
     */
    private List<GetForumsTree> mGetForumsTreeList = new ArrayList<>();// 所有社区父节点列表大对象
    /**
     * Holds the result of ViewShowUtils.getBbsBookTag for the latest follow or unfollow. The click
     * handler saves the old reference and assigns it back when a request fails.
     */
    private String[] modifyTags = new String[]{"", ""}; // 返回用户更改的标签的数组信息

    /**
     * The list must not be null; getCount and getItem use it with no fallback.
     */
    public AllBbsSectionAdapter(Activity mActivity, List<GetForumsTree> GetForumsTreeBeanList) {
        this.mActivity = mActivity;
        this.mGetForumsTreeList = GetForumsTreeBeanList;
    }

    @Override
    public int getCount() {
        return mGetForumsTreeList.size();
    }

    @Override
    public GetForumsTree getItem(int position) {
        return mGetForumsTreeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GetForumsTree GetForumsTreeBean = getItem(position);

        HolderView holderView;
        // A row is inflated only when none is offered for reuse, and its HolderView is kept as the
        // view tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mActivity,
                    R.layout.bbs_item_allbbs_section_tags_parent_layout, null);
            holderView = new HolderView(convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // 设置监听事件
        holderView.setOnClickEvent(holderView, position);
        // The listener and the content are set again on every call, because a recycled row may
        // have shown a different position before.
        holderView.setItemContent(holderView, GetForumsTreeBean, position);
        return convertView;
    }

    /**
     * set the select state of a child tag
     *
     * @param groupPos groupPos
     * @param childPos childPos
     * @param isRead   isRead
     */
    public void setReadTopicTag(int groupPos, int childPos, boolean isRead) {
        // Only flips the child's flag and asks for no redraw, so a caller that needs the row
        // updated must call notifyDataSetChanged itself. Both indexes must be in range, or get
        // throws.
        List<GetForumsTree.ChildForums> read_topic_tags = this.mGetForumsTreeList.get(groupPos)
                .getChild_forums();
        read_topic_tags.get(childPos).isSelect = isRead;
    }

    /**
     * @return String
     */
    public String getBbsTopicTag() {
        // Passes the whole tree, so the result reflects every isSelect change made so far.
        return ViewShowUtils.getBbsTopicTag(this.mGetForumsTreeList);
    }

    /**
     * @param type 0:add 1:del
     * @param name 标签名称
     */
    public void setBbsBookTag(int type, String name) {
        // The click handler passes 0 when a section is followed and 1 when it is unfollowed.
        modifyTags = ViewShowUtils.getBbsBookTag(type, name);
    }

    /**
     * 返回用户更改过的关注的社区标签信息
     *
     * @return String[]
     */
    public String[] getModifyTags() {
        // Returns the field itself, not a copy.
        return modifyTags;
    }

    /**
     * 该类定义了HolderView对象，负责cell上所有view的事件添加和设置
     */
    class HolderView {
        private LinearLayout ll_blog_tags_book_parent;
        private TextView tv_blog_tags_book_parent; // 父标题名称
        private ImageView iv_blog_book_parent_dot;
        private FlowLinearLayout gvChildren; // 所有子标题
        private ImageView iv_del;

        private String tag_no_child;

        public HolderView(View convertView) {
            this.ll_blog_tags_book_parent = (LinearLayout) convertView
                    .findViewById(R.id.ll_blog_tags_book_parent);
            this.tv_blog_tags_book_parent = (TextView) convertView
                    .findViewById(R.id.tv_blog_tags_book_parent);
            this.iv_blog_book_parent_dot = (ImageView) convertView
                    .findViewById(R.id.iv_blog_book_parent_dot);
            this.gvChildren = (FlowLinearLayout) convertView
                    .findViewById(R.id.gv_blog_tags_book_children);

            this.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);

            tag_no_child = "该标签类没有子标签";
        }

        /**
         * @param holder   holder
         * @param position position
         */
        private void setOnClickEvent(final HolderView holder, final int position) {
            // Clicking a parent toggles whether it is followed. A parent with no child forums only
            // shows a toast and stays unchanged. Local state and the BbsOrderUtils lists change
            // before the request is sent. If the request fails, the local toggle is undone and the
            // error is shown.
            holder.ll_blog_tags_book_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // 没有子标签，则提示用户
                    if (mGetForumsTreeList.get(position).getChild_forums().size() == 0) {
                        // toast
                        ToastUtils.showTextToast(tag_no_child);
                    } else {
                        // 添加或者移除动作
                        final GetForumsTree forum = mGetForumsTreeList.get(position);
                        // Keeps the reference modifyTags had before this click so a failed request
                        // can put it back.
                        final String[] prevTags = modifyTags;
                        if (mGetForumsTreeList.get(position).isSelect) {
                            // The indexes are read before removal so that a failed request can
                            // reinsert each entry at its old slot. For example, names [a,b,c,d]
                            // with c unfollowed give nameIndex 2; removal leaves [a,b,d], and a
                            // failure restores c at 2. An index of -1 means the entry was absent,
                            // and nothing is reinserted.
                            final int nameIndex = BbsOrderUtils.mGetForumsTreeName.indexOf(forum.getName());
                            final int urlIndex = BbsOrderUtils.mGetForumsTreeUrlName.indexOf(forum.getUrlname());
                            setBbsBookTag(1, mGetForumsTreeList.get(position).getName());
                            mGetForumsTreeList.get(position).isSelect = false;
                            // remove(Object) takes out only the first equal entry.
                            BbsOrderUtils.mGetForumsTreeName.remove(mGetForumsTreeList.get(position).getName());
                            BbsOrderUtils.mGetForumsTreeUrlName.remove(mGetForumsTreeList.get(position).getUrlname());

                            // State is already updated locally before this request, so the success
                            // callback has nothing left to do.
                            Http.postGW("cms-app/v1/bbs/login/cancel_favorite_topics")
                                    .addParam("forumId", mGetForumsTreeList.get(position).getUrlname())
                                    .execute(new HttpResponseCallback<ResponseResult<String>>() {
                                        @Override
                                        public void onHttpSuccess(ResponseResult<String> result) {

                                        }

                                        @Override
                                        public void onHttpFailed(String msg) {
                                            // Runs after the click returns. It uses the captured
                                            // forum object, so the undo reaches the same section
                                            // even if list positions have changed since.
                                            forum.isSelect = true;
                                            modifyTags = prevTags;
                                            if (nameIndex >= 0) {
                                                BbsOrderUtils.mGetForumsTreeName.add(nameIndex, forum.getName());
                                            }
                                            if (urlIndex >= 0) {
                                                BbsOrderUtils.mGetForumsTreeUrlName.add(urlIndex, forum.getUrlname());
                                            }
                                            // Redraws so the row shows the section as followed
                                            // again.
                                            notifyDataSetChanged();
                                            ToastUtils.showTextToast(msg);
                                        }
                                    });
                        } else {
                            setBbsBookTag(0, mGetForumsTreeList.get(position).getName());
                            mGetForumsTreeList.get(position).isSelect = true;
                            // New follows go to fixIndex, not the end. For example, names [a,b,c]
                            // with d followed become [a,b,d,c].
                            BbsOrderUtils.mGetForumsTreeName.add(fixIndex, mGetForumsTreeList.get(position).getName());
                            BbsOrderUtils.mGetForumsTreeUrlName.add(fixIndex, mGetForumsTreeList.get(position).getUrlname());

                            Http.postGW("cms-app/v1/bbs/login/add_favorite_topics")
                                    .addParam("forumId", mGetForumsTreeList.get(position).getUrlname())
                                    .execute(new HttpResponseCallback<ResponseResult<String>>() {
                                        @Override
                                        public void onHttpSuccess(ResponseResult<String> result) {
                                        }

                                        @Override
                                        public void onHttpFailed(String msg) {
                                            // The undo removes by value instead of at fixIndex,
                                            // because the lists may have changed while the request
                                            // was pending.
                                            forum.isSelect = false;
                                            modifyTags = prevTags;
                                            BbsOrderUtils.mGetForumsTreeName.remove(forum.getName());
                                            BbsOrderUtils.mGetForumsTreeUrlName.remove(forum.getUrlname());
                                            notifyDataSetChanged();
                                            ToastUtils.showTextToast(msg);
                                        }
                                    });
                        }
                        // Redraws right away for the local change; the network callbacks run
                        // later.
                        notifyDataSetChanged();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        /**
         * @param holder   holder
         * @param bean     bean
         * @param position position
         */
        private void setItemContent(HolderView holder, GetForumsTree bean, final int position) {
            // The same two colors serve the parent title and are passed on for the child tags. A
            // followed parent gets unread_bg, an unfollowed one read_bg.
            final int read_bg = BbsApplication.AppContext.getResources().getColor(R.color.bbs_item_desc_night);
            final int unread_bg = mActivity.getResources().getColor(R.color.bbs_app_background);

            holder.tv_blog_tags_book_parent.setText(bean.getName());
            // Iterates a copy of the children. getChild_forums must not return null, or the
            // ArrayList copy constructor throws.
            final ArrayList<GetForumsTree.ChildForums> childList = new ArrayList<>(
                    bean.getChild_forums());

            // 检查该子列表是否为空
            if (childList.size() == 0) {
                // 如果子列表为空，就不显示child区域
                holder.gvChildren.setVisibility(View.GONE);
            } else {
                // 如果子列表不为空，则显示
                holder.gvChildren.setVisibility(View.VISIBLE);
                // Clears the child tags left in a recycled row so the previous section's tags do
                // not remain.
                holder.gvChildren.removeAllViews();
                // 初始化Child列表
                for (GetForumsTree.ChildForums forumBean : childList) {
                    // 设置标签的内容文字
                    ViewShowUtils.addTextView(mActivity, holder.gvChildren,
                            forumBean, position,
                            read_bg, unread_bg, AllBbsSectionAdapter.this);
                }

            }

            // Both branches set visibility and color, so a recycled row never keeps the previous
            // section's state.
            if (bean.isSelect) {
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.tv_blog_tags_book_parent.setTextColor(unread_bg);
            } else {
                holder.iv_del.setVisibility(View.GONE);
                holder.tv_blog_tags_book_parent.setTextColor(read_bg);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the two instrumentation helpers; it changes no adapter state.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * text and textUrlName are a name and urlname pair; isLongOnClick chooses between adding and
     * removing them.
     */
    public interface TextSelectListener {
        void onSelect(String text, String textUrlName, boolean isLongOnClick);
    }

    /**
     * When isLongOnClick is true, inserts the pair at fixIndex; otherwise removes each by value.
     * Both lists change together, so their indexes stay aligned.
     */
    public TextSelectListener listener = new TextSelectListener() {
        @Override
        public void onSelect(String text, String textUrlName, boolean isLongOnClick) {
            if (isLongOnClick) {
                BbsOrderUtils.mGetForumsTreeName.add(fixIndex, text);
                BbsOrderUtils.mGetForumsTreeUrlName.add(fixIndex, textUrlName);
            } else {
                BbsOrderUtils.mGetForumsTreeName.remove(text);
                BbsOrderUtils.mGetForumsTreeUrlName.remove(textUrlName);
            }
        }
    };
}
