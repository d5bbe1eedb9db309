/*
 * Fills one video comment row with avatar, name, content, time and level. It shows the replies in
 * a nested list driven by the inner ReplyAdapter. That adapter is created on the first bind that
 * has replies and reused by later binds, which only swap its list. Each reply is drawn as "name :
 * content" with the name in its own color.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.VideoCommentBean;
import net.torrilor.roundview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

import unnamed.ImageLoader;

public class VideoCommentHolder extends RecyclerView.ViewHolder {

    private Context context;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView remarkView;
    private TextView timeView;

    private RecyclerView replyList;

    private ReplyAdapter replyAdapter;

    public VideoCommentHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        avatarView = itemView.findViewById(R.id.item_avatar);
        remarkView = itemView.findViewById(R.id.item_remark);
        nameView = itemView.findViewById(R.id.item_name);
        timeView = itemView.findViewById(R.id.item_time);
        contentView = itemView.findViewById(R.id.item_content);
        replyList = itemView.findViewById(R.id.replay_list);
        // Set once here so the nested list has a layout manager before any adapter is attached.
        replyList.setLayoutManager(new LinearLayoutManager(context));
    }

    public void bind(VideoCommentBean.ListBean data) {
        if (data == null) {
            return;
        }

        // Empty or null values are skipped rather than cleared, so a recycled row keeps the
        // previous comment's avatar or text for those fields.
        if (StringUtils.isNotEmpty(data.getHeaderUrl())) {
            ImageLoader.getInstance().loadUrl(context, data.getHeaderUrl(), avatarView);
        }

        if (StringUtils.isNotEmpty(data.getContent())) {
            contentView.setText(data.getContent());
        }

        if (StringUtils.isNotEmpty(data.getName())) {
            nameView.setText(data.getName());
        }

        // 时间
        if (StringUtils.isNotEmpty(data.getTime())) {
            timeView.setText(data.getTime());
        }

        // 展示等级
        remarkView.setText(data.getLevel());

        // 回复区展示隐藏
        if (data.getReply_list() != null && data.getReply_list().size() > 0) {
            replyList.setVisibility(View.VISIBLE);
            // One adapter per holder: the first bind with replies creates it, and later binds
            // replace its list and call notifyDataSetChanged.
            if (replyAdapter == null) {
                replyAdapter = new ReplyAdapter(data.getReply_list());
                replyList.setAdapter(replyAdapter);
            } else {
                replyAdapter.replies = data.getReply_list();
                replyAdapter.notifyDataSetChanged();
            }
        } else {
            // Null or empty replies hide the list; the adapter keeps its old list while hidden.
            replyList.setVisibility(View.GONE);
        }
    }

    /**
     * 回复内部类
     */
    class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyHolder> {

        private List<VideoCommentBean.ListBean.ReplyListBean> replies;

        public ReplyAdapter(List<VideoCommentBean.ListBean.ReplyListBean> replies) {
            this.replies = replies;
        }

        @NonNull
        @Override
        public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReplyHolder(LayoutInflater.from(context).inflate(R.layout.item_video_recomment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReplyHolder holder, int position) {
            // A null reply entry returns early and leaves the row's earlier text in place.
            if (holder == null || replies.get(position) == null) {
                return;
            }

            VideoCommentBean.ListBean.ReplyListBean replyData = replies.get(position);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (StringUtils.isNotEmpty(replyData.getName())) {
                builder.append(replyData.getName());
            }

            // Always appended, so a reply with no name renders as " : content".
            builder.append(" : ");

            if (StringUtils.isNotEmpty(replyData.getComment_content())) {
                builder.append(replyData.getComment_content());
            }

            // The color span covers only the name's characters: a name of "Ann" spans 0 to 3, and
            // with no name the span is 0 to 0 and colors nothing.
            builder.setSpan(new ForegroundColorSpan(-12089145), 0, StringUtils.isNotEmpty(replyData.getName()) ? replyData.getName().length() : 0
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(builder);
        }

        @Override
        public int getItemCount() {
            // A null reply list gives zero rows instead of failing.
            return replies != null ? replies.size() : 0;
        }

        class ReplyHolder extends RecyclerView.ViewHolder {

            private TextView contentView;

            public ReplyHolder(@NonNull View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.item_recomment);
            }
        }
    }
}
