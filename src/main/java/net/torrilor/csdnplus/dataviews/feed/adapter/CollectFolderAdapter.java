/*
 * Shows a list of collection folders, binding each CollectDirBean into a FolderViewHolder row.
 * Each bind picks one of two layouts by comparing userId with the signed-in user. For another
 * user's folders it shows a follow button, which sends a follow or unfollow request and flips
 * isFollow on the bean when the server returns code 200. For the user's own folders it shows the
 * privacy icon, the default marker and a more icon that opens CollectMoreDialog. The
 * showOwnerName, userId and clickListener fields are read at bind or click time, so they should be
 * set before rows are bound.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.dataviews.CollectMoreDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LiveRoomExit;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class CollectFolderAdapter extends BaseListAdapter<CollectDirBean, CollectFolderAdapter.FolderViewHolder> {

    /**
     * When true, the owner's nickname is appended to the count line, and the own-folder branch
     * skips both the privacy icon and its public/private count text.
     */
    public boolean showOwnerName;
    public FolderItemClickListener clickListener;
    /**
     * Names whose folders are listed; if it is empty or is not the current user, bindData treats
     * the list as another user's folders.
     */
    public String userId;

    public interface FolderItemClickListener{
        void onItemClick(CollectDirBean dirBean);
    }


    public CollectFolderAdapter(Context context) {
        super(context);
    }

    public void setShowOwnerName(boolean showOwnerName) {
        this.showOwnerName = showOwnerName;
    }

    public void setClickListener(FolderItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * bindData reads this value on every bind, but each holder's CollectMoreDialog receives the
     * value that was present when the holder was constructed.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onBindViewHolder(@NonNull CollectFolderAdapter.FolderViewHolder holder, int position) {
        // An empty or null list binds nothing; otherwise the position is assumed to be within
        // mDatas.
        if(mDatas != null && mDatas.size() > 0){
            holder.bindData(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public CollectFolderAdapter.FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new FolderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_dir, parent, false));
    }

    /**
     * dir holds the bean from the latest bindData, and the follow button, the follow requests and
     * row taps all read it.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText, fileNumText, defaultText;
        public RoundTextView focusButton;
        public ImageView privateIcon, moreIcon;
        public CollectDirBean dir;
        public CollectMoreDialog moreDialog;

        public FolderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_dir_title);
            fileNumText = itemView.findViewById(R.id.tv_dir_file_num);
            privateIcon = itemView.findViewById(R.id.college_private_iv);
            moreIcon = itemView.findViewById(R.id.img_collect_more);
            defaultText = itemView.findViewById(R.id.tv_dir_default);
            focusButton = itemView.findViewById(R.id.tv_dir_collect_focus);
            // One dialog is created per holder and reused on every later bind; only its collect
            // dir changes on each click.
            moreDialog = new CollectMoreDialog(mContext, userId);
            itemView.setOnClickListener(this);
        }

        //关注
        public final void follow(){
            // Does nothing when no folder has been bound yet.
            if(dir == null || StringUtils2.isEmpty(dir.getId()+"")) return;
            // The request body carries the folder id and a fixed source value of "app".
            HashMap<String, Object> map = new HashMap<>();
            map.put("id",dir.getId());
            map.put("source","app");
            // Captured so that a response arriving after this holder has been rebound to another
            // row still updates the folder that was actually clicked.
            final CollectDirBean target = dir;
            ApiClient.getService().followCollectFolder(map).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                    // On a network failure only a toast is shown, and isFollow keeps its old
                    // value.
                    ToastUtils.show("网络异常，请稍后重试");
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                    // A null body is ignored without any message; any code other than 200 shows
                    // the server's msg and leaves isFollow unchanged.
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            // The bean bound when the request was sent is changed in place, and the
                            // full refresh rebinds every row so the button text and colour follow isFollow.
                            target.isFollow = true;
                            ToastUtils.show("关注成功");
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.show(response.body().getMsg());
                        }
                    }
                }
            });
        }

        //取消关注
        public final void unfollow(){
            // Mirrors follow() but calls unfollowCollectFolder and sets isFollow to false on
            // success; here the refresh runs before the toast.
            if(dir == null || StringUtils2.isEmpty(dir.getId()+"")) return;
            HashMap<String, Object> map = new HashMap<>();
            map.put("id",dir.getId());
            map.put("source","app");
            final CollectDirBean target = dir;
            ApiClient.getService().unfollowCollectFolder(map).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                    ToastUtils.show("网络异常，请稍后重试");
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            target.isFollow = false;
                            notifyDataSetChanged();
                            ToastUtils.show("已取消关注");
                        } else {
                            ToastUtils.show(response.body().getMsg());
                        }
                    }
                }
            });
        }

        /**
         * Every visibility this method depends on is set again on each call, because holders are
         * recycled between folders.
         */
        public void bindData(CollectDirBean collectDirBean){
            dir = collectDirBean;
            titleText.setText(collectDirBean.getName());
            // Reset first so that a recycled row which showed the default marker does not keep it;
            // only the own-folder branch can turn it back on.
            defaultText.setVisibility(View.GONE);
            if(showOwnerName){
                // Example: favoriteNum 12 with nickname "Ann" gives "12 个内容 · Ann".
                fileNumText.setText(collectDirBean.getFavoriteNum() + " 个内容" + " · " + collectDirBean.nickname);
            }else{
                fileNumText.setText(collectDirBean.getFavoriteNum() + " 个内容");
            }
            //判空要写最前 ！！！ 新增代码要注意！！！
            if(TextUtils.isEmpty(userId) || !UserSession.isCurrentUser(userId)){//别人浏览收藏
                moreIcon.setVisibility(View.GONE);
                focusButton.setVisibility(View.VISIBLE);
                // A logged-in viewer toggles the follow state; otherwise the button calls
                // LiveRoomExit.exitLiveRoom and sends no request.
                if (UserSession.isLoggedIn()) {
                    focusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads dir at click time, so the action follows the row's current
                            // follow state.
                            if(!dir.isFollow){
                                follow();
                            }else{
                                unfollow();
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }
                    });
                } else {
                    focusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveRoomExit.exitLiveRoom(mContext);
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }
                    });
                }
                // After a successful follow or unfollow, notifyDataSetChanged reruns this block,
                // so the label and colour follow the new isFollow value.
                if(dir.isFollow){
                    focusButton.setText("已关注");
                    focusButton.setTextColor(mContext.getResources().getColor(R.color.color_8F8FA6));
                }else{
                    focusButton.setText("关注");
                    focusButton.setTextColor(CSDNUtils.getThemeColor(mContext, R.attr.firstTitleColor));
                }
            }else{
                focusButton.setVisibility(View.GONE);
                // The privacy icon is shown only when showOwnerName is false and isPrivate equals
                // 1.
                if(showOwnerName || collectDirBean.getIsPrivate()!=1){
                    privateIcon.setVisibility(View.GONE);
                }else{
                    privateIcon.setVisibility(View.VISIBLE);
                }
                // In showOwnerName mode the count text with the nickname set above is kept, and
                // the default marker stays hidden.
                if(!showOwnerName){
                    if(collectDirBean.isDefault == 1){
                        defaultText.setVisibility(View.VISIBLE);
                    }else{
                        defaultText.setVisibility(View.GONE);
                    }
                    boolean isPrivate = collectDirBean.getIsPrivate() == 1;
                    // Example: isPrivate 1 and favoriteNum 3 give "私密 · 3 个内容"; the char spaces
                    // are joined in as text.
                    fileNumText.setText(isPrivate ?"私密"+ ' ' + "·" + ' ' + collectDirBean.getFavoriteNum() + " 个内容":"公开" + ' ' + "·" + ' ' + collectDirBean.getFavoriteNum() + " 个内容");
                }
            }
            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bean captured by this bind, so the dialog acts on the folder shown
                    // when the icon was tapped.
                    moreDialog.setCollectDir(collectDirBean);
                    moreDialog.showSafely();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; the tap is tracked whether or not it is set.
            if(clickListener != null){
                clickListener.onItemClick(dir);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }

}
