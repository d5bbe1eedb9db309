/*
 * Renders a sent message that pairs a picture with a description. setData binds the ChatBean to
 * the view model and parses the JSON message content into a MessageBean. It loads the picture
 * through ImageLoader2 unless the image view already carries the same URL as its tag, then shows
 * the description with links routed to the view model.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSendGraphicBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.ImageLoader2;
import unnamed.LayoutBinding;

/**
 * description: 发送文字+图片结构消息
 */
@LayoutBinding(customViewType = "SEND_GRAPHIC", layout = R.layout.item_send_graphic, dataClass = ChatBean.class)
public class GraphicSendViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendGraphicBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public GraphicSendViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if(mBinding != null)
            mBinding.setViewModel(mViewModel);
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(data);
        MessageBean bean = new Gson().fromJson(data.getMsgContent(), MessageBean.class);

        // Storing the URL as the tag lets a repeat bind of the same message skip reloading, while
        // a new URL is recorded before its load begins.
        if(mBinding.imageView.getTag() == null || !mBinding.imageView.getTag().equals(bean.getPicUrl())){
            mBinding.imageView.setTag(bean.getPicUrl());
            ImageLoader2.getInstance().display(itemView.getContext(), bean.getPicUrl(), mBinding.imageView);
        }

        // Clicked links in the description go to the view model's onUrlClick.
        mBinding.textView.setOnLinkClick(mViewModel::onUrlClick);
        mBinding.textView.setContent(bean.getDescription());
    }
}
