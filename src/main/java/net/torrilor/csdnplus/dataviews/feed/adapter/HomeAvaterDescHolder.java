/*
 * Shows one feed row with an author avatar and a description rendered from HTML, both taken from
 * the item's extend data, and wires two taps. Tapping the avatar opens PersonalCenterActivity with
 * username, nickname and avatar extras. Tapping the row routes to the item's url through
 * DeepLinkRouter with a category parameter. ButterKnife fills civUser and tvDesc in the
 * constructor, so bindData relies on construction having finished. Both click listeners capture
 * the item passed to the latest bindData call. Both navigation helpers catch any exception and
 * only print it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;

public class HomeAvaterDescHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.civ_user)
    CircleImageView civUser;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Taken from the item view; startActivity casts it to Activity, so a non-Activity context ends
     * in a caught ClassCastException and no navigation.
     */
    public Context context;

    public HomeAvaterDescHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    /**
     * A null item returns early, so a recycled row keeps the text, image and listeners from its
     * previous bind. item.extend is used without a null check.
     */
    public void bindData(final HomeItemV2 item, final String category, final int position) {
        if (item == null) {
            return;
        }
        final HomeItemDataV2 data = item.extend;
        ImageLoader2.getInstance().loadAvatar(context, civUser, data.getAvatar());
        // A null or empty title becomes "", so Html.fromHtml always gets a string; any tags in the
        // title are rendered as styled text, not shown literally.
        tvDesc.setText(Html.fromHtml(StringUtils2.isNotEmpty(data.title) ? data.title : ""));
        // Listeners are set again on every bind so they capture this bind's data rather than an
        // earlier item's.
        civUser.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                openPersonalCenter(data);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Blog items additionally report their position before opening
                if ("blog".equals(item.extend.product_type)) {
                    // The int is boxed to Integer, so it reaches subscribers registered for
                    // Integer events, before navigation starts.
                    EventBus.getDefault().post(position);
                }
                // Calls the private helper below, not Context.startActivity.
                startActivity(item, category);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    private void startActivity(HomeItemV2 item, String category) {
        try {
            Map<String, String> param = new HashMap();
            param.put("category", category);
            // With an empty url nothing opens, but the caller still records the click.
            if (!TextUtils.isEmpty(item.extend.url)) {
                DeepLinkRouter.openUrl((Activity) context, item.extend.url, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure while building or starting the intent is printed and otherwise ignored, so a tap
     * can silently do nothing.
     */
    public final void openPersonalCenter(HomeItemDataV2 data) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", data.user_name);
            bundle.putString("nickname", data.nickname);
            bundle.putString("avatar", data.getAvatar());
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
