/*
 * Renders a received message made of a picture and a description. setData binds the ChatBean to
 * the view model and parses the JSON message content into a MessageBean. It loads the picture
 * through ImageLoader2 only when its URL differs from the one last requested for the image view.
 * It shows the description with link clicks sent to the view model's onUrlClick, and sets the
 * picture's height to half the view model's maximum bubble width.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveGraphicBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.ImageLoader2;
import unnamed.LayoutBinding;

/**
 * description: 收到文字+图片结构消息
 */
@LayoutBinding(customViewType = "RECEIVE_GRAPHIC", layout = R.layout.item_receive_graphic, dataClass = ChatBean.class)
public class GraphicReceiveViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemReceiveGraphicBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public GraphicReceiveViewHolder(@NonNull View itemView) {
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

        // The image view's tag holds the URL last requested for it, so binding the same message
        // again starts no new load; a different URL replaces the tag before loading.
        if(mBinding.ivTitle.getTag() == null || !mBinding.ivTitle.getTag().equals(bean.getPicUrl())){
            mBinding.ivTitle.setTag(bean.getPicUrl());
            ImageLoader2.getInstance().display(itemView.getContext(), bean.getPicUrl(), mBinding.ivTitle);
        }

        mBinding.tvMsg.setOnLinkClick(mViewModel::onUrlClick);
        mBinding.tvMsg.setContent(bean.getDescription());

        float maxBubbleWidth = mViewModel.maxBubbleWidth;
        ViewGroup.LayoutParams layoutParams = mBinding.ivTitle.getLayoutParams();
        // A maxBubbleWidth of 600 makes the picture 300 tall; only the height changes, and the
        // width keeps its layout value.
        layoutParams.height = (int) (maxBubbleWidth / 2f);
        mBinding.ivTitle.setLayoutParams(layoutParams);
    }
}
