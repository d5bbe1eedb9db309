/*
 * Shows a queue of red-packet media items as one tappable icon. The last item in the list is the
 * one on show; a count badge appears when more than one item is queued, and a timer label shows
 * the countdown text until the current packet has started. setData stores its collaborators, loads
 * the icon with Glide, grows the view to fit the bitmap, refreshes the timer and installs the
 * click handler. While attached to a window the view listens on the event bus: countdown events
 * for the current packet refresh the timer, and close events remove a started packet, notify the
 * listener and rerun setData.
 */
package net.torrilor.csdnplus.module.live.publish.holder.media.view;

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
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapSizeTarget;
import unnamed.MediaClickTracker;
import unnamed.RedPacketCloseEvent;
import unnamed.RedPacketCountdownEvent;
import unnamed.RedPacketOpener;
import unnamed.EventBusHelper;

public class LivePublishRedPacketLayout extends FrameLayout {
    private LivePublishRepository repository;
    private BaseActivity activity;
    @BindView(R.id.iv_live_detail_media_packet_image)
    ImageView imageView;
    @BindView(R.id.tv_live_detail_media_packet_count)
    TextView countText;
    @BindView(R.id.tv_live_detail_media_packet_timer)
    TextView timerText;
    /**
     * This is the same list object the caller passed to setData, so removals on close also change
     * the caller's list.
     */
    private List<LiveMediaContent> packets;
    private LivePublishMediaLayout mediaLayout;

    private PacketClosedListener closedListener;

    public void setOnPacketClosed(final PacketClosedListener liveDetailPacketClosedListener) {
        closedListener = liveDetailPacketClosedListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBusHelper.getDefault().isRegistered(this)) EventBusHelper.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBusHelper.getDefault().isRegistered(this)) EventBusHelper.getDefault().register(this);
    }


    /**
     * datas must not be null, since its size is read at once. On an empty list only the badge is
     * hidden, and the image, timer and any earlier click handler stay as they were.
     */
    public void setData(BaseActivity activity, List<LiveMediaContent> datas, LivePublishMediaLayout mediaLayout, LivePublishRepository repository) {
        this.activity = activity;
        this.mediaLayout = mediaLayout;
        this.repository = repository;
        packets = datas;

        // With 3 packets the badge shows "3". With a single packet the badge is hidden, because
        // the icon already stands for it.
        if (datas.size() > 1) {
            countText.setVisibility(VISIBLE);
            countText.setText(String.valueOf(datas.size()));
        } else {
            countText.setVisibility(GONE);
        }


        if (datas.size() > 0) {

            LiveMediaContent packet = getCurrentPacket();

            // 下载图片
            BitmapSizeTarget bitmapSizeTarget = new BitmapSizeTarget() {
                @Override
                public void onBitmapLoaded(final int width, final int height, Bitmap resource) {
                    // The cast needs the parent to be a LinearLayout. The size only grows: params
                    // of 100x80 with a 120x60 bitmap become 120x80.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) LivePublishRedPacketLayout.this.getLayoutParams();
                    if (layoutParams.height < height) {
                        layoutParams.height = height;
                    }
                    if (layoutParams.width < width) {
                        layoutParams.width = width;
                    }
                    LivePublishRedPacketLayout.this.setLayoutParams(layoutParams);

                    // 直接展示
                    imageView.setImageBitmap(resource);
                }
            };
            // An exception thrown while starting the load is only printed, so the countdown and
            // click setup below still run.
            try {
                Glide.with(getContext()).asBitmap().load(packet.getBody().getFinalIcon()).into(bitmapSizeTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 启动倒计时
            startCountdown();

            // 点击响应
            initClickListener();
        }
    }


    /**
     * Posting to timerText runs the refresh on the UI thread after pending layout work. It runs
     * once per call; later refreshes come only from countdown events.
     */
    private void startCountdown() {
        if (packets.size() > 0) {
            timerText.post(this::updateTimerText);
        }
    }

    /**
     * Once the current packet has started, the timer is hidden; before that it shows the packet's
     * own countdown string.
     */
    private void updateTimerText() {
        LiveMediaContent packet = getCurrentPacket();
        if (packet.getBody().isStarted()) {
            timerText.setVisibility(GONE);
        } else {
            timerText.setVisibility(VISIBLE);
            timerText.setText(packet.getBody().getCountDownStr());
        }
    }

    private void initClickListener() {
        setOnClickListener(v -> {
            // The list can be emptied by a close event after this handler is set, so the current
            // packet is read only when the list still has items. The click is tracked whether or
            // not a packet opens.
            LiveMediaContent packet = packets.isEmpty() ? null : getCurrentPacket();
            if (packet != null && packet.getBody() != null && packet.getBody().getRedPacketEntity() != null) {
                MediaClickTracker.uploadMediaClick(false, packet, activity, repository);
                RedPacketOpener.open((BaseActivity) getContext(), repository, packet);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Every constructor calls this method, so the bound views exist before setData or any event
     * handler uses them.
     */
    private void inflateLayout() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_live_detail_media_red_packet, this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketCountdownEvent redPacketCountdownEvent) {

        // Events that arrive before setData, or after every packet has been removed, are ignored.
        if (packets == null || packets.size() <= 0) return;

        // Only events for the packet now on show refresh the timer; ids of packets queued below it
        // are ignored.
        if (!redPacketCountdownEvent.getMessageId().equals(getCurrentPacket().getBody().getMediaMessageId()))
            return;

        // Any other type string leaves the timer as it is.
        switch (redPacketCountdownEvent.getType()) {
            case "red.packet.countdown.ongoing":
            case "red.packet.countdown.finished":
                startCountdown();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketCloseEvent redPacketCloseEvent) {
        if (!redPacketCloseEvent.getType().equals("close.red.packet")) return;
        if (packets == null || packets.size() <= 0) return;
        int index = -1;
        // The loop does not stop at the first match, so if two packets share an id, the last one
        // is chosen.
        for (int i = 0; i < packets.size(); i++) {
            if (packets.get(i).getBody().getMediaMessageId().equals(redPacketCloseEvent.getMessageId())) {
                index = i;
            }
        }
        if (index == -1) return;
        // A packet whose countdown has not yet started is never removed by a close event.
        if (!packets.get(index).getBody().isStarted()) return;

        // 倒计时结束后关闭
        if (closedListener != null) closedListener.onClosed(packets.get(index));
        packets.remove(index);

        // 重置
        setData(activity, packets, mediaLayout, repository);
        if (mediaLayout != null) mediaLayout.resetToFirstPage();
    }

    /**
     * The last element is the current packet. On an empty list this throws
     * IndexOutOfBoundsException, so every caller checks the size first.
     */
    private LiveMediaContent getCurrentPacket() {
        return packets.get(packets.size() - 1);
    }

    public LivePublishRedPacketLayout(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public LivePublishRedPacketLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public LivePublishRedPacketLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public interface PacketClosedListener {
        void onClosed(LiveMediaContent mediaContent);
    }
}
