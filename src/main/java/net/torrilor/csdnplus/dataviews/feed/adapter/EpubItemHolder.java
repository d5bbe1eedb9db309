/*
 * One ebook row whose views are bound by ButterKnife, shown in normal or compact mode. Compact
 * mode, fixed at construction, hides the category and description, shows the author, allows a
 * two-line title and narrows the line view from 16dp to 12dp. bindData picks the tag text and
 * colour from the price, purchase and VIP-free state. Tapping the tag opens the book, the VIP page
 * or the mall goods detail. Tapping the row always opens the book detail through a deep link,
 * tracked under a label chosen by channel.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.epub.EpubItem;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.CsdnWebLauncher;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.LogReportUtils;
import unnamed.LoginUtils;

/**
 * Epub子项holder
 */
public class EpubItemHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final boolean compactMode;

    public EpubItemHolder(View itemView, boolean compactMode) {
        super(itemView);
        // Fills the @BindView fields declared below, so each view id must exist in the inflated
        // layout.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.compactMode = compactMode;
    }

    @BindView(R.id.iv_cover)
    RoundImageView ivCover;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tag)
    RoundTextView tvTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Set on every bindData and read by openBookDetail to choose the tracking label.
     */
    public String channel;

    public final void openBookDetail(int id) {
        // Only channel "2" is tracked as the VIP library; any other value, including null, is
        // tracked as the new-books area.
        if ("2".equals(channel)) {// 书库
            AnalysisTrackingUtils.trackEbookClick("VIP书库");
        } else {// 新书专区
            AnalysisTrackingUtils.trackEbookClick("新书专区");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("id", id + "");
        // The cast requires the holder's context to be an Activity.
        DeepLinkRouter.openPath((Activity) context, "/study/ebook/detail", data);
    }

    public void bindData(EpubItem item, boolean isVipFree, String channel) {
        if (item == null) return;
        this.channel = channel;
        // 判断是否为vip
        isVipFree = (LoginUtils.isVip() && isVipFree) ? true : false;
        Glide.with(itemView.getContext()).load(item.cover).into(ivCover);
        if (!compactMode && item.categoryList != null && item.categoryList.size() > 0) {
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(item.categoryList.get(0).name);
        } else tvCategory.setVisibility(View.GONE);
        viewLine.getLayoutParams().width = DensityUtils.dp2px(compactMode ? 12 : 16);
        tvTitle.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        tvTitle.setMaxLines(compactMode ? 2 : 1);
        tvDesc.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        tvDesc.setText(TextUtils.isEmpty(item.description) ? "" : item.description);
        tvAuthor.setVisibility(compactMode ? View.VISIBLE : View.GONE);
        tvAuthor.setText(TextUtils.isEmpty(item.author) ? "" : item.author);
        tvMoney.setText(context.getString(R.string.epub_money, String.valueOf(item.price)));
        String tag = context.getString(R.string.read_epub);
        int color = context.getResources().getColor(R.color.red);
        // Free or bought books read "read". VIP-free books read "read" for a VIP reader and
        // otherwise show the VIP tag in golden. Everything else shows "buy". For example, price
        // 10, isBuy 0, isVipFree 1 for a non-VIP user gives the VIP tag in golden.
        if (item.price == 0 || item.isBuy == 1) {
            tag = context.getString(R.string.read_epub);
        } else if (item.isVipFree == 1) {
            tag = context.getString(isVipFree ? R.string.read_epub : R.string.epub_vip_tag);
            color = isVipFree ? color : context.getResources().getColor(R.color.epub_vip_golden);
        } else {
            tag = context.getString(R.string.buy);
        }
        tvTag.setText(tag);
        tvTag.setTextColor(color);
        // Effectively final copy so the anonymous listener can read the adjusted flag.
        boolean finalIsVipFree = isVipFree;
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free or bought books open directly. VIP-free books open for VIP readers and send everyone
                // else to the VIP page. Anything else opens the mall goods detail.
                if (item.price == 0 || item.isBuy == 1) {
                    openBookById(EpubItemHolder.this, item.id);
                } else if (item.isEbookVipFree == 1 || item.isVipFree == 1) {
                    if (finalIsVipFree) {
                        openBookById(EpubItemHolder.this, item.id);
                    } else {
                        // 上报vip非会员点击
                        LogReportUtils.uploadEvent("ebook_vip_free_click", "https://shop.example/vip?referer=" + "ebook_home_list", null);
                        CsdnWebLauncher.openVip(getContext(EpubItemHolder.this), "ebook_home_list", false);
                    }
                } else {
                    CsdnWebLauncher.openMallGoodsDetail(getContext(EpubItemHolder.this), "" + item.id, "ebook_home_list");
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap opens the detail page regardless of price or VIP state; only the tag
                // applies those checks.
                openBookById(EpubItemHolder.this, item.id);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Static helpers that the anonymous listeners use to reach the holder's context and open the
     * detail page.
     */
    public static Context getContext(EpubItemHolder holder) {
        return holder.context;
    }

    public static void openBookById(EpubItemHolder holder, int id) {
        holder.openBookDetail(id);
    }

}
