/*
 * Shows three widget previews in a swipeable pager and asks the launcher to place the one on
 * screen. Page swipes and preview taps both write currentPosition, which the add button reads to
 * choose a provider class; three dots are recoloured to follow the page. On API 26+ it finds that
 * provider among the installed ones and requests a pin, and 800 ms later it shows a help dialog if
 * no instance of the provider exists. Below API 26 it allocates an id from its own AppWidgetHost
 * and opens the system picker. It then opens a configure activity if the provider declares one,
 * and both results arrive in onActivityResult. onDestroy stops and deletes the host.
 */
package net.torrilor.csdnplus.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.widget.CreationOneWidgetProvider;
import net.torrilor.csdnplus.widget.CreationTwoWidgetProvider;
import net.torrilor.csdnplus.widget.WidgetImageAdapter;
import net.torrilor.csdnplus.widget.seven.SeventThWidgetProvider;

import unnamed.StatusBarUtils;

/**
 * Implements the adapter's click listener so that tapping a preview also sets the selected index.
 */
public class SetWidgetActivity extends BaseActivity implements WidgetImageAdapter.OnWidgetClickListener {
    public static final String TAG = "SetWidgetActivity";

    /**
     * These request codes let onActivityResult tell the picker's result apart from the configure
     * activity's result.
     */
    public static final int REQUEST_PICK_WIDGET = 1;
    public static final int REQUEST_CONFIGURE_WIDGET = 2;
    /**
     * The same host id is used in onCreate and when the host is created on demand in
     * addSpecificWidget.
     */
    public static final int HOST_ID = 1024;

    public AppWidgetManager appWidgetManager;
    public AppWidgetHost appWidgetHost;
    public ViewPager2 viewPager;
    public WidgetImageAdapter adapter;
    public List<Integer> widgetImages;
    /**
     * Holds the index of the selected preview, 0 to 2 for the three images. Page swipes and
     * onWidgetClick update it, and addCurrentWidget reads it.
     */
    public int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_widget;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_widget);

        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);

        TextView tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("组件管理");
        View rlslidBack = findViewById(R.id.rlslidBack);
        rlslidBack.setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        appWidgetManager = AppWidgetManager.getInstance(this);

        // 仅在 Android 8.0+ 上创建 AppWidgetHost
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If construction fails, the error is only logged and appWidgetHost stays null;
            // onDestroy checks for null before cleanup.
            try {
                appWidgetHost = new AppWidgetHost(this, HOST_ID);
                appWidgetHost.startListening();
            } catch (Exception e) {
                Log.e(TAG, "AppWidgetHost 初始化失败: " + e.getMessage());
            }
        }

        // Order matters: the image list must exist before the adapter is built from it.
        initWidgetImages();
        initViewPager();
        initIndicators();
        initAddButton();
    }

    public final void initWidgetImages() {
        widgetImages = new ArrayList<>();
        // The list order defines the position mapping, so indexes 0, 1 and 2 must match the switch
        // in addCurrentWidget and the three indicator views.
        widgetImages.add(R.drawable.widget_creation_default);
        widgetImages.add(R.drawable.widget_creation_two);
        widgetImages.add(R.drawable.widget_seven_th);
    }

    public final void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        adapter = new WidgetImageAdapter(widgetImages, this);  // 传入 this 作为监听器
        viewPager.setAdapter(adapter);

        // Keeps the dots and currentPosition in step with swipes; initIndicators covers the first
        // page, because this callback only fires on a page change.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
                currentPosition = position;
            }
        });
    }

    public final void initIndicators() {
        updateIndicators(0);
    }

    public final void updateIndicators(int position) {
        // Exactly three views are looked up; a position outside 0..2 matches no i, so all dots are
        // drawn unselected.
        View[] indicators = {
                findViewById(R.id.indicator_1),
                findViewById(R.id.indicator_2),
                findViewById(R.id.indicator_3)
        };

        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    public final void initAddButton() {
        Button btnAdd = findViewById(R.id.btn_add_widget);
        btnAdd.setOnClickListener(v -> {
            addCurrentWidget();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * 添加当前选中的widget
     */
    public final void addCurrentWidget() {
        try {
            Log.d(TAG, "addCurrentWidget 被调用，currentSelectedPosition: " + currentPosition);

            // 第一步：检查是否支持请求添加小组件（API 26+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The same check runs again in addSpecificWidget; returning here skips the
                // provider lookup altogether.
                if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
                    Toast.makeText(this, "此设备不支持添加小组件", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // For example, after a swipe to the third page currentPosition is 2, so
            // SeventThWidgetProvider is requested; the default branch is reached only for an index
            // past the three mapped ones.
            switch (currentPosition) {
                case 0:
                    addSpecificWidget(CreationOneWidgetProvider.class);
                    break;
                case 1:
                    addSpecificWidget(CreationTwoWidgetProvider.class);
                    break;
                case 2:
                    addSpecificWidget(SeventThWidgetProvider.class);
                    break;
                default:
                    Toast.makeText(this, "该组件正在开发中，敬请期待", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "addCurrentWidget 异常: " + e.getMessage());
            Toast.makeText(this, "添加Widget失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加指定的Widget
     */
    public final void addSpecificWidget(Class<?> widgetClass) {
        try {
            // Looks the provider up by its fully qualified class name; null means no installed
            // provider matched or the lookup threw.
            AppWidgetProviderInfo providerInfo = findWidgetInfo(widgetClass);
            if (providerInfo == null) {
                Log.e(TAG, "Widget 不可用: " + widgetClass.getName());
                Toast.makeText(this, "Widget不可用", Toast.LENGTH_SHORT).show();
                return;
            }

            Log.d(TAG, "找到 Widget: " + widgetClass.getName());

            // API 26+ 尝试直接添加
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean supported = appWidgetManager.isRequestPinAppWidgetSupported();
                Log.d(TAG, "isRequestPinAppWidgetSupported: " + supported);

                if (supported) {
                    PendingIntent pinIntent = createPinIntent(widgetClass);
                    boolean result = false;
                    try {
                        // The null second argument means no extras bundle is sent, and pinIntent
                        // is null if createPinIntent failed. A true result means the request was
                        // accepted, not that the user placed the widget.
                        result = appWidgetManager.requestPinAppWidget(
                                providerInfo.provider,
                                null,
                                pinIntent
                        );
                        Log.d(TAG, "requestPinAppWidget 调用结果: " + result);
                    } catch (Exception e) {
                        Log.e(TAG, "requestPinAppWidget 调用异常: " + e.getMessage());
                        Toast.makeText(this, "调用失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        showAddWidgetDialog(widgetClass);
                        return;
                    }

                    if (result) {
                        // The check runs 800 ms later on the main looper, giving the launcher time
                        // to act. If no instance of the provider exists by then, the manual help
                        // dialog is shown.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> showDialogIfNotAdded(providerInfo, widgetClass), 800);
                    } else {
                        showAddWidgetDialog(widgetClass);
                    }
                } else {
                    Toast.makeText(this, "此设备不支持添加小组件", Toast.LENGTH_SHORT).show();
                    showAddWidgetDialog(widgetClass);
                }
            } else {
                // API 25及以下使用传统方式
                if (appWidgetHost == null) {
                    // Created here on demand, because onCreate builds the host only on API 26+.
                    appWidgetHost = new AppWidgetHost(this, HOST_ID);
                    appWidgetHost.startListening();
                }
                // The picker receives the allocated id in its extras and returns it in the result
                // that configureWidget then uses.
                int appWidgetId = appWidgetHost.allocateAppWidgetId();
                Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
                pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                startActivityForResult(pickIntent, REQUEST_PICK_WIDGET);
            }
        } catch (Exception e) {
            Log.e(TAG, "addSpecificWidget 异常: " + e.getMessage());
            Toast.makeText(this, "添加Widget失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialogIfNotAdded(AppWidgetProviderInfo providerInfo, Class<?> widgetClass) {
        ComponentName component = providerInfo.provider;
        int[] widgetIds = appWidgetManager.getAppWidgetIds(component);

        // getAppWidgetIds returns every placed instance of this provider, so any instance,
        // including one placed earlier, suppresses the dialog.
        if (widgetIds.length == 0) {
            showAddWidgetDialog(widgetClass);
        }
    }

    /**
     * 创建用于系统回调的PendingIntent
     */
    public final PendingIntent createPinIntent(Class<?> widgetClass) {
        try {
            // The custom action, restricted to this package, carries the provider's class name so
            // a receiver can tell which widget was pinned.
            Intent intent = new Intent("ACTION_WIDGET_PINNED");
            intent.setPackage(getPackageName());
            intent.putExtra("widget_class", widgetClass.getName());

            return PendingIntent.getBroadcast(
                    this,
                    widgetClass.getName().hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } catch (Exception e) {
            Log.e(TAG, "创建 PendingIntent 失败: " + e.getMessage());
            // The null returned here is passed on to requestPinAppWidget as the success callback.
            return null;
        }
    }

    /**
     * 查找指定Widget的信息
     */
    public final AppWidgetProviderInfo findWidgetInfo(Class<?> widgetClass) {
        try {
            List<AppWidgetProviderInfo> providers = appWidgetManager.getInstalledProviders();
            Log.d(TAG, "已安装的 Widget 数量: " + providers.size());

            for (AppWidgetProviderInfo info : providers) {
                // The first provider whose class name matches is returned.
                if (info.provider.getClassName().equals(widgetClass.getName())) {
                    Log.d(TAG, "找到匹配的 Widget: " + widgetClass.getName());
                    return info;
                }
            }
            Log.d(TAG, "未找到 Widget: " + widgetClass.getName());
        } catch (Exception e) {
            Log.e(TAG, "getWidgetInfo 异常: " + e.getMessage());
        }
        return null;
    }

    /**
     * 显示添加Widget的对话框
     */
    public final void showAddWidgetDialog(Class<?> widgetClass) {
        String helpText = getHelpText();

        new AlertDialog.Builder(this)
                .setTitle("添加小组件")
                .setMessage(helpText)
                .setPositiveButton("知道了", null)
                .setNegativeButton("重试", (dialog, which) -> {
                    retryAddWidget(widgetClass, dialog, which);
                })
                .show();
    }

    private void retryAddWidget(Class<?> widgetClass, DialogInterface dialog, int which) {
        addSpecificWidget(widgetClass);
        ASMProbeHelp.getInstance().trackDialog(dialog,which,false);
    }

    public final String getHelpText() {
        return "添加小组件步骤：\n\n" +
                "1. 返回桌面\n" +
                "2. 双指捏合或长按桌面空白处\n" +
                "3. 选择底部的服务卡片或窗口小工具\n" +
                "4. 找到并添加所需的小组件";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK ends the flow without any message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_WIDGET) {
                // The INVALID_APPWIDGET_ID default makes a result without the id extra a no-op.
                int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    configureWidget(appWidgetId);
                }
            } else if (requestCode == REQUEST_CONFIGURE_WIDGET) {
                int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    Toast.makeText(this, "Widget添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * 配置Widget
     */
    public final void configureWidget(int appWidgetId) {
        // Returns null when the id is not bound to any provider.
        AppWidgetProviderInfo providerInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);

        if (providerInfo == null) {
            Toast.makeText(this, "Widget不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        // A provider with a configure activity needs one more round trip, which returns with
        // REQUEST_CONFIGURE_WIDGET; without one, the add is treated as finished at once.
        if (providerInfo.configure != null) {
            Intent configIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configIntent.setComponent(providerInfo.configure);
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(configIntent, REQUEST_CONFIGURE_WIDGET);
        } else {
            Toast.makeText(this, "Widget添加成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host is null if creation failed or was never needed; deleteHost asks the system to
        // drop this host and the ids allocated under it.
        if (appWidgetHost != null) {
            try {
                appWidgetHost.stopListening();
                appWidgetHost.deleteHost();
            } catch (Exception e) {
                Log.e(TAG, "清理 AppWidgetHost 失败: " + e.getMessage());
            }
        }
    }

    @Override
    public void onWidgetClick(int position) {
        // Only records the tapped index; the pager page and the dots are left unchanged here.
        currentPosition = position;
    }
}
