/*
 * Turns forum text into styled, clickable text: it finds URLs, [at]{json}[/at] mentions and
 * [face]key[/face] emojis, then appends the rendered result to itself. The constructor runs the
 * whole pipeline once. formatData collects matches for each enabled kind, addTextType sorts them
 * by start and fills the gaps with plain-text entries, and createFormatString renders each entry
 * into this builder. Mentions become "@nickname " with a click span, emojis become one placeholder
 * character drawn as an animated or static image, and URLs become a fixed link label with an icon.
 * Decoded emoji GIFs are held in a static cache shared by all instances. getCopyText rebuilds
 * plain text from the same entry list.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.base.ForumFace;
import com.torrilor.bbscomponent.base.ForumFaceDAO;
import com.torrilor.bbscomponent.dataviews.bean.CSDNFormatData;
import com.torrilor.bbscomponent.dataviews.type.CSDNLinkType;
import com.torrilor.bbscomponent.utils.DensityUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.GifImageSpan;
import unnamed.RouteManager;

/**
 * 处理字符串中特殊格式
 */
public class CSDNFormatString extends SpannableStringBuilder {
    //url正则
    private static final String REGEXP_HTTP = "(http[s]{0,1}://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
    //@正则
    private static final String REGEXP_MENTION = "\\[at\\].*?\\[\\/at\\]";
    //emoji正则
    private static final String REGEXP_EMOJI = "\\[face\\].*?\\[\\/face\\]";

    //替换的emoji占位字符
    private static final String TARGET_EMOJI = "\u2612";
    //替换的url占位字符
    private static final String TARGET_URL = " 图网页链接 ";

    //上下文
    private Context context;
    //源字符串
    private CharSequence source;
    //是否需要解析url
    private boolean isFormatLink;
    //是否需要解析emoji
    private boolean isFormatEmoji;
    //是否需要解析@
    private boolean isFormatMention;
    //是否可需要点击
    private boolean isNeedClick;
    //@颜色
    private int mentionColor;
    //url颜色
    private int linkColor;
    //url默认drawable
    private Drawable linkDrawable;
    //解析后的数据结构集合
    private List<CSDNFormatData> showList;
    //解析后的数据结构集合
    private List<CSDNFormatData> formatList;




    //GIF缓存
    private static HashMap<String,GifDrawable> gifMap = new HashMap<>();
    /**
     * All state is fixed here from the builder, and the formatted text exists as soon as
     * construction returns; nothing rebuilds it later.
     */
    private CSDNFormatString(Context c, Builder b) {
        context = c;
        source = b.source;
        isNeedClick = b.isNeedClick;
        isFormatLink = b.isFormatLink;
        isFormatEmoji = b.isFormatEmoji;
        isFormatMention = b.isFormatMention;
        mentionColor = b.mentionColor;
        linkColor = b.linkColor;
        linkDrawable = b.linkDrawable;

        int linkColorDefault = Color.parseColor("#4788C7");
        // A color of 0, which is fully transparent, counts as unset, so it is replaced by the
        // default blue and can't be chosen.
        if (linkColor == 0) {
            linkColor = linkColorDefault;
        }

        if (mentionColor == 0) {
            mentionColor = linkColorDefault;
        }

        if (linkDrawable == null) {
            linkDrawable = c.getResources().getDrawable(R.drawable.bbs_drawable_link);
        }

        // Sets the bounds on the drawable object itself, so a drawable passed through the builder
        // is resized to 14dp square. CSDNImageSpan later uses bounds.bottom as the height it
        // centers.
        linkDrawable.setBounds(0,0, DensityUtil.dip2px(14),DensityUtil.dip2px(14));
        formatList = formatData(source);
    }


    /**
     * 通过传入字符串解析每项数据
     * @param source
     * @return
     */
    private List<CSDNFormatData> formatData(CharSequence source) {
        // Entries are added grouped by kind: links, then mentions, then emojis. The order by
        // position is only restored in addTextType.
        List<CSDNFormatData> list = new ArrayList<>();

        int findStart;
        int findEnd;
        //处理网址
        if (isFormatLink) {
            Pattern pattern = Pattern.compile(REGEXP_HTTP);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {
                findStart = matcher.start();
                findEnd = matcher.end();
                CSDNFormatData data =
                        new CSDNFormatData(matcher.group(), findStart, findEnd, CSDNLinkType.LINK_TYPE);
                list.add(data);
            }
        }

        //处理@用户
        if (isFormatMention) {
            Pattern pattern = Pattern.compile(REGEXP_MENTION);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {

                findStart = matcher.start();
                findEnd = matcher.end();
                // Stripping both tags leaves only the JSON payload, e.g.
                // [at]{"u":"a","n":"B"}[/at] leaves {"u":"a","n":"B"}.
                String temp = matcher.group().replace("[at]","");
                temp = temp.replace("[/at]","");
                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    //判断[at]格式是否正确
                    if (jsonObject.has("u") && jsonObject.has("n")) {
                        CSDNFormatData data =
                                new CSDNFormatData(matcher.group(), findStart, findEnd, CSDNLinkType.MENTION_TYPE);
                        list.add(data);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        //处理emoji
        if (isFormatEmoji) {
            Pattern pattern = Pattern.compile(REGEXP_EMOJI);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {

                findStart = matcher.start();
                findEnd = matcher.end();
                String temp = matcher.group().replace("[face]","");
                temp = temp.replace("[/face]","");

                Map<String, ForumFace> map= ForumFaceDAO.getFMFMap();
                // Only keys found in the face map become emoji entries; unknown keys stay as
                // literal [face]...[/face] text. That is why addEmoji can look up the face without
                // checking for null.
                if (map != null && map.containsKey(temp)) {
                    CSDNFormatData data =
                            new CSDNFormatData(matcher.group(), findStart, findEnd, CSDNLinkType.EMOJI_TYPE);
                    list.add(data);
                }

            }
        }

        addTextType(list,source);

        //开始解析数据
        createFormatString(list);

        return list;

    }


    private void addTextType(List<CSDNFormatData> list,CharSequence source) {
        // With no matches at all, the whole source becomes a single text entry, handled in the
        // else branch.
        if (list.size() > 0) {

            //进行选择排序，保证有序
            if (list.size() > 1) {
                // Selection sort on originStart, ascending; when the minimum is already at
                // position i the swap does nothing.
                for (int i = 0; i < list.size(); i ++) {
                    int temp = i;
                    for (int j = i;j < list.size();j ++) {
                        if (list.get(temp).getOriginStart() > list.get(j).getOriginStart()) {
                            temp = j;
                        }
                    }
                    CSDNFormatData data = list.get(temp);
                    list.set(temp, list.get(i));
                    list.set(i, data);
                }


            }


            //根据排序后的数据列表，按顺序分割出文本区域
            while (true) {
                // Text entries are inserted while the loop runs. After an insert at index i, the
                // same match moves to i+1 and is visited again. Its predecessor is then the new
                // text entry, which ends where the match starts, so no second gap is found.
                for (int i = 0;i < list.size();i ++) {
                    CSDNFormatData data = list.get(i);

                    int nextTempStart = 0;
                    int nextTempEnd;
                    if (i == 0) {
                        nextTempStart = 0;
                        nextTempEnd = data.getOriginStart();
                        if (nextTempEnd > nextTempStart) {
                            List<CSDNFormatData> tempList = getTextFormatList(source.subSequence(nextTempStart,nextTempEnd),nextTempStart);
                            // nextTempStart is 0 here, so the leading text goes to the front of
                            // the list.
                            list.addAll(nextTempStart,tempList);

                        }
                    } else {
                        // A gap is filled only when the next start is past the previous end, so
                        // two overlapping matches get no text entry between them.
                        nextTempStart = list.get(i - 1).getOriginEnd();
                        nextTempEnd = data.getOriginStart();
                        if (nextTempEnd > nextTempStart) {
                            List<CSDNFormatData> tempList = getTextFormatList(source.subSequence(nextTempStart,nextTempEnd),nextTempStart);
                            list.addAll(i,tempList);
                        }
                    }

                    // Trailing text is added only once the last entry is reached, and break stops
                    // the loop right after the list grows. Example: "hi [face]smile[/face] ok" has
                    // an emoji at 3..21. The pass yields text 0..3, emoji 3..21 and text 21..24.
                    if (i == list.size() - 1 && data.getOriginEnd() < source.length()) {
                        nextTempStart = data.getOriginEnd();
                        nextTempEnd = source.length();
                        List<CSDNFormatData> tempList = getTextFormatList(source.subSequence(nextTempStart,nextTempEnd),nextTempStart);
                        list.addAll(tempList);
                        break;
                    }
                }
                // The surrounding while(true) runs only once, because this return ends the method
                // after the for loop.
                return;
            }

        } else {
            list.addAll(getTextFormatList(source.subSequence(0,source.length()),0));
        }
    }

    private List<CSDNFormatData> getTextFormatList(CharSequence source,int start) {
        List<CSDNFormatData> list = new ArrayList<>();
        // Positions stay relative to the full source: a 3-character piece starting at 21 is stored
        // as 21..24.
        list.add(new CSDNFormatData(source,start,source.length() + start,CSDNLinkType.TEXT_TYPE));
        return list;
    }

    /**
     * The builder is cleared first, so the text holds only the rendered entries in list order.
     */
    private void createFormatString(List<CSDNFormatData> list) {
        //清空builder
        this.clear();
        for (CSDNFormatData data : list) {
            if (TextUtils.isEmpty(data.getOriginContent()) || data.getType() == null) {
                continue;
            }
            switch (data.getType()) {
                case MENTION_TYPE:
                    append(addMention(data));
                    break;
                case EMOJI_TYPE:
                    append(addEmoji(data));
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
     * 替换emoji
     * @param csdnFormatData
     * @return
     */
    private SpannableString addEmoji(CSDNFormatData csdnFormatData) {

        // The emoji is drawn over a single placeholder character, so the visible text is shorter
        // than the markup it replaces.
        SpannableString ss = new SpannableString(TARGET_EMOJI);
        AssetManager am = BbsApplication.AppContext.getAssets();
        String temp = csdnFormatData.getOriginContent().toString().replace("[face]","");
        temp = temp.replace("[/face]","");
        ForumFace face = ForumFaceDAO.getFMFMap().get(temp);
        try {
            // A face id with colons becomes a subfolder path under emoji/ in the assets.
            String gifPath = "emoji/" + face.id.replace(':', '/');
            GifDrawable gifDrawable;
            // Cached drawables come from a static map shared by all instances, so one GifDrawable
            // object serves every span for the same emoji across all formatted strings.
            if (gifMap.containsKey(gifPath)) {
                gifDrawable = gifMap.get(gifPath);
            } else {
                gifDrawable = new GifDrawable(am, gifPath);
                // The bounds start min pixels in and end at 4 * min; if dip2px(5) were 15, the
                // drawable would span 15..60 on both axes, drawing at 45px square.
                int min = DensityUtil.dip2px(5);
                int max = min * 4;
                gifDrawable.setBounds(min, min, max, max);
                gifMap.put(gifPath, gifDrawable);
            }
            ss.setSpan(new GifImageSpan(gifDrawable) , 0, TARGET_EMOJI.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IOException e) {

            // If the GIF asset can't be read, the face's static drawable resource is used with the
            // same bounds and baseline alignment, and nothing is cached.
            Drawable d = BbsApplication.AppContext.getResources().getDrawable(face.rid);
            int min = DensityUtil.dip2px(5);
            int max = min * 4;
            d.setBounds(min, min, max, max);
            ss.setSpan(new ImageSpan(d,ImageSpan.ALIGN_BASELINE), 0, TARGET_EMOJI.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


        //设置类型与原字符串的关系
        csdnFormatData.setDealContent(ss);

        return ss;

    }




    /**
     * 替换@xxx
     * @param csdnFormatData
     * @return
     */
    private SpannableString addMention(CSDNFormatData csdnFormatData) {

        // Starts empty, so a mention that fails to parse renders as nothing at all.
        SpannableString ss = new SpannableString("");

        try {

            String temp = csdnFormatData.getOriginContent().toString().replace("[at]","");
            temp = temp.replace("[/at]","");

            JSONObject jsonObject = new JSONObject(temp);
            if (jsonObject.has("u") && jsonObject.has("n")) {
                String nickname = jsonObject.getString("n");
                String username = jsonObject.getString("u");
                // With n = "Ann" this gives "@Ann ", 5 characters long.
                String mentionContent = "@" + nickname + " ";
                ss = new SpannableString(mentionContent);

                //设置@可点击
                ClickableSpan cs = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // The span is attached even when clicks are disabled; isNeedClick is read
                        // at click time, so the mention keeps its color but does nothing.
                        if (isNeedClick) {
                            //跳转他的主页
                            startHisProfileActivity(username,nickname);
                        }
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(mentionColor);
                        ds.setUnderlineText(false);
                    }
                };

                // The end is length - 1, so the trailing space is neither clickable nor colored:
                // for "@Ann " the span covers 0..4.
                ss.setSpan(cs,0,mentionContent.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //设置类型与原字符串的关系
        csdnFormatData.setDealContent(ss);

        return ss;
    }

    /**
     * 跳转到个人主页
     * @param username
     * @param nickname
     */
    private void startHisProfileActivity(String username,String nickname) {
        try {
            String url = "csdnapp://app.torrilor.net/me?username=" + username;
            // The context is cast to Activity here; any failure, including a non-Activity context,
            // is caught and printed, so the tap does nothing.
            RouteManager.getInstance().getRouter().jump((Activity) context, url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换网址
     * @param csdnFormatData
     * @return
     */
    private SpannableString addUrl(CSDNFormatData csdnFormatData) {
        SpannableString ss = new SpannableString(TARGET_URL);
        // Indices 1..2 put the icon over the first label character, right after the leading space.
        ss.setSpan(new CSDNImageSpan(linkDrawable,ImageSpan.ALIGN_BASELINE), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span covers 1..length - 1, so the icon and label are active but both outer
        // spaces are not.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (isNeedClick) {
                    // The browser intent is started for any context. NEW_TASK is added only for a
                    // non-Activity context: Android refuses to start an activity from one without it.
                    Intent intent = new Intent();
                    intent .setAction("android.intent.action.VIEW");
                    if (!(context  instanceof Activity)) {
                        intent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The URL opened is the matched source text, not the label that is shown.
                    intent .setData(Uri.parse(csdnFormatData.getOriginContent().toString()));
                    context.startActivity(intent);
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, 1, TARGET_URL.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置类型与原字符串的关系
        csdnFormatData.setDealContent(ss);

        return ss;
    }

    /**
     * Draws the link icon centered on the line's text instead of resting on the baseline.
     */
    class CSDNImageSpan extends ImageSpan {

        private Drawable d ;
        CSDNImageSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
            d = b;
        }

        /**
         * Returns the drawable passed in, so draw uses the bounds set in the constructor.
         */
        public Drawable getDrawable() {
            return d;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {  //override the draw to fix the vertical align  ,not a good way
            Drawable b = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fm =  paint.getFontMetricsInt();
            // Adding ascent and descent to the baseline y twice and halving gives the line's
            // vertical middle. With y = 100, ascent = -40 and descent = 10 the middle is 85.
            int bCenter = (fm.descent + y + y + fm.ascent)/2;
            // The top bound is 0, so bounds.bottom is the drawable's height.
            int drawHeight = b.getBounds().bottom;
            // With a height of 42 this gives transY = 64, so the icon spans 64..106, centered on
            // 85.
            int transY = bCenter - drawHeight/2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }


    public List<CSDNFormatData> getFormatList() {
        // Returns the sorted entries, text pieces included, each with its position in the source
        // and, after rendering, its styled content.
        return formatList == null ? new ArrayList<CSDNFormatData>() : formatList;
    }

    public String getCopyText() {
        if (formatList == null || formatList.size() <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (CSDNFormatData data : formatList) {
            if (TextUtils.isEmpty(data.getOriginContent()) || data.getType() == null) {
                continue;
            }

            // A mention that fails to parse adds nothing, matching how addMention renders it as
            // empty.
            if (data.getType() == CSDNLinkType.MENTION_TYPE) {
                String temp = data.getOriginContent().toString().replace("[at]","");
                temp = temp.replace("[/at]","");
                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    //判断[at]格式是否正确
                    if (jsonObject.has("u") && jsonObject.has("n")) {
                        sb.append("@" + jsonObject.getString("n") + " ");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                continue;
            }

            sb.append(data.getOriginContent());
        }

        return sb.toString();
    }



    /**
     * 建造者
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 建造者
     */
    public static class Builder {
        /**
         * Every option defaults to off, 0 or null; the constructor maps the 0 colors and the null
         * drawable to defaults.
         */
        private CharSequence source;
        private boolean isFormatLink;
        private boolean isFormatMention;
        private boolean isFormatEmoji;
        private boolean isNeedClick;
        private int mentionColor;
        private int linkColor;
        private Drawable linkDrawable;


        /**
         * 设置是否需要解析emoji
         * @param b
         * @return
         */
        public Builder setFormatEmoji(boolean b) {
            isFormatEmoji = b;
            return this;
        }
        /**
         * 设置是否需要解析@
         * @param b
         * @return
         */
        public Builder setFormatMention(boolean b) {
            isFormatMention = b;
            return this;
        }
        /**
         * 设置是否需要解析url
         * @param b
         * @return
         */
        public Builder setFormatLink(boolean b) {
            isFormatLink = b;
            return this;
        }
        /**
         * 设置是否可以点击
         * @param b
         * @return
         */
        public Builder setNeedClick(boolean b) {
            isNeedClick = b;
            return this;
        }

        /**
         * 设置mention颜色
         * @param color color
         * @return
         */
        public Builder setMentionColor(int color) {
            mentionColor = color;
            return this;
        }

        /**
         * 设置url颜色
         * @param color color
         * @return
         */
        public Builder setLinkColor(int color) {
            linkColor = color;
            return this;
        }

        /**
         * 设置要解析的字符串
         * @param s source
         * @return
         */
        public Builder setContent(CharSequence s) {
            // Null or empty content is stored as "", which yields a single empty text entry that
            // createFormatString skips.
            source = TextUtils.isEmpty(s) ? "" : s;
            return this;
        }

        /**
         * 设置url的drawable
         * @param d drawable
         * @return
         */
        public Builder setLinkDrawable(Drawable d) {
            linkDrawable = d;
            return this;
        }

        /**
         * The context passed here is used for resources, for routing from mention taps and for
         * starting the browser from link taps.
         */
        public CSDNFormatString build(Context c) {
            return new CSDNFormatString(c,this);
        }
    }

}
