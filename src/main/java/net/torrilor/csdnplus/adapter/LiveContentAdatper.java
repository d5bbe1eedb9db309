package net.torrilor.csdnplus.adapter;

import android.view.View;

import java.util.List;

/**
 * The live and video pages' pager adapter: one page per given view, as FacePagerAdapter does.
 */
public class LiveContentAdatper extends FacePagerAdapter {

    public LiveContentAdatper(List<? extends View> views) {
        super(views);
    }
}
