/*
 * Shows an emoji panel under a text input, sized to match the soft keyboard. A keyboard observer
 * started at construction records the keyboard height, rebuilds the emoji grid when that height
 * changes, and gives the panel and a blank placeholder view that height. bindInput must run before
 * emojis are tapped, since the grid's listener and the delete button both write into the bound
 * EditText. showPanel and hidePanel swap the panel and the placeholder.
 */
package net.torrilor.view.emoji;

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

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.view.R;

import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import unnamed.EmojiItem;
import unnamed.EmojiRegistry2;
import unnamed.KeyboardHeightObserver;
import unnamed.NavigationBarUtils;
import unnamed.StringUtils2;

public class LiveEmojiLayout extends RelativeLayout {

    public RelativeLayout emojiContainer;

    public RecyclerView emojiList;

    public View blankView;
    public FrameLayout deleteLayout;
    public TextView sendView;

    public EditText inputView;

    public Activity activity;

    /**
     * Floor for the panel height, used when no keyboard height has been seen or the keyboard is
     * shorter than 128 dp.
     */
    public static final int MIN_HEIGHT = DensityUtils4.dp2px(128.0F);
    /**
     * Last keyboard height in pixels, including the navigation bar outside portrait; stays 0 until
     * the keyboard first reports a positive height.
     */
    public int keyboardHeight = 0;

    public LiveEmojiLayout(Context context) {
        super(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        initView();
    }

    public LiveEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initView();
    }

    public LiveEmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        initView();
    }

    /**
     * 初始化布局
     */
    public final void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        layoutInflater.inflate(R.layout.layout_live_emoji, this);

        this.emojiContainer = findViewById(R.id.layout_live_emoji);
        this.emojiList = findViewById(R.id.list_live_emoji);
        this.blankView = findViewById(R.id.view_live_emoji_blank);
        this.deleteLayout = findViewById(R.id.layout_live_emoji_delete);
        this.sendView = findViewById(R.id.tv_live_emoji_send);

        // 检测键盘高度
        listenKeyboard();
    }

    // 绑定输入框
    public void bindInput(boolean isLandscape, EditText inputView, OnClickListener sendListener) {
        this.inputView = inputView;

        sendView.setOnClickListener(sendListener);
        deleteLayout.setOnClickListener(v -> sendBackspace(inputView, v));

        updateButtonMargins(isLandscape);
    }

    // 监听键盘
    public final void listenKeyboard() {
        KeyboardHeightObserver observer = new KeyboardHeightObserver(activity);
        observer.observe((isOpen, height) -> onKeyboardChanged(isOpen, height));
    }

    private void onKeyboardChanged(boolean isOpen, int keyboardHeight) {
        int height = keyboardHeight;
        // Outside portrait the navigation bar is added, e.g. a 600 px keyboard with a 120 px bar
        // gives 720.
        if (!DisplayUtils.isPortrait(activity)) {
            height = keyboardHeight + NavigationBarUtils.getNavigationBarHeight(activity);
        }

        // The test uses the raw height, so a closing keyboard reporting 0 leaves the stored height
        // and the panel keeps its last size; the grid is rebuilt only when the height changes.
        if (keyboardHeight > 0 && this.keyboardHeight != height) {
            this.keyboardHeight = height;
            refreshEmojiList();
        }

        updatePanelHeight();
    }

    // 刷新表情列表
    public final void refreshEmojiList() {
        // Rebuilding resets to the placeholder, so a shown panel stays hidden until showPanel is
        // called again.
        emojiContainer.setVisibility(GONE);
        blankView.setVisibility(VISIBLE);

        List<EmojiItem> emojis = EmojiRegistry2.getDefaultEmojis();
        if (emojis == null) {
            emojis = new ArrayList<>();
        }

        if (DisplayUtils.isPortrait(activity)) {
            // Seven columns in portrait, nine otherwise; each rebuild creates a fresh adapter and
            // listener over the default emoji list.
            emojiList.setLayoutManager(new GridLayoutManager(activity, 7));
        } else {
            emojiList.setLayoutManager(new GridLayoutManager(activity, 9));
        }
        LiveEmojiAdapter adapter = new LiveEmojiAdapter(activity, emojis, Math.max(keyboardHeight, MIN_HEIGHT), new DefaultEmojiListener());
        emojiList.setAdapter(adapter);
    }

    public final void updatePanelHeight() {
        // With no known keyboard height both views are hidden, leaving nothing to size.
        if (keyboardHeight <= 0) {
            emojiContainer.setVisibility(GONE);
            blankView.setVisibility(GONE);
            return;
        }

        // These casts require the inflated layout to place both views inside a RelativeLayout.
        LayoutParams params = (LayoutParams) emojiContainer.getLayoutParams();
        params.height = Math.max(keyboardHeight, MIN_HEIGHT);
        emojiContainer.setLayoutParams(params);

        params = (LayoutParams) blankView.getLayoutParams();
        // The placeholder gets the panel's height, e.g. a 720 px keyboard gives both 720 px, while
        // a keyboard shorter than MIN_HEIGHT gives both MIN_HEIGHT.
        params.height = Math.max(keyboardHeight, MIN_HEIGHT);
        blankView.setLayoutParams(params);
    }

    public boolean isPanelShowing() {
        return emojiContainer.getVisibility() == VISIBLE;
    }

    public void hideSendAndDelete() {
        deleteLayout.setVisibility(GONE);
        sendView.setVisibility(GONE);
    }

    public void showSendAndDelete() {
        deleteLayout.setVisibility(VISIBLE);
        sendView.setVisibility(VISIBLE);
    }

    public void hidePanel() {
        emojiContainer.setVisibility(GONE);
        blankView.setVisibility(VISIBLE);
    }

    public void showPanel() {
        emojiContainer.setVisibility(VISIBLE);
        blankView.setVisibility(GONE);
        // The scroll is posted so it runs after the list has been made visible rather than within
        // this call.
        emojiList.post(() -> scrollToTop());
    }

    private void scrollToTop() {
        emojiList.scrollToPosition(0);
    }

    private void sendBackspace(EditText inputView, View itemView) {
        // A DEL down and up pair is sent straight to the EditText, which removes the character
        // before the cursor, or the selection, as a hardware backspace would.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        inputView.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
        inputView.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
        ASMProbeHelp.getInstance().trackViewOnClick(itemView, false);
    }

    public void updateButtonMargins(boolean isLand) {

        // 获取发送按钮的LayoutParams
        LayoutParams sendParams = (LayoutParams) sendView.getLayoutParams();
        // In both orientations the delete button's right margin is 56 dp more than the send
        // button's (72 - 16 and 124 - 68), keeping their spacing while both shift.
        if (isLand) {
            // 设置发送按钮的margin
            sendParams.setMargins(0, 0, dpToPx(16), dpToPx(39));
            sendView.setLayoutParams(sendParams);

            // 设置删除按钮的margin
            LayoutParams deleteParams = (LayoutParams) deleteLayout.getLayoutParams();
            deleteParams.setMargins(0, 0, dpToPx(72), dpToPx(39));
            deleteLayout.setLayoutParams(deleteParams);
        } else {
            // 设置发送按钮的margin
            sendParams.setMargins(0, 0, dpToPx(68), dpToPx(26));
            sendView.setLayoutParams(sendParams);

            // 设置删除按钮的margin
            LayoutParams deleteParams = (LayoutParams) deleteLayout.getLayoutParams();
            deleteParams.setMargins(0, 0, dpToPx(124), dpToPx(26));
            deleteLayout.setLayoutParams(deleteParams);
        }
    }

    public final int dpToPx(int dp) {
        return DisplayUtils.dp2px(getContext(), dp);
    }

    /**
     * Turns grid taps into edits of the bound EditText: ordinary emojis insert a tag, and the
     * delete item sends a backspace.
     */
    public class DefaultEmojiListener implements OnEmojiClickListener {
        @Override
        public void onEmojiClick(boolean isDeleteItem, EmojiItem item) {
            if (!isDeleteItem) {
                // Items with a null or empty name insert nothing.
                if (item != null && !StringUtils2.isEmpty(item.name)) {
                    Editable editable = inputView.getEditableText();
                    // An item named smile inserts "[face]smile[/face]" at the selection start,
                    // which is the cursor when nothing is selected.
                    String tag = "[face]" + item.name + "[/face]";
                    editable.insert(inputView.getSelectionStart(), tag);
                }
            } else {
                // Same key pair as sendBackspace, but this path records no click.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                inputView.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                inputView.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }
        }
    }

    /**
     * LiveEmojiAdapter calls this with isDeleteItem true only for the item named "delete".
     */
    public interface OnEmojiClickListener {

        void onEmojiClick(boolean isDeleteItem, EmojiItem emojiItem);
    }
}
