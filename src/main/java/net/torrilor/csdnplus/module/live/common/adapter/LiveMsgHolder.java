/*
 * Renders one text or image comment in the live comment list. bindEntity stores the entity and
 * then runs bindContent, updateBackground and bindImage in that order; each reads the stored
 * entity, so it must be set first. bindContent builds a tagged string of identities, nickname,
 * message and reward for CSDNTextView. updateBackground picks a highlight color for vip senders,
 * and bindImage wires tap-to-view and long-press-to-save on the image area. Both the image area's
 * visibility and whether links react to taps are fixed when create builds the holder.
 */
package net.torrilor.csdnplus.module.live.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaExt;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;
import unnamed.StringUtils;

class LiveMsgHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_live_comment_content)
    CSDNTextView contentText;
    @BindView(R.id.layout_item_live_comment_root)
    RoundRelativeLayout commentRoot;
    @BindView(R.id.layout_item_live_comment_image)
    FrameLayout imageLayout;
    @BindView(R.id.iv_item_live_comment_image)
    ImageView imageView;
    public LiveCommentItemEntity entity;
    public Activity activity;
    public LiveDetailRepository repository;
    //控制内容中的链接是否可以点击
    public boolean clickable;

    /**
     * RecyclerView reuses a holder only for its own view type, so the visibility set here stays
     * correct across later binds.
     */
    public static LiveMsgHolder create(Activity activity, LiveDetailRepository repository, boolean showImage, boolean clickable) {
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_live_message, null, false);
        LiveMsgHolder holder = new LiveMsgHolder(v, activity, clickable, repository);
        if (showImage) {
            holder.imageLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
        return holder;
    }

    public LiveMsgHolder(View itemView, Activity activity, boolean clickable, LiveDetailRepository repository) {
        super(itemView);
        this.activity = activity;
        this.repository = repository;
        this.clickable = clickable;
        // ButterKnife fills the @BindView fields here, which lets create use imageLayout right
        // after construction.
        ButterKnife.bind(this, itemView);
    }

    /**
     * 点击链接
     * @param url
     */
    private void showLinkPop(String url) {
        LivePopDialog.showUrlDialog(activity, url);
    }

    /**
     * Returning true consumes the long press, so the tap listener does not also fire.
     */
    private boolean onImageLongPress(String url, View view) {
        // Glide decodes the image into SaveImageTarget, which hands it to BitmapUtils.saveBitmap
        // once it is ready.
        Glide.with(activity).load(ImageLoader2.get().resolve(url)).into(new SaveImageTarget(this));
        return true;
    }

    public final void setDefaultBackground() {
        commentRoot.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_33222226));
    }

    public final void updateBackground() {
        // A missing style, or an activity that is null, destroyed or finishing, falls back to the
        // default color before activity is used to read the highlight resource.
        if(entity.getStyle() == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            setDefaultBackground();
            return;
        }
        // Only an identity list that contains "vip" gets the highlight color. For example,
        // ["vip","admin"] is highlighted, while ["admin"] and an empty list are not. Every path
        // sets a color, so a recycled view never keeps the previous sender's background.
        if (entity.getStyle().getIdentity() != null && entity.getStyle().getIdentity().size() > 0) {
            if (entity.getStyle().getIdentity().contains("vip")) {
                commentRoot.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_33FFE8B6));
            } else {
                setDefaultBackground();
            }
        } else {
            setDefaultBackground();
        }
    }

    public final void bindContent() {
        if (clickable) {
            // The link handler is attached here and never removed; because clickable is fixed per
            // holder, this is the same on every bind.
            contentText.setOnLinkClick(this::showLinkPop);
        }
        StringBuilder builder = new StringBuilder();
        if (entity.getStyle() != null && entity.getStyle().getIdentity() != null && entity.getStyle().getIdentity().size() > 0) {

            List<String> identity = entity.getStyle().getIdentity();
            // At most four identity tags are shown; six identities, for example, keep only the
            // first four.
            if (entity.getStyle().getIdentity().size() > 4) {
                identity = identity.subList(0, 4);
            }

            for (String s : identity) {
                builder.append("[identity]");
                builder.append(s);
                builder.append("[/identity]");
            }
        }
        if (!TextUtils.isEmpty(entity.getNickname())) {
            // Line breaks are removed so the nickname inside its tag stays on one line.
            String nickname = entity.getNickname().replace("\n", "");
            builder.append("[nickname]");
            builder.append(nickname);
            builder.append("[/nickname]");
        }
        if (!TextUtils.isEmpty(entity.getMessage())) {
            builder.append(entity.getMessage().trim());
        }

        // A reward is appended only for type "1" with non-empty ext JSON, which Gson parses into
        // LiveMediaExt to read its total. For example, message "hi" with total 5 ends as "hi
        // [reward]5[/reward]".
        if (!TextUtils.isEmpty(entity.getType()) && "1".equals(entity.getType()) && entity.getExt()!=null && !TextUtils.isEmpty(entity.getExt())) {
            Gson gson = new Gson();
            LiveMediaExt dataBean = gson.fromJson(entity.getExt(), LiveMediaExt.class);
            builder.append(" [reward]");
            builder.append(dataBean.getTotal());
            builder.append("[/reward]");
        }
        contentText.setLiveNickNameColor(ContextCompat.getColor(activity, R.color.live_nick_name));
        contentText.setContent(builder);
        contentText.setTextColor(Color.parseColor("#FFFFFF"));
    }


    /**
     * Gives the anonymous click listener and SaveImageTarget access to the holder's activity.
     */
    public static Activity getActivity(LiveMsgHolder holder) {
        return holder.activity;
    }

    public void bindEntity(LiveCommentItemEntity entity) {
        // A null entity returns at once, leaving the views as they were last bound.
        if (entity == null) {
            return;
        }
        this.entity = entity;
        bindContent();
        updateBackground();
        bindImage();
    }

    public final void bindImage() {
        // Entities without an image skip both the load and the listener setup.
        if (entity.getImage() == null || StringUtils.isEmpty(entity.getImage())) {
            return;
        }
        ImageLoadHelper.load(entity.getImage(), activity, imageView);
        // The query string is dropped for the viewer and for saving, while the display load uses
        // the full URL; for example, "a.jpg?w=200" becomes "a.jpg".
        String imageUrl = entity.getImage().split("\\?")[0];
        ArrayList<String> images = new ArrayList<>();
        images.add(imageUrl);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in view-only mode with just this one image.
                ImagePicker.getInstance()
                        .setImages(images)
                        .setEditable(false)
                        .start(getActivity(LiveMsgHolder.this));
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        imageLayout.setOnLongClickListener(v -> onImageLongPress(imageUrl, v));
    }
}
