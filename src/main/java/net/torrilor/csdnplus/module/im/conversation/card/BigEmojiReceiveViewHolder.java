/*
 * Shows a received large emoji message. setData binds the ChatBean to the item's view model and
 * strips the [face] and [/face] markers from the text to get a lookup key. When EmojiRegistry2
 * maps that key to an item, Glide loads the item's drawable resource into the emoji image.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveBigEmojiBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.EmojiItem;
import unnamed.EmojiRegistry2;
import unnamed.LayoutBinding;

/**
 * description: 表情item
 */
@LayoutBinding(customViewType = "RECEIVE_BIG_EMOJI", layout = R.layout.item_receive_big_emoji, dataClass = ChatBean.class)
public class BigEmojiReceiveViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemReceiveBigEmojiBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public BigEmojiReceiveViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null)
            mBinding.setViewModel(mViewModel);
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(data);
        // For example "[face]smile[/face]" becomes the key "smile"; text without markers is used
        // unchanged as the key.
        String key = data.getText().replace("[face]", "").replace("[/face]", "");
        // If the key is unknown or maps to null, nothing is loaded and the image view keeps what
        // it showed before.
        if(EmojiRegistry2.getEmojisByKey().containsKey(key)){
            EmojiItem emojiItem = EmojiRegistry2.getEmojisByKey().get(key);
            if(emojiItem != null){
                // resId is cast to Integer so that Glide treats it as an Android resource id.
                Glide.with(itemView.getContext()).load((Integer) emojiItem.resId).into(mBinding.emoji);
            }
        }
    }
}
