package net.torrilor.csdnplus.module.videodownload.manager;

import net.torrilor.mvvm.viewmodel.BaseViewModel;

/**
 * 课程下载与离线播放页的 ViewModel
 */
public class DownLoadViewModel extends BaseViewModel {
}
