package net.torrilor.davinci.ui.viewmodel;

import net.torrilor.mvvm.viewmodel.BaseViewModel;

public class PreviewFragmentViewModel extends BaseViewModel {
}
