/*
 * Connects EpubHomeFragment to its layout the way ButterKnife bindings do. The constructor finds
 * the VIP and search rows, gives each a debounced listener that calls the fragment's handler, and
 * writes the three VIP label strings from resources. unbind detaches both listeners.
 */
package net.torrilor.csdnplus.fragment.epub;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class EpubHomeFragment_ViewBinding implements Unbinder {
    public EpubHomeFragment target;

    public View vipView;
    public View searchView;

    @UiThread
    public EpubHomeFragment_ViewBinding(final EpubHomeFragment target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.rl_vip, "method 'onOpenVipClick'");
        vipView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            public void doClick(View p0) {
                target.onOpenVipClick();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.rl_search, "method 'onSeachClick'");
        searchView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            public void doClick(View p0) {
                target.onSeachClick();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // These overwrite whatever the fragment held, including any text set earlier from remote
        // config.
        target.strOpenVip = res.getString(R.string.epub_open_vip);
        target.strVipHint = res.getString(R.string.epub_vip_hint);
        target.strNowVip = res.getString(R.string.now_vip);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding works once: the target is cleared first, and any later call throws
        // IllegalStateException.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            this.vipView.setOnClickListener(null);
            this.vipView = null;

            this.searchView.setOnClickListener(null);
            this.searchView = null;

        }
    }
}
