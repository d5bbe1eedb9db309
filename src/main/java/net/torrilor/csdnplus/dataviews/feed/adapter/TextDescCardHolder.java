/*
 * Article card with a digest, for view type TEXT_V2_22. It shows a top bar with the author's
 * avatar, names, VIP, certification and focus state, then a title and an HTML digest. Each setter
 * override forwards its value to the top bar or to a text view. setActionInfo and bindExtras have
 * empty bodies, so this card ignores action info and does no extra binding. Card taps hand the
 * position to cardClickListener when one is set, then go to click tracking.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.LayoutBinding;
import unnamed.StringUtils2;

/**
 * <pre>
 * desc   : 文章卡片，带摘要
 * </pre>
 */
@LayoutBinding(customViewType = "TEXT_V2_22", layout = R.layout.item_card_text_desc, dataClass = HomeItemV2.class)
public class TextDescCardHolder extends BaseFeedCardHolder implements View.OnClickListener {

    public CSDNTextView titleView;
    public TextView descView;
    public CardTopView topView;

    public TextDescCardHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_card_title);
        descView = itemView.findViewById(R.id.tv_card_desc);
        topView = itemView.findViewById(R.id.view_card_top);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);

    }

    @Override
    public void setNickname(String nickname) {
        topView.setNickname(nickname);
    }

    @Override
    public void setVipUser(VipUserInfo vipInfo, String vipTag) {
        topView.setVipUser(vipInfo, vipTag);
    }

    @Override
    public void setUserName(String username) {
        topView.setUsername(username);

    }

    @Override
    public void setAuthDesc(String authDesc) {
        topView.setAuthDesc(authDesc);

    }

    @Override
    public void setActionInfo(String actionInfo) {

    }

    @Override
    public void setTitleReadState(int readState) {
        // readState 1 selects readedTitleColor. Every other value selects titleColor.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setTitleAndTag(String title, String column) {
        // The column argument is ignored, and only the title is shown.
        titleView.setContent(title);
    }

    @Override
    public void setCertificate(boolean isOfficial, String certPic, String certType) {
        topView.setIsCert(isOfficial);
        // The certificate picture is set only for official accounts. For the rest only
        // setIsCert(false) is applied, and certPic is ignored.
        if (isOfficial) {
            topView.setCertPic(certPic);
        }
    }

    @Override
    public void setDesc(String digest) {
        // A null or empty digest hides the view instead of showing empty text.
        if (StringUtils2.isNotEmpty(digest)) {
            descView.setVisibility(View.VISIBLE);
            // The digest is parsed as HTML, so "<b>Java</b> basics" shows "Java" in bold. Tags are
            // not displayed literally.
            descView.setText(Html.fromHtml(digest));
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFocus(boolean focus) {
        // Forwards the focus flag to the top bar.
        topView.setFocusState(focus);
    }

    @Override
    public void bindExtras() {

    }


    @Override
    public void onClick(View view) {
        if (cardClickListener != null) {
            // Without a listener the tap still reaches click tracking below.
            cardClickListener.onCardClick(view, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);

    }


}
