/*
 * Shows the documents stored in the local Document table, newest first, in a list whose
 * pull-to-refresh is turned off. The host calls initIfNot, and its first call builds everything:
 * the day or night empty view and row layout, the click and long-click handlers, and the adapter
 * over myDownloadList. It then shows a loading dialog and calls refresh. refresh reloads every row
 * from the table into myDownloadList, notifies the adapter and dismisses the dialog. A click opens
 * the document in DocContentActivity, and a confirmed long click deletes it from the table and
 * reloads. The empty view's search button forwards to the host's SearchOnClick.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.DocContentActivity;
import net.torrilor.csdnplus.adapter.MyDownloadAdapter;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.csdnplus.utils.Utils;

/**
 * @Description: 我的下载
 */
public class MyDownloadListView extends PullToRefreshListView {

	/**
	 * Rows in display order; refresh empties and refills this same list object, which init hands
	 * to the adapter, so row i of the adapter is element i here.
	 */
	public List<Document> myDownloadList = new ArrayList<Document>();
	public MyDownloadAdapter myDownloadAdapter;
	private SearchOnClick searchOnClick;
	/**
	 * Set after the first init, so the listeners, adapter and empty view are built at most once
	 * per view.
	 */
	private boolean isInit = false;
	public String ids;

	public MyDownloadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyDownloadListView(Context context, AttributeSet attrs, boolean is_reward) {
		super(context, attrs);
	}

	public void setSearchOnClick(SearchOnClick searchOnClick) {
		this.searchOnClick = searchOnClick;
	}

	/**
	 * Can be called each time the page is shown; only the first call builds the view and triggers
	 * a load.
	 */
	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}

	/**
	 * getContext() is cast to Activity for the adapter and the loading dialog, so this view must
	 * be created with an Activity context.
	 */
	private void init() {
		setMode(PullToRefreshBase.Mode.DISABLED);
		setEmptyView();

		if (CSDNApp.isDayFlag) {
			// The row layout follows the day/night flag as it is when init runs; a later flag
			// change does not rebuild the adapter.
			myDownloadAdapter = new MyDownloadAdapter((Activity) getContext(), R.layout.list_item_download, myDownloadList);
		} else {
			myDownloadAdapter = new MyDownloadAdapter((Activity) getContext(), R.layout.list_item_download_night, myDownloadList);
		}
		getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of myDownloadList indices here, so position 1 opens
				// the first document.
				Document data = myDownloadList.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("document", data);
				Intent intent = new Intent(getContext(), DocContentActivity.class);
				intent.putExtras(bundle);
				getContext().startActivity(intent);
				MobclickAgent.onEvent(getContext(), "doc_from_download_list");
			}
		});
		getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				final Document data = myDownloadList.get(position - 1);
				final AlertDialog Adialog2 = new AlertDialog.Builder(getContext()).create();
				LayoutInflater inflater = LayoutInflater.from(getContext());
				if (CSDNApp.isDayFlag) {
					Adialog2.setView(inflater.inflate(R.layout.confirm_delete_dialog_day, null), 0, 0, 0, 0);
				} else {
					Adialog2.setView(inflater.inflate(R.layout.confirm_delete_dialog, null), 0, 0, 0, 0);
				}
				// show() runs before the findViewById calls, so the dialog's inflated content is
				// in place for the cancel and confirm lookups below.
				Adialog2.show();
				TextView cancel = (TextView) Adialog2.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Adialog2.dismiss();
					}
				});
				TextView confirm = (TextView) Adialog2.findViewById(R.id.confirm);
				confirm.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Deletes the stored row, then drops it from the list; refresh reloads
						// from the table, so the list ends up matching storage.
						Document.delete(data);
						myDownloadList.remove(position - 1);
						refresh();
						Adialog2.dismiss();
					}
				});
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
		setAdapter(myDownloadAdapter);
		String msg = getContext().getResources().getString(R.string.loaddata);
		// refresh dismisses this loading dialog at its end.
		Utils.showDialog((Activity) getContext(), msg);

		refresh();
	}

	private void setEmptyView() {
		RelativeLayout rlemptylayout_all;
		if (CSDNApp.isDayFlag) {
			rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_download, null);
		} else {
			rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_download_night, null);
		}
		setEmptyView(rlemptylayout_all);
		// The listener reads searchOnClick when the button is tapped, so setSearchOnClick must be
		// called before the empty view can be used.
		Button click_search = (Button) rlemptylayout_all.findViewById(R.id.click_search);
		click_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchOnClick.search(v);
			}
		});

	}

	/**
	 * Reads the table synchronously; if findAll returns [A, B, C], the list becomes [C, B, A].
	 */
	public void refresh() {
		List<Document> list = Document.findAll();
		myDownloadList.clear();
		// newest first
		for (int i = list.size() - 1; i >= 0; i--) {
			myDownloadList.add(list.get(i));
		}
		myDownloadAdapter.notifyDataSetChanged();
		Utils.dismissDialog();
	}

	/**
	 * Host callback for the empty view's search button; it receives the tapped button.
	 */
	public interface SearchOnClick {
		void search(View view);

	}
}
