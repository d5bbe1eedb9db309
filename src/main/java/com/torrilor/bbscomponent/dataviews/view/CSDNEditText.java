/*
 * An EditText built on SpXEditText that keeps a list of format segments in step with the visible
 * text, so that raw markup can be rebuilt from what the user sees. A TextWatcher records each edit
 * (start, changed text, count) in onTextChanged. afterTextChanged then either inserts
 * emoji-formatted segments or removes the segments that overlap a deletion. Pasted [at]/[face]
 * markup triggers a full setText rebuild, which the isFormatRefresh flag lets pass through without
 * bookkeeping. Mentions are shown as "@name ", coloured by handleAtSpan, and turned back into
 * their [at] markup by getOriginText through mAtMap.
 */
package com.torrilor.bbscomponent.dataviews.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.torrilor.bbscomponent.dataviews.CSDNFormatString;
import com.torrilor.bbscomponent.dataviews.bean.CSDNFormatData;
import com.torrilor.bbscomponent.dataviews.type.CSDNLinkType;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.sunhapper.x.spedit.view.SpXEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:支持添加@表情及添加别的想要功能的EditText
 */

public class CSDNEditText extends SpXEditText {

    /**
     * Lazy match, so two adjacent mention blocks give two matches instead of one match spanning
     * both.
     */
    private static final String REGEXP_MENTION="\\[at\\].*?\\[\\/at\\]";
    /**
     * Matches "@" up to and including the nearest whitespace, which lines up with mAtMap keys
     * because they always end with a space.
     */
    private static final String REGEXP_HANDLE_MENTION="@.*?\\s";
    private Context mContext;
    /**
     * Segments in text order, with each dealStart chained to the previous segment's dealEnd; text
     * segments are kept one character each by splitFormatList.
     */
    private List<CSDNFormatData> mFormatDatas;
    /**
     * Set just before setText in setShowContent and cleared in afterTextChanged, so the watcher
     * does not re-insert segments for its own rebuild.
     */
    private boolean isFormatRefresh = false;
    /**
     * Text inserted (with mention markup already replaced) or text removed by the latest edit,
     * handed from onTextChanged to afterTextChanged.
     */
    private String diffStr;
    /**
     * Cursor position restored after a rebuild; addFormatDatas and deleteText both adjust it.
     */
    private int selection;
    private int startPosition;
    private boolean isAppend;
    private OnCsdnTextChangeListener mOnCsdnTextChangeListener;
    private Map<String,String> mAtMap;
    /**
     * Spans this view added, kept so they can be removed before the next recolouring.
     */
    private List<ForegroundColorSpan> mAtSpanList;
    private boolean isAllowAt=false;
    private int changeCount;
    /**
     * True when inserted text held a complete [at] or [face] pair, which forces a full rebuild of
     * the text.
     */
    private boolean isNeedFormat;
    private OnEditAtUserListener mOnEditAtUserListener;

    public CSDNEditText(Context context) {
        super(context);
        mFormatDatas = new ArrayList<>();
        mAtMap = new HashMap<>();
        mAtSpanList = new ArrayList<>();
        this.init(context);
    }

    public CSDNEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFormatDatas = new ArrayList<>();
        mAtMap = new HashMap<>();
        mAtSpanList = new ArrayList<>();
        this.init(context);
    }

    public CSDNEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFormatDatas = new ArrayList<>();
        mAtMap = new HashMap<>();
        mAtSpanList = new ArrayList<>();
        this.init(context);
    }

    /**
     * Registers the watcher, which is the only place that keeps mFormatDatas in step with edits.
     */
    private void init(Context mContext){
        this.mContext=mContext;
        this.addTextChangedListener(new CSDNTextWatcher());
    }

    class CSDNTextWatcher implements TextWatcher {

        /**
         * Snapshot taken before the change, needed because deleted characters are no longer
         * present in s by onTextChanged.
         */
        private CharSequence oldStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            CsdnLog.e("CSDNEditText：","beforeTextChanged="+s.toString()+";start="+start+";count="+count+";after="+after);
            //记录原来的值
            oldStr=SpannableString.valueOf(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int cnt) {
            CsdnLog.e("CSDNEditText：","onTextChanged="+s.toString()+";start="+start+";before="+before+";count="+cnt);
            startPosition=start;
            // An edit that both removes and inserts characters takes this branch and is handled as
            // an insertion.
            if(cnt>0){
                isAppend=true;
                //新增
                diffStr = s.subSequence(start, start + cnt).toString();
                changeCount=cnt;
                //包含@或表情标签时，需要重新格式化整个文本
                isNeedFormat = (diffStr.contains("[at]") && diffStr.contains("[/at]"))
                        || (diffStr.contains("[face]") && diffStr.contains("[/face]"));
                // When a rebuild follows, the cursor is moved back to the insertion start (cursor
                // 13 after pasting 10 characters at 3 gives 3), and addFormatDatas later adds the
                // displayed lengths.
                if(getSelectionStart()>0){
                    //需要重新格式化时，光标位置要减去新加的文字长度
                    selection=isNeedFormat?getSelectionStart()-changeCount:getSelectionStart();
                }
                //输入了@时回调
                if(diffStr!=null && "@".equals(diffStr) && mOnEditAtUserListener!=null){
                    // Typing a lone "@" asks the listener to open user selection.
                    mOnEditAtUserListener.onAtUserClick(true);
                }
            } else if(before>0){
                isAppend=false;
                //删除:从删除前的文字中取出被删除的部分
                diffStr = oldStr.subSequence(start, start + before).toString();
                changeCount=before;
                isNeedFormat = false;
                // On deletion the cursor already sits at the deletion point, so it is taken as is.
                selection=getSelectionStart();
            }
            // Clears segments when the user empties the field, but not during a rebuild, whose
            // setText passes through here as well.
            if(s.length()<=0 && !isFormatRefresh){
                //为空的时候就清空mFormatDatas
                mFormatDatas.clear();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            CsdnLog.e("CSDNEditText：","afterTextChanged="+s.toString());
            if(s.length()<=0){
                if(mOnCsdnTextChangeListener!=null){
                    mOnCsdnTextChangeListener.onTextChanged();
                }
                return;
            }

            // Second pass caused by setShowContent's setText: the segments are already correct, so
            // only the mention colours are refreshed.
            if(isFormatRefresh){
                //setShowContent中设置的刷新标记，在这里复位
                isFormatRefresh=false;
                handleAtSpan(s);
                //设置完文字，需要回调
                if(mOnCsdnTextChangeListener!=null){
                    mOnCsdnTextChangeListener.onTextChanged();
                }
                return;
            }

            if(isAppend){
                // Must run before formatting so that diffStr holds "@name " text instead of raw
                // [at] markup.
                handleAtData();
                //追加
                CSDNFormatString formatString = CSDNFormatString.builder().setNeedClick(false).setFormatLink(false)
                        .setFormatMention(false).setFormatEmoji(true).setContent(diffStr)
                        .build(mContext);
                addFormatDatas(formatString,startPosition);
            }
            else{
                deleteText();
            }

            if(isNeedFormat){
                //重设整个文本内容
                setShowContent();
            }
            // Recolours the whole text after every edit because inserting or deleting shifts
            // mention offsets.
            handleAtSpan(s);
            if(mOnCsdnTextChangeListener!=null){
                mOnCsdnTextChangeListener.onTextChanged();
            }
        }
    }

    /**
     * 处理添加了一些@表情的语句，拼接成想要的语句
     */
    private void handleAtData() {
        // For example diffStr "hi [at]{"u":"1","n":"abc"}[/at]" becomes "hi @abc ", and the block
        // is stored under "@abc ". A block without both "u" and "n", or with JSON that does not
        // parse, stays as raw text.
        if(diffStr.contains("[at]") && diffStr.contains("[/at]")){
            Pattern pattern = Pattern.compile(REGEXP_MENTION);
            Matcher matcher = pattern.matcher(diffStr);
            while (matcher.find()) {
                String group=matcher.group();
                try {
                    JSONObject jsonObject=new JSONObject(group.replace("[at]","").replace("[/at]",""));
                    if(jsonObject.has("u") && jsonObject.has("n")){
                        //显示为@名字，后面带一个空格
                        String spanStr="@"+jsonObject.get("n")+" ";
                        diffStr=diffStr.replace(group,spanStr);
                        mAtMap.put(spanStr,group);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理@ span
     */
    private void handleAtSpan(Editable s){
        //mAtSpanList这个列表永远记录的是给s添加的span，这样就可以方便清除不需要的span
        if(mAtSpanList!=null && mAtSpanList.size()>0){
            // Removes only this view's own earlier spans, leaving spans from other sources alone.
            for (ForegroundColorSpan span: mAtSpanList) {
                s.removeSpan(span);
            }
            //移除之后清空列表
            mAtSpanList.clear();
        }
        if(mAtMap!=null && mAtMap.size()>0){
            Pattern pattern = Pattern.compile(REGEXP_HANDLE_MENTION);
            Matcher matcher = pattern.matcher(s);
            while (matcher.find()) {
                //group是一个@名字之后带了一个空格
                String group=matcher.group();
                // Only "@name " strings recorded in mAtMap are coloured, so a hand-typed "@foo "
                // stays plain.
                if(mAtMap.containsKey(group)){
                    ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#4788C7"));
                    // Exclusive on both ends, so text typed right before or after a mention is not
                    // coloured.
                    s.setSpan(span,matcher.start(),matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mAtSpanList.add(span);
                }
            }
        }
    }

    /**
     * 设置当前view内容
     */
    private void setShowContent() {
        // Starts are recomputed first because the displayed text is rebuilt by concatenating every
        // segment's deal content in list order.
        resetDatasPosition();
        SpannableStringBuilder spannableString = new SpannableStringBuilder("");
        for (CSDNFormatData formatData: mFormatDatas) {
            spannableString.append(formatData.getDealContent());
        }
        // Must be set before setText, which fires the watcher synchronously.
        isFormatRefresh=true;
        setText(spannableString);
        // 设置光标位置
        setEditSelection(selection);
        if(mOnCsdnTextChangeListener!=null){
            mOnCsdnTextChangeListener.onTextChanged();
        }
    }

    /**
     * 删除文本
     */
    private void deleteText() {
        // Collects the segments that overlap [startPosition, startPosition+changeCount) before
        // removing any; for example, deleting 1 character at 4 hits the segment whose range is
        // [4,5).
        List<CSDNFormatData> deleteDatas = new ArrayList<>();
        int changeEndPosition=startPosition+changeCount;
        for (int i=0;i<mFormatDatas.size();i++) {
            CSDNFormatData formatData=mFormatDatas.get(i);
            if(formatData.getDealEnd()>startPosition && formatData.getDealStart()<changeEndPosition){
                //与删除区间有重叠的数据都被删除
                deleteDatas.add(formatData);
            }
        }
        // Each removed segment pulls the cursor back by its displayed length minus one, the single
        // position the deletion already covered.
        for (CSDNFormatData data: deleteDatas) {
            mFormatDatas.remove(data);
            //因为删除的是span,在添加的时候，每个span占了一个位置，所以减1
            selection=selection-data.getDealContent().length()+1;
        }
        if(deleteDatas.size()>0){
            resetDatasPosition();
        }
    }

    /**
     * 添加formatData到mFormatDatas的指定位置
     *
     * @param position 例如index=5，新加的为"a"，添加到index=5的位置上，那"a"就变成了索引为5的，原来索引为5的就成为索引为6的了
     */
    private void addFormatDatas(CSDNFormatString formatString, int position) {
        // Splits the new segments and inserts them before the first existing segment starting at
        // or after position; for example, with one-character segments at 0..4 and position 2, they
        // go in at index 2 and later segments shift when starts are reset.
        List<CSDNFormatData> formatList=splitFormatList(formatString.getFormatList());
        if(mFormatDatas.size()>0){
            // Stays -1 when no segment starts at or after position, meaning the new data is
            // appended.
            int addIndex=-1;//用于找到要添加到的位置
            for (int i = 0; i < mFormatDatas.size(); i++) {
                if(mFormatDatas.get(i).getDealStart()>=position){
                    //找到addIndex
                    addIndex=i;
                    break;
                }
            }
            // addIndex为-1，说明添加位置在所有数据之后
            if(addIndex<0){
                mFormatDatas.addAll(formatList);
            }else{
                //把新数据插入到addIndex之前
                mFormatDatas.addAll(addIndex,formatList);
            }
        }else{
            //为空，那么添加进空容器就行
            mFormatDatas.addAll(formatList);
        }
        //添加完formatDatas后，重设开始位置
        resetDatasPosition();
        // Advances the cursor by the displayed length of every inserted segment.
        for (CSDNFormatData data: formatList) {
            //光标位置加上新加数据的长度
            selection+=data.getDealContent().length();
        }
    }

    /**
     * 拆分格式化集合里面的内容，文本类型按单个字符拆分
     */
    private List<CSDNFormatData> splitFormatList(List<CSDNFormatData> beforeList){
        // Text segments are broken into one-character segments so that any single-character
        // deletion maps to exactly one segment; "ab" starting at 4 becomes "a" [4,5) and "b"
        // [5,6). Other types are kept whole, and null or empty input gives an empty list.
        List<CSDNFormatData> afterList=new ArrayList<>();
        if(beforeList!=null && beforeList.size()>0){
            for (CSDNFormatData data: beforeList) {
                if(data.getType()!= CSDNLinkType.TEXT_TYPE){
                    //如果不是TEXT类型的，那么直接放进去
                    afterList.add(data);
                    continue;
                }
                int dealStart=data.getDealStart();
                CharSequence dealContent=data.getDealContent();
                for (int i = 0; i < dealContent.length(); i++) {
                    CSDNFormatData newData=new CSDNFormatData(dealContent.subSequence(i, i+1),dealStart+i,dealStart+i+1, CSDNLinkType.TEXT_TYPE);
                    afterList.add(newData);
                }
            }
        }
        return afterList;
    }

    /**
     * 重置数据的开始位置
     */
    private void resetDatasPosition() {
        // Only dealStart is written: index 0 starts at 0 and each later segment starts at the
        // previous segment's dealEnd.
        for (int i = 0; i < mFormatDatas.size(); i++) {
            int startInt=i==0?0:mFormatDatas.get(i-1).getDealEnd();
            mFormatDatas.get(i).setDealStart(startInt);
        }
    }

    /**
     * 设置光标位置
     */
    private void setEditSelection(int position) {
        // Clamps into [0, text length]: -2 becomes 0, and 50 on a 10-character text becomes 10.
        position=position<0?0:position;
        position=position>getText().length()?getText().length():position;
        setSelection(position);
    }

    /**
     * 设置值改变监听
     */
    public void setOnCsdnTextChangeListener(OnCsdnTextChangeListener onTextChangeListener) {
        mOnCsdnTextChangeListener = onTextChangeListener;
    }

    public String getOriginText(){
        StringBuilder stringBuilder=new StringBuilder();
        if(mFormatDatas!=null && mFormatDatas.size()>0){
            for (CSDNFormatData data: mFormatDatas) {
                stringBuilder.append(data.getOriginContent());
            }
        }
        String originStr= stringBuilder.toString();
        if(mAtMap!=null && mAtMap.size()>0){
            for (Map.Entry<String, String> entry : mAtMap.entrySet()) {
                if(originStr.contains(entry.getKey())){
                    //替换
                    originStr=originStr.replace(entry.getKey(),entry.getValue());
                }
            }
        }
        return originStr;
    }

    public void setAllowAt(boolean allowAt) {
        isAllowAt = allowAt;
    }

    public void setOnEditAtUserListener(OnEditAtUserListener onEditAtUserListener) {
        mOnEditAtUserListener = onEditAtUserListener;
    }

    /**
     * Fired after every handled edit, including when the text becomes empty and after a rebuild.
     */
    public interface OnCsdnTextChangeListener{
        /**
         * 组件view内容改变时候触发的回调
         */
        void onTextChanged();
    }

    /**
     * Receives true when a lone "@" is typed.
     */
    public interface OnEditAtUserListener{
        void onAtUserClick(boolean isOpen);
    }
}
