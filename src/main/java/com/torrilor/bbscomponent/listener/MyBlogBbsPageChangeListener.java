/*
 * Forwards ViewPager page selection to a RefreshBbsData.Callback with the selected position;
 * scroll progress and scroll state changes are ignored.
 */
package com.torrilor.bbscomponent.listener;

import androidx.viewpager.widget.ViewPager;

import com.torrilor.bbscomponent.Interface.RefreshBbsData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * viewpager切换监听类，选中页面时回调
 */

@NBSInstrumented
public class MyBlogBbsPageChangeListener implements ViewPager.OnPageChangeListener{

    private RefreshBbsData.Callback callback;

    public MyBlogBbsPageChangeListener(RefreshBbsData.Callback callback){
        this.callback = callback;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // The NBS enter and exit calls bracket the callback. The callback must be non-null because
        // it is called without a check.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        callback.callback(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }





}
