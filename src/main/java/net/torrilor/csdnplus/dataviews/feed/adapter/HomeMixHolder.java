/*
 * Draws one non-folded feed event and routes taps on it. bind fills the author header, title and
 * description, then shows one layout branch based on event.product. A blink with content goes to
 * bindBlin, a blink whose content cannot be handled shows unsupportedText, a blink with no content
 * shows missingText, and any other product hides the picture and link areas. The event field, set
 * by bind, drives onClick and img_head. The blin field, set by bindBlin, drives layout_link.
 * Methods marked @OnClickSameId and the @InjectSameId views are wired up by SameIdInjector in the
 * constructor.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogDetailActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinContent;
import net.torrilor.csdnplus.bean.blin.BlinPic;
import net.torrilor.csdnplus.bean.gw.MixEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import org.apache.commons.lang3.StringUtils;

import net.torrilor.csdnplus.utils.CSDNUtils;
import unnamed.DeepLinkRouter;
import unnamed.CommonUtils;
import unnamed.DensityConverter;
import unnamed.SameIdInjector;
import unnamed.ImageLoader;
import unnamed.AppUpdater;
import unnamed.AppPrefs;
import unnamed.NetworkUtils;
import unnamed.OnTextLongClickListener;

@NBSInstrumented
public class HomeMixHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @InjectSameId(R.class)
    public CircleImageView avatar;

    @InjectSameId(R.class)
    public CSDNTextView title;

    @InjectSameId(R.class)
    public TextView desc;

    @InjectSameId(R.class)
    public TextView time;

    @InjectSameId(R.class)
    public TextView action;

    @InjectSameId(R.class)
    public TextView nickname;

    /**
     * link
     */
    @InjectSameId(R.class)
    public ImageView linkPic;
    @InjectSameId(R.class)
    public TextView linkTitle;
    @InjectSameId(R.class)
    public LinearLayout contentContainer;

    @InjectSameId(R.class)
    public LinearLayout blinkContainer;

    @InjectSameId(R.class)
    public LinearLayout extraContainer;

    @InjectSameId(R.class)
    public ViewGroup linkLayout;

    @InjectSameId(R.class)
    public ImageView singlePic;

    @InjectSameId(R.class)
    public ImageView mediaPic;

    @InjectSameId(R.class)
    public TextView picCount;

    @InjectSameId(R.class)
    public TextView unsupportedText;

    @InjectSameId(R.class)
    public TextView missingText;

    /**
     * Starts as an empty Blin so that layout_link can call getLink and getFile before any blink
     * has been bound to this holder.
     */
    private Blin blin = new Blin();
    private RecyclerView.Adapter adapter;

    /**
     * Null until the first bind, so the click handlers assume bind has already run.
     */
    MixEvent event;


    public HomeMixHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_mix, parent, false));
        this.adapter = adapter;

        // Must run before the listener calls below, because the injected view fields stay null
        // until this point.
        new SameIdInjector().inject(this, itemView);

        itemView.setOnClickListener(this);
        blinkContainer.setOnClickListener(this);
        itemView.setOnClickListener(this);
        singlePic.setOnClickListener(this);
        mediaPic.setOnClickListener(this);
    }

    /**
     * Opens the personal center with event.username, unlike the fold row, which sends
     * event.author. Failures are printed rather than thrown.
     */
    @OnClickSameId(R.class)
    public void img_head() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", event.username);
            bundle.putString("nickname", event.nickName);
            bundle.putString("avatar", event.avatarUrl);
            Intent intent = new Intent(avatar.getContext(), PersonalCenterActivity.class);
            intent.putExtras(bundle);
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bound blink's link if it has a non-empty URL, then its file preview if it has a
     * non-empty preview URL, so both open when both exist. Casting the context requires the row to
     * be inflated from an Activity.
     */
    @OnClickSameId(R.class)
    public void layout_link(){
        BlinContent link = blin.getLink();
        if(link != null && !TextUtils.isEmpty(link.link)){
            CSDNUtils.uploadEvent(itemView.getContext(),"click_link_blink");
            CSDNUtils.openUrl((Activity) itemView.getContext(),link.link,null,null);
        }
        // 文件预览
        BlinContent pdf = blin.getFile();
        if (pdf != null && !TextUtils.isEmpty(pdf.preViewURL)) {
            CSDNUtils.openUrl((Activity) itemView.getContext(), pdf.preViewURL, null, null);
        }
    }

    /**
     * Routes by product. A blink goes through DeepLinkRouter with item_id, a blog opens
     * BlogDetailActivity with the author and id, and a bbs post opens a csdnapp deep link whose
     * topicid is item_id. Any other product does nothing.
     */
    @Override
    public void onClick(View v) {
        if ("blink".equals(event.product)){
            DeepLinkRouter.openUrl((Activity) v.getContext(), event.item_id, null);
        }else if ("blog".equals(event.product)){
            Intent intent = new Intent(v.getContext(), BlogDetailActivity.class);
            intent.putExtra("username", event.author);
            intent.putExtra("id",event.item_id);
            v.getContext().startActivity(intent);
        }else if ("bbs".equals(event.product)){
            String id = event.item_id + "";
            NetworkUtils.open((Activity) v.getContext(), "csdnapp://app.torrilor.net/bbs/detail?topicid=" + id, null);
        }
    }

    /**
     * Recycled holders keep whatever visibility the previous event left behind, so every branch
     * below sets each area it depends on explicitly.
     */
    public void bind(MixEvent event) {
        this.event = event;

        nickname.setText(event.nickName);
        action.setText(event.action);
        time.setText(event.compareTimeNow);
        ImageLoader.getInstance().loadAvatar(itemView.getContext(), avatar, event.avatarUrl);

        title.setText(event.title);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);

        desc.setText(event.desc);
        desc.setMaxLines(3);
        desc.setEllipsize(TextUtils.TruncateAt.END);

        // Hides the title and description when their text is empty. The media picture is shown
        // only for a non-empty pic_url, and that visibility is later read in bindBlin's
        // empty-content check.
        title.setVisibility(TextUtils.isEmpty(event.title) ? View.GONE : View.VISIBLE);
        desc.setVisibility(TextUtils.isEmpty(event.desc) ? View.GONE : View.VISIBLE);
        ((ViewGroup) blinkContainer.getParent()).setVisibility(View.VISIBLE);
        mediaPic.setVisibility(TextUtils.isEmpty(event.pic_url) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().loadUrl(itemView.getContext(),event.pic_url, mediaPic);
        missingText.setVisibility(View.GONE);
        unsupportedText.setVisibility(View.GONE);
        // Only a blink with content reaches bindBlin, and content that fails canHandle replaces
        // the body with the unsupported notice.
        if ("blink".equals(event.product) && event.getContent() != null) {
            if (event.getContent() != null && !event.getContent().canHandle()) {
                unsupportedText.setVisibility(View.VISIBLE);
                ((ViewGroup) singlePic.getParent()).setVisibility(View.GONE);
                ((ViewGroup) blinkContainer.getParent()).setVisibility(View.GONE);
                ((ViewGroup) linkPic.getParent()).setVisibility(View.GONE);
            } else {
                ((ViewGroup) blinkContainer.getParent()).setVisibility(View.VISIBLE);

                bindBlin(event.getContent());
            }
        } else {
            ((ViewGroup) singlePic.getParent()).setVisibility(View.GONE);
            linkLayout.setVisibility(View.GONE);
            // A blink whose content is null shows the missing notice and hides the blink body.
            if("blink".equals(event.product) && event.getContent() == null){
                missingText.setVisibility(View.VISIBLE);
                ((ViewGroup) singlePic.getParent()).setVisibility(View.GONE);
                ((ViewGroup) blinkContainer.getParent()).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Renders blink content into the shared title, description and picture views, overriding the
     * text bind just set. The blink is also stored as the row's tag and in blin for layout_link.
     * contentContainer is cleared and hidden on every call.
     */
    public void bindBlin(Blin blin) {
        this.blin = blin;
        itemView.setTag(blin);
        contentContainer.removeAllViews();
        contentContainer.setVisibility(View.GONE);
        // A forward with no text of its own shows the fixed label "转发了" in the description colour.
        // Otherwise the blink text is shown in the theme's blin_text colour.
        if (blin.isForward() && StringUtils.isEmpty(blin.getText())) {
            title.setContent("转发了");
            title.setVisibility(View.VISIBLE);
            title.setTextColor(itemView.getContext().getResources().getColor(R.color.item_desc));
        }else {
            title.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(),R.attr.blin_text));
            title.setContent(blin.getText());
            title.setVisibility(TextUtils.isEmpty(blin.getText()) ? View.GONE : View.VISIBLE);
        }

        //转发的内容显示
        if (blin.isForward() && !StringUtils.isEmpty(blin.getSrcText())) {
            desc.setText(blin.getSrcText());
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        //没有文字内容，其他均为空，此时还要判断有没有图片
        if (title.getVisibility() == View.GONE && desc.getVisibility() == View.GONE && mediaPic.getVisibility() == View.GONE) {
            ((ViewGroup) blinkContainer.getParent()).setVisibility(View.GONE);
        }

        // Only the first picture is loaded. The placeholder colour follows CSDNApp.isDayMode.
        BlinPic[] pics = blin.getPic();
        if (pics != null && pics.length != 0) {
            ColorDrawable placeholder = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_htm_bg : R.color.blin_htm_bg_night));
            // PPT blinks get a 1 px corner radius, and all other blinks get 4 dp converted to
            // pixels.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(blin.isPPT() ? 1 : (int) DensityConverter.toPx(4.0F)))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(placeholder);

            ImageView imageView;
            BlinPic firstPic = pics[0];

            // 没有文字时显示单图区域，否则显示media图
            if (!blin.isForward() && TextUtils.isEmpty(blin.getText()) ||
                    blin.isForward() && TextUtils.isEmpty(blin.getText()) && TextUtils.isEmpty(blin.getSrcText())
            ) {
                imageView = singlePic;
                ((ViewGroup) singlePic.getParent()).setVisibility(View.VISIBLE);
                // The count badge shows only for multiple pictures, so three pictures display "3张"
                // and one picture hides it.
                picCount.setVisibility(pics.length > 1 ? View.VISIBLE : View.GONE);
                picCount.setText(pics.length + "张");

                mediaPic.setVisibility(View.GONE);
            } else {
                imageView = mediaPic;
                ((ViewGroup) singlePic.getParent()).setVisibility(View.GONE);
                mediaPic.setVisibility(View.VISIBLE);
            }

            // Takes the shorter side of the first picture. For an 800x600 picture the size is 600,
            // which is over 400, so 300f / 600 = 0.5 is passed to loadImage. A 300x500 picture has
            // size 300 and loads without that factor.
            int size = firstPic.width < firstPic.height ? firstPic.width : firstPic.height;
            if (size > 400) {
                ImageLoader.getInstance().loadImage(itemView.getContext(),
                        firstPic.url, imageView,300f / size, options);
            } else {
                ImageLoader.getInstance().loadUrlWithOptions(itemView.getContext(),
                        firstPic.url, imageView, options);
            }
        } else {
            ((ViewGroup) singlePic.getParent()).setVisibility(View.GONE);
            // With no pictures, a PK blink or an audio blink shows a fixed drawable in the media
            // slot, and any other blink hides the slot.
            if (blin.isPK()) {
                mediaPic.setVisibility(View.VISIBLE);
                Glide.with(mediaPic).load(R.drawable.post_pk).into(mediaPic);
            } else if (blin.isAudio()) {
                mediaPic.setVisibility(View.VISIBLE);
                Glide.with(mediaPic).load(R.drawable.post_audio).into(mediaPic);
                mediaPic.setImageResource(R.drawable.post_audio);
            } else {
                mediaPic.setVisibility(View.GONE);
            }
        }

        // Reset before the link and file checks. Both write to linkPic and linkTitle, so when a
        // blink has both, the file's picture and filename are the ones that stay.
        linkLayout.setVisibility(View.GONE);
        // link
        BlinContent link = blin.getLink();
        if (link != null) {
            ColorDrawable placeholder = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_fw_bg_night));
            RequestOptions options = RequestOptions.centerCropTransform().placeholder(placeholder);
            ImageLoader.getInstance().loadUrlWithOptions(itemView.getContext(),link.pic, linkPic, options);
            linkTitle.setText(link.title);
            linkLayout.setVisibility(View.VISIBLE);
        }
        BlinContent file = blin.getFile();
        if (file != null) {
            ColorDrawable placeholder = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_fw_bg_night));
            RequestOptions options = RequestOptions.centerCropTransform().placeholder(placeholder);
            ImageLoader.getInstance().loadUrlWithOptions(itemView.getContext(),file.pic, linkPic, options);
            linkTitle.setText(file.filename);
            linkLayout.setVisibility(View.VISIBLE);
        }


        // Always returns true, consuming the long press. If a listener is set and the title text
        // is non-null, the listener receives the title's copy text. Otherwise the text is copied
        // to the clipboard and a copy_blink event is uploaded.
        blinkContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null && title.getText() != null) {
                    longClickListener.onLongClick(v, title.getCopyText());
                } else if (title.getText() != null) {
                    CSDNUtils.uploadEvent(itemView.getContext(), "copy_blink");
                    CommonUtils.copyToClipboard(itemView.getContext(), title.getCopyText());

                }
                return true;
            }
        });
    }

    /**
     * Starts an update check from the unsupported notice. Once the callback reports an install
     * being prepared, AppPrefs records the update as checked.
     */
    @OnClickSameId(R.class)
    public void text_update() {
        new AppUpdater().checkUpdate(unsupportedText.getContext(), false, new AppUpdater.UpdateCallback() {
            @Override
            public void onPrepareInstall(boolean isInstalled) {
                AppPrefs.setUpdateChecked(true);
            }
        });
    }

    /**
     * Optional handler for long presses on the blink body. While it is null, bindBlin's long-press
     * falls back to copying the text to the clipboard.
     */
    private OnTextLongClickListener longClickListener;

    public void setOnTextLongClickListener(OnTextLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

}
