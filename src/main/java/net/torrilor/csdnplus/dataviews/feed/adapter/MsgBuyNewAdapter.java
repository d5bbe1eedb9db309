/*
 * Shows purchase messages with a category label, a time and an HTML-rendered title, and opens the
 * message's jump URL on tap. Each holder installs one click listener at construction, and that
 * listener reads the holder's content field, so whatever bind stored last decides where a tap
 * goes. A helper method also turns <strong>...</strong> runs in a string into bold spans.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.MessageItemContent;
import net.torrilor.view.BaseListAdapter;
import net.torrilor.view.formatstring.type.CSDNLinkType;

import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;
import unnamed.TextSegment;

public class MsgBuyNewAdapter extends BaseListAdapter<MessageItem, MsgBuyNewAdapter.MsgBuyHolder> {

    /**
     * The reluctant .*? makes each strong pair match on its own, instead of one match running from
     * the first opening tag to the last closing tag; the dot does not match line breaks, so a pair
     * split across lines is not matched.
     */
    public static final String STRONG_TAG_REGEX = "\\<strong\\>.*?\\<\\/strong\\>";

    public MsgBuyNewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgBuyHolder holder, int position) {
        // Positions beyond the current list size are ignored instead of throwing.
        if (position < mDatas.size()) {
            holder.bind(mDatas.get(position), position);
        }
    }

    @NonNull
    @Override
    public MsgBuyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgBuyHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_msg_buy, parent, false)
        );
    }

    public class MsgBuyHolder extends RecyclerView.ViewHolder {

        public TextView type;
        public TextView time;
        public TextView title;

        public MessageItem message;
        public int position;

        public MessageItemContent content;

        public MsgBuyHolder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.tv_msg_buy_type);
            time = itemView.findViewById(R.id.tv_msg_buy_time);
            title = itemView.findViewById(R.id.tv_msg_buy_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转
                    if (content != null && StringUtils2.isNotEmpty(content.getJumpUrl())) {
                        // The cast throws ClassCastException if the item view's context is not an
                        // Activity.
                        DeepLinkRouter.openUrl(((Activity) itemView.getContext()), content.getJumpUrl(), null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        public void bind(MessageItem message, int position) {
            this.message = message;
            this.position = position;
            // Clears the views and returns when the message or its content is null.
            if (this.message == null || this.message.getContent() == null) {
                content = null;
                type.setText("");
                time.setText("");
                title.setText("");
                return;
            }
            // Content is stored before the views are set, so the constructor's click listener acts
            // on this message.
            content = this.message.getContent();
            int contentType = this.message.getContentType();
            // Content types 1 to 5 get their own label; any other value, including 0 or a negative
            // one, falls back to 其他.
            String typeStr = "其他";
            if (contentType == 1) {
                typeStr = "专栏";
            } else if (contentType == 2) {
                typeStr = "VIP文章";
            } else if (contentType == 3) {
                typeStr = "下载";
            } else if (contentType == 4) {
                typeStr = "课程";
            } else if (contentType == 5) {
                typeStr = "书架";
            }
            type.setText(typeStr);
            time.setText(this.message.getTime());
            // FROM_HTML_MODE_LEGACY renders inline markup in the title, such as strong tags,
            // instead of showing it as literal text.
            title.setText(Html.fromHtml(content.getTitle(), Html.FROM_HTML_MODE_LEGACY));
        }

        /**
         * 将<strong></strong>中的内容加粗显示
         */
        public final CharSequence highlightStrong(String text) {
            // Returns the input unchanged unless both tags appear; contains() does not check that
            // they pair up, and the regex settles that.
            if (StringUtils2.isNotEmpty(text) && text.contains("<strong>") && text.contains("</strong>")) {
                try {
                    Matcher matcher = Pattern.compile(STRONG_TAG_REGEX).matcher(text);
                    List<TextSegment> textSegments = new ArrayList<>();
                    while (matcher.find()) {
                        String content = matcher.group();
                        content = content.replace("<strong>", "");
                        content = content.replace("</strong>", "");
                        // The start and end cover the whole match, both tags included, so the copy
                        // loop below skips the tags themselves.
                        textSegments.add(new TextSegment(content, matcher.start(), matcher.end(), CSDNLinkType.TAG_STRONG));
                    }

                    if (!textSegments.isEmpty()) {

                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        // Example: for "a<strong>b</strong>c" the match spans 1 to 19, so "a" is
                        // copied, "b" is appended in bold, index becomes 19 and the trailing "c"
                        // is copied, giving "abc" with b in bold.
                        int index = 0;
                        for (TextSegment segment : textSegments) {
                            if (index != segment.getStart()) {
                                builder.append(text.substring(index, segment.getStart()));
                            }
                            SpannableString spannableString = new SpannableString(segment.getText());
                            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                            spannableString.setSpan(styleSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString);
                            index = segment.getEnd();
                        }

                        // Appends any text after the last match; when a match ends at the end of
                        // the string, nothing is added.
                        if (index != text.length()) {
                            builder.append(text.substring(index));
                        }
                        return builder;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return text;
        }

    }
}
