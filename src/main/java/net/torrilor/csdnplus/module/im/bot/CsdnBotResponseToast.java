package net.torrilor.csdnplus.module.im.bot;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ToastUtils;

/**
 * 优先展示接口返回的 {@code message}，未返回时再展示 {@code msg}。
 */
public final class CsdnBotResponseToast {

    private CsdnBotResponseToast() {
    }

    /**
     * 若 {@code result} 非空：有 {@code message} 则只弹该条；否则有 {@code msg} 则弹 {@code msg}；均无则不弹。
     */
    public static void toastIfAny(@Nullable ResponseResult<?> result) {
        if (result == null) {
            return;
        }
        // At most one toast is shown. A non-empty message wins even when msg is also set. Null and
        // "" count as absent, but whitespace-only text does not.
        if (!TextUtils.isEmpty(result.message)) {
            ToastUtils.showToast(result.message);
        } else if (!TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(result.msg);
        }
    }
}
