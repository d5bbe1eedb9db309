/*
 * Shows the invite panel of the live-publish link screen: either the invite code with a copy
 * button, or an "open" panel whose button runs a listener supplied by the caller. The constructor
 * wires both buttons and picks dark or light colors once. updateLayoutVisibility chooses which
 * panel shows from the repository's live-room data. The inviteCode field is read at click time by
 * the copy button, and clearInvite empties it together with the text view.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import unnamed.BaseEventPresenter;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class LivePublishLinkInviteHolder extends BaseEventPresenter {
    public boolean darkMode;
    @BindView(R.id.layout_live_publish_link_invite)
    LinearLayout inviteLayout;
    @BindView(R.id.tv_live_publish_link_invite)
    TextView inviteText;
    @BindView(R.id.tv_live_publish_link_invite_copy)
    TextView copyButton;
    @BindView(R.id.layout_live_publish_link_invite_open)
    LinearLayout openLayout;
    @BindView(R.id.tv_live_publish_link_invite_open_tips)
    TextView openText;
    @BindView(R.id.tv_live_publish_link_invite_open)
    TextView openButton;
    public LivePublishRepository repository;
    public View.OnClickListener openClickListener;
    /**
     * Starts empty, so until something assigns a code the copy button only shows a toast.
     */
    public String inviteCode = "";

    /**
     * The init calls dereference the bound views, so those fields must already be set when super
     * returns; otherwise the first setOnClickListener throws a NullPointerException.
     */
    public LivePublishLinkInviteHolder(OriginActivity activity, boolean darkMode, View rootView, LivePublishRepository repository, View.OnClickListener openClickListener) {
        super(activity, rootView);
        this.repository = repository;
        this.darkMode = darkMode;
        this.openClickListener = openClickListener;
        initCopyButton();
        initOpenButton();
        initOpenTextColor();
        initInviteBackground();
    }

    public final void initCopyButton() {
        copyButton.setOnClickListener(v -> {
            // An empty (or null, via isEmpty) code skips the clipboard entirely and only shows a
            // toast.
            if (StringUtils.isEmpty(inviteCode)) {
                ToastUtils.show("邀请口令尚未准备好，请稍侯。。。");
            } else {
                // Any failure, such as a null ClipboardManager, is caught and printed, so no
                // success toast appears and the click does not crash.
                try {
                    ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("Label", inviteCode);
                    manager.setPrimaryClip(data);
                    ToastUtils.show("复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after either branch, so every click is tracked whether or not anything was
            // copied.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initInviteBackground() {
        if (darkMode) {
            inviteText.setBackgroundColor(Color.parseColor("#E6222226"));
        } else {
            inviteText.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
        }
    }

    public final void initOpenButton() {
        openButton.setOnClickListener(this.openClickListener);
    }

    public final void initOpenTextColor() {
        if (darkMode) {
            openText.setTextColor(Color.parseColor("#FFCCCCD8"));
        } else {
            openText.setTextColor(Color.parseColor("#FF222226"));
        }
    }

    public final void onReset() {

    }

    /**
     * Clears the code before the text and then recomputes visibility, so the panel never shows a
     * stale code next to an empty field.
     */
    public void clearInvite() {
        inviteCode = "";
        inviteText.setText("");
        onReset();
        updateLayoutVisibility();
    }

    /**
     * A missing live-room bean, or a getCanCall value other than 1 or 2, falls through to the open
     * panel; the two layouts are always set opposite to each other.
     */
    public void updateLayoutVisibility() {
        if (repository.getLiveRoomBean() != null && (repository.getLiveRoomBean().getCanCall() == 1
                || repository.getLiveRoomBean().getCanCall() == 2)) {
            inviteLayout.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.GONE);
        } else {
            openLayout.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.GONE);
        }
    }
}
