/*
 * Maps a file name's extension to a badge drawable and to an uppercase label for files shown in
 * bot chats. Both methods read the text after the last dot. Each treats an empty name, a name
 * without a dot, or a name ending in a dot as having no extension.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import java.util.Locale;

import net.torrilor.csdnplus.R;

/**
 * 机器人会话中附件类型角标：资源同模块内 {@code drawable/*}（bmp、csv、doc、docx、epub、gif、jpeg、jpg、md、markdown、mobi、
 * pdf、png、rtf、svg、txt、unknown、xls、xlsx）。不识别的后缀（如 zip）用 {@link R.drawable#unknown}。
 */
public final class CsdnBotOutgoingFileIconHelper {

    private CsdnBotOutgoingFileIconHelper() {
    }

    @DrawableRes
    public static int drawableResForFileName(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return R.drawable.unknown;
        }
        // Only the last dot counts: "a.tar.gz" yields "gz", which has no case and maps to unknown.
        // "report." has its dot at length-1 and also maps to unknown.
        int dot = displayName.lastIndexOf('.');
        if (dot < 0 || dot >= displayName.length() - 1) {
            return R.drawable.unknown;
        }
        // Lowercased with Locale.US, so "PDF" matches "pdf" whatever the device locale.
        String ext = displayName.substring(dot + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "bmp":
                return R.drawable.bmp;
            case "csv":
                return R.drawable.csv;
            case "doc":
                return R.drawable.doc;
            case "docx":
                return R.drawable.docx;
            case "epub":
                return R.drawable.epub;
            case "gif":
                return R.drawable.gif;
            case "jpeg":
                return R.drawable.jpeg;
            case "jpg":
                return R.drawable.jpg;
            // Both Markdown extensions share one icon.
            case "md":
            case "markdown":
                return R.drawable.md;
            case "mobi":
                return R.drawable.mobi;
            case "pdf":
                return R.drawable.pdf;
            case "png":
                return R.drawable.png;
            case "rtf":
                return R.drawable.rtf;
            case "svg":
                return R.drawable.svg;
            case "txt":
                return R.drawable.txt;
            case "xls":
                return R.drawable.xls;
            case "xlsx":
                return R.drawable.xlsx;
            default:
                return R.drawable.unknown;
        }
    }

    /**
     * 角标上的类型文案，如 {@code PDF}、{@code DOCX}；无扩展名或非法名时为空串。
     */
    public static String extensionUpperCase(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        int dot = displayName.lastIndexOf('.');
        if (dot < 0 || dot >= displayName.length() - 1) {
            return "";
        }
        // Uppercased with Locale.US, e.g. "notes.Md" gives "MD". Unlike the icon lookup,
        // unrecognized extensions still produce a label, so "a.zip" gives "ZIP".
        return displayName.substring(dot + 1).toUpperCase(Locale.US);
    }
}
