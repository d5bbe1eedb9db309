/*
 * Turns a marked-up string into styled, clickable rich text held in this SpannableStringBuilder
 * itself. A FormatBuilder collects the source and option flags, and its build call runs the
 * private constructor, which copies the settings, fills in defaults and calls parseSegments.
 * parseSegments finds anchors, links, mentions, emoji and bracket tags by regular expression and
 * records them as FormatSegment objects. fillTextGaps then sorts them and inserts plain-text
 * segments between them, and buildSpannable clears this builder and appends one span-bearing piece
 * per segment. The click spans are inner classes that read needClick, the colours, context and
 * onLinkClickListener from the outer object when drawn or clicked, and GIF emoji drawables sit in
 * a static cache shared by every instance.
 */
package net.torrilor.csdnplus.dataviews.csdn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.BlinkDetailMvvmActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ForumFace;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.dataviews.csdn.type.CSDNLinkType;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji.LiveEmojiEntity;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.AssetGifDrawable;
import unnamed.DisplayUtil;
import unnamed.DrawableImageSpan;
import unnamed.FormatSegment;
import unnamed.GifImageSpan;
import unnamed.LiveEmojiUtils;
import unnamed.TextRenderer;
import unnamed.UrlRouter;

/**
 * 将文本中的链接、@用户、表情等标签解析为富文本.
 *
 * <p>
 * 用法:
 * <p>
 * CSDNFormatString.newBuilder()
 * .setSource(XXX) // text
 * .build(context); // context
 *
 * @see FormatBuilder#setSource(CharSequence)
 * @see FormatBuilder#setTagView(View)
 * @see FormatBuilder#setEditVote(boolean)
 * @see FormatBuilder#setEmojiSize(int)
 * @see FormatBuilder#setFormatAnchor(boolean)
 * @see FormatBuilder#setFormatLink(boolean)
 * @see FormatBuilder#setFormatALink(boolean)
 * @see FormatBuilder#setFormatMention(boolean)
 * @see FormatBuilder#setMentionColor(int)
 * @see FormatBuilder#setLinkColor(int)
 *
 */
public class CSDNFormatString extends SpannableStringBuilder {

    /**
     * Used for resources, layout inflation and starting activities; an Activity context sends link
     * clicks through the listener or UrlRouter, while any other context launches a VIEW intent.
     */
    private Context context;
    /**
     * Copied from the builder, whose setSource maps null or empty input to the empty string.
     */
    private CharSequence source;
    /**
     * Ordered, gap-free segment list produced by parseSegments during construction; getSegments
     * and getPlainText read it afterwards.
     */
    private List<FormatSegment> segments;
    /**
     * Read by LinkClickSpan and AnchorClickSpan at click time, not at build time, so it can still
     * be set after the text has been built.
     */
    public OnLinkClickListener onLinkClickListener;
    /**
     * Emoji edge length in pixels: 24 dp unless the builder supplies a positive size, which the
     * constructor converts from dp.
     */
    private int emojiSize = DisplayUtil.dpToPx(24);
    /**
     * Left inset of every emoji drawable; bounds run from this inset to inset plus emojiSize, and
     * that right edge is used as the advance width.
     */
    private int emojiPadding = DisplayUtil.dpToPx(1);
    /**
     * Nothing assigns this after initialisation, so vote tags are always matched; editVote decides
     * whether they show.
     */
    private boolean parseVote = true;

    /**
     * Mutable collector of formatting options in which every setter returns the builder for
     * chaining. build hands the builder to the constructor, which reads the fields through the
     * static getters below. Unset fields keep Java defaults of false, 0 or null, and the
     * constructor treats a 0 colour or a null icon as a request for its defaults.
     */
    public static class FormatBuilder {

        private CharSequence source;
        /**
         * Held in dp; values of 0 or below leave the formatter at its 24 dp default.
         */
        private int emojiSize;
        private boolean needClick;
        private boolean isEditVote;

        private boolean formatEmoji;
        private boolean formatLink;
        private boolean formatALink;
        private boolean formatMention;

        private boolean parseHost;
        private boolean showLinkUrl;

        /**
         * 0 means unset, and the constructor substitutes a fixed default colour.
         */
        private int mentionColor;
        private int linkColor;
        /**
         * 0 means unset; the constructor maps it to -1, which turns off identity, nickname and
         * reward parsing.
         */
        private int nicknameColor;

        /**
         * A single view that is rendered to a bitmap for every [tag] match; when null, tag markup
         * is not matched at all.
         */
        private View tagView;
        /**
         * When null, the constructor loads a built-in link drawable; in either case its bounds are
         * reset to 14 dp square.
         */
        private Drawable linkIcon;

        /**
         * These static accessors let the outer constructor read the private fields; each returns
         * the field exactly as stored.
         */
        public static CharSequence getSource(FormatBuilder builder) {
            return builder.source;
        }

        public static boolean isNeedClick(FormatBuilder builder) {
            return builder.needClick;
        }

        public static int getLinkColor(FormatBuilder builder) {
            return builder.linkColor;
        }

        public static Drawable getLinkIcon(FormatBuilder builder) {
            return builder.linkIcon;
        }

        public static View getTagView(FormatBuilder builder) {
            return builder.tagView;
        }

        public static int getNicknameColor(FormatBuilder builder) {
            return builder.nicknameColor;
        }

        public static int getEmojiSize(FormatBuilder builder) {
            return builder.emojiSize;
        }

        public static boolean isEditVote(FormatBuilder builder) {
            return builder.isEditVote;
        }

        public static boolean isParseHost(FormatBuilder builder) {
            return builder.parseHost;
        }

        public static boolean isShowLinkUrl(FormatBuilder builder) {
            return builder.showLinkUrl;
        }

        public static boolean isFormatLink(FormatBuilder builder) {
            return builder.formatLink;
        }

        public static boolean isFormatALink(FormatBuilder builder) {
            return builder.formatALink;
        }

        public static boolean isFormatEmoji(FormatBuilder builder) {
            return builder.formatEmoji;
        }

        public static boolean isFormatMention(FormatBuilder builder) {
            return builder.formatMention;
        }

        public static int getMentionColor(FormatBuilder builder) {
            return builder.mentionColor;
        }

        /**
         * 设置 文字内容
         */
        public FormatBuilder setSource(CharSequence source) {
            // Normalises null and empty input to the empty string so later matching and
            // subSequence calls receive a non-null value.
            this.source = TextUtils.isEmpty(source) ? "" : source;
            return this;
        }

        /**
         * 设置 是否需要点击
         */
        public FormatBuilder setNeedClick(boolean needClick) {
            this.needClick = needClick;
            return this;
        }

        /**
         * 设置 是否显示投票标签
         */
        public FormatBuilder setEditVote(boolean editVote) {
            // When false, vote tags are still matched but render as empty text, so they vanish
            // from the output.
            isEditVote = editVote;
            return this;
        }

        /**
         * 设置 Emoji表情大小
         */
        public FormatBuilder setEmojiSize(int emojiSize) {
            // Taken in dp; the constructor converts positive values to pixels and ignores 0 or
            // negative ones.
            this.emojiSize = emojiSize;
            return this;
        }

        /**
         * 设置 是否解析超链接 ： {@code <a href></a>}
         */
        public FormatBuilder setFormatALink(boolean formatALink) {
            this.formatALink = formatALink;
            return this;
        }

        /**
         * 设置 是否解析Emoji表情
         */
        public FormatBuilder setFormatEmoji(boolean formatEmoji) {
            this.formatEmoji = formatEmoji;
            return this;
        }

        /**
         * 设置 是否解析网页链接 ： {@code http https}
         */
        public FormatBuilder setFormatLink(boolean formatLink) {
            // If anchor parsing is also on, a variant pattern is used that skips a URL directly
            // preceded by an href attribute opener.
            this.formatLink = formatLink;
            return this;
        }

        /**
         * 设置 是否解析链接 ： {@code <a href></a>}
         */
        public FormatBuilder setFormatAnchor(boolean formatALink) {
            // Writes the same formatALink flag as setFormatALink, so whichever of the two is
            // called last wins.
            this.formatALink = formatALink;
            return this;
        }

        /**
         * 设置 是否解析@用户 ： {@code [at][/at]}
         */
        public FormatBuilder setFormatMention(boolean formatMention) {
            // Only [at] bodies that parse as JSON with both n and u keys become mention segments;
            // any other body stays as plain text.
            this.formatMention = formatMention;
            return this;
        }

        /**
         * 设置 @用户 的高亮色
         */
        public FormatBuilder setMentionColor(int mentionColor) {
            // Applied in updateDrawState on each draw; a value of 0 is replaced by the default
            // colour in the constructor.
            this.mentionColor = mentionColor;
            return this;
        }

        /**
         * 设置 链接 的高亮色
         */
        public FormatBuilder setLinkColor(int linkColor) {
            // Shared by plain links and anchor links; 0 is replaced by the default colour in the
            // constructor.
            this.linkColor = linkColor;
            return this;
        }

        /**
         * 设置 链接 的图标
         */
        public FormatBuilder setLinkIcon(Drawable linkIcon) {
            // The constructor calls setBounds on this drawable to make it 14 dp square before any
            // link is built.
            this.linkIcon = linkIcon;
            return this;
        }

        /**
         * 设置 昵称 的颜色
         */
        public FormatBuilder setNicknameColor(int liveNickNameColor) {
            // Any non-zero value turns on parsing of identity, nickname and reward tags; nickname
            // text is drawn in this colour.
            this.nicknameColor = liveNickNameColor;
            return this;
        }

        /**
         * 设置 是否需要解析域名
         */
        public FormatBuilder setParseHost(boolean parseHost) {
            // Has no visible effect when showLinkUrl is true, because that option replaces the
            // placeholder afterwards.
            this.parseHost = parseHost;
            return this;
        }

        /**
         * 设置 是否需要显示链接原文
         */
        public FormatBuilder setShowLinkUrl(boolean showLinkUrl) {
            // Shows the raw URL as the clickable text, with no icon, instead of the icon-and-label
            // placeholder.
            this.showLinkUrl = showLinkUrl;
            return this;
        }

        /**
         * 设置 标签使用传入的视图
         */
        public FormatBuilder setTagView(View tagView) {
            // Also acts as the switch for [tag] parsing: with no view, tag markup is left in place
            // as plain text.
            this.tagView = tagView;
            return this;
        }

        /**
         * Parsing and span building happen inside the constructor, so the returned object is
         * already filled; the context is kept for later clicks.
         */
        public CSDNFormatString build(Context context) {

            return new CSDNFormatString(context, this);
        }

        /**
         * Returns the raw dp value as set, not the pixel size the formatter ends up using.
         */
        public int getEmojiSize() {
            return emojiSize;
        }

        public int getNicknameColor() {
            return nicknameColor;
        }
    }

    /**
     * Per-instance copies of the builder settings; the constructor fills them before parseSegments
     * runs, and the click spans read them later.
     */
    private boolean needClick;
    private int mentionColor;
    private int linkColor;
    /**
     * -1 means no nickname colour: identity, nickname and reward tags are not matched, and
     * buildNicknameSpan returns empty text.
     */
    private int nicknameColor = -1;
    private boolean formatEmoji;
    private boolean formatALink;
    private boolean formatLink;
    private boolean formatMention;
    private boolean editVote;
    private boolean parseHost;
    private boolean showLinkUrl;
    private View tagView;
    private Drawable linkIcon;

    // ============================ Rex ================================

    // 正则匹配 [face][/face]
    public static final String FACE_REGEX = "\\[face\\].*?\\[\\/face\\]";

    // 正则匹配 [vote][/vote]
    private static final String VOTE_REGEX = "\\[vote\\].*?\\[\\/vote\\]";

    // 正则匹配 [tag][/tag]
    private static final String TAG_REGEX = "\\[tag\\].*?\\[\\/tag\\]";
    /**
     * Every tag pattern is non-greedy, so two adjacent tags such as
     * [nickname]a[/nickname][nickname]b[/nickname] give two separate matches rather than one.
     */
    private static final String IDENTITY_REGEX = "\\[identity\\].*?\\[\\/identity\\]";
    private static final String NICKNAME_REGEX = "\\[nickname\\].*?\\[\\/nickname\\]";

    /**
     * buildRewardSpan compares the body with the strings 1, 5 and 10; any other value renders as
     * nothing.
     */
    private static final String REWARD_REGEX = "\\[reward\\].*?\\[\\/reward\\]";

    // 正则匹配 [at][/at] {"n":"用户昵称","u":"用户名"}
    private static final String MENTION_REGEX = "\\[at\\].*?\\[\\/at\\]";

    // 正则匹配 链接，支持 csdnapp,http,https
    public static final String URL_REGEX = "((csdnapp|http[s]{0,1}){1}://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
    /**
     * The leading and trailing spaces pad the link; the character at index 1 is covered by the
     * icon ImageSpan, and the click span runs from index 1 to length minus 1.
     */
    private static final String LINK_PLACEHOLDER_TEXT = " 图网页链接 ";
    /**
     * Same as URL_REGEX but with a negative lookbehind, so a URL directly after an href attribute
     * opener is skipped. The host allows letters, digits, dots and hyphens and must end in a 2 to
     * 4 letter suffix, followed by an optional port. The path allows only the listed ASCII
     * characters, so a match stops at the first space or non-ASCII character.
     */
    public static final String URL_NOT_HREF_REGEX = "(?<! href=\")((csdnapp|http[s]{0,1}){1}://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
    /**
     * Both groups are non-greedy and the pattern has no DOTALL flag, so an anchor whose text spans
     * a line break is not matched.
     */
    public static final String A_TAG_REGEX = "<a href=\".*?\">(.*?)</a>";

    /**
     * Each placeholder is a single character, which is why image spans are set on the range 0 to
     * 1.
     */
    private static final String EMOJI_PLACEHOLDER = "☒";
    private static final String TAG_PLACEHOLDER = "☒";
    private static final String VOTE_PLACEHOLDER = "☒";

    /**
     * 创建构造
     */
    public static FormatBuilder newBuilder() {
        return new FormatBuilder();
    }

    private TextRenderer textRenderer = new TextRenderer();

    private static HashMap<String, GifDrawable> gifCache = new HashMap<>();


    // 创建emoji显示
    private SpannableString buildEmojiSpan(final FormatSegment data) {
        // The result always holds the one placeholder character; if no drawable is found, it stays
        // an unstyled glyph rather than being dropped.
        SpannableString spannableString = new SpannableString(EMOJI_PLACEHOLDER);
        final AssetManager am = CSDNApp.csdnApp.getAssets();
        // Removes the face tags to get the lookup key, so [face]k[/face] gives k.
        String str = data.getContent().toString().replace("[face]", "").replace("[/face]", "");
        // The forum face map is checked first; the live emoji map is consulted only when the key
        // is absent from it.
        if (ForumFaceDAO.getFMFMap().containsKey(str)) {
            ForumFace faceConfig = ForumFaceDAO.getFMFMap().get(str);
            if (faceConfig != null) {
                // Builds the asset path from the face id with every colon turned into a slash; for
                // example, id a:b.gif gives emoji/a/b.gif, which contains .gif and so takes the
                // animated branch.
                String resId = "emoji/" + faceConfig.id.replace(':', '/');
                if (resId.contains(".gif")) {// 动态模式
                    Drawable drawable = null;
                    try {
                        // The cache is static and keyed by asset path and emoji size, so it is
                        // shared by all instances. Bounds are set only when an entry is first
                        // created; each emoji size has its own entry.
                        String cacheKey = resId + "@" + emojiSize;
                        if (gifCache.containsKey(cacheKey)) {
                            drawable = gifCache.get(cacheKey);
                        } else {
                            drawable = new AssetGifDrawable(am, resId);
                            drawable.setBounds(emojiPadding, 0, emojiPadding + emojiSize, emojiSize);
                            gifCache.put(cacheKey, (GifDrawable) drawable);
                        }
                        GifImageSpan span = new GifImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        // If loading or casting the GIF fails, the static resource of the same
                        // face is used instead, with identical bounds.
                        Drawable tmp = ResourcesCompat.getDrawable(context.getResources(), faceConfig.rid, null);
                        if (tmp != null) {
                            tmp.setBounds(emojiPadding, 0, emojiPadding + emojiSize, emojiSize);
                            ImageSpan span = new VerticalImageSpan(tmp, ImageSpan.ALIGN_BASELINE);
                            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        e.printStackTrace();
                    }
                } else {// 静态模式
                    // The resource is loaded fresh for each emoji, and its bounds are set here
                    // each time.
                    Drawable tmp = ResourcesCompat.getDrawable(context.getResources(), faceConfig.rid, null);
                    if (tmp != null) {
                        tmp.setBounds(emojiPadding, 0, emojiPadding + emojiSize, emojiSize);
                        ImageSpan span = new VerticalImageSpan(tmp, ImageSpan.ALIGN_BASELINE);
                        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            if (LiveEmojiUtils.getEmojiMap().containsKey(str)) {
                LiveEmojiEntity liveEmojiEntity = LiveEmojiUtils.getEmojiMap().get(str);
                if (liveEmojiEntity != null) {
                    Drawable tmp = ResourcesCompat.getDrawable(context.getResources(), liveEmojiEntity.getResourceId(), null);
                    if (tmp != null) {
                        tmp.setBounds(emojiPadding, 0, emojiPadding + emojiSize, emojiSize);
                        ImageSpan span = new VerticalImageSpan(tmp, ImageSpan.ALIGN_BASELINE);
                        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

        }

        // The segment keeps the built span so callers of getSegments can reach the rendered piece
        // for each segment.
        data.setSpannable(spannableString);
        return spannableString;
    }

    private SpannableString buildIdentitySpan(FormatSegment data) {
        SpannableString spannableString = new SpannableString("");
        // Empty content yields empty text, which is still recorded on the segment.
        if (TextUtils.isEmpty(data.getContent())) {
            data.setSpannable(spannableString);
            return spannableString;
        }
        String key = data.getContent().toString();
        Drawable identity = null;
        // Only the five listed keys select a drawable; any other key leaves identity null and
        // returns empty text without recording it on the segment, so the tag disappears.
        switch (key) {
            case "manage":
                if (identity == null) {
                    identity = context.getResources().getDrawable(R.drawable.live_manage_identity);
                }
                break;
            case "host":
                if (identity == null) {
                    identity = context.getResources().getDrawable(R.drawable.live_host_identity);
                }
                break;
            case "company":
                if (identity == null) {
                    identity = context.getResources().getDrawable(R.drawable.live_company_identity);
                }
                break;
            case "vip":
                if (identity == null) {
                    identity = context.getResources().getDrawable(R.drawable.live_vip_identity);
                }
                break;
            case "fans":
                if (identity == null) {
                    identity = context.getResources().getDrawable(R.drawable.live_fans_identity);
                }
                break;
            default:
        }
        if (identity == null) {
            return spannableString;
        }
        // A single character carries the image span, sized at the drawable's intrinsic dimensions
        // rather than emojiSize.
        String placeHolder = "x";
        spannableString = new SpannableString(placeHolder);
        identity.setBounds(0, 0, identity.getIntrinsicWidth(), identity.getIntrinsicHeight());
        DrawableImageSpan span = new DrawableImageSpan(identity, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, placeHolder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        data.setSpannable(spannableString);

        return spannableString;
    }

    private SpannableString buildMentionSpan(final FormatSegment data) {
        SpannableString spannableString = new SpannableString("");
        try {
            // The body is expected to be JSON with n for nickname and u for username, for example
            // {"n":"Nick","u":"user1"}.
            String mention = data.getContent().toString().replace("[at]", "").replace("[/at]", "");
            JSONObject jsonObject = new JSONObject(mention);
            if (jsonObject.has("u") && jsonObject.has("n")) {
                String nickname = jsonObject.getString("n");
                String username = jsonObject.getString("u");
                // A trailing space separates the mention from following text, and the click span
                // stops before it; nickname ab gives "@ab " of length 4 with the span over 0 to 3.
                String clickText = "@" + nickname + " ";
                spannableString = new SpannableString(clickText);
                MentionClickSpan clickSpan = new MentionClickSpan(nickname, username);
                spannableString.setSpan(clickSpan, 0, clickText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.setSpannable(spannableString);
        return spannableString;
    }

    private SpannableString buildNicknameSpan(final FormatSegment data) {
        SpannableString spannableString = new SpannableString("");

        // Empty content or a missing colour returns empty text without recording it on the
        // segment.
        if (TextUtils.isEmpty(data.getContent())) {
            return spannableString;
        }
        if (this.nicknameColor == -1) {
            return spannableString;
        }

        // A full-width colon is appended, so abc becomes a four-character string, all of it
        // coloured.
        String clickText = data.getContent() + "：";
        spannableString = new SpannableString(clickText);
        ForegroundColorSpan span = new ForegroundColorSpan(this.nicknameColor);
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        data.setSpannable(spannableString);
        return spannableString;
    }

    private SpannableString buildRewardSpan(final FormatSegment data) {
        SpannableString spannableString = new SpannableString("");
        if (TextUtils.isEmpty(data.getContent())) {
            return spannableString;
        }
        Drawable reward = null;
        String key = data.getContent().toString();
        // Only the bodies 1, 5 and 10 select a drawable; anything else renders as nothing.
        if (key.equals("1")) {
            if (reward == null) {
                reward = context.getResources().getDrawable(R.drawable.reward_one);
            }
        } else if (key.equals("5")) {
            if (reward == null) {
                reward = context.getResources().getDrawable(R.drawable.reward_five);
            }
        } else if (key.equals("10")) {
            if (reward == null) {
                reward = context.getResources().getDrawable(R.drawable.reward_ten);
            }
        }
        if (reward == null) return spannableString;
        String placeHolder = "x";
        spannableString = new SpannableString(placeHolder);
        reward.setBounds(0, 0, reward.getIntrinsicWidth(), reward.getIntrinsicHeight());
        DrawableImageSpan span = new DrawableImageSpan(reward, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, placeHolder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        data.setSpannable(spannableString);
        return spannableString;
    }

    private SpannableString buildTagSpan(final FormatSegment data) {
        SpannableString spannableString = new SpannableString("");
        // Without a tag view the result is empty text; parseSegments creates no tag segments in
        // that case anyway.
        if (tagView == null) {
            data.setSpannable(spannableString);
            return spannableString;
        }
        try {
            // 将标签视图绘制为图片
            spannableString = new SpannableString(TAG_PLACEHOLDER);
            View view = tagView;
            // The shared tagView is rendered once per tag; measureViewToBitmap lays it out, so
            // getWidth and getHeight below equal its measured size.
            Bitmap bitmap = measureViewToBitmap(view);
            // The bounds set next fix the on-screen size to the view's pixel size regardless of
            // the bitmap density.
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(
                    0,
                    0,
                    (int) (1F * view.getWidth()),
                    (int) (1F * view.getHeight()));
            DrawableImageSpan span = new DrawableImageSpan(drawable);
            spannableString.setSpan(span, 0, TAG_PLACEHOLDER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // Any failure while rendering falls back to empty text, dropping the tag from the
            // output.
            spannableString = new SpannableString("");
            e.printStackTrace();
        }

        data.setSpannable(spannableString);
        return spannableString;
    }


    /**
     * Turns the unordered matches into an ordered list that covers the whole source: after sorting
     * by start, each gap before, between or after matches becomes a TEXT_TYPE segment, and
     * overlapping matches are removed. For example, a source of length 10 with one match at 3 to 5
     * ends as text 0 to 3, the match, then text 5 to 10.
     */
    private void fillTextGaps(final List<FormatSegment> result, final CharSequence source) {
        if (result.size() > 0) {
            // 1. 排出result的顺序
            if (result.size() > 1) {
                // In-place selection sort by start offset; equal starts are not guaranteed to keep
                // insertion order, and the overlap rule below keeps whichever comes first.
                for (int i = 0; i < result.size(); i++) {
                    int k = i;
                    for (int j = i; j < result.size(); j++) {
                        if (result.get(k).getStart() > result.get(j).getStart()) {
                            k = j;
                        }
                    }
                    FormatSegment smin = result.get(k);
                    result.set(k, result.get(i));
                    result.set(i, smin);
                }
            }

            // 2. 构建文本标签结果
            for (int i = 0; i < result.size(); i++) {
                FormatSegment node = result.get(i);
                if (i == 0) {
                    int start = node.getStart();
                    if (start > 0) {
                        CharSequence leftText = source.subSequence(0, start);
                        // Inserting at index 0 shifts the current match to index 1, so the next
                        // pass visits it again with the new text segment as its predecessor and
                        // finds no gap.
                        result.addAll(0, createTextSegment(leftText, 0));
                    }
                } else {
                    int last_end = result.get(i - 1).getEnd();
                    int new_start = node.getStart();
                    if (new_start < last_end) {
                        // Overlaps the previous segment (a link inside a mention), so it is
                        // dropped and the previous one is visited again as the possible last one.
                        result.remove(i);
                        i -= 2;
                        continue;
                    }
                    if (new_start > last_end) {
                        // The gap text is inserted at i, pushing the match to i+1, where the next
                        // pass revisits it.
                        CharSequence seg = source.subSequence(last_end, new_start);
                        result.addAll(i, createTextSegment(seg, last_end));
                    }
                }
                // Trailing text is added only when the current index is the last; after an
                // insertion the list has grown, so this fires on the revisit of the final match.
                if (i == result.size() - 1) {
                    int last_end = node.getEnd();
                    int end = source.length();
                    if (node.getEnd() < source.length()) {
                        CharSequence seg = source.subSequence(last_end, end);
                        result.addAll(createTextSegment(seg, last_end));
                    }
                }
            }
        } else {
            // With no matches the whole source, possibly empty, becomes one text segment;
            // buildSpannable later skips an empty one.
            result.addAll(createTextSegment(source.subSequence(0, source.length()), 0));
        }
    }

    private SpannableString buildLinkSpan(final FormatSegment data) {
        // 构建网页链接文本
        String placeHolder = LINK_PLACEHOLDER_TEXT;

        // With parseHost the label becomes the URL host: an 8-character host gives a 12-character
        // placeholder of space, icon slot, space, host and space, with the click span over 1 to
        // 11. A missing host or a parse error keeps the default label.
        if (parseHost && StringUtils.isNotEmpty(data.getContent().toString())) {
            try {
                Uri uri = Uri.parse(data.getContent().toString());
                if (uri != null && StringUtils.isNotEmpty(uri.getHost())) {
                    placeHolder = " 图 " + uri.getHost() + " ";
                }
            } catch (Exception e) {

            }
        }

        // showLinkUrl takes precedence over both the default label and the host label.
        if (showLinkUrl) {
            placeHolder = data.getContent().toString();
        }

        SpannableString spannableString = new SpannableString(placeHolder);

        if (!showLinkUrl) {
            // linkIcon is non-null here because the constructor loads a default; the icon replaces
            // the character at index 1.
            ImageSpan span = new VerticalImageSpan(linkIcon, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        LinkClickSpan clickSpan = new LinkClickSpan(data);
        // With showLinkUrl the whole URL is clickable; otherwise the first and last padding spaces
        // are left out of the span.
        spannableString.setSpan(clickSpan, showLinkUrl ? 0 : 1, showLinkUrl ? placeHolder.length() : (placeHolder.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        data.setSpannable(spannableString);
        return spannableString;
    }

    private SpannableString buildAnchorSpan(final FormatSegment data) {
        // 构建网页链接文本
        String href = "";
        String placeHolder = "";

        try {
            extractGroup(data.getContent().toString(), "<a href=\"(.*?)\">(.*?)</a>", 0);
            // Group 1 of the first anchor in this segment's text is the href and group 2 the
            // visible text; if nothing matches, both stay empty.
            href = extractGroup(data.getContent().toString(), "<a href=\"(.*?)\">(.*?)</a>", 1);
            placeHolder = extractGroup(data.getContent().toString(), "<a href=\"(.*?)\">(.*?)</a>", 2);
        } catch (Exception e) {
        }

        // Only the anchor text is displayed; the href is kept inside the click span.
        SpannableString spannableString = new SpannableString(placeHolder);
        AnchorClickSpan clickSpan = new AnchorClickSpan(href);
        // The span covers the whole anchor text; an empty anchor text gets no span.
        if (placeHolder.length() > 0) {
            spannableString.setSpan(clickSpan, 0, placeHolder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        data.setDisplayText(spannableString.toString());
        data.setSpannable(spannableString);

        return spannableString;
    }

    /**
     * ImageSpan that centres its drawable in the line box instead of sitting on the baseline. It
     * keeps the drawable in its own field, so getDrawable returns the same bounded instance every
     * time.
     */
    public static class VerticalImageSpan extends ImageSpan {

        private Drawable drawable;

        public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
            this.drawable = drawable;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // The vertical shift centres the drawable between top and bottom; for example, top 0,
            // bottom 40 and a drawable bottom of 24 give a shift of 8.
            canvas.translate(x, ((bottom - top) - drawable.getBounds().bottom) / 2 + top);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Resets the line metrics around the drawable, shifted up by a quarter of the font
            // height. For example, font top -28 and bottom 8 give fontHeight 36 and offset 9, so a
            // 24-pixel drawable yields ascent -21 and descent 3.
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = fontHeight / 2;
                int halfDrHeight = drHeight / 2;
                int offset = centerY / 2;
                fm.ascent = -(halfDrHeight + offset);
                fm.top = fm.ascent;
                fm.bottom = halfDrHeight - offset;
                fm.descent = fm.bottom;
            }

            // The advance width is the right bound, so a left inset such as emojiPadding is
            // included in the width.
            return rect.right;
        }
    }

    private SpannableString buildVoteSpan(final FormatSegment data) {
        SpannableString spannableString = new SpannableString("");

        // Without editVote the vote tag is replaced by empty text, so it disappears from the
        // display.
        if (!editVote) {
            data.setSpannable(spannableString);
            return spannableString;
        }

        // 图片文本的变更取决于当前是否允许编辑～
        if (editVote) {
            spannableString = new SpannableString(VOTE_PLACEHOLDER);
            // A fresh tag view is inflated for every vote segment and rendered to a bitmap at its
            // measured size.
            View view = LayoutInflater.from(context).inflate(R.layout.view_blink_vote_tag, null);
            Bitmap bitmap = measureViewToBitmap(view);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(
                    0,
                    0,
                    (int) (1F * view.getWidth()),
                    (int) (1F * view.getHeight()));
            DrawableImageSpan span = new DrawableImageSpan(drawable);
            spannableString.setSpan(span, 0, VOTE_PLACEHOLDER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        data.setSpannable(spannableString);
        return spannableString;
    }


    /**
     * 根据视图生成图片
     */
    private static Bitmap measureViewToBitmap(View view) {
        // UNSPECIFIED in both directions lets the view take its natural size, and laying it out at
        // that size gives the drawing cache something to hold.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @SuppressLint("CheckResult")
    private void buildSpannable(final List<FormatSegment> data) {
        // Any exception ends the loop and leaves in place the pieces appended so far.
        try {
            // Clears this builder first, so a second call rebuilds from scratch instead of
            // appending.
            clear();
            for (FormatSegment node : data) {
                // Segments with empty content or no type add nothing here.
                if (TextUtils.isEmpty(node.getContent()) || node.getType() == null) {
                    continue;
                }
                // Text segments append their content directly; every other type appends the
                // SpannableString its builder method returns.
                switch (node.getType()) {
                    case TEXT_TYPE:
                        // 文字处理
                        append(node.getContent());
                        break;
                    case LINK_TYPE:
                        // 超文本处理
                        append(buildLinkSpan(node));
                        break;
                    case LINK_TYPE_A:
                        // 超文本 A 处理
                        append(buildAnchorSpan(node));
                        break;
                    case MENTION_TYPE:
                        // @user 处理
                        append(buildMentionSpan(node));
                        break;
                    case EMOJI_TYPE:
                        // emoji处理
                        append(buildEmojiSpan(node));
                        break;
                    case VOTE_TYPE:
                        append(buildVoteSpan(node));
                        break;
                    case TAG_TYPE:
                        append(buildTagSpan(node));
                        break;
                    case TAG_IDENTITY:
                        append(buildIdentitySpan(node));
                        break;
                    case TAG_NICKNAME:
                        append(buildNicknameSpan(node));
                        break;
                    case TAG_REWARD:
                        append(buildRewardSpan(node));
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Collects matches for each enabled kind in a fixed order: anchors, bare links, mentions,
     * emoji, votes and tags, then identity, nickname and reward tags when a nickname colour is
     * set. Each match records its start and end in the source. Identity, nickname and reward
     * segments store only the inner text as content, while their offsets still span the full tag.
     * fillTextGaps then orders and completes the list, and buildSpannable renders it into this
     * object.
     */
    private List<FormatSegment> parseSegments(CharSequence source) {
        List<FormatSegment> result = new ArrayList<>();

        // 匹配 a 标签
        if (formatALink) {
            Pattern aTagPattern = Pattern.compile(A_TAG_REGEX);
            Matcher aTagMatcher = aTagPattern.matcher(source);
            while (aTagMatcher.find()) {
                extractGroup(source.toString(), "<a href=\"(.*?)\">(.*?)</a>", 2);
                FormatSegment node = new FormatSegment(aTagMatcher.group(), aTagMatcher.start(), aTagMatcher.end(), CSDNLinkType.LINK_TYPE_A);
                result.add(node);
            }
        }

        // 匹配 链接
        if (formatLink) {
            // When anchors are parsed, the lookbehind pattern stops href values from becoming
            // separate link segments; a URL inside the anchor text can still match, and
            // fillTextGaps then removes it as an overlap.
            Matcher matcher1 = formatALink ? Pattern.compile(URL_NOT_HREF_REGEX).matcher(source) : Pattern.compile(URL_REGEX).matcher(source);
            while (matcher1.find()) {
                FormatSegment node = new FormatSegment(matcher1.group(), matcher1.start(), matcher1.end(), CSDNLinkType.LINK_TYPE);
                result.add(node);
            }
        }

        // 匹配 Mention
        if (formatMention) {
            Pattern pattern = Pattern.compile(MENTION_REGEX);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {
                // Only bodies that parse as JSON holding both u and n are kept, so malformed
                // mentions remain literal text.
                String mention = matcher.group().replace("[at]", "").replace("[/at]", "");
                try {
                    JSONObject jsonObject = new JSONObject(mention);
                    if (jsonObject.has("u") && jsonObject.has("n")) {
                        FormatSegment node = new FormatSegment(matcher.group(), matcher.start(), matcher.end(), CSDNLinkType.MENTION_TYPE);
                        result.add(node);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 匹配 emoji表情
        if (formatEmoji) {
            Pattern pattern = Pattern.compile(FACE_REGEX);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {
                // The key is checked against both emoji maps, and either map may be null.
                String key = matcher.group().replace("[face]", "").replace("[/face]", "");
                Map<String, ForumFace> map = ForumFaceDAO.getFMFMap();
                if (map != null && map.containsKey(key)) {
                    FormatSegment node = new FormatSegment(matcher.group(), matcher.start(), matcher.end(), CSDNLinkType.EMOJI_TYPE);
                    result.add(node);
                }
                Map<String, LiveEmojiEntity> liveMap = LiveEmojiUtils.getEmojiMap();
                if (liveMap != null) {
                    if (liveMap.containsKey(key)) {
                        FormatSegment node = new FormatSegment(matcher.group(), matcher.start(), matcher.end(), CSDNLinkType.EMOJI_TYPE);
                        result.add(node);
                    }
                }
            }
        }

        // Vote tags are always matched here because parseVote never changes.
        if (parseVote) {
            Matcher matcher = Pattern.compile(VOTE_REGEX).matcher(source);
            while (matcher.find()) {
                try {
                    FormatSegment node = new FormatSegment(matcher.group(), matcher.start(), matcher.end(), CSDNLinkType.VOTE_TYPE);
                    result.add(node);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Tag matching depends only on whether a tag view was supplied.
        if (tagView != null) {
            Matcher matcher = Pattern.compile(TAG_REGEX).matcher(source);
            while (matcher.find()) {
                try {
                    FormatSegment node = new FormatSegment(matcher.group(), matcher.start(), matcher.end(), CSDNLinkType.TAG_TYPE);
                    result.add(node);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A nickname colour is the switch for the identity, nickname and reward tag kinds.
        if (this.nicknameColor != -1) {
            Matcher matcher = Pattern.compile(IDENTITY_REGEX).matcher(source);
            while (matcher.find()) {
                try {
                    String text = matcher.group()
                            .replace("[identity]", "")
                            .replace("[/identity]", "");
                    FormatSegment node = new FormatSegment(text, matcher.start(), matcher.end(), CSDNLinkType.TAG_IDENTITY);
                    result.add(node);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.nicknameColor != -1) {
            Matcher matcher = Pattern.compile(NICKNAME_REGEX).matcher(source);
            while (matcher.find()) {
                try {
                    String text = matcher.group()
                            .replace("[nickname]", "")
                            .replace("[/nickname]", "");
                    FormatSegment node = new FormatSegment(text, matcher.start(), matcher.end(), CSDNLinkType.TAG_NICKNAME);
                    result.add(node);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.nicknameColor != -1) {
            Matcher matcher = Pattern.compile(REWARD_REGEX).matcher(source);
            while (matcher.find()) {
                try {
                    String text = matcher.group()
                            .replace("[reward]", "")
                            .replace("[/reward]", "");
                    FormatSegment node = new FormatSegment(text, matcher.start(), matcher.end(), CSDNLinkType.TAG_REWARD);
                    result.add(node);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // 补录文本
        fillTextGaps(result, source);

        // 构建点击文本
        buildSpannable(result);

        return result;
    }

    /**
     * Returns the requested group of the first match of regex in source, or the empty string when
     * nothing matches; group 0 is the whole match.
     */
    private String extractGroup(String source, String regex, int group) {
        Pattern aTagPattern = Pattern.compile(regex);
        Matcher aTagMatcher = aTagPattern.matcher(source);
        String content = "";
        if (aTagMatcher.find()) {
            return aTagMatcher.group(group);
        }
        return content;
    }


    /**
     * Wraps one text run in a one-element list with end set to start plus its length, ready to be
     * inserted with addAll.
     */
    private List<FormatSegment> createTextSegment(CharSequence charSequence, int start) {
        List<FormatSegment> result = new ArrayList<>();
        FormatSegment node = new FormatSegment(charSequence, start, start + charSequence.length(), CSDNLinkType.TEXT_TYPE);
        result.add(node);
        return result;
    }

    /**
     * Colour and click handling for one mention; needClick and mentionColor are read from the
     * outer object when the event happens.
     */
    private class MentionClickSpan extends ClickableSpan {
        String nickname;
        String username;

        public MentionClickSpan(String nickname, String username) {
            this.nickname = nickname;
            this.username = username;
        }

        @SingleClick
        @Override
        public void onClick(@NonNull View widget) {
            // With needClick false the span still colours the text, but clicks do nothing.
            if (!needClick) return;
            jumpToPersonalCenter(nickname, username);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(mentionColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Colour and click handling for a bare URL, opened from the segment's content when clicked.
     */
    private class LinkClickSpan extends ClickableSpan {

        FormatSegment data;

        public LinkClickSpan(FormatSegment data) {
            this.data = data;
        }

        @SingleClick
        @Override
        public void onClick(@NonNull View widget) {
            if (!needClick) return;

            // 判断是否是Acitvity
            if (context instanceof Activity) {
                // A tracking event is sent before navigation, but only from the two activity types
                // checked here.
                if (context instanceof MainActivity || context instanceof BlinkDetailMvvmActivity) {
                    // 上报点击事件
                    CSDNUtils.uploadEvent(context, "click_blink_waplink");
                }
                // A listener, when set, replaces the default routing and receives the raw URL
                // text.
                if (onLinkClickListener != null) {
                    onLinkClickListener.onClick(data.getContent().toString());
                } else {
                    UrlRouter.open((Activity) context, data.getContent().toString(), null);
                }
            } else {
                //使用系统浏览器打开
                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context.
                action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The system picks whichever app handles a VIEW intent for this URL.
                action.setData(Uri.parse(data.getContent().toString()));
                context.startActivity(action);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }


    /**
     * Same routing as LinkClickSpan, but for an href taken from an anchor tag and without the
     * tracking event; the browser path catches a missing handler.
     */
    private class AnchorClickSpan extends ClickableSpan {

        String url;

        public AnchorClickSpan(String url) {
            this.url = url;
        }

        @SingleClick
        @Override
        public void onClick(@NonNull View widget) {
            if (!needClick) return;

            // 判断是否是Acitvity
            if (context instanceof Activity) {
                if (onLinkClickListener != null) {
                    onLinkClickListener.onClick(url);
                } else {
                    UrlRouter.open((Activity) context, url, null);
                }
            } else {
                //使用系统浏览器打开
                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                action.setData(Uri.parse(url));
                try {
                    context.startActivity(action);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Order matters here: every setting and default must be in place before parseSegments runs at
     * the end, since parsing and span building read these fields.
     */
    private CSDNFormatString(Context context, FormatBuilder formatBuilder) {
        this.context = context;
        this.source = FormatBuilder.getSource(formatBuilder);
        this.needClick = FormatBuilder.isNeedClick(formatBuilder);
        this.editVote = FormatBuilder.isEditVote(formatBuilder);
        this.parseHost = FormatBuilder.isParseHost(formatBuilder);
        this.showLinkUrl = FormatBuilder.isShowLinkUrl(formatBuilder);
        this.formatLink = FormatBuilder.isFormatLink(formatBuilder);
        this.formatALink = FormatBuilder.isFormatALink(formatBuilder);
        this.formatEmoji = FormatBuilder.isFormatEmoji(formatBuilder);
        this.formatMention = FormatBuilder.isFormatMention(formatBuilder);
        this.mentionColor = FormatBuilder.getMentionColor(formatBuilder);
        this.linkColor = FormatBuilder.getLinkColor(formatBuilder);
        this.linkIcon = FormatBuilder.getLinkIcon(formatBuilder);
        this.tagView = FormatBuilder.getTagView(formatBuilder);
        // The builder's nicknameColor defaults to 0, not -1. A colour of 0 is treated as unset,
        // so identity, nickname and reward tags are parsed only when a colour is set.
        this.nicknameColor = FormatBuilder.getNicknameColor(formatBuilder);
        if (this.nicknameColor == 0) {
            this.nicknameColor = -1;
        }

        // The builder size is taken as dp; 20 becomes dpToPx(20), while 0 keeps the 24 dp default
        // from the field initializer.
        if (FormatBuilder.getEmojiSize(formatBuilder) > 0) {
            emojiSize = DisplayUtil.dpToPx(FormatBuilder.getEmojiSize(formatBuilder));
        }
        // For links and mentions, 0 is read as unset and replaced by this fixed default colour.
        int defaultColor = Color.parseColor("#4788C7");
        if (linkColor == 0) {
            linkColor = defaultColor;
        }
        if (mentionColor == 0) {
            mentionColor = defaultColor;
        }
        if (linkIcon == null) {
            linkIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.drawable_link, null);
        }
        // Bounds are applied to a supplied icon and to the default one alike, fixing it at 14 dp
        // square.
        linkIcon.setBounds(0, 0, DisplayUtil.dpToPx(14), DisplayUtil.dpToPx(14));
        segments = parseSegments(source);
    }

    /**
     * Takes effect even after build, because the click spans read this field only when clicked.
     */
    public void setOnLinkClick(OnLinkClickListener onLinkClick) {
        this.onLinkClickListener = onLinkClick;
    }

    public interface OnLinkClickListener {
        void onClick(String url);
    }


    public String getPlainText() {
        if (segments != null && segments.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (FormatSegment node : segments) {
                if (TextUtils.isEmpty(node.getContent()) || node.getType() == null) {
                    continue;
                }

                if (node.getType() == CSDNLinkType.MENTION_TYPE) {
                    String mention = node.getContent().toString().replace("[at]", "").replace("[/at]", "");
                    try {
                        JSONObject jsonObject = new JSONObject(mention);
                        if (jsonObject.has("u") && jsonObject.has("n")) {
                            String nickname = jsonObject.getString("n");
                            sb.append("@" + nickname + " ");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sb.append(node.getContent());
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    public List<FormatSegment> getSegments() {
        // Never returns null; when segments exist, the list returned is the internal one itself.
        return segments == null ? new ArrayList<>() : segments;
    }

    /**
     * 跳转到个人中心
     *
     */
    private void jumpToPersonalCenter(String nickname, String username) {
        // Sends a tracking event, then opens the personal center with username and nickname
        // extras; any exception, including one from startActivity, is caught and printed.
        try {
            CSDNUtils.uploadEvent(context, "others_from_blog_detail");
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("nickname", nickname);

            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
