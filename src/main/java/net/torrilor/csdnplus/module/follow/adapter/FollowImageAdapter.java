/*
 * Shows a list of configuration images, one item layout per ListBean. setImageList stores the
 * list, rebinds everything and derives itemWidth from the display width. onBindViewHolder then
 * loads each image and applies that width plus edge-aware margins. A tap opens the item's Android
 * URL through DeepLinkRouter for a logged-in user, or the login page otherwise.
 */
package net.torrilor.csdnplus.module.follow.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.LoginNavigator;
import unnamed.UserSession;

public class FollowImageAdapter extends RecyclerView.Adapter {

    /**
     * Used for image loading, the window service lookup and as the Activity for deep links, so a
     * non-Activity context makes the click handler throw ClassCastException.
     */
    public Context context;

    public FollowImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaced by reference in setImageList rather than copied or appended to.
     */
    public ArrayList<AppConfigBean.ConfigBean.ListBean> imageList = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // Every item uses the same layout, so one view type is reported.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list is swapped for an empty one so the count reads 0 instead of throwing.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ImageLoader2.getInstance().loadImage(context, imageList.get(position).getImg(), ((MyViewHolder) holder).imageView);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ((MyViewHolder) holder).layout.getLayoutParams();
            linearParams.width = itemWidth;
            // Edge items get 16dp on their outer side and 8dp toward a neighbour, so neighbours
            // sit 16dp apart; a single item gets 16dp on both sides.
            if (position == 0) {
                linearParams.leftMargin = DensityUtils4.dp2px(16f);
            } else {
                linearParams.leftMargin = DensityUtils4.dp2px(8f);
            }
            if (position == imageList.size() - 1) {
                linearParams.rightMargin = DensityUtils4.dp2px(16f);
            } else {
                linearParams.rightMargin = DensityUtils4.dp2px(8f);
            }
            ((MyViewHolder) holder).layout.setLayoutParams(linearParams);
            ((MyViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View view) {
                    if (UserSession.isLoggedIn()) {
                        // Uses the position captured when this holder was bound.
                        DeepLinkRouter.openUrl((Activity) context, imageList.get(position).getAndroidUrl(), null);
                    } else {
                        LoginNavigator.openLoginPage(context);
                    }
                    // Reached from both branches, so every tap is tracked whether or not the user
                    // is logged in.
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_add_focus_item_img_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageView;
        public LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv);
            layout = itemView.findViewById(R.id.ll);

        }
    }

    /**
     * Pixel width given to each item; computed by setImageList and 0 before it runs.
     */
    public int itemWidth = 0;

    /**
     * The list must be non-null, because its size is read right after the assignment.
     */
    public void setImageList(ArrayList<AppConfigBean.ConfigBean.ListBean> list) {
        imageList = list;
        notifyDataSetChanged();
        // Share the screen width between the images, leaving a 16dp gap around each one
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Example: on a 1080px display, with dp2px(16f) returning 48 and 3 images, itemWidth =
        // (1080 - 48 * 4) / 3 = 296; an empty list divides by 1 instead of 0.
        itemWidth = (width - DensityUtils4.dp2px(16f) * (imageList.size() + 1)) /
                (imageList.isEmpty() ? 1 : imageList.size());
    }
}
