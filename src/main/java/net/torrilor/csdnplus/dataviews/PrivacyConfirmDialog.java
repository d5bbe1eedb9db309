/*
 * Shows a full-width dialog anchored to the bottom of the screen that asks the user to accept
 * terms, with a tappable consent sentence and agree and disagree buttons. The constructor runs a
 * fixed sequence: it inflates and binds the views, reads carrier info from the one-key login SDK,
 * colors the views for day or night mode, and then builds the consent text. That text names the
 * carrier agreement only when the carrier info is usable. Taps on the buttons reach the
 * ButterKnife-bound handlers, which forward them to the single ConfirmCallback the caller
 * registered.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.OperatorInfo;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

import org.json.JSONObject;

public class PrivacyConfirmDialog extends Dialog {

    /**
     * ButterKnife.bind in initView fills these view fields, so any method that touches them must
     * run after that call.
     */
    @BindView(R.id.ll_container)
    RoundLinearLayout llContainer;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @BindView(R.id.tv_disagree)
    RoundTextView tvDisagree;


    /**
     * Holds the carrier name and the agreement title and URL parsed from the SDK. It is null when
     * they are absent or unusable, and then the consent text has no carrier link.
     */
    public OperatorInfo operatorInfo;


    /**
     * Receives the agree and disagree taps. It may stay null, and then taps do nothing.
     */
    public ConfirmCallback listener;
    public Context context;


    public PrivacyConfirmDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * The order matters because init reads the views that initView binds.
     */
    public PrivacyConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        init();
        setListeners();
    }

    public final void initView() {
        // The view is inflated with a null parent, so the root's own layout params are not
        // applied. The window params set below control the size instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_confirm, null, false);
        setContentView(contentView);

        Window dialogWindow = getWindow();

        if (dialogWindow == null) {
            return;
        }

        ButterKnife.bind(this, contentView);

        // The dialog is pinned to the bottom edge, stretched to the screen width, and as tall as
        // its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    public final void setListeners() {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Sets operatorInfo to null when the SDK string is empty, when telecom is missing, empty or
     * "Unknown_Operator", or when parsing throws. A null value means no operator
     * clause in the text.
     */
    public final void loadOperatorInfo() {
        //获取运营商信息
        try {
            // The SDK string is parsed as JSON, and each of telecom, protocolName and protocolUrl
            // is copied only when its key is present.
            String operatorInfo = OneKeyLoginManager.getInstance().getOperatorInfo(CSDNApp.csdnApp);
            if (!TextUtils.isEmpty(operatorInfo)) {
                this.operatorInfo = new OperatorInfo();
                JSONObject jsonObject = new JSONObject(operatorInfo);

                if (jsonObject.has("telecom")) {
                    // The cast throws if the value is not a string, for example a number. The
                    // catch below then sets operatorInfo back to null.
                    this.operatorInfo.telecom = (String) jsonObject.get("telecom");
                }

                if (jsonObject.has("protocolName")) {
                    this.operatorInfo.protocolName = (String) jsonObject.get("protocolName");
                }
                if (jsonObject.has("protocolUrl")) {
                    this.operatorInfo.protocolUrl = (String) jsonObject.get("protocolUrl");
                }

                // Example: {"telecom":"Unknown_Operator","protocolName":"X"} ends with
                // operatorInfo null, so no carrier clause appears even though a name was present.
                if (TextUtils.isEmpty(this.operatorInfo.telecom) || this.operatorInfo.telecom.equals("Unknown_Operator")) {
                    this.operatorInfo = null;
                }
            }
        } catch (Exception e) {
            this.operatorInfo = null;
            e.printStackTrace();
        }
    }

    /**
     * loadOperatorInfo must run before initPrivacyText, because that method decides from
     * operatorInfo whether to add the carrier link.
     */
    public final void init() {
        loadOperatorInfo();
        applyTheme();
        initPrivacyText();
    }

    public final void initPrivacyText() {

        // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it, the links
        // do not respond.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString operatorString = null;
        if (operatorInfo != null) {
            operatorString = new SpannableString("《" + operatorInfo.protocolName + "》");

            // The agreement URL opens only when the context is an Activity, because handleUrl
            // takes one. The click is reported to the analytics probe in either case.
            operatorString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (context instanceof Activity) {
                        CSDNUtils.handleUrl((Activity) context, operatorInfo.protocolUrl, null, null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.item_desc));
                    // Turns off the default link underline.
                    ds.setUnderlineText(false);
                }
            }, 0, operatorString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Applies the fixed link color across the whole bracketed title.
            operatorString.setSpan(new ForegroundColorSpan(Color.parseColor("#417AC6")),
                    0,
                    operatorString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The user-agreement and privacy-policy links below follow the same pattern as the carrier
        // link, but they always appear and point at constant URLs.
        SpannableString userAgreement = new SpannableString("《用户服务条款》");

        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (context instanceof Activity) {
                    CSDNUtils.handleUrl((Activity) context, "https://passport.example/service", null, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        userAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#417AC6")),
                0,
                userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicy = new SpannableString("《隐私政策》");

        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (context instanceof Activity) {
                    CSDNUtils.handleUrl((Activity) context, "https://marketing.example/p/016dc84c68432f7ced83bd6d0bc43d1d?pId=1042", null, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#417AC6")),
                0,
                privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The result is the intro sentence, then "《carrier》、" only when operatorInfo is set, then
        // "《用户服务条款》和《隐私政策》".
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append("为保障你的合法权益，请阅读并同意");
        if (operatorString != null) {
            builder.append(operatorString);
            builder.append("、");
        }
        builder.append(userAgreement);


        builder.append("和");
        builder.append(privacyPolicy);


        // A transparent highlight keeps the selection color from flashing over a link when it is
        // tapped.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setText(builder);
    }

    public final void applyTheme() {
        // Each color is chosen between a day and a night resource using CSDNApp.isDayMode as read
        // at call time. applyTheme must be called again to pick up a later mode switch.
        llContainer.setBackgroundColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.white : R.color.color_1C1C28));
        tvTitle.setTextColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_1C1C28 : R.color.color_ccccd8));

        tvPrivacy.setTextColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_222226 : R.color.color_ccccd8));

        tvDisagree.setTextColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_555666 : R.color.color_ccccd8));
        tvDisagree.setStrokeColor(context.getResources().getColor(CSDNApp.isDayMode ? R.color.color_ccccd8 : R.color.color_555666));
    }

    /**
     * Replaces the layout's title. The views must already be bound, so call this after
     * construction.
     */
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * ButterKnife binds this handler to tv_agree. The dialog is not dismissed here, so the
     * callback has to do that if it is needed.
     */
    @OnClick(R.id.tv_agree)
    public void onAgreeClick(View view) {
        if (listener != null) {
            listener.onAgree();
        }
    }

    @OnClick(R.id.tv_disagree)
    public void onDisAgreeClick(View view) {
        if (listener != null) {
            listener.onDisagree();
        }
    }

    /**
     * A null argument is ignored, so an existing callback cannot be cleared through this method.
     */
    public void setOnAgreeClickListener(ConfirmCallback confirmCallback) {
        if (confirmCallback != null) {
            this.listener = confirmCallback;
        }
    }


    public interface ConfirmCallback {
        void onAgree();

        void onDisagree();
    }

}
