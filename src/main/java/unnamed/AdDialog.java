/*
 * Shows an ad as a 300 dp wide dialog whose height follows its content. initViews wires the cover
 * and close images, and bindAd stores the ad and loads its image into the cover, so bindAd relies
 * on initViews having already set coverImage. Either tap dismisses the dialog and reports the
 * click to ASMProbeHelp.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AdContentBean;

public class AdDialog extends BaseDialog {

    public ImageView closeImage;
    public ImageView coverImage;
    public AdContentBean adContent;

    public AdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy_active;
    }

    @Override
    public int getWindowWidth() {
        return DensityUtils4.dp2px(300.0F);
    }

    @Override
    public int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initViews() {
        coverImage = findViewById(R.id.iv_active_cover);
        closeImage = findViewById(R.id.iv_active_close);

        coverImage.setOnClickListener(view -> {
            if (null != this.adContent && StringUtils2.isNotEmpty(this.adContent.getClickUrl())) {
                // The stored context is cast to Activity, so tapping the cover of an ad with a
                // click URL fails when the dialog was built from any other Context. With no ad or
                // an empty URL, the tap only dismisses.
                DeepLinkRouter.openUrl((Activity) context, this.adContent.getClickUrl(), null);
            }
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        closeImage.setOnClickListener(view -> {
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    public void bindAd(AdContentBean adContent) {
        this.adContent = adContent;
        if (null != this.adContent && StringUtils2.isNotEmpty(this.adContent.getImgUrl())) {
            ImageLoader2.getInstance().loadImage(context, this.adContent.getImgUrl(), this.coverImage);
        }
    }
}
