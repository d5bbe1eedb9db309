/*
 * Emoji input panel for a comment box. It inflates a seven-column emoji grid, a delete button and
 * a send button, and sizes itself to the soft keyboard height reported by KeyboardHeightObserver.
 * Each keyboard callback records the height and whether the keyboard is shown, resizes the panel
 * and a blank spacer, and then forwards the event to an optional outer listener. Emoji taps and
 * the delete button both act on the EditText given to setEditText, so that must be set before
 * either is used. showPanel and hidePanel switch between the emoji grid and the spacer.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.EmojiListAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtils4;
import unnamed.EmojiItem;
import unnamed.KeyboardHeightObserver;

public class EmojiView extends RelativeLayout {
    /**
     * Lower limit for the emoji panel height in pixels, so a short keyboard still leaves room for
     * the grid; applied in updatePanelHeight.
     */
    public static final int MIN_PANEL_HEIGHT = DensityUtils4.dp2px(258.0F);
    /**
     * Each constructor casts the context to Activity, so inflating this view with any other
     * context throws ClassCastException.
     */
    public Activity mActivity;
    /**
     * Last positive keyboard height in pixels. It stays 0 until the observer reports one, and
     * while it is 0 updatePanelHeight hides both the panel and the spacer.
     */
    public int mKeyboardHeight = 0;
    public boolean isKeyboardShowing = false;
    public EditText mEdit;

    @BindView(R.id.rl_emoji)
    RelativeLayout rlEmoji;
    @BindView(R.id.rv_emoji)
    RecyclerView rvEmoji;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.view_blank)
    View viewBlank;
    @BindView(R.id.tv_emoji_send)
    TextView tv_emoji_send;

    /**
     * Created in initView but attached to the RecyclerView only in hideAndAttachAdapter, once a
     * new positive keyboard height arrives.
     */
    public EmojiListAdapter emojiAdapter;
    public CommentClickListener commentListener;
    /**
     * Outer listener that receives each keyboard change after this view has updated its own height
     * and state.
     */
    public KeyboardHeightObserver.KeyboardListener mKeyboardListener;

    public EmojiView(Context context) {
        super(context);
        this.mActivity = (Activity) context;
        initView();
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mActivity = (Activity) context;
        initView();
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mActivity = (Activity) context;
        initView();
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public void setEditText(EditText mEdit) {
        this.mEdit = mEdit;
    }

    public void hidePanel() {
        rlEmoji.setVisibility(GONE);
        viewBlank.setVisibility(VISIBLE);
    }

    public final void initView() {
        // Inflates into this view itself. ButterKnife.bind must run after inflation so the
        // @BindView fields can be found among the new children.
        LayoutInflater.from(mActivity).inflate(R.layout.view_emoji, this);
        ButterKnife.bind(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 7, RecyclerView.VERTICAL, false);
        rvEmoji.setLayoutManager(layoutManager);
        // Each emoji tap goes to EmojiClickHandler, which writes into mEdit.
        emojiAdapter = new EmojiListAdapter(mActivity, new EmojiClickHandler());
        initListener();
    }

    /**
     * Returns the layout to the spacer state after a height change. The adapter is attached only
     * when none is set, so later calls keep the existing one.
     */
    public final void hideAndAttachAdapter() {
        rlEmoji.setVisibility(GONE);
        viewBlank.setVisibility(VISIBLE);
        if (rvEmoji.getAdapter() == null) {
            rvEmoji.setAdapter(emojiAdapter);
        }
    }

    public final void initListener() {
        new KeyboardHeightObserver(mActivity).setKeyboardListener(new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean shown, int height) {
                // A height of 0 or less keeps the stored height, so the panel can still open at
                // the last known size. For example, a report of 800 followed by 0 leaves
                // mKeyboardHeight at 800. Only a new positive height resets the layout to the
                // spacer state.
                if (height > 0 && mKeyboardHeight != height) {
                    mKeyboardHeight = height;
                    hideAndAttachAdapter();
                }
                // The shown flag is updated on every callback, even when the height is unchanged.
                isKeyboardShowing = shown;
                updatePanelHeight();
                if (mKeyboardListener != null) {
                    // The stored height is forwarded, not the raw argument, so a report of 0
                    // reaches the outer listener as the last positive height.
                    mKeyboardListener.onKeyboardChanged(isKeyboardShowing, mKeyboardHeight);
                }
            }
        });

        // Send only notifies the comment listener; no text is read from the field here.
        tv_emoji_send.setOnClickListener(view ->
        {
            if (commentListener != null) {
                commentListener.onCommentClickListener();
            }
            // Click tracking runs whether or not a listener is set.
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        rlDelete.setOnClickListener((View v) -> {
            // A down/up pair of DEL key events goes straight to the EditText, so its own backspace
            // handling does the deletion rather than this view editing the text.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            mEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            mEdit.onKeyUp(KeyEvent.KEYCODE_DEL, event1);

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }


    public boolean isPanelVisible() {
        return rlEmoji.getVisibility() == VISIBLE;
    }

    /**
     * Sizes the panel and the spacer without changing which of them is visible, except that a
     * stored height of 0 or less hides both.
     */
    public final void updatePanelHeight() {
        if (mKeyboardHeight <= 0) {
            rlEmoji.setVisibility(GONE);
            viewBlank.setVisibility(GONE);
            return;
        }

        // The panel height is the keyboard height, but never less than MIN_PANEL_HEIGHT. For
        // example, with a 700 px minimum, a 600 px keyboard gives a 700 px panel and a 900 px
        // keyboard gives 900 px.
        int panelHeight = mKeyboardHeight < MIN_PANEL_HEIGHT ? MIN_PANEL_HEIGHT : mKeyboardHeight;
        // The spacer matches the keyboard height exactly, with no minimum, so it takes the same
        // space the keyboard took.
        int blankHeight = mKeyboardHeight <= 0 ? 0 : mKeyboardHeight;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlEmoji.getLayoutParams();
        params.height = panelHeight;
        // Setting the params again after changing the height requests a new layout pass.
        rlEmoji.setLayoutParams(params);

        RelativeLayout.LayoutParams blankParams = (RelativeLayout.LayoutParams) viewBlank.getLayoutParams();
        blankParams.height = blankHeight;
        viewBlank.setLayoutParams(blankParams);
    }

    /**
     * Shows the grid in place of the spacer. The grid keeps the height last set by
     * updatePanelHeight.
     */
    public void showPanel() {
        rlEmoji.setVisibility(VISIBLE);
        viewBlank.setVisibility(GONE);
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.commentListener = listener;
    }

    public void setOnKeyboardListener(KeyboardHeightObserver.KeyboardListener listener) {
        this.mKeyboardListener = listener;
    }

    /**
     * Notified when the send button is tapped.
     */
    public interface CommentClickListener {
        void onCommentClickListener();
    }


    /**
     * Wraps the emoji code as [face]code[/face] and inserts it at the selection start without
     * replacing any selection, so the field holds markup rather than an emoji character; for
     * example, a code of smile becomes [face]smile[/face].
     */
    public class EmojiClickHandler implements EmojiClickListener {
        @Override
        public void onEmojiClick(EmojiItem emoji) {
            Editable editorTxt = mEdit.getEditableText();
            String input = "[face]" + emoji.code + "[/face]";
            editorTxt.insert(mEdit.getSelectionStart(), input);
        }
    }

    /**
     * Callback through which the adapter reports a tapped emoji.
     */
    public interface EmojiClickListener {
        void onEmojiClick(EmojiItem emoji);
    }
}
