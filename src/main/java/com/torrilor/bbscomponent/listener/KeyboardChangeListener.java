/*
 * Watches global layout changes of an activity's content view to detect the soft keyboard showing
 * or hiding. Each layout pass derives the keyboard height from the window's visible frame and
 * records whether it is shown in BbsApplication.isShowKeyboard. It calls the registered
 * KeyBoardListener only when the height differs from the previous pass. Constructing the object
 * with a live activity registers it. setKeyBoardListener may be called later; changes before then
 * are still tracked but are not reported.
 */
package com.torrilor.bbscomponent.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.utils.BottomBarUtils;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {


    //键盘的高度
    private static int KEYBOARD_HEIGHT;

    // 记录前一次键盘高度
    private int mPreHeight;

    /**
     * 根部视图
     */
    private View mContentView;

    /**
     * 上下文环境
     */
    private Activity mActivity;

    /**
     * 键盘监听的接口
     */
    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private KeyBoardListener mKeyBoardListen;

    /**
     * 设置键盘监听
     */
    public void setKeyBoardListener(KeyBoardListener listen) {
        mKeyBoardListen = listen;
    }

    /**
     * A null activity or a missing content view leaves the object unregistered, so onGlobalLayout
     * never runs.
     */
    public KeyboardChangeListener(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivity = activity;
        mContentView = findContentView(activity);
        if (null != mContentView) {
            addContentTreeObserver();
        }
    }

    /**
     * 找到根部视图
     */
    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * 按照GlobalLayout监听根部视图的变化
     */
    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (mActivity != null && !mActivity.isFinishing()) {
            //获取当前根布局的显示高度
            Rect r = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int displayHeight = r.bottom;
            // Example: root height 2000, visible bottom 1200 and bottom bar 0 give 800 (shown); a
            // visible bottom of 2000 gives 0 (hidden). A result below zero also counts as hidden.
            int height = mActivity.getWindow().getDecorView().getRootView().getHeight() - displayHeight - BottomBarUtils.getBottomBarHeight(mActivity);
            if (height > 0) {
                KEYBOARD_HEIGHT = height;
            }

            int preHeight = mPreHeight;
            int currentHeight = height;

            // mPreHeight starts at 0, so a first pass whose height is exactly 0 reports nothing.
            mPreHeight = currentHeight;

            // Updated on every pass, even when the height has not changed.
            BbsApplication.isShowKeyboard = currentHeight > 0;
            // 两次高度不同才更新
            if (currentHeight != preHeight) {
                boolean isShow = currentHeight > 0;
                // 显示或者隐藏键盘
                if (mKeyBoardListen != null) {
                    mKeyBoardListen.onKeyboardChange(isShow, KEYBOARD_HEIGHT);

                }

            }
        }
    }


}
