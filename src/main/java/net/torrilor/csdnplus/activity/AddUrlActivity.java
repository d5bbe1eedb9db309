/*
 * Lets the user type or paste a web link, then sends it to the rest of the app as a
 * BlinkAddUrlEvent on the app event bus and closes. onCreate runs init, bindListeners and
 * fillUrlFromIntent in that order. The text watcher keeps the add button and the clear icon in
 * step with the field. submitUrl checks the network and the link's form before it queues a message
 * to AddUrlHandler, which posts the event on a later main-loop turn and finishes the activity.
 * When the field is empty on resume, a bottom flow window offers text that one tap copies into the
 * field.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UrlInfo;
import net.torrilor.csdnplus.bean.event.BlinkAddUrlEvent;
import net.torrilor.csdnplus.dataviews.BottomFlowWindow;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;

import unnamed.AppEventBus;
import unnamed.ToastUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import unnamed.LinkUtils;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.KeyboardUtils;

@RouterUri(path = "/blink/addLink")
@NBSInstrumented
public class AddUrlActivity extends BaseActivity {

    /**
     * Holds the AddUrlHandler created in init; submitUrl sends through it, so init must run before
     * any submit.
     */
    private Handler handler;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout rlBack;
    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;
    @ViewInject(R.id.tvdo)
    private TextView tvdo;
    @ViewInject(R.id.tv_filter)
    private TextView tv_filter;
    @ViewInject(R.id.slidBack)
    private ImageView slidBack;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.iv_clear)
    private ImageView iv_clear;
    @ViewInject(R.id.bottom_flow_window)
    private BottomFlowWindow bottom_flow_window;

    @ResInject(id = R.string.add_url_title, type = ResType.String)
    private String title;
    @ResInject(id = R.string.add, type = ResType.String)
    private String screen;
    @ResInject(id = R.string.add_url_false, type = ResType.String)
    private String add_url_false;
    @ResInject(id = R.string.add_url_filter, type = ResType.String)
    private String add_url_filter;
    @ResInject(id = R.string.add_url_connect_false, type = ResType.String)
    private String add_url_connect_false;
    @ResInject(id = R.string.not_net_toast, type = ResType.String)
    private String not_net_toast;

    /**
     * Message code for a submitted link; it is the only case AddUrlHandler acts on.
     */
    private static final int MSG_ADD_URL = 1001;
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_url;
    }

    /**
     * A static nested class that reaches the activity only through a weak reference, so a message
     * still in the queue does not keep a closed activity in memory.
     */
    public static class AddUrlHandler extends Handler {

        private WeakReference<AddUrlActivity> weakReference;

        public AddUrlHandler(AddUrlActivity addBlinkActivity) {
            weakReference = new WeakReference<>(addBlinkActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs first for every message, even when the activity is gone, and closes what
            // submitUrl opened with KeyboardUtils.show just before sending.
            KeyboardUtils.dismiss();
            AddUrlActivity addBlinkActivity = weakReference.get();
            // The message arrives on a later loop turn, and by then the activity may have been
            // collected or destroyed; in that case nothing is posted and the link is dropped.
            if (addBlinkActivity == null || addBlinkActivity.isDestroyed()) {
                return;
            }

            switch (msg.what) {
                case MSG_ADD_URL:
                    if (null == msg.obj)
                        return;
                    // Only a UrlInfo payload leads to the event and the finish; any other object
                    // type falls through and leaves the screen open.
                    if (msg.obj instanceof UrlInfo) {
                        CSDNUtils.uploadEvent(addBlinkActivity, "add_link_text");
                        UrlInfo urlInfo = (UrlInfo) msg.obj;
                        if (null != urlInfo)
                            AppEventBus.getDefault().post(new BlinkAddUrlEvent(urlInfo.getUrl()));
                        addBlinkActivity.finish();
                    }
                    break;
            }
        }
    }

    /**
     * Runs before bindListeners, so text set here from the "url" extra does not reach the text
     * watcher; fillUrlFromIntent sets it again afterwards.
     */
    private void init() {
        handler = new AddUrlHandler(this);
        tvtitle.setText(title);
        tvdo.setText(screen);
        tvdo.setVisibility(View.VISIBLE);
        slidBack.setImageResource(CSDNUtils.getThemeResourceId(this, R.attr.titleCloseDrawable));
        bottom_flow_window.initView();
        // Kept hidden until onResume decides whether to show it.
        bottom_flow_window.setVisibility(View.GONE);
        if (getIntent().hasExtra("url")) {
            String link = getIntent().getStringExtra("url");
            et_content.setText(link);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows all setup, so the
        // measured span covers init, the listeners and the intent filling.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        init();
        bindListeners();
        // Must follow bindListeners: its setText fires afterTextChanged, which sets the add button
        // and clear icon for the starting text. When the extra is missing, the text is empty and
        // both are disabled or hidden.
        fillUrlFromIntent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Offers the bottom window only while the field is empty, so a link passed in the intent
        // or already typed suppresses it.
        if (et_content.getText() == null || StringUtils.isEmpty(et_content.getText().toString())) {
            // Posted to the view's queue, so the show call runs after the current layout pass and
            // not during onResume itself.
            bottom_flow_window.post(new Runnable() {
                @Override
                public void run() {
                    CSDNUtils.showBottomFlowWindow(AddUrlActivity.this, bottom_flow_window);
                }
            });
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void bindListeners() {
        et_content.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The clear icon and the add button follow the same rule: shown or enabled for one
                // or more characters, hidden or disabled for none.
                iv_clear.setVisibility((null != s && s.length() > 0) ? View.VISIBLE : View.GONE);
                tvdo.setEnabled(null != s && s.length() > 0);
            }
        });
        tvdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                submitUrl();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyboardUtils.hideSoftInput(et_content);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                et_content.setText("");
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });

        bottom_flow_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hides the window and moves its text into the field, which re-runs the text
                // watcher, and then clears the clipboard.
                bottom_flow_window.hide();
                String url = bottom_flow_window.getText();
                et_content.setText(url);
                CSDNUtils.clearClipboard();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });

    }

    /**
     * No network ends the method with the offline toast before the link is examined. Each failed
     * link check both uploads the "unable_identify_link" event and shows the same add_url_false
     * toast.
     */
    private void submitUrl() {
        String url = et_content.getText().toString();
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(not_net_toast);
            return;
        }
        if (!LinkUtils.isLink(url)) {
            CSDNUtils.uploadEvent(this, "unable_identify_link");
            ToastUtils.show(add_url_false);
            return;
        }
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        // An empty extraction result after prefixing is treated the same as a failed isLink check.
        if (StringUtils.isEmpty(LinkUtils.extractUrl(url))) {
            CSDNUtils.uploadEvent(this, "unable_identify_link");
            ToastUtils.show(add_url_false);
            return;
        }

        KeyboardUtils.show(this, getString(R.string.loaddata));

        Message message = new Message();
        message.what = MSG_ADD_URL;
        // Carries the possibly prefixed URL, not the raw field text.
        message.obj = new UrlInfo("", url);
        handler.sendMessage(message);
    }

    /**
     * Reads the "url" extra through the bundle with an empty default, so a null bundle or a
     * missing key sets the field to an empty string.
     */
    private void fillUrlFromIntent() {
        String url = "";
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey("url")) {
            url = bundle.getString("url", "");
        }
        et_content.setText(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override places its monitoring calls around or before super, keeping the
     * begin and end markers paired around the framework work.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
