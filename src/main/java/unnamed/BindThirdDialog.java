/*
 * Dialog that shows a hint text and a bind button, and closes from either the close view or the
 * bind button. setHighlightedText turns <bold>…</bold> segments of the hint into bold text with
 * the tags removed. The bind button calls the listener set through setOnBindListener before
 * dismissing. Width is the screen width less 32dp and height wraps the content.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 引导绑定第三方的Dialog
 * 1、弹窗文案支持动态配置
 * 2、关闭按钮
 */
public class BindThirdDialog extends BaseDialog {

  /**
   * Non-greedy, so "<bold>a</bold>x<bold>b</bold>" yields two matches rather than one spanning
   * both; since . does not match line breaks, a tagged segment must sit on one line.
   */
  public static final String BOLD_TAG_REGEX = "\\<bold\\>.*?\\<\\/bold\\>";
  public TextView hintView;
  public TextView bindButton;
  public OnBindListener bindListener;

  public BindThirdDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public void initViews() {
    hintView = (TextView) findViewById(R.id.tv_bind_hint);
    View videoClose = findViewById(cn.haorui.sdk.R.id.tv_close);
    videoClose.setOnClickListener(v -> {
      dismissSafely();
      ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    });

    bindButton = (TextView) findViewById(R.id.tv_bind);
    bindButton.setOnClickListener(v -> {
      // The listener is optional; the dialog dismisses whether or not one is set.
      if (bindListener != null) {
        bindListener.onBind();
      }
      dismissSafely();
      ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_auto_bind_third;
  }

  @Override
  public int getWindowHeight() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public int getWindowWidth() {
    return DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(32.0F);
  }


  /**
   * start and end are the offsets of the whole tagged match in the original content, and text is
   * that match with its tags stripped.
   */
  public class BoldSpan {

    public int start;
    public int end;
    public String text;

    public BoldSpan(int start, int end, String text) {
      this.start = start;
      this.end = end;
      this.text = text;
    }
  }

  public void setHighlightedText(String content) {
    // <bold> test </bold>
    Pattern pattern = Pattern.compile(BOLD_TAG_REGEX);
    Matcher matcher = pattern.matcher(content);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

    List<BoldSpan> spanList = new ArrayList<>();

    while (matcher.find()) {
      String group = matcher.group();
      group = group.replace("<bold>", "");
      group = group.replace("</bold>", "");
      spanList.add(new BoldSpan(matcher.start(), matcher.end(), group));
    }
    if (!spanList.isEmpty()) {
      // Matches are applied last to first because each replacement shortens the text; going
      // backwards keeps the stored offsets of earlier matches valid. For "a<bold>bc</bold>d" the
      // match spans 1 to 16, is replaced by "bc", and bold covers 1 to 3.
      for (int i = spanList.size() - 1; i >= 0; i--) {
        BoldSpan boldSpan = spanList.get(i);
        //删除<bold></bold>标签
        spannableStringBuilder.replace(boldSpan.start, boldSpan.end, boldSpan.text);
        //对需要高亮的子串加粗
        int spanEnd = boldSpan.start + boldSpan.text.length();
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), boldSpan.start, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    hintView.setText(spannableStringBuilder);
  }

  public interface OnBindListener {

    public void onBind();
  }

  public void setOnBindListener(OnBindListener listener) {
    bindListener = listener;
  }


}
