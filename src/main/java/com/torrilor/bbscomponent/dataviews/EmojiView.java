/*
 * Shows a paged emoji grid sized to the soft keyboard and inserts face markers into a bound
 * EditText. A keyboard listener registered in init records the keyboard height. The first time a
 * positive height arrives, and whenever it changes, initEmoji rebuilds the pager pages and
 * indicator dots, and setEmojiStatus then sizes the emoji panel and the blank spacer. Callers
 * switch between panel and spacer with showEmojiHideBlank and hideEmojiShowBlank, bind the
 * EditText that emoji clicks write into, and can watch keyboard changes and send-button taps
 * through their own listeners.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.EmojiListAdapter;
import com.torrilor.bbscomponent.adapter.EmojiPagerAdapter;
import com.torrilor.bbscomponent.base.ForumFace;
import com.torrilor.bbscomponent.base.ForumFaceDAO;
import com.torrilor.bbscomponent.listener.KeyboardChangeListener;
import com.torrilor.bbscomponent.utils.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 表情 emoji
 */
public class EmojiView extends RelativeLayout {


    ViewPager vpEmoji;
    LinearLayout llPointContainer;
    LinearLayout llEmoji;
    View viewBlank;
    TextView tv_emoji_send;
    private EditText mEditText;

    /**
     * Grid shape per page is mLineNum rows by mColumnNum columns; together they decide how many
     * faces a page holds in initEmoji.
     */
    private int mLineNum = 3;
    private int mColumnNum = 7;
    /**
     * Last positive keyboard height reported; it starts at 0 and is only updated with positive
     * values, so once set it never returns to 0.
     */
    private int mKeyboardHeight = 0;
    private boolean isKeyboardShow = false;
    private Activity mActivity;
    private KeyboardChangeListener.KeyBoardListener mKeyBoardListenr;
    private OnCommentClickListener mOnCommentClickListener;
    /**
     * Minimum panel height in pixels, converted from 258dp; taller keyboards use their own height
     * instead.
     */
    private static final int DEFAULT_EMOJI_HEIGHT = DensityUtil.dip2px(258.0F);

    public EmojiView(Context context) {
        super(context);
        // The context must be an Activity, since it is cast to one here and later used to inflate
        // pages and register the keyboard listener.
        mActivity = (Activity) context;
        init();
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        init();
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.bbs_view_emoji, this);
        vpEmoji = rootView.findViewById(R.id.vp_emoji);
        llPointContainer = rootView.findViewById(R.id.ll_point_container);
        llEmoji = rootView.findViewById(R.id.ll_emoji);
        viewBlank = rootView.findViewById(R.id.view_blank);
        tv_emoji_send = rootView.findViewById(R.id.tv_emoji_send);
        initListener();
    }

    //初始化一些监听
    private void initListener() {
        new KeyboardChangeListener(mActivity).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Pages are rebuilt only for a positive, changed height, so repeated show and hide
                // events with the same height reuse the existing pages.
                if (keyboardHeight > 0 && mKeyboardHeight != keyboardHeight) {
                    mKeyboardHeight = keyboardHeight;
                    initEmoji();
                }
                // Visibility and sizing are updated on every event. The outside listener, if any,
                // gets the stored height, which keeps the last positive value even when the event
                // reports 0.
                isKeyboardShow = isShow;
                setEmojiStatus();
                if (mKeyBoardListenr != null) {
                    mKeyBoardListenr.onKeyboardChange(isKeyboardShow, mKeyboardHeight);
                }
            }
        });

        tv_emoji_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onCommentClickListener();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 绑定到edittext上
     */
    public void bindEditText(EditText editText) {
        // Must be called before any emoji is tapped, because the emoji click listener uses
        // mEditText directly.
        this.mEditText = editText;
    }

    /**
     * Starts by showing the spacer and hiding the panel. Each page holds mColumnNum * mLineNum - 1
     * faces; with 7 columns and 3 rows that is 20, so 45 faces give 45 / 20 = 2 full pages plus
     * one page for the remaining 5, three in all. With no faces the method returns before touching
     * the pager, leaving any earlier pages and dots in place.
     */
    private void initEmoji() {
        llEmoji.setVisibility(GONE);
        viewBlank.setVisibility(VISIBLE);
        List<ForumFace> fmfList = ForumFaceDAO.getFMFList();
        if (fmfList == null) {
            fmfList = new ArrayList<>();
        }
        int pageSize = mColumnNum * mLineNum - 1;
        int pageNum = fmfList.size() / pageSize;
        if (fmfList.size() % pageSize > 0) {
            pageNum = pageNum + 1;
        }
        if (pageNum < 1) {
            return;
        }

        List<View> _vpEml = new ArrayList<>();
        EmojiViewOnEmojiClickListener emojiClickListener = new EmojiViewOnEmojiClickListener();
        for (int i = 0; i < pageNum; i++) {
            View pageView = LayoutInflater.from(mActivity).inflate(R.layout.bbs_recyclerview, null);
            RecyclerView recyclerView = pageView.findViewById(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, mColumnNum);
            recyclerView.setLayoutManager(gridLayoutManager);
            List<ForumFace> dataList = new ArrayList<>();
            // Copies the slice from i * pageSize up to (i + 1) * pageSize, clipped to the list
            // end; for the third page of the 45-face example that is indices 40 to 44.
            for (int j = i * pageSize; j < (i + 1) * pageSize && j < fmfList.size(); j++) {
                dataList.add(fmfList.get(j));
            }
            // Every page gets the same height, the larger of the keyboard height and the default
            // minimum.
            EmojiListAdapter emojiListAdapter = new EmojiListAdapter(mActivity, dataList, mKeyboardHeight >= DEFAULT_EMOJI_HEIGHT ? mKeyboardHeight : DEFAULT_EMOJI_HEIGHT, emojiClickListener);
            recyclerView.setAdapter(emojiListAdapter);
            _vpEml.add(pageView);
        }

        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(_vpEml);
        vpEmoji.setAdapter(emojiPagerAdapter);
        final List<View> pointList = new ArrayList<>();
        // 重新构建时去掉上一次的指示点
        llPointContainer.removeAllViews();
        // One dot is added per page, and only the first is selected, matching the pager's starting
        // page.
        for (int i = 0; i < _vpEml.size(); i++) {
            View pointView = LayoutInflater.from(mActivity).inflate(R.layout.bbs_view_point, null);
            pointList.add(pointView);
            pointView.setSelected(i == 0 ? true : false);
            llPointContainer.addView(pointView);
        }

        vpEmoji.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Exactly one dot stays selected, the one whose index equals the new page.
                for (int i = 0; i < pointList.size(); i++) {
                    pointList.get(i).setSelected(position == i);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * With no height known yet, both panel and spacer are hidden. Otherwise the panel gets the
     * larger of the keyboard height and the minimum, and the spacer gets exactly the keyboard
     * height, so the panel can be taller than the spacer. For example, a 600px keyboard with a
     * 700px minimum would give a 700px panel and a 600px spacer.
     */
    private void setEmojiStatus() {
        if (mKeyboardHeight <= 0) {
            llEmoji.setVisibility(GONE);
            viewBlank.setVisibility(GONE);
        } else {
            int emojiHeight = mKeyboardHeight;
            if (mKeyboardHeight <= 0 || mKeyboardHeight < DEFAULT_EMOJI_HEIGHT) {
                emojiHeight = DEFAULT_EMOJI_HEIGHT;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llEmoji.getLayoutParams();
            layoutParams.height = emojiHeight;
            llEmoji.setLayoutParams(layoutParams);

            int keyboardHeight = 0;
            if (mKeyboardHeight > 0) {
                keyboardHeight = mKeyboardHeight;
            }
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewBlank.getLayoutParams();
            layoutParams1.height = keyboardHeight;
            viewBlank.setLayoutParams(layoutParams1);
        }
    }

    /**
     * 设置列数
     */
    public void setColumnNum(int columnNum) {
        // Only takes effect when initEmoji next rebuilds the pages, which happens on the next
        // keyboard height change.
        this.mColumnNum = columnNum;
    }

    /**
     * 显示emoji，隐藏空白
     */
    public void showEmojiHideBlank() {
        llEmoji.setVisibility(VISIBLE);
        viewBlank.setVisibility(GONE);
    }

    public void hideEmojiShowBlank() {
        llEmoji.setVisibility(GONE);
        viewBlank.setVisibility(VISIBLE);
    }

    /**
     * Reports the panel's visibility, not whether the keyboard is showing.
     */
    public boolean isEmojiShow() {
        return llEmoji.getVisibility() == VISIBLE;
    }

    public void setOnKeyboardListener(KeyboardChangeListener.KeyBoardListener keyBoardListenr) {
        this.mKeyBoardListenr = keyBoardListenr;
    }

    /**
     * 设置评论按钮点击
     */
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.mOnCommentClickListener = onCommentClickListener;
    }


    public interface OnCommentClickListener {
        void onCommentClickListener();
    }

    /**
     * Returns the last positive keyboard height seen, or 0 before any was reported.
     */
    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    /**
     * emoji实现向edittext插入图片表情
     */
    class EmojiViewOnEmojiClickListener implements OnEmojiClickListener {

        private EmojiViewOnEmojiClickListener() {
        }

        /**
         * Adding inserts a [face]id[/face] marker at the selection start, so id 12 becomes
         * [face]12[/face]. Deleting sends a DEL key down and then up to the EditText, so its own
         * backspace handling runs just as for a key press.
         */
        @Override
        public void onEmojiClick(boolean isDelete, ForumFace fmf) {
            if (!isDelete) {//添加
                Editable editable = mEditText.getEditableText();
                String editStr = "[face]" + fmf.id + "[/face]";
                int curPosition = mEditText.getSelectionStart();//获取光标当前所在位置
                editable.insert(curPosition, editStr);//将表情名插入光标所在位置
            } else {//删除
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                mEditText.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
            }
        }
    }

    /**
     * 点击监听
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(boolean isDelete, ForumFace emoji);
    }
}
