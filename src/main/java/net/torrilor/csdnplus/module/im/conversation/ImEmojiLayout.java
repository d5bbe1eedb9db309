/*
 * Emoji panel that sits inside a RelativeLayout and sits next to a chat input field. It inflates
 * its layout, binds its views and fills a grid with an EmojiListAdapter. A tapped emoji is
 * inserted into the EditText given to initButtons. The panel switches between the emoji grid and a
 * blank placeholder. The send and delete buttons can be shown, hidden or moved for landscape.
 * initButtons must run before the first emoji tap, because that call is what stores the EditText.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.EmojiListAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.EmojiView;
import net.torrilor.view.emoji.LiveEmojiEntity;

import unnamed.DisplayUtils;
import unnamed.EmojiItem;

public class ImEmojiLayout extends RelativeLayout {
    @BindView(R.id.layout_live_emoji)
    RelativeLayout              emojiLayout;
    @BindView(R.id.list_live_emoji)
    RecyclerView                emojiList;
    @BindView(R.id.view_live_emoji_blank)
    View                        blankView;
    @BindView(R.id.layout_live_emoji_delete)
    FrameLayout                 deleteButton;
    @BindView(R.id.tv_live_emoji_send)
    TextView                    sendButton;
    /**
     * Each constructor casts the context to Activity, so a context that is not an Activity throws
     * ClassCastException.
     */
    private Activity            activity;
    private EditText            editText;

    public ImEmojiLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
        init();
    }

    public ImEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        init();
    }

    public ImEmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        init();
    }

    /**
     * Static accessor that the inner listener uses to reach the input field, which is null until
     * initButtons runs.
     */
    public static EditText getEditText(ImEmojiLayout layout) {
        return layout.editText;
    }

    private void init() {
        // The layout is inflated into this view first, so binding can find the ids before
        // initEmojiList uses the fields.
        LayoutInflater.from(activity).inflate(R.layout.layout_live_emoji, this);
        ButterKnife.bind(this);

        initEmojiList();
    }

    private void initEmojiList() {
        // The panel starts with the grid hidden and the blank placeholder shown.
        emojiLayout.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);

        // The grid has 7 columns in portrait and 9 in landscape.
        if (DisplayUtils.isPortrait(activity)) {
            emojiList.setLayoutManager(new GridLayoutManager(activity, 7));
        } else {
            emojiList.setLayoutManager(new GridLayoutManager(activity, 9));
        }

        EmojiListAdapter adapter = new EmojiListAdapter(activity, new EmojiViewOnEmojiClickListener());
        emojiList.setAdapter(adapter);
    }

    /**
     * Turns a tapped EmojiItem into tagged text inside the current input field.
     */
    public class EmojiViewOnEmojiClickListener implements EmojiView.EmojiClickListener {

        @Override
        public void onEmojiClick(EmojiItem emojiItem) {
            Editable editable = getEditText(ImEmojiLayout.this).getEditableText();
            // For an item whose code is 12, the inserted text is [face]12[/face].
            String code = "[face]" + emojiItem.code + "[/face]";
            // Inserts at the selection start. With a range selected, the selected text stays and
            // the code goes before it.
            editable.insert(getEditText(ImEmojiLayout.this).getSelectionStart(), code);
        }
    }

    public boolean isEmojiShow() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }

    public void showEmojiHideBlank() {
        emojiLayout.setVisibility(View.VISIBLE);
        blankView.setVisibility(View.GONE);

        // Posting the scroll lets it run after the layout pass that follows the visibility change.
        emojiList.post(() -> emojiList.scrollToPosition(0));
    }

    public void hideEmojiShowBlank() {
        emojiLayout.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the input field that emoji taps and the delete button act on, wires both buttons,
     * then places them.
     */
    public void initButtons(boolean isLandscape, EditText input, OnClickListener sendTextListener) {
        editText = input;

        sendButton.setOnClickListener(sendTextListener);
        // Sends a Del key press and release to the input field, so it deletes as a backspace
        // would.
        deleteButton.setOnClickListener(v -> {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            input.onKeyDown(KeyEvent.KEYCODE_DEL, down);
            input.onKeyUp(KeyEvent.KEYCODE_DEL, up);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        updateButtonsLocation(isLandscape);
    }

    public void updateButtonsLocation(boolean isLandscape) {
        // LayoutParams here is RelativeLayout.LayoutParams, so both buttons must be children of a
        // RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) sendButton.getLayoutParams();
        if (isLandscape) {
            // Margins are right and bottom. Delete sits 56dp further from the right edge than send
            // in both cases (72 minus 16, 124 minus 68). The bottom margin is 39dp in landscape
            // and 26dp in portrait.
            layoutParams.setMargins(0, 0, dp2px(16), dp2px(39));
            sendButton.setLayoutParams(layoutParams);
            layoutParams = (LayoutParams) deleteButton.getLayoutParams();
            layoutParams.setMargins(0, 0, dp2px(72), dp2px(39));
            deleteButton.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, dp2px(68), dp2px(26));
            sendButton.setLayoutParams(layoutParams);
            layoutParams = (LayoutParams) deleteButton.getLayoutParams();
            layoutParams.setMargins(0, 0, dp2px(124), dp2px(26));
            deleteButton.setLayoutParams(layoutParams);
        }
    }

    public void hideButtons() {
        deleteButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
    }

    public void showButtons() {
        deleteButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    private int dp2px(int dp) {
        // Converts dp to pixels using this view's context.
        return DisplayUtils.dp2px(getContext(), dp);
    }

    /**
     * Callback used by ImEmojiAdapter. isDelete is true when the tapped entity is the delete key.
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(boolean isDelete, LiveEmojiEntity item);
    }

    public View getBlankView() {
        return blankView;
    }
}
