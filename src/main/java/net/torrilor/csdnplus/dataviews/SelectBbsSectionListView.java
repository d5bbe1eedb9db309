/*
 * Shows a fixed, non-refreshing list of sub-forum sections, using the day or night row layout as
 * CSDNApp.isDayFlag selects. setISelectBbsSection must come before setTwoLSection, because the
 * selection callback is handed to the adapter only when setTwoLSection creates it.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.SelectBbsScetionAdapter;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.bean.ISelectBbsSection;

public class SelectBbsSectionListView extends PullToRefreshListView {
	private List<BbsSection> mbSecList = new ArrayList<BbsSection>();
	private SelectBbsScetionAdapter  mBsAdapter;
	private ISelectBbsSection mISBSection;
	
	public SelectBbsSectionListView(Context context) {
		super(context);
	}

	public SelectBbsSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setISelectBbsSection(ISelectBbsSection iSBSection) {
		this.mISBSection = iSBSection;
	}
	
	public void setTwoLSection(List<BbsSection> bSecList) {
		// The given list is kept as the backing list, and each call builds a new adapter around
		// it.
		this.mbSecList = bSecList;
		// Pulling is turned off, so this list never refreshes itself.
		setMode(PullToRefreshBase.Mode.DISABLED);
		if (CSDNApp.isDayFlag) {
			mBsAdapter = new SelectBbsScetionAdapter(getContext(),
					R.layout.list_item_select_l2_section, mbSecList);
		} else {
			mBsAdapter = new SelectBbsScetionAdapter(getContext(),
					R.layout.list_item_select_l2_section_night, mbSecList);
		}
		mBsAdapter.setISelectBbsSection(mISBSection);
		setAdapter(mBsAdapter);
	}

}
