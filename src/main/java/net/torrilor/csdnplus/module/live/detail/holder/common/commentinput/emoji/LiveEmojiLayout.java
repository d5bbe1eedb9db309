/*
 * A custom RelativeLayout that shows an emoji panel under a comment EditText, sized to match the
 * soft keyboard. On construction it inflates its layout, binds its views and starts listening for
 * keyboard height. Each new positive height rebuilds the grid from ForumFaceDAO and resizes both
 * the panel and a blank placeholder to that height, with a floor of 128dp. setup must supply the
 * EditText before any emoji or delete tap, because both write into it. showEmojiPanel and
 * hideEmojiPanel swap which of the panel and the placeholder is visible.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ForumFace;
import net.torrilor.csdnplus.bean.ForumFaceDAO;

import unnamed.DisplayUtil;
import unnamed.KeyboardHeightProvider;
import unnamed.NavigationBarUtils;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;

/**
 * 说明：表情选择
 */
public class LiveEmojiLayout extends RelativeLayout {
    /**
     * Every constructor casts the context to Activity, so this view requires an Activity context
     * and throws ClassCastException with any other kind.
     */
    private Activity activity;
    /**
     * Static, so it is converted to pixels once, when the class loads.
     */
    private static final int minEmojiHeight = DisplayUtil.dp2px(128.0F);

    @BindView(R.id.layout_live_emoji)
    public RelativeLayout emojiLayout;

    @BindView(R.id.list_live_emoji)
    public RecyclerView emojiList;

    @BindView(R.id.view_live_emoji_blank)
    public View blankView;

    /**
     * Zero means no keyboard height has been measured yet. In portrait the stored value includes
     * the navigation bar height.
     */
    private int keyboardHeight = 0;

    /**
     * Assigned only in setup, so it stays null until setup runs.
     */
    private EditText editText;

    @BindView(R.id.layout_live_emoji_delete)
    public FrameLayout deleteButton;

    @BindView(R.id.tv_live_emoji_send)
    public TextView sendButton;

    public LiveEmojiLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
        init();
    }

    public LiveEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        init();
    }

    public LiveEmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        init();
    }

    public interface EmojiClickListener {
        void onEmojiClick(boolean delete, ForumFace data);
    }

    private int dpToPx(int dp) {
        return ScreenUtils.dp2px(getContext(), dp);
    }

    private void init() {
        // The layout is inflated directly into this view so that ButterKnife.bind can find its
        // children as descendants of this.
        LayoutInflater.from(activity).inflate(R.layout.layout_live_emoji, this);
        ButterKnife.bind(this);

        setupKeyboardListener();
    }

    /**
     * Each rebuild also hides the panel and shows the placeholder, so a height change closes an
     * open panel.
     */
    private void populateEmojis() {
        emojiLayout.setVisibility(GONE);
        blankView.setVisibility(VISIBLE);

        List<ForumFace> fmfList = ForumFaceDAO.getFMFList();

        if (fmfList == null) {
            fmfList = new ArrayList<>();
        }

        if (NetworkUtils2.isLandscape(activity)) {
            // Landscape uses 7 columns and portrait uses 9.
            emojiList.setLayoutManager(new GridLayoutManager(activity, 7));
        } else {
            emojiList.setLayoutManager(new GridLayoutManager(activity, 9));
        }
        LiveEmojiAdapter adapter = new LiveEmojiAdapter(activity, fmfList, Math.max(keyboardHeight, minEmojiHeight), new DefaultEmojiClickListener());
        emojiList.setAdapter(adapter);
    }

    public class DefaultEmojiClickListener implements EmojiClickListener {

        /**
         * The constructor is private, so only this layout creates the listener.
         */
        private DefaultEmojiClickListener() {}

        @Override
        public void onEmojiClick(boolean delete, ForumFace data) {
            if (!delete) {
                if (data == null || StringUtils2.isEmpty(data.id)) {
                    return;
                }
                Editable editableText = getEditText(LiveEmojiLayout.this).getEditableText();
                // Inserts a tag at the cursor; for example, id "12" gives "[face]12[/face]". If
                // text is selected, the tag goes in before the selection and does not replace it.
                String text = "[face]" + data.id + "[/face]";
                editableText.insert(getEditText(LiveEmojiLayout.this).getSelectionStart(), text);
            } else {
                // Sends a DEL down and up pair so that the EditText deletes as if the hardware
                // backspace key were pressed.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                getEditText(LiveEmojiLayout.this).onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                getEditText(LiveEmojiLayout.this).onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }
        }
    }

    private void setupKeyboardListener() {
        // The provider is not kept in a field; only its listener refers back to this layout.
        KeyboardHeightProvider keyboardHeightProvider = new KeyboardHeightProvider(activity);
        keyboardHeightProvider.setOnKeyboardHeightChangedListener((open, keyboardHeight) -> {
            onKeyboardHeightChanged(open, keyboardHeight);
        });
    }

    private void updateLayoutHeight() {
        // 没有拿到键盘高度
        if (keyboardHeight <= 0) {
            // Both views are hidden so the panel takes no space until a height is known.
            emojiLayout.setVisibility(GONE);
            blankView.setVisibility(GONE);
            return;
        }

        // 高度不足最小值时，取默认最小值
        int emojiViewHeight = Math.max(keyboardHeight, minEmojiHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emojiLayout.getLayoutParams();
        layoutParams.height = emojiViewHeight;
        emojiLayout.setLayoutParams(layoutParams);

        // The placeholder gets the same height as the panel, so swapping their visibility does not
        // move the input bar.
        int blankViewHeight = Math.max(keyboardHeight, minEmojiHeight);
        RelativeLayout.LayoutParams blankViewLayoutParams = (RelativeLayout.LayoutParams) blankView.getLayoutParams();
        blankViewLayoutParams.height = blankViewHeight;
        blankView.setLayoutParams(blankViewLayoutParams);
    }

    private void onKeyboardHeightChanged(boolean open, int keyboardHeight) {
        // In portrait the navigation bar height is added to the reported keyboard height.
        if (!NetworkUtils2.isLandscape(activity) && keyboardHeight > 0) {
            // This changes only the parameter, which shadows the field; the field is updated
            // below.
            keyboardHeight = keyboardHeight + NavigationBarUtils.getNavigationBarHeight(activity);

        }
        // Only a positive height that differs from the stored one triggers a rebuild. For example,
        // an open keyboard reporting 800 in portrait with a 120 bar stores 920. When it later
        // closes and reports 0, the field stays 920 and updateLayoutHeight keeps using it.
        if (keyboardHeight > 0 && this.keyboardHeight != keyboardHeight) {
            this.keyboardHeight = keyboardHeight;
            populateEmojis();
        }
        // Runs on every callback, even when the height is unchanged.
        updateLayoutHeight();
    }

    private void scrollToTop() {
        emojiList.scrollToPosition(0);
    }

    /**
     * A static accessor used by the inner listener to reach the EditText given in setup.
     */
    public static EditText getEditText(LiveEmojiLayout layout) {
        return layout.editText;
    }

    public void hideActions() {
        deleteButton.setVisibility(GONE);
        sendButton.setVisibility(GONE);
    }

    public void hideEmojiPanel() {
        emojiLayout.setVisibility(GONE);
        blankView.setVisibility(VISIBLE);
    }

    /**
     * Must be called before any tap, because both the delete button and the emoji cells write into
     * editText.
     */
    public void setup(boolean isPortrait, EditText editText, OnClickListener onSendClick) {
        this.editText = editText;
        sendButton.setOnClickListener(onSendClick);
        // The delete button sends the same synthetic DEL pair as the grid's delete cell.
        deleteButton.setOnClickListener(view -> {
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {}
        });

        adjustButtonMargins(isPortrait);
    }

    public boolean isEmojiShowing() {
        return emojiLayout.getVisibility() == VISIBLE;
    }

    public void showActions() {
        deleteButton.setVisibility(VISIBLE);
        sendButton.setVisibility(VISIBLE);
    }

    public void showEmojiPanel() {
        emojiLayout.setVisibility(VISIBLE);
        blankView.setVisibility(GONE);
        // Posted so that the scroll runs after the newly visible list has been laid out.
        emojiList.post(this::scrollToTop);
    }

    /**
     * Sets only the right and bottom margins. In both orientations the delete button sits 56dp
     * further left than send (72−16 and 124−68).
     */
    public void adjustButtonMargins(boolean isPortrait) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
        if (isPortrait) {
            layoutParams.setMargins(0, 0, dpToPx(16), dpToPx(39));
            sendButton.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams deleteButtonParams = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
            deleteButtonParams.setMargins(0, 0, dpToPx(72), dpToPx(39));
            deleteButton.setLayoutParams(deleteButtonParams);
        } else {
            layoutParams.setMargins(0, 0, dpToPx(68), dpToPx(26));
            sendButton.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams deleteButtonParams = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
            deleteButtonParams.setMargins(0, 0, dpToPx(124), dpToPx(26));
            deleteButton.setLayoutParams(deleteButtonParams);
        }
    }
}
