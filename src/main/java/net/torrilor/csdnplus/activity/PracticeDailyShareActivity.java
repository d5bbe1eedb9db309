/*
 * Shows a daily-practice result card built from a serializable map in the launching intent, draws
 * a QR code and an avatar on it, and lets the user save or share a snapshot of the card. onCreate
 * sets the layout and binds views, then getInfo fills the card and wires the ImageShareView
 * callbacks, and initListener attaches one click handler per target. The button-driven paths go
 * through ensureShareBitmap, which captures rlRoot into shareBitmap on first use and reuses it
 * afterwards; trackShare reports the target before ShareDispatcher runs. Saving asks for
 * permission through PermissionPicker first, while request code 200 in onRequestPermissionsResult
 * leads to savePicture instead.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.BitmapUtils;
import unnamed.DensityConverter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.QrCodeUtils;
import unnamed.ShareCallback2;
import unnamed.ShareDispatcher;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

/**
 * 每日一练结果分享界面
 *
 */
public class PracticeDailyShareActivity extends BaseActivity {
  @BindView(R.id.rl_root)
  LinearLayout rlRoot;

  @BindView(R.id.civ_head)
  CircleImageView civHead;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_month)
  TextView tv_month;

  @BindView(R.id.tv_rank)
  TextView tv_rank;

  @BindView(R.id.tv_exercises)
  TextView tv_exercises;

  @BindView(R.id.tv_submissions)
  TextView tv_submissions;

  @BindView(R.id.tv_continuous)
  TextView tv_continuous;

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

  @BindView(R.id.view_image_share)
  ImageShareView viewImageShare;

  @BindView(R.id.hsv)
  HorizontalScrollView hsv;

  @BindString(R.string.pic_save_suc)
  protected String strPicSaveSuc;

  @BindString(R.string.pic_save_fail)
  protected String strPicSaveFail;

  /**
   * Snapshot of rlRoot, filled lazily by ensureShareBitmap and reused by every later save or
   * share; nothing here resets it, so changes to the card after the first capture do not reach
   * shared images.
   */
  public Bitmap shareBitmap;

  /**
   * Taken from the "source" entry of the intent map when present; otherwise it stays empty.
   */
  public String source = "";

  public static final String BLOG_TYPE = "blog";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is applied before setContentView so that the inflated layout picks up the day
    // theme.
    this.setTheme(R.style.AppTheme_Day);
    setContentView(R.layout.practice_daily_activity_blog_image_share);
    current = new PageTrace("daily.share");
    // Binding has to follow setContentView because it looks views up in the window, and getInfo
    // and initListener below dereference the bound fields.
    ButterKnife.bind(this);
    StatusBarUtils.setStatusBar(this, 0, CSDNApp.isDayMode);
    getInfo();
    initListener();
  }

  @Override
  public int getLayoutId() {
    // Returns 0 because this activity calls setContentView itself in onCreate.
    return 0;
  }

  public final void getInfo() {
    String headUrl = "";
    String qrImgUrl = "";
    String month = "";
    String rank = "";
    String name = "";
    int exercises = 0;
    int submissions = 0;
    int continuous = 0;
    // A missing "map" extra leaves every value at its empty or zero default, but the QR code,
    // avatar load and share wiring below still run.
    HashMap<String, Object> infos = (HashMap<String, Object>) this.getIntent().getSerializableExtra("map");
    if (infos != null) {
      // A value of the wrong type, such as an Integer under "rank", throws ClassCastException,
      // which skips the remaining keys and all setText calls, so the views keep their layout text.
      try {
        if (infos.containsKey("month")) {
          month = (String) infos.get("month");
        }
        if (infos.containsKey("avatar")) {
          headUrl = (String) infos.get("avatar");
        }
        if (infos.containsKey("rank")) {
          rank = (String) infos.get("rank");
        }
        if (infos.containsKey("nickName")) {
          name = (String) infos.get("nickName");
        }
        if (infos.containsKey("qrCode")) {
          qrImgUrl = (String) infos.get("qrCode");
        }

        if (infos.containsKey("exercises")) {
          // The unboxing cast needs an Integer: a Long or a String fails with ClassCastException,
          // and a null stored under a present key throws NullPointerException; both are caught
          // below.
          exercises = (int) infos.get("exercises");
        }

        if (infos.containsKey("submissions")) {
          submissions = (int) infos.get("submissions");
        }

        if (infos.containsKey("continuous")) {
          continuous = (int) infos.get("continuous");
        }

        if (infos.containsKey("source")) {
          source = (String) infos.get("source");
        }

        tvName.setText(name);
        tv_month.setText(month);
        tv_rank.setText(rank);
        // Counts are shown as decimal strings, for example 12 becomes "12".
        tv_exercises.setText(exercises + "");
        tv_continuous.setText(continuous + "");
        tv_submissions.setText(submissions + "");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Runs even when the map or the "qrCode" key is absent, in which case qrImgUrl is still the
    // empty string.
    loadQrCode(qrImgUrl);
    ImageLoader2.getInstance().loadImage(this, civHead, headUrl);
    // The image share view takes the place of hsv on screen, and its sharing goes through the two
    // callbacks set below.
    viewImageShare.setVisibility(View.VISIBLE);
    hsv.setVisibility(View.GONE);
    viewImageShare.setOnShareBitmapCallback(new ImageShareView.ShareBitmapProvider() {
      @Override
      public Bitmap getBitmap() {
        // Unlike ensureShareBitmap, this captures a new bitmap of rlRoot on every request and does
        // not store it in shareBitmap.
        return DensityConverter.viewToBitmap(rlRoot);
      }
    });
    viewImageShare.setOnShareCallback(new ImageShareView.ShareInterceptor() {
      @Override
      public boolean intercept(ShareType shareType) {
        // Uses the same reporting as startShare, so shares started from this view are tracked too.
        trackShare(shareType);
        return false;
      }
    });
  }

  public final void loadQrCode(String url) {
    // When offline the method returns at once, and ivQr keeps whatever the layout gives it.
    // Otherwise the launcher icon is decoded as the logo for a QR code of size 200 by 200.
    if (!NetworkUtil.isNetworkConnected()) return;
    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.plus_launcher, null);
    Bitmap qrCode = QrCodeUtils.createQrCode(url, 200, 200, logo);
    ivQr.setImageBitmap(qrCode);
  }

  public final void initListener() {
    rl_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // finish only schedules the close, so the click tracking after it still runs.
        finish();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

    ll_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // On a full grant the save goes through startShare with SAVE_PICTURE, so its result toast
        // comes from the ShareDispatcher callback rather than from savePicture.
        PermissionPicker.builder(PracticeDailyShareActivity.this)
            .init("2000104")
            .setResultListener(new PermissionResultListener() {
              @Override
              public void onResult(PermissionResultEvent event) {
                if (event.isAllGranted) {
                  startShare(ShareType.SAVE_PICTURE);
                } else {
                  ToastUtils.show(strPicSaveFail);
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
        // Each share button maps to exactly one ShareType and goes through startShare.
        startShare(ShareType.SINA);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

    ll_weixin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startShare(ShareType.WX);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

    ll_weixin_circle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startShare(ShareType.WXCIRCLE);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

    ll_qq.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startShare(ShareType.QQ);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

    ll_qzone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startShare(ShareType.QZONE);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

    ll_ding.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startShare(ShareType.DING);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

  }

  /**
   * The first call takes a snapshot of rlRoot and later calls reuse it. If viewToBitmap returns
   * null, the field stays null and the next call tries again.
   */
  public final void ensureShareBitmap() {
    if (shareBitmap == null) {
      shareBitmap = DensityConverter.viewToBitmap(rlRoot);
    }
  }

  public final void savePicture() {
    ensureShareBitmap();
    if (shareBitmap != null) {
      // The name is "blog" followed by the current milliseconds, so saves made at different
      // milliseconds get distinct names.
      String imageName = "blog" + System.currentTimeMillis();
      // Any non-null result from saveBitmapToGallery counts as success.
      String text = (BitmapUtils.saveBitmapToGallery(this, shareBitmap, imageName) != null) ? strPicSaveSuc : strPicSaveFail;
      ToastUtils.show(text);
    }
  }

  public final void startShare(ShareType shareType) {
    ensureShareBitmap();
    // When the capture fails, the user gets a failure toast and nothing is tracked or dispatched.
    if (shareBitmap == null) {
      ToastUtils.show("分享失败");
      return;
    }
    // Tracking happens before dispatch, so the event is reported even if the share itself later
    // fails.
    trackShare(shareType);
    ShareDispatcher.shareBitmap(this, shareType, shareBitmap, new ShareCallback2() {
      @Override
      public void onShareResult(ShareType shareType, int state) {
        // Only the SAVE_PICTURE result shows a toast; results for other targets are ignored here.
        if (shareType == ShareType.SAVE_PICTURE) {
          ToastUtils.showResult(state == ShareDispatcher.STATE_SUCCESS ? strPicSaveSuc : strPicSaveFail);
        }
      }
    });
  }

  public final void trackShare(ShareType shareType) {
    Map<String, Object> params = new HashMap<>();
    String type = "";
    // Known targets map to fixed labels for the "n_app_pic_share" event, and any other type, such
    // as DING, falls back to getTitle. The second analytics call uses getTitle for every type.
    if (shareType == ShareType.WX) {
      type = "微信";
    } else if (shareType == ShareType.WXCIRCLE) {
      type = "朋友圈";
    } else if (shareType == ShareType.QQ) {
      type = "QQ";
    } else if (shareType == ShareType.SINA) {
      type = "微博";
    } else if (shareType == ShareType.SAVE_PICTURE) {
      type = "相册";
    } else if (shareType == ShareType.QZONE) {
      type = "QQ空间";
    } else {
      type = shareType.getTitle();
    }
    params.put("shareType", type);
    LogReportUtils.uploadEvent("n_app_pic_share", params);
    AnalysisTrackingUtils.trackShareClick("每日一练", shareType.getTitle(), "");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // For request code 200 the storage permission is checked again with ContextCompat instead of
    // reading grantResults. If granted, savePicture shows its own success or failure toast.
    if (requestCode == 200) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        ToastUtils.show(strPicSaveFail);
      } else {
        savePicture();
      }
    }
  }

}
