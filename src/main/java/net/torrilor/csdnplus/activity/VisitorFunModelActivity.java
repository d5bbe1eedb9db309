/*
 * A screen with a single option that switches the app into basic function mode. Tapping the option
 * while it is unselected opens a confirmation dialog. Confirming expands the option, stores the
 * flag in AppPreferences and restarts the app. Tapping it while selected only collapses the view
 * and leaves the stored flag unchanged.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.AppPreferences;
import unnamed.DialogCallback;
import unnamed.StatusBarUtils;

public class VisitorFunModelActivity extends AppCompatActivity {

    public SelectView selectView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views inflated
        // afterwards.
        setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_fun_model);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.pageBgColor), CSDNApp.isDayMode);

        ((TextView) findViewById(R.id.tv_title)).setText("基本功能模式");
        findViewById(R.id.img_back).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        selectView = findViewById(R.id.view_select);
        selectView.setOnClickListener(view -> {
            if (!selectView.isSelected()) {
                showBasicModeDialog();
            } else {
                selectView.collapse();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    public final void showBasicModeDialog() {
        // The first button confirms and applies the mode; the second button's callback is empty,
        // so declining changes nothing.
        DialogHelper.createConfig(this, "开启基本功能模式", "如果您开启基本功能模式，将无法体验\nDevPortal的全部功能", new DialogCallback() {
            @Override
            public void onFirst() {
                selectView.expand();
                applyBasicMode();
            }

            @Override
            public void onSecond() {
            }
        }).setButtonTexts("确认开启", "再想想").show();
    }

    public final void applyBasicMode() {
        // 将配置存下
        AppPreferences.setOpenVisitor(true);

        CSDNUtils.restartApp(this);
    }
}
