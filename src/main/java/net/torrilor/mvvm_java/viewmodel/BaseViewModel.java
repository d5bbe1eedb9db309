package net.torrilor.mvvm_java.viewmodel;

public class BaseViewModel extends net.torrilor.mvvm.viewmodel.BaseViewModel {
}
