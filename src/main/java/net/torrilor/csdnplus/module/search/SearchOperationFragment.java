/*
 * Shows one operation banner, described by a config entry that is passed in the arguments under
 * "searchoperationfragment". The image is loaded as a bitmap through Glide, using the day or night
 * URL according to CSDNApp.isDayMode. The container is then sized to the bitmap's height, capped
 * at 120dp. A tap opens the entry's Android URL and records the click.
 */
package net.torrilor.csdnplus.module.search;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;

public class SearchOperationFragment extends BaseFragment {
    public SearchActivity activity;
    @BindView(R.id.iv_search_operation)
    RoundImageView iv_search_operation;
    @BindView(R.id.root_search_operation)
    LinearLayout root_search_operation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_operation_list;
    }


    /**
     * 初始化方法
     */
    @Override
    public void initView() {
        activity = (SearchActivity) getActivity();
        ButterKnife.bind(this, view);
        // The arguments must be set, or this call throws; a missing entry leaves the banner empty
        // and adds no click handler.
        AppConfigBean.ConfigBean.ListBean listBean = (AppConfigBean.ConfigBean.ListBean) getArguments().getSerializable("searchoperationfragment");
        if(listBean != null){
            // The image load is skipped for a finishing or destroyed activity, but the click
            // listener below is still attached.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(this).asBitmap()
                        .load(ImageLoader2.getInstance().wrapUrl(CSDNApp.isDayMode ? listBean.getImg() : listBean.getImgNight()))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @androidx.annotation.Nullable Transition<? super Bitmap> transition) {
                        int height = resource.getHeight();
                        ViewGroup.LayoutParams layoutParams1 = root_search_operation.getLayoutParams();
                        iv_search_operation.setImageBitmap(resource);
                        // -1 is MATCH_PARENT, so the container spans the full width.
                        layoutParams1.width = -1;
                        // The raw pixel height of the bitmap is compared with 120. For example, a
                        // 100px bitmap makes the container 100px tall, while a 300px bitmap makes
                        // it dp2px(120).
                        if (height >= 120) {
                            layoutParams1.height = DensityUtils4.dp2px(120);
                        } else {
                            layoutParams1.height = height;
                        }
                        root_search_operation.setLayoutParams(layoutParams1);
                    }
                });
            }
            iv_search_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.openUrl(getActivity(),listBean.getAndroidUrl(),null);
                    // Tracking runs after the navigation call and receives the clicked view.
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });

        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
