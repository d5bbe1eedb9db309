/*
 * Handles the server's reply to the add-collect request that the finish button of
 * CollectFileDialog2 sends. On a 200 code it first posts a refresh event. It then picks one of two
 * outcomes from the selection counts taken when the button was pressed. Nothing checked while some
 * folder held the item means the item was removed from collections. Anything checked means it was
 * saved, with the folder names and count. It tells the dialog's listener and closes the dialog. A
 * null reply, a null body or another code returns early and leaves the dialog open.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.AddCollectBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.NewCollectEvent;

import unnamed.ToastUtils;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.CollectEvent;

public class AddCollectCallback implements ApiCallback<ResponseResult<AddCollectBean>> {
    /**
     * The dialog whose listener is notified and which is dismissed once the reply succeeds.
     */
    public final CollectFileDialog2 dialog;
    public final int selectedCount;
    public final int favoriteCount;
    public final StringBuilder nameBuilder;

    public AddCollectCallback(CollectFileDialog2 dialog, int selectedCount, int favoriteCount,
                       StringBuilder nameBuilder) {
        this.dialog = dialog;
        this.selectedCount = selectedCount;
        this.favoriteCount = favoriteCount;
        this.nameBuilder = nameBuilder;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<AddCollectBean>> call, Throwable t) {

    }

    @Override
    public void onResponse(ApiCall<ResponseResult<AddCollectBean>> call,
                           ApiResponse<ResponseResult<AddCollectBean>> response) {
        try {
            // Any code other than 200 counts as failure, so no events are posted and the dialog is
            // not dismissed.
            if (response == null || response.body() == null ||
                    response.body().getCode() != 200) {
                return;
            }
            EventBus.getDefault().post(new CollectEvent("collect.refresh"));
            // Unchecking every folder while at least one already held the item means removal. For
            // example, 3 folders with 1 favorite and none checked give selected 0 and favorite 1,
            // which takes action 2.
            if (selectedCount == 0 && favoriteCount > 0) {
                NewCollectEvent event = new NewCollectEvent();
                event.isModify = true;
                event.action = 2;
                EventBus.getDefault().post(event);
                ToastUtils.show("已取消收藏");
                if (dialog.collectClickListener != null) {
                    dialog.collectClickListener.onFavoriteChanged(false);
                }
            }
            if (selectedCount > 0) {
                NewCollectEvent event = new NewCollectEvent();
                event.isModify = true;
                event.action = 1;
                // Each name was appended with a trailing "、", so two folders A and B arrive as
                // "A、B、".
                event.des = nameBuilder.toString();
                event.num = selectedCount;
                EventBus.getDefault().post(event);
                if (dialog.collectClickListener != null) {
                    dialog.collectClickListener.onCollectClick(true);
                    dialog.collectClickListener.onFavoriteChanged(true);
                }
            }
            // Also runs when nothing was checked and nothing was a favorite, where only the
            // refresh event was posted.
            dialog.dismissSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
