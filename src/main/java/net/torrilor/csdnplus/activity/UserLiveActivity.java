/*
 * Shows a user's live list by hosting a FeedListFragment in feed mode 1048 for the username passed
 * in the intent, and sends head image upload work to a LivePersonalEditHolder. onCreate reads the
 * username, builds and commits the fragment, then creates and registers the holder, which later
 * receives the camera, gallery, crop and permission results. Touch dispatch also closes the soft
 * keyboard when a press lands outside the focused EditText.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.live.personal.edit.LivePersonalEditHolder;

import unnamed.Route;

/**
 * 用户直播页面
 * 展示用户的直播列表，可上传头像
 */
@NBSInstrumented
@Route(path = "/live/roomlist")
public class UserLiveActivity extends BaseActivity {

    @ViewInject(R.id.title_view)
    public CSDNTitleView titleView;

    private String username;

    private FeedListFragment feedFragment;

    private LivePersonalEditHolder editHolder;

    public NBSTraceUnit nbsTraceUnit;

    /**
     * 读取参数
     */
    private void readUsernameFromIntent() {
        // finish() only schedules closing and does not leave onCreate, so init() still runs after
        // a missing or empty username.
        if (getIntent() == null || !getIntent().hasExtra("username")) {
            finish();
        } else {
            username = getIntent().getStringExtra("username");
            if (TextUtils.isEmpty(username)) {
                finish();
            }
        }
    }

    /**
     * True only for an EditText whose on-screen rectangle excludes the touch point; any other
     * view, including null, gives false. For example, a field at screen (0, 300) sized 1080x120
     * spans y 300 to 420, so a touch at y 200 is outside and one at y 350 is inside.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        boolean ret = false;
        if (view instanceof EditText) {
            int[] scrcoords = {0, 0};
            view.getLocationOnScreen(scrcoords);
            float xLeft = scrcoords[0];
            float yTop = scrcoords[1];
            if (event.getX() < xLeft || event.getX() > xLeft + view.getWidth()
                    || event.getY() < yTop || event.getY() > yTop + view.getHeight()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The fragment is fully configured before the transaction commits, and replace removes
     * whatever fragment already sits in R.id.framelayout.
     */
    private void init(){
        titleView.setTitleText(getString(R.string.live));
        titleView.showNormalLayout();
        feedFragment = new FeedListFragment();
        // 模式
        feedFragment.setFeedMode(1048, null);
        // 注入username
        feedFragment.setUsername(username);
        feedFragment.setEnableRefresh(true);
        feedFragment.setEnableLoadMore(true);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down press is checked and then passed to the normal Activity dispatch; other
        // events go straight to the window and then to onTouchEvent, which matches the default
        // path for non-down events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v is null when nothing has focus; the helper then returns false, so getWindowToken
            // is never reached with a null view.
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14001 and 14002 both start a crop request under 14003, and that result goes to
        // editHolder, each only after a successful result.
        switch (requestCode) {
            case 14001:
                if (resultCode != RESULT_OK) return;
                startActivityForResult(editHolder.getCropIntent(), 14003);
                break;
            case 14002:
                // The gallery result is checked for data rather than for resultCode; errors from
                // setting the source or starting the crop are printed and dropped.
                if (data == null) {
                    return;
                }
                try {
                    editHolder.setSourceUri(data.getData());
                    startActivityForResult(editHolder.getCropIntent(), 14003);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 14003:
                if (resultCode != RESULT_OK) return;
                editHolder.handleCropResult();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        readUsernameFromIntent();
        init();
        // The holder is created after init and before any result or permission callback can reach
        // it.
        editHolder = new LivePersonalEditHolder(this, "type.user.live");
        addHolder(editHolder);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 14004 with its first permission granted retries the head image upload;
        // other results are ignored.
        if (requestCode == 14004 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            editHolder.uploadHeadImageOnClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_live;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override only brackets the super call with NBS instrumentation calls.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
