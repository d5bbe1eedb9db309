/*
 * Lists Q&A questions matching a tag string in a pull-to-refresh list. The constructor wires
 * pull-down to reload page 1, and pull-up or scrolling near the end to load the next page; it then
 * shows a loading dialog but starts no load. A caller must setTags and then call refresh(true).
 * refresh asks AskRequestData for a page of questions, and the callback merges them into mAskList
 * behind mAskAdapter. A tapped row opens AskContentActivity with that question's id.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.adapter.AskAdapter;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.http.AskRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class TagsAskListView extends PullToRefreshListView  {

	public List<AskList.AskItem> mAskList = new ArrayList<AskList.AskItem>();	
	public AskAdapter mAskAdapter = null;
	private int page = 0;   //页码
	private String tags="";
	private int Ask_Question_Flag = 3;
	/**
	 * While true, new refresh calls are skipped; the callback or a failure clears it.
	 */
	private boolean isLoadingFlag = false;
	

	public TagsAskListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAskAdapter = new AskAdapter(getContext(),mAskList,Ask_Question_Flag);
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		});
		
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getLastVisiblePosition() == view.getCount() - 3) {
					refresh(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				try{
					MobclickAgent.onEvent(getContext(),"ask_detail_from_tag");
					Intent intent = new Intent(getContext(),AskContentActivity.class);
					// position - 1 skips the header row; a bad index is caught below.
					int ask_id = mAskList.get(position - 1).id;
					intent.putExtra("id", ask_id);
					getContext().startActivity(intent);
				}catch(Exception ex){
					ex.printStackTrace();
				}				
			}
		});
		
		setAdapter(mAskAdapter);
		
		String msg = getContext().getResources().getString(R.string.loaddata);
		// The context must be an Activity. The dialog shown here closes only through refresh's
		// offline path or its delayed dismissal after a reply.
		Utils.showDialog((Activity) getContext(), msg);
	}
	
	public void setTags(String ts) {
		this.tags = ts;
	}
	
	/**
	 * This is true until some page has delivered at least one question.
	 */
	public boolean isEmpty() {
		return mAskList.isEmpty();
	}
	
	public void refresh(boolean clear){
		
		// The offline path returns before page changes.
		if(!Utils.isConnect(getContext())){
			Utils.showTextToast(getResources().getString(R.string.network_error));
			Utils.dismissDialog();
			isLoadingFlag = false;
			return;
		}
		
		try{			
				if (!isLoadingFlag) {										
					isLoadingFlag = true;
					// Empty tags return with the flag reset and page untouched, and the dialog
					// from the constructor stays open.
					if (StringUtils.isEmpty(tags)) {
						isLoadingFlag = false;
						return;
					}
					if(clear){
						page =1;
					}
					else{
						// page is never rolled back here. After page 2 goes to 3 and returns
						// nothing, the next load-more asks for 4.
						page++;
					}
					AskRequestData.getAskTagsQuestionResponse((Activity)getContext(),page,tags,new AskRequestData.AskTagsQuestionCallback() {
						
						@Override
						public void askTagsQuestionCallback(AskList<AskList.AskItem> response) {
							if(response !=null ){
								List<AskList.AskItem> askItems = response.data;
								if( askItems != null && askItems.size() > 0){
									// The old rows are dropped only when the reply has items, so a
									// reload returning nothing keeps the previous list.
									if (clear){
										mAskList.clear();
										mAskAdapter.notifyDataSetChanged();
									}
									mAskList.addAll(askItems);
									mAskAdapter.notifyDataSetChanged();
								}
							}
							onRefreshComplete();
							// The dialog is dismissed 10000 ms after the reply, not at once.
							new Handler().postDelayed(new Runnable(){  
							    @Override  
							    public void run() {  		
									Utils.dismissDialog();
							    }  
							}, 10000);
							// Loading is allowed again as soon as the callback runs, even while
							// the dialog is still showing.
							isLoadingFlag = false;
						}
					});			
				}			
		} catch(Exception ex){
			ex.printStackTrace();
			// The flag is cleared here so an exception does not block later loads.
			isLoadingFlag = false;
		}		
	}
}
