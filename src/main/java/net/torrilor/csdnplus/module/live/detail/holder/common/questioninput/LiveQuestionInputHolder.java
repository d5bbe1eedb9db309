/*
 * Controls a question input panel: show2 stores a send listener, makes the root visible and opens
 * the keyboard. A text watcher shows the send button only while the trimmed text is non-empty.
 * Sending from the button or from the IME send or done action passes the text to the listener,
 * then clears and hides the panel. A keyboard visibility listener sizes a spacer view to the
 * keyboard height when it is shown and closes the panel when it is hidden. setupViews needs the
 * bound view fields, and show2 must set the listener before any send.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questioninput;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.BaseEventPresenter;
import unnamed.KeyboardUtils;
import unnamed.KeyboardVisibilityHelper;

public class LiveQuestionInputHolder extends BaseEventPresenter {

    /**
     * The five annotated fields are filled by the companion binding class and are null before
     * binding and after unbind.
     */
    @BindView(R.id.layout_live_detail_question_input_root)
    LinearLayout rootLayout;

    @BindView(R.id.layout_live_detail_question_input_content)
    LinearLayout contentLayout;

    @BindView(R.id.view_live_detail_question_input_keyboard)
    View keyboardView;

    @BindView(R.id.et_live_detail_question_input_content)
    EditText contentEdit;

    @BindView(R.id.tv_live_detail_question_input_confirm)
    TextView sendButton;

    /**
     * Set by show2; sendContent calls it directly, so show2 must run before any send.
     */
    public OnSendListener sendListener;

    public LiveQuestionInputHolder(OriginActivity activity) {
        super(activity);
    }

    /**
     * A tap on the root outside the content closes the panel, while the content's own click
     * listener takes taps on it so they don't reach the root.
     */
    private void initOutClick() {
        rootLayout.setOnClickListener(v -> {
            hideInputPanel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        contentLayout.setOnClickListener(v -> ASMProbeHelp.getInstance().trackViewOnClick(v, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard so it does not stay open after the screen goes away.
        hideSoftKeyboard();
    }

    public final void clearInput() {
        contentEdit.setText("");
        updateSendButton();
    }

    public final void hideInputPanel() {
        rootLayout.setVisibility(View.GONE);
        hideSoftKeyboard();
    }

    /**
     * The window token comes from the focused view, so nothing is hidden when no view has focus.
     */
    public final void hideSoftKeyboard() {
        try {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * A static bridge that the anonymous keyboard listener calls to close the panel.
     */
    public static void onKeyboardHidden(LiveQuestionInputHolder holder) {
        holder.hideInputPanel();
    }

    public final void setupContentEdit() {
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onInputTextChanged(LiveQuestionInputHolder.this);
            }
        });
        // Both branches return false, so the editor's default action handling still runs after a
        // send.
        contentEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
    }

    public static void onInputTextChanged(LiveQuestionInputHolder holder) {
        holder.updateSendButton();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            sendContent();
            return false;
        }
        return false;
    }

    /**
     * Sizing the spacer to the keyboard height keeps the content above the keyboard, and hiding
     * the keyboard closes the whole panel.
     */
    public final void setupKeyboardListener() {
        KeyboardVisibilityHelper.addListener(activity, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown(int height) {
                ViewGroup.LayoutParams lp = keyboardView.getLayoutParams();
                ((LinearLayout.LayoutParams) lp).height = height;
                keyboardView.setLayoutParams(lp);
            }

            @Override
            public void onKeyboardHidden(int height) {
                LiveQuestionInputHolder.onKeyboardHidden(LiveQuestionInputHolder.this);
            }
        });
    }

    public final void setupSendButton() {
        sendButton.setTextColor(activity.getResources().getColor(R.color.home_class_line_night));
        sendButton.setClickable(false);
        sendButton.setOnClickListener(v -> {
            sendContent();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Runs once the fields are bound; each setup step dereferences them.
     */
    public void setupViews() {
        initOutClick();
        setupSendButton();
        setupContentEdit();
        setupKeyboardListener();
    }

    public final void sendContent() {
        // The trimmed copy is used only for the empty check; the listener gets the untrimmed text,
        // so "  hi " is sent as "  hi ".
        String question = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(question) || question.length() < 1) {
            // Whitespace-only input, such as three spaces, lands here and shows a message that the
            // input is empty.
            Toast.makeText(activity, "输入内容为空", Toast.LENGTH_LONG).show();
        } else {
            sendListener.onSend(contentEdit.getText().toString());
            // Clearing the text also hides the send button before the panel itself is hidden.
            clearInput();
            hideInputPanel();
        }
    }

    public void show2(OnSendListener listener) {
        this.sendListener = listener;
        rootLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(contentEdit);
    }

    public final void updateSendButton() {
        // The send button is hidden for empty or whitespace-only text and shown once any non-space
        // character is present.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) || contentEdit.getText().toString().trim().length() < 1) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    public interface OnSendListener {
        void onSend(String question);
    }
}
