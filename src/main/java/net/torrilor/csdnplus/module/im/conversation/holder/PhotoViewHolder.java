/*
 * Binds an image chat message into a reusable row whose views are looked up once in the
 * constructor. onBind shows an optional time and the own or peer avatar, then parses the message
 * JSON for the picture's pixel size. It then loads the picture from a URL or a local file path
 * through Glide. When both sizes are positive, a custom target resizes the image view to fit a cap
 * derived from the screen width before showing the drawable; otherwise Glide draws straight into
 * the view. Click, long-click and avatar listeners are reattached on every bind, and any exception
 * in onBind blanks the row.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import net.torrilor.roundview.CircleImageView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.CurrentUser;
import unnamed.ImageLoader;

@NBSInstrumented
public class PhotoViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    private ImageView mMsgIv;
    private TextView mDateTv;
    private CircleImageView mAvatarIv;
    /**
     * Looked up only when the holder is built for the sender side and null otherwise, so every use
     * below is guarded by mIsSender.
     */
    private ImageButton mMsgErrorBtn;
    private boolean mIsSender;

    /**
     * Shared by every load: one day- or night-mode color serves as placeholder, error and fallback
     * image, and results are cached on disk but kept out of Glide's memory cache.
     */
    private RequestOptions adOptions;

    /**
     * Screen width in pixels, read once at construction; the resize target derives its size cap
     * from it.
     */
    public final float widthPixels;

    public PhotoViewHolder(View view, boolean isSender) {
        super(view);
        mIsSender = isSender;
        mMsgIv = view.findViewById(R.id.iv_msg);
        mDateTv = view.findViewById(R.id.tv_item_msg_time);
        mAvatarIv = view.findViewById(R.id.civ_head);
        if (isSender) {
            mMsgErrorBtn = view.findViewById(R.id.ib_item_msg_error);
        }

        // The color follows the day/night flag as it is when the holder is created, not when it
        // binds.
        Drawable color = new ColorDrawable(view.getResources()
                .getColor(CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_htm_bg_night));
        adOptions = new RequestOptions().dontAnimate()
                .error(color)
                .placeholder(color)
                .fallback(color)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);

        widthPixels = view.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBind(MESSAGE message) {
        try {
            ChatBean bean = (ChatBean) message;
            String sendTime = message.getTimeString();
            mDateTv.setVisibility(View.VISIBLE);
            // The time row appears only for a non-empty time with the inherited showDate flag set;
            // visibility is written on every bind because the row is reused for other messages.
            if (sendTime != null && !TextUtils.isEmpty(sendTime) && showDate) {
                String time = CSDNUtils.formatTime(sendTime);
                mDateTv.setText(time);
            } else {
                mDateTv.setVisibility(View.GONE);
            }
            //头像
            ChatBean chatBean = (ChatBean) message;
            // getIsMe() equal to 1 marks the current user's own message, whose avatar comes from
            // CurrentUser; any other value uses the inherited peer avatar.
            if (chatBean.getIsMe() == 1) {
                ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv, CurrentUser.getAvatar());
            } else {
                ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv, toUserAvatar);
            }

            // The message content is JSON; only its width and height are used here, and a failed
            // cast or parse lands in the catch block at the end.
            MessageBean messageBean = (MessageBean) NBSGsonInstrumentation.fromJson(new Gson()
                    , chatBean.getMsgContent()
                    , MessageBean.class);
            int width = messageBean.getWidth();
            int height = messageBean.getHeight();

            if (mIsSender) {
                // Hidden first so a reused row doesn't keep the error button of an earlier failed
                // message; the status switch below shows it again only for SEND_FAILED.
                mMsgErrorBtn.setVisibility(View.GONE);
            }
            String url = chatBean.getText();
            if(!TextUtils.isEmpty(url)) {
                // The URL is stored as a tag before loading so the asynchronous callback can tell
                // whether this view has since been rebound to another message.
                mMsgIv.setTag(R.id.tag_dynamic_list_thumb, url);
                SimpleTarget drawaleTarget = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (mMsgIv.getTag(R.id.tag_dynamic_list_thumb) != null) {
                            // If the row was recycled and rebound, the tag now holds another URL
                            // and this late result is dropped instead of overwriting the newer
                            // picture.
                            if (url.equals(mMsgIv.getTag(R.id.tag_dynamic_list_thumb))) {
                                int wid = width;
                                int hei = height;
                                // The cap is half of the screen width minus 82 pixels; for a
                                // 1080-pixel screen that is (1080 - 32 - 50) / 2 = 499.
                                float max = (widthPixels - 16 * 2 - 50) / 2f;//最大尺寸

                                // Three cases use the sizes from the message: tall (height over
                                // twice width), wide (width over twice height) and the rest. With
                                // max 499, 300x1000 becomes 249x499 and 1000x300 becomes 499x249,
                                // while a tall picture under the cap, like 100x300, keeps its
                                // height and takes half of it as width, giving 150x300.
                                ViewGroup.LayoutParams layoutParams = mMsgIv.getLayoutParams();
                                //分3大类 1：长方形 2：长微图（长方图） 3: 长图 , 微图等
                                if (wid * 2 < hei) { //长图
                                    //比max大的按照比例缩小，比max小的按照原始像素显示
                                    wid = hei < max ? (int) (hei * 0.5) : (int) (max * 0.5);
                                    hei = hei < max ? hei : (int) max;
                                } else if (hei * 2 < wid) { //长微图（长方图）
                                    hei = wid < max ? (int) (wid * 0.5) : (int) (max * 0.5);
                                    wid = wid < max ? wid : (int) max;
                                } else { //微图等其他尺寸图片
                                    if (wid < hei) {
                                        // Other shapes cap the longer side at max and scale the
                                        // shorter one by the loaded drawable's intrinsic size, not
                                        // the message size; 400x600 with a 600-pixel-tall drawable
                                        // gives 400 * 499 / 600 = 332 wide and 499 high,
                                        // multiplying before dividing to keep integer precision.
                                        wid = wid * (hei < max ? hei : (int) max) / resource.getIntrinsicHeight();
                                        hei = hei < max ? hei : (int) max;
                                    } else {
                                        hei = hei * (wid < max ? wid : (int) max) / resource.getIntrinsicWidth();
                                        wid = wid < max ? wid : (int) max;
                                    }
                                }
                                layoutParams.width = wid;
                                layoutParams.height = hei;
                                mMsgIv.setImageDrawable(resource);
                                // The new size only takes effect once the params are set back,
                                // which triggers a fresh layout of the view.
                                mMsgIv.setLayoutParams(layoutParams);
                            }
                        }
                    }
                };

                //图片
                if (url.startsWith("http")) {
                    // Without both sizes the resize target has nothing to scale from, so Glide
                    // loads straight into the view and the layout's own size applies.
                    if (width > 0 && height > 0) {
                        Glide.with(mAvatarIv.getContext()).asDrawable().load(url)
                                .apply(adOptions)
                                .into(drawaleTarget);
                    } else {
                        Glide.with(mAvatarIv.getContext()).asDrawable().load(url)
                                .apply(adOptions)
                                .into(mMsgIv);
                    }
                } else {
                    // Any URL not starting with http is treated as a local file path.
                    File file = new File(url);
                    if (width > 0 && height > 0) {
                        Glide.with(mAvatarIv.getContext()).asDrawable().load(file)
                                .apply(adOptions)
                                .into(drawaleTarget);
                    } else {
                        Glide.with(mAvatarIv.getContext()).asDrawable().load(file)
                                .apply(adOptions)
                                .into(mMsgIv);
                    }
                }

            }
            // Only SEND_FAILED on the sender side shows the error button, whose click hands the
            // message to the status-view listener; other statuses leave it hidden as set above.
            switch (message.getMessageStatus()) {
                case SEND_FAILED:
                    if (mIsSender) {
                        mMsgErrorBtn.setVisibility(View.VISIBLE);
                        mMsgErrorBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (null != mMsgStatusViewClickListener) {
                                    mMsgStatusViewClickListener.onStatusViewClick(message);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                                try {
                                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                                } catch (Throwable e1) {
                                }
                            }
                        });
                    }
                    break;
                case SEND_SUCCEED:
                    if (mIsSender) {
                        mMsgErrorBtn.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            // Listeners are recreated on every bind so each captures the message currently shown
            // in this reused row.
            mMsgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    } catch (Throwable e1) {
                    }
                }
            });
            mMsgIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(v, message);
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning true consumes the long press, so the click listener doesn't also
                    // fire.
                    return true;
                }
            });
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    } catch (Throwable e1) {
                    }
                }
            });

        } catch (Exception e) {
            // On any failure the time, avatar and picture are blanked and every listener removed,
            // so a recycled row shows no content or actions from a previous message.
            e.printStackTrace();
            mDateTv.setVisibility(View.GONE);
            mAvatarIv.setImageDrawable(null);
            mAvatarIv.setOnClickListener(null);
            mMsgIv.setImageDrawable(null);
            mMsgIv.setOnClickListener(null);
            mMsgIv.setOnLongClickListener(null);
            if (mIsSender) {
                mMsgErrorBtn.setOnClickListener(null);
                mMsgErrorBtn.setVisibility(View.GONE);
            }
        }
    }
}
