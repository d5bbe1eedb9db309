/*
 * Lists forum sections as rows with a name and a drawable-styled check box, and lets one section
 * be selected at a time. Clicking a row or its box records the section, redraws every created box
 * so only the clicked one looks checked, and hands the section to the ISelectBbsSection set
 * through setISelectBbsSection. getView draws the checked state from mSelectedSec, so recycled
 * rows show the right state.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.bean.ISelectBbsSection;

public class SelectBbsScetionAdapter extends BaseAdapter {

	protected static final int OK_CODE = 2000;
	protected static final String TAG = "SelectBbsScetionAdapter";
	private Context mContext;
	private List<BbsSection> mSeclist;
	private int mRid;
	/**
	 * Holds each check box created, one per inflated row, so that a click can uncheck the others;
	 * it grows only when a new row is inflated.
	 */
	private List<CheckBox> cBoxlist = new ArrayList<CheckBox>();
	private ISelectBbsSection mISBSection;
	/**
	 * Compared by reference with each row's section; it is null until the first click, so all rows
	 * start unchecked.
	 */
	private BbsSection mSelectedSec;

	public SelectBbsScetionAdapter(Context mContext, int mRid,
			List<BbsSection> mSeclist) {
		super();
		this.mContext = mContext;
		this.mRid = mRid;
		this.mSeclist = mSeclist;
	}
	public void setISelectBbsSection(ISelectBbsSection iSBSection) {
		mISBSection = iSBSection;
	}

	@Override
	public int getCount() {
		return mSeclist.size();
	}

	@Override
	public Object getItem(int position) {
		return mSeclist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		BbsSection bbsSec = (BbsSection) getItem(position);
		Holder holder;

		if (cv == null) {
			holder = new Holder();
			cv = View.inflate(mContext, mRid, null);
			holder.rlSecList = (RelativeLayout) cv
					.findViewById(R.id.rl_l2_section_list);
			holder.tvCommSec = (TextView) cv
					.findViewById(R.id.tv_section_name_l2);
			holder.cBox = (CheckBox) cv
					.findViewById(R.id.cbox_select_section_l2);
			cBoxlist.add(holder.cBox);
			cv.setTag(holder);
		} else {
			holder = (Holder) cv.getTag();
		}

		holder.tvCommSec.setText(bbsSec.name);
		// The checked state is drawn with background drawables, not with setChecked.
		holder.cBox.setBackgroundResource(bbsSec == mSelectedSec
				? R.drawable.check_box_checked : R.drawable.check_box_unchecked);
		// Both the row and the box get a fresh listener bound to the current section on each bind.
		holder.rlSecList.setOnClickListener(initOnClickListener(holder, bbsSec));
		holder.cBox.setOnClickListener(initOnClickListener(holder, bbsSec));
		return cv;

	}

	private View.OnClickListener initOnClickListener(final Holder h,
			final BbsSection bbsSec) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectedSec = bbsSec;
				h.cBox.setBackgroundResource(R.drawable.check_box_checked);
				
				// mark all other boxes unchecked
				for (CheckBox cbox : cBoxlist) {
					// equals compares box objects, so only the clicked row's own box is skipped.
					if (!cbox.equals(h.cBox)) {
						cbox.setBackgroundResource(R.drawable.check_box_unchecked);
					}
				}
				// Called without a null check, so setISelectBbsSection has to be called before any
				// row is clicked.
				mISBSection.getSelectedBbsSection(bbsSec);
			}
		};
	}

	/**
	 * holder
	 */
	private class Holder {
		// 板块名称
		private TextView tvCommSec;

		private CheckBox cBox;

		private RelativeLayout rlSecList;
	}

}
