/*
 * Keeps a list of TextSegment objects in step with the editor's text, so mentions show as display
 * text but are published in raw form. During onTextChanged the watcher records each edit in shared
 * fields: start, text, length, insert or delete, tag flag and cursor. afterTextChanged then
 * inserts or removes segments, turning [at]{json}[/at] tags into "@name " with a reverse mapping.
 * When segments and text disagree, or tagged text was inserted, rebuildText rewrites the text from
 * the segments and sets suppressed.
 */
package net.torrilor.view.edittext;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.view.formatstring.type.CSDNLinkType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;
import unnamed.RichTextBuilder;
import unnamed.TextSegment;

public class CSDNEditText extends SpXEditText {
    // 是否允许@用户
    public boolean allowAt = false;
    // 全部文本的文本分块
    public List<TextSegment> segments = new ArrayList<>();
    // @对应的映射，用于还原发布内容使用
    public Map<String, String> atMapping = new HashMap<>();
    // 选择@作者后，高亮范围span
    public List<ForegroundColorSpan> mentionSpans = new ArrayList<>();
    // 本次文本改变的起始位置
    public int cursorStart;
    // 本次改变的文本
    public String currentText;
    // 本次文本改变的长度，包含添加和删除
    public int changeLength;
    // 本次添加的文本是否含有[at]、[face]或[vote]标签
    public boolean hasAtTag;
    // 是否是添加操作（否则是删除）
    public boolean inserting;
    /**
     * Cursor position that rebuildText restores. onTextChanged sets it, insertSegments adds each
     * new segment's length, and removeSegmentsInRange subtracts for each removed segment.
     */
    public int selectionIndex;

    public Context context;

    // 编辑监听事件
    public CSDNEditText.OnCsdnTextChangeListener textChangeListener;

    /**
     * Called with true when "@" alone is typed; the shown code never passes false.
     */
    public OnAtUserClickListener atUserListener;

    // 是否是内部重建文本引起的更改
    public boolean suppressed = false;

    // 私密组@需要交互的字段
    public TeamTransData teamTransData;


    public interface OnCsdnTextChangeListener {
        void onCsdnTextChanged();

    }

    public interface OnAtUserClickListener {
        void onAtUserClick(boolean hasAt);
    }

    public CSDNEditText(Context context) {
        super(context);
        initEditText(context);
    }

    public CSDNEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText(context);
    }

    public CSDNEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText(context);
    }

    // 将[at]{json}[/at]标签替换为"@名称 "，并记录映射
    private void parseAtTags() {
        boolean hasAtAuthor = currentText.contains("[at]") && currentText.contains("[/at]");
        if (!hasAtAuthor) {
            return;
        }

        // The non-greedy pattern matches each tag pair on its own, so two mentions in one paste
        // give two matches rather than one spanning both.
        Pattern pattern = Pattern.compile(AT_TAG_PATTERN);
        Matcher matcher = pattern.matcher(currentText);
        while (matcher.find()) {
            String group = matcher.group();
            try {
                String json = group.replace("[at]", "").replace("[/at]", "");
                JSONObject jsonObject = new JSONObject(json);
                // Only objects with both "u" and "n" keys are converted. Any other object, and
                // malformed JSON, stays as literal tag text.
                if (jsonObject.has("u") && jsonObject.has("n")) {
                    // For [at]{"u":"1","n":"Ann"}[/at] the display text is "@Ann " with a trailing
                    // space, which is the shape AT_NAME_PATTERN later matches.
                    String atContent = "@" + jsonObject.get("n") + " ";
                    currentText = currentText.replace(group, atContent);
                    // The display text is the key, so a later tag with the same name replaces the
                    // raw tag stored for an earlier one.
                    atMapping.put(atContent, group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // @作者的高亮展示
    private void highlightAtTags(Editable editable) {
        // Old highlight spans are removed first so that repeated calls do not stack spans on the
        // same text.
        if (null != mentionSpans && mentionSpans.size() > 0) {
            for (ForegroundColorSpan span : mentionSpans) {
                editable.removeSpan(span);
            }
            mentionSpans.clear();
        }
        if (null != atMapping && atMapping.size() > 0) {
            // Matches run from "@" to the first whitespace, so "@Ann " matches a key. From "@Ann
            // Lee " only "@Ann " is matched, and it is colored only if that key exists.
            Matcher matcher = Pattern.compile(AT_NAME_PATTERN)
                    .matcher(editable);
            while (matcher.find()) {
                String text = matcher.group();
                if (atMapping.containsKey(text)) {
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4788C7"));
                    editable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (null != mentionSpans) {
                        mentionSpans.add(span);
                    }
                }
            }
        }
    }


    private void initEditText(Context context) {
        this.context = context;
        this.addTextChangedListener(new CsdnTextWatcher());
    }

    public class CsdnTextWatcher implements TextWatcher {
        public CharSequence previousText; // 上一次内容

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtils.d("CSDNEditText：", "beforeTextChanged=" + s.toString() +
                    ";start=" + start + ";count=" + count + ";after=" + after);
            // Kept so that onTextChanged can read the characters a deletion removes, since they
            // are gone from the new text.
            previousText = SpannableString.valueOf(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.d("CSDNEditText：", "onTextChanged=" + s.toString() +
                    ";start=" + start + ";before=" + before + ";count=" + count);
            cursorStart = start;

            if (count > 0) {// 添加操作，此处before是替换长度
                inserting = true;
                // For a replacement, such as typing "x" over two selected characters (before 2,
                // count 1), the segments covering the replaced two are removed first. This is
                // skipped during a rebuild.
                if (before > 0 && !suppressed) {// 先移除被替换文本对应的分块，内部重建除外
                    changeLength = before;
                    removeSegmentsInRange();
                }
                currentText = s.subSequence(start, start + count).toString();
                changeLength = count;
                // Paired at, face or vote tags make afterTextChanged rebuild the text from the
                // segments once they are inserted.
                hasAtTag = currentText.contains("[at]") && currentText.contains("[/at]")
                        || currentText.contains("[face]") && currentText.contains("[/face]")
                        || currentText.contains("[vote]") && currentText.contains("[/vote]");
                if (getSelectionStart() > 0) {
                    // With tags, the cursor is set back to where the insert began, and
                    // insertSegments then adds the display length of each new segment.
                    selectionIndex = hasAtTag ? getSelectionStart() - changeLength
                            : getSelectionStart();
                }
                // 输入@且有权限时，触发@用户选择
                if (currentText != null && "@".equals(currentText)) {
                    if ((teamTransData == null || teamTransData.hasPower) && atUserListener != null) {
                        atUserListener.onAtUserClick(true);
                    }

                }
            } else if (before > 0) {// 删除操作，此处before是删除长度
                inserting = false;
                // The removed characters come from the snapshot, because s no longer holds them.
                currentText = previousText.subSequence(start, start + before).toString();
                changeLength = before;
                hasAtTag = false;
                selectionIndex = getSelectionStart();
            }
            if (s.length() <= 0 && !suppressed) {// 文本全部清空，内部重建引起的除外
                segments.clear();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.d("CSDNEditText：", "afterTextChanged=" + s.toString());
            if (s.length() <= 0) {
                suppressed = false;
                if (textChangeListener != null) {
                    textChangeListener.onCsdnTextChanged();
                }
                return;
            }
            // This is where the setText from rebuildText arrives. The segments already match, so
            // only the highlights are redone.
            if (suppressed) {// 内部重建引起的text更新
                suppressed = false;
                highlightAtTags(s);
                if (textChangeListener != null) {
                    textChangeListener.onCsdnTextChanged();
                }
                return;
            }
            if (inserting) {
                // 解析@标签并记录映射，再把新文本分块插入
                parseAtTags();
                RichTextBuilder formatBuilder = RichTextBuilder.newBuilder()
                        .setNeedClick(false)
                        .setUrlEnabled(false)
                        .setShowImageIcon(false)
                        .setPlainText(true)
                        .setFaceEnabled(true)
                        .setText(currentText)
                        .build(context);
                insertSegments(formatBuilder, cursorStart);
            } else {
                removeSegmentsInRange();
                // 删除了多字符片段的一部分时，按分块重建显示文本
                int segmentsEnd = segments.isEmpty() ? 0 : segments.get(segments.size() - 1).getEnd();
                if (segmentsEnd != s.length()) {
                    rebuildText();
                }
            }
            // Inserted tags are still raw in the editor, so the text is rewritten from the
            // segments' display text.
            if (hasAtTag) {
                rebuildText();
            }

            highlightAtTags(getText());
            if (textChangeListener != null) {
                textChangeListener.onCsdnTextChanged();
            }
        }

    }

    // 获得原发布内容信息
    public String getOriginText() {
        // The raw text of every segment is joined, then each mapped "@name " is replaced by its
        // stored tag. Every occurrence is replaced, so "hi @Ann " becomes "hi [at]{...}[/at]".
        StringBuilder builder = new StringBuilder();
        if (null != segments && segments.size() > 0) {
            for (TextSegment segment : segments) {
                builder.append(segment.getRawText());
            }
        }
        String originText = builder.toString();
        if (null != atMapping && atMapping.size() > 0) {
            for (Map.Entry<String, String> entry : atMapping.entrySet()) {
                if (originText.contains(entry.getKey())) {
                    originText = originText.replace(entry.getKey(), entry.getValue());
                }
            }
        }
        return originText;
    }

    public void setAllowAt(boolean allowAt) {
        this.allowAt = allowAt;
    }

    public void setOnCsdnTextChangeListener(CSDNEditText.OnCsdnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setOnEditAtUserListener(OnAtUserClickListener atUserListener) {
        this.atUserListener = atUserListener;
    }

    public void setTeamTransData(TeamTransData teamTransData) {
        this.teamTransData = teamTransData;
    }

    // 将新文本分块插入到第一个起始位置不小于index的片段之前，没有则追加到最后
    private void insertSegments(RichTextBuilder builder, int index) {
        // Plain text is split into single characters so that a deletion removes only the
        // characters it touches.
        List<TextSegment> tempSegments = splitTextSegments(builder.getSegments());
        if (segments.size() > 0) {
            int length = segments.size();
            int insertIndex = -1;
            for (int i = 0; i < length; i++) {
                if (segments.get(i).getStart() >= index) {
                    insertIndex = i;
                    break;
                }
            }
            if (insertIndex < 0) {
                segments.addAll(tempSegments);
            } else {
                segments.addAll(insertIndex, tempSegments);
            }
        } else {
            segments.addAll(tempSegments);
        }
        updateSegmentOffsets();
        for (TextSegment segment : tempSegments) {
            selectionIndex = selectionIndex + segment.getText().length();
        }
    }

    // 删除操作
    private void removeSegmentsInRange() {
        List<TextSegment> removeList = new ArrayList<>();
        // A segment is removed if it overlaps the range from cursorStart up to endIndex. With
        // segments [0,1), [1,4) and [4,5), deleting one character at 2 gives endIndex 3, and only
        // [1,4) is removed.
        int endIndex = cursorStart + changeLength;
        for (int i = 0; i < segments.size(); i++) {
            TextSegment segment = segments.get(i);
            if (segment.getEnd() > cursorStart && segment.getStart() < endIndex) {
                removeList.add(segment);//记录要删除的元素
            }
        }
        for (TextSegment segment : removeList) {
            segments.remove(segment);
            // Each removed segment moves the cursor back by its length minus one, so a 3-character
            // segment moves it back 2.
            selectionIndex = selectionIndex - segment.getText().length() + 1;
        }
        if (removeList.size() > 0) {
            updateSegmentOffsets(); // 更新偏移
        }
    }

    // 更新每个片段起始偏移
    private void updateSegmentOffsets() {
        for (int i = 0; i < segments.size(); i++) {
            int offset = i == 0 ? 0 : segments.get(i - 1).getEnd();
            segments.get(i).setStart(offset);
        }
    }

    // 根据文本分块重建显示文本
    private void rebuildText() {
        updateSegmentOffsets();
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        for (TextSegment segment : segments) {
            builder.append(segment.getText());
        }
        // Set before setText so that the watcher callbacks it triggers skip segment changes.
        // afterTextChanged clears it again.
        suppressed = true; // 标记为内部更新，afterTextChanged中跳过分块处理
        setText(builder);
        setEditSelection(selectionIndex);
        if (textChangeListener != null) {
            // The listener is also called from afterTextChanged, so one edit that rebuilds the
            // text can produce several calls.
            textChangeListener.onCsdnTextChanged();
        }
    }

    private void setEditSelection(int startIndex) {
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (startIndex > getText().length()) {
            startIndex = getText().length();
        }
        setSelection(startIndex);
    }

    // 普通文本按单个字符拆分成片段，其他类型的片段保持不变
    private List<TextSegment> splitTextSegments(List<TextSegment> sourceSegments) {
        List<TextSegment> list = new ArrayList<>();
        if (null != sourceSegments && sourceSegments.size() > 0) {
            for (TextSegment segment : sourceSegments) {
                if (segment.getType() != CSDNLinkType.TEXT_TYPE) {
                    list.add(segment);
                } else {
                    int startIndex = segment.getStart();
                    CharSequence sources = segment.getText();
                    for (int i = 0; i < sources.length(); i++) {
                        int start = startIndex + i;
                        // For plain text "abc" starting at 5, this yields one-character segments
                        // at [5,6), [6,7) and [7,8).
                        list.add(new TextSegment(sources.subSequence(i, i + 1), start, start + 1, CSDNLinkType.TEXT_TYPE));
                    }
                }
            }
        }
        return list;
    }

    public static final String AT_TAG_PATTERN = "\\[at\\].*?\\[\\/at\\]";
    public static final String AT_NAME_PATTERN = "@.*?\\s";

}
