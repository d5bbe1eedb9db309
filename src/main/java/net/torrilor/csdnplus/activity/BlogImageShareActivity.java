/*
 * Builds a share card for one blog article and hands a snapshot of it to share targets. The
 * BlogDetail and optional copy text come from the intent and fill the author block, excerpt,
 * title, date stamp and a QR code, which is built from a share URL fetched from the server.
 * getInfo must run before init and initListener, because those dereference blogDetail; onCreate
 * returns early when it is null. Share clicks go through shareImage, which captures the root
 * layout once and reuses it, while the ImageShareView path captures afresh on each request and
 * only reports the event.
 */
package net.torrilor.csdnplus.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityConverter;
import unnamed.ImageLoadManager;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.QrCodeUtils;
import unnamed.ShareCallback2;
import unnamed.ShareDispatcher;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

//博客图片分享
public class BlogImageShareActivity extends BaseActivity {

    /**
     * Root layout whose rendered pixels become the shared image in both captureView calls.
     */
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_share_time)
    TextView tv_share_time;
    @BindView(R.id.tv_share_blog_title)
    TextView tv_share_blog_title;
    @BindView(R.id.tv_share_content)
    TextView tvShareContent;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_weibo)
    LinearLayout ll_weibo;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.ll_weixin_circle)
    LinearLayout ll_weixin_circle;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_qzone)
    LinearLayout ll_qzone;
    @BindView(R.id.ll_ding)
    LinearLayout ll_ding;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.img_auth)
    ImageView img_auth;
    @BindView(R.id.view_image_share)
    ImageShareView viewImageShare;
    @BindView(R.id.hsv_share)
    HorizontalScrollView hsvShare;
    /**
     * Sent as the second argument of getShareUrl.
     */
    public static final String BLOG_TYPE = "blog";
    /**
     * Filled lazily by ensureShareBitmap on the first share and reused for every later share
     * through shareImage.
     */
    public Bitmap shareBitmap;
    /**
     * Null until getInfo reads the intent; init and loadQrCode use its author and article without
     * null checks.
     */
    public BlogDetail blogDetail;
    /**
     * Optional; when non-empty it replaces the article description as the quoted excerpt.
     */
    public String shareCopyText;

    //字符串资源，由 ButterKnife 绑定
    @BindString(R.string.his_main_no_desc)
    String strNoDesc;
    @BindString(R.string.pic_save_suc)
    String strPicSaveSuc;
    @BindString(R.string.pic_save_fail)
    String strPicSaveFail;


    /**
     * onCreate inflates the layout itself with setContentView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick up its styles.
        setTheme(R.style.AppTheme_Day);
        setContentView(R.layout.new_activity_blog_image_share);
        // Binding needs the views that setContentView has just inflated into the window.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        current = new PageTrace("blink.share");
        // getInfo may call finish(), but finish does not stop onCreate, so the null check below is
        // what skips init and initListener.
        getInfo();
        //没有博客内容时页面已关闭，不再初始化
        if (blogDetail == null) {
            return;
        }
        init();
        initListener();
    }


    /**
     * With no network it returns without setting any QR image. On a response it encodes the
     * server's share URL, falling back to the article URL; on failure it encodes the article URL
     * directly, so most calls still show a 200x200 code. Each call passes a bitmap decoded from
     * plus_launcher to QrCodeUtils.
     */
    public final void loadQrCode() {
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        final String articleUrl = blogDetail.article.getUrl();
        ApiClient.getService()
                .getShareUrl(articleUrl, BLOG_TYPE, "article", blogDetail.article.getArticleId())
                .enqueue(new ApiCallback<ResponseResult<String>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<String>> call, Throwable throwable) {
                        Bitmap bitmap = QrCodeUtils.createQrCode(articleUrl, 200, 200,
                                BitmapFactory.decodeResource(getResources(), R.drawable.plus_launcher, null));
                        ivQr.setImageBitmap(bitmap);
                    }


                    @Override
                    public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                        // A null body or null data falls back to the article URL, as the
                        // failure path does.
                        String qrUrl = articleUrl;
                        if (response.body() != null && response.body().data != null) {
                            qrUrl = response.body().data;
                        }
                        Bitmap bitmap = QrCodeUtils.createQrCode(qrUrl, 200, 200,
                                BitmapFactory.decodeResource(getResources(), R.drawable.plus_launcher, null));
                        ivQr.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * A null capture is not cached, so the next share tries again.
     */
    public final void ensureShareBitmap() {
        if (shareBitmap == null) {
            shareBitmap = DensityConverter.captureView(rlRoot);
        }
    }


    /**
     * When no bitmap can be captured it shows a toast and returns before any analytics are sent.
     * Otherwise it reports the event first and then dispatches. The result callback shows a toast
     * only for SAVE_PICTURE; other targets give no feedback here.
     */
    public final void shareImage(final ShareType shareType) {
        ensureShareBitmap();
        if (shareBitmap == null) {
            ToastUtils.showToast("分享失败");
            return;
        }
        reportShareEvent(shareType);
        ShareDispatcher.shareBitmap(this, shareType, shareBitmap, new ShareCallback2() {
            @Override
            public void onShareResult(ShareType type, int state) {
                if (type == ShareType.SAVE_PICTURE) {
                    ToastUtils.showMessage(state == ShareDispatcher.STATE_SUCCESS ? strPicSaveSuc : strPicSaveFail);
                }
            }
        });
    }


    /**
     * Maps the share type to a label through a ternary chain; any type not listed, such as QZONE
     * or DING, falls through to "系统分享". For example, WXCIRCLE gives "朋友圈". The event is sent to
     * both LogReportUtils and AnalysisTrackingUtils.
     */
    public final void reportShareEvent(ShareType shareType) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareType", shareType == (ShareType.WX)
                ? "微信"
                : shareType == (ShareType.WXCIRCLE)
                ? "朋友圈"
                : shareType == (ShareType.QQ)
                ? "QQ"
                : shareType == (ShareType.SINA)
                ? "微博"
                : shareType == (ShareType.SAVE_PICTURE)
                ? "相册"
                : "系统分享");
        LogReportUtils.uploadEvent("n_app_pic_share", map);
        AnalysisTrackingUtils.trackShareClick("博文", shareType.getTitle(), "");
    }

    public final void getInfo() {
        // Both the key check and the null check must pass; otherwise blogDetail stays null and the
        // activity finishes.
        if (getIntent().hasExtra("blogShareImage") && getIntent().getSerializableExtra("blogShareImage") != null) {
            blogDetail = (BlogDetail) getIntent().getSerializableExtra("blogShareImage");
        }
        if (getIntent().hasExtra("blog_share_copytxt")) {
            shareCopyText = getIntent().getStringExtra("blog_share_copytxt");
        }
        //如果没有当前博客内容，那么退出
        if (blogDetail == null) {
            finish();
        }
        // This still runs after finish(), since it does not touch blogDetail. It shows the
        // ImageShareView and hides the horizontal share bar.
        viewImageShare.setVisibility(View.VISIBLE);
        hsvShare.setVisibility(View.GONE);
        viewImageShare.setOnShareBitmapCallback(new ImageShareView.ShareBitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                // Captures rlRoot again on every request, so this path sees the current screen,
                // unlike the cached shareBitmap.
                return DensityConverter.captureView(rlRoot);
            }
        });
        viewImageShare.setOnShareCallback(new ImageShareView.ShareInterceptor() {
            @Override
            public boolean intercept(ShareType type) {
                // Only records the share event, then returns false for every type.
                reportShareEvent(type);
                return false;
            }
        });
    }

    /**
     * Requires blogDetail with non-null author and article; onCreate calls it only after the null
     * check.
     */
    public final void init() {
        //获取二维码
        loadQrCode();
        //初始化内容信息
        tvName.setText(TextUtils.isEmpty(blogDetail.author.nickname) ? blogDetail.author.username : blogDetail.author.nickname);
        // An author with no official text shows the no-description string instead.
        tvDesc.setText(StringUtils2.isEmpty(blogDetail.author.official) ? strNoDesc : blogDetail.author.official);

        ImageLoadManager.getInstance().loadImage(this, civHead, blogDetail.author.avatar);
        // The verification badge is hidden when the author has no officialMark URL.
        if (!TextUtils.isEmpty(blogDetail.author.officialMark)) {
            ImageLoadManager.getInstance().loadImageInto(this, blogDetail.author.officialMark, img_auth);
        } else {
            img_auth.setVisibility(View.GONE);
        }

        String str = "";
        // Copy text passed in the intent wins over the article description; an empty description
        // gives an empty excerpt. Both branches run the text through JsonUtils.parseText.
        if (!StringUtils.isEmpty(shareCopyText)) {
            str = shareCopyText;
            tvShareContent.setText(JsonUtils.parseText(str));
        } else {
            str = StringUtils2.isEmpty(blogDetail.article.getDescription()) ? "" : blogDetail.article.getDescription();
            tvShareContent.setText(JsonUtils.parseText(str));
        }
        // The stamp is the day the card is made, not the article's date, shown after the prefix
        // "摘录于"; the "yyy" pattern prints the full year.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
        String time = dateFormat.format(date);
        tv_share_time.setText("摘录于" + time);

        //博文的标题
        String blogTitle = "";
        if (!StringUtils2.isEmpty(blogDetail.article.getTitle())) {
            blogTitle = blogDetail.article.getTitle();
        }
        // An empty title still goes through parseText as "".
        tv_share_blog_title.setText(JsonUtils.parseText(blogTitle));
    }


    /**
     * Each handler does its action first and then reports the click to ASMProbeHelp.
     */
    public final void initListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //保存到相册
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving to the album first requests permissions; only when all are granted does
                // it share as SAVE_PICTURE, otherwise it shows the save-failed string.
                PermissionPicker.builder(BlogImageShareActivity.this)
                        .init("2000104")
                        .listener(new PermissionResultListener() {
                            @Override
                            public void onResult(PermissionResultEvent resultEvent) {
                                if (resultEvent.isAllGranted) {
                                    shareImage(ShareType.SAVE_PICTURE);
                                } else {
                                    ToastUtils.showToast(strPicSaveFail);
                                }
                            }
                        })
                        .request();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(ShareType.SINA);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(ShareType.WX);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ll_weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(ShareType.WXCIRCLE);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(ShareType.QQ);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(ShareType.QZONE);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        ll_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(ShareType.DING);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }
}
