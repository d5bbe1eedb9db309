/*
 * Runs a settings screen for the default editor, the focus-message hint, blog fast read, continue
 * reading and the floating-window permission. onCreate runs initView, which finds the views,
 * registers for editor-type changes and sets each toggle from AppPreferences, and then
 * initListener wires the clicks. A toggle click flips its SelectView and writes the opposite of
 * the state read before the flip to AppPreferences. The overlay toggle only opens the system
 * settings screen and is set from the real permission state in onResume. The editor picker is an
 * ActionSheetDialog created on the first tap and reused after that.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ActionSheetDialog;
import unnamed.AppPreferences;
import unnamed.EditorResHelper;
import unnamed.ExposureTracker;
import unnamed.StatusBarUtils;
import unnamed.RoutePath;

@RoutePath(path = "/setting/preference")
public class PreferenceActivity extends BaseActivity {

  public TextView titleView;

  public LinearLayout editorLayout;

  public TextView defaultEditorText;

  /**
   * Positions 0 and 1 serve as both the stored editor value and the display index. showEditorName
   * indexes this array directly, so any value outside 0 to 1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public String[] editorOptions = new String[] { "富文本", "Markdown" };

  /**
   * Created on the first tap of editorLayout and reused for later taps.
   */
  public ActionSheetDialog editorPicker;

  public SelectView fastReadView;

  public SelectView focusMsgView;

  public SelectView floatPermissionView;

  public SelectView continueReadingView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    current = new PageTrace("setting.preference");
    initView();
    initListener();
    // The status bar takes its color from the theme's bgColor attribute.
    StatusBarUtils.setStatusBar(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_preference;
  }

  public final void initView() {
    titleView = findViewById(R.id.tv_title);
    editorLayout = findViewById(R.id.ll_default_editor);
    defaultEditorText = findViewById(R.id.tv_default_editor);
    fastReadView = findViewById(R.id.sv_blog_fast_read);
    focusMsgView = findViewById(R.id.sv_focus_msg_hint);
    floatPermissionView = findViewById(R.id.sv_float_permission);
    continueReadingView = findViewById(R.id.sv_continue_reading);

    titleView.setText("偏好设置");
    // The listener is registered before the initial display, and every editor type it receives is
    // used as an index into editorOptions.
    observeEditorChange();
    // The stored editor value is used directly as the array index, for example a stored 1 shows
    // "Markdown".
    showEditorName(AppPreferences.getDefaultEditor());

    syncFocusHint();
    syncFastRead();
    syncContinueReading();
  }

  public final void initListener() {
    findViewById(R.id.img_back).setOnClickListener(view -> {
      onBackPressed();
      ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    });
    editorLayout.setOnClickListener(view -> {
      if (editorPicker == null) {
        editorPicker = new ActionSheetDialog(this, editorOptions, true, new ActionSheetDialog.OnSelectClickListener() {
          @Override
          public void onSelectClick(int position) {
            // Positions beyond the two options are ignored, so nothing is saved or shown for them.
            if (position >= editorOptions.length) {
              return;
            }
            // Position 1 saves 1 and position 0 saves 0; the same position then picks the label
            // shown.
            int editorType = position == 1 ? 1 : 0;
            saveEditorType(editorType);
            showEditorName(position);
          }
        });
      }
      editorPicker.show();
      ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    });
    focusMsgView.setOnClickListener(view -> {
      // The state is read before the toggle, so a selected view is unchecked and false is saved,
      // and an unselected view is checked and true is saved.
      boolean isSelected = focusMsgView.isSelected();
      if (isSelected) {
        focusMsgView.uncheck();
      } else {
        focusMsgView.check();
      }
      AppPreferences.setShowFocusCountFromTabber(!isSelected);
      ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    });
    fastReadView.setOnClickListener(view -> {
      // Same flip-then-save pattern as the focus hint, here for the blog fast-read setting.
      boolean isSelected = fastReadView.isSelected();
      if (isSelected) {
        fastReadView.uncheck();
      } else {
        fastReadView.check();
      }
      AppPreferences.setBlogFastRead(!isSelected);
      ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    });
    floatPermissionView.setOnClickListener(view -> {
      // Opens the system overlay-permission screen for this package without changing the toggle;
      // onResume updates it when the user returns.
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
      intent.setData(Uri.parse("package:" + getPackageName()));
      startActivity(intent);
      ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    });
    continueReadingView.setOnClickListener(view -> {
      // Same flip-then-save pattern, here for the continue-reading setting.
      boolean isSelected = continueReadingView.isSelected();
      if (isSelected) {
        continueReadingView.uncheck();
      } else {
        continueReadingView.check();
      }
      AppPreferences.setBlogContinueReading(!isSelected);
      ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The overlay toggle is refreshed on every resume, so it follows changes made in system
    // settings.
    if (!ExposureTracker.canDrawOverlays(this)) {
      floatPermissionView.uncheck();
    } else {
      floatPermissionView.check();
    }
  }

  public final void observeEditorChange() {
    EditorResHelper.getInstance().addEditorTypeListener(this::showEditorName);
  }

  public final void saveEditorType(int editorType) {
    AppPreferences.setDefaultEditor(editorType);
  }

  public final void showEditorName(int position) {
    // Throws for a position outside editorOptions; both callers pass values that this array
    // indexes directly.
    defaultEditorText.setText(editorOptions[position]);
  }

  public final void syncFocusHint() {
    // These sync methods set each toggle from its stored preference once during initView; the
    // click handlers keep them in step after that.
    if (AppPreferences.isShowFocusCountFromTabber()) {
      focusMsgView.check();
    } else {
      focusMsgView.uncheck();
    }
  }

  public final void syncFastRead() {
    if (AppPreferences.isBlogFastRead()) {
      fastReadView.check();
    } else {
      fastReadView.uncheck();
    }
  }

  public final void syncContinueReading() {
    if (AppPreferences.isBlogContinueReading()) {
      continueReadingView.check();
    } else {
      continueReadingView.uncheck();
    }
  }

}
