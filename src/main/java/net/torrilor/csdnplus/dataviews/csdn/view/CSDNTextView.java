package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.sunhapper.x.spedit.view.SpXTextView;

import net.torrilor.csdnplus.dataviews.csdn.CSDNFormatString;

/**
 * A TextView for user content: setContent runs the text through CSDNFormatString, so emoji tags
 * become images and, when switched on, links, &lt;a&gt; tags and @mentions become clickable.
 * The switches must be set before setContent; they apply to the next content set.
 */
public class CSDNTextView extends SpXTextView {

    private boolean needLink = false;
    private boolean needLinkA = false;
    private boolean needMention = false;
    private boolean showLinkUrl = false;
    private boolean showLinkIcon = true;
    private boolean needExpend = true;
    private int expandableLineCount = 0;
    private int emojiSize = 0;
    private int liveNickNameColor = 0;
    private View tagLayout;
    private CSDNFormatString.OnLinkClickListener onLinkClick;
    private CSDNFormatString formatString;

    public CSDNTextView(Context context) {
        super(context);
    }

    public CSDNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSDNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Formats content and shows it; null shows as empty.
     */
    public void setContent(CharSequence content) {
        CSDNFormatString.FormatBuilder builder = CSDNFormatString.newBuilder()
                .setSource(content == null ? "" : content)
                .setNeedClick(needLink || needLinkA || needMention)
                .setFormatLink(needLink)
                .setFormatALink(needLinkA)
                .setFormatMention(needMention)
                .setFormatEmoji(true)
                .setShowLinkUrl(showLinkUrl)
                .setEmojiSize(emojiSize)
                .setNicknameColor(liveNickNameColor)
                .setTagView(tagLayout);
        if (!showLinkIcon) {
            builder.setLinkIcon(new ColorDrawable(Color.TRANSPARENT));
        }
        formatString = builder.build(getContext());
        formatString.setOnLinkClick(onLinkClick);
        if (needLink || needLinkA || needMention) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (needExpend && expandableLineCount > 0) {
            setMaxLines(expandableLineCount);
            setEllipsize(TextUtils.TruncateAt.END);
        }
        setText(formatString);
    }

    /**
     * The shown content as plain text (mentions as "@nickname "), for copying.
     */
    public String getCopyText() {
        return formatString != null ? formatString.getPlainText() : getText().toString();
    }

    public void setNeedLink(boolean needLink) {
        this.needLink = needLink;
    }

    public void setNeedLinkA(boolean needLinkA) {
        this.needLinkA = needLinkA;
    }

    public void setNeedMention(boolean needMention) {
        this.needMention = needMention;
    }

    public void setShowLinkUrl(boolean showLinkUrl) {
        this.showLinkUrl = showLinkUrl;
    }

    public void setShowLinkIcon(boolean showLinkIcon) {
        this.showLinkIcon = showLinkIcon;
    }

    /**
     * With expanding on, content longer than the expandable line count is cut there.
     */
    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
    }

    public void setExpandableLineCount(int expandableLineCount) {
        this.expandableLineCount = expandableLineCount;
    }

    public void setMaxLine(int maxLine) {
        setMaxLines(maxLine);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Emoji size in dp; 0 keeps the formatter's default.
     */
    public void setEmojiSize(int emojiSize) {
        this.emojiSize = emojiSize;
    }

    public void setLiveNickNameColor(int liveNickNameColor) {
        this.liveNickNameColor = liveNickNameColor;
    }

    /**
     * A view drawn in front of the content, such as a label.
     */
    public void setTagLayout(View tagLayout) {
        this.tagLayout = tagLayout;
    }

    public void setOnLinkClick(CSDNFormatString.OnLinkClickListener onLinkClick) {
        this.onLinkClick = onLinkClick;
        if (formatString != null) {
            formatString.setOnLinkClick(onLinkClick);
        }
    }
}
