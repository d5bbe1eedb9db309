/*
 * Shows the items of a message list and routes taps to profiles, blink details, blog articles or
 * plain URLs. The constructor compiles a brace-placeholder pattern, which extractMessageByRegular
 * uses to strip {…} tokens from the tt text before display. onBindViewHolder fills a ListHolder
 * from the MessageItem at a position. Its root click handler marks the item read locally and on
 * the server, with sourceType choosing the request type, before it picks a destination. All rows
 * share one view type and one layout.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.MessageItemContent;
import net.torrilor.csdnplus.dataviews.NoScrollTextView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.BaseListAdapter;

import org.json.JSONObject;

import unnamed.CsdnApiClient;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.StringUtils;

public class MsgItemListAdapter extends BaseListAdapter<MessageItem, RecyclerView.ViewHolder> {

  /**
   * getItemViewType returns this for every position, so all rows share one pool of ListHolders.
   */
  public static final int VIEW_TYPE_LIST = 10001;

  public Activity activity;
  public int sourceType;
  /**
   * Matches a { followed by any characters other than } and then the next }, such as "{name}" in
   * "{name} replied".
   */
  public Pattern pattern;

  public MsgItemListAdapter(Activity context, List<MessageItem> mDatas, int sourceType) {
    super(context, mDatas);
    this.activity = context;
    this.sourceType = sourceType;
    pattern = Pattern.compile("(\\{[^\\}]*\\})");
  }

  @Override
  public int getItemViewType(int position) {
    return VIEW_TYPE_LIST;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position >= mDatas.size()) {
      return;
    }
    final MessageItem model = mDatas.get(position);
    if (model == null) {
      return;
    }
    final MessageItemContent content = model.getContent();
    if (holder instanceof ListHolder) {
      ListHolder inholder = (ListHolder) holder;
      String nickname = content.getNicknames();
      if (!StringUtils.isEmpty(nickname)) {
        // Several nicknames are shown joined by 、, so "amy,bob" becomes "amy、bob". The profile
        // click below uses only the first nickname.
        nickname = nickname.replace(",", "、");
      }
      inholder.tvNickname.setText(nickname);
      String tt = content.getTt();
      if (StringUtils.isEmpty(tt)) {
        tt = "";
      } else {
        // Each {…} placeholder found is removed together with its braces, so "{user} liked your
        // post" becomes " liked your post". A null or empty tt shows as empty text.
        ArrayList<String> key = extractMessageByRegular(tt);
        if (key != null && key.size() > 0) {
          for (String keyword : key) {
            tt = tt.replace("{" + keyword + "}", "");
          }
        }
      }

      inholder.rol_fans.setVisibility(content.isFans ? View.VISIBLE : View.GONE);
      if (content.getIdentity() != null && content.getIdentity().size() > 0) {
        ImageLoader2.getInstance().loadImage(mContext, content.getIdentity().get(0).getIcon(), inholder.iv_icon_v);
        inholder.iv_icon_v.setVisibility(View.VISIBLE);
      } else {
        inholder.iv_icon_v.setVisibility(View.GONE);
      }
      if (StringUtils.isNotEmpty(content.getReviewContent())) {
        inholder.tvTitle.setVisibility(View.VISIBLE);
        inholder.tvTitle.setContent(content.getReviewContent());
      } else {
        inholder.tvTitle.setVisibility(View.GONE);
      }
      // With a review image, the card shows the title as plain text and that image as the cover.
      // Without one, the card appears only when there is a title, and the title image is shown if
      // present.
      if (StringUtils.isNotEmpty(content.getReviewImage())) {
        inholder.imgContentCover.setVisibility(View.VISIBLE);
        inholder.llContent.setVisibility(View.VISIBLE);

        inholder.tvContentDesc.setText(content.getTitle());
        ImageLoader2.getInstance().loadImage(mContext, content.getReviewImage(), inholder.imgContentCover);

      } else {
        inholder.imgContentCover.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(content.getTitle())) {
          inholder.llContent.setVisibility(View.VISIBLE);
          String title = content.getTitle();
          if (content.getTitle().contains("[/reply]")) {
            try {
              // Keeps only the text after the last [/reply] tag, 8 being that tag's length, so
              // "[reply]amy[/reply]thanks" gives "thanks".
              title = title.substring(title.lastIndexOf("[/reply]") + 8);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          inholder.tvContentDesc.setContent(title);
          if (StringUtils.isNotEmpty(content.getTitleImage())) {
            inholder.imgContentCover.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(mContext, content.getTitleImage(), inholder.imgContentCover);
          } else {
            inholder.imgContentCover.setVisibility(View.GONE);
          }
        } else {
          inholder.llContent.setVisibility(View.GONE);
        }
      }
      inholder.tvDesc.setText(JsonUtils.toDisplayText(tt));
      inholder.tvTime.setText(model.getTime());
      String data = content.getUsernames();
      final String username;
      if (StringUtils.isEmpty(data)) {
        username = "";
      } else {
        String[] datas = data.split(",");
        data = datas.length > 0 ? datas[0] : data;
        username = data;
      }
      // loadAvatar is called in both branches, with null when there is no URL, so every bind sets
      // the avatar view.
      if (StringUtils.isNotEmpty(content.avatarUrl)) {
        ImageLoader2.getInstance().loadAvatar(activity, inholder.civUser, content.avatarUrl);
      } else {
        ImageLoader2.getInstance().loadAvatar(activity, inholder.civUser, null);
      }
      // Opens the profile of the first username and first nickname only, and passes the avatar URL
      // along.
      inholder.civUser.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          intent.setClass(activity, PersonalCenterActivity.class);
          String nickname = content.getNicknames();
          if (!StringUtils.isEmpty(nickname)) {
            String[] nicknames = nickname.split(",");
            nickname = nicknames.length > 0 ? nicknames[0] : nickname;
          } else {
            nickname = "";
          }
          intent.putExtra("username", username);
          intent.putExtra("nickname", nickname);
          intent.putExtra("avatar", content.avatarUrl);
          activity.startActivity(intent);
          ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
      });

      inholder.root.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Each way this handler finishes normally calls trackViewOnClick before returning.
          if (content == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
          }
          // The read status is set on the local item only; no redraw is requested here.
          model.setStatus(1);
          //已读接口
          CsdnApiClient.requestByTypeAndId(model.getId(), sourceType == 1022 ? "2" : "0", new CsdnApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean success, String response, JSONObject jsonData) {
            }
          });

          if (("blink".equals(content.getAppType()))) {
            int templateId = content.getTemplateId();
            // 这些模板跳转动态详情，并带上 url 中的 commentId
            if (templateId == 70
                    || templateId == 71
                    || (templateId == 78)
                    || templateId == 79
                    || templateId == 81
                    || templateId == 214
                    || templateId == 215
                    || templateId == 216
            ) {
              // A listed blink template with an empty id falls through to the group and URL checks
              // below.
              if (StringUtils.isNotEmpty(content.getId())) {
                String commentId = null;
                try {
                  if (!TextUtils.isEmpty(content.getUrl())) {
                    String tempUrl = content.getUrl();
                    // A missing or empty commentId query parameter, or a URL that fails to parse,
                    // leaves commentId null, so the detail opens without one.
                    commentId = Uri.parse(tempUrl).getQueryParameter("commentId");
                    if (TextUtils.isEmpty(commentId)) {
                      commentId = null;
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                CSDNUtils.openBlinkDetail(activity, content.getId(), commentId);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
              }
            }
          }
          // Items with a positive group id open nothing; the tap is only tracked.
          if (content.getGroupId() > 0) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
          }
          // 如果是回复消息，并且contentUrl是直接跳转详情，则替换跳转详情并添加锚点
          if (!TextUtils.isEmpty(content.getCommentId()) && !TextUtils.isEmpty(content.getUrl()) && content.getUrl().contains("//blog.torrilor.net/") && content.getUrl().contains("/article/details/")) {
            try {
              // The blog user name is the text after the host and before /article/details/, so
              // ".../amy/article/details/123" yields "amy". A failed split is only logged, and the
              // handler then returns without opening the plain URL.
              String name = content.getUrl().split("/article/details/")[0].split("//blog.torrilor.net/")[1];
              CSDNUtils.openBlogDetail(activity, CSDNUtils.getArticleId(content.getUrl()), name, null, content.getCommentId(), true);
            } catch (Exception e) {
              e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
          }
          // Anything not handled above, including blink items outside the listed templates, opens
          // content.getUrl() through openUrl.
          CSDNUtils.openUrl(activity, content.getUrl(), null, null);
          ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
      });
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // viewType is not checked: this always builds a ListHolder, which onBindViewHolder requires
    // before it binds anything.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_layout, parent, false);
    ListHolder holder = new ListHolder(view);
    return holder;
  }

  public class ListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.civ_user)
    CircleImageView civUser;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_title)
    CSDNTextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.ll_content)
    RoundLinearLayout llContent;//文章封面卡片布局
    @BindView(R.id.img_content_cover)
    ImageView imgContentCover;
    @BindView(R.id.tv_content_desc)
    NoScrollTextView tvContentDesc;

    @BindView(R.id.iv_icon_v)
    ImageView iv_icon_v;

    @BindView(R.id.rol_fans)
    RoundLinearLayout rol_fans;

    public ListHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Returns the text inside each brace pair in order, without the braces, so "{a} and {b}" gives
   * [a, b]. No match, or a null pattern, gives an empty list rather than null.
   */
  public final ArrayList<String> extractMessageByRegular(String msg) {
    ArrayList<String> list = new ArrayList<String>();
    if (pattern == null) {
      return list;
    }
    Matcher m = pattern.matcher(msg);
    while (m.find()) {
      list.add(m.group().substring(1, m.group().length() - 1));
    }
    return list;
  }
}
