/*
 * Binds one followed user in the head row and handles its tap. A tap on a user with a red dot
 * first clears it locally and sends a mark-read request whose result is ignored. It then opens
 * FocusUserListActivity with the whole name list and this user's index in it. The stored bean,
 * list and index come from bindUser, so a tap before any bind sends no request and passes empty
 * values.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.FocusUserListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.FocusUserBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.StringUtils2;

public class FocusUserHolder extends RecyclerView.ViewHolder {
    /**
     * Index into userNameList, not the adapter position; set by bindUser.
     */
    public int listPosition;
    /**
     * The same ArrayList object as the adapter's userNames.
     */
    public ArrayList<String> userNameList;
    public CircleImageView headIcon;
    public ImageView authImage;
    public TextView nameText;
    public TextView liveIconText;
    public View liveCircleBg;
    public View redDot;
    public FocusUserBean userBean;

    public FocusUserHolder(View itemView) {
        super(itemView);
        authImage = (ImageView) itemView.findViewById(R.id.img_auth);
        headIcon = (CircleImageView) itemView.findViewById(R.id.head_icon_iv);
        nameText = (TextView) itemView.findViewById(R.id.name_tv);
        liveIconText = (TextView) itemView.findViewById(R.id.live_icon_tv);
        liveCircleBg = itemView.findViewById(R.id.live_circle_bg);
        redDot = itemView.findViewById(R.id.view_red_dot);
        itemView.setOnClickListener(v -> onCardClick(itemView,v));
    }

    private void onCardClick(View viewCard,View view) {
        // The flag and dot are cleared before the request, so a second tap does not send it again,
        // whatever the request's outcome.
        if (userBean!=null&&userBean.red_dot){
            userBean.red_dot=false;
            redDot.setVisibility(View.GONE);
            ApiClient.getInstance().markRead(userBean.user_name).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                }

                @Override
                public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

                }
            });
        }
        Intent intent = new Intent(viewCard.getContext(), FocusUserListActivity.class);
        // The extras "index" and "user_list" carry listPosition and the name list to the list
        // activity.
        intent.putExtra("index", listPosition);
        intent.putExtra("user_list", userNameList);
        viewCard.getContext().startActivity(intent);
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }

    public void bindUser(FocusUserBean userBean, ArrayList<String> userNameList, int listPosition) {
        // A null bean leaves the previous binding in place.
        if(userBean==null){return;}
        this.userNameList = userNameList;
        this.listPosition = listPosition;
        this.userBean = userBean;
        // Live indicators are reset to hidden on every bind; no branch here shows them.
        liveIconText.setVisibility(View.GONE);
        liveCircleBg.setVisibility(View.GONE);

        //官方
        if (userBean.certificate) {
            authImage.setVisibility(View.VISIBLE);
            Glide.with(authImage.getContext()).load(userBean.certificate_pic).into(authImage);
        } else {
            authImage.setVisibility(View.GONE);
        }
        //头像
        if (StringUtils2.isNotEmpty(userBean.avatarurl)) {
            Glide.with(headIcon).load(userBean.avatarurl).into(headIcon);
        } else {
            // Clearing the request for an empty avatar url keeps a recycled holder from showing
            // the previous user's image.
            Glide.with(headIcon).clear(headIcon);
        }
        redDot.setVisibility(userBean.red_dot ? View.VISIBLE : View.GONE);
        nameText.setText(userBean.nick_name);
    }
}
