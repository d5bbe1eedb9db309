/*
 * Hosts a Flutter view inside an Android activity, opening the Dart route named in the launching
 * intent and connecting it to native code through two channels. The launcher puts a route string
 * and a serializable parameter map into the intent. onCreate reads both, builds the view for that
 * route, wires the channels, and only then sets the view as content. The method channel answers
 * fixed queries from Dart, including returning the stored parameters and closing the screen, while
 * the event channel streams charging state from battery broadcasts. The battery receiver is shared
 * with onDestroy, so whichever of cancel or destroy runs first unregisters it.
 */
package net.torrilor.csdnplus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.flutter.facade.Flutter;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatusBarHelper;
import unnamed.CommentSubmitter;
import unnamed.ToastUtils;

@NBSInstrumented
public class FlutterActivity extends BaseActivity {
    /**
     * Intent extra keys read back in onCreate: a route string and a serializable HashMap.
     */
    public static final String ROUTE_KEY = "KEY_ROUTE";
    public static final String PARA_KEY = "KEY_PARA";

    /**
     * Passed to Flutter.createView as the initial Dart route when launched through startTopicList.
     */
    public static final String TOPIC_LIST_ROUTE = "topic_list";

    FlutterView flutterView;
    MethodChannel methodChannel;
    EventChannel eventChannel;
    public NBSTraceUnit traceUnit;

    private String routeName;
    private HashMap<String,Object> parameters;
    private BroadcastReceiver batteryReceiver;

    /**
     * The parameter map holds two boxed Integers; HashMap is Serializable, so it travels as one
     * extra. For example, startTopicList(ctx, 5, 12) later lets Dart's getParameters receive
     * {itemId=5, topicId=12}.
     */
    public static void startTopicList(Context context,int itemId,int topicId){
        Intent intent = new Intent(context, FlutterActivity.class);
        intent.putExtra(FlutterActivity.ROUTE_KEY,FlutterActivity.TOPIC_LIST_ROUTE);
        HashMap<String,Object> paramater = new HashMap<>();
        paramater.put("itemId",itemId);
        paramater.put("topicId",topicId);
        intent.putExtra(FlutterActivity.PARA_KEY,paramater);
        context.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive navigation is reapplied on every focus change, but only from API 21 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.getInstance().adaptImmersiveNavigation(getWindow());  //适配flutter 沉浸式导航
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured span covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // API 21+ uses the helper. API 19–20 falls back to no title plus a translucent status bar.
        // Older devices get neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.getInstance().initImmersiveStatusBar(getWindow(), this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        routeName = getIntent().getStringExtra(ROUTE_KEY);
        // The cast is unchecked. Without this extra, parameters stays null and getParameters hands
        // null to Dart.
        parameters = (HashMap<String, Object>) getIntent().getSerializableExtra(PARA_KEY);
        flutterView = Flutter.createView(this, getLifecycle(), routeName);
        // Both channels bind to flutterView, so they must be created after it exists and before it
        // is shown.
        setupChannels();
        setContentView(flutterView);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setupChannels(){
        // get Method
        methodChannel = new MethodChannel(flutterView,"csdn.flutter/test_method");
        // Dispatches on the method name, and each branch replies exactly once. Any other name gets
        // notImplemented, which Dart sees as a missing plugin.
        methodChannel.setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method.equals("getNumber")) { //getNumber 为 Dart 中方法。
                result.success(7);
            } else if(methodCall.method.equals("getHeader")) {
                result.success(CommentSubmitter.buildHeaders((String) null, (Map) null));
            } else if(methodCall.method.equals("getParameters")) {
                result.success(parameters);
            } else if(methodCall.method.equals("onlineServer")) {
                result.success(true);
            } else if (methodCall.method.equals("exit")){
                // The reply is sent before finish so the pending Dart call completes rather than
                // being dropped.
                result.success(0);
                finish();//退出操作
            } else {
                result.notImplemented();
            }

        });

        // post Event
        eventChannel = new EventChannel(flutterView, "csdn.flutter/test_event");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            private BroadcastReceiver receiver;

            @Override
            public void onListen(Object args, final EventChannel.EventSink sink) {
                // Also stored in the activity field so onDestroy can unregister it if Dart never
                // cancels the stream.
                receiver = batteryReceiver = createBatteryReceiver(sink);
                // ACTION_BATTERY_CHANGED is sticky, so the current state reaches the sink right
                // after registering.
                registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }

            @Override
            public void onCancel(Object args) {
                // Unregisters only while the field still holds this receiver. If onDestroy already
                // unregistered it and cleared the field, a second unregister would throw.
                if (receiver == batteryReceiver) {
                    unregisterReceiver(receiver);
                    batteryReceiver = null;
                }
                this.receiver = null;
            }
        });
    }

    private BroadcastReceiver createBatteryReceiver(EventChannel.EventSink events) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, which matches neither unknown nor charging/full, so
                // it is reported as "discharging".
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                    events.error("UNAVAILABLE", "Charging status unavailable", null);
                } else {
                    // A full battery is still reported as "charging".
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL;
                    events.success(isCharging ? "charging" : "discharging");
                }
            }
        };
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Asks Dart for a name on every resume and toasts the reply. Errors and missing handlers
        // are ignored.
        methodChannel.invokeMethod("getName", null, new MethodChannel.Result() {
            @Override
            public void success(Object o) {
                ToastUtils.show(o.toString());
            }

            @Override
            public void error(String s, String s1, Object o) {

            }

            @Override
            public void notImplemented() {

            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * Reports the key press to tracing, then leaves handling to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clearing the field after unregistering makes a later onCancel skip its own unregister.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return CUSTOM;
    }
}
