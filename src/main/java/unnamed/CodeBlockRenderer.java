/*
 * Splits blog comment text on [code=lang]...[/code] markers and appends text views and code views
 * to a LinearLayout in order. parseContent drives addTextBlock and addCodeBlock, and reads the tag
 * of the container's last child to drop a leading newline after a code block. Code views map their
 * language through the LanguageAliasHolder alias table and get their options from
 * configureCodeView or configureCodeViewClick, each of which attaches one of the two line-click
 * listeners. In views from addCodeBlock, tapping a code line toggles the copy button, and clicking
 * that button copies the code through copyCode.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.codeview.CodeView;
import net.torrilor.codeview.highlight.ColorTheme;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

/**
 * 代码块与文本块渲染工具类 - 将博客内容中的代码块与纯文本块分别渲染为对应视图并添加到容器中
 */
public class CodeBlockRenderer {

    // 标签常量
    public static final String TAG_CODE = "tag_code";
    /**
     * Each added child is tagged with one of these, so parseContent can tell whether the last
     * child is a code block.
     */
    public static final String TAG_TEXT = "tag_text";

    /**
     * 添加代码块视图到容器中
     *
     * @param context    上下文
     * @param container  父容器
     * @param code       代码内容
     * @param lang       编程语言标识
     * @param listener   长按事件监听
     */
    public static void addCodeBlock(Context context, LinearLayout container,
                                    String code, String lang, View.OnLongClickListener listener) {
        // Inflated with a null parent, so the item root's layout attributes are not applied as
        // layout params.
        View codeView = LayoutInflater.from(context).inflate(R.layout.item_blog_comment_code, null);

        // 复制按钮点击事件
        TextView tvCopy = codeView.findViewById(R.id.tv_copy);
        tvCopy.setOnClickListener(v -> copyCode(context, code, v));

        // 配置代码视图
        CodeView codeViewObj = codeView.findViewById(R.id.codeview);
        Map<String, String> languageMap = LanguageAliasHolder.Registry.aliases;
        // Known aliases are replaced by their mapped language name, and unknown language ids pass
        // through unchanged.
        codeViewObj.setCode(code, languageMap.containsKey(lang) ? languageMap.get(lang) : lang);
        codeViewObj.updateOptions(options -> configureCodeView(tvCopy, listener, options));

        // parseContent checks this tag on the last child to strip the newline that follows a code
        // block.
        codeView.setTag(TAG_CODE);
        container.addView(codeView);
    }

    /**
     * 添加纯文本块到容器中
     *
     * @param context   上下文
     * @param container 父容器
     * @param content   文本内容
     */
    public static void addTextBlock(Context context, LinearLayout container, CharSequence content) {
        View textView = LayoutInflater.from(context).inflate(R.layout.item_blog_comment_text, null);
        CSDNTextView tvContent = textView.findViewById(R.id.tv);
        tvContent.setContent(content);
        textView.setTag(TAG_TEXT);
        container.addView(textView);
    }

    /**
     * 绑定代码视图
     *
     * @param codeView  代码视图对象
     * @param code      代码内容
     * @param lang      编程语言
     * @param listener  点击事件监听
     */
    public static void bindCodeView(CodeView codeView, String code, String lang, View.OnClickListener listener) {
        // Uses the same alias lookup as addCodeBlock, but for an existing view: it is not
        // collapsible, has no copy button, and a line tap calls the given click listener.
        Map<String, String> languageMap = LanguageAliasHolder.Registry.aliases;
        codeView.setCode(code, languageMap.containsKey(lang) ? languageMap.get(lang) : lang);
        codeView.updateOptions(options -> configureCodeViewClick(listener, options));
    }

    /**
     * 解析内容中的代码块与文本块并逐个渲染
     *
     * @param context   上下文
     * @param container 目标容器
     * @param content   原始内容
     * @param listener  长按监听回调
     */
    public static void parseContent(Context context, LinearLayout container,
                                    String content, View.OnLongClickListener listener) {
        // Splitting on the closing marker leaves each piece either as "text[code=lang]code" or as
        // plain text; for example, "hi\n[code=py]x=1[/code]bye" gives "hi\n[code=py]x=1" and
        // "bye". String.split drops trailing empty pieces, so content that ends with the closing
        // marker yields no empty last piece.
        String[] tagArr = content.split("\\[/code\\]");
        for (int i = 0; i < tagArr.length; i++) {
            String str = tagArr[i];
            if (str.contains("[code=")) {
                // A limit of 2 splits only at the first opening marker, so results[1] holds the
                // language, its closing bracket and the code, and any later opening marker stays
                // inside the code.
                String[] results = str.split("\\[code=", 2);
                String text = results[0];

                // 处理可能存在的纯文本部分
                if (!TextUtils.isEmpty(text)) {
                    // Drops one trailing newline before the code view; the substring is safe here
                    // because the text is non-empty.
                    if (text.endsWith("\n")) {
                        try {
                            text = text.substring(0, text.length() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // One leading newline directly after a code block is dropped.
                    if (container.getChildCount() > 0 && TAG_CODE.equals(container.getChildAt(container.getChildCount() - 1).getTag())
                            && text.startsWith("\n")) {
                        text = text.substring(1);
                    }
                    // Checked again because trimming a lone newline can leave an empty string.
                    if (!TextUtils.isEmpty(text)) {
                        addTextBlock(context, container, text);
                    }
                }

                // 处理代码块
                String code = results[1];
                // In "py]x=1" the index is 2, so lang is "py" and code is "x=1". With no bracket
                // (-1) or a bracket in first place (0), the language falls back to java and the
                // remainder is used untrimmed, with any bracket included.
                int index = code.indexOf("]");
                try {
                    String lang;
                    if (index > 0) {
                        lang = code.substring(0, index).trim();
                        code = code.substring(index + 1).trim();
                    } else {
                        lang = "java";
                    }
                    addCodeBlock(context, container, code, lang, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 纯文本部分
                if (i < tagArr.length - 1 || content.endsWith("[/code]")) {
                    str = str + "[/code]";
                }
                // Only an empty last piece is skipped, since every piece that got the marker back
                // is non-empty.
                if (!TextUtils.isEmpty(str)) {
                    if (container.getChildCount() > 0 && TAG_CODE.equals(container.getChildAt(container.getChildCount() - 1).getTag())
                            && str.startsWith("\n")) {
                        str = str.substring(1);
                    }
                    addTextBlock(context, container, str);
                }
            }
        }
    }

    /**
     * 复制代码到剪切板
     */
    public static void copyCode(Context context, String code, View v) {
        try {
            // Any exception from the service lookup, setText or the toast is printed, and the
            // click is still reported to ASMProbeHelp afterwards.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setText(code);
            }
            // The toast also shows when no clipboard manager was returned.
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * 配置可点击的 CodeView（带复制按钮）
     */
    public static UnitResult configureCodeView(TextView tvCopy, View.OnLongClickListener listener, CodeViewOptions thrad) {
        // Makes the view collapsible; a line tap toggles tvCopy and a long press forwards to the
        // listener. The returned UnitResult is always null.
        thrad
                .withCollapsible(true)
                .withFormat(new TextFormat(1f, 20, 8, 14))
                .withTheme(CSDNApp.isDayMode ? ColorTheme.CSDN_DAY : ColorTheme.CSDN_NIGHT)
                .addCodeLineClickListener(new ConfigCodeLineClickListener(tvCopy, listener));
        return null;
    }

    /**
     * 配置只处理点击事件的 CodeView
     */
    public static UnitResult configureCodeViewClick(View.OnClickListener listener, CodeViewOptions thrad) {
        // Makes the view non-collapsible, and only taps are forwarded. The returned UnitResult is
        // always null.
        thrad
                .withCollapsible(false)
                .withFormat(new TextFormat(1f, 20, 8, 14))
                .withTheme(CSDNApp.isDayMode ? ColorTheme.CSDN_DAY : ColorTheme.CSDN_NIGHT)
                .addCodeLineClickListener(new ConfigCodeLineClickListenerNoCopy(listener));
        return null;
    }

    /**
     * 带复制按钮的代码行点击监听器
     */
    static class ConfigCodeLineClickListener implements OnCodeLineClickListener {
        /**
         * The copy button of the same inflated item, shown or hidden on each line tap.
         */
        private final TextView tvCopy;
        private final View.OnLongClickListener mOnLongClickListener;

        ConfigCodeLineClickListener(TextView tvCopy, View.OnLongClickListener onLongClickListener) {
            this.tvCopy = tvCopy;
            this.mOnLongClickListener = onLongClickListener;
        }

        @Override
        public void onCodeLineClicked(int i, @NonNull String s) {
            // Each line tap flips the copy button between VISIBLE and GONE.
            tvCopy.setVisibility(tvCopy.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onCodeLineLongClicked(int i, @NonNull String s) {
            if (mOnLongClickListener != null) {
                // The listener receives a null View, so it must not rely on its argument.
                mOnLongClickListener.onLongClick(null);
            }
        }
    }

    /**
     * 不带复制按钮的代码行点击监听器
     */
    static class ConfigCodeLineClickListenerNoCopy implements OnCodeLineClickListener {
        private final View.OnClickListener mOnClickListener;

        ConfigCodeLineClickListenerNoCopy(View.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }

        @Override
        public void onCodeLineClicked(int i, @NonNull String s) {
            if (mOnClickListener != null) {
                // The listener receives a null View.
                mOnClickListener.onClick(null);
            }
        }

        @Override
        public void onCodeLineLongClicked(int i, @NonNull String s) {
        }
    }
}
