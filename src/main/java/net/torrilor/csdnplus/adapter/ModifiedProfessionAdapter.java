/*
 * Backs a checkbox list of industry entries, where each row pairs a CheckBox with the entry's
 * Chinese name, starting from a comma-separated string of names already chosen. On the first
 * getView, initData turns those names into two parallel records: codeid strings in the static
 * newIndustryList and row positions in isSelected. Each later click edits both records and sends
 * the clicked codeid to the server as the industry type. An "ok" reply shows a toast and, if the
 * activity's static tagSelectListener accepts a "refresh" tag, finishes the hosting
 * ModifyProfessionActivity.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.ModifyProfessionActivity;
import net.torrilor.csdnplus.bean.EditUserInfo;
import net.torrilor.csdnplus.bean.IndustryList;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Utils;

public class ModifiedProfessionAdapter extends BaseAdapter {
	private Context mContext;
	private String[] oldIndustryArr;
	/**
	 * Static, so it is shared by every adapter instance and outlives this one; initData clears it
	 * before refilling it.
	 */
	public static ArrayList<String> newIndustryList = new ArrayList<String>(); // 记录选中的标签ID
	/**
	 * Keyed by row position and overwritten on every getView, so each key holds the checkbox of
	 * the row most recently bound at that position.
	 */
	public static Map<Integer, Holder> ItemMap = new HashMap<Integer, Holder>();
	/**
	 * Positions of rows counted as chosen; setView shows rows listed here with the box unchecked.
	 */
	private List<Integer> isSelected = new ArrayList<Integer>();
	/**
	 * Makes initData run only once per adapter, on the first getView.
	 */
	private boolean isDataInited = false;
	private List<IndustryList.Result> mIndustryList = new ArrayList<IndustryList.Result>();

	/**
	 * 构造方法
	 * 
	 * @param activity
	 * @param mIndustryList 所有标签
	 * @param oldIndustryStr 选中的标签
	 */
	public ModifiedProfessionAdapter(Context activity,
			List<IndustryList.Result> mIndustryList, String oldIndustryStr) {
		this.mContext = activity;
		this.mIndustryList = mIndustryList;
		// A null string throws here, and an empty one yields one empty name that matches only an
		// entry with an empty codenamecn. Names are compared exactly, so "a, b" gives " b", which
		// does not match an entry named "b".
		this.oldIndustryArr = oldIndustryStr.split(",");
	}

	@Override
	public int getCount() {
		return mIndustryList != null ? mIndustryList.size() : 0;
	}

	@Override
	public IndustryList.Result getItem(int position) {
		return mIndustryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IndustryList.Result industry = getItem(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			if (CSDNApp.isDayFlag) {
				convertView = View.inflate(mContext,
						R.layout.modify_profession_item, null);

			} else {
				convertView = View.inflate(mContext,
						R.layout.modify_profession_item_night, null);
			}
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		/***************** 需要用到的数据 *****************/
		initData();
		/***************** 背景data *****************/
		holder.setItemBackgroundColor();
		/***************** 根据position holder 给map赋值 *****************/
		SaveEveryItem2Map(holder, position, industry);
		/***************** 设置标签状态 **************/
		setView(holder, position, industry);

		try {
			// A null codenamecn throws here and is caught, leaving a recycled row with the
			// previous row's text.
			holder.tvprofession.setText(industry.codenamecn.trim());
			holder.tvprofession.setPadding(0, 30, 0, 30);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private void initData() {
		if (isDataInited) {
			return;
		}
		isDataInited = true;
		newIndustryList.clear();
		// For each chosen name, the first entry with exactly that codenamecn wins. Names with no
		// match are skipped, and a name listed twice is added twice. The second loop repeats the
		// same match to record row indexes instead of codeids.
		for (String indu : oldIndustryArr) {
			for (int i = 0; i < mIndustryList.size(); i++) {
				if (indu.equals(mIndustryList.get(i).codenamecn)) {
					newIndustryList.add(mIndustryList.get(i).codeid + "");
					break;
				}
			}

		}

		for (int i = 0; i < oldIndustryArr.length; i++) {
			String str = oldIndustryArr[i];
			for (int j = 0; j < mIndustryList.size(); j++) {
				if (str.equals(mIndustryList.get(j).codenamecn)) {
					isSelected.add(new Integer(j));
					break;
				}
			}
		}

	}

	/**
	 * 点击事件 触发 保存元素
	 * 
	 * @param holder
	 * @param position
	 * @param industry
	 */
	protected void SaveEveryItem2Map(final Holder holder, final int position,
			final IndustryList.Result industry) {

		// 把每一个tagedtv填充到 MAP中
		Holder BTM = new Holder();
		BTM.cbox = holder.cbox;
		ItemMap.put(position, BTM);
		// 给每一个添加 点击事件（在事件中记录选中的）
		final CheckBox cb = BTM.cbox;

		BTM.cbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (cb.isChecked()) {
					// CheckBox toggles its state before onClick runs, so this reads the state
					// after the click. Boxing the position as Integer makes remove drop that value
					// rather than the element at that index.
					isSelected.remove(new Integer(position));
					newIndustryList.remove(industry.codeid + "");
				} else {
					isSelected.add(new Integer(position));
					newIndustryList.add(industry.codeid + "");
				}

				// The request carries only the clicked codeid, not the whole list, and the cast
				// requires the adapter's context to be an Activity.
				RequestData.getEditUserInfoResponse((Activity) mContext,
						"industrytype", industry.codeid + "",
						new RequestData.EditUserInfoCallback() {

							@Override
							public void editUserInfoCallback(EditUserInfo response) {
								try {
									if (response == null || response.equals("")) {
										return;
									}
									// A reply whose getMsg is null throws here, and the catch
									// below swallows it.
									if (response.getMsg().equals("ok")) {
										Utils
												.showTextToast(mContext.getResources()
														.getString(
																R.string.modified_data_succes));

										if (ModifyProfessionActivity.tagSelectListener != null) {
											// Finishing happens only if the listener returns true,
											// and mContext must then be a ModifyProfessionActivity
											// or the cast throws.
											boolean b = ModifyProfessionActivity.tagSelectListener
													.addTag("refresh");
											if (b) {
												((ModifyProfessionActivity)mContext).finish();
											}
										}

									}

								} catch (Exception e) {	
									e.printStackTrace();
								}

							}
						});

			}
		});

	}

	/**
	 * 设置列表子项的 显示效果
	 * 
	 * @param holder
	 * @param position
	 */
	protected void setView(Holder holder, int position,
			IndustryList.Result iModel) {

		// 获取 该子项的 Holder(保证顺序一致)
		Holder BTM = ItemMap.get(position);
		// Rows recorded in isSelected get an unchecked box and all others a checked one. Both
		// branches set the state because the box may come from a recycled row.
		if (isSelected.contains(new Integer(position))) {
			BTM.cbox.setChecked(false);
		} else {
			BTM.cbox.setChecked(true);
		}

	}

	private class Holder {
		@ViewInject(R.id.cbox)
		public CheckBox cbox;
		@ViewInject(R.id.tvprofession)
		public TextView tvprofession;

		@SuppressWarnings("deprecation")
		private void setItemBackgroundColor() {

			Resources resource = mContext.getResources();
			if (CSDNApp.isDayFlag) {

			} else {

			}

		}
	}
}
