/*
 * Binds a chat message that holds a single large emoji. The text between face tags is used as a
 * key into the face map, and the matching drawable resource is loaded with Glide into the message
 * image. The constructor finds the views, including the retry button on the sending side only, and
 * builds one set of Glide options shared by every load in this holder. onBind fills the date and
 * avatar, loads the emoji, and shows the retry button when sending failed. It also attaches
 * long-press and avatar handlers that call the inherited listeners when they are set.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import net.torrilor.roundview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ForumFace;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.conversation.MsgListAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.CurrentUser;
import unnamed.ImageLoader;

public class BigEmojiViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    /*** userInfo*/
    private CircleImageView mAvatarIv;

    private ImageButton mMsgErrorBtn;

    private boolean mIsSender;
    private TextView mDateTv;

    private ImageView mMsgIv;
    private RequestOptions adOptions;

    public BigEmojiViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mMsgIv = itemView.findViewById(R.id.iv_msg);
        mDateTv = itemView.findViewById(R.id.tv_item_msg_time);

        mAvatarIv = itemView.findViewById(R.id.civ_head);
        if (isSender) {
            // The error button is looked up only for the sender layout and stays null otherwise,
            // which is why every use of it below is guarded by mIsSender.
            mMsgErrorBtn = itemView.findViewById(R.id.ib_item_msg_error);
        }
        // One solid colour, picked from the day or night theme when the holder is built, serves as
        // the placeholder, error and fallback image. An emoji that is still loading, fails, or has
        // a null source therefore shows as a flat block.
        int bgDrawRid = CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_htm_bg_night;
        ColorDrawable imageDrawable = new ColorDrawable(itemView.getResources().getColor(bgDrawRid));

        // Results are cached on disk but bypass the memory cache, and no transition animation is
        // applied.
        adOptions = new RequestOptions()
                .dontAnimate()
                .error(imageDrawable)
                .placeholder(imageDrawable)
                .fallback(imageDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        widthPixels = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen width in pixels, read once when the holder is built.
     */
    public final float widthPixels;

    @Override
    public void onBind(final MESSAGE message) {
        // The whole bind is wrapped. Any exception stops binding at that point; the date, avatar,
        // emoji and listeners are then cleared so they do not point at an earlier message.
        try {
            ChatBean chatBean = (ChatBean) message;
            // Unlike the question card, the time here comes from the IMessage interface rather
            // than the ChatBean getter.
            String stringTime = message.getTimeString();
            mDateTv.setVisibility(View.VISIBLE);
            if (stringTime != null && !TextUtils.isEmpty(stringTime) && showDate) {
                String dateText = CSDNUtils.formatMessageTime(stringTime);
                mDateTv.setText(dateText);
            } else {
                mDateTv.setVisibility(View.GONE);
            }
            // getIsMe() equal to 1 marks a message from the current user, whose own avatar is
            // shown; any other value shows the inherited toUserAvatar.
            ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv, chatBean.getIsMe() == 1 ? CurrentUser.getAvatarUrl() : this.toUserAvatar);
            if (mIsSender) {
                // The button is hidden before the status switch, so only a SEND_FAILED message
                // shows it; any status other than the two handled cases leaves it hidden.
                mMsgErrorBtn.setVisibility(View.GONE);
            }
            // Stripping both tags gives the map key, e.g. "[face]abc[/face]" becomes "abc"; text
            // without the tags is used unchanged.
            String key = message.getText().replace("[face]", "").replace("[/face]", "");
            // Clearing first cancels any load still pending for this view and empties it. If the
            // key is absent or maps to null, the image stays blank instead of showing an earlier
            // emoji.
            Glide.with(mAvatarIv.getContext()).clear(mMsgIv);
            if (ForumFaceDAO.getFMFMap().containsKey(key)) {
                ForumFace f = (ForumFace) ForumFaceDAO.getFMFMap().get(key);
                if (f != null) {
                    Glide.with(mAvatarIv.getContext()).load(f.rid).apply(adOptions).into(mMsgIv);
                }
            }

            switch (message.getMessageStatus()) {
                case SEND_FAILED:
                    if (mIsSender) {
                        mMsgErrorBtn.setVisibility(View.VISIBLE);
                        // The retry button gets its handler only in this branch; a tap passes the
                        // message to the inherited status-view listener.
                        mMsgErrorBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (mMsgStatusViewClickListener != null) {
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
            }
            mMsgIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(v, message);
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });
            this.mAvatarIv.setOnClickListener(new View.OnClickListener() {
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
            e.printStackTrace();
            mDateTv.setVisibility(View.GONE);
            mAvatarIv.setImageDrawable(null);
            mAvatarIv.setOnClickListener(null);
            mMsgIv.setImageDrawable(null);
            mMsgIv.setOnLongClickListener(null);
            // This is guarded because the error button is null in a receiver holder.
            if (mIsSender) {
                mMsgErrorBtn.setOnClickListener(null);
                mMsgErrorBtn.setVisibility(View.GONE);
            }
        }

    }
}
