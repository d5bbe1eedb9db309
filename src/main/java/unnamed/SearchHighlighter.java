/*
 * Colors search matches red in a TextView in two ways. highlightKeyword and highlight color every
 * case-insensitive occurrence of each escaped keyword character. The em-tag methods find each
 * em-wrapped run, strip the tags, color the inner text and return the distinct inner words.
 * Exceptions are printed and the text is still set on the view.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gallelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;

/**
 * 用于搜索关键字高亮
 */
public class SearchHighlighter {
    public static final String EM_TAG_REGEX = "\\<em\\>.*?\\<\\/em\\>";

    public static String escapeRegex(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // The backslash is listed first so the backslashes added for later characters are not
            // escaped again; for example a.b becomes a\.b.
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }

    public static void highlightKeyword(TextView textView, String keyword, String originString) {
        SpannableString spannableString = new SpannableString(originString);
        try {
            Matcher mMatcher;
            // Each character is matched on its own, so keyword ab colors every a and every b, not
            // just the substring ab; a null keyword throws here and is caught, leaving the text
            // uncolored.
            for (int index = 0; index < keyword.length(); index++) {
                String temp = String.valueOf(keyword.charAt(index));
                temp = escapeRegex(temp);
                Pattern mPattern = Pattern.compile("(?i)" + temp);
                mMatcher = mPattern.matcher(spannableString);
                while (mMatcher.find()) {
                    int start = mMatcher.start();
                    int end = mMatcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(CSDNApp.csdnApp.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(spannableString);
    }

    /**
     * 解析em标签，并高亮
     *
     * @return 返回需要高亮的列表
     */
    public static ArrayList<String> highlightEmTags(TextView textView, String originString) {
        try {
            if (StringUtils2.isEmpty(originString)) {
                textView.setText("");
                // Empty input clears the view and returns null, not an empty list.
                return null;
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(originString);
            Pattern mPattern = Pattern.compile(EM_TAG_REGEX);

            // The non-greedy pattern pairs each opening tag with the nearest closing tag, and
            // since dot does not match line breaks, a pair split across lines stays as plain text.
            Matcher m = mPattern.matcher(originString);
            int color = CSDNApp.csdnApp.getResources().getColor(R.color.red);
            ArrayList<String> words = new ArrayList<>();

            while (m.find()) {
                int start = m.start();
                int end = m.end();
                String match = m.group();
                match = match.replace("<em>", "");
                match = match.replace("</em>", "");

                // Words keep first-seen order without duplicates, while every occurrence is still
                // colored.
                if (!words.contains(match)) {
                    words.add(match);
                }

                SpannableString spannableString = new SpannableString(match);
                spannableString.setSpan(new ForegroundColorSpan(color), 0, match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Replacing shrinks the text by the nine tag characters; example: a<em>b</em>c
                // matches 1 to 11 and becomes abc with b colored.
                ssb.replace(start, end, spannableString);

                // The matcher is rebuilt on the edited builder because old offsets no longer line
                // up; it rescans from the start, but replaced tags are gone, so it finds the next
                // remaining pair.
                m = mPattern.matcher(ssb);
            }
            textView.setText(ssb);
            return words;
        } catch (Exception e) {
            // On any failure the raw text, tags included, is shown and null is returned.
            textView.setText(originString);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析em标签，并高亮
     *
     * @return 返回需要高亮的列表
     */
    public static List<String> highlightEmTagsSpannable(TextView textView, SpannableStringBuilder originString) {
        try {
            if (StringUtils2.isEmpty(originString)) {
                textView.setText("");
                return null;
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(originString);
            Pattern mPattern = Pattern.compile(EM_TAG_REGEX);

            Matcher m = mPattern.matcher(originString);
            int color = CSDNApp.csdnApp.getResources().getColor(R.color.red);
            List<String> words = new ArrayList<>();

            while (m.find()) {
                int start = m.start();
                int end = m.end();
                String match = m.group();
                match = match.replace("<em>", "");
                match = match.replace("</em>", "");

                if (!words.contains(match)) {
                    words.add(match);
                }

                SpannableString spannableString = new SpannableString(match);
                spannableString.setSpan(new ForegroundColorSpan(color), 0, match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.replace(start, end, spannableString);

                m = mPattern.matcher(ssb);
            }
            textView.setText(ssb);
            return words;
        } catch (Exception e) {
            textView.setText(originString);
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only reorders the arguments for highlightKeyword.
     */
    public static void highlight(String originString, String keyword, TextView textView) {
        highlightKeyword(textView, keyword, originString);
    }
}
