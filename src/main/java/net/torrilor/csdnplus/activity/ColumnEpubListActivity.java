/*
 * Shows a titled list screen whose content is an EpubListFragment built from the intent's id
 * extra. The activity itself only sets the title, picks a page-trace label for two ids and wires
 * the back button to finish.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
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

public class ColumnEpubListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick({R.id.iv_back})
    public void onBackClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_epub_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String id = getIntent().getStringExtra("id");
        // An empty or absent id finishes the screen at once, so no fragment is created and the
        // list never loads without an id.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }

        // Only ids 2 and 3 assign a trace here; any other id leaves current untouched.
        if ("2".equals(id)) {
            current = new PageTrace("ebook.vip");
        } else if ("3".equals(id)) {
            current = new PageTrace("ebook.new");
        }
        tvTitle.setText(TextUtils.isEmpty(title)?"":title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        EpubListFragment fragment = EpubListFragment.newInstance(true,false,id);
        transaction.replace(R.id.framelayout, fragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of it being lost if that state is restored.
        transaction.commitAllowingStateLoss();

        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }
}
