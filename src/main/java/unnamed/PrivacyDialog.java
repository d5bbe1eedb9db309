/*
 * Shows a dialog that cannot be cancelled, whose text holds three tappable phrases, each opening
 * its page, plus cancel and confirm buttons. onCreate inflates the layout and finds the text view
 * before building the text, so setupPrivacyText relies on protocolText being set first. Link
 * clicks go through openUrl, which tries an external browser and falls back to
 * SystemWebViewActivity. Button clicks are forwarded to the PrivacyClickListener when one is set.
 * Every click is also reported to ASMProbeHelp after its action.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SystemWebViewActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * Dialog with links to the service agreement, the privacy policy and the third-party sharing list.
 */
public class PrivacyDialog extends Dialog {
    /**
     * The Activity the dialog was built with; it is used to start activities and to read colors.
     */
    public Activity activity;
    public TextView protocolText;
    /**
     * May be null, in which case the buttons do nothing beyond click tracking.
     */
    public PrivacyClickListener listener;

    public PrivacyDialog(Activity context) {
        super(context, R.style.TipsDialog);
        this.activity = context;
    }

    /**
     * 使用系统默认浏览器打开url，失败时用内置网页打开
     */
    public void openUrl(String url) {
        // The implicit VIEW intent throws, for example ActivityNotFoundException, when nothing can
        // handle the address. The catch then opens the in-app page and passes the address under
        // the "url" extra.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(activity, SystemWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }


    public final void setupPrivacyText() {
        // LinkMovementMethod is required for the ClickableSpan instances below to receive taps;
        // without it the phrases render but do nothing.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString("用户服务协议");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://portal.example/service");
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            // This sets the paint for the clickable span, but the ForegroundColorSpan and
            // UnderlineSpan added next cover the same range, so several spans style the phrase at
            // once.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#277ccc")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString1 = new SpannableString("隐私政策");
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://portal.example/privacy-policy");
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#277ccc")), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new UnderlineSpan(), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString spannableString2 = new SpannableString("第三方信息共享清单");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://portal.example/third-party-sharing");
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#277ccc")), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The final text is a leading sentence followed by the three phrases, separated by the
        // ideographic comma, in the order agreement, policy, sharing list.
        builder.append("您可以阅读完整版");
        builder.append(spannableString);
        builder.append("、");
        builder.append(spannableString1);
        builder.append("、");
        builder.append(spannableString2);

        // Clears the highlight that would otherwise tint a phrase while it is pressed.
        protocolText.setHighlightColor(Color.TRANSPARENT);
        protocolText.setText(builder);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_dialog_layout);
        // The back key and outside touches cannot dismiss the dialog. Neither button handler calls
        // dismiss, so the dialog stays open unless the listener or other code dismisses it.
        setCancelable(false);
        protocolText = findViewById(R.id.tv_private);
        setupPrivacyText();


        // The cancel button's id comes from a different package's R class than the other ids in
        // this layout.
        findViewById(cn.haorui.sdk.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancelClick();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        findViewById(R.id.iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirmClick();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });


    }

    public void setOnDialogClickListener(PrivacyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons, invoked on the UI thread from the click handlers set in
     * onCreate.
     */
    public interface PrivacyClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener);
    }
}
