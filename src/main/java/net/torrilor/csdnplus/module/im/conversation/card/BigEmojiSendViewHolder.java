/*
 * Shows a sent large emoji message. setData binds the ChatBean to the view model and removes the
 * [face] and [/face] markers from the message text. The remaining key is looked up in
 * EmojiRegistry2, and a matching item's drawable resource is loaded into the emoji image with
 * Glide.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSendBigEmojiBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.EmojiItem;
import unnamed.EmojiRegistry2;
import unnamed.LayoutBinding;

/**
 * description: 表情item
 */
@LayoutBinding(customViewType = "SEND_BIG_EMOJI", layout = R.layout.item_send_big_emoji, dataClass = ChatBean.class)
public class BigEmojiSendViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendBigEmojiBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public BigEmojiSendViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null)
            mBinding.setViewModel(mViewModel);
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(data);
        // Every marker is removed, so "[face]wave[/face]" gives the key "wave".
        String key = data.getText().replace("[face]", "").replace("[/face]", "");
        // With no match, or a null entry, no load starts and the image keeps its earlier picture.
        if(EmojiRegistry2.getEmojisByKey().containsKey(key)){
            EmojiItem emojiItem = EmojiRegistry2.getEmojisByKey().get(key);
            if(emojiItem != null){
                // The Integer cast makes Glide load resId as a resource id.
                Glide.with(itemView.getContext()).load((Integer) emojiItem.resId).into(mBinding.emojiImage);
            }
        }
    }
}
