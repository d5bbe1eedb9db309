/*
 * Chat input action that lets the user pick gallery images and sends each as an image message.
 * onClick opens the picker with request code CODE, in single or multi mode as chosen at
 * construction; the result path matches CsdnCamAction: code filter, null-data toast, then
 * SendImageHelper calls onPicked per file, which picks a chat-room or ordinary message builder.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class CsdnPicAction extends BaseAction{
    public static final int CODE = 2048;
    /**
     * Upper bound on selections, applied through setSelectMax.
     */
    private static final int PICK_IMAGE_COUNT = 9;

    /**
     * Fixed at construction and passed to setMultiMode on every click.
     */
    private boolean multiSelect;

    public CsdnPicAction(boolean multiSelect) {
        super(-1,-1);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick() {
        // The option is rebuilt on each click so the current multiSelect and the cap of 9 are
        // applied every time.
        ImagePickerOption imagePickerOption =DefaultImagePickerOption.getInstance().setPickType(ImagePickerOption.PickType.Image)
                .setMultiMode(multiSelect).setSelectMax(PICK_IMAGE_COUNT);
        ImagePickerLauncher.selectImage(getActivity(), CODE, imagePickerOption);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so other actions sharing the activity are
        // unaffected.
        if (requestCode == CODE) {
            onPickImageActivityResult(requestCode, data);
        }
    }

    private void onPickImageActivityResult(int requestCode, Intent data) {
        if (data == null) {
            ToastHelper.showToastLong(getActivity(), R.string.picker_image_error);
            return;
        }

        sendImageAfterSelfImagePicker(data);
    }

    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                onPicked(file);
            }
        });
    }

    /**
     * Protected so subclasses can change how a picked file becomes a message; each call sends
     * exactly one message.
     */
    protected void onPicked(File file) { // 可扩展
        IMMessage message;
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            // 聊天室图片单独处理
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(
                    getAccount(),
                    file,
                    file.getName()
            );
        } else {
            message = MessageBuilder.createImageMessage(
                    getAccount(),
                    getSessionType(),
                    file, file.getName()
            );
        }

        sendMessage(message);
    }
}
