/*
 * Shows the user's message list in a MyInformationListView and toggles an edit mode in which a
 * bottom area offers select-all and delete. The Edit/Cancel button belongs to the host
 * MineNotificationActivity and is borrowed in initView, so this fragment relies on that host.
 * ShowEditStatus flips isEditing, then updates the button text, the list's bottom margin, the
 * list's edit flag and the delete area's visibility. changStatus enables or greys out the delete
 * button. The view is inflated once and reused, and onResume sets up the list again.
 */
package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MineNotificationActivity;
import net.torrilor.csdnplus.dataviews.MyInformationListView;

public class MyChatFragment extends BaseSupportFragment implements
        View.OnClickListener {

    private static final String EDIT = "编辑";
    private static final String CANCEL = "取消";
    private static final String TAG = "InformationActivity";
    @ViewInject(R.id.rl_info_delete_area)
    private RelativeLayout rlIDA;
    @ViewInject(R.id.tv_info_delete_all)
    private TextView tvDAll;
    @ViewInject(R.id.tv_info_delete)
    private TextView tvDel;
    // 列表
    @ViewInject(R.id.lvinformation)
    private MyInformationListView lvinformation;

    private View view;
    /**
     * Edit-mode flag. ShowEditStatus toggles it, and currentPosition reads it to restore the
     * shared button's label.
     */
    private Boolean isEditing = false;

    public Button btnEdit;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_layout_my_chat, null);
            ViewUtils.inject(this, view);
            initData();
            initView();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * The button is shared with the host, so when the host reports a page change it is relabelled
     * to match this fragment's own edit state.
     */
    @Override
    public void currentPosition(int position) {
        super.currentPosition(position);
        btnEdit.setText(isEditing ? CANCEL : EDIT);
    }

    private void initView() {
        tvDAll.setOnClickListener(this);
        tvDel.setOnClickListener(this);

        // Throws ClassCastException if the host is not MineNotificationActivity.
        btnEdit = ((MineNotificationActivity)getActivity()).nav_btn_rightItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs on first creation and again on every resume, so the list is set up and
        // re-linked to this fragment each time.
        initData();
        refreshBackground();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initData() {
        lvinformation.initIfNot();
        lvinformation.setFragment(this);
    }

    public static MyMessagesListener mMyMessagesListener = null;

    public interface MyMessagesListener {
        public boolean myMessagesListener(String msg);
    }

    /**
     * true enables the delete button with the enable color; false disables it and greys it with
     * the unable color.
     */
    public void changStatus(boolean flag) {
        int selectColor = 0;
        if (flag) {
            selectColor = getResources().getColor(
                    R.color.info_delete_enable);
        } else {
            selectColor = getResources().getColor(
                    R.color.info_delete_unable);
        }

        tvDel.setEnabled(flag);
        tvDel.setTextColor(selectColor);

    }

    /**
     * Worked example: with heightPixels 1920 and density 3, enableh is 1920 - 270 = 1650. With 30
     * items, itemh is 30*60*3 = 5400, which is more than 1650, so bottom becomes 144 px and the
     * list ends above the delete area. With 5 items, itemh is 900 and bottom stays 0.
     */
    public void ShowEditStatus(View view) {
        isEditing = !isEditing;
        RelativeLayout.LayoutParams olp = (RelativeLayout.LayoutParams) lvinformation
                .getLayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        int sh = outMetrics.heightPixels;
        int enableh = sh - (int) (90 * outMetrics.density);
        int itemh = (int) (lvinformation.getDataCount() * 60 * outMetrics.density);
        int bottom = 0;
        if (isEditing) {
            showCancelView(bottom, outMetrics, enableh, itemh);
            bottom = itemh > enableh ? (int) (48 * outMetrics.density) : 0;
        } else {
            // When leaving edit mode, the label goes back to Edit only if it currently reads
            // Cancel. bottom stays 0, which removes the extra margin.
            if (CANCEL.equals(btnEdit.getText().toString())) {
                showEditView(bottom, outMetrics);
            }
        }
        olp.setMargins(olp.leftMargin, olp.topMargin, olp.rightMargin, bottom);
        lvinformation.setLayoutParams(olp);
        lvinformation.setEdit(isEditing);
        rlIDA.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }

    private void showEditView(int bottom, DisplayMetrics outMetrics) {
        btnEdit.setText(EDIT);
        int margin = (int) (0 * outMetrics.density);
    }

    private void showCancelView(int bottom, DisplayMetrics outMetrics,
                                int enableh, int itemh) {
        btnEdit.setText(CANCEL);
        int margin = 0;
        if (itemh > enableh) {
            margin = (int) (48 * outMetrics.density);
        } else {
            margin = (int) (0 * outMetrics.density);
        }
    }



    private void refreshBackground() {
        getResources();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two delete-area buttons by view id.
        if (v.getId() == R.id.tv_info_delete_all) {
            lvinformation.selectAll();
        } else if (v.getId() == R.id.tv_info_delete) {
            lvinformation.deleteInfo();
        }
    }

}
