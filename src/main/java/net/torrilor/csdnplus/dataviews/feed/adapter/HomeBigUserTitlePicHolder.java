/*
 * Binds one home-feed row: a post title, a picture, the author's avatar, name, level or VIP badge,
 * extra user icons and a follow button. bind fills each view from the item's extend data and on
 * every call attaches new listener objects that capture the current item, so the holder can be
 * reused for any row. The listener classes reach the holder through the static access methods,
 * which forward to startActivity and openPersonalCenter or read the context and read-title color.
 * The row's read and follow states live on the bound item objects, and those listeners change
 * them.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.CsdnWebLauncher;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.UserInfoDialog;

public class HomeBigUserTitlePicHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    CSDNTextView tvTitle;
    @BindView(R.id.iv_img)
    RoundImageView ivImg;
    @BindView(R.id.civ_user)
    CircleImageView civUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_code_years)
    TextView tvCodeYears;
    @BindView(R.id.tv_follow)
    RoundTextView tvFollow;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    /**
     * The context and the four colors are resolved once in the constructor from the item view's
     * theme, so bind and the listeners reuse them rather than looking them up for each row.
     */
    public Context context;
    public int readedTitleColor;
    public int titleColor;
    public int vipColor;
    public int descColor;

    public HomeBigUserTitlePicHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        readedTitleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
        vipColor = context.getResources().getColor(R.color.vip_golden);
        descColor = CSDNUtils.getThemeColor(context, R.attr.newItemDescColor);
    }

    public static Context accessContext(HomeBigUserTitlePicHolder holder) {
        return holder.context;
    }

    public static int accessReadedTitleColor(HomeBigUserTitlePicHolder holder) {
        return holder.readedTitleColor;
    }

    /**
     * The row listener reaches the private startActivity only through this method.
     */
    public static void accessStartActivity(HomeBigUserTitlePicHolder holder, HomeItemV2 item, String category,
            int position) {
        holder.startActivity(item, category, position);
    }

    public static void accessOpenPersonalCenter(HomeBigUserTitlePicHolder holder, HomeItemDataV2 data) {
        holder.openPersonalCenter(data);
    }

    /**
     * A null item leaves every view as it was after the previous bind, including its listeners.
     */
    public void bind(HomeItemV2 item, String category, int position) {
        if (item == null) {
            return;
        }
        final HomeItemDataV2 data = item.extend;
        //图片宽度 = (屏幕宽度 - 32dp - 10dp) / 3, 高度为宽度的 2/3
        final int imgWidth = (DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(32.0F) - DensityUtils4.dp2px(10.0F)) / 3;
        final int imgHeight = imgWidth * 2 / 3;
        ImageLoader2.getInstance().loadAvatar(context, civUser, data.getAvatar());
        // The size and picture are applied 200 ms later from the view's message queue, so until
        // then the image view keeps its previous size and picture. The Runnable captures this
        // bind's data and sizes.
        ivImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                ivImg.setLayoutParams(params);
                ImageLoadHelper.load(data.pic, context, ivImg);
            }
        }, 200);

        // When StringUtils2.isNotEmpty rejects the title, an empty string is parsed instead.
        tvTitle.setContent(Html.fromHtml(!StringUtils2.isNotEmpty(data.title) ? "" : data.title));

        // Only isRead equal to 1 gives the read color; any other value, 0 included, gives the
        // normal title color.
        if (item.isRead == 1) {
            tvTitle.setTextColor(readedTitleColor);
        } else {
            tvTitle.setTextColor(titleColor);
        }
        //用户名
        if (!TextUtils.isEmpty(data.flowerName)) {
            tvUser.setText(data.flowerName);
        } else {
            //没有 flowerName 时显示昵称，昵称为空则显示用户名
            tvUser.setText(TextUtils.isEmpty(data.nickname) ? data.user_name : data.nickname);
        }
        if (!TextUtils.isEmpty(data.level)) { //有等级的时候，显示等级颜色
            ivVip.setVisibility(View.GONE);
            //根据等级显示不同文字颜色
            switch (data.level) {
                case "bronze":
                    tvUser.setTextColor(Color.parseColor("#FF7A8285"));
                    break;
                case "silver":
                    tvUser.setTextColor(Color.parseColor("#FF31BD22"));
                    break;
                case "gold":
                    tvUser.setTextColor(Color.parseColor("#FF0088FF"));
                    break;
                case "king":
                    tvUser.setTextColor(Color.parseColor("#FFF25A0F"));
                    break;
                case "diamond":
                    tvUser.setTextColor(Color.parseColor("#FFC317E6"));
                    break;
            }
        } else {
            //如果没有等级
            //再去判断是否有vip标识，有显示vip
            if (TextUtils.isEmpty(data.vip_img)) {
                ivVip.setVisibility(View.GONE);
                tvUser.setTextColor(descColor);
            } else {
                ivVip.setVisibility(View.VISIBLE);
                tvUser.setTextColor(vipColor);
                ImageLoader2.getInstance().loadImage(context, data.vip_img, ivVip);
            }
        }
        //增加底部面板的图标
        if (data.user_info != null && data.user_info.size() > 0) {
            llIcon.setVisibility(View.VISIBLE);
            // Old icons are removed first because the holder is reused and would otherwise keep
            // icons from earlier rows.
            llIcon.removeAllViews();
            for (final CommentUserInfo info : data.user_info) {
                View iconView = LayoutInflater.from(context).inflate(R.layout.item_blog_comment_icon, null);
                ImageView iv_icon = iconView.findViewById(R.id.iv_icon);
                ImageLoader2.getInstance().loadImage(context, info.small_img, iv_icon);
                // Each lambda captures its own CommentUserInfo, so tapping an icon shows that
                // user's dialog.
                iconView.setOnClickListener(v -> showUserShareDialog(info, v));
                llIcon.addView(iconView);
            }
        } else {
            llIcon.setVisibility(View.GONE);
        }

        ivVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source string joins "blog_" and the category, giving "blog_news" for
                // category "news". This listener has no tap filter and tracks its own click.
                CsdnWebLauncher.openVip(context, "blog_" + category, false);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        tvCodeYears.setText(!TextUtils.isEmpty(data.user_days) ? data.user_days : "");


        // The follow listener's body repeats this styling after a toggle; both places must stay
        // the same.
        if (data.isFocus) {
            tvFollow.setStrokeWidth(0);
            if (!CSDNApp.isDayMode) {
                tvFollow.setTextColor(context.getResources().getColor(R.color.blin_add_back_night));
            } else {
                tvFollow.setTextColor(context.getResources().getColor(R.color.has_focus));
            }
        } else {
            tvFollow.setStrokeWidth(1);
            tvFollow.setStrokeColor(context.getResources().getColor(R.color.search_back));

            if (!CSDNApp.isDayMode) {
                tvFollow.setTextColor(context.getResources().getColor(R.color.search_text_night));
            } else {
                tvFollow.setTextColor(context.getResources().getColor(R.color.epub_buy_color));
            }
        }

        tvFollow.setText(data.isFocus ? "已关注" : "关注");

        // New listener objects replace those from any earlier bind, and each captures this bind's
        // data.
        tvUser.setOnClickListener(new HomeBigUserTitlePicHolder$3(this, data));

        civUser.setOnClickListener(new HomeBigUserTitlePicHolder$4(this, data));
        //加载上报埋点数据
        Map<String, Object> params = LogReportUtils.getHomeClickMap(item.extend, position);
        itemView.setTag(R.id.all_click_params, params);
        itemView.setTag(R.id.all_click_trackingCode, "feed");
        itemView.setOnClickListener(new HomeBigUserTitlePicHolder$5(this, item, category, position, data));

        tvFollow.setOnClickListener(new HomeBigUserTitlePicHolder$6(this, data));

    }

    //打开个人中心
    public final void openPersonalCenter(HomeItemDataV2 homeItemData) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("username", homeItemData.user_name);
            mBundle.putString("nickname", homeItemData.nickname);
            mBundle.putString("avatar", homeItemData.getAvatar());
            Intent mIntent = new Intent(context, PersonalCenterActivity.class);
            mIntent.putExtras(mBundle);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示用户信息弹出框
    private void showUserShareDialog(CommentUserInfo userInfo, View view) {
        UserInfoDialog userInfoDialog = new UserInfoDialog(context);
        if (userInfo != null) {
            userInfoDialog.bindUserInfo(userInfo.name, userInfo.description, userInfo.big_img);
        }
        userInfoDialog.showSafely();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    //根据类型跳转
    private void startActivity(HomeItemV2 item, String category, int position) {
        try {
            HomeItemDataV2 data = item.extend;
            //判断点击的是否是blog条目
            HashMap<String, String> extras = new HashMap<>();
            if ("blog".equals(data.product_type)) {
                EventBus.getDefault().post(position);
            }
            // This inner try stops a failure while reading report_data from blocking the
            // navigation below.
            try {
                if (item.extend.report_data != null && item.extend.report_data.getUrlParamJson() != null) {
                    extras.put("utm_params", item.extend.report_data.getUrlParamJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            extras.put("category", category);
            // An empty url opens nothing. The context is cast to Activity, so a context that is
            // not an Activity throws, and the outer catch prints the exception with nothing
            // opened.
            if (!TextUtils.isEmpty(item.extend.url)) {
                DeepLinkRouter.openUrl((Activity) context, item.extend.url, extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
