/*
 * Bottom action bar for an e-book that shows one of three layouts (read, buy, or member-free)
 * based on the book's purchase, price and membership fields. setData chooses the layout and fills
 * in the price; setReadNum and setActionText update the preview buttons. Each action click first
 * checks login. A user who is not logged in gets the login page; otherwise the action records a
 * tracking event where it has one and posts the book id on a named EventBus channel. The static
 * JoinPoint signatures are built once and passed with every click to the matching advice method.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.event.EpubAttemptReadEvent;
import net.torrilor.csdnplus.bean.event.EpubBuyBookEvent;
import net.torrilor.csdnplus.bean.event.EpubBuyVipEvent;
import net.torrilor.csdnplus.bean.event.EpubReadEvent;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.EventBus;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.StringUtils2;
import unnamed.UserSession;

/**
 * 底部购买栏
 */
public class EpubBottomView extends RelativeLayout {

    /**
     * Set by casting the constructor context, so any context other than an Activity throws; also
     * used for inflation and string formatting.
     */
    public Activity activity;
    @BindView(R.id.ll_one)
    LinearLayout llRead;
    @BindView(R.id.ll_two)
    LinearLayout llBuy;
    @BindView(R.id.ll_three)
    LinearLayout llVip;
    @BindView(R.id.tv_buy_two)
    TextView tvBuyTwo;
    @BindView(R.id.tv_see_one)
    TextView tvSeeOne;
    @BindView(R.id.tv_see_two)
    TextView tvSeeTwo;
    @BindView(R.id.tv_see_three)
    TextView tvSeeThree;
    @BindView(R.id.ll_see_two)
    LinearLayout llSeeTwo;
    @BindView(R.id.ll_see_three)
    LinearLayout llSeeThree;
    @BindView(R.id.ll_buy_two)
    LinearLayout llBuyTwo;
    /**
     * Labels for the preview buttons. updateFreeSeeState picks one by comparing readNum with
     * epub.getRead_words().
     */
    @BindString(R.string.free_see)
    String strFreeSee;
    @BindString(R.string.free_see_over)
    String strFreeSeeOver;
    @BindView(R.id.vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.vip_price)
    TextView tvVipPrice;

    /**
     * 已阅读过的字数
     **/
    public int readNum;
    /**
     * Book last passed to setData; stays null until setData receives a non-null book.
     */
    public Epub epub;

    /**
     * Mirrors the enabled argument of setActionText. While it is false, updateFreeSeeState leaves
     * the preview buttons untouched.
     */
    public boolean buttonsEnabled = true;

    public EpubBottomView(Context context) {
        this(context, null);
    }

    public EpubBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EpubBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(activity).inflate(R.layout.view_epub_bottom, this);
        ButterKnife.bind(this);
    }

    /**
     * Bound by numeric resource id with an empty body, so clicks on that view are consumed and
     * nothing else happens.
     */
    @OnClick(2131235037)
    public void rlBottomContentClick() {

    }

    /**
     * Hides all three action layouts so setData can show exactly one.
     */
    public final void hideAllLayouts() {
        llRead.setVisibility(GONE);
        llBuy.setVisibility(GONE);
        llVip.setVisibility(GONE);
    }

    public void setData(Epub epub) {
        // A null book is ignored, and the previous state and layouts stay as they were.
        if (epub == null) {
            return;
        }
        this.epub = epub;
        hideAllLayouts();
        updateFreeSeeState();
        // The price is formatted through a string resource and then given a fixed label prefix for
        // the buy button.
        String money = activity.getString(R.string.epub_money, this.epub.getPrice().toString());
        String text = "购买 " + money;
        tvBuyTwo.setText(text);


        /*用户是否购买了此资源*/
        if (this.epub.isUser_is_buy()
                /*是否为免费资源*/
                || this.epub.getPrice().floatValue() == 0f
                /*是否是会员且会员免费*/
                || this.epub.isUser_is_vip() && this.epub.getIs_vip_free() == 1
                /*是否是电子书会员且电子书会员免费*/
                || this.epub.isUser_is_book_vip() && this.epub.getIs_ebook_vip_free() == 1) {
            // Because && binds tighter than ||, each membership check pairs with its own free
            // flag. Meeting any one of the four conditions shows only the read layout; for
            // example, a book priced 0 shows it even to a user who bought nothing and holds no
            // membership.
            llRead.setVisibility(VISIBLE);
        } else {
            // Otherwise, the preview buttons in both the member and the buy layouts appear only
            // when getRead_words() is positive.
            llSeeThree.setVisibility(this.epub.getRead_words() > 0 ? VISIBLE : GONE);
            llSeeTwo.setVisibility(this.epub.getRead_words() > 0 ? VISIBLE : GONE);
            // A book that is free for either membership kind offers the member layout, which here
            // always means a user who lacks that membership. All other books offer the plain buy
            // layout.
            if (this.epub.getIs_vip_free() == 1 || this.epub.getIs_ebook_vip_free() == 1) {
                llVip.setVisibility(VISIBLE);
            } else {
                llBuy.setVisibility(VISIBLE);
            }
        }
    }

    //是否可以点击阅读
    public final void updateFreeSeeState() {
        // Returns early when setActionText has disabled the buttons, so that custom label stays in
        // place.
        if (epub == null || !buttonsEnabled) return;
        // Once readNum reaches the limit, both preview buttons are disabled and relabelled; for
        // example, a limit of 500 is reached at readNum 500 but not at 499. The else branch sets
        // only the labels and never calls setEnabled.
        if (readNum >= epub.getRead_words()) {
            llSeeThree.setEnabled(false);
            tvSeeThree.setEnabled(false);
            llSeeTwo.setEnabled(false);
            tvSeeTwo.setEnabled(false);

            tvSeeThree.setText(strFreeSeeOver);
            tvSeeTwo.setText(strFreeSeeOver);

        } else {
            tvSeeThree.setText(strFreeSee);
            tvSeeTwo.setText(strFreeSee);
        }
    }

    /**
     * Stores the words read and refreshes the preview buttons at once.
     */
    public void setReadNum(int words) {
        readNum = words;
        updateFreeSeeState();
    }

    /**
     * 设置按钮文字及是否可点击
     */
    public void setActionText(String actionText, boolean enabled) {
        // Overrides the labels of all three buttons, including the full-read one, and sets whether
        // they are clickable. Clickable is separate from enabled, so the enabled state that
        // updateFreeSeeState sets stays as it is.
        tvSeeOne.setText(actionText);
        tvSeeTwo.setText(actionText);
        tvSeeThree.setText(actionText);

        llRead.setClickable(enabled);
        llSeeTwo.setClickable(enabled);
        llSeeThree.setClickable(enabled);
        buttonsEnabled = enabled;
    }

    /**
     * A null config changes nothing. Empty main text keeps the current description, while empty
     * sub text hides the price line.
     */
    public void setVipDesc(ApolloConfigBean.EbookVipTitle cofing) {
        if (cofing != null) {
            if (StringUtils2.isNotEmpty(cofing.getParentText())) {
                tvVipDesc.setText(cofing.getParentText());
            }
            if (StringUtils2.isNotEmpty(cofing.getSubText())) {
                tvVipPrice.setVisibility(VISIBLE);
                tvVipPrice.setText(cofing.getSubText());
            } else {
                tvVipPrice.setVisibility(GONE);
            }
        }
    }

    /**
     * Signatures for the four click methods. The static block creates them once, and each click
     * combines one with this view into a JoinPoint.
     */
    public static JoinPoint.JoinPointSignature buyVipPoint;
    public static JoinPoint.JoinPointSignature buyBookPoint;
    public static JoinPoint.JoinPointSignature attemptReadPoint;
    public static JoinPoint.JoinPointSignature readBookPoint;


    static {
        JoinPointFactory joinPointFactory = new JoinPointFactory("EpubBottomView.java", EpubBottomView.class);
        buyVipPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onBuyVipClick", "net.torrilor.csdnplus.dataviews.EpubBottomView", "", "", "", "void"), 130);
        buyBookPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onBuyBookClick", "net.torrilor.csdnplus.dataviews.EpubBottomView", "", "", "", "void"), 137);
        attemptReadPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onAttemptReadClick", "net.torrilor.csdnplus.dataviews.EpubBottomView", "", "", "", "void"), 144);
        readBookPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onReadBookClick", "net.torrilor.csdnplus.dataviews.EpubBottomView", "", "", "", "void"), 157);
    }


    /**
     * The click runs through its advice method rather than the action itself, so the login check
     * comes first.
     */
    @OnClick(2131234429)
    @NeedLogin
    public void onBuyVipClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(buyVipPoint, this, this);
        onBuyVipClickAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Two views share this handler.
     */
    @OnClick({2131234006, 2131234005})
    @NeedLogin
    public void onBuyBookClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(buyBookPoint, this, this);
        onBuyBookClickAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick({2131234334, 2131234335})
    @NeedLogin
    public void onAttemptReadClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(attemptReadPoint, this, this);
        onAttemptReadClickAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(2131234249)
    @NeedLogin
    public void onReadBookClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(readBookPoint, this, this);
        onReadBookClickAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Does nothing when no book has been set. Tracking and posting are wrapped so that a failure
     * only prints a stack trace.
     */
    private static final void doAttemptReadClick(EpubBottomView thiz, JoinPoint joinPoint) {
        if (thiz.epub != null) {
            try {
                AnalysisTrackingUtils.trackEbookDetailClick("试读");
                // Observers of the attempt_read_click channel receive the book id.
                EventBus.get().with("attempt_read_click", EpubAttemptReadEvent.class)
                        .setValue(new EpubAttemptReadEvent(thiz.epub.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Login gate for the preview click. Without a login the login page opens, and the click is not
     * kept or run again afterwards; with a login the invocation is passed on to the action.
     */
    private static final void onAttemptReadClickAdvice(EpubBottomView view, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // UserSession.isLogin() 返回用户登录状态
        boolean isLogin = UserSession.isLogin();
        if (!isLogin) {
            try {
                // Falls back to the application context when there is no top Activity or it is
                // finishing.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Any Throwable from the action is caught and printed, so it does not propagate
                // out of the click handler.
                doAttemptReadClick(view, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Any exception here, for example when no book has been set, is caught and printed by
     * onBuyBookClickAdvice.
     */
    private static final void doBuyBookClick(EpubBottomView thiz, JoinPoint joinPoint) {
        AnalysisTrackingUtils.trackEbookDetailClick("购买");
        EventBus.get().with("buy_book", EpubBuyBookEvent.class)
                .setValue(new EpubBuyBookEvent(thiz.epub.getId()));
    }


    /**
     * Same login gate as onAttemptReadClickAdvice, leading to the buy action.
     */
    private static final void onBuyBookClickAdvice(EpubBottomView view, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // UserSession.isLogin() 返回用户登录状态
        boolean isLogin = UserSession.isLogin();
        if (!isLogin) {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                doBuyBookClick(view, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Tracks the member-free click and posts the book id on the buy_vip channel.
     */
    private static final void doBuyVipClick(EpubBottomView thiz, JoinPoint joinPoint) {
        AnalysisTrackingUtils.trackEbookDetailClick("会员免费读");
        EventBus.get()
                .with("buy_vip", EpubBuyVipEvent.class)
                .setValue(new EpubBuyVipEvent(thiz.epub.getId()));
    }


    /**
     * Same login gate, leading to the member purchase action.
     */
    private static final void onBuyVipClickAdvice(EpubBottomView view, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // UserSession.isLogin() 返回用户登录状态
        boolean isLogin = UserSession.isLogin();
        if (!isLogin) {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                doBuyVipClick(view, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Posts the book id on read_click. Unlike the other three actions, it records no tracking
     * event.
     */
    private static final void doReadBookClick(EpubBottomView thiz, JoinPoint joinPoint) {
        EventBus.get().with("read_click", EpubReadEvent.class)
                .setValue(new EpubReadEvent(thiz.epub.getId()));
    }


    /**
     * Same login gate, leading to the read action.
     */
    private static final void onReadBookClickAdvice(EpubBottomView view, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // UserSession.isLogin() 返回用户登录状态
        boolean isLogin = UserSession.isLogin();
        if (!isLogin) {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                doReadBookClick(view, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

}
