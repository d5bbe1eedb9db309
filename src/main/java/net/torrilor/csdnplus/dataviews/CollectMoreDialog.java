/*
 * Pop-up menu of actions for one collection folder, filled in by setCollectDir: the folder's owner
 * sees edit and delete rows, and anyone else sees a follow toggle whose state is fetched from the
 * server. The constructor builds the views and then attaches three listener classes, which call
 * back into follow, unfollow, deleteFolder and dismissSafely. The folder bean and the followed
 * flag are shared state: the listeners read them, and the network callbacks write followed.
 * Successful follow, unfollow and delete requests post a collect event through EventDispatcher.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.gw.DelCollectFolderRequest;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CollectEvent;
import unnamed.DialogCallback;
import unnamed.DensityUtils;
import unnamed.EventDispatcher;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class CollectMoreDialog extends Dialog {
    public Context hostContext;
    public ImageView followIcon;
    public LinearLayout folderLayout;
    public LinearLayout editLayout;
    public LinearLayout cancelFolderLayout;
    public TextView folderText;
    /**
     * Folder shown by the dialog; it stays null until setCollectDir receives a non-null bean, and
     * the edit and toggle listeners return early while it is null.
     */
    public CollectDirBean collectDir;
    public String sourceTag;
    /**
     * Seeded in initViews from UserSession.isCurrentUser(sourceTag), then overwritten by
     * loadFollowState and by successful follow or unfollow calls; the toggle listener reads it to
     * choose which request to send.
     */
    public boolean followed;

    public CollectMoreDialog(@NonNull Context context, String sourceTag) {
        this(context, R.style.AffirmDialog,sourceTag);
    }

    public CollectMoreDialog(@NonNull Context context, int themeResId,String sourceTag) {
        super(context, themeResId);
        this.hostContext = context;
        // sourceTag must be stored before initViews, which reads it to seed followed, and
        // initViews must run before bindListeners, which attaches to the layouts that initViews
        // looks up.
        this.sourceTag = sourceTag;
        initViews();
        bindListeners();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_collect_more);
        followIcon = findViewById(R.id.img_collect_follow);
        editLayout = findViewById(R.id.ll_edit_collect);
        folderLayout = findViewById(R.id.ll_collect_folder);
        cancelFolderLayout = findViewById(R.id.ll_cancel_collect_folder);
        folderText = findViewById(R.id.tv_collect_folder);
        followed = UserSession.isCurrentUser(sourceTag);
        // Width is the screen width minus 32 dp: on a 1080 px screen where dp2px(32) gives 96, the
        // window is 984 px wide, and its height wraps the content.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(32.0F);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    public final void bindListeners() {

        editLayout.setOnClickListener(new CollectMoreDialogEditListener(this));

        cancelFolderLayout.setOnClickListener(new CollectMoreDialogDeleteListener(this));

        folderLayout.setOnClickListener(new CollectMoreDialogToggleListener(this));
    }

    public void setCollectDir(CollectDirBean collectDir) {
        if (collectDir == null)
            return;
        this.collectDir = collectDir;

        //初始化关注与取消关注文案
        folderText.setText(followed?"取消关注" : "关注");


        // Owners get the edit and delete rows and never query follow state; for other users'
        // folders only the follow row shows, and a server query replaces the seeded state.
        if (UserSession.isCurrentUser(collectDir.getUsername())) {
            //本人
            editLayout.setVisibility(View.VISIBLE);
            folderLayout.setVisibility(View.GONE);
            cancelFolderLayout.setVisibility(View.VISIBLE);
        } else {
            //别人
            folderLayout.setVisibility(View.VISIBLE);
            cancelFolderLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            loadFollowState();
        }
    }

    public final void follow() {
        if (collectDir != null && !StringUtils2.isEmpty(collectDir.getId() + "")) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("id", collectDir.getId());
            body.put("source", "app");
            ApiClient.getService().followFolder(body).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                    // A null body and onFailure are both dropped without feedback; code 200 marks
                    // the folder as followed and posts collect.refresh, and any other code toasts
                    // the server message.
                    if (response.body() == null)
                        return;
                    if (response.body().getCode() == 200) {
                        followed = true;
                        // 刷新收藏列表
                        EventDispatcher.getDefault().post(new CollectEvent("collect.refresh"));
                        ToastUtils.show("已关注");
                    } else {
                        ToastUtils.show(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                }
            });
        }
    }

    /**
     * Dismisses only while showing, and for an Activity host only if that activity is neither
     * finishing nor destroyed; non-Activity hosts dismiss directly, and any exception is printed
     * rather than thrown.
     */
    public void dismissSafely() {
        try {
            if (hostContext != null) {
                if (isShowing()) {
                    if (hostContext instanceof Activity) {
                        Activity activity = (Activity) hostContext;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            this.dismiss();
                        }
                    } else {
                        this.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadFollowState() {
        HashMap params = new HashMap<>();
        // collectDir must already be set; setCollectDir sets it before calling this.
        params.put("folderId", collectDir.getId() + "");
        ApiClient.getService().queryFolderFollow(params).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult> call, @NonNull ApiResponse<ResponseResult> response) {
                // Returns before touching views when the host is gone or its activity is finishing
                // or destroyed, since the response can arrive after the screen has closed.
                if (hostContext == null) {
                    return;
                }
                if (hostContext instanceof Activity) {
                    Activity activity = (Activity) hostContext;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                // data is cast to Double, and 1 means followed: 1.0 sets followed to true, shows
                // the unfollow label and selects the icon, while 0.0 or any other value shows the
                // follow label and clears the selection.
                double followed = (Double) response.body().data;
                CollectMoreDialog.this.followed = followed == 1;
                if (followed == 1) {
                    folderText.setText("取消关注");
                } else {
                    folderText.setText("关注");
                }
                followIcon.setSelected(followed == 1 ? true : false);
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult> call, @NonNull Throwable t) {
            }
        });
    }


    public final void unfollow() {
        // Mirrors follow with the same id and source body; code 200 clears followed, posts
        // collect.refresh and shows a toast.
        if (collectDir != null && !StringUtils2.isEmpty(collectDir.getId() + "")) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("id", collectDir.getId());
            body.put("source", "app");
            ApiClient.getService().unfollowFolder(body).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                    if (response.body() == null)
                        return;
                    if (response.body().getCode() == 200) {
                        followed = false;
                        // 刷新收藏列表
                        EventDispatcher.getDefault().post(new CollectEvent("collect.refresh"));
                        ToastUtils.show("已取消关注");
                    } else {
                        ToastUtils.show(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                }
            });
        }
    }


    public final void deleteFolder() {
        // Asks for confirmation on the app's top activity; onFirst does nothing and only onSecond
        // sends the delete request, so collectDir must already be set.
        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "删除收藏夹", "删除后收藏内容也将一并删除", new DialogCallback() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                DelCollectFolderRequest delCollectFolderRequest = new DelCollectFolderRequest();
                // The id is sent as a string, so id 42 becomes "42".
                delCollectFolderRequest.id = "" + collectDir.getId();
                delCollectFolderRequest.source = "app";

                ApiClient.getService().deleteFolder(delCollectFolderRequest).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        // A null body ends silently, and a non-200 code toasts the server message
                        // and leaves the dialog open.
                        if (response.body() == null || response.body().getCode() != 200) {
                            if (response.body() != null) {
                                ToastUtils.showText(response.body().msg);
                            }
                            return;
                        }
                        // The toast and the collect.delete event come before dismissSafely, which
                        // checks whether the host activity finished while the request was running.
                        ToastUtils.showText("删除成功");
                        EventDispatcher.getDefault().post(new CollectEvent("collect.delete"));
                        CollectMoreDialog.this.dismissSafely();
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {

                    }
                });
            }
        }).setButtonTexts("取消", "删除").show();

    }

    /**
     * Shows only when a host context exists and the dialog is not already visible; any exception
     * from show is printed rather than thrown.
     */
    public void showSafely() {
        try {
            if (hostContext != null) {
                if (!isShowing()) {
                    this.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
