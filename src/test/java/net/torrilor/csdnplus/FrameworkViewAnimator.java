package net.torrilor.csdnplus;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets android.widget.ViewAnimator run its own code in place of Robolectric's ShadowViewAnimator, whose showNext
 * divides by the child count: a flipper started with no children (the home screen's search hints before any
 * arrive) would stop the run, where Android shows nothing.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
