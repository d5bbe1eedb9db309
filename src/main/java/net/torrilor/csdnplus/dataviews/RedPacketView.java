/*
 * A card that shows a red packet's title and amount, optionally with a close button, and that can
 * be rescaled from a base height of 64. Style attributes set showClose and mode at construction.
 * setRedPacketInfo fills the text and dims packets that are no longer unreceived, and updateSize
 * rescales margins and fonts. A tap reports the packet to the ClickListener and, when there is no
 * close button, opens a RedPacketDialog whose status changes reach the StateCallback.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.RedPacketConfig;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.RedPacketConfigHelper;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class RedPacketView extends LinearLayout {

    //红包状态:未拆启开,拆开
    public static final String STATUS_UNRECEIVED = "unreceived";
    /**
     * These are statuses from RedPacketBean.getStatus. Only unreceived or an empty status keeps
     * the card at full opacity.
     */
    public static final String STATUS_RECEIVED = "received";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_EXPIRED = "expired";
    public static final String STATUS_ABSENT = "absent";

    public static final int STATE_ONE = 1;
    public static final int STATE_ZERO = 0;
    public static final int STATE_NONE = -1;

    /**
     * This is the reference height in dp, and scale = height / 64. For example, a card 32dp tall
     * gets a scale of 0.5.
     */
    public static final float BASE_SIZE = 64f;

    public Context context;
    public RoundRelativeLayout contentLayout;
    public TextView titleView;
    public TextView priceView;
    public ImageView headView;
    public View lineView;
    public ImageView closeView;
    public ImageView cardBgView;
    public LinearLayout infoLayout;

    public ClickListener clickListener;
    public StateCallback stateListener;
    public CloseListener closeListener;

    /**
     * Read from styleable index 0. When true, taps do not open the dialog and the status does not
     * change the alpha.
     */
    public boolean showClose;
    /**
     * Read from styleable index 1 with a default of -1, and passed to RedPacketDialog.bindData.
     */
    public int mode;

    public RedPacketBean redPacket;
    public RedPacketDialog redPacketDialog;

    //扩展比例系数
    public float scale = 1f;

    /**
     * Remote config. Only redCardSty.background_image is used here, as the card background image.
     */
    public RedPacketConfig config;

    public RedPacketView(@NonNull Context context) {
        this(context, null);
    }

    public RedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RedPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        try {
            // A failure while reading attributes is only logged, which leaves showClose false and
            // mode at 0 rather than -1.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.redPacketView, defStyleAttr, 0);
            showClose = typedArray.getBoolean(0, false);
            mode = typedArray.getInt(1, -1);
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView runs after the attributes are read because it uses showClose to set the close
        // button's visibility.
        initView();
    }

    public final void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_red_packet, this);

        contentLayout = contentView.findViewById(R.id.rl_red_packet_content);
        titleView = contentView.findViewById(R.id.tv_red_packet_title);
        priceView = contentView.findViewById(R.id.tv_red_packet_price);
        headView = contentView.findViewById(R.id.img_red_packet_head);
        lineView = contentView.findViewById(R.id.view_red_packet_line);
        closeView = contentView.findViewById(R.id.img_red_packet_close);
        cardBgView = findViewById(R.id.iv_red_packet_card_bg);
        infoLayout = findViewById(R.id.ll_red_packet_info);

        closeView.setVisibility(showClose ? VISIBLE : GONE);

        this.config = RedPacketConfigHelper.getConfig();
        // Any null link in the config chain, or an empty image URL, keeps the layout's default
        // background.
        if (config != null && config.app != null && config.app.redCardSty != null) {
            if (StringUtils2.isNotEmpty(config.app.redCardSty.background_image)) {
                ImageLoader2.getInstance().load(context, config.app.redCardSty.background_image, cardBgView);
            }
        }

        setListeners();
    }

    public final void setListeners() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // On a tap, the listener receives showClose and a request built from the current data,
        // which is null when there is none. The dialog opens only when there is no close button.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(showClose, getRedPacketInfo());

                }
                if (!showClose) {
                    open();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public RedPacketRequest getRedPacketInfo() {
        return redPacket == null ? null : new RedPacketRequest(redPacket.getCredPacketTitle(), redPacket.getCredPacketNum(),
                redPacket.getCredPacketAmount());
    }

    /**
     * w and h are in dp. The method returns early when h is 0, which would make scale 0, or when h
     * is 64, which gives scale 1. Example: h=96 gives a scale of 1.5, a corner radius of 6, and a
     * title of about 19.5sp. The width is converted to pixels but is not scaled.
     */
    public void updateSize(int w, int h) {
        if (h == 0 || h == BASE_SIZE) {
            return;
        }
        scale = h / BASE_SIZE;

        int margin = scaleDp(10);

        contentLayout.setRadius(4 * scale);

        ViewGroup.LayoutParams contentParam = contentLayout.getLayoutParams();
        contentParam.width = DensityUtils4.dp2px(w);
        contentParam.height = DensityUtils4.dp2px((float) h);

        RelativeLayout.LayoutParams infoParam = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        infoParam.height = scaleDp(38);
        infoParam.leftMargin = margin;
        infoParam.rightMargin = margin;

        LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams) headView.getLayoutParams();
        headParam.width = scaleDp(20);
        headParam.height = scaleDp(24);
        headParam.leftMargin = margin;
        headParam.rightMargin = scaleDp(4);

        titleView.setMinHeight(scaleDp(30));
        titleView.setTextSize(scaleSp(13));
        titleView.setLineSpacing(scaleDp(-2), 1f);
        LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParam.rightMargin = margin;

        RelativeLayout.LayoutParams lineParam = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        lineParam.height = scaleDp(1);

        priceView.setTextSize(scaleSp(10));
        priceView.setPadding(0, scaleDp(4), 0, 0);
    }

    /**
     * Hides the card and restores the placeholder text.
     */
    public void reset() {
        setVisibility(View.GONE);
        setRedPacketInfo(null);
    }

    /**
     * The value is truncated after scaling. For example, dp2px(10)=30 on a 3x screen, and 30 × 1.5
     * = 45.
     */
    public final int scaleDp(int size) {
        return (int) (DensityUtils4.dp2px(size) * scale);
    }

    /**
     * Converts sp to px, scales the result, and converts back, so the returned value is in sp, the
     * default unit of setTextSize.
     */
    public final float scaleSp(int size) {
        return DensityUtils4.px2sp(DensityUtils4.sp2px(size) * scale);
    }

    public void updateAlpha(String status) {
        // Full opacity is used for an unreceived or empty status, and any other status, such as
        // received or expired, gives 0.5.
        setAlpha(STATUS_UNRECEIVED.equals(status) || StringUtils.isEmpty(status) ? 1f : 0.5f);
    }

    public void setOnRedPacketClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnRedPacketCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnRedPacketStateCallbackListener(StateCallback stateCallback) {
        this.stateListener = stateCallback;
    }

    /**
     * A null packet shows a placeholder title and a 0.00 amount. The alpha is updated only for a
     * non-null packet on a card without a close button.
     */
    public void setRedPacketInfo(RedPacketBean redPacket) {
        this.redPacket = redPacket;
        if (redPacket != null) {
            titleView.setText(redPacket.getCredPacketTitle());
            priceView.setText("拼手气红包 " + redPacket.getCredPacketAmount() + "元");
            if (!showClose) {
                updateAlpha(this.redPacket.getStatus());
            }
        } else {
            titleView.setText("Acme红包");
            priceView.setText("拼手气红包 0.00元");
        }
    }

    public interface ClickListener {
        void onClick(boolean showClose, RedPacketRequest info);
    }

    public interface CloseListener {
        void onClose();
    }

    public interface StateCallback {
        void onStateChanged(String status, boolean isOpen);
    }

    private void notifyState(String status, boolean isOpen) {
        if (stateListener != null) {
            stateListener.onStateChanged(status, isOpen);
        }
    }

    @NeedLogin
    private void open() {
        // A null packet shows an error toast instead of opening the dialog.
        if (redPacket == null) {
            ToastUtils.show("红包信息异常");
            return;
        }

        // A new dialog is created for each tap. Its status callback forwards to notifyState, which
        // does nothing when no StateCallback is set.
        redPacketDialog = new RedPacketDialog(context);
        redPacketDialog.setStatusListener((status, isOpen) -> {
            notifyState(status, isOpen);
        });
        redPacketDialog.bindData(redPacket, mode);
        redPacketDialog.showSafely();
    }

}
