/*
 * Adds public per-bind context to ViewHolder: list position and data, four click callbacks, the
 * peer's avatar and nickname, and a date flag; subclasses still implement onBind.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.view.View;

import java.util.List;

import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.conversation.MsgListAdapter;

/**
 * 消息 ViewHolder 的基类，以下字段由 MsgListAdapter 在绑定前设置
 */
public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {

    /**
     * Index into mData of the message being bound, which lets subclasses look at neighbouring
     * messages.
     */
    public int mPosition;
    public List<MESSAGE> mData;
    public MsgListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener;
    public MsgListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    public MsgListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    public MsgListAdapter.OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;
    public String toUserAvatar;
    public String toUserNickName;
    /**
     * 是否展示时间
     */
    public boolean showDate;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }
}
