/*
 * Turns tagged markup text into styled, clickable text. The constructor copies a RichTextOptions
 * into fields, then parseItems scans the source with one regex per markup kind and collects
 * LinkItem ranges. fillTextGaps sorts those ranges by start and fills the uncovered stretches with
 * plain-text items. applyItems then clears this builder and appends, in list order, the span each
 * item's create method builds: images from view snapshots or drawables, coloured text, or
 * ClickableSpans. Taps on links and mentions go through dispatchLinkClick and dispatchMention to
 * the static linkActionHandler, which every instance shares, as it shares the static gifCache;
 * getPlainText and getSegments read parsedItems back afterwards.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.R;
import net.torrilor.view.emoji.LiveEmojiEntity;
import net.torrilor.view.formatstring.type.CSDNLinkType;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class RichTextBuilder extends SpannableStringBuilder {
    public Context context;

    /**
     * The text given to RichTextOptions.setText; the constructor parses it once and stores the
     * resulting item list in parsedItems.
     */
    public CharSequence source;
    public LinkClickListener linkClickListener;
    public LinkClickListener linkClickListenerWithoutOperate;
    /**
     * When false, link and mention ClickableSpans are still attached and still report the tap to
     * trackViewOnClick, but they never reach dispatchLinkClick or dispatchMention.
     */
    public boolean linkClickable;
    /**
     * Only matters when plainText is false: plain URL links then show their host instead of the
     * fallback label.
     */
    public boolean webLinkEnabled;
    /**
     * When true, createLinkSpan shows the whole URL and makes all of it clickable; when false it
     * shows the host or the fallback label and leaves the trailing space outside the click range.
     */
    public boolean plainText;
    /**
     * Puts a leading space and one more character in front of each plain URL link, and linkIcon is
     * drawn over that second character.
     */
    public boolean showImageIcon;
    public boolean urlEnabled;
    /**
     * Turns on anchor parsing and switches the URL pass from urlRegex to urlWithoutHrefRegex.
     */
    public boolean htmlLinkEnabled;
    public boolean faceEnabled;
    public boolean mentionEnabled;
    /**
     * ARGB colour; the constructor replaces 0 with the default blue, for this and for linkColor,
     * so a fully transparent value cannot be chosen.
     */
    public int mentionColor;
    public int linkColor;
    public Drawable linkIcon;
    /**
     * Snapshot source for every [tag] item; while it is null, [tag] markup is not parsed and stays
     * in the output as plain text.
     */
    public View tagView;
    /**
     * A value of -1, the RichTextOptions default, turns off parsing of identity, nickname and
     * reward markup, which then stays as plain text.
     */
    public int nicknameColor;
    // 数据源
    public List<LinkItem> parsedItems;
    public List<LinkItem> cachedItems;
    /**
     * Emoji drawables get a square of emojiSize, shifted right by emojiPadding; the constructor
     * overrides emojiSize only when the option is above zero.
     */
    public int emojiSize = DensityUtils.dp2px(24.0F);
    public int emojiPadding = DensityUtils.dp2px(1.0F);
    public boolean voteEnabled = true;
    /**
     * Static, so one handler serves every instance; until it is set, a tap does nothing beyond the
     * fast-click check and trackViewOnClick.
     */
    public static LinkActionHandler linkActionHandler;
    /**
     * These marker patterns are non-greedy, so two marker pairs on one line give two matches.
     * Since . does not match a line break, an opening and closing marker on different lines give
     * no match.
     */
    public static final String atRegex = "\\[at\\].*?\\[\\/at\\]";
    public static final String faceRegex = "\\[face\\].*?\\[\\/face\\]";
    public static final String tagRegex = "\\[tag\\].*?\\[\\/tag\\]";
    public static final String blogTagRegex = "\\[blogTag\\].*?\\[\\/blogTag\\]";
    public static final String voteRegex = "\\[vote\\].*?\\[\\/vote\\]";
    public static final String redPacketRegex = "\\[blink_comment_red_packet\\].*?\\[\\/blink_comment_red_packet\\]";
    // 马甲标识
    public static final String identityRegex = "\\[identity\\].*?\\[\\/identity\\]";
    //马甲昵称前缀
    public static final String nicknameRegex = "\\[nickname\\].*?\\[\\/nickname\\]";
//    打赏标识
    public static final String rewardRegex = "\\[reward\\].*?\\[\\/reward\\]";
    //    <em> 高亮文本
    public boolean emHighlightEnabled = true;
    public static final String emRegex = "\\<em\\>.*?\\<\\/em\\>";
    /**
     * Fallback label for a URL, with a space on each side; createLinkSpan leaves the trailing
     * space outside the click range.
     */
    public static final String webPageLinkText = " 网页链接 ";

    /**
     * The single character that each image span covers, so every image counts as one character of
     * the built text; if an emoji cannot be resolved, this character stays visible with no image.
     */
    public static final String placeholderCharA = "☒";
    public static final String placeholderCharB = "☒";
    public static final String placeholderCharC = "☒";
    public static final String urlRegex = "(https?://|csdnapp://)[a-zA-Z0-9\\-.]+\\.([a-zA-Z]{2,})(:\\d+)?(/[a-zA-Z0-9\\-._~!$&'()*+,;=:@/%#?]*)?";
    // 无 href 的 URL 正则（排除 href=" 后面紧跟的 URL）
    public static final String urlWithoutHrefRegex = "(?<! href=\")(([hH]ttp[s]{0,1}|csdnapp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]*)(:\\d+)?(/?[\\u4E00-\\u9FA5a-zA-Z0-9\\-~!@#$%^&*+?:_/=<>.',;]*)?)";

    // 匹配 <a href="...">标题</a>，.*? 表示任意字符（非贪婪匹配）
    public static final String htmlLinkRegex = "<a href=\".*?\">(.*?)</a>";

    /**
     * Static cache of GIF emoji drawables keyed by emoji path and shared by every instance. A
     * cached drawable keeps the bounds set when it was first made, so a later builder with a
     * different emojiSize reuses those bounds.
     */
    public static HashMap<String, GifDrawable> gifCache = new HashMap();

    /**
     * Replaces the static handler that dispatchLinkClick and dispatchMention use for all
     * instances.
     */
    public static void setLinkActionHandler(LinkActionHandler handler) {
        linkActionHandler = handler;
    }

    /**
     * Takes effect only through linkActionHandler, which receives this listener along with each
     * accepted link click.
     */
    public void setOnLinkClick(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * dispatchLinkClick calls this listener with the link on each accepted click, before
     * linkActionHandler runs.
     */
    public void setOnLinkClickWithoutOperate(LinkClickListener linkClickListenerWithoutOperate) {
        this.linkClickListenerWithoutOperate = linkClickListenerWithoutOperate;
    }

    /**
     * Rebuilds this builder's text from items in list order, so the items must already be sorted
     * and gap-filled as fillTextGaps leaves them. Items with empty content or no type are skipped,
     * which drops the empty text item made for an empty source. One try wraps the whole loop, so
     * if any create method throws, the items after it are not appended and the builder keeps only
     * what was appended so far.
     */
    @SuppressLint("CheckResult")
    public final void applyItems(List<LinkItem> items) {
        try {

            // Clearing first makes a second call replace the text instead of adding to it.
            clear();
            for (LinkItem item : items) {
                if (TextUtils.isEmpty(item.getContent()) || item.getType() == null) {
                    continue;
                }

                switch (item.getType()) {
                    case LINK_TYPE_A:
                        SpannableString linkTextItemA = createHtmlLinkSpan(item);
                        append(linkTextItemA);
                        break;
                    case LINK_TYPE:
                        SpannableString linkTextItem = createLinkSpan(item);
                        append(linkTextItem);
                        break;
                    case MENTION_TYPE:
                        SpannableString mentionItem = createMentionSpan(item);
                        append(mentionItem);
                        break;
                    case EMOJI_TYPE:
                        SpannableString emojiItem = createEmojiSpan(item);
                        append(emojiItem);
                        break;
                    case TEXT_TYPE:
                        // Plain stretches are appended as they are, with no span and no call to
                        // setSpannableString.
                        append(item.getContent());
                        break;
                    case VOTE_TYPE:
                        SpannableString voteTypeItem = createVoteSpan(item);
                        append(voteTypeItem);
                        break;
                    case TAG_TYPE:
                        SpannableString tagTypeItem = createTagSpan(item);
                        append(tagTypeItem);
                        break;
                    case BLOG_TAG_TYPE:
                        SpannableString BlogtagTypeItem = createBlogTagSpan(item);
                        append(BlogtagTypeItem);
                        break;
                    case TAG_IDENTITY:
                        SpannableString tagIdentity = createIdentitySpan(item);
                        append(tagIdentity);
                        break;
                    case TAG_NICKNAME:
                        SpannableString tagNickname = createNicknameSpan(item);
                        append(tagNickname);
                        break;
                    case TAG_REWARD:
                        SpannableString tagReward = createRewardSpan(item);
                        append(tagReward);
                        break;
                    case TAG_EmHighLight:
                        SpannableString tagEmhighLight = createEmphasisSpan(item);
                        append(tagEmhighLight);
                        break;
                    case TAG_RED_PACKET:
                        SpannableString redPacketItem = createRedPacketSpan(item);
                        append(redPacketItem);
                        break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one plain stretch as a TEXT_TYPE item whose range runs from start to start plus its
     * length, inside a list so callers can addAll it at a chosen position.
     */
    public final List<LinkItem> createTextItems(CharSequence span, int start) {
        List<LinkItem> spans = new ArrayList<>();
        LinkItem item = new LinkItem(span, start, span.length() + start, CSDNLinkType.TEXT_TYPE);
        spans.add(item);
        return spans;
    }

    /**
     * Sorts items by start in place, then inserts TEXT_TYPE items for every uncovered stretch of
     * source, so that reading the list in order covers the source from 0 to its length. Example: a
     * source of length 20 with one mention at 3 to 15 becomes text 0 to 3, mention 3 to 15, text
     * 15 to 20. With no items, the whole source becomes one text item. When an item starts before
     * the previous one ends, nothing is inserted and both are kept.
     */
    public final void fillTextGaps(List<LinkItem> items, CharSequence source) {
        if (items.size() > 0) {
            //对Span进行开始位置的排序
            if (items.size() > 1) {
                // Selection sort on start: each pass finds the smallest start from i onward and
                // swaps it into position i.
                for (int i = 0; i < items.size(); i++) {
                    int minIndex = i;
                    for (int j = i; j < items.size(); j++) {
                        if (items.get(minIndex).getStart() > items.get(j).getStart()) {
                            minIndex = j;
                        }
                    }
                    LinkItem minSpan = items.get(minIndex);
                    items.set(minIndex, items.get(i));
                    items.set(i, minSpan);
                }
            }

            // 存放Span的开始结束坐标，查看转换成纯文本中，哪些部分是文本|坐标| |坐标| |坐标|串这样的格式
            for (int i = 0; i < items.size(); i++) {
                LinkItem item = items.get(i);
                // Inserting at 0 or at i shifts the current item one place right, so the next pass
                // sees it again with the new text item before it. That text item ends exactly
                // where the current item starts, so no second gap is made.
                if(i == 0) {
                    int spanStart = item.getStart();
                    if (spanStart > 0) {
                        items.addAll(0, createTextItems(source.subSequence(0, spanStart), 0));
                    }
                } else {
                    int getLastEnd = items.get(i - 1).getEnd();
                    int spanStart = item.getStart();
                    if(spanStart > getLastEnd) {
                        items.addAll(i, createTextItems(source.subSequence(getLastEnd, spanStart), getLastEnd));
                    }
                }
                // end
                if(i == (items.size() - 1)) {
                    // The item here is the one read before any insertion, and an insertion makes
                    // the list longer, so this only fires once the real last span is reached. The
                    // appended tail item is then visited too; it ends at source.length(), so
                    // nothing more is added and the loop stops.
                    int itemEnd = item.getEnd();
                    int allLength = source.length();
                    if(item.getEnd() < source.length()) {
                        items.addAll(createTextItems(source.subSequence(itemEnd, allLength), itemEnd));
                    }
                }
            }
        } else {
            items.addAll(createTextItems(source.subSequence(0, source.length()), 0));
        }

    }

    /**
     * Builds one image character for a [face] item. The name between the markers is looked up in
     * EmojiManager's map first, then in EmojiRegistry's. A path containing .gif gets a
     * GifEmojiDrawable, reused from gifCache when that path is already cached; any other entry, or
     * a failure building the GIF, gets the static resource through applyIconSpan. A name found in
     * neither map leaves the bare character with no image.
     */
    public final SpannableString createEmojiSpan(LinkItem item) {
        SpannableString spannableString = new SpannableString(placeholderCharA);
        String index = item.getContent().toString().replace("[face]", "").replace("[/face]", "");
        if (EmojiManager.getEmojiMap().containsKey(index)) {
            EmojiEntry emojiEntry = EmojiManager.getEmojiMap().get(index);
            if (emojiEntry != null) {
                if (StringUtils2.isNotEmpty(emojiEntry.path) && emojiEntry.path.contains(".gif")) {
                    try {
                        Drawable drawable;
                        if (gifCache.containsKey(emojiEntry.path)) {
                            drawable = gifCache.get(emojiEntry.path);
                        } else {
                            drawable = new GifEmojiDrawable(context.getResources(), emojiEntry.resId);
                            // Bounds are set only when the drawable is first made. With
                            // emojiPadding 3 and emojiSize 72, both in pixels, they are 3, 0, 75,
                            // 72, so the image starts 3 pixels in.
                            drawable.setBounds(emojiPadding, 0, emojiPadding + emojiSize, emojiSize);
                            ((HashMap) gifCache).put(emojiEntry.path, drawable);
                        }
                        spannableString.setSpan(new AlignedDrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        // A failure while loading the GIF falls back to the static drawable for
                        // the same resId.
                        applyIconSpan(spannableString, emojiEntry.resId);
                        e.printStackTrace();
                    }
                } else {
                    applyIconSpan(spannableString, emojiEntry.resId);
                }
            }
        } else if (EmojiRegistry.getEmojisByIconName().containsKey(index)) {
            LiveEmojiEntity liveEmojiEntity = EmojiRegistry.getEmojisByIconName().get(index);
            if (liveEmojiEntity != null) {
                applyIconSpan(spannableString, liveEmojiEntity.getResourceId());
            }
        }

        item.setSpannableString(spannableString);
        return spannableString;
    }

    /**
     * Loads iconRes and, only when the resource yields a drawable, covers the first character with
     * it, using the same bounds as the GIF emoji; otherwise the character is left as text.
     */
    public final void applyIconSpan(SpannableString spannableString, int iconRes) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), iconRes, null);
        if (drawable != null) {
            drawable.setBounds(emojiPadding, 0, emojiPadding + emojiSize, emojiSize);
            spannableString.setSpan(new CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Every [tag] item shows the same snapshot of tagView, and the text inside the markers is not
     * used. A null tagView or a failed snapshot gives an empty string, so the item adds nothing.
     */
    public final SpannableString createTagSpan(LinkItem item) {
        SpannableString spannableString;
        if (tagView == null) {
            spannableString = new SpannableString("");
        } else {
            try {
                spannableString = new SpannableString(placeholderCharA);
                View tagView = this.tagView;
                Bitmap bitmap = captureViewBitmap(tagView);
                Drawable drawable = new BitmapDrawable(bitmap);
                // Width and height are read after captureViewBitmap has measured and laid out the
                // view, so they match the bitmap; multiplying by 1 leaves them unchanged.
                drawable.setBounds(0, 0, (int) (tagView.getWidth() * 1.f), (int) (tagView.getHeight() * 1.f));
                spannableString.setSpan(new DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
                spannableString = new SpannableString("");
            }
        }

        item.setSpannableString(spannableString);
        return spannableString;
    }

    /**
     * Inflates a fresh card view for each item, puts the text between the [blogTag] markers into
     * it, and shows its snapshot as one image character; a failed snapshot gives an empty string.
     */
    public final SpannableString createBlogTagSpan(LinkItem item) {
        String tag = item.getContent().toString().replace("[blogTag]", "").replace("[/blogTag]", "");
        View tagViewText = LayoutInflater.from(context).inflate(R.layout.view_card_tag, null);
        RoundTextView textView = tagViewText.findViewById(R.id.tv_card_tag);
        textView.setText(tag);

        SpannableString spannableString;
        try {
            spannableString = new SpannableString(placeholderCharA);
            Bitmap bitmap = captureViewBitmap(tagViewText);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, (int) (tagViewText.getWidth() * 1.f), (int) (tagViewText.getHeight() * 1.f));
            spannableString.setSpan(new DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            spannableString = new SpannableString("");
        }

        item.setSpannableString(spannableString);

        return spannableString;
    }

    // 创建身份Span
    public final SpannableString createIdentitySpan(LinkItem item) {
        // The content here has already had its [identity] markers removed by parseItems. Only the
        // five listed values pick a drawable; any other value returns the empty string early,
        // before setSpannableString, so the item keeps no span.
        SpannableString spannableString = new SpannableString("");
        Drawable drawable = null;
        if (!TextUtils.isEmpty(item.getContent())) {
            String reward = item.getContent().toString();
            switch (reward) {
                case "vip":
                    drawable = context.getResources().getDrawable(R.drawable.live_vip_identity);
                    break;
                case "host":
                    drawable = context.getResources().getDrawable(R.drawable.live_host_identity);
                    break;
                case "manage":
                    drawable = context.getResources().getDrawable(R.drawable.live_manage_identity);
                    break;
                case "company":
                    drawable = context.getResources().getDrawable(R.drawable.live_company_identity);
                    break;
                case "fans":
                    drawable = context.getResources().getDrawable(R.drawable.live_fans_identity);
                    break;
            }
            if (drawable == null) {
                return spannableString;
            }
            spannableString = new SpannableString("x");
            // Uses the drawable's own intrinsic size rather than emojiSize, and a single x
            // character for the image to cover.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannableString.setSpan(new DrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        item.setSpannableString(spannableString);
        return spannableString;
    }

    /**
     * Reads status and credPacketAmount from the JSON between the markers, fills an inflated view
     * with the amount followed by a fixed suffix, and shows its snapshot as one image character. A
     * missing key leaves an empty string, so a missing amount shows only the suffix; invalid JSON
     * or any other failure gives an empty string.
     */
    public final SpannableString createRedPacketSpan(LinkItem item) {
        SpannableString spannableString;
        try {
            String itemCont = item.getContent().toString().replace("[blink_comment_red_packet]", "").replace("[/blink_comment_red_packet]", "");
            JSONObject propertyJson = new JSONObject(itemCont);
            String plotId = "";
            String credPacketAmount = "";
            if (propertyJson.has("status")) {
                plotId = propertyJson.getString("status");
            }
            if (propertyJson.has("credPacketAmount")) {
                credPacketAmount = propertyJson.getString("credPacketAmount");
            }
            View tagViewText = LayoutInflater.from(context).inflate(R.layout.layout_blink_title_red_packet, null);
            TextView textView = tagViewText.findViewById(R.id.tv_blink_comment_red_packet);
            ImageView medalIcon = tagViewText.findViewById(R.id.medal_icon);

            textView.setText(credPacketAmount + "元");
            // A status of exactly "received" dims the icon to half opacity and uses the same text
            // colour with a lower alpha; any other status, including a missing one, shows both
            // fully opaque.
            if (plotId.equals("received")) {
                medalIcon.setAlpha(0.5f);
                textView.setTextColor(Color.parseColor("#7ffc5533"));
            } else {
                medalIcon.setAlpha(1f);
                textView.setTextColor(Color.parseColor("#fffc5533"));
            }
            spannableString = new SpannableString(placeholderCharA);
            Bitmap bitmap = captureViewBitmap(tagViewText);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, (int) (tagViewText.getWidth() * 1.f), (int) (tagViewText.getHeight() * 1.f));
            spannableString.setSpan(new DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            spannableString = new SpannableString("");
        }

        item.setSpannableString(spannableString);
        return spannableString;
    }

    // 创建打赏Span
    public final SpannableString createRewardSpan(LinkItem item) {
        // The content is the value between the [reward] markers. Only "1", "5" and "10" map to
        // drawables; any other value returns the empty string early, without setting the item's
        // span.
        SpannableString spannableString = new SpannableString("");
        Drawable drawable = null;

        if (!TextUtils.isEmpty(item.getContent())) {
            String reward = item.getContent().toString();
            if ("1".equals(reward)) {
                drawable = context.getResources().getDrawable(R.drawable.reward_one);
            } else if ("5".equals(reward)) {
                drawable = context.getResources().getDrawable(R.drawable.reward_five);
            } else if ("10".equals(reward)) {
                drawable = context.getResources().getDrawable(R.drawable.reward_ten);
            }
            if (drawable == null) {
                return spannableString;
            }
            spannableString = new SpannableString("x");
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannableString.setSpan(new DrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        item.setSpannableString(spannableString);
        return spannableString;
    }

    // 创建昵称
    public final SpannableString createNicknameSpan(LinkItem item) {
        SpannableString spannableString;
        // parseItems creates nickname items only when nicknameColor is not -1, so the empty branch
        // here is reached through empty content. Otherwise the shown text is the content plus a
        // full-width colon, all in nicknameColor.
        if (TextUtils.isEmpty(item.getContent()) || nicknameColor == -1) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(item.getContent() + "：");
            spannableString.setSpan(new ForegroundColorSpan(nicknameColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        item.setSpannableString(spannableString);
        return spannableString;
    }

    /**
     * The content is already the text inside <em>, so the result is that text in the
     * app_background colour resource. No span is stored on the item, and getSegments then uses the
     * content, which has the same length.
     */
    public final SpannableString createEmphasisSpan(LinkItem item) {

        SpannableString spannableString = new SpannableString(item.getContent());
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_background)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Chooses the shown text, adds the optional icon, then covers the text with a ClickableSpan
     * that opens the full URL from the item content, whatever is shown. Example with
     * webLinkEnabled and host a.b.cn: the text is "a.b.cn " (length 7) with click range 0 to 6.
     * With showImageIcon it becomes " 图a.b.cn " (length 9), with the icon at 1 to 2 and click
     * range 1 to 8, so neither outer space is clickable. With plainText the range runs to the end
     * of the text.
     */
    public final SpannableString createLinkSpan(final LinkItem item) {
        String linkText = "";
        if (plainText) {
            linkText = item.getContent().toString();
        } else if (webLinkEnabled && StringUtils2.isNotEmpty(item.getContent().toString())) {
            try {
                Uri uri = Uri.parse(item.getContent().toString());
                // A URL with a host shows that host and a space; one without a host, or one that
                // fails to parse, shows webPageLinkText.
                if (uri != null && StringUtils2.isNotEmpty(uri.getHost())) {
                    linkText = uri.getHost() + " ";
                } else {
                    linkText = webPageLinkText;
                }
            } catch (Exception e) {
                e.printStackTrace();
                linkText = webPageLinkText;
            }
        } else {
            linkText = webPageLinkText;
        }

        SpannableString finalSpannableString = new SpannableString(linkText);
        if (showImageIcon) {
            // The icon span covers the second character of this prefix, so the icon appears
            // between the leading space and the link text.
            linkText = " 图" + linkText;
            finalSpannableString = new SpannableString(linkText);
            finalSpannableString.setSpan(new CenteredImageSpan(linkIcon, DynamicDrawableSpan.ALIGN_BASELINE), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A disabled click still reports to trackViewOnClick but does not dispatch.
                if (!linkClickable) {
                    ASMProbeHelp.getInstance().trackViewOnClick(widget,false);
                    return;
                }
                dispatchLinkClick(item.getContent().toString());
                ASMProbeHelp.getInstance().trackViewOnClick(widget,false);
            }

            // Removes the underline and paints the span in linkColor, which is read each time the
            // text is drawn, not when the span is made.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        int start = showImageIcon ? 1 : 0;
        finalSpannableString.setSpan(clickableSpan, start, plainText ? linkText.length() : linkText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        item.setSpannableString(finalSpannableString);
        return finalSpannableString;
    }

    /**
     * Pulls the href value and the title out of the anchor markup with a pattern stricter than
     * htmlLinkRegex: the quoted href may not contain quotes, and other attributes are allowed.
     * Only the title is shown, and the whole title opens the href; when the pattern finds nothing,
     * url and title stay empty strings.
     */
    public final SpannableString createHtmlLinkSpan(LinkItem item) {
        SpannableString finalSpannableString;
        String originalString = item.getContent().toString();
        String contentAll = "";
        String url = "";
        String title = "";

        try{
            matchGroup(originalString, "<a\\s+href=\"([^\"]+)\"[^>]*>(.*?)</a>", 0);
            url = matchGroup(originalString, "<a\\s+href=\"([^\"]+)\"[^>]*>(.*?)</a>", 1);
            title = matchGroup(originalString, "<a\\s+href=\"([^\"]+)\"[^>]*>(.*?)</a>", 2);

            contentAll = title;
        }catch (Exception e){
            e.printStackTrace();
        }


        finalSpannableString = new SpannableString(contentAll);

        // Copied into an effectively final local so the anonymous ClickableSpan can capture it.
        String finalUrl = url;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!linkClickable) {
                    ASMProbeHelp.getInstance().trackViewOnClick(widget,false);
                    return;
                }
                dispatchLinkClick(finalUrl);
                ASMProbeHelp.getInstance().trackViewOnClick(widget,false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        finalSpannableString.setSpan(clickableSpan, 0, contentAll.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Stores the title as the item's display text alongside its span.
        item.setDisplayText(finalSpannableString.toString());
        item.setSpannableString(finalSpannableString);
        return finalSpannableString;
    }

    /**
     * Compiles regex on each call and returns the chosen group of the first match, or an empty
     * string when nothing matches.
     */
    public final String matchGroup(String input, String regex, int group) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find() ? matcher.group(group) : "";
    }

    public final SpannableString createMentionSpan(LinkItem item) {
        SpannableString finalSpannableString = new SpannableString("");
        try {
            String itemCont = item.getContent().toString().replace("[at]", "").replace("[/at]", "");
            JSONObject propertyJson = new JSONObject(itemCont);
            if (propertyJson.has("u") && propertyJson.has("n")) {
                final String nickname = propertyJson.getString("n");
                final String uid = propertyJson.getString("u");
                String nicknameText = "@" + nickname + " ";
                finalSpannableString = new SpannableString(nicknameText);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (!linkClickable) {
                            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                            return;
                        }
                        dispatchMention(uid, nickname);
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mentionColor);
                        ds.setUnderlineText(false);
                    }
                };
                finalSpannableString.setSpan(clickableSpan, 0, nicknameText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        item.setSpannableString(finalSpannableString);
        return finalSpannableString;
    }


    /**
     * When voting is off, the item shows nothing. Otherwise the text between the markers picks the
     * icon, "day" choosing one drawable and anything else the other, and a snapshot of the
     * inflated view is shown as one image character. There is no try here, so a failure goes to
     * the catch in applyItems.
     */
    public final SpannableString createVoteSpan(LinkItem item) {
        SpannableString spannableString;
        if (!voteEnabled) {
            spannableString = new SpannableString("");
        } else {
            String day = item.getContent().toString().replace("[vote]", "").replace("[/vote]", "");
            spannableString = new SpannableString(placeholderCharA);
            View tagViewText = LayoutInflater.from(context).inflate(R.layout.view_blink_vote_tag, null);
            ImageView textView = tagViewText.findViewById(R.id.iv_vote);
            textView.setImageResource("day".equals(day) ? R.drawable.icon_blink_feed_vote_n_w : R.drawable.icon_blink_feed_vote_n_b);
            Bitmap bitmap = captureViewBitmap(tagViewText);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, (int) (tagViewText.getWidth() * 1.f), (int) (tagViewText.getHeight() * 1.f));
            spannableString.setSpan(new DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        item.setSpannableString(spannableString);
        return spannableString;
    }

    /**
     * Measures the view with no size limit so it takes its natural size, lays it out at that size
     * from 0,0, and returns its drawing cache bitmap. Callers rely on this layout step when they
     * read getWidth and getHeight afterwards.
     */
    public static Bitmap captureViewBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, // any
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, // any
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Runs one pass per markup kind over source and adds a LinkItem, with its range in source, for
     * each accepted match. Only the URL pass checks for overlap, and only against items already in
     * the list. After gap filling it calls applyItems, which rewrites this builder's text as a
     * side effect, and it returns the full list, text items included.
     */
    public final List<LinkItem> parseItems(CharSequence source) {
        // 每一对tag的开始和结束位置坐标
        List<LinkItem> items = new ArrayList<>();
        String text = source.toString();

        // 1. 解析HTML链接（仅在启用HTML链接解析时）
        if (htmlLinkEnabled) {
            // The contains check skips compiling the pattern when no anchor can be present;
            // htmlLinkRegex only matches <a followed by exactly one space and href=.
            if (text.contains("<a href=")) {
                Matcher matcher = Pattern.compile(htmlLinkRegex).matcher(source);
                while (matcher.find()) {
                    items.add(new LinkItem(matcher.group(), matcher.start(), matcher.end(), CSDNLinkType.LINK_TYPE_A));
                }
            }
        }

        // 2. 解析URL链接
        if(urlEnabled){
            // With HTML links on, the pattern rejects a URL directly after a space, href= and a
            // quote, and the overlap loop below also drops URLs inside an anchor's title.
            // Otherwise urlRegex is used and anchors have not been parsed.
            Matcher matcher = (htmlLinkEnabled ?
                    Pattern.compile(urlWithoutHrefRegex) :
                    Pattern.compile(urlRegex)).matcher(source);

            while (matcher.find()) {
                boolean insideAnchor = false;
                for (LinkItem anchor : items) {
                    // Two ranges overlap when each starts before the other ends; for example, a
                    // URL at 12 to 30 overlaps an anchor at 0 to 40.
                    if (matcher.start() < anchor.getEnd() && matcher.end() > anchor.getStart()) {
                        insideAnchor = true;
                    }
                }
                if (!insideAnchor) {
                    items.add(new LinkItem(matcher.group(), matcher.start(), matcher.end(), CSDNLinkType.LINK_TYPE));
                }
            }
        }

        // 3. 解析@提及
        if (mentionEnabled && text.contains("[at]")) {
            // Only mentions whose JSON parses and has both u and n become items; the rest fall
            // into the gaps and appear as plain markup text.
            Matcher atTagMatcher = Pattern.compile(atRegex).matcher(source);
            while (atTagMatcher.find()) {
                String replace = atTagMatcher.group().replace("[at]", "").replace("[/at]", "");
                try {
                    JSONObject propertyJson = new JSONObject(replace);
                    if (propertyJson.has("u") && propertyJson.has("n")) {
                        items.add(new LinkItem(atTagMatcher.group(), atTagMatcher.start(), atTagMatcher.end(), CSDNLinkType.MENTION_TYPE));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 4. 解析表情
        if (faceEnabled && text.contains("[face]")) {
            // A face name found in neither emoji map is not added and stays as literal markup
            // text.
            Matcher faceTagMatcher = Pattern.compile(faceRegex).matcher(source);
            while (faceTagMatcher.find()) {
                String replace = faceTagMatcher.group().replace("[face]", "").replace("[/face]", "");
                Map<String, EmojiEntry> emojiMap = EmojiManager.getEmojiMap();
                if (emojiMap != null && emojiMap.containsKey(replace)) {
                    items.add(new LinkItem(faceTagMatcher.group(), faceTagMatcher.start(), faceTagMatcher.end(), CSDNLinkType.EMOJI_TYPE));
                }

                // A key present in both maps yields only the item added above.
                Map<String, LiveEmojiEntity> liveEmojiMap = EmojiRegistry.getEmojisByIconName();
                if (liveEmojiMap != null && liveEmojiMap.containsKey(replace)
                        && !(emojiMap != null && emojiMap.containsKey(replace))) {
                    items.add(new LinkItem(faceTagMatcher.group(), faceTagMatcher.start(), faceTagMatcher.end(), CSDNLinkType.EMOJI_TYPE));
                }
            }
        }

        // 5. 解析投票标签
        if (voteEnabled && text.contains("[vote]")) {
            Matcher voteTagMatcher = Pattern.compile(voteRegex).matcher(source);
            while (voteTagMatcher.find()) {
                try{
                    items.add(new LinkItem(voteTagMatcher.group(), voteTagMatcher.start(), voteTagMatcher.end(), CSDNLinkType.VOTE_TYPE));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // 6. 解析高亮文本 <em>

        if(emHighlightEnabled && text.contains("<em>")){
            try{
                Matcher emTagMatcher = Pattern.compile(emRegex).matcher(source);
                while (emTagMatcher.find()) {
                    String replace = emTagMatcher.group().replace("<em>", "").replace("</em>", "");
                    // The range covers the <em> tags while the content keeps only the inner text,
                    // so gap filling leaves the tags out of the output.
                    items.add(new LinkItem(replace, emTagMatcher.start(), emTagMatcher.end(), CSDNLinkType.TAG_EmHighLight));
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 7. 解析标签
        if (tagView != null && text.contains("[tag]")) {
            // Tag markup is only recognised while tagView is set, since createTagSpan draws
            // tagView for every tag.
            Matcher tagTagMatcher = Pattern.compile(tagRegex).matcher(source);
            while (tagTagMatcher.find()) {
                try{
                    items.add(new LinkItem(tagTagMatcher.group(), tagTagMatcher.start(), tagTagMatcher.end(), CSDNLinkType.TAG_TYPE));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // 8. 解析博客标签
        if (text.contains("[blogTag]")) {
            // Blog tags, and red packets below, are parsed whenever their opening marker appears,
            // with no option to turn them off.
            Matcher tagTagMatcher = Pattern.compile(blogTagRegex).matcher(source);
            while (tagTagMatcher.find()) {
                try{
                    items.add(new LinkItem(tagTagMatcher.group(), tagTagMatcher.start(), tagTagMatcher.end(), CSDNLinkType.BLOG_TAG_TYPE));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        //红包
        if (text.contains("[blink_comment_red_packet]")) {
            Matcher tagTagMatcher = Pattern.compile(redPacketRegex).matcher(source);
            while (tagTagMatcher.find()) {
                try {
                    items.add(new LinkItem(tagTagMatcher.group(), tagTagMatcher.start(), tagTagMatcher.end(), CSDNLinkType.TAG_RED_PACKET));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // 9.解析马甲标识
        if (nicknameColor != -1) {
            // Identity, nickname and reward items keep the text between their markers as content,
            // while their range still covers the markers.
            Matcher tagTagMatcher = Pattern.compile(identityRegex).matcher(source);
            while (tagTagMatcher.find()) {
                try {
                    String identity = tagTagMatcher.group().replace("[identity]","").replace("[/identity]","");
                    items.add(new LinkItem(identity, tagTagMatcher.start(), tagTagMatcher.end(), CSDNLinkType.TAG_IDENTITY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 10.解析马甲昵称前缀
        if (nicknameColor != -1) {
            Matcher tagTagMatcher = Pattern.compile(nicknameRegex).matcher(source);
            while (tagTagMatcher.find()) {
                try {
                    String identity = tagTagMatcher.group().replace("[nickname]","").replace("[/nickname]","");
                    items.add(new LinkItem(identity, tagTagMatcher.start(), tagTagMatcher.end(), CSDNLinkType.TAG_NICKNAME));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



        // 11. 解析打赏
        if (nicknameColor != -1) {
            Matcher tagTagMatcher = Pattern.compile(rewardRegex).matcher(source);
            while (tagTagMatcher.find()) {
                try {
                    String identity = tagTagMatcher.group().replace("[reward]","").replace("[/reward]","");
                    items.add(new LinkItem(identity, tagTagMatcher.start(), tagTagMatcher.end(), CSDNLinkType.TAG_REWARD));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        //分段 包括span 以及 other
        fillTextGaps(items, source);
        // applyItems relies on fillTextGaps having sorted the list and filled every gap, so these
        // two calls must stay in this order.
        applyItems(items);

        return items;
    }

    /**
     * Joins item contents in list order, with each mention rebuilt as "@" plus its n value and a
     * space. Every other kind adds its stored content: the raw matched markup for links, emoji,
     * votes, tags and red packets, and the inner text for em, identity, nickname and reward.
     * Returns an empty string when parsedItems is null or empty.
     */
    public String getPlainText() {
        if (parsedItems != null) {
            if (parsedItems.size() > 0) {
                StringBuilder textItems = new StringBuilder();
                for (LinkItem item : parsedItems) {
                    if (TextUtils.isEmpty(item.getContent()) || item.getType() == null) {
                        continue;
                    }
                    if (item.getType() == CSDNLinkType.MENTION_TYPE) {
                        String replace = item.getContent().toString().replace("[at]", "").replace("[/at]", "");
                        try {
                            JSONObject propertyJson = new JSONObject(replace);
                            if (propertyJson.has("u") && propertyJson.has("n")) {
                                textItems.append("@" + propertyJson.getString("n") + " ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        textItems.append(item.getContent());
                    }
                }
                return textItems.toString();
            }
        }
        return "";
    }

    /**
     * Never returns null; when no list exists it returns a new empty list, which is not stored.
     */
    public List<LinkItem> getParsedItems(){
        return parsedItems == null ? new ArrayList<>() : parsedItems;
    }

    /**
     * The parsed pieces as the editor keeps them: what each shows (its span, or its text), placed
     * one after another in the shown text, and the text it was written as.
     */
    public List<TextSegment> getSegments() {
        // Offsets are running totals of what each item shows, not positions in source. Example:
        // text "hi " followed by a mention shown as "@Ann " gives segments 0 to 3 and 3 to 8.
        // Items with no stored span, such as plain text and em highlights, count by their content
        // length, and items that applyItems skips are skipped here too.
        List<TextSegment> segments = new ArrayList<>();
        int offset = 0;
        for (LinkItem item : getParsedItems()) {
            if (TextUtils.isEmpty(item.getContent()) || item.getType() == null) {
                continue;
            }
            CharSequence shown = item.getSpannableString() != null ? item.getSpannableString() : item.getContent();
            TextSegment segment = new TextSegment(shown, offset, offset + shown.length(), item.getType());
            segment.rawText = item.getContent().toString();
            segments.add(segment);
            offset += shown.length();
        }
        return segments;
    }



    /**
     * Starting point for configuration: set options on the returned RichTextOptions, then call
     * build.
     */
    public static RichTextOptions newBuilder() {
        return new RichTextOptions();
    }


    /**
     * These static accessors let code outside an instance read its flags and colours and call its
     * dispatch methods.
     */
    public static boolean isLinkClickable(RichTextBuilder richTextBuilder) {
        return richTextBuilder.linkClickable;
    }

    public static int getLinkColor(RichTextBuilder richTextBuilder) {
        return richTextBuilder.linkColor;
    }

    public static int getMentionColor(RichTextBuilder richTextBuilder) {
        return richTextBuilder.mentionColor;
    }

    public static void callDispatchMention(RichTextBuilder richTextBuilder, String userId, String nickname) {
        richTextBuilder.dispatchMention(userId, nickname);
    }

    public static void callDispatchLinkClick(RichTextBuilder richTextBuilder, String text) {
        richTextBuilder.dispatchLinkClick(text);
    }

    /**
     * Drops the tap when ClickUtils.isFastClick() reports true; otherwise it passes context, user
     * id and nickname to linkActionHandler, or does nothing when no handler is set.
     */
    public final void dispatchMention(String userId, String nickname) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (linkActionHandler != null) {
            linkActionHandler.onMentionClick(context, userId, nickname);
        }
    }

    /**
     * Uses the same fast-click check. An accepted tap goes first to
     * linkClickListenerWithoutOperate, then to linkActionHandler along with linkClickListener, and
     * either may be null.
     */
    public final void dispatchLinkClick(String link) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (linkClickListenerWithoutOperate != null) {
            linkClickListenerWithoutOperate.onClick(link);
        }

        if (linkActionHandler != null) {
            linkActionHandler.onLinkClick(linkClickListener, context, link);
        }
    }

    /**
     * Copies every option into fields and fills in defaults before parsing, because the create
     * methods read context, the colours, linkIcon, emojiSize and tagView while parsing. The
     * options' text must be non-null, since parseItems calls toString on it.
     */
    public RichTextBuilder(Context context, RichTextOptions richTextOptions) {
        super();
        this.context = context;

        source = RichTextOptions.getText(richTextOptions);
        linkClickable = RichTextOptions.isNeedClick(richTextOptions);
        voteEnabled = RichTextOptions.isVoteEnabled(richTextOptions);
        webLinkEnabled = RichTextOptions.isWebLinkEnabled(richTextOptions);
        plainText = RichTextOptions.isPlainText(richTextOptions);
        showImageIcon = RichTextOptions.isShowImageIcon(richTextOptions);
        urlEnabled = RichTextOptions.isUrlEnabled(richTextOptions);
        htmlLinkEnabled = RichTextOptions.isHtmlLinkEnabled(richTextOptions);
        faceEnabled = RichTextOptions.isFaceEnabled(richTextOptions);
        mentionEnabled = RichTextOptions.isMentionEnabled(richTextOptions);
        mentionColor = RichTextOptions.getMentionColor(richTextOptions);
        linkColor = RichTextOptions.getLinkColor(richTextOptions);
        linkIcon = RichTextOptions.getLinkIcon(richTextOptions);
        tagView = RichTextOptions.getTagView(richTextOptions);
        nicknameColor = RichTextOptions.getNicknameColor(richTextOptions);

        // The option is passed through dp2px; zero or a negative value keeps the field's initial
        // value.
        if (RichTextOptions.getEmojiSize(richTextOptions) > 0) {
            emojiSize = DensityUtils.dp2px(RichTextOptions.getEmojiSize(richTextOptions));
        }

        // A colour of 0 means unset for both the link and mention colours, so each falls back to
        // this blue.
        final int defaultLinkColor = Color.parseColor("#4788C7");
        if (linkColor == 0) {
            linkColor = defaultLinkColor;
        }

        if (mentionColor == 0) {
            mentionColor = defaultLinkColor;
        }

        if (linkIcon == null) {
            linkIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.drawable_link, null);
        }
        // Bounds are set on whichever icon is used, including one supplied through the options, so
        // that drawable's bounds change here; CenteredImageSpan needs them to size and draw the
        // icon.
        linkIcon.setBounds(0, 0, DensityUtils.dp2px(14.0F), DensityUtils.dp2px(14.0F));

        // Parsing also fills this builder's text through applyItems, so the object is ready to
        // show once construction ends.
        parsedItems = parseItems(source);
    }

    /**
     * Mutable option holder with chained setters. build passes it to the constructor, which reads
     * each value once, so setter calls made on the options after build do not affect that
     * instance.
     */
    public static class RichTextOptions {
        public boolean faceEnabled;
        public boolean mentionEnabled;
        public boolean voteEnabled;
        public boolean showImageIcon;
        public boolean plainText;
        public boolean urlEnabled;
        public boolean htmlLinkEnabled;

        public boolean webLinkEnabled;

        public boolean needClick;
        public int mentionColor;
        public int linkColor;
        public View tagView;
        /**
         * Defaults to -1, which leaves identity, nickname and reward markup unparsed unless
         * setNicknameColor is called with another value.
         */
        public int nicknameColor = -1;
        public int emojiSize;
        public Drawable linkIcon;
        public CharSequence text;

        public static boolean isFaceEnabled(RichTextOptions richTextOptions) {
            return richTextOptions.faceEnabled;
        }

        public static boolean isUrlEnabled(RichTextOptions richTextOptions) {
            return richTextOptions.urlEnabled;
        }

        public static boolean isHtmlLinkEnabled(RichTextOptions richTextOptions) {
            return richTextOptions.htmlLinkEnabled;
        }

        public static int getEmojiSize(RichTextOptions richTextOptions) {
            return richTextOptions.emojiSize;
        }

        public static boolean isMentionEnabled(RichTextOptions richTextOptions) {
            return richTextOptions.mentionEnabled;
        }

        public static int getMentionColor(RichTextOptions richTextOptions) {
            return richTextOptions.mentionColor;
        }

        public static boolean isVoteEnabled(RichTextOptions richTextOptions) {
            return richTextOptions.voteEnabled;
        }

        public static boolean isNeedClick(RichTextOptions richTextOptions) {
            return richTextOptions.needClick;
        }

        public static boolean isWebLinkEnabled(RichTextOptions richTextOptions) {
            return richTextOptions.webLinkEnabled;
        }

        public static boolean isShowImageIcon(RichTextOptions richTextOptions) {
            return richTextOptions.showImageIcon;
        }

        public static boolean isPlainText(RichTextOptions richTextOptions) {
            return richTextOptions.plainText;
        }

        public static View getTagView(RichTextOptions richTextOptions) {
            return richTextOptions.tagView;
        }

        public static int getLinkColor(RichTextOptions richTextOptions) {
            return richTextOptions.linkColor;
        }

        public static Drawable getLinkIcon(RichTextOptions richTextOptions) {
            return richTextOptions.linkIcon;
        }

        public static CharSequence getText(RichTextOptions richTextOptions) {
            return richTextOptions.text;
        }

        public static int getNicknameColor(RichTextOptions richTextOptions) {
            return richTextOptions.nicknameColor;
        }

        public RichTextOptions setFaceEnabled(boolean faceEnabled) {
            this.faceEnabled = faceEnabled;
            return this;
        }

        public RichTextOptions setUrlEnabled(boolean urlEnabled) {
            this.urlEnabled = urlEnabled;
            return this;
        }

        public RichTextOptions setHtmlLinkEnabled(boolean htmlLinkEnabled) {
            this.htmlLinkEnabled = htmlLinkEnabled;
            return this;
        }

        /**
         * Writes the same flag as setHtmlLinkEnabled.
         */
        public RichTextOptions setHrefLinkEnabled(boolean htmlLinkEnabled) {
            this.htmlLinkEnabled = htmlLinkEnabled;
            return this;
        }

        public RichTextOptions setMentionEnabled(boolean mentionEnabled) {
            this.mentionEnabled = mentionEnabled;
            return this;
        }

        public RichTextOptions setVoteEnabled(boolean voteEnabled) {
            this.voteEnabled = voteEnabled;
            return this;
        }

        public RichTextOptions setLinkColor(int linkColor) {
            this.linkColor = linkColor;
            return this;
        }

        public RichTextOptions setLinkIcon(Drawable linkIcon) {
            this.linkIcon = linkIcon;
            return this;
        }

        public RichTextOptions setNicknameColor(int nicknameColor) {
            this.nicknameColor = nicknameColor;
            return this;
        }

        public RichTextOptions setMentionColor(int mentionColor) {
            this.mentionColor = mentionColor;
            return this;
        }

        public RichTextOptions setWebLinkEnabled(boolean webLinkEnabled) {
            this.webLinkEnabled = webLinkEnabled;
            return this;
        }

        public RichTextOptions setShowImageIcon(boolean showImageIcon) {
            this.showImageIcon = showImageIcon;
            return this;
        }

        public RichTextOptions setPlainText(boolean plainText) {
            this.plainText = plainText;
            return this;
        }

        public RichTextOptions setTagView(View tagView) {
            this.tagView = tagView;
            return this;
        }

        public RichTextOptions setNeedClick(boolean needClick) {
            this.needClick = needClick;
            return this;
        }

        /**
         * Null or empty text is stored as an empty string, which gives the constructor's parse a
         * non-null source.
         */
        public RichTextOptions setText(CharSequence text) {
            this.text = TextUtils.isEmpty(text) ? "" : text;
            return this;
        }

        public RichTextOptions setEmojiSize(int emojiSize) {
            this.emojiSize = emojiSize;
            return this;
        }

        public int getEmojiSize() {
            return emojiSize;
        }

        public int getNicknameColor() {
            return nicknameColor;
        }

        public RichTextBuilder build(Context context) {
            return new RichTextBuilder(context, this);
        }
    }

    /**
     * Receives the link text of a clicked link: the full URL for plain links, the href value for
     * anchors.
     */
    public interface LinkClickListener {
        void onClick(String link);
    }

    /**
     * ImageSpan that centres its drawable vertically within the line. It keeps its own reference
     * to the drawable and returns it from getDrawable, and its draw does not use the alignment
     * passed to the super constructor.
     */
    public static class CenteredImageSpan extends ImageSpan {

        public Drawable drawable;

        public CenteredImageSpan(Drawable image, int verticalAlignment) {
            super(image, verticalAlignment);
            drawable = image;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // Moves down from the line's top by half the leftover height. Example: top 0, bottom
            // 60 and bounds ending at 42 give (60 - 0 - 42) / 2 + 0 = 9, so the image spans 9 to
            // 51.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        /**
         * When metrics are requested, sets ascent and descent so that together they span the
         * drawable's height, shifted up by a quarter of the font height. Example: drawable height
         * 42 and font height 40 give centerY 21 and reduceY 10, so the ascent is -31 and the
         * descent 11.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fmi != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = drHeight / 2;
                int reduceY = fontHeight / 4;
                fmi.ascent = -centerY - reduceY;
                centerY -= reduceY;
                fmi.top = fmi.ascent;
                fmi.bottom = centerY;
                fmi.descent = centerY;
            }
            // The width is the right edge of the bounds, not their width, so a left inset such as
            // emojiPadding adds blank space before the image.
            return rect.right;
        }
    }



}
