/*
 * Shows a list of ebooks for the id passed in the intent, with optional title and description text
 * above it. Without an id the screen closes at once. ButterKnife binds the views, and the list
 * itself is an EpubListFragment placed in the frame container.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.epub.EpubListFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.StatusBarUtils;

public class RecommendEpubListActivity extends BaseActivity  {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_epub_list;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        String id = getIntent().getStringExtra("id");
        // A missing or empty id ends the activity before any text is filled or any fragment is
        // added.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        current = new PageTrace("ebook.editor");
        // A null or empty title or description becomes empty text.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, EpubListFragment.newInstance(true, false, id));
        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved.
        transaction.commitAllowingStateLoss();

        StatusBarUtils.setColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

}
