/*
 * Hands the widget's list view a SeventhWidgetFactory built from the application context and the
 * binding intent.
 */
package net.torrilor.csdnplus.widget.seven;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.SeventhWidgetFactory;

/**
 * @Description: 七号创作中心小组件服务类
 */
public class SeventThWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new SeventhWidgetFactory(getApplicationContext(), intent);
    }
}
