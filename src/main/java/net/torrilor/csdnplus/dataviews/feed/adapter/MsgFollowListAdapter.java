/*
 * Shows follow notifications in a list and lets the user follow or unfollow each sender from the
 * row. onBindViewHolder fills a ListHolder from the MessageItem at a position and wires up the row
 * and its follow button. Both the button's click listener and its ButtonCallback go to
 * followOrUnfollow, which picks a confirmation dialog leading to unfollow or a direct follow
 * request from the item's isFollowedMe status. On success the new status is written back into
 * mDatas and the button, and the list is redrawn.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.MessageItemContent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

import org.json.JSONObject;

import unnamed.DialogCallback;
import unnamed.CsdnApiClient;
import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class MsgFollowListAdapter extends BaseListAdapter<MessageItem, MsgFollowListAdapter.ListHolder> {

  public MsgFollowListAdapter(Context context, List<MessageItem> datas) {
    super(context, datas);
  }

  @Override
  public void onBindViewHolder(@NonNull ListHolder inholder, int position) {
    // Out-of-range positions and null items return without touching the holder, so a recycled
    // holder keeps what it showed before.
    if (position >= mDatas.size()) {
      return;
    }
    final MessageItem model = mDatas.get(position);
    if (model == null) {
      return;
    }
    final MessageItemContent content = model.getContent();
    inholder.tv_name.setText(content.getNicknames());
    // The description starts with the item's time and a space; the rest comes from the title or
    // from the fixed followed-you text.
    String descript = model.getTime() + " ";
    if (!TextUtils.isEmpty(content.getTitle())) {
      String description = content.getTitle();
      String[] allTitle = description.split(" ");
      // A title of three or more space-separated words is rebuilt from its first word, the middle
      // with the first and last words removed, and its last word. For time T and the title "Ann
      // now follows you", the middle becomes " now follows " and the result is "T Ann now follows
      // you". Because replace drops every occurrence, a repeated first or last word also
      // disappears from the middle.
      if (allTitle.length >= 3) {
        String ret1 = allTitle[0];
        description = description.replace(ret1, "");
        String ret2 = allTitle[allTitle.length - 1];
        descript += (ret1 + description.replace(ret2, "") + ret2);
      } else {
        descript += "关注了你";
      }
    } else {
      descript += "关注了你";
    }
    inholder.tv_descrip.setContent(descript);
    String data = content.getUsernames();
    // Only the first comma-separated username is used, so "amy,bob" gives "amy". An empty value
    // stays empty, and followOrUnfollow then refuses the request.
    final String username;
    if (StringUtils.isEmpty(data)) {
      username = "";
    } else {
      String[] datas = data.split(",");
      data = datas.length > 0 ? datas[0] : data;
      username = data;
    }
    if (content.getIdentity() != null && content.getIdentity().size() > 0) {
      ImageLoader2.getInstance().loadImage(mContext, content.getIdentity().get(0).getIcon(), inholder.iv_icon_v);
      inholder.iv_icon_v.setVisibility(View.VISIBLE);
    } else {
      inholder.iv_icon_v.setVisibility(View.GONE);
    }
    // With no avatar URL nothing is loaded, so the view keeps its current image.
    if (StringUtils.isNotEmpty(content.avatarUrl)) {
      ImageLoader2.getInstance().loadAvatar(mContext, inholder.iv_head, content.avatarUrl);
    }
    inholder.follow_new.setIMFANSData1234(content.getIsFollowedMe());
    // position, content and username are captured at bind time and used later, when the click
    // happens.
    inholder.follow_new.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        followOrUnfollow(username, content, position, inholder);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    inholder.follow_new.setCallback(new FollowButtonView.ButtonCallback() {
      @Override
      public void onClick(int status) {
        followOrUnfollow(username, content, position, inholder);
      }
    });
    inholder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String nickname = content.getNicknames();
        if (!StringUtils.isEmpty(nickname)) {
          String[] nicknames = nickname.split(",");
          nickname = nicknames.length > 0 ? nicknames[0] : nickname;
        } else {
          nickname = "";
        }
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalCenterActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", content.avatarUrl);
        mContext.startActivity(intent);
        //已读接口
        CsdnApiClient.requestByTypeAndId(model.getId(), "1", new CsdnApiClient.ResponseCallback() {
          @Override
          public void onResponse(boolean success, String response, JSONObject jsonData) {
          }
        });
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
  }

  /**
   * Stops with a toast when username is empty. Status 1 or 2 shows a cancel/confirm dialog on
   * CSDNApp.csdnApp.topActivity, and only confirm calls unfollow. Status 0 or 3 sends a follow
   * request; any other status does nothing. A failure in either request leaves the data and the
   * button unchanged.
   */
  public final void followOrUnfollow(final String username, final MessageItemContent content, final int position, @NonNull ListHolder holder) {
    if (StringUtils.isEmpty(username)) {
      ToastUtils.showToast("该用户数据不全，无法关注");
      return;
    }
    if (content.getIsFollowedMe() == 2 || content.getIsFollowedMe() == 1) {
      DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户",
              new DialogCallback() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                  unfollow(username, position, holder);
                }
              }).setButtonText("取消", "确定").show();
    } else if (content.getIsFollowedMe() == 0 || content.getIsFollowedMe() == 3) {
      FollowHelper.follow(username, "MESSAGE", "", "", "addFriendPage", new FollowHelper.FollowCallback() {
        @Override
        public void success() {
          // Writes status 2 into the list's own item at the captured position, so later binds also
          // pass the followed state to the button. notifyDataSetChanged rebinds every row.
          mDatas.get(position).getContent().setIsFollowedMe(2);
          holder.follow_new.setIMFANSData(2);
          notifyDataSetChanged();
        }

        @Override
        public void failure() {

        }
      });
    }
  }

  public final void unfollow(String username, final int position, @NonNull final ListHolder holder) {
    FollowHelper.unfollow(username, "MESSAGE", "", "", "", false, new FollowHelper.FollowCallback() {
      @Override
      public void success() {
        // Resets the status to 0, so a later tap on this row takes the follow branch again.
        mDatas.get(position).getContent().setIsFollowedMe(0);
        holder.follow_new.setIMFANSData(0);
        notifyDataSetChanged();
      }

      @Override
      public void failure() {

      }
    });
  }

  @NonNull
  @Override
  public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_focus, parent, false);
    ListHolder holder = new ListHolder(view);
    return holder;
  }

  /**
   * ButterKnife.bind fills the annotated fields, including the two resource strings, as soon as
   * the holder is created.
   */
  public class ListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_headNetwork)
    CircleImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_descrip)
    CSDNTextView tv_descrip;
    @BindView(R.id.follow_new)
    FollowButtonView follow_new;
    @BindView(R.id.iv_icon_v)
    ImageView iv_icon_v;

    @BindString(R.string.follow_back)
    String followstr;
    @BindString(R.string.have_follow)
    String have_follow;

    public ListHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
