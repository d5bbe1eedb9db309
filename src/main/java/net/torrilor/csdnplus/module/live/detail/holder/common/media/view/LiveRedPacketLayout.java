/*
 * Shows the newest of a list of red-packet media items as a clickable icon, with an optional count
 * badge and countdown text, inside a LinearLayout parent. bindPackets stores the activity, list,
 * parent media layout and repository, then loads the icon and starts the countdown display. The
 * two event handlers later re-read that same list, either to refresh the timer or to drop a closed
 * packet and rebind. The view is registered with the event bus only while attached to a window, so
 * events arrive only in that span. The last element of the list is always treated as the current
 * packet.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveRedPacketHelper;
import unnamed.RedPacketCountdownEvent;
import unnamed.LiveMediaUploader;
import unnamed.LiveMediaCloseEvent;
import unnamed.BitmapSizeTarget;
import unnamed.EventBusHelper;

public class LiveRedPacketLayout extends FrameLayout {
    private BaseActivity activity;
    /**
     * This is the caller's list object itself: the close handler removes entries from it, so the
     * caller sees the removal too.
     */
    private List<LiveMediaContent> packets;
    /**
     * Parent media layout, asked to refresh its visibility after a packet is removed; it may be
     * null.
     */
    private LiveMediaLayout mediaLayout;
    private LiveDetailRepository repository;
    
    @BindView(R.id.iv_live_detail_media_packet_image)
    ImageView imageView;
    
    @BindView(R.id.tv_live_detail_media_packet_count)
    TextView countText;
    
    @BindView(R.id.tv_live_detail_media_packet_timer)
    TextView timerText;
    
    public LiveRedPacketLayout(@NonNull Context context) {
        super(context);
        initView();
    }
    
    public LiveRedPacketLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public LiveRedPacketLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The registration checks keep subscribing and unsubscribing paired with attach state,
        // even if the view is attached or detached more than once.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }
    
    /**
     * Can be called again with the same list after a removal, and each call re-applies the badge,
     * icon, timer and click listener from the list's current contents. The list must be non-null,
     * and the view must already be inflated so the bound views exist.
     */
    public void bindPackets(BaseActivity baseActivity, List<LiveMediaContent> packets, LiveMediaLayout layout, LiveDetailRepository repository) {
        this.activity = baseActivity;
        this.mediaLayout = layout;
        this.repository = repository;
        this.packets = packets;
        // The badge shows only with two or more packets: three packets show "3", while a single
        // packet hides it.
        if (packets.size() > 1) {
            countText.setVisibility(VISIBLE);
            countText.setText(String.valueOf(packets.size()));
        } else {
            countText.setVisibility(GONE);
        }
        // With an empty list the previous icon, timer and click listener stay as they were, and
        // only the badge is hidden.
        if (packets.size() > 0) {
            LiveMediaContent packet = getCurrentPacket();
            BitmapSizeTarget iconTarget = new BitmapSizeTarget() {
                @Override
                public void onBitmapReady(int width, int height, Bitmap bitmap) {
                    // Grows the view to fit the decoded bitmap but never shrinks it: params of
                    // 40x40 with a 60x30 bitmap become 60x40. The cast requires the parent to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                    if (layoutParams.height < height) {
                        layoutParams.height = height;
                    }
                    if (layoutParams.width < width) {
                        layoutParams.width = width;
                    }
                    setLayoutParams(layoutParams);
                    imageView.setImageBitmap(bitmap);
                }
            };
            // Glide rejects destroyed activities, so loading is skipped for a destroyed or
            // finishing activity, and any exception from the load is printed rather than thrown.
            if (baseActivity != null) {
                try {
                    if (!baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
                        Glide.with(baseActivity).asBitmap().load(packet.getBody().getFinalIcon()).into(iconTarget);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startCountdown();
            initClickListener();
        }
    }
    
    /**
     * Posting defers the timer update until the text view's queued work runs, so the update reads
     * whichever packet is current at that later moment.
     */
    private void startCountdown() {
        if (packets.size() > 0) {
            timerText.post(this::updateTimer);
        }
    }
    
    private void updateTimer() {
        LiveMediaContent packet = getCurrentPacket();
        if (packet.getBody().isStarted()) {
            timerText.setVisibility(GONE);
        } else {
            timerText.setVisibility(VISIBLE);
            timerText.setText(packet.getBody().getCountDownStr());
        }
    }
    
    private void initClickListener() {
        // The click acts on whichever packet is current when tapped, not the one current when the
        // listener was set. Upload and open run only when both the body and its red-packet entity
        // exist, while click tracking runs on every tap; openRedPacket needs the view's context to
        // be a BaseActivity.
        setOnClickListener(view -> {
            LiveMediaContent packet = getCurrentPacket();
            boolean canClick = packet.getBody() != null && packet.getBody().getRedPacketEntity() != null;
            if (canClick) {
                boolean isCkd = false;
                LiveMediaUploader.uploadMediaClick(isCkd, packet, activity, repository);
                LiveRedPacketHelper.openRedPacket((BaseActivity) getContext(), repository, packet);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }
    
    private void initView() {
        // Inflation attaches the layout into this view, and binding must follow it so the three
        // annotated fields are filled before bindPackets touches them.
        inflate(getContext(), R.layout.layout_live_detail_media_red_packet, this);
        ButterKnife.bind(this, this);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketCountdownEvent event) {
        // Only countdown events for the current packet's message id are handled. A null or empty
        // list returns first, so getCurrentPacket is not reached with it.
        if (this.packets == null || this.packets.size() <= 0 || !event.getMediaMessageId().equals(this.getCurrentPacket().getBody().getMediaMessageId())) {
            return;
        }
        String eventId = event.getType();
        // Both finished and ongoing events just re-run the timer update; other types have no
        // effect.
        switch (eventId) {
            case "red.packet.countdown.finished":
            case "red.packet.countdown.ongoing":
                startCountdown();
                break;
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMediaCloseEvent event) {
        if (!event.getType().equals("close.red.packet")) {
            return;
        }
        if (packets == null || packets.size() <= 0) {
            return;
        }
        int deletedPacketIndex = -1;
        // The loop does not stop at a match, so with duplicate ids the last matching index is
        // used.
        for (int i = 0; i < packets.size(); i++) {
            if (packets.get(i).getBody().getMediaMessageId().equals(event.getMediaMessageId())) {
                deletedPacketIndex = i;
            }
        }
        // A packet is removed only once it has started, so a close for a packet that has not
        // started is ignored. After removal the same list is rebound, which moves the badge and
        // icon to the new last packet, and the parent refreshes its visibility.
        if (deletedPacketIndex != -1 && packets.get(deletedPacketIndex).getBody().isStarted()) {
            packets.remove(deletedPacketIndex);
            bindPackets(activity, packets, mediaLayout, repository);
            if (mediaLayout != null) {
                mediaLayout.refreshVisibility();
            }
        }
    }
    
    private LiveMediaContent getCurrentPacket() {
        // An empty list makes this throw; the size checks in bindPackets and the event handlers
        // keep it from being reached there.
        return packets.get(packets.size() - 1);
    }
}
