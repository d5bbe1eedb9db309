// Stand-in for the TradPlus ad SDK (com.tradplus.ads): no ad loads here. The app's renderer of a native ad: it makes the ad's layout and names the views that
// show each part and take clicks.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TPNativeAdRender {

    private final List<View> clickViews = new ArrayList<>();
    private TextView titleView;
    private ImageView iconView;
    private TextView callToActionView;
    private ImageView imageView;
    private FrameLayout adChoicesContainer;
    private ImageView adChoiceView;

    public abstract ViewGroup createAdLayoutView();

    public List<View> getClickViews() {
        return clickViews;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView view, boolean clickable) {
        titleView = view;
        addClickView(view, clickable);
    }

    public void setIconView(ImageView view, boolean clickable) {
        iconView = view;
        addClickView(view, clickable);
    }

    public void setCallToActionView(TextView view, boolean clickable) {
        callToActionView = view;
        addClickView(view, clickable);
    }

    public void setImageView(ImageView view, boolean clickable) {
        imageView = view;
        addClickView(view, clickable);
    }

    public void setAdChoicesContainer(FrameLayout view, boolean clickable) {
        adChoicesContainer = view;
        addClickView(view, clickable);
    }

    public void setAdChoiceView(ImageView view, boolean clickable) {
        adChoiceView = view;
        addClickView(view, clickable);
    }

    private void addClickView(View view, boolean clickable) {
        if (clickable && view != null) {
            clickViews.add(view);
        }
    }
}
