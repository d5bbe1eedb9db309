/*
 * Maps a bot type string to its drawable and sets it on an ImageView.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import net.torrilor.csdnplus.R;

/**
 * 根据 {@code botType} 切换机器人图标（{@code winclaw} / {@code openclaw}）。
 */
public final class CsdnBotTypeIconHelper {

    private CsdnBotTypeIconHelper() {
    }

    @DrawableRes
    public static int drawableResForBotType(String botType) {
        // Only "win_claw", ignoring case and surrounding spaces, selects winclaw. Null, empty or
        // any other value gives openclaw, for example " WIN_CLAW " gives winclaw and "x" gives
        // openclaw.
        if (!TextUtils.isEmpty(botType) && "win_claw".equalsIgnoreCase(botType.trim())) {
            return R.drawable.winclaw;
        }
        return R.drawable.openclaw;
    }

    public static void setOn(ImageView view, String botType) {
        if (view == null) {
            return;
        }
        view.setImageResource(drawableResForBotType(botType));
    }
}
