/*
 * Renders one upcoming live room as a list row and turns a tap on its start button into a start
 * request. The constructor binds the views with ButterKnife. bindData fills the title, the
 * formatted start time, the cover and the reservation tag from a LiveRoomBean, and installs a
 * click handler that captures that bean. On a tap the handler calls the owner's
 * OnStartClickListener, shows a toast and posts a LivePrepareEvent on the default EventBus
 * carrying the room's id, cover, title and description.
 */
package net.torrilor.csdnplus.module.live.publish.holder.reservelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;

import unnamed.ToastUtils;
import unnamed.FastClickUtils;
import unnamed.LivePrepareEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;

/**
 * 直播预告列表item {@link LivePublishReserveItemHolder}
 */
public class LivePublishReserveItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_live_publish_reserve_title)
    TextView titleText;

    @BindView(R.id.tv_item_live_publish_reserve_time)
    TextView timeText;

    @BindView(R.id.tv_item_live_publish_reserve_start)
    TextView startButton;

    @BindView(R.id.iv_item_live_publish_reserve_cover)
    ImageView coverImage;

    @BindView(R.id.layout_item_live_publish_reserve_cover_tag)
    LinearLayout reserveTagLayout;

    /**
     * May be null, and the click handler checks it before calling.
     */
    public OnStartClickListener clickListener;

    public LivePublishReserveItemHolder(@NonNull View itemView, OnStartClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
    }

    public static LivePublishReserveItemHolder create(Context context, ViewGroup parent, OnStartClickListener clickListener) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new LivePublishReserveItemHolder(LayoutInflater.from(context).inflate(R.layout.item_live_publish_reserve, parent, false), clickListener);
    }

    public void bindData(LiveRoomBean liveRoomBean) {
        this.titleText.setText(liveRoomBean.getTitle());
        // The pattern gives a four-digit year, month and day, then hours on the 24-hour clock and
        // minutes, formatted with Chinese locale conventions.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String timeStr = format.format(liveRoomBean.getStartTime());
        this.timeText.setText(timeStr);

        // 设置封面
        try {
            // Any exception from image loading is caught, so the reservation tag and click handler
            // below are still set up.
            ImageLoader2.getInstance().loadImage(itemView.getContext(), liveRoomBean.getHeadImg(), coverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置预约标签
        if (liveRoomBean.getStatus() == 0 && liveRoomBean.getReserve() == 1) {
            // Shown only when status is 0 and reserve is 1, and reset to GONE in every other case
            // so a recycled row never keeps a previous room's tag. For example, status 0 with
            // reserve 0 hides it.
            reserveTagLayout.setVisibility(View.VISIBLE);
        } else {
            reserveTagLayout.setVisibility(View.GONE);
        }

        // 点击事件
        this.startButton.setOnClickListener(view -> {
            // The handler is replaced on every bind and captures the bean shown now. A tap counted
            // as too fast is still tracked but triggers nothing else.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // With no listener the toast and the event still follow.
            if (null != clickListener) {
                clickListener.onStartClick();
            }

            // 展示提示
            ToastUtils.show("直播间准备就绪，点击下方开始直播");

            // 抛出event
            LivePrepareEvent livePrepareEvent = new LivePrepareEvent("live.publish.prepare.exist.start",
                    liveRoomBean.getLiveId(),
                    liveRoomBean.getHeadImg(),
                    liveRoomBean.getTitle(),
                    liveRoomBean.getLiveDesc());
            EventBus.getDefault().post(livePrepareEvent);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 开始按钮点击事件
     */
    public interface OnStartClickListener {
        void onStartClick();
    }
}
