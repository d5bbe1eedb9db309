/*
 * Builds the category tag views for the detail page's tag flow layout, with each EpubCategory
 * inflated as a tag whose text is its name. It uses the owning EpubActivity for the inflater and,
 * through bindingOf, for the tag layout used as inflate parent without attaching.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.databinding.ActivityEpubBinding;

public class EpubCategoryAdapter extends TagAdapter<EpubCategory> {
    public final EpubActivity activity;

    public EpubCategoryAdapter(EpubActivity activity, List<EpubCategory> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, EpubCategory epubCategory) {
        LinearLayout tagLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_epub_tag,
                ((ActivityEpubBinding) EpubActivity.bindingOf(activity)).tagFlowLayout, false);
        ((TextView) tagLayout.findViewById(R.id.tv_tag)).setText(epubCategory.name);
        return tagLayout;
    }
}
