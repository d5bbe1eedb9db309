/*
 * Builds styled chat text from a raw message string and is itself the SpannableStringBuilder
 * holding the result. Construction finds link and mention segments when enabled, sorts them, fills
 * the gaps with plain-text segments, and appends each segment's display form: a link becomes an
 * icon-and-label placeholder, a valid mention a colored "@nick ", text stays as is. Clicks on both
 * go through ClickableSpan gated by isNeedClick, while getCopyText rebuilds a plain version from
 * the same segment list.
 */
package com.netease.nim.uikit.business.team.ui.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.netease.nim.uikit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

@NBSInstrumented
public class NimFormatString extends SpannableStringBuilder {

    private static final String REGEXP_HTTP = "(http[s]{0,1}://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
    private static final String REGEXP_EMOJI = "\\[face\\].*?\\[\\/face\\]";
    /**
     * Lazy match, so two tagged mentions in one line give two separate matches instead of one
     * spanning both.
     */
    private static final String REGEXP_MENTION = "\\[at\\].*?\\[\\/at\\]";
    private static final String TARGET_EMOJI = "☒";
    /**
     * Display text for every link: index 1 gets the icon span and indices 1 to 5 the click span,
     * leaving the outer spaces unstyled.
     */
    private static final String TARGET_URL = " 图网页链接 ";
    private static HashMap<String, GifDrawable> gifMap = new HashMap<>();
    private Context context;
    private CharSequence source;
    private boolean isNeedClick;        //是否需要点击事件
    private boolean isFormatLink;       //是否格式化超链
    private boolean isFormatEmoji;      //是否格式化emoji
    private boolean isFormatMention;    //是否格式化@人
    private int mentionColor;           //@人颜色
    private int linkColor;              //链接颜色
    private Drawable linkDrawable;      //超链图标
    private List<NimFormatData> formatList;               //解析分离的内容
    private List<NimFormatData> showList;                 //经过富文本计算后展示在内容上的字段
    /**
     * Static, so one listener serves every instance and the last call to setOnUrlClickListener
     * wins.
     */
    private static OnUrlClickListener mOnUrlClickListener;

    public static void setOnUrlClickListener(OnUrlClickListener listener) {
        mOnUrlClickListener = listener;
    }

    public interface OnUrlClickListener {
        void onClick(Context context, String url);
    }

    private NimFormatString(Context context, Builder builder) {
        this.context = context;
        this.source = builder.source;
        this.isNeedClick = builder.isNeedClick;
        this.isFormatLink = builder.isFormatLink;
        this.isFormatEmoji = builder.isFormatEmoji;
        this.isFormatMention = builder.isFormatMention;
        this.mentionColor = builder.mentionColor;
        this.linkColor = builder.linkColor;
        this.linkDrawable = builder.linkDrawable;
        // A color of 0 from the builder counts as unset and is replaced by this default, so fully
        // transparent cannot be requested.
        int linkShowColor = Color.parseColor("#4788C7");
        if (linkColor == 0) {
            linkColor = linkShowColor;
        }
        if (mentionColor == 0) {
            mentionColor = linkShowColor;
        }
        if (linkDrawable == null) {
            linkDrawable = this.context.getResources().getDrawable(R.drawable.drawable_link);
        }
        // Bounds must be set before formatData runs, because addUrl wraps this drawable in an
        // image span; it draws as a 14dp square.
        linkDrawable.setBounds(0, 0, DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14));
        // Requires setContent to have been called on the builder, since source is used without a
        // null check; formatData also fills this builder's text as a side effect.
        formatList = formatData(source);
    }

    private List<NimFormatData> formatData(CharSequence source) {
        List<NimFormatData> formatList = new ArrayList<>();
        // Links are collected before mentions; their relative order is fixed later by the sort in
        // addTextType.
        if (isFormatLink) {
            //匹配超链接，存储到列表中
            Pattern mPattern = Pattern.compile(REGEXP_HTTP);
            Matcher matcher = mPattern.matcher(source);
            while (matcher.find()) {
                String content = matcher.group();
                int start = matcher.start();
                int end = matcher.end();
                formatList.add(new NimFormatData(content, start, end, NimLinkType.LINK_TYPE));
            }
        }
        if (isFormatMention) {
            //匹配@人，存储到列表中
            Pattern mPattern = Pattern.compile(REGEXP_MENTION);
            Matcher matcher = mPattern.matcher(source);
            while (matcher.find()) {
                String content = matcher.group().replace("[at]", "").replace("[/at]", "");
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
                    // Only tags whose inner text is a JSON object with both u and n keys become
                    // mentions; others, including malformed JSON, end up inside plain-text
                    // segments.
                    if (jsonObject.has("u") && jsonObject.has("n")) {
                        // The stored content keeps the [at] tags; addMention and getCopyText strip
                        // them again.
                        CharSequence originContent = matcher.group();
                        int start = matcher.start();
                        int end = matcher.end();
                        formatList.add(new NimFormatData(originContent, start, end, NimLinkType.MENTION_TYPE));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //增加文本类型的数据
        addTextType(formatList, source);
        // Needs the merged, ordered list, so it runs only after addTextType.
        createFormatString(formatList);
        return formatList;
    }

    private void addTextType(List<NimFormatData> dataList, CharSequence source) {
        if (dataList.size() > 0) {
            // In-place selection sort by originStart, so the gap checks below only need to compare
            // neighbours.
            if (dataList.size() > 1) {
                //进行list排序
                for (int i = 0; i < dataList.size(); i++) {
                    int minIndex = i;
                    for (int j = i; j < dataList.size(); j++) {
                        if (dataList.get(minIndex).getOriginStart() > dataList.get(j).getOriginStart()) {
                            minIndex = j;
                        }
                    }
                    NimFormatData _info = dataList.get(minIndex);
                    dataList.set(minIndex, dataList.get(i));
                    dataList.set(i, _info);
                }
            }
            //在每个已匹配的数据中插入文本
            for (int i = 0; i < dataList.size(); i++) {
                NimFormatData info = dataList.get(i);
                if (i == 0) {
                    int infoStart = info.getOriginStart();
                    if (infoStart > 0) {
                        // Inserting at index 0 shifts the current match to index 1; the next pass
                        // revisits it and finds no gap, since the inserted text ends exactly at
                        // its start.
                        dataList.addAll(0, getTextFormatList(source.subSequence(0, infoStart), 0));
                    }
                } else {
                    int last = dataList.get(i - 1).getOriginEnd();
                    int infoStart = info.getOriginStart();
                    // Only the immediately preceding segment is compared; a match at 10..20 after
                    // one ending at 30 is removed.
                    if (infoStart < last) {
                        // Overlaps the previous match, so it is dropped and the previous entry is
                        // visited again, which may now be the last one.
                        dataList.remove(i);
                        // Minus two because the loop then adds one, landing back on the previous
                        // entry; from i of 1 this gives index 0.
                        i -= 2;
                        continue;
                    }
                    if (infoStart > last) {
                        // Inserted before the current match, which moves to i plus one and is
                        // checked again next pass with no gap left.
                        dataList.addAll(i, getTextFormatList(source.subSequence(last, infoStart), last));
                    }
                }
                // Trailing text is added only while the current entry is last; the appended text
                // segment is then visited and adds nothing, as it ends at source.length().
                if (i == dataList.size() - 1) {
                    int infoEnd = info.getOriginEnd();
                    int length = source.length();
                    if (info.getOriginEnd() < source.length()) {
                        dataList.addAll(getTextFormatList(source.subSequence(infoEnd, length), infoEnd));
                    }
                }
            }
        } else {
            //全部定义为文本数据
            dataList.addAll(getTextFormatList(source.subSequence(0, source.length()), 0));
        }
    }

    /**
     * Wraps one slice as a single text segment whose offsets are absolute: start plus the slice
     * length.
     */
    private List<NimFormatData> getTextFormatList(CharSequence subSequence, int start) {
        List<NimFormatData> list = new ArrayList<>();
        list.add(new NimFormatData(subSequence, start, start + subSequence.length(), NimLinkType.TEXT_TYPE));
        return list;
    }

    private void createFormatString(List<NimFormatData> list) {
        // Cleared first, so the builder holds only this rendering of the list.
        clear();
        for (NimFormatData data : list) {
            // Empty segments, such as the text entry for an empty source, add nothing.
            if (TextUtils.isEmpty(data.getOriginContent()) || data.getType() == null) {
                continue;
            }
            switch (data.getType()) {
                case EMOJI_TYPE:
                    append(addEmoji(data));
                    break;
                case MENTION_TYPE:
                    append(addMention(data));
                    break;
                case LINK_TYPE:
                    append(addUrl(data));
                    break;
                case TEXT_TYPE:
                    append(data.getOriginContent());
                    break;
            }
        }
    }

    /**
     * 添加Emoji占位字符
     */
    private SpannableString addEmoji(final NimFormatData data) {
        return new SpannableString(TARGET_EMOJI);
    }

    /**
     * 添加Mention信息
     */
    private SpannableString addMention(final NimFormatData info) {
        // Starts empty, so a mention whose JSON fails or lacks u or n disappears from the display
        // instead of showing raw tags.
        SpannableString spannableString = new SpannableString("");
        try {
            String content = info.getOriginContent().toString().replace("[at]", "").replace("[/at]", "");
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
            if (jsonObject.has("u") && jsonObject.has("n")) {
                final String nick = jsonObject.getString("n");
                final String user = jsonObject.getString("u");
                String showText = "@" + nick + " ";
                spannableString = new SpannableString(showText);
                // The click span covers "@nick" but not the trailing space: nick Ann gives "@Ann "
                // of length 5 and a span over 0..4.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Every exit path calls onClickEventExit after this enter, so the
                        // instrumentation calls stay paired.
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        if (!isNeedClick) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        startHisProfileActivity(user, nick);
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mentionColor);
                        ds.setUnderlineText(false);
                    }

                }, 0, showText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Recording the shown text lets getDealContent and setDealStart use the display length
        // instead of the tagged source length.
        info.setDealContent(spannableString);
        return spannableString;
    }

    private void startHisProfileActivity(String user, String nick) {
    }

    //上次点击时间
    long lastClick;

    /**
     * 添加url超链接
     */
    private SpannableString addUrl(final NimFormatData data) {
        SpannableString spannableString = new SpannableString(TARGET_URL);
        // The alignment passed here is not used by CSDNImageSpan.draw, which centers the icon
        // itself.
        CSDNImageSpan span = new CSDNImageSpan(linkDrawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                if (!isNeedClick) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //避免重复点击
                if (SystemClock.elapsedRealtime() - lastClick < 200) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Updated only on accepted clicks and shared by all links in this string: a click
                // at 1000 ms then one at 1150 ms drops the second, as 150 is under 200.
                lastClick = SystemClock.elapsedRealtime();
                // An Activity context hands the URL to the static listener and does nothing if
                // none is set; any other context opens the URL with ACTION_VIEW.
                if (context instanceof Activity) {
                    //在Activity中交由监听器处理
                    if (mOnUrlClickListener != null) {
                        mOnUrlClickListener.onClick(context, data.getOriginContent().toString());
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The full matched URL is used, not the placeholder text shown.
                    intent.setData(Uri.parse(data.getOriginContent().toString()));
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }

        }, 1, TARGET_URL.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        data.setDealContent(spannableString);
        return spannableString;
    }

    public List<NimFormatData> getFormatList() {
        return formatList == null ? new ArrayList<NimFormatData>() : formatList;
    }

    public String getCopyText() {
        if (formatList == null || formatList.size() <= 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (NimFormatData data : formatList) {
            if (TextUtils.isEmpty(data.getOriginContent()) || data.getType() == null) {
                continue;
            }
            if (data.getType() == NimLinkType.MENTION_TYPE) {
                String content = data.getOriginContent().toString().replace("[at]", "").replace("[/at]", "");
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
                    // A mention that fails to parse is left out of the copy entirely.
                    if (jsonObject.has("u") && jsonObject.has("n")) {
                        final String nick = jsonObject.getString("n");
                        stringBuilder.append("@" + nick + " ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                stringBuilder.append(data.getOriginContent());
            }
        }
        return stringBuilder.toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private CharSequence source;
        private boolean isNeedClick;       //是否需要点击事件
        private boolean isFormatLink;      //是否格式化超链
        private boolean isFormatEmoji;     //是否格式化emoji
        private boolean isFormatMention;   //是否格式化@人
        private int mentionColor;          //@人颜色
        private int linkColor;             //链接颜色
        private Drawable linkDrawable;

        public Builder setFormatEmoji(boolean formatEmoji) {
            isFormatEmoji = formatEmoji;
            return this;
        }

        public Builder setFormatMention(boolean formatMention) {
            isFormatMention = formatMention;
            return this;
        }

        public Builder setFormatLink(boolean formatLink) {
            isFormatLink = formatLink;
            return this;
        }

        public Builder setNeedClick(boolean needClick) {
            isNeedClick = needClick;
            return this;
        }

        public Builder setMentionColor(int mentionColor) {
            this.mentionColor = mentionColor;
            return this;
        }

        public Builder setLinkColor(int linkColor) {
            this.linkColor = linkColor;
            return this;
        }

        public Builder setContent(CharSequence source) {
            // Null and empty input both become an empty string, which the constructor then turns
            // into one empty text segment.
            this.source = TextUtils.isEmpty(source) ? "" : source;
            return this;
        }

        public Builder setLinkDrawable(Drawable drawable) {
            this.linkDrawable = drawable;
            return this;
        }

        public NimFormatString build(Context context) {
            // The context supplies resources and dp conversion at build time, and starts the view
            // intent on link clicks.
            return new NimFormatString(context, this);
        }
    }

    class CSDNImageSpan extends ImageSpan {


        /**
         * Kept so getDrawable returns the same instance each time, with the bounds set in the
         * constructor.
         */
        private Drawable drawable;

        CSDNImageSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
            drawable = b;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            // save and restore keep the translation from affecting later drawing on the canvas.
            canvas.save();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY;
            // Centers the icon on the text line: the midpoint of ascent and descent around
            // baseline y, minus half the icon height; y 100, ascent -40, descent 10 and bottom 42
            // give 85 - 21 = 64.
            transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
            canvas.translate(x, transY); // 计算y方向的位移
            b.draw(canvas);
            canvas.restore();
        }
    }
}
