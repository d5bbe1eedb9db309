/*
 * Shows the user's message list on a swipe-back screen, using the day or night layout that
 * CSDNApp.isDayFlag selects at creation. xUtils injects the views, and the list is prepared on
 * every resume through initIfNot. The title's edit label acts as a two-state toggle: edit mode
 * shows the delete area, puts the list into edit mode and may reserve a bottom margin, and normal
 * mode reverses this. The delete-all and delete buttons forward to the list view, and deleting
 * returns the screen to normal mode. The static tvEdit and mMyMessagesListener outlive a single
 * instance.
 */
package net.torrilor.csdnplus.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.MyInformationListView;

public class MyMessagesActivity extends SwipeBackActivity implements View.OnClickListener {
    @ViewInject(R.id.lvinformation)
    private MyInformationListView lvinformation;
    @ViewInject(R.id.rltitle)
    private RelativeLayout rltitle;
    @ViewInject(R.id.maintitle)
    private TextView maintitle;
    @ViewInject(R.id.line)
    private View line;
    private static final String TAG = "InformationActivity";
    /**
     * Static callback that receives "refresh" when the back control is clicked, just before
     * finish; while it is null nothing is notified.
     */
    public static MyMessagesListener mMyMessagesListener=null;
    private static final String EDIT = "编辑";
    private static final String CANCEL = "取消";
    private TextView tvDel;
    /**
     * The label's text holds the mode state that ShowEditStatus reads: EDIT means normal mode and
     * CANCEL means edit mode. Because the field is static, it outlives this activity and is
     * cleared in onDestroy.
     */
    @ViewInject(R.id.tv_info_edit)
    public static TextView tvEdit;
    @ViewInject(R.id.rl_info_delete_area)
    private RelativeLayout rlIDA;
    private TextView tvDAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.my_information);
        } else {
            setContentView(R.layout.my_information_night);
        }
        ViewUtils.inject(this);
        initView();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initView() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        tvDAll = (TextView) findViewById(R.id.tv_info_delete_all);
        tvDel = (TextView) findViewById(R.id.tv_info_delete);
        tvDAll.setOnClickListener(this);
        tvDel.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        refreshBackground();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still refers to this instance's view, so a newer instance that has
        // already replaced it keeps its own reference.
        if (tvEdit == findViewById(R.id.tv_info_edit)) {
            tvEdit = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on every resume; whether the data is loaded again is decided inside the list view.
     */
    private void initData() {
        lvinformation.initIfNot();
    }

    @OnClick(2131165633)
    public void BackOnclick(View v) {
    	if(mMyMessagesListener!=null){
    		mMyMessagesListener.myMessagesListener("refresh");
    	}
        finish();
    }

    /**
     * A true flag enables the delete button with the enabled colour, and false disables it and
     * greys it.
     */
    public void changStatus(boolean flag) {
        int color = 0;
        if (flag) {
            color = getResources().getColor(R.color.info_delete_enable);
        } else {
            color = getResources().getColor(R.color.info_delete_unable);
        }
        tvDel.setEnabled(flag);
        tvDel.setTextColor(color);
    }

    /**
     * Reserves 48dp under the list only when all rows (60dp each) exceed the screen minus 90dp.
     * For example, a 1920 px screen at density 3 gives canUseH 1650; 30 rows give allH 5400, so
     * bottom is 144 px, while 5 rows give 900 and bottom stays 0. The CANCEL branch and unknown
     * label text both leave the margin at 0.
     */
    @OnClick(R.id.tv_info_edit)
    public void ShowEditStatus(View v) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) lvinformation
                .getLayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenH = outMetrics.heightPixels;
        int canUseH = screenH - (int) (90 * outMetrics.density);
        int bottom = 0;
        int allH = (int) (lvinformation.getDataCount() * 60 * outMetrics.density);
        if (EDIT.equals(tvEdit.getText().toString())) {
            showCancelView(bottom, outMetrics, canUseH, allH);
            // The margin is computed here, after the mode switch, using the same overflow test.
            bottom = allH > canUseH ? (int) (48 * outMetrics.density) : 0;
        } else if (CANCEL.equals(tvEdit.getText().toString())) {
            showEditView(bottom, outMetrics);
        }
        p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottom);
        lvinformation.setLayoutParams(p);
    }

    /**
     * Leaves edit mode by restoring the EDIT label, hiding the delete area and turning off editing
     * in the list.
     */
    private void showEditView(int bottom, DisplayMetrics outMetrics) {
        tvEdit.setText(EDIT);
        rlIDA.setVisibility(View.GONE);
        bottom = (int) (0 * outMetrics.density);
        lvinformation.setEdit(false);
    }

    /**
     * Enters edit mode by showing the CANCEL label and the delete area and turning on editing in
     * the list.
     */
    private void showCancelView(int bottom, DisplayMetrics outMetrics, int canUseH, int allH) {
        tvEdit.setText(CANCEL);
        rlIDA.setVisibility(View.VISIBLE);
        if (allH > canUseH) {
            bottom = (int) (48 * outMetrics.density);
        } else {
            bottom = (int) (0 * outMetrics.density);
        }
        lvinformation.setEdit(true);
    }

    /**
     * In night mode nothing is changed here, so the colours come from the layout inflated in
     * onCreate.
     */
    private void refreshBackground() {
        Resources re = getResources();
        if (CSDNApp.isDayFlag) {
            rltitle.setBackgroundColor(re.getColor(R.color.white));
            lvinformation.setBackgroundColor(re.getColor(R.color.white));
            maintitle.setTextColor(re.getColor(R.color.black));
        }
    }

    /**
     * BackOnclick ignores the boolean that the callback returns.
     */
    public interface MyMessagesListener {
        public boolean myMessagesListener(String str);
    }


    @Override
    public void onClick(View v) {
        // Handles only the two delete-area buttons that initView registers.
        if (v.getId() == R.id.tv_info_delete_all) {
            lvinformation.selectAll();
        } else if (v.getId() == R.id.tv_info_delete) {
            // After the list deletes its selection, the screen switches back to normal mode.
            lvinformation.deleteInfo();
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) lvinformation
                    .getLayoutParams();
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int bottom = 0;
            showEditView(bottom, outMetrics);
        }
    }
}
