package net.torrilor.davinci.ui.viewmodel;

import net.torrilor.mvvm.viewmodel.BaseViewModel;

public class PhotoViewModel extends BaseViewModel {
}
