/*
 * Adapter for a user's blog list, one card per MyBlog with a tagged title, counts, post time, an
 * edit area and a more menu. Deletion runs across several classes. The more icon opens an options
 * dialog, and its delete item opens a confirmation dialog. That dialog's DeleteBlogConfirmListener
 * calls requestDelete, which reaches the private doDel. doDel shows a loading indicator and
 * enqueues the API call; DeleteBlogResponseCallback closes the indicator and removes the row on
 * success. Row taps open the article detail when the network is up, and the edit icon opens the
 * writing page.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.MyBlog;
import net.torrilor.csdnplus.dataviews.BlogTagTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.BaseListAdapter;

import unnamed.ApiClient;
import unnamed.DeepLinkRouter;
import unnamed.KeyboardUtils;
import unnamed.NetworkStatus;
import unnamed.OptionsDialog;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class HisBlogListAdapter extends BaseListAdapter<MyBlog, HisBlogListAdapter.ListHolder> {

    /**
     * Passed to UserSession.isCurrentUser on every bind to decide whether rows show the edit area.
     */
    public String viewerName;

    public boolean isOwner;

    public HisBlogListAdapter(Context mContext, List<MyBlog> mDatas, String viewerName, boolean isOwner) {
        super(mContext, mDatas);
        this.viewerName = viewerName;
        this.isOwner = isOwner;
    }

    /**
     * Static entry point that lets DeleteBlogConfirmListener reach the private doDel.
     */
    public static void requestDelete(HisBlogListAdapter adapter, MyBlog item, int position) {
        adapter.doDel(item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListHolder holder, int position) {
        // A position past the end of the list returns without binding.
        if (position >= mDatas.size()) return;
        final MyBlog data = mDatas.get(position);
        if (data == null) return;

        // Status text wins over type text. For example, an empty status with type text uses the
        // type; with both empty, the title is shown without a tag.
        String typeInfo = "";
        if (StringUtils2.isNotEmpty(data.getStatusInfo())) {
            typeInfo = data.getStatusInfo();
        } else if (StringUtils2.isNotEmpty(data.getTypeInfo())) {
            typeInfo = data.getTypeInfo();
        }

        try {
            if (StringUtils2.isNotEmpty(typeInfo)) {
                // setTagText gets the title as plain text, with the HTML markup dropped by
                // toString. The untagged branch keeps the Spanned and its styling.
                holder.tv_title.setTagText(
                        StringUtils2.isEmpty(data.getTitle()) ? "" : Html.fromHtml(data.getTitle()).toString()
                        , typeInfo
                );
            } else {
                holder.tv_title.setText(StringUtils2.isEmpty(data.getTitle()) ? "" : Html.fromHtml(data.getTitle()));
            }
        } catch (Exception e) {
            // If tag rendering throws, the row falls back to the plain untagged title.
            e.printStackTrace();
            holder.tv_title.setText(StringUtils2.isEmpty(data.getTitle()) ? "" : Html.fromHtml(data.getTitle()));
        }
        // These three views are always hidden; this adapter never fills them.
        holder.llUserArea.setVisibility(View.GONE);
        holder.tvBbsFrom.setVisibility(View.GONE);
        holder.tvScore.setVisibility(View.GONE);
        holder.tv_des.setText(StringUtils2.isEmpty(data.getDescription()) ? "" : Html.fromHtml(data.getDescription()));
        // Zero or negative counts show the label instead of a number; for example, 0 shows 阅读 and
        // 12 shows 12. These two getters must return non-null, unlike getDigg, which is
        // null-checked.
        String viewCount = data.getViewCount().longValue() <= 0 ? "阅读" : data.getViewCount() + "";
        holder.tvview.setText(viewCount);
        String commentCount = data.getCommentCount().longValue() <= 0 ? "评论" : data.getCommentCount() + "";
        holder.tvcomment.setText(commentCount);
        String diggCount = data.getDigg() != null && data.getDigg() > 0 ? data.getDigg() + "" : "赞";
        holder.dig_num_tv.setText(diggCount);
        holder.tv_time.setText(CSDNUtils.formatDateString(data.getPostTime()));
        // Depends only on viewerName, so every row gets the same edit-area visibility.
        holder.rlEdit.setVisibility(UserSession.isCurrentUser(viewerName) ? View.VISIBLE : View.GONE);
        // The edit icon and the title spacer are shown one at a time: can_editor 1 shows the icon
        // and hides the spacer, and any other value does the reverse.
        holder.ivEditBlog.setVisibility(data.getCan_editor() == 1 ? View.VISIBLE : View.GONE);
        holder.viewTitleBlank.setVisibility(data.getCan_editor() == 1 ? View.GONE : View.VISIBLE);
        holder.ivEditBlog.setOnClickListener(v -> openBlogEditor(data, v));
        // Captures the bind-time position, which the delete chain later uses to remove the row by
        // index.
        holder.ivMore.setOnClickListener(v -> showMoreMenu(data, position, v));
        holder.root.setOnClickListener(view -> openBlogDetail(data, view));

        // The plan badge needs both isPlan equal to 1 and non-empty text. Otherwise it is hidden,
        // which also resets recycled rows.
        if ((data.isPlan == 1) && !TextUtils.isEmpty(data.isPlanText)) {
            holder.ll_plan_rocket.setVisibility(View.VISIBLE);
            holder.tvplan_rocket.setText(data.isPlanText);
        } else {
            holder.ll_plan_rocket.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the inflated row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blog_bbs_tag, viewGroup, false);
        return new ListHolder(itemView);
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.tv_title)
        BlogTagTextView tv_title;
        @BindView(R.id.tv_des)
        TextView tv_des;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tvview)
        public TextView tvview;
        @BindView(R.id.tvcomment)
        public TextView tvcomment;
        @BindView(R.id.ll_user_area)
        LinearLayout llUserArea;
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
        @BindView(R.id.dig_num_tv)
        TextView dig_num_tv;

        public ListHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields of this holder from itemView, through
            // the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    private void openBlogEditor(MyBlog data, View v) {
        Map<String, String> params = new HashMap<>();
        params.put("blog_edit_enter_refer", "博客列表页");
        params.put("id", "" + data.getArticleId());
        // Casts mContext to Activity, so the adapter must be built with an Activity context; doDel
        // relies on the same cast.
        DeepLinkRouter.openPath((Activity) mContext, "/blog/write", params);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    private void confirmDelete(MyBlog data, int position) {
        // The dialog is shown on the app's top activity rather than mContext. The listener carries
        // the item and its position into the delete chain.
        DialogHelper.create(CSDNApp.csdnApp.topActivity, "", "确定要删除该文章吗?",
                new DeleteBlogConfirmListener(this, data, position)).setButtonText("确定", "取消").show();
    }

    private void showMoreMenu(MyBlog data, int position, View v) {
        OptionsDialog optionsDialog = new OptionsDialog(mContext);
        // Delete leads to a second confirmation rather than deleting at once; cancel passes no
        // action.
        optionsDialog.addItem("删除", () -> confirmDelete(data, position));
        optionsDialog.addItem("取消", null);
        optionsDialog.show();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    }

    private void openBlogDetail(MyBlog data, View view) {
        // Offline taps show the offline message and skip navigation. Both paths call
        // trackViewOnClick exactly once.
        if (!NetworkStatus.isConnected(mContext)) {
            ToastUtils.showMessage(mContext.getResources().getString(R.string.network_off_line));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        // The id is passed as a string, together with the author name and the raw title with its
        // HTML.
        CSDNUtils.openBlogDetailWithTitle(mContext, data.getArticleId() + "", data.getUserName(), data.getTitle());
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @NeedNet
    private void doDel(MyBlog item, int position) {
        System.out.println("NeedNetAspect!");
        // Besides the @NeedNet annotation, the method checks connectivity itself; offline calls
        // only show a message.
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                // The indicator opened here is closed by DeleteBlogResponseCallback in both
                // outcomes, so the enqueue must keep using that callback.
                KeyboardUtils.showLoading((Activity) mContext, "删除中…");
                // The callback receives the row position, not the item, and removes by index on
                // success.
                ApiClient.getInstance().deleteArticle(String.valueOf(item.getArticleId()), false).enqueue(new DeleteBlogResponseCallback(this, position));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            ToastUtils.showMessage(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

}
