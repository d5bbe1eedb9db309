/*
 * Shows a two-sided vote, where each side's count, up to six voter avatars and a bar split by vote
 * share are drawn from a pair of BlinPK objects by bindPkData. Clicks on the side buttons, the
 * side avatar rows and the right count text are handed to EventDispatcher as click tasks, and the
 * static helpers decline a vote when the poll is finished or either side is already chosen. A vote
 * goes through dig, which checks the network, then login, then reaches voteFor. voteFor updates
 * the chosen BlinPK in place, redraws, posts a BlinUpEvent and sends the vote request. leftPk,
 * rightPk and pkFinished are the state shared along this path.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.roundview.CircleImageView;

import java.util.ArrayList;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.blin.BlinPK;
import net.torrilor.csdnplus.bean.blin.event.BlinUpEvent;

import unnamed.BtnPkLeftClickTask;
import unnamed.BtnPkRightClickTask;
import unnamed.AccountUtils;
import unnamed.CurrentUser;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.EventDispatcher;
import unnamed.HttpUtil;
import unnamed.ImageLoader;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginAnnotation;
import unnamed.LoginNavigator;
import unnamed.Logger;
import unnamed.NetAnnotation;
import unnamed.ProceedingJoinPoint;
import unnamed.ToastUtils;
import unnamed.ViewBitmapCapturer;
import unnamed.SameIdInjector;

import org.json.JSONObject;

public class LayoutPK extends LinearLayout {

    /**
     * Each static part names one method of this class and is paired with the instance by
     * JoinPointFactory when that method runs; all are filled once in the static initializer,
     * before any instance exists.
     */
    private static JoinPoint.StaticPart btnPkLeftStaticPart;
    private static JoinPoint.StaticPart btnPkRightStaticPart;
    private static JoinPoint.StaticPart digStaticPart;
    private static JoinPoint.StaticPart layoutPkLeftStaticPart;
    private static JoinPoint.StaticPart tvPkRightStaticPart;
    private static JoinPoint.StaticPart layoutPkRightStaticPart;

    /**
     * The two sides last passed to bindPkData; both are null until the first bind, and the static
     * helpers refuse to act while either is null.
     */
    public BlinPK leftPk, rightPk;

    /**
     * When true, the static vote and hint helpers return at once, and avatar strokes are white
     * regardless of day or night mode.
     */
    public boolean pkFinished = false;

    /**
     * Filled by SameIdInjector in initView, after the layout is inflated.
     */
    @InjectSameId(R.class)
    public TextView btn_pk_left;
    @InjectSameId(R.class)
    public TextView btn_pk_right;
    @InjectSameId(R.class)
    public TextView tv_pk_left;
    @InjectSameId(R.class)
    public TextView tv_pk_right;
    @InjectSameId(R.class)
    public View pk_left;
    @InjectSameId(R.class)
    public View pk_right;
    @InjectSameId(R.class)
    public View chosen_left;
    @InjectSameId(R.class)
    public View chosen_right;
    @InjectSameId(R.class)
    public ViewGroup layout_pk_left;
    @InjectSameId(R.class)
    public ViewGroup layout_pk_right;

    static {
        initStaticParts();
    }

    // Join point descriptions used by the woven click, login and network aspects
    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("LayoutPK.java", LayoutPK.class);
        btnPkLeftStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "btn_pk_left", "net.torrilor.csdnplus.dataviews.LayoutPK", "", "", "", "void"),
                166);
        btnPkRightStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "btn_pk_right", "net.torrilor.csdnplus.dataviews.LayoutPK", "", "", "", "void"),
                178);
        digStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "dig", "net.torrilor.csdnplus.dataviews.LayoutPK",
                        "net.torrilor.csdnplus.bean.blin.BlinPK", "pk", "", "void"),
                191);
        layoutPkLeftStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "layout_pk_left", "net.torrilor.csdnplus.dataviews.LayoutPK", "", "", "", "void"),
                209);
        tvPkRightStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "tv_pk_right", "net.torrilor.csdnplus.dataviews.LayoutPK", "", "", "", "void"),
                220);
        layoutPkRightStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "layout_pk_right", "net.torrilor.csdnplus.dataviews.LayoutPK", "", "", "", "void"),
                225);
    }

    private void initView() {
        // Inflation has to come first so that the views injected next already exist inside this
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_blin_pk, this);
        new SameIdInjector().inject(this);
    }

    /**
     * Every constructor ends in initView, so the injected views are ready as soon as the object is
     * built.
     */
    public LayoutPK(Context context) {
        super(context);
        initView();
    }

    public LayoutPK(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LayoutPK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds a JoinPoint for this method and passes it with this view to a click task; left-side
     * clicks use BtnPkLeftClickTask and every right-side click, including the right count text,
     * uses BtnPkRightClickTask.
     */
    @OnClickSameId(R.class)
    public void btn_pk_left() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(btnPkLeftStaticPart, this, this);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Object[] closureArgs = {this, joinPoint};
        dispatcher.handleClick(new BtnPkLeftClickTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    @OnClickSameId(R.class)
    public void btn_pk_right() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(btnPkRightStaticPart, this, this);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Object[] closureArgs = {this, joinPoint};
        dispatcher.handleClick(new BtnPkRightClickTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Shares BtnPkLeftClickTask with btn_pk_left, so tapping the left avatar row acts like tapping
     * the left button.
     */
    @OnClickSameId(R.class)
    public void layout_pk_left() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(layoutPkLeftStaticPart, this, this);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Object[] closureArgs = {this, joinPoint};
        dispatcher.handleClick(new BtnPkLeftClickTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    @OnClickSameId(R.class)
    public void layout_pk_right() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(layoutPkRightStaticPart, this, this);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Object[] closureArgs = {this, joinPoint};
        dispatcher.handleClick(new BtnPkRightClickTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Tapping the right count text dispatches the same task as the right button.
     */
    @OnClickSameId(R.class)
    public void tv_pk_right() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(tvPkRightStaticPart, this, this);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Object[] closureArgs = {this, joinPoint};
        dispatcher.handleClick(new BtnPkRightClickTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Stores both sides, then redraws counts, avatars, bar weights, labels and chosen markers from
     * scratch; voteFor calls it again after changing one side in place, so it must rebuild from
     * the two objects rather than apply a delta.
     */
    public void bindPkData(@NonNull BlinPK left, @NonNull BlinPK right) {
        leftPk = left;
        rightPk = right;

        tv_pk_left.setText(String.valueOf(left.total));
        tv_pk_right.setText(String.valueOf(right.total));

        updateAvatars(left.userList, layout_pk_left);
        updateAvatars(right.userList, layout_pk_right);

        // Bar weights are percentages of the combined total, kept within 5 to 95 so neither side
        // vanishes: 3 to 1 gives 75 and 25, while 99 to 1 gives 99 and 1, clamped to 95 and 5.
        // Integer division can drop a point, as 1 to 2 gives 33 and 66, which does no harm since
        // weights are relative.
        int weightLeft = 50;
        int weightRight = 50;

        // Non-positive totals on both sides split evenly; a zero on one side alone goes straight
        // to 5 against 95 without dividing.
        if (left.total <= 0 && right.total <= 0) {
            weightLeft = weightRight = 50;
        } else if (left.total == 0) {
            weightLeft = 5;
            weightRight = 95;
        } else if (right.total == 0) {
            weightLeft = 95;
            weightRight = 5;
        } else {
            weightLeft = left.total * 100 / (left.total + right.total);
            weightRight = right.total * 100 / (left.total + right.total);

            if (weightLeft > 95) {
                weightLeft = 95;
                weightRight = 5;
            }

            if (weightRight > 95) {
                weightLeft = 5;
                weightRight = 95;
            }
        }

        Logger.log("LayoutPK", left.total + ":" + right.total + "/" + weightLeft + ":" + weightRight);
        LinearLayout.LayoutParams leftParams = (LayoutParams) pk_left.getLayoutParams();
        leftParams.weight = weightLeft;

        LinearLayout.LayoutParams rightParams = (LayoutParams) pk_right.getLayoutParams();
        rightParams.weight = weightRight;

        // One request is enough: it propagates to the shared parent, which measures both children
        // with their new weights.
        pk_left.requestLayout();

        btn_pk_left.setText(left.text);
        btn_pk_right.setText(right.text);

        // With neither side chosen both buttons stay opaque; once one side is chosen its marker
        // shows and both button containers dim to 0.4 while staying enabled. If both sides are
        // marked chosen, no branch runs and the previous visibility and alpha remain.
        if (!left.isPk && !right.isPk) {
            chosen_left.setVisibility(GONE);
            chosen_right.setVisibility(GONE);
            btn_pk_left.setEnabled(true);
            ((View) btn_pk_left.getParent()).setAlpha(1.0f);
            btn_pk_right.setEnabled(true);
            ((View) btn_pk_right.getParent()).setAlpha(1.0f);
        } else if (left.isPk && !right.isPk) {
            chosen_left.setVisibility(VISIBLE);
            chosen_right.setVisibility(GONE);
            btn_pk_left.setEnabled(true);
            ((View) btn_pk_left.getParent()).setAlpha(0.4f);
            btn_pk_right.setEnabled(true);
            ((View) btn_pk_right.getParent()).setAlpha(0.4f);
        } else if (!left.isPk && right.isPk) {
            chosen_left.setVisibility(GONE);
            chosen_right.setVisibility(VISIBLE);
            btn_pk_left.setEnabled(true);
            ((View) btn_pk_left.getParent()).setAlpha(0.4f);
            btn_pk_right.setEnabled(true);
            ((View) btn_pk_right.getParent()).setAlpha(0.4f);

        }

    }

    private void updateAvatars(ArrayList<String> users, ViewGroup parent) {
        // Old avatars are cleared first so a rebind doesn't stack them; a null list leaves the row
        // empty with its width unchanged.
        parent.removeAllViews();
        if (users == null) {
            return;
        }
        int r = (int) ViewBitmapCapturer.dpToPx(24.0f);

        int startColor = getResources().getColor(R.color.night_item_background);
        // At most six avatars are drawn.
        int count = users.size() > 6 ? 6 : users.size();

        // Iterating from the last user down means index 0 is added last and so is drawn on top at
        // the far left, while the last user sits flush against the right edge.
        for (int i = count - 1; i >= 0; i--) {

            CircleImageView imageView = new CircleImageView(getContext());
            // Avatars overlap: each one is shifted by 20/24 of its size
            int margin = (count - 1 - i) * r * 20 / 24;

            // The stroke is white in day mode or after the poll is finished, otherwise the night
            // item background color.
            imageView.setStroke(2.0f, pkFinished || CSDNApp.isDayMode ? Color.WHITE : startColor);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(r, r);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, margin, 0);

            imageView.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImage(getContext(), imageView, users.get(i));
            parent.addView(imageView);

        }

        // The width fits the row exactly: the leftmost avatar ends at its margin plus r, which
        // equals r times (count times 20/24 plus 1/6); for r 72 and three avatars, 72 times 2.6667
        // gives 192, which is 120 plus 72.
        parent.getLayoutParams().width = (int) (r * (count * 20 / 24.f + 0.16666667f));

    }

    /**
     * Handler for the vote request; its onResponse body is empty, so the server's answer does not
     * change the view.
     */
    public static class PkVoteCallback implements HttpUtil.HttpCallback {
        public final LayoutPK layoutPk;

        public PkVoteCallback(LayoutPK layoutPk) {
            this.layoutPk = layoutPk;
        }

        @Override
        public void onResponse(boolean success, String responseBody, JSONObject response) {

        }
    }

    /**
     * Applies the vote locally before sending it: marks the side chosen, adds one to its total and
     * appends the current user name, then rebinds both sides so the bar and avatars update at
     * once.
     */
    private static final void voteFor(LayoutPK layoutPk, BlinPK pk, JoinPoint joinPoint) {
        pk.isPk = true;
        pk.total++;
        if (pk.userList == null) {
            pk.userList = new ArrayList<>();
        }
        pk.userList.add(CurrentUser.getUserName());

        layoutPk.bindPkData(layoutPk.leftPk, layoutPk.rightPk);
        EventBus.getDefault().post(new BlinUpEvent(pk.id, true));

        HttpUtil.requestVote(pk.id, new PkVoteCallback(layoutPk));
    }

    /**
     * Runs the checks in the order network first, then login; voteFor runs only when both pass,
     * and with no network a toast is shown without opening the login page.
     */
    @NeedLogin
    @NeedNet
    private void dig(BlinPK pk) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPointWithArg(digStaticPart, this, this, pk);
        voteIfOnline(this, pk, joinPoint, NetAnnotation.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void voteIfLoggedIn(LayoutPK layoutPk, BlinPK pk, JoinPoint joinPoint,
                                             LoginAnnotation aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When logged out, opens the login page from the application object instead of voting;
        // exceptions from either path are printed and swallowed, so the caller never sees a
        // failure.
        System.out.println("NeedLoginAspect!");
        if (AccountUtils.isLoggedIn()) {
            try {
                voteFor(layoutPk, pk, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void proceedToLoginCheck(LayoutPK layoutPk, BlinPK pk, JoinPoint joinPoint) {
        voteIfLoggedIn(layoutPk, pk, joinPoint, LoginAnnotation.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void voteIfOnline(LayoutPK layoutPk, BlinPK pk, JoinPoint joinPoint,
                                           NetAnnotation aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        // Offline, shows the network_off_line string and stops; any Throwable from the login check
        // or the vote is printed and not rethrown.
        if (DeviceUtils.isNetworkAvailable()) {
            try {
                proceedToLoginCheck(layoutPk, pk, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    /**
     * A vote goes ahead only if the poll isn't finished, both sides are bound and neither side is
     * already chosen; a finished poll returns silently, and the other failures show a toast
     * instead.
     */
    public static final void digLeftIfAvailable(LayoutPK layoutPk, JoinPoint joinPoint) {
        if (layoutPk.pkFinished) {
            return;
        }
        if (layoutPk.leftPk == null || layoutPk.leftPk.isPk) {
            ToastUtils.show("站过队了，去评论说说");
            return;
        }
        if (layoutPk.rightPk == null || layoutPk.rightPk.isPk) {
            ToastUtils.show("站过队了，去评论说说");
            return;
        }
        layoutPk.dig(layoutPk.leftPk);
    }

    /**
     * Same checks as the left helper, in the same order, then votes for the right side.
     */
    public static final void digRightIfAvailable(LayoutPK layoutPk, JoinPoint joinPoint) {
        if (layoutPk.pkFinished) {
            return;
        }

        if (layoutPk.leftPk == null || layoutPk.leftPk.isPk) {
            ToastUtils.show("站过队了，去评论说说");
            return;
        }
        if (layoutPk.rightPk == null || layoutPk.rightPk.isPk) {
            ToastUtils.show("站过队了，去评论说说");
            return;
        }
        layoutPk.dig(layoutPk.rightPk);
    }

    /**
     * Only shows a hint when the left side has no votes; it never starts a vote.
     */
    public static final void warnLeftNoVotes(LayoutPK layoutPk, JoinPoint joinPoint) {
        if (layoutPk.pkFinished) {
            return;
        }
        if (layoutPk.leftPk == null || layoutPk.rightPk == null) {
            return;
        }
        if (layoutPk.leftPk.total <= 0) {
            ToastUtils.show("还没有人支持过这个观点");
        }
    }

    /**
     * Mirror of the left hint, checking the right side's total.
     */
    public static final void warnRightNoVotes(LayoutPK layoutPk, JoinPoint joinPoint) {
        if (layoutPk.pkFinished) {
            return;
        }
        if (layoutPk.leftPk == null || layoutPk.rightPk == null) {
            return;
        }
        if (layoutPk.rightPk.total <= 0) {
            ToastUtils.show("还没有人支持过这个观点");
        }
    }

    /**
     * Routes to the layout_pk_right handler, which dispatches a right-side click task.
     */
    public static final void redirectToLayoutPkRight(LayoutPK layoutPk, JoinPoint joinPoint) {
        layoutPk.layout_pk_right();
    }
}
