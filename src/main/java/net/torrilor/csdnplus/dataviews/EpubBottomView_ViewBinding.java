/*
 * Binds an EpubBottomView to the views under a source view. The constructor looks up each required
 * view by id and stores it in the target's fields. It attaches debounced click listeners that
 * forward to the target's handler methods, and loads two strings from resources. The clickable
 * views are also kept in this binding's own fields so that unbind can detach their listeners
 * later. unbind works once; a second call finds target already cleared and throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class EpubBottomView_ViewBinding implements Unbinder {
    public EpubBottomView target;

    /**
     * These seven views are kept only so unbind can remove their click listeners. Some of them are
     * the same instances the target holds, such as llSeeThree.
     */
    public View seeThreeView;
    public View seeTwoView;
    public View buyTwoView;
    public View readView;
    public View bottomContentView;
    public View vipThreeView;
    public View buyThreeView;

    @UiThread
    public EpubBottomView_ViewBinding(EpubBottomView target) {
        // Uses the target itself as the root to search, so the lookups find children already added
        // to the EpubBottomView.
        this(target, target);
    }

    @UiThread
    public EpubBottomView_ViewBinding(final EpubBottomView target, View source) {
        this.target = target;

        View view;
        target.llVip = ViewFinder.findRequiredViewAsType(source, R.id.ll_three, "field 'llVip'", LinearLayout.class);
        // Looked up once as a plain View so that the same instance can be cast into the field,
        // saved for unbind and given a listener.
        view = ViewFinder.findRequiredView(source, R.id.ll_see_three, "field 'llSeeThree' and method 'onAttemptReadClick'");
        target.llSeeThree = ViewFinder.castView(view, R.id.ll_see_three, "field 'llSeeThree'", LinearLayout.class);
        seeThreeView = view;
        // ll_see_three and ll_see_two both call onAttemptReadClick, and ll_buy_two and
        // ll_buy_three both call onBuyBookClick, so one handler serves two of the bottom-bar
        // variants.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onAttemptReadClick();
            }
        });
        target.tvSeeThree = ViewFinder.findRequiredViewAsType(source, R.id.tv_see_three, "field 'tvSeeThree'", TextView.class);
        target.llBuy = ViewFinder.findRequiredViewAsType(source, R.id.ll_two, "field 'llBuy'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_see_two, "field 'llSeeTwo' and method 'onAttemptReadClick'");
        target.llSeeTwo = ViewFinder.castView(view, R.id.ll_see_two, "field 'llSeeTwo'", LinearLayout.class);
        seeTwoView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onAttemptReadClick();
            }
        });
        target.tvSeeTwo = ViewFinder.findRequiredViewAsType(source, R.id.tv_see_two, "field 'tvSeeTwo'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_buy_two, "field 'llBuyTwo' and method 'onBuyBookClick'");
        target.llBuyTwo = ViewFinder.castView(view, R.id.ll_buy_two, "field 'llBuyTwo'", LinearLayout.class);
        buyTwoView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyBookClick();
            }
        });
        target.tvBuyTwo = ViewFinder.findRequiredViewAsType(source, R.id.tv_buy_two, "field 'tvBuyTwo'", TextView.class);
        target.tvVipDesc = ViewFinder.findRequiredViewAsType(source, R.id.vip_desc, "field 'tvVipDesc'", TextView.class);
        target.tvVipPrice = ViewFinder.findRequiredViewAsType(source, R.id.vip_price, "field 'tvVipPrice'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_one, "field 'llRead' and method 'onReadBookClick'");
        target.llRead = ViewFinder.castView(view, R.id.ll_one, "field 'llRead'", LinearLayout.class);
        readView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onReadBookClick();
            }
        });
        target.tvSeeOne = ViewFinder.findRequiredViewAsType(source, R.id.tv_see_one, "field 'tvSeeOne'", TextView.class);
        // rl_bottom_content, ll_vip_three and ll_buy_three are not stored on the target; only this
        // binding holds them, for unbind.
        view = ViewFinder.findRequiredView(source, R.id.rl_bottom_content, "method 'rlBottomContentClick'");
        bottomContentView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.rlBottomContentClick();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_vip_three, "method 'onBuyVipClick'");
        vipThreeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyVipClick();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_buy_three, "method 'onBuyBookClick'");
        buyThreeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyBookClick();
            }
        });

        // The resources come from the source view's context, so the two strings follow that
        // context's locale and configuration.
        Resources res = source.getContext().getResources();

        target.strFreeSee = res.getString(R.string.free_see);
        target.strFreeSeeOver = res.getString(R.string.free_see_over);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpubBottomView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so a repeated unbind fails at the check above
        // instead of running the cleanup twice.
        this.target = null;

        // Nulling the target's view fields stops the target from referencing these views after
        // unbinding.
        target.llVip = null;
        target.llSeeThree = null;
        target.tvSeeThree = null;
        target.llBuy = null;
        target.llSeeTwo = null;
        target.tvSeeTwo = null;
        target.llBuyTwo = null;
        target.tvBuyTwo = null;
        target.tvVipDesc = null;
        target.tvVipPrice = null;
        target.llRead = null;
        target.tvSeeOne = null;

        // Each stored view drops its listener, because each anonymous listener captured target and
        // would otherwise keep calling the unbound view on later clicks.
        seeThreeView.setOnClickListener(null);
        seeThreeView = null;
        seeTwoView.setOnClickListener(null);
        seeTwoView = null;
        buyTwoView.setOnClickListener(null);
        buyTwoView = null;
        readView.setOnClickListener(null);
        readView = null;
        bottomContentView.setOnClickListener(null);
        bottomContentView = null;
        vipThreeView.setOnClickListener(null);
        vipThreeView = null;
        buyThreeView.setOnClickListener(null);
        buyThreeView = null;
    }
}
