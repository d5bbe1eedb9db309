/*
 * Empty ViewModel that the activity and fragment bases take as their VM bound.
 */
package net.torrilor.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
