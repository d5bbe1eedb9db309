/*
 * Renders one reserved live room row and opens that room when the row is tapped. bind stores the
 * bean, and then each bind step reads the bean's live-room info and fills one part of the row. The
 * steps choose text, size and visibility by the room status 0, 1 or 2. The click listener, set
 * last, reads the stored bean at click time. Views are fetched by ButterKnife in the constructor,
 * so create or the constructor must run before bind. Every step except the click check assumes
 * getLiveRoomInfo() is not null.
 */
package net.torrilor.csdnplus.module.myorderlive.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.myorderlive.entity.MyOrderBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoadHelper;
import unnamed.StringUtils;
import unnamed.TimeUtils;

public class MyOrderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_item_my_order_time_year)
    TextView yearText;
    @BindView(R.id.tv_item_my_order_time_day)
    TextView dayText;
    @BindView(R.id.tv_item_my_order_time_minute)
    TextView minuteText;
    @BindView(R.id.tv_item_my_order_title)
    TextView titleText;
    @BindView(R.id.iv_item_my_order_cover)
    ImageView coverImage;
    @BindView(R.id.tv_item_my_order_duration)
    TextView durationText;
    @BindView(R.id.tv_item_my_order_ongoing)
    TextView ongoingText;
    @BindView(R.id.tv_item_my_order_author)
    TextView authorText;
    @BindView(R.id.iv_item_my_order_count)
    ImageView countImage;
    @BindView(R.id.tv_item_my_order_count)
    TextView countText;

    /**
     * Context the row was created with; the deep-link path casts it to Activity, so it must be an
     * Activity there.
     */
    public Context context;
    /**
     * Bean last passed to bind; the click listener reads it when clicked, so it uses the row's
     * current item.
     */
    public MyOrderBean orderBean;

    public static MyOrderHolder create(Context ctx, ViewGroup root) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return new MyOrderHolder(LayoutInflater.from(ctx).inflate(R.layout.item_my_order, root, false), ctx);
    }

    public MyOrderHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bind(MyOrderBean bean) {
        // Must be set before the bind steps, which all read orderBean instead of taking it as an
        // argument.
        this.orderBean = bean;
        bindTime();
        bindTitle();
        bindCover();
        bindAuthor();
        bindCount();
        bindDuration();
        bindOngoing();
        initClickListener();
    }

    private void initClickListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a status-0 room with a non-empty reserve address goes to that address;
                // every other case, including missing live-room info, opens the live detail
                // screen.
                if (orderBean.getLiveRoomInfo() != null && orderBean.getLiveRoomInfo().getStatus() == 0 &&
                        orderBean.getLiveRoomInfo().getReserveAddress() != null &&
                        !StringUtils.isEmpty(orderBean.getLiveRoomInfo().getReserveAddress())) {
                    // The cast requires the holder's context to be an Activity; an empty parameter
                    // map is passed.
                    DeepLinkRouter.openUrl((Activity) context, orderBean.getLiveRoomInfo().getReserveAddress(), new HashMap<>());
                } else {
                    Intent intent = new Intent(context, LiveDetailActivity.class);
                    // The live id is sent as a string under the "id" key.
                    intent.putExtra("id", String.valueOf(orderBean.getLiveId()));
                    context.startActivity(intent);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void bindTime() {
        // Start time is in milliseconds; SimpleDateFormat.format treats a Long as milliseconds
        // since the epoch.
        long time = orderBean.getLiveRoomInfo().getStartTime();
        boolean isToday = TimeUtils.isToday(time);
        // The year line is set for every status, before the switch.
        yearText.setText(new SimpleDateFormat("yyyy", Locale.CHINA).format(time));
        // Status values other than 0, 1 and 2 leave dayText and minuteText unchanged.
        switch (orderBean.getLiveRoomInfo().getStatus()){
            case STATUS_0:
            case STATUS_1:
                // Today's rooms show the word for today in larger type; other days use the "M.d"
                // pattern, which prints month and day without leading zeros, separated by a dot.
                if (isToday){
                    dayText.setTextSize(30);
                    dayText.setText("今天");
                } else{
                    dayText.setTextSize(26);
                    dayText.setText(new SimpleDateFormat("M.d", Locale.CHINA).format(time));
                }
                dayText.setTextColor(CSDNUtils.getThemeColor(context, R.attr.tvItemFeedHalfTitle));
                minuteText.setVisibility(View.VISIBLE);
                minuteText.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(time));
                break;
            case STATUS_2:
                // A status-2 room packs date and time into one small grey line and hides the
                // separate minute view.
                dayText.setTextColor(ContextCompat.getColor(context, R.color.item_desc));
                dayText.setTextSize(10);
                dayText.setText(new SimpleDateFormat("M.d HH:mm", Locale.CHINA).format(time));
                minuteText.setVisibility(View.GONE);
                break;
        }
    }

    public final void bindTitle() {
        titleText.setText(orderBean.getLiveRoomInfo().getTitle());
    }

    public final void bindCover() {
        ImageLoadHelper.load(orderBean.getLiveRoomInfo().getHeadImg(), context, coverImage);
    }

    public final void bindDuration() {
        // Only status-2 rooms with a non-empty duration show it; the string is read as whole
        // seconds, so "90" becomes 90000 before formatting.
        if (orderBean.getLiveRoomInfo().getStatus() == STATUS_2 && !StringUtils.isEmpty(orderBean.getLiveRoomInfo().getVideoDuration())) {
            try {
                // 直播时长转化为毫秒
                long time = Long.parseLong(orderBean.getLiveRoomInfo().getVideoDuration()) * 1000;
                durationText.setText(DateUtils.formatClock(time));
                durationText.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                // A non-numeric duration hides the label instead of showing a partial value.
                durationText.setVisibility(View.GONE);
            }
        } else {
            durationText.setVisibility(View.GONE);
        }
    }

    public final void bindOngoing() {
        // Both branches set visibility, so a recycled row never keeps the label from its previous
        // item.
        if(orderBean.getLiveRoomInfo().getStatus() == STATUS_1){
            ongoingText.setVisibility(View.VISIBLE);
        }else {
            ongoingText.setVisibility(View.GONE);
        }
    }


    public final void bindAuthor() {
        // Assumes the room's user info is present.
        authorText.setText(orderBean.getLiveRoomInfo().getUserInfo().getNickName());
    }

    public final void bindCount() {
        // Any status outside 0 to 2 leaves the count icon and text as they were.
        switch (orderBean.getLiveRoomInfo().getStatus()) {
            case STATUS_0:
                countImage.setVisibility(View.GONE);
                // For example, an appointment total of 12 gives "12人想看".
                String count = orderBean.getAppointmentTotal() + "人想看";
                countText.setText(count);
                break;
            case STATUS_1:
            case STATUS_2:
                // Status 1 and 2 show the icon next to the room's user count.
                countImage.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(orderBean.getLiveRoomInfo().getUserNumberCount()));
                break;
        }
    }

    /**
     * Status values compared against getStatus() in the switches above.
     */
    private static final int STATUS_0 = 0;
    private static final int STATUS_1 = 1;
    private static final int STATUS_2 = 2;
}
