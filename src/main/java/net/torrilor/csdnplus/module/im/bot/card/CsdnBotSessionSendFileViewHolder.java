/*
 * Renders an outgoing document bubble in a bot conversation: an optional caption above a file card
 * with name, type icon and a type/size line. setData parses the message's JSON content into a
 * MessageBean. It shows or hides the caption from the trimmed textTip and moves the card down 8 dp
 * only when a caption is shown. An empty file name is replaced by a localized placeholder. The
 * size comes from botDocFileSize: a string of only digits is read as a byte count and formatted,
 * and any other value is shown trimmed as given.
 */
package net.torrilor.csdnplus.module.im.bot.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionFileBinding;
import net.torrilor.csdnplus.module.im.bot.CsdnBotOutgoingFileIconHelper;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.DensityUtils;
import unnamed.LayoutBinding;
import unnamed.ScreenUtils;

/**
 * CSDN 机器人会话：发送方文档气泡（文件名、类型与大小 + 可选 {@code textTip}）。
 */
@LayoutBinding(customViewType = "SEND_CSDN_BOT_SESSION_FILE", layout = R.layout.item_send_csdn_bot_session_file, dataClass = ChatBean.class)
public class CsdnBotSessionSendFileViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendCsdnBotSessionFileBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public CsdnBotSessionSendFileViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    /**
     * Removes a ".0" just before the two-letter unit by keeping all but the last four characters
     * and adding the unit back. For example, "2.0MB" becomes "2" + "MB" = "2MB", while "1.5KB" is
     * returned unchanged.
     */
    private static String trimTrailingZeroDecimal(String sized) {
        if (sized.endsWith(".0KB")) {
            return sized.substring(0, sized.length() - 4) + sized.substring(sized.length() - 2);
        }
        if (sized.endsWith(".0MB")) {
            return sized.substring(0, sized.length() - 4) + sized.substring(sized.length() - 2);
        }
        if (sized.endsWith(".0GB")) {
            return sized.substring(0, sized.length() - 4) + sized.substring(sized.length() - 2);
        }
        return sized;
    }

    /**
     * 将字节数格式化为展示字符串：不大于 0 时为空串；小于 1024 为 {@code XB}；
     * 其余按 KB/MB/GB 保留 1 位小数（如 {@code 1.5KB}），末尾的 {@code .0} 去掉。
     */
    private static String formatBytesFromCount(long n) {
        if (n <= 0) {
            return "";
        }
        // Values below 1024 are shown as whole bytes with no decimal, e.g. 512 gives "512B".
        if (n < 1024) {
            return n + "B";
        }
        // Units step by 1024. For example, 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.5KB".
        // 2048 gives "2.0KB", trimmed to "2KB". 1048575 rounds up to "1024.0KB", shown as
        // "1024KB".
        if (n < 1024L * 1024L) {
            double k = (double) n / 1024.0;
            // Locale.US keeps a dot as the decimal separator, which the ".0" suffix check depends
            // on.
            return trimTrailingZeroDecimal(String.format(Locale.US, "%.1fKB", k));
        }
        if (n < 1024L * 1024L * 1024L) {
            double m = (double) n / (1024.0 * 1024.0);
            return trimTrailingZeroDecimal(String.format(Locale.US, "%.1fMB", m));
        }
        // Everything from 1 GiB up, however large, is shown in GB, since no larger unit exists.
        double g = (double) n / (1024.0 * 1024.0 * 1024.0);
        return trimTrailingZeroDecimal(String.format(Locale.US, "%.1fGB", g));
    }

    private static String formatFileSizeForDisplay(@Nullable String botDocFileSize) {
        if (TextUtils.isEmpty(botDocFileSize)) {
            return "";
        }
        String s = botDocFileSize.trim();
        // Only unsigned digit strings are parsed, so values like "1.2MB" or "-5" are displayed as
        // given. A value of "0" parses to 0 and shows as an empty string.
        if (isAllAsciiDigits(s)) {
            try {
                long bytes = Long.parseLong(s);
                return formatBytesFromCount(bytes);
            } catch (NumberFormatException ignored) {
                return s;
            }
        }
        return s;
    }

    private static boolean isAllAsciiDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        // Returns false for an empty string, so a blank size such as "   ", which trims to "", is
        // never parsed.
        return s.length() > 0;
    }

    @Nullable
    private static MessageBean parseMessage(ChatBean t) {
        // Returns null for a null message, empty content, or content Gson cannot parse, so callers
        // handle all three as having no payload.
        if (t == null || TextUtils.isEmpty(t.getMsgContent())) {
            return null;
        }
        try {
            return new Gson().fromJson(t.getMsgContent(), MessageBean.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void setData(ChatBean t, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(t);
        if (mBinding == null) {
            return;
        }
        MessageBean mb = parseMessage(t);
        String tip = mb != null && mb.getTextTip() != null ? mb.getTextTip().trim() : "";
        boolean hasTip = !TextUtils.isEmpty(tip);
        int maxBubbleWidth = (int) (ScreenUtils.getScreenWidth() * 0.78f);

        // Visibility is set on every bind so a recycled holder does not keep a caption from an
        // earlier message.
        mBinding.captionView.setVisibility(hasTip ? View.VISIBLE : View.GONE);
        if (hasTip) {
            mBinding.captionView.setOnLinkClick(mViewModel::onUrlClick);
            mBinding.captionView.setContent(tip);
            // Caption text is capped at the bubble width minus 28 dp.
            int maxText = maxBubbleWidth - DensityUtils.dpToPx(28.0F);
            mBinding.captionView.setMaxWidth(maxText);
        }

        // The cast requires the card's layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.fileCardLayout.getLayoutParams();
        // The margin is reset to 0 when there is no caption, because a recycled holder may still
        // carry the 8 dp set for an earlier message.
        lp.topMargin = hasTip ? DensityUtils.dpToPx(8.0F) : 0;
        mBinding.fileCardLayout.setLayoutParams(lp);

        String fileName = mb != null && mb.getBotDocFileName() != null ? mb.getBotDocFileName() : "";
        // Both a missing bean and a null or empty name lead to the localized unknown-name string.
        if (TextUtils.isEmpty(fileName)) {
            fileName = itemView.getContext().getString(R.string.csdn_bot_message_file_unknown_name);
        }
        mBinding.fileNameText.setText(fileName);
        mBinding.fileTypeIcon.setImageResource(CsdnBotOutgoingFileIconHelper.drawableResForFileName(fileName));
        String upperExt = CsdnBotOutgoingFileIconHelper.extensionUpperCase(fileName);
        String sizePart = formatFileSizeForDisplay(mb != null ? mb.getBotDocFileSize() : null);
        // Extension and size are joined only when both are present: "PDF" and "1.5KB" give "PDF ·
        // 1.5KB". If only one is present it is shown alone, and if neither is present the line is
        // empty.
        String typeLine = upperExt;
        if (TextUtils.isEmpty(typeLine)) {
            typeLine = sizePart;
        } else if (!TextUtils.isEmpty(sizePart)) {
            typeLine = typeLine + " · " + sizePart;
        }
        mBinding.metaText.setText(typeLine);
    }
}
