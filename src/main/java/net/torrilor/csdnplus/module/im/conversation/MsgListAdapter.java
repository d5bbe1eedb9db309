/*
 * Backs a chat message list in a RecyclerView. It keeps the messages in mItems and maps each
 * message's type code to one of eighteen view types. For each type it inflates a layout and builds
 * a holder through reflection. On bind it copies the listeners, the shared list, the peer's avatar
 * and nickname, and a date flag into the holder, then calls onBind. HoldersConfig fixes the layout
 * and holder class for each view type, and the nested Default* classes are the concrete holder
 * classes it names. Callers fill or change the list through changeData and the add, update and
 * delete methods, and each of these sends the matching RecyclerView change notice.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.conversation.holder.ASKViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.BaseMessageViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.BigEmojiViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.CodeViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.DefaultViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.GraphicViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.PhotoViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.RedEnvelopeViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.SysNotifyViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.SystemMsgViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.TaskRedEnvelopeViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.TxtViewHolder;
import net.torrilor.csdnplus.module.im.conversation.holder.ViewHolder;

/**
 * Generic over the message type so the listener setters and list methods are typed to MESSAGE,
 * while view type choice and binding only use IMessage and ChatBean methods.
 */
public class MsgListAdapter<MESSAGE extends IMessage>
        extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. They work
     * as case labels because each is final with a constant initializer. Every value must stay
     * distinct, or two message kinds would share one holder.
     */
    private final int TYPE_RECEIVE_TXT = 0;
    private final int TYPE_SEND_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;//发送图片
    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_CODE = 4;//发送代码片段
    private final int TYPE_RECEIVER_CODE = 5;
    private final int TYPE_SEND_GRAPHIC = 6;//发送链接
    private final int TYPE_RECEIVER_GRAPHIC = 7;
    private final int TYPE_SEND_REDENVELOPE = 8;//发送红包
    private final int TYPE_RECEIVER_REDENVELOPE = 9;
    private final int TYPE_RECEIVER_TASK_REDENVELOPE = 10;
    private final int TYPE_SYSTEM_TIP = 11;
    private final int TYPE_RECEIVE_ASK = 12;
    private final int TYPE_SYSTEM_NOTIFICATION = 13;
    private final int TYPE_RECEIVE_BIG_EMOJI = 14;
    private final int TYPE_SEND_BIG_EMOJI = 15;
    private final int TYPE_RECEIVE_DEFAULT = 16;
    private final int TYPE_SEND_DEFAULT = 17;

    /**
     * Source of the layout id and holder class for each view type; it is read only in
     * onCreateViewHolder, so it must be non-null by the time rows are created.
     */
    private HoldersConfig mHolders;

    /**
     * Backing list, read by position in every adapter callback. After changeData it is the
     * caller's own list object, so the add, update and delete methods change that list too.
     */
    private List<MESSAGE> mItems;

    /**
     * Null until setLayoutManager is called, and in that case addToStart skips its scroll.
     */
    private LinearLayoutManager mLayoutManager;

    private OnLoadMoreListener mListener;

    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;

    private OnMsgClickListener<MESSAGE> mMsgClickListener;

    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;

    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;

    /**
     * Peer avatar and nickname copied into each holder on bind; they stay empty strings until
     * setToUserInfo is called.
     */
    private String toUserAvatar = "";

    private String toUserNickName = "";

    /**
     * Plain flag stored and returned through setScrolling and getScrolling.
     */
    private boolean mScroll;


    /**
     * Icon click interface
     */
    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    /**
     * Message long click listener
     */
    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    /**
     * Message click listener
     */
    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    /**
     * Message status view click listener
     */
    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        /**
         * Receives IMessage rather than MESSAGE, unlike the other callbacks, so implementers get
         * only the base type.
         */
        void onStatusViewClick(IMessage message);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public boolean getScrolling() {
        return mScroll;
    }

    public void setScrolling(boolean mScroll) {
        this.mScroll = mScroll;
    }

    /**
     * ViewHolder config bean.
     * Assign values to each viewHolder.
     */
    public static class HoldersConfig {

        /**
         * Every field is final with a fixed initializer, so all HoldersConfig instances hold the
         * same pairs. The enclosing adapter reads these private fields directly, which Java allows
         * for nested classes. Send and receive variants share one holder class and differ only in
         * layout and in the isSender flag that getHolder passes.
         */
        private final int mReceiveDefulLayout = R.layout.item_receive_default;
        private final int mSendDefulLayout = R.layout.item_send_default;
        private final int mSendTxtLayout = R.layout.item_send_text;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendTxtHolder =
                DefaultTxtViewHolder.class;
        private final int mReceiveTxtLayout = R.layout.item_receive_text;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveTxtHolder =
                DefaultTxtViewHolder.class;


        private final int mSendPhotoLayout = R.layout.item_send_img;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendPhotoHolder =
                DefaultPhotoViewHolder.class;
        private final int mReceivePhotoLayout = R.layout.item_receive_img;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceivePhotoHolder =
                DefaultPhotoViewHolder.class;


        private final int mSendCodeLayout = R.layout.item_send_code;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendCodeViewHolder =
                DefaultCodeViewHolder.class;
        private final int mReceiveCodeLayout = R.layout.item_receive_code;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveCodeViewHolder =
                DefaultCodeViewHolder.class;

        private final int mSendGraphicLayout = R.layout.item_send_graphic;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendGraphicViewHolder =
                DefaultGraphicViewHolder.class;
        private final int mReceiveGraphicLayout = R.layout.item_receive_graphic;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveGraphicViewHolder =
                DefaultGraphicViewHolder.class;

        private final int mSendEnvelopeLayout = R.layout.item_send_redenvelope;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendRedEnvelopeViewHolder =
                DefaultRedEnvelopeViewHolder.class;
        private final int mReceiveEnvelopeLayout = R.layout.item_receive_redenvelope;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveEnvelopeViewHolder =
                DefaultRedEnvelopeViewHolder.class;
        private final int mReceiveTaskEnvelopeLayout = R.layout.item_receive_task_redenvelope;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveTaskEnvelopeViewHolder =
                DefaultTaskRedEnvelopeViewHolder.class;
        private final int mSystemMsgLayout = R.layout.item_system;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSystemMsgViewHolder =
                DefaultSystemMsgViewHolder.class;
        private final int mAskMsgLayout = R.layout.item_receive_ask;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mASKViewHolder =
                DefaultASKViewHolder.class;
        private final int mNotiyfLayout = R.layout.item_system_notify;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mNotiyfHolder =
                DefaultNotifyViewHolder.class;
        private final int mSendBigEmojiLayout = R.layout.item_send_big_emoji;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendBigEmojiViewHolder =
                DefaultBigEmojiViewHolder.class;
        private final int mReceiveBigEmojiLayout = R.layout.item_receive_big_emoji;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveBigEmojiViewHolder =
                DefaultBigEmojiViewHolder.class;
        /**
         * Both default types share one holder class and differ only in layout. The receive default
         * pair also serves as the fallback for unknown type codes and null items.
         */
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveDefaultViewHolder =
                DefaulDefaultViewHolderViewHolder.class;
        private final Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendDefaultViewHolder =
                DefaulDefaultViewHolderViewHolder.class;

    }

    /**
     * Interface for load more messages
     */
    @Deprecated
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalCount);
    }

    /**
     * Each Default* class binds a generic holder to IMessage and declares the (View, boolean)
     * constructor that getHolder looks up by reflection. Changing that signature makes getHolder
     * return null for the view types that use the class.
     */
    public static class DefaulDefaultViewHolderViewHolder extends DefaultViewHolder<IMessage> {

        public DefaulDefaultViewHolderViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultBigEmojiViewHolder extends BigEmojiViewHolder<IMessage> {

        public DefaultBigEmojiViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultASKViewHolder extends ASKViewHolder<IMessage> {

        public DefaultASKViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }


    public static class DefaultNotifyViewHolder extends SysNotifyViewHolder<IMessage> {

        public DefaultNotifyViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultSystemMsgViewHolder extends SystemMsgViewHolder<IMessage> {

        public DefaultSystemMsgViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultTaskRedEnvelopeViewHolder extends TaskRedEnvelopeViewHolder<IMessage> {

        public DefaultTaskRedEnvelopeViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultRedEnvelopeViewHolder extends RedEnvelopeViewHolder<IMessage> {

        public DefaultRedEnvelopeViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }
    public static class DefaultGraphicViewHolder extends GraphicViewHolder<IMessage> {

        public DefaultGraphicViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultCodeViewHolder extends CodeViewHolder<IMessage> {

        public DefaultCodeViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultPhotoViewHolder extends PhotoViewHolder<IMessage> {

        public DefaultPhotoViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    public static class DefaultTxtViewHolder extends TxtViewHolder<IMessage> {

        public DefaultTxtViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    /**
     * Starts with an empty ArrayList so the add methods work before changeData is ever called.
     */
    public MsgListAdapter(Context context, HoldersConfig holders) {
        this.mContext = context;
        this.mHolders = holders;
        mItems = new ArrayList<>();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * @param listener OnLoadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        this.mMsgLongClickListener = listener;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        this.mMsgClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        this.mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        this.mMsgStatusViewClickListener = listener;
    }


    /**
     * Sends no change notice, so rows already bound keep the old avatar and nickname until they
     * are bound again.
     */
    public void setToUserInfo(String toUserAvatar, String toUserNickName) {
        this.toUserAvatar = toUserAvatar;
        this.toUserNickName = toUserNickName;
    }

    /**
     * Returns null until setLayoutManager has been called.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Keeps the given list object itself rather than a copy and redraws all rows. A list that
     * rejects changes makes later add, update and delete calls throw.
     */
    public void changeData(List<MESSAGE> mData) {
        this.mItems = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 and reports a one-item insert there. The scroll happens only when a
     * layout manager is set and scrollToTop is true.
     */
    public void addToStart(MESSAGE message, boolean scrollToTop) {
        mItems.add(0, message);
        notifyItemRangeInserted(0, 1);
        if (mLayoutManager != null && scrollToTop) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    public void addToEnd(List<MESSAGE> messages) {
        // Appends in the given order and reports a single range insert. For example, 5 existing
        // items plus 3 new ones gives notifyItemRangeInserted(5, 3); an empty input reports a
        // zero-length range.
        int curSize = mItems.size();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE item = messages.get(i);
            mItems.add(item);
        }
        notifyItemRangeInserted(curSize, mItems.size() - curSize);
    }

    public void addToEndChronologically(List<MESSAGE> messages) {
        int curSize = mItems.size();
        // Walks the input from its last element down, so [a, b, c] is appended as c, b, a,
        // starting at the old size.
        for (int i = messages.size() - 1; i >= 0; i--) {
            MESSAGE item = messages.get(i);
            mItems.add(item);
        }
        notifyItemRangeInserted(curSize, mItems.size() - curSize);
    }

    /**
     * Replace the message that has the same id
     *
     * @param message message
     */
    public void updateMessage(MESSAGE message) {
        // Looks up the message's own id, so it replaces the stored item whose id equals it.
        updateMessage(message.getMsgId(), message);
    }

    public void updateMessage(String oldId, MESSAGE newMessage) {
        // A position of -1 means no item has that id; then nothing changes and no notice is sent.
        int position = getMessagePositionById(oldId);
        if (position >= 0) {
            mItems.set(position, newMessage);
            notifyItemChanged(position);
        }
    }

    public void delete(MESSAGE message) {
        deleteById(message.getMsgId());
    }

    public void deleteById(String id) {
        // Removes only the first item with this id, since the lookup stops at the first match; an
        // id that is not found leaves the list untouched.
        int position = getMessagePositionById(id);
        if (position >= 0) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void delete(List<MESSAGE> messages) {
        for (MESSAGE message : messages) {
            // The position is looked up again for each message, so earlier removals that shift
            // later items are taken into account. Ids not found are skipped. A duplicate in the
            // input removes the next item with that id, if there is one.
            int position = getMessagePositionById(message.getMsgId());
            if (position >= 0) {
                mItems.remove(position);
                notifyItemRemoved(position);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }


    @Override
    public long getItemId(int position) {
        // The row id is the item's hashCode, so it depends on how the message class defines
        // hashCode.
        return mItems.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item fails the instanceof test and falls through to TYPE_RECEIVE_DEFAULT.
        // Otherwise getType is compared with enum ordinals, so the chain depends on the
        // declaration order of IMessage.MessageType. For example, a type equal to
        // SEND_IMAGE.ordinal() gives TYPE_SEND_IMAGE (2), which onCreateViewHolder turns into the
        // send photo layout with isSender true.
        IMessage message = mItems.get(position);
        if (message instanceof IMessage) {
            if (message.getType() == IMessage.MessageType.RECEIVE_DEFAULT.ordinal()) {//默认文本
                return TYPE_RECEIVE_DEFAULT;
            } else if (message.getType() == IMessage.MessageType.SEND_DEFAULT.ordinal()) {//默认文本
                return TYPE_SEND_DEFAULT;
            } else if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {//文本
                return TYPE_SEND_TXT;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal()) {
                return TYPE_RECEIVE_TXT;
            } else if (message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {//图片
                return TYPE_SEND_IMAGE;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()) {
                return TYPE_RECEIVER_IMAGE;
            } else if (message.getType() == IMessage.MessageType.SEND_CODE.ordinal()) {//代码
                return TYPE_SEND_CODE;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_CODE.ordinal()) {
                return TYPE_RECEIVER_CODE;
            } else if (message.getType() == IMessage.MessageType.SEND_GRAPHIC.ordinal()) {
                return TYPE_SEND_GRAPHIC;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_GRAPHIC.ordinal()) {
                return TYPE_RECEIVER_GRAPHIC;
            } else if (message.getType() == IMessage.MessageType.SEND_REDENVELOPE.ordinal()) {//红包
                return TYPE_SEND_REDENVELOPE;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_REDENVELOPE.ordinal()) {
                return TYPE_RECEIVER_REDENVELOPE;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_TASK_REDENVELOPE.ordinal()) {
                return TYPE_RECEIVER_TASK_REDENVELOPE;
            } else if (message.getType() == IMessage.MessageType.SYSTEM_TIP.ordinal()) {//系统提示
                return TYPE_SYSTEM_TIP;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_ASK.ordinal()) {
                return TYPE_RECEIVE_ASK;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_SYSTEM_NOTIFICATION.ordinal()) {
                return TYPE_SYSTEM_NOTIFICATION;
            } else if (message.getType() == IMessage.MessageType.RECEIVE_BIG_EMOJI.ordinal()) {//大表情
                return TYPE_RECEIVE_BIG_EMOJI;
            } else if (message.getType() == IMessage.MessageType.SEND_BIG_EMOJI.ordinal()) {
                return TYPE_SEND_BIG_EMOJI;
            }
        }
        // Any type code not matched above lands here, as does a null item.
        return TYPE_RECEIVE_DEFAULT;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the item through getAdapterPosition, while the date check below uses the position
        // argument; both index the same list.
        final IMessage message = mItems.get(holder.getAdapterPosition());
        if (message instanceof IMessage) {
            // Every class named in HoldersConfig extends BaseMessageViewHolder, so holders built
            // by onCreateViewHolder pass this cast.
            BaseMessageViewHolder baseMessageViewHolder = (BaseMessageViewHolder) holder;
            baseMessageViewHolder.mPosition = holder.getAdapterPosition();
            baseMessageViewHolder.mMsgLongClickListener = mMsgLongClickListener;
            baseMessageViewHolder.mMsgClickListener = mMsgClickListener;
            baseMessageViewHolder.mAvatarClickListener = mAvatarClickListener;
            baseMessageViewHolder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
            // The holder gets the adapter's list reference, not a copy, so it sees later edits.
            // After changeData, holders bound earlier keep the old list until they are bound
            // again.
            baseMessageViewHolder.mData = mItems;
            baseMessageViewHolder.toUserAvatar = toUserAvatar;
            baseMessageViewHolder.toUserNickName = toUserNickName;
            // Each item must be a ChatBean here, or the cast throws ClassCastException; its
            // isTimeVisible result becomes the holder's showDate flag.
            if (((ChatBean) mItems.get(position)).isTimeVisible()) {
                baseMessageViewHolder.showDate = true;
            } else {
                baseMessageViewHolder.showDate = false;
            }
        }
        // Runs after the fields above are set, so onBind sees the current listeners and peer info.
        // A null message skips that setup and is passed to onBind as null.
        holder.onBind(message);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case pairs a layout and holder class from HoldersConfig. It passes isSender true
        // for send types and false for receive, system tip, ask and notification types.
        switch (viewType) {
            case TYPE_RECEIVE_TXT:
                return getHolder(parent, mHolders.mReceiveTxtLayout, mHolders.mReceiveTxtHolder, false);
            case TYPE_SEND_TXT:
                return getHolder(parent, mHolders.mSendTxtLayout, mHolders.mSendTxtHolder, true);
            case TYPE_SEND_IMAGE://发送图片
                return getHolder(parent, mHolders.mSendPhotoLayout, mHolders.mSendPhotoHolder, true);
            case TYPE_RECEIVER_IMAGE:
                return getHolder(parent, mHolders.mReceivePhotoLayout, mHolders.mReceivePhotoHolder, false);
            case TYPE_SEND_CODE:
                return getHolder(parent, mHolders.mSendCodeLayout, mHolders.mSendCodeViewHolder, true);
            case TYPE_RECEIVER_CODE:
                return getHolder(parent, mHolders.mReceiveCodeLayout, mHolders.mReceiveCodeViewHolder, false);
            case TYPE_SEND_GRAPHIC:
                return getHolder(parent, mHolders.mSendGraphicLayout, mHolders.mSendGraphicViewHolder, true);
            case TYPE_RECEIVER_GRAPHIC:
                return getHolder(parent, mHolders.mReceiveGraphicLayout, mHolders.mReceiveGraphicViewHolder, false);
            case TYPE_SEND_REDENVELOPE:
                return getHolder(parent, mHolders.mSendEnvelopeLayout, mHolders.mSendRedEnvelopeViewHolder, true);
            case TYPE_RECEIVER_REDENVELOPE:
                return getHolder(parent, mHolders.mReceiveEnvelopeLayout, mHolders.mReceiveEnvelopeViewHolder, false);
            case TYPE_RECEIVER_TASK_REDENVELOPE:
                return getHolder(parent, mHolders.mReceiveTaskEnvelopeLayout, mHolders.mReceiveTaskEnvelopeViewHolder, false);
            case TYPE_SYSTEM_TIP:
                return getHolder(parent, mHolders.mSystemMsgLayout, mHolders.mSystemMsgViewHolder, false);
            case TYPE_RECEIVE_ASK:
                return getHolder(parent, mHolders.mAskMsgLayout, mHolders.mASKViewHolder, false);
            case TYPE_SYSTEM_NOTIFICATION:
                return getHolder(parent, mHolders.mNotiyfLayout, mHolders.mNotiyfHolder, false);
            case TYPE_RECEIVE_BIG_EMOJI:
                return getHolder(parent, mHolders.mReceiveBigEmojiLayout, mHolders.mReceiveBigEmojiViewHolder, false);
            case TYPE_SEND_BIG_EMOJI:
                return getHolder(parent, mHolders.mSendBigEmojiLayout, mHolders.mSendBigEmojiViewHolder, true);
            case TYPE_RECEIVE_DEFAULT:
                return getHolder(parent, mHolders.mReceiveDefulLayout, mHolders.mReceiveDefaultViewHolder, false);
            case TYPE_SEND_DEFAULT:
                return getHolder(parent, mHolders.mSendDefulLayout, mHolders.mSendDefaultViewHolder, true);
        }
        // View type codes outside the switch fall back to the receive default layout and holder.
        return getHolder(parent, mHolders.mReceiveDefulLayout, mHolders.mReceiveDefaultViewHolder, false);
    }

    private <HOLDER extends ViewHolder> ViewHolder getHolder(ViewGroup parent, @LayoutRes int layout,
                                                             Class<HOLDER> holderClass, boolean isSender) {
        // attachToRoot is false, so the parent's layout params still apply while RecyclerView
        // attaches the row itself later.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        try {
            // Finds the constructor taking exactly (View, boolean). setAccessible lets it be
            // called even when it is not public.
            Constructor<HOLDER> holderConstructor = holderClass.getDeclaredConstructor(View.class,
                    boolean.class);
            holderConstructor.setAccessible(true);
            return holderConstructor.newInstance(view, isSender);
        } catch (Exception e) {
            // Any failure here, including a missing constructor or an exception thrown inside it,
            // is printed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a long click listener that forwards the captured message to the long click callback
     * and returns true, so the event counts as consumed. The instrumentation enter and exit calls
     * bracket the forwarding.
     */
    private View.OnLongClickListener getMessageLongClickListener(final MESSAGE wrapper) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                notifyMessageLongClicked(v, wrapper);
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        };
    }

    /**
     * Find the position of the message with the given id.
     *
     * @param id The id of the message
     * @return the position, or -1 if not found
     */
    private int getMessagePositionById(String id) {
        // Linear scan from index 0, so the first item with an equal id wins. contentEquals throws
        // if id is null, and so does an item whose getMsgId returns null.
        for (int i = 0; i < mItems.size(); i++) {
            IMessage message = mItems.get(i);
            if (message instanceof IMessage
                    && ((IMessage) message).getMsgId().contentEquals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a click listener that forwards the captured message to the click callback and then
     * reports the click to two tracking helpers. Any Throwable from the second helper is caught
     * and discarded.
     */
    private View.OnClickListener getMsgClickListener(final MESSAGE wrapper) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                notifyMessageClicked(wrapper);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        };
    }

    /**
     * Does nothing when no click listener is registered.
     */
    private void notifyMessageClicked(MESSAGE wrapper) {
        if (mMsgClickListener != null) {
            mMsgClickListener.onMessageClick(wrapper);
        }
    }

    /**
     * Does nothing when no long click listener is registered.
     */
    private void notifyMessageLongClicked(View view, MESSAGE wrapper) {
        if (mMsgLongClickListener != null) {
            mMsgLongClickListener.onMessageLongClick(view, wrapper);
        }
    }


    /**
     * Returns a new list holding the non-null items in order, since instanceof rejects null.
     * Changes to it don't touch the adapter's list.
     */
    public List<MESSAGE> getMessageList() {
        List<MESSAGE> iMessageList = new ArrayList<>();
        for (MESSAGE message : mItems) {
            if (message instanceof IMessage) {
                iMessageList.add(message);
            }
        }
        return iMessageList;
    }
}
