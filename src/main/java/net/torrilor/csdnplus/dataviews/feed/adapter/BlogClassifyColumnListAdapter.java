/*
 * Shows the articles of one user's column as RecyclerView rows and handles the row actions.
 * onCreateViewHolder inflates a row into a ListHolder whose views ButterKnife binds;
 * onBindViewHolder fills the row and attaches handlers that open the article, open the editor or
 * open a menu. Deleting runs showMoreMenu, then showDeleteConfirm, then doDel, whose
 * DeleteResponseCallback removes the item from mDatas and resets the list on a 200 code. userName
 * decides whether the edit area shows, by comparing it with the signed-in user.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.BlogClassifyColumnItem;
import net.torrilor.csdnplus.dataviews.BlogTagTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.view.BaseListAdapter;

import unnamed.OptionsDialog;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogCallback;
import unnamed.KeyboardUtils;
import unnamed.NetworkStatus;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BlogClassifyColumnListAdapter extends BaseListAdapter<BlogClassifyColumnItem, BlogClassifyColumnListAdapter.ListHolder> {

    /**
     * Used by openUrl to handle article links; edit navigation and the delete progress text use
     * mContext cast to Activity instead.
     */
    public Activity activity;
    /**
     * Owner of the listed column; compared with the current session user on every bind.
     */
    public String userName;

    public BlogClassifyColumnListAdapter(Activity activity, String userName) {
        super(activity);
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        // Returns early for a position beyond the data, leaving the row as it was.
        if (position >= mDatas.size()) return;
        BlogClassifyColumnItem item = mDatas.get(position);
        if (item == null) return;
        String tagText = "";
        // Status info takes priority over type info: with both set, only the status text becomes
        // the tag; with neither set, tagText stays empty and the plain title is used.
        if (StringUtils.isNotEmpty(item.getStatusInfo())) {
            tagText = item.getStatusInfo();
        } else if (StringUtils.isNotEmpty(item.getTypeInfo())) {
            tagText = item.getTypeInfo();
        }

        // If setTagText throws, the error is printed and the row falls back to the plain title so
        // it is not left without one.
        try {
            if (StringUtils.isNotEmpty(tagText)) {
                holder.tv_title.setTagText(item.getTitle(), tagText);
            } else {
                holder.tv_title.setText(item.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_title.setText(item.getTitle());
        }
        // These three views are part of the shared row layout but are hidden for every row in this
        // list.
        holder.tvBbsFrom.setVisibility(View.GONE);
        holder.tvScore.setVisibility(View.GONE);
        holder.llUserArea.setVisibility(View.GONE);

        holder.tv_des.setText(item.getDescription());
        holder.tv_time.setText(item.getCompareTimeNow());
        holder.tvview.setText(String.valueOf(item.getView_count()));
        String commentCount = "";
        // A zero count becomes an empty string, so the formatted label shows no number; a count of
        // 5 is passed in as "5".
        if (item.getComment_count() != 0) {
            commentCount = "" + item.getComment_count();
        }
        holder.tvcomment.setText(mContext.getString(R.string.blog_comment, commentCount));

        // The plan row appears only when isPlan is exactly 1 and its text is non-empty; any other
        // isPlan value hides it.
        if (item.isPlan == 1 && !TextUtils.isEmpty(item.isPlanText)) {
            holder.ll_plan_rocket.setVisibility(View.VISIBLE);
            holder.tvplan_rocket.setText(item.isPlanText);
        } else {
            holder.ll_plan_rocket.setVisibility(View.GONE);
        }

        //判断是否是自己的页面
        if (UserSession.isCurrentUser(userName)) {//自己文章
            holder.rlEdit.setVisibility(View.VISIBLE);
        } else {//别人的文章
            holder.rlEdit.setVisibility(View.GONE);
        }

        // The edit icon's visibility follows can_editor alone, while rlEdit above depends only on
        // who owns the page.
        holder.ivEditBlog.setVisibility(item.getCan_editor() == 1 ? View.VISIBLE : View.GONE);
        // The title spacer is hidden only when both hold: the article is editable and the page is
        // the user's own; can_editor 1 on someone else's page keeps it visible.
        if (item.getCan_editor() == 1 && UserSession.isCurrentUser(userName)) {
            holder.viewTitleBlank.setVisibility(View.GONE);
        } else {
            holder.viewTitleBlank.setVisibility(View.VISIBLE);
        }

        //编辑博客
        holder.ivEditBlog.setOnClickListener(view -> {
            Map<String, String> params = new HashMap<>();
            params.put("blog_edit_enter_refer", "专栏列表页");
            params.put("id", "" + item.getId());
            // The cast requires mContext to be an Activity; the id parameter carries the article
            // id to the write screen.
            Router.navigate((Activity) mContext, "/blog/write", params);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        //点击更多
        holder.ivMore.setOnClickListener(view -> showMoreMenu(item, position, view));
        //点击整条
        holder.root.setOnClickListener(view -> openBlog(item, view));

    }

    /**
     * Builds a two-entry menu: the delete entry leads to a confirmation dialog, and the cancel
     * entry has no action.
     */
    private void showMoreMenu(BlogClassifyColumnItem item, int position, View view) {
        OptionsDialog menu = new OptionsDialog(mContext);
        menu.addItem("删除", () -> showDeleteConfirm(item, position));
        menu.addItem("取消", null);
        menu.show();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void openBlog(BlogClassifyColumnItem item, View view) {
        openUrl(item.getUrl());
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 打开文章详情
     */
    public final void openUrl(String url) {
        // Without a connection a toast is shown and nothing is opened.
        if (!NetworkStatus.isConnected(mContext)) {
            ToastUtils.showMessage(mContext.getResources().getString(R.string.network_off_line));
            return;
        }
        CSDNUtils.handleUrl(activity, url, null, null);
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout includes source, score and user-area views that onBindViewHolder hides
        // for this list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_bbs_tag, parent, false);
        return new ListHolder(view);
    }

    /**
     * Inner holder whose fields are package-visible or public so the binding class in the same
     * package can assign them.
     */
    public class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.ll_user_area)
        LinearLayout llUserArea;
        @BindView(R.id.tv_title)
        BlogTagTextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tvview)
        public TextView tvview;
        @BindView(R.id.tvcomment)
        public TextView tvcomment;
        @BindView(R.id.tv_des)
        public TextView tv_des;
        @BindView(R.id.tv_bbs_from)
        TextView tvBbsFrom;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.rl_edit)
        RelativeLayout rlEdit;
        @BindView(R.id.iv_edit_blog)
        ImageView ivEditBlog;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.view_title_blank)
        View viewTitleBlank;
        @BindView(R.id.tvplan_rocket)
        TextView tvplan_rocket;
        @BindView(R.id.ll_plan_rocket)
        LinearLayout ll_plan_rocket;

        public ListHolder(View itemView) {
            super(itemView);
            // Constructs the matching ListHolder binding, which fills every @BindView field from
            // itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    private void showDeleteConfirm(BlogClassifyColumnItem item, int position) {
        // The dialog is attached to the app's top activity rather than to this adapter's activity,
        // and has an empty title.
        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "确定要删除该文章吗?",
                new DeleteConfirmListener(this, item, position)).setButtonText("确定", "取消").show();
    }

    /**
     * Static nested class that carries the adapter, item and position explicitly rather than
     * through an outer-instance reference.
     */
    private static class DeleteConfirmListener extends DialogCallback {
        private final BlogClassifyColumnListAdapter adapter;
        private final BlogClassifyColumnItem item;
        private final int position;

        DeleteConfirmListener(BlogClassifyColumnListAdapter adapter, BlogClassifyColumnItem item, int position) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onFirst() {
        }

        @Override
        public void onSecond() {
            // Only the second button starts the deletion.
            adapter.doDel(item, position);
        }
    }

    @NeedNet
    private void doDel(BlogClassifyColumnItem mArticleList, int position) {
        // Shows the in-progress text; both outcomes in DeleteResponseCallback call
        // KeyboardUtils.dismiss to end it.
        KeyboardUtils.show((Activity) mContext, "删除中…");
        // The item id is sent as a string, and the reply is handled asynchronously by
        // DeleteResponseCallback.
        ApiClient.get().deleteArticle(String.valueOf(mArticleList.getId()), false).enqueue(new DeleteResponseCallback(this, mArticleList));
    }

    private static class DeleteResponseCallback implements ApiCallback<ResponseResult<Boolean>> {
        private final BlogClassifyColumnListAdapter adapter;
        private final BlogClassifyColumnItem item;

        DeleteResponseCallback(BlogClassifyColumnListAdapter adapter, BlogClassifyColumnItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onResponse(ApiCall<ResponseResult<Boolean>> call, ApiResponse<ResponseResult<Boolean>> response) {
            KeyboardUtils.dismiss();
            // Success needs a non-null body with code 200; any other code, or a null body, counts
            // as failure.
            if (response.body() != null && response.body().code == 200) {
                ToastUtils.show("删除成功");
                // Removes the deleted entry itself, then passes the list
                // back through setDatas to refresh the view.
                adapter.mDatas.remove(item);
                // Removal matches the item object rather than the stored position, so it still
                // finds the entry after earlier rows were deleted; an item no longer in mDatas
                // leaves the list unchanged.
                adapter.setDatas(adapter.mDatas);
            } else {
                ToastUtils.show("删除失败");
            }
        }

        @Override
        public void onFailure(ApiCall<ResponseResult<Boolean>> call, Throwable throwable) {
            // A transport failure ends the progress text and reports failure just as a rejected
            // response does.
            KeyboardUtils.dismiss();
            ToastUtils.show("删除失败");
        }
    }
}
