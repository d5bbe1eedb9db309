/*
 * Shows an ebook's table of contents passed in through the intent and opens the reader at the
 * tapped entry. onCreate binds views, registers with EventBus, then reads the catalogue; getInfo
 * uses the bound viewBackground, so binding must come first. renderCatalogue lays chapters and
 * their sub-entries out as one flat column, and each click hands a flat index and a title to
 * readBook, which requests a decryption key and lets EpubKeyCallback open the reader. The page
 * closes itself when an EpubAttemptReadFinish event arrives.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallelio.model.event.EpubAttemptReadFinish;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.EpubSub;
import net.torrilor.csdnplus.bean.EpubToc;
import net.torrilor.csdnplus.bean.epub.EpubCatalogue;

import unnamed.ApiClient;
import unnamed.EbookFileChecker;
import unnamed.EventBus;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 章节目录页
 */
public class EpubCatalogueActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.view_background)
    View viewBackground;
    /**
     * Set only by getInfo; it stays null when the intent lacks the extra, which is why onCreate
     * guards the call to init.
     */
    public EpubCatalogue catalogue;

    /**
     * Static accessor that EpubKeyCallback uses to read the book id, name, price and package
     * version when the key response arrives.
     */
    public static EpubCatalogue getCatalogue(EpubCatalogueActivity activity) {
        return activity.catalogue;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_epub_cate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar();
        getInfo();
        // getInfo may already have called finish() with catalogue still null; finish does not stop
        // onCreate, so rendering is skipped here.
        if (catalogue != null) {
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public final void getInfo() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("epub_catalogue") && intent.getSerializableExtra("epub_catalogue") != null) {
            catalogue = (EpubCatalogue) intent.getSerializableExtra("epub_catalogue");
            viewBackground.setBackgroundColor(catalogue.getBackColor());
            current = new PageTrace("ebook.catalog", "app.torrilor.net/study/ebook/catalog?ebookId=" + catalogue.getBookId());
        } else {
            finish();
        }
    }

    public final void init() {
        renderCatalogue();
    }

    public final void renderCatalogue() {
        // Clearing first lets the method run again without duplicating rows.
        llContainer.removeAllViews();
        for (EpubToc toc : catalogue.getDatas()) {
            View tocView = LayoutInflater.from(EpubCatalogueActivity.this).inflate(R.layout.item_epub_toc, null);
            TextView tvToc = tocView.findViewById(R.id.tv_toc);
            ImageView ivAngle = tocView.findViewById(R.id.iv_angle);
            tvToc.setText(toc.getName());
            ivAngle.setColorFilter(getResources().getColor(R.color.white));
            llContainer.addView(tocView);
            // Read right after addView, so the count is 1-based and onTocClick subtracts one.
            // Chapters and sub-entries share one counter: chapter A with two subs gives A=1 and
            // its subs 2 and 3, and the next chapter gets 4. These reach readBook as 0, 1, 2 and
            // 3.
            final int tocIndex = llContainer.getChildCount();
            tocView.setOnClickListener(v -> onTocClick(tocIndex, toc, v));
            List<EpubSub> subs = toc.getSub();
            // A null or empty sub list adds only the chapter row.
            if (subs != null && subs.size() > 0) {
                for (EpubSub sub : subs) {
                    View subView = LayoutInflater.from(EpubCatalogueActivity.this).inflate(R.layout.item_epub_sub, null);
                    TextView tvSub = subView.findViewById(R.id.tv_sub);
                    tvSub.setText(sub.getName());
                    llContainer.addView(subView);
                    final int subIndex = llContainer.getChildCount();
                    subView.setOnClickListener(v -> onSubClick(subIndex, sub, v));
                }
            }
        }
    }

    public final void initStatusBar() {
        StatusBarUtils.apply(this, true, viewStatusBar);
    }

    @OnClick({R.id.rl_back})
    public void BackOnClick(View v) {
        onBackPressed();
    }

    @Subscribe
    public void onAttemptReadFinish(EpubAttemptReadFinish epubAttemptReadFinish) {
        finish();
    }

    private void onTocClick(int position, EpubToc toc, View v) {
        readBook(position - 1, toc.getName());
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private void onSubClick(int position, EpubSub sub, View v) {
        readBook(position - 1, sub.getName());
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NeedLogin
    @SingleClick
    @NeedNet
    private void readBook(int openPosition, String openEpubTitle) {
        // Does nothing unless the book file for this id and package version is already on disk.
        if (!EbookFileChecker.isDownloaded(catalogue.getBookId(), catalogue.getPackageVersion())) {
            return;
        }
        // Trial mode is chosen only when the read mode is exactly "试读". The flag selects the key
        // request variant and is passed to the callback, where it picks the decryption input.
        boolean trial = "试读".equals(catalogue.getReadMode());
        ApiClient.getInstance().requestKey(catalogue.getBookId(), trial).enqueue(new EpubKeyCallback(this, trial, openEpubTitle, openPosition));
    }

}
