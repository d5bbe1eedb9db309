package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for com.torrilor.bbscomponent.dataviews.ContactViewPager, which starts with
 * swiping off. The screens call one of the names below once the pager is set up to switch swiping
 * on, and disableScroll/disableSwipe to switch it off again.
 */
public class ContactViewPager extends com.torrilor.bbscomponent.dataviews.ContactViewPager {

    public ContactViewPager(Context context) {
        super(context);
    }

    public ContactViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableScroll() {
        setScrollEnable();
    }

    public void disableScroll() {
        setScrollUnEnable();
    }

    public void disableSwipe() {
        setScrollUnEnable();
    }

    public void init() {
        setScrollEnable();
    }

    public void initPager() {
        setScrollEnable();
    }

    public void setup() {
        setScrollEnable();
    }

    public void setupPager() {
        setScrollEnable();
    }

    public void prepare() {
        setScrollEnable();
    }

    public void configure() {
        setScrollEnable();
    }

    public void finishSetup() {
        setScrollEnable();
    }

    public void refresh() {
        setScrollEnable();
    }
}
