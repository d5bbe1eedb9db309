/*
 * Binds the views of CsdnBotSettingsActivity to its fields and releases them again through
 * ButterKnife's Unbinder. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any given root. Each of the seventeen fields is filled from
 * ViewFinder.find with a view id and the expected widget class. unbind nulls the same seventeen
 * fields and can succeed only once per binding object.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

/**
 * CsdnBotSettingsActivity 视图绑定实现
 */
public class CsdnBotSettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. It is set in the constructor and cleared in
     * unbind, so null marks a binding that has already been released.
     */
    private CsdnBotSettingsActivity target;

    @UiThread
    public CsdnBotSettingsActivity_ViewBinding(CsdnBotSettingsActivity target) {
        // Passes the decor view so the ids are searched across the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CsdnBotSettingsActivity_ViewBinding(CsdnBotSettingsActivity target, View source) {
        // The target is kept so that unbind can later null the fields of this same activity.
        this.target = target;
        
        // 顶部区域
        target.tvBotSettingsName = ViewFinder.find(source, R.id.tv_bot_settings_name, "field 'tvBotSettingsName'", android.widget.TextView.class);
        // The class argument must match the real widget type behind each id, so changing a view's
        // type in the layout needs the matching change here.
        target.ivBotSettingsEditName = ViewFinder.find(source, R.id.iv_bot_settings_edit_name, "field 'ivBotSettingsEditName'", android.widget.ImageView.class);
        target.tvBotSettingsDesc = ViewFinder.find(source, R.id.tv_bot_settings_desc, "field 'tvBotSettingsDesc'", android.widget.TextView.class);
        target.tvBotSettingsBadge = ViewFinder.find(source, R.id.tv_bot_settings_badge, "field 'tvBotSettingsBadge'", android.widget.TextView.class);
        target.tvBotSettingsCreateDate = ViewFinder.find(source, R.id.tv_bot_settings_create_date, "field 'tvBotSettingsCreateDate'", android.widget.TextView.class);
        target.tvBotSettingsLastUsed = ViewFinder.find(source, R.id.tv_bot_settings_last_used, "field 'tvBotSettingsLastUsed'", android.widget.TextView.class);
        
        // API密钥区域
        target.tvBotSettingsKeyValue = ViewFinder.find(source, R.id.tv_bot_settings_key_value, "field 'tvBotSettingsKeyValue'", android.widget.TextView.class);
        // API key section: the shown key value plus its copy, show/hide and refresh icons, all
        // bound in the same way.
        target.ivBotSettingsCopy = ViewFinder.find(source, R.id.iv_bot_settings_copy, "field 'ivBotSettingsCopy'", android.widget.ImageView.class);
        target.ivBotSettingsToggleKey = ViewFinder.find(source, R.id.iv_bot_settings_toggle_key, "field 'ivBotSettingsToggleKey'", android.widget.ImageView.class);
        target.ivBotSettingsRefreshKey = ViewFinder.find(source, R.id.iv_bot_settings_refresh_key, "field 'ivBotSettingsRefreshKey'", android.widget.ImageView.class);
        
        // 插件接入区域
        target.ivBotSettingsPluginCopy = ViewFinder.find(source, R.id.iv_bot_settings_plugin_copy, "field 'ivBotSettingsPluginCopy'", android.widget.ImageView.class);
        target.tvBotSettingsPluginCommand = ViewFinder.find(source, R.id.tv_bot_settings_plugin_command, "field 'tvBotSettingsPluginCommand'", android.widget.TextView.class);
        target.tvBotSettingsPluginDesc = ViewFinder.find(source, R.id.tv_bot_settings_plugin_desc, "field 'tvBotSettingsPluginDesc'", android.widget.TextView.class);
        target.llBotSettingsTutorial = ViewFinder.find(source, R.id.ll_bot_settings_tutorial, "field 'llBotSettingsTutorial'", android.widget.LinearLayout.class);
        
        // 危险操作区域
        target.tvBotSettingsDelete = ViewFinder.find(source, R.id.tv_bot_settings_delete, "field 'tvBotSettingsDelete'", android.widget.TextView.class);
        
        // 头像与图标
        target.ivBotSettingsAvatar = ViewFinder.find(source, R.id.iv_bot_settings_avatar, "field 'ivBotSettingsAvatar'", net.torrilor.roundview.RoundImageView.class);
        // The avatar is requested as RoundImageView rather than plain ImageView, so the view with
        // that id must be of that class.
        target.ivBotSettingsIcon = ViewFinder.find(source, R.id.iv_bot_settings_icon, "field 'ivBotSettingsIcon'", android.widget.ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CsdnBotSettingsActivity target = this.target;
        // A second unbind fails fast here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later call hits the check
        // above.
        this.target = null;
        
        // 释放所有字段引用
        target.tvBotSettingsName = null;
        // Every field set in the constructor is nulled here so the activity no longer holds its
        // views. A field added to one list must also be added to the other.
        target.ivBotSettingsEditName = null;
        target.tvBotSettingsDesc = null;
        target.tvBotSettingsBadge = null;
        target.tvBotSettingsCreateDate = null;
        target.tvBotSettingsLastUsed = null;
        target.tvBotSettingsKeyValue = null;
        target.ivBotSettingsCopy = null;
        target.ivBotSettingsToggleKey = null;
        target.ivBotSettingsRefreshKey = null;
        target.ivBotSettingsPluginCopy = null;
        target.tvBotSettingsPluginCommand = null;
        target.tvBotSettingsPluginDesc = null;
        target.llBotSettingsTutorial = null;
        target.tvBotSettingsDelete = null;
        target.ivBotSettingsAvatar = null;
        target.ivBotSettingsIcon = null;
    }
}
