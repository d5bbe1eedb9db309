/*
 * Keeps an ordered list of FormatSegment items in step with the editor and rebuilds the shown text
 * from them after a tag is inserted or a multi-character segment is deleted. The TextChangeWatcher
 * records each edit in onTextChanged: where it starts, how long it is, and the inserted or removed
 * text. afterTextChanged then either parses the inserted text with CSDNFormatString and splices
 * the segments in, or drops every segment the deletion overlaps. Raw [at] tags are shown as "@name
 * " and colored, and getOriginText swaps them back. The rebuilding flag makes the watcher skip the
 * change fired by rebuildText's own setText.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.sunhapper.x.spedit.view.SpXEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.dataviews.csdn.CSDNFormatString;
import net.torrilor.csdnplus.dataviews.csdn.type.CSDNLinkType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FormatSegment;
import unnamed.Logger;

public class CSDNEditText extends SpXEditText {

    /**
     * Ordered segments whose texts, joined, form the editor text after a rebuild;
     * refreshItemOffsets makes each offset follow the previous segment's end.
     */
    private List<FormatSegment> formatItems = new ArrayList<>();
    private Context context;

    /**
     * Index where the latest edit began; used as the insert position or as the start of the
     * deleted range.
     */
    private int changeStart;

    /**
     * Count of characters inserted or removed by the latest edit.
     */
    private int tagLength;

    /**
     * Caret index restored by rebuildText; moved forward by insertFormatItems and back by
     * removeItemsInRange.
     */
    private int cursorPosition;

    /**
     * Set from rebuildText's setText until the afterTextChanged that setText triggers, so that
     * pass only recolors and notifies.
     */
    private boolean rebuilding = false;

    /**
     * True when the edit inserted a full at, face or vote tag pair, or removed a segment longer
     * than one character; afterTextChanged rebuilds the text only then.
     */
    private boolean tagSpanActive;

    /**
     * True for an edit that added text, false for one that only removed text.
     */
    private boolean inserting;

    private OnCsdnTextChangeListener textChangeListener;

    private OnAtUserClickListener atUserListener;

    //是否允许@功能
    private boolean allowAt = false;

    /**
     * Text inserted or removed by the latest edit; convertAtTagsToNames rewrites it in place
     * before it is parsed.
     */
    private String sourceText;

    private Map<String, String> atPlaceholders = new HashMap<>();
    /**
     * Spans applied by the last highlight pass, kept so they can be removed before the next one.
     */
    private List<ForegroundColorSpan> atSpans = new ArrayList<>();
    private TeamTransData teamTransData;

    //匹配at标签的正则
    private static final String AT_REGEX = "\\[at\\].*?\\[\\/at\\]";
    /**
     * Lazily matches from "@" up to the first whitespace, so it finds the trailing space added by
     * convertAtTagsToNames; a name that itself contains whitespace will not match a key.
     */
    private static final String AT_NAME_REGEX = "@.*?\\s";

    public CSDNEditText(Context context) {
        super(context);

        init(context);
    }

    public CSDNEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CSDNEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * All three constructors end here, so each instance registers exactly one watcher.
     */
    private void init(Context context) {
        this.context = context;

        addTextChangedListener(new TextChangeWatcher());
    }

    /**
     * The first segment gets offset 0 and each later one gets the getEnd of the one before it, so
     * a segment following one that ends at 6 gets offset 6.
     */
    private void refreshItemOffsets() {
        for (int i = 0; i < formatItems.size(); i ++) {
            FormatSegment item = formatItems.get(i);
            item.setOffset(i == 0  ? 0 : formatItems.get(i - 1).getEnd());
        }
    }

    /**
     * Joins every segment's text and replaces the editor content, then puts the caret back at
     * cursorPosition, clamped to the new length.
     */
    private void rebuildText() {
        refreshItemOffsets();

        SpannableStringBuilder builder = new SpannableStringBuilder("");

        for (FormatSegment item: formatItems) {
            builder.append(item.getText());
        }

        // Must be set before setText, because the watcher callbacks run inside setText and would
        // otherwise treat the whole text as a fresh insertion.
        rebuilding = true;
        setText(builder);
        setEditSelection(cursorPosition);

        if (textChangeListener != null) {
            textChangeListener.onCsdnTextChanged();
        }
    }

    public void setAllowAt(boolean allowAt) {
        this.allowAt = allowAt;
    }

    public void setOnCsdnTextChangeListener(OnCsdnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnEditAtUserListener(OnAtUserClickListener atUserListener) {
        this.atUserListener = atUserListener;
    }

    public void setTeamTransData(TeamTransData teamTransData) {
        this.teamTransData = teamTransData;
    }

    //把[at]标签转换成“@用户名 ”的形式，并记录原标签
    private void convertAtTagsToNames() {
        // For each [at]...[/at] match, the markers are stripped and the body is parsed as JSON; if
        // it has keys u and n, the tag becomes "@" + n + " ", so a body with n "Ann" becomes "@Ann
        // ". Bodies that are not JSON are printed and left unchanged.
        if (sourceText.contains("[at]") && sourceText.contains("[/at]")) {
            //用正则表达式查找
            Matcher matcher = Pattern.compile(AT_REGEX).matcher(sourceText);

            while(matcher.find()) {
                String match = matcher.group();
                try {
                    String tempUser = match.replace("[at]", "").replace("[/at]", "");
                    JSONObject obj = new JSONObject(tempUser);
                    if (obj.has("u") && obj.has("n")) {
                        String atName = "@"+obj.get("n")+" ";
                        // The matcher scans the original string, so rewriting sourceText does not
                        // shift later matches; String.replace also swaps every copy of an
                        // identical tag.
                        sourceText = sourceText.replace(match, atName);

                        //添加进占位列表
                        atPlaceholders.put(atName, match);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //从源文本中提取用户名，并加高亮
    private void highlightAtNames(Editable editable) {
        // Spans from the previous pass are removed first so renamed or deleted names lose their
        // color.
        if (atSpans != null && atSpans.size() > 0) {
            for (ForegroundColorSpan span: atSpans) {
                editable.removeSpan(span);
            }
            atSpans.clear();
        }
        // Skipped when no name was ever converted; otherwise only whitespace-ended "@" runs that
        // are keys in atPlaceholders get colored.
        if (atPlaceholders != null && atPlaceholders.size() > 0) {
            //用正则表达式查找
            Matcher matcher = Pattern.compile(AT_NAME_REGEX).matcher(editable);

            while(matcher.find()) {
                String matchName = matcher.group();
                if (atPlaceholders.containsKey(matchName)) { //在占位列表中，说明为@用户
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4788C7"));
                    editable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    atSpans.add(span);
                }
            }
        }
    }

    //根据此次编辑提取出csdn的文本格式拆解类
    private void insertFormatItems(CSDNFormatString formatString, int inPosition) {
        // Plain text is split into one segment per character before it is merged into the list.
        List<FormatSegment> inSertItems = formatString.getSegments();
        inSertItems = expandTextItems(inSertItems);
        if (formatItems.size() > 0) {
            // Stays -1 when no existing segment starts at or after inPosition, and the new
            // segments are then appended. With existing starts 0, 1 and 2 and an insert at 2, the
            // new segments go before the third one.
            int offset = -1;
            for (int i = 0; i < formatItems.size(); i ++) {
                FormatSegment item = formatItems.get(i);
                if (item.getStart() >= inPosition) {
                    offset = i;
                    break;
                }
            }
            if (offset < 0) {
                formatItems.addAll(inSertItems);
            } else {
                formatItems.addAll(offset, inSertItems);
            }
        } else {
            formatItems.addAll(inSertItems);
        }
        refreshItemOffsets();

        // The caret advances by the converted length, so an inserted [at] tag shown as "@Ann "
        // adds 5.
        for (FormatSegment addI: inSertItems) {
            cursorPosition += addI.getText().length();
        }
    }

    /**
     * Non-text segments stay whole. Each TEXT_TYPE segment is split into one-character segments
     * counted from its start, so "hi" at 4 becomes "h" 4–5 and "i" 5–6, and a one-character delete
     * overlaps just one segment. Null or empty input gives an empty list.
     */
    private List<FormatSegment> expandTextItems(List<FormatSegment> items) {
        List<FormatSegment> allList = new ArrayList<>();

        if (items != null && items.size() > 0) {
            for (FormatSegment item: items) {
                if (item.getType() != CSDNLinkType.TEXT_TYPE) {
                    allList.add(item);
                } else {
                    //特殊处理一下文字，把文字转成单个字单独存一个FormatItem
                    int start = item.getStart();
                    CharSequence text = item.getText();

                    for (int i = 0; i < text.length(); i ++) {
                        FormatSegment formatItem = new FormatSegment(text.subSequence(i, i + 1), start + i, start + i + 1, CSDNLinkType.TEXT_TYPE);
                        allList.add(formatItem);
                    }
                }
            }
        }

        return allList;
    }

    private void removeItemsInRange() {
        List<FormatSegment> removeList = new ArrayList<>();
        // Exclusive end of the removed range; a segment is hit when it ends after changeStart and
        // starts before this.
        int last = changeStart + tagLength;
        for (int i = 0; i < formatItems.size(); i ++) {
            FormatSegment item = formatItems.get(i);

            if (item.getEnd() > changeStart && item.getStart() < last) {
                //说明删除的文本与该item有交集
                removeList.add(item);
            }
        }

        if (removeList.size() > 0) {
            //说明有可能发生了完整标签的删除操作
            for (FormatSegment item: removeList) {
                formatItems.remove(item);
                //长度，最后要多加一次最终添加完成的字符，最后减的才是最终光标的位置
                int itemLength = item.getText().length() - 1;
                cursorPosition -= itemLength;
                // A segment longer than one character still has leftover characters in the editor,
                // so the text must be rebuilt without them.
                if (itemLength > 0) {
                    tagSpanActive = true;
                }
            }

            refreshItemOffsets();
        }
    }

    /**
     * 设置光标位置
     */
    private void setEditSelection(int position){

        if (position < 0){
            position = 0;
        }
        if (position > getText().length()){
            position = getText().length();
        }

        setSelection(position);
    }

    public String getOriginText() {
        StringBuilder builder = new StringBuilder();
        if (formatItems != null && formatItems.size() > 0) {
            for (FormatSegment item: formatItems) {
                builder.append(item.getOriginalText());
            }
        }

        String realText = builder.toString();
        if (atPlaceholders != null && atPlaceholders.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = atPlaceholders.entrySet();
            for (Map.Entry<String, String> entry: entrySet) {
                if (realText.contains(entry.getKey())) {
                    realText = realText.replace(entry.getKey(), entry.getValue());
                }
            }
        }

        return realText;
    }

    /**
     * Reads each edit between beforeTextChanged and afterTextChanged and keeps the segment list in
     * step with it.
     */
    public class TextChangeWatcher implements TextWatcher  {

        /**
         * Text from before the edit, kept so a deletion can read the removed characters.
         */
        private CharSequence previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.log("CSDNEditText：", "beforeTextChanged=" + s.toString() + ";start=" + start + ";count=" + count + ";after=" + after);
            previousText = SpannableString.valueOf(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.log("CSDNEditText：", "onTextChanged=" + s.toString() + ";start=" + start + ";before=" + before + ";count=" + count);

            changeStart = start;
            if (count > 0) {
                //插入操作
                inserting = true;
                sourceText = s.subSequence(start, start + count).toString();
                tagLength = count;
                // Only a complete opening and closing pair of at, face or vote tags counts as a
                // tag insertion.
                tagSpanActive = (sourceText.contains("[at]") && sourceText.contains("[/at]")) ||
                        (sourceText.contains("[face]") && sourceText.contains("[/face]")) || (sourceText.contains("[vote]") && sourceText.contains("[/vote]"));
                if (getSelectionStart() > 0) {
                    // For a tag, the inserted length is taken back off so the caret sits at the
                    // insert point; pasting a 30-character tag at 2 gives 2 here, and
                    // insertFormatItems then adds the shown length, such as 5 for "@Ann ", giving
                    // 7.
                    cursorPosition = tagSpanActive ? getSelectionStart() - tagLength : getSelectionStart();
                }

                // Typing a lone "@" asks the host to open user selection, if there is no team data
                // or the team data grants power, and a listener is set.
                if (sourceText != null && "@".equals(sourceText) && (teamTransData == null || ((teamTransData != null && teamTransData.hasPower))) && atUserListener != null) {
                    atUserListener.onAtUserClick(true);
                }

            } else if (before > 0) {
                //删除时候的操作
                inserting = false;
                // The removed characters are gone from s, so they are read from the saved previous
                // text.
                sourceText = previousText.subSequence(start, start + before).toString();
                tagLength = before;
                tagSpanActive = false;
                cursorPosition = getSelectionStart();
            }

            // A user clearing the editor drops all segments; an empty text produced by a rebuild
            // keeps them.
            if (s.length() <= 0 && !rebuilding) {
                //清空时候
                formatItems.clear();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Logger.log("CSDNEditText：", "afterTextChanged=" + editable.toString());

            // An empty editor only notifies the listener, without parsing or highlighting.
            if (editable.length() <= 0) {
                if (textChangeListener != null) {
                    textChangeListener.onCsdnTextChanged();
                }

                return;
            }

            // This pass was caused by rebuildText's setText; the segments are already current, so
            // it only recolors and notifies.
            if (rebuilding) {
                rebuilding = false;

                highlightAtNames(editable);
                if (textChangeListener != null) {
                    textChangeListener.onCsdnTextChanged();
                }

                return;
            }

            if (inserting) {
                //需要处理@用户的情况
                convertAtTagsToNames();

                // Only emoji and vote markup are formatted here; links, a-links and mentions stay
                // as they are, and no clicks are attached.
                CSDNFormatString formatString = CSDNFormatString.newBuilder()
                        .setNeedClick(false).setFormatLink(false).setFormatALink(false).setFormatMention(false).setFormatEmoji(true).setEditVote(true)
                        .setSource(sourceText).build(context);

                insertFormatItems(formatString, changeStart);

            } else {
                //移除items之间的所有items
                removeItemsInRange();
            }

            // Plain edits leave the editor text as it is; tag insertions and deletions of
            // multi-character segments replace it.
            if (tagSpanActive) {
                rebuildText();
            }

            // Runs on every non-empty edit so colors follow names that moved.
            highlightAtNames(editable);

            if (textChangeListener != null) {
                textChangeListener.onCsdnTextChanged();
            }
        }
    }

    /**
     * Called after each edit has been handled, including when the editor becomes empty.
     */
    public interface OnCsdnTextChangeListener {
        void onCsdnTextChanged();
    }

    /**
     * Receives true when the picker is triggered by typing "@".
     */
    public interface OnAtUserClickListener {
        void onAtUserClick(boolean atFromKeyboard);
    }

}
