/*
 * Serves a fixed set of prebuilt banner views to a ViewPager that looks endless, reusing each view
 * for every position that maps onto it with the modulo. Because one view can be requested for a
 * new position before the old position is destroyed, boundPositions remembers the last position
 * each view was attached for. Each banner tap checks the network, opens the carousel URL when
 * there is one and reports the click.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Carousel;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.NetworkStatus;

public class CycleImageAdatper extends PagerAdapter {

    public static final String TAG = "CycleImageAdatper";

    public Context context;

    public List<View> views;

    public List<Carousel> carousels;

    // Position each reused view was last instantiated for.
    private final Map<View, Integer> boundPositions = new HashMap<>();

    public CycleImageAdatper(Context context, List<View> views, List<Carousel> carousels) {
        this.context = context;
        this.views = views;
        this.carousels = carousels;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (views != null && views.size() > 0) {
            View view = views.get(position % views.size());
            Integer bound = boundPositions.get(view);
            // Removes the view only if it still belongs to this position. With 3 views, position 4
            // rebinds view 1. A later destroyItem(1) sees bound 4, not 1, and leaves the view
            // attached.
            if (bound == null || bound.intValue() == position) {
                container.removeView(view);
                boundPositions.remove(view);
            }
        }
    }

    @Override
    public int getCount() {
        // The count is always Integer.MAX_VALUE, even for an empty list, so positions are folded
        // with the modulo below.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views.isEmpty()) {
            return null;
        }
        int realPos = position % views.size();
        View v = views.get(realPos);
        // A reused view may still sit in the pager under an older position. A View can have only
        // one parent, so it must be detached before it is added again.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        container.addView(v, 0);
        // Records the new owner position that destroyItem checks before it removes the view.
        boundPositions.put(v, position);
        if (carousels != null && carousels.get(realPos) != null) {
            Map<String, Integer> pMap = new HashMap<>();
            pMap.put("list_index", realPos);
            v.setTag(R.id.all_click_params, pMap);
            v.setTag(R.id.all_click_trackingCode, "banner");
        }
        // The lambda captures realPos, so a tap always resolves to the list item this view stands
        // for.
        v.setOnClickListener(vv -> onBannerClick(realPos, vv));
        return views.get(realPos);
    }

    private void onBannerClick(int pos, View v) {
        boolean networkStatus = NetworkStatus.isNetworkAvailable(context);
        // When there is no connection, a toast is shown and the click is tracked, with no
        // navigation or upload.
        if (!networkStatus) {
            ToastUtils.show("网络异常,请检查您的网络状态");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        if (!carousels.isEmpty()) {
            if (context instanceof Activity) {
                Carousel carousel = carousels.get(pos);
                if (StringUtils2.isNotEmpty(carousel.getUrl())) {
                    HashMap<String, String> map = new HashMap<>();
                    CSDNUtils.handleUrl((Activity) context, carousel.getUrl().trim(), null, map);
                }
            }
            // The click is uploaded whenever the list is non-empty, even if the context is not an
            // Activity or the URL is blank.
            LogReportUtils.uploadClick(carousels.get(pos), pos);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
