/*
 * Adapter for a RecyclerView list of MessageItem notifications, showing each as a row with avatar,
 * names, cleaned description text, time and an optional content preview. getItemViewType chooses a
 * row or an end-of-list footer from MessageItem.isBottom, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills ListHolder rows only. A row click marks the message read
 * through CsdnApiClient with a type taken from mType, then opens a blink detail, a blog article or
 * the generic URL handler. An avatar click opens PersonalCenterActivity with the first username
 * and nickname. The items live in mDatas, which this class shares with BaseListAdapter.
 */
package net.torrilor.csdnplus.module.im.blink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.MessageItemContent;
import net.torrilor.csdnplus.dataviews.NoScrollTextView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.BaseListAdapter;

import org.json.JSONObject;

import unnamed.CsdnApiClient;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.StringUtils2;

public class BlinkMsgItemListAdapter extends BaseListAdapter<MessageItem, RecyclerView.ViewHolder> {
    /**
     * View type for a normal message row; getItemViewType and onCreateViewHolder use the literal
     * 10001 for it.
     */
    private static final int CONTENT = 10001;
    /**
     * View type for the end-of-list footer row, written as the literal 10002 in getItemViewType.
     */
    private static final int EMPETY = 10002;
    private Activity mActivity;
    /**
     * Message category from the caller; when it equals 1022 a row click marks the message read
     * with type "2", otherwise with "0".
     */
    private int mType;
    /**
     * Matches each brace-delimited segment such as "{x}" that has no closing brace inside it.
     */
    private Pattern tagPattern;
    /**
     * Set and read only through setBottom and isBottom; the per-item footer choice comes from
     * MessageItem.isBottom instead.
     */
    private boolean isBottom = false;

    public BlinkMsgItemListAdapter(Activity activity, List<MessageItem> list, int type) {
        super(activity, list);
        this.mActivity = activity;
        this.mType = type;
        this.tagPattern = Pattern.compile("(\\{[^\\}]*\\})");
    }

    /**
     * Returns the inner text of every {...} segment in order, without its braces; for example
     * "a{b}c{d}" gives [b, d]. The list is empty when the pattern is unset or nothing matches.
     */
    private ArrayList<String> extractMessageByRegular(String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (this.tagPattern == null) {
            return arrayList;
        }
        Matcher matcher = this.tagPattern.matcher(str);
        while (matcher.find()) {
            // substring(1, length - 1) drops the opening and closing brace of the match, so "{b}"
            // becomes "b".
            arrayList.add(matcher.group().substring(1, matcher.group().length() - 1));
        }
        return arrayList;
    }

    @Override
    public int getItemCount() {
        // Footer items are in mDatas too, so they count toward the total.
        return this.mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items flagged as bottom get the footer type 10002, and all others get the row type
        // 10001.
        return this.mDatas.get(position).isBottom() ? 10002 : 10001;
    }

    public boolean isBottom() {
        return this.isBottom;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders and out-of-range positions are not bound; null items and items without
        // content also return without touching the holder's views.
        if (!(viewHolder instanceof EmptyView) && position < this.mDatas.size()) {
            final MessageItem messageItem = this.mDatas.get(position);
            if (messageItem == null) {
                return;
            }
            final MessageItemContent content = messageItem.getContent();
            if (content == null) {
                return;
            }
            if (viewHolder instanceof ListHolder) {
                ListHolder listHolder = (ListHolder) viewHolder;
                String nicknames = content.getNicknames();
                if (!StringUtils2.isEmpty(nicknames)) {
                    // Comma-separated nicknames are shown joined by the enumeration comma "、", so
                    // "a,b" becomes "a、b".
                    nicknames = nicknames.replace(",", "、");
                }
                listHolder.tvNickname.setText(nicknames);
                String tt = content.getTt();
                if (!StringUtils2.isEmpty(tt)) {
                    // Every {...} segment is removed from tt before display, so "{x}liked" becomes
                    // "liked"; an empty tt is shown as "".
                    ArrayList<String> extractMessageByRegular = extractMessageByRegular(tt);
                    if (extractMessageByRegular != null && extractMessageByRegular.size() > 0) {
                        Iterator<String> it = extractMessageByRegular.iterator();
                        while (it.hasNext()) {
                            tt = tt.replace("{" + it.next() + "}", "");
                        }
                    }
                } else {
                    tt = "";
                }
                listHolder.rol_fans.setVisibility(content.isFans ? View.VISIBLE : View.GONE);
                // Only the first identity entry's icon is shown as the badge, and the badge is
                // hidden when the list is null or empty.
                if (content.getIdentity() != null && content.getIdentity().size() > 0) {
                    ImageLoader2.getInstance().loadImage(this.mContext, content.getIdentity().get(0).getIcon(), listHolder.iv_icon_v);
                    listHolder.iv_icon_v.setVisibility(View.VISIBLE);
                } else {
                    listHolder.iv_icon_v.setVisibility(View.GONE);
                }
                // A review image shows the cover and content box, with the title as the box text.
                if (StringUtils2.isNotEmpty(content.getReviewImage())) {
                    listHolder.imgContentCover.setVisibility(View.VISIBLE);
                    listHolder.llContent.setVisibility(View.VISIBLE);
                    listHolder.tvContentDesc.setText(content.getTitle());
                    ImageLoader2.getInstance().loadImage(this.mContext, content.getReviewImage(), listHolder.imgContentCover);
                    listHolder.tvTitle.setVisibility(View.GONE);
                } else {
                    listHolder.tvTitle.setVisibility(View.GONE);
                }
                // The final visibility of tvTitle depends only on the review content: it is shown
                // with that content and hidden without it.
                if (StringUtils2.isNotEmpty(content.getReviewContent())) {
                    listHolder.tvTitle.setVisibility(View.VISIBLE);
                    listHolder.tvTitle.setContent(content.getReviewContent());
                } else {
                    listHolder.tvTitle.setVisibility(View.GONE);
                }
                // With a review image the cover is loaded; otherwise the box falls back to the
                // title, shown with its title image or, when pd equals "博客", with a fixed icon.
                if (StringUtils2.isNotEmpty(content.getReviewImage())) {
                    listHolder.imgContentCover.setVisibility(View.VISIBLE);
                    listHolder.llContent.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadImage(this.mContext, content.getReviewImage(), listHolder.imgContentCover);
                } else {
                    listHolder.imgContentCover.setVisibility(View.GONE);
                    if (StringUtils2.isNotEmpty(content.getTitle())) {
                        listHolder.llContent.setVisibility(View.VISIBLE);
                        String title = content.getTitle();
                        if (content.getTitle().contains("[/reply]")) {
                            // Keeps only the text after the last "[/reply]" marker, and the added
                            // 8 is that marker's length; "q[/reply]ans" gives index 1 + 8 = 9, so
                            // the title becomes "ans".
                            int lastIndexOf = title.lastIndexOf("[/reply]") + 8;
                            try {
                                title = title.substring(lastIndexOf);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        listHolder.tvContentDesc.setContent(title);
                        if (StringUtils2.isNotEmpty(content.getTitleImage())) {
                            listHolder.imgContentCover.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadImage(this.mContext, content.getTitleImage(), listHolder.imgContentCover);
                        } else if ("博客".equals(content.getPd())) {
                            listHolder.imgContentCover.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadImage(this.mContext, "https://img-bbs.example/upload/201905/09/1557364935_335406.png", listHolder.imgContentCover);
                        } else {
                            listHolder.imgContentCover.setVisibility(View.GONE);
                        }
                    } else {
                        // With neither a review image nor a title, the whole content box is
                        // hidden.
                        listHolder.llContent.setVisibility(View.GONE);
                    }
                }
                listHolder.tvDesc.setText(JsonUtils.toDisplayText(tt));
                listHolder.tvTime.setText(messageItem.getTime());
                String usernames = content.getUsernames();
                // Only the first comma-separated username is kept for the profile link, so "u1,u2"
                // gives "u1"; an empty value becomes "".
                if (!StringUtils2.isEmpty(usernames)) {
                    String[] split = usernames.split(",");
                    if (split.length > 0) {
                        usernames = split[0];
                    }
                } else {
                    usernames = "";
                }
                // The avatar image is requested only when avatarUrl is non-empty.
                if (StringUtils2.isNotEmpty(content.avatarUrl)) {
                    ImageLoader2.getInstance().loadAvatar(this.mActivity, listHolder.civUser, content.avatarUrl);
                }
                // A final copy so the click listener below can capture it.
                final String username = usernames;
                // A new listener is set on each bind, so a recycled holder always opens the
                // profile for its current item.
                listHolder.civUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BlinkMsgItemListAdapter.this.mActivity, (Class<?>) PersonalCenterActivity.class);
                        // The nickname is taken at click time from content, keeping its first
                        // comma-separated entry or "" when empty.
                        String nicknames2 = content.getNicknames();
                        if (!StringUtils2.isEmpty(nicknames2)) {
                            String[] split2 = nicknames2.split(",");
                            if (split2.length > 0) {
                                nicknames2 = split2[0];
                            }
                        } else {
                            nicknames2 = "";
                        }
                        intent.putExtra("username", username);
                        intent.putExtra("nickname", nicknames2);
                        intent.putExtra("avatar", content.avatarUrl);
                        BlinkMsgItemListAdapter.this.mActivity.startActivity(intent);
                        // The click is reported to the analytics probe after the activity has been
                        // started.
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    }
                });
                ((ListHolder) viewHolder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item's status is set to 1 locally before the server call, and the
                        // response callback ignores the result.
                        messageItem.setStatus(1);
                        CsdnApiClient.markMessageRead(messageItem.getId(), BlinkMsgItemListAdapter.this.mType == 1022 ? "2" : "0", new CsdnApiClient.ResponseCallback() {
                            @Override
                            public void onResponse(boolean success, String message, JSONObject response) {
                            }
                        });
                        MessageItemContent messageItemContent = content;
                        // Blink messages with one of the listed template ids and a non-empty
                        // content id open the blink detail, which returns early.
                        if (messageItemContent != null && "blink".equals(messageItemContent.getAppType())) {
                            int templateId = content.getTemplateId();
                            if ((templateId == 70 || templateId == 71 || templateId == 78 || templateId == 79 || templateId == 81 || templateId == 214 || templateId == 215 || templateId == 216) && StringUtils2.isNotEmpty(content.getId())) {
                                String commentId = null;
                                try {
                                    String url = content.getUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        // commentId comes from the URL's query string, and an
                                        // empty value is turned into null; a parse failure is
                                        // caught, so the detail still opens.
                                        commentId = Uri.parse(url).getQueryParameter("commentId");
                                        if (TextUtils.isEmpty(commentId)) {
                                            commentId = null;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CSDNUtils.openBlinkDetail(BlinkMsgItemListAdapter.this.mActivity, content.getId(), commentId);
                                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                                return;
                            }
                        }
                        MessageItemContent messageItemContent2 = content;
                        if (messageItemContent2 != null) {
                            // Items with a positive group id get no navigation, only click
                            // tracking.
                            if (messageItemContent2.getGroupId() > 0) {
                                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                                return;
                            } else if (TextUtils.isEmpty(content.getCommentId()) || TextUtils.isEmpty(content.getUrl()) || !content.getUrl().contains("//blog.example/") || !content.getUrl().contains("/article/details/")) {
                                CSDNUtils.handleUrl(BlinkMsgItemListAdapter.this.mActivity, content.getUrl(), null, null);
                            } else {
                                try {
                                    // The blog username is the text between the blog host and
                                    // "/article/details/", and the article id is the URL's last
                                    // path segment; a failed split is caught and only printed.
                                    String blogUsername = content.getUrl().split("/article/details/")[0].split("//blog.example/")[1];
                                    CSDNUtils.openBlogDetailFull(BlinkMsgItemListAdapter.this.mActivity, CSDNUtils.getLastPathSegment(content.getUrl()), blogUsername, null, content.getCommentId(), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                                return;
                            }
                        }
                        // Reached after the generic URL handler path, so that path is tracked like
                        // the other branches.
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    }
                });
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 10001 inflates the message row, and any other type inflates the footer layout as an
        // EmptyView.
        if (viewType == 10001) {
            return new ListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_layout, viewGroup, false));
        }
        return new EmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_layout_end, viewGroup, false));
    }

    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_user)
        CircleImageView civUser;
        @BindView(R.id.img_content_cover)
        ImageView imgContentCover;
        @BindView(R.id.iv_icon_v)
        ImageView iv_icon_v;
        @BindView(R.id.ll_content)
        RoundLinearLayout llContent;
        @BindView(R.id.rol_fans)
        RoundLinearLayout rol_fans;
        @BindView(R.id.root)
        RelativeLayout root;
        @BindView(R.id.tv_content_desc)
        NoScrollTextView tvContentDesc;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        CSDNTextView tvTitle;

        public ListHolder(@NonNull View view) {
            super(view);
            // Binding in the constructor makes every field available before onBindViewHolder runs.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder with nothing to bind; onBindViewHolder skips it.
     */
    public class EmptyView extends RecyclerView.ViewHolder {
        public EmptyView(@NonNull View view) {
            super(view);
        }
    }
}
