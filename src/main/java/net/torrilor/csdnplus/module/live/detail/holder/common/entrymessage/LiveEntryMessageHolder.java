/*
 * Shows a sliding entry banner when a VIP or company viewer joins, driven by live socket messages
 * that arrive on the main thread. onEventMainThread accepts only command "600" messages whose body
 * carries a non-empty identity list, then hands the content to showVipEntry or showCompanyEntry.
 * Those drop null content or bodies, skip the banner when isEntryEnabled is set and the screen is
 * portrait, and pass the nickname to the bound layout. updateFullView separately shows or hides
 * the full view from the repository's screen value.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage;

import android.view.View;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaStyle;
import net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage.view.LiveEntryMessageLayout;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 进入直播间公司号及VIP消息
 */
public class LiveEntryMessageHolder extends BaseEventPresenter {

    /**
     * Filled by LiveEntryMessageHolder_ViewBinding; binding must happen before any show call, or
     * the layout call fails on a null field.
     */
    @BindView(R.id.layout_live_detail_entry_message)
    LiveEntryMessageLayout layout;
    @BindView(R.id.view_live_detail_full)
    View fullView;

    /**
     * When true, banners are suppressed in portrait only; landscape still shows them. Nothing
     * shown here sets it.
     */
    public boolean isEntryEnabled = false;
    public LiveDetailRepository repository;

    public LiveEntryMessageHolder(OriginActivity activity, View parent, LiveDetailRepository repository) {
        super(activity, parent);
        this.repository = repository;
    }

    public void updateFullView() {
        // Screen value 0 makes the full view visible; any other value uses GONE, so the view also
        // gives up its layout space.
        fullView.setVisibility((repository.getLiveScreen() == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * 公司号入场
     *
     * @param content
     */
    public final void showCompanyEntry(LiveMediaContent content) {
        if (content == null || content.getBody() == null) return;
        // For example, isEntryEnabled true in portrait returns here, while the same flag in
        // landscape still shows the banner.
        if (isEntryEnabled && (DisplayUtils.isPortrait(activity))) {
            return;
        }
        layout.showCompanyEntry(content.getBody().getNickname());
    }

    /**
     * vip入场
     */
    public final void showVipEntry(LiveMediaContent content) {
        if (content == null || content.getBody() == null) return;
        if (isEntryEnabled && (DisplayUtils.isPortrait(activity))) {
            return;
        }
        layout.showVipEntry(content.getBody().getNickname());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        if ("live.socket.message".equals(liveSocketMessage.getType())) {
            // The command id is checked for emptiness before the "600" comparison; other commands
            // and messages without a body are ignored.
            if (StringUtils.isNotEmpty(liveSocketMessage.getContent().getCmdId())
                    && liveSocketMessage.getContent().getCmdId().equals("600")
                    && liveSocketMessage.getContent().getBody() != null) {
                LiveMediaStyle style = liveSocketMessage.getContent().getBody().getStyle();
                // A missing style or an empty identity list means there is no banner to show.
                if (style == null || style.getIdentity() == null || style.getIdentity().size() <= 0) {
                    return;
                }

                // If the identity list holds both "vip" and "company", only the VIP banner is
                // shown; other identity values produce nothing.
                if (style.getIdentity().contains("vip")) {
                    showVipEntry(liveSocketMessage.getContent());
                } else if (style.getIdentity().contains("company")) {
                    showCompanyEntry(liveSocketMessage.getContent());
                }
            }
        }
    }
}
