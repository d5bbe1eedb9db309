/*
 * Receives a Glide-loaded Drawable from LiveMsgHolder's long-press handler, converts it to a
 * Bitmap and saves it through BitmapUtils using the holder's activity.
 */
package net.torrilor.csdnplus.module.live.common.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import unnamed.BitmapHelper;
import unnamed.BitmapUtils;

public class SaveImageTarget extends SimpleTarget<Drawable> {

    private final LiveMsgHolder holder;

    public SaveImageTarget(LiveMsgHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        Bitmap bitmap = BitmapHelper.toBitmap(resource);
        // The file name is the current time in milliseconds written as a decimal string, so each
        // save gets a time-based name.
        String name = System.currentTimeMillis() + "";
        BitmapUtils.saveBitmap(LiveMsgHolder.getActivity(holder), bitmap, name);
    }
}
