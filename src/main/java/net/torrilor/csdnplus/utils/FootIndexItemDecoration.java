package net.torrilor.csdnplus.utils;

import android.content.Context;

import java.util.List;

import net.torrilor.csdnplus.bean.BrowsingHistoryBean;

/**
 * Draws the time group (the entry's time interval, e.g. "今天") above the first browsing-history
 * entry of each group.
 */
public class FootIndexItemDecoration extends CityIndexItemDecoration {

    public FootIndexItemDecoration(Context context, List<BrowsingHistoryBean> datas) {
        super(context, datas);
    }

    public void updateDatas(List<BrowsingHistoryBean> datas) {
        setDatas(datas);
    }

    @Override
    protected String labelOf(Object item) {
        BrowsingHistoryBean bean = (BrowsingHistoryBean) item;
        if (bean == null || bean.extend == null || bean.extend.timeInterval == null || bean.extend.timeInterval.isEmpty()) {
            return null;
        }
        return bean.extend.timeInterval;
    }
}
