/*
 * Strips Markdown syntax from a bot reply through a fixed sequence of regex replacements,
 * returning "" for null and a trimmed result otherwise.
 */
package net.torrilor.csdnplus.module.im.bot;

/**
 * 把机器人回复的 Markdown 转成纯文本：去掉代码块围栏、标题、引用、强调、删除线、行内代码标记，
 * 链接与图片只保留文字
 */
public class CsdnMarkdownPlainText {

    public static String toPlainText(String markdown) {
        if (markdown == null) {
            return "";
        }
        String text = markdown;
        // 代码块围栏（保留代码内容）
        text = text.replaceAll("(?m)^\\s*```[^\\n]*$\\n?", "");
        // 图片 ![alt](url) 与链接 [text](url)
        text = text.replaceAll("!\\[([^\\]]*)\\]\\([^)]*\\)", "$1");
        // Runs after the image rule, because otherwise "![a](u)" would match here and leave "!a".
        text = text.replaceAll("\\[([^\\]]*)\\]\\([^)]*\\)", "$1");
        // 标题与引用
        text = text.replaceAll("(?m)^\\s{0,3}#{1,6}\\s+", "");
        text = text.replaceAll("(?m)^\\s{0,3}>\\s?", "");
        // 分隔线
        text = text.replaceAll("(?m)^\\s{0,3}([-*_])(\\s*\\1){2,}\\s*$", "");
        // 强调、删除线与行内代码
        text = text.replaceAll("(\\*\\*|__)(.+?)\\1", "$2");
        text = text.replaceAll("(?<![*\\w])\\*(?!\\s)(.+?)(?<!\\s)\\*(?![*\\w])", "$1");
        text = text.replaceAll("~~(.+?)~~", "$1");
        text = text.replaceAll("`([^`]*)`", "$1");
        return text.trim();
    }
}
