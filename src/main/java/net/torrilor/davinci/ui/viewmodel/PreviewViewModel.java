/*
 * Decides single-photo preview mode from static config: true when forceUpdate is set or at most
 * one media item is pending.
 */
package net.torrilor.davinci.ui.viewmodel;

import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.AppConfig;

public class PreviewViewModel extends BaseViewModel {

    public boolean isSinglePhoto() {
        return AppConfig.forceUpdate || AppConfig.pendingMediaList.size() <= 1;
    }
}
