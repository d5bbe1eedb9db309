/*
 * Loads the editor page chosen by the "type" extra into a web view; -1 (extra absent) falls back
 * to the saved default editor, and with no intent type 0 is used. A 15-second polling timer starts
 * with the page and is destroyed in onDestroy; its onTick does nothing.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EditorWebView;

import unnamed.AppPreferences;
import unnamed.EditorResHelper;
import unnamed.PollingTimer;

public class EditorTestActivity extends BaseActivity implements PollingTimer.TickListener {

    public EditorWebView editorWebView;
    public int editorType = 0;
    public EditorResHelper editorResHelper;
    public PollingTimer requestClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            int index = getIntent().getIntExtra("type", -1);
            if (index == -1) {
                editorType = AppPreferences.getDefaultEditor();
            } else {
                editorType = index;
            }
        }
        initView();
    }

    public final void initView() {
        editorWebView = findViewById(R.id.wv_editor);
        editorResHelper = EditorResHelper.getInstance();
        String url = editorResHelper.getResourceUrl(editorType);
        editorWebView.loadUrl(url);

        // The timer holds this activity as its listener, which is why onDestroy destroys it.
        requestClient = new PollingTimer.PollingTimerBuilder()
                .setInterval(15 * 1000L)
                .setListener(this)
                .build();
        requestClient.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestClient.destroy();
    }

    @Override
    public void onTick() {

    }
}
