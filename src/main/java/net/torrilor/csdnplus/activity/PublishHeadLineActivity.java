/*
 * Lets the user submit a web link with a title under exactly one of their topics. On creation it
 * reads a "url" extra and may replace it with a clipboard URL that passes the Utils checks. It
 * then shows one loading dialog and requests both the page title and the user's topic list. Topic
 * chips come from the static rssTags through MyTagAdapter, with per-chip selection in isChice and
 * the chosen topic's id in childcommid. Publishing checks topic, title and link, sends them, and
 * passes the result to the static mPublishHeadLineListener; the screen closes only when the server
 * reports success and that listener returns true.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UserCommunity;
import net.torrilor.csdnplus.dataviews.NoScrollGridView;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.http.ReadTopicRequestData;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishHeadLineActivity extends SwipeBackActivity {
	/**
	 * Page name reported to Umeng in onResume and onPause.
	 */
	private String TAG = "PublishHeadLineActivity";
	@ViewInject(R.id.tv_title)
	public TextView tv_title;
	
	@ViewInject(R.id.line)
	public View line;
	
	@ViewInject(R.id.rl_background)
	public RelativeLayout rl_background;

	@ViewInject(R.id.eturl)
	public EditText eturl;
	
	@ViewInject(R.id.ettitle)
	public EditText ettitle;
	
	@ViewInject(R.id.rltitle)
	public RelativeLayout rltitle;
	
	@ViewInject(R.id.rltopics)
	public RelativeLayout rltopics;	
	
	@ViewInject(R.id.tvcheckmoretopics)
	public TextView tvcheckmoretopics;
	
	@ViewInject(R.id.gv_topic_tag)
	public NoScrollGridView gv_topic_tag;
	
	private Activity mActivity;
	private ClipboardManager clipboard;
	private String clipboardContent;
	private Resources re;
	private String title = "";
	private String urls = "";
	/**
	 * -1 means no topic is selected; PublishOnclick will not send while it is -1.
	 */
	private int childcommid = -1;
	private RelativeLayout rlemptylayout_all;
	/**
	 * Indexed in step with rssTags and isChice, so position i in the grid maps to
	 * mUserCommunity[i].
	 */
	private UserCommunity[] mUserCommunity = new UserCommunity[]{};
	private MyTagAdapter gvTopicTagAdapter;
	/**
	 * One selection flag per topic, same index as rssTags; at most one is true after a tap.
	 */
	private List<Boolean> isChice = new ArrayList<Boolean>();
	/**
	 * Static and shared by every instance; the adapter holds this same list object, so clearing
	 * and refilling it here changes what the grid shows after a notify.
	 */
	public static List<String> rssTags = new ArrayList<String>();
	
	/**
	 * Set by the caller before this screen opens; when it is null, publishGeekCallback skips all
	 * result handling.
	 */
	public static PublishHeadLineListener mPublishHeadLineListener = null;		

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置键盘默认隐藏，只有当用户点击输入框的时候才显示
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.publish_headline);
		} else {
			setContentView(R.layout.publish_headline_night);
		}
		// Injection must run first because every helper below uses the injected views.
		ViewUtils.inject(this);
		// Order matters: getInfo fills urls, and initData sets mActivity, clipboard and re, which
		// setView and displayClipboardContent use.
		getInfo();
		initData();
		setView();
		setListener();
		// Runs after setListener, so the setText inside fires textWatcher and, when the text is
		// non-empty, requests the title again for the final link.
		displayClipboardContent();
		// 更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}	
	
	private void getInfo(){
		try {
			// When the intent has no extras the exception is caught and urls stays "".
			urls = getIntent().getExtras().getString("url");
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}

	/**
	 * 显示剪切板的内容
	 */
	private void displayClipboardContent() {
		// getText is null when the clipboard holds no text, in which case the intent link is kept.
		if (clipboard.getText() != null) {
			clipboardContent = clipboard.getText().toString();
			boolean isValidUrl = URLUtil.isValidUrl(clipboardContent);
			boolean isPublishFlag = Utils.isPublishFlag(mActivity, clipboardContent);
			// 表示不推荐抓取内容的开关
			boolean isCloseFlag = Utils.isCloseFlag(mActivity, clipboardContent);
			// The clipboard link replaces the intent link only when it is non-empty, a valid URL,
			// and both Utils flags are false.
			if (clipboardContent != null && !clipboardContent.equals("")
					&& isValidUrl && isPublishFlag == false && isCloseFlag == false) {
				urls = clipboardContent;
			}
		}
		// Always set, even to "", so the field matches urls.
		eturl.setText(urls);
	}
	
	private void setView(){
		//初始化订阅数据
		gvTopicTagAdapter = new MyTagAdapter(rssTags,R.layout.gridview_item_mytag,false);
		gv_topic_tag.setAdapter(gvTopicTagAdapter);
		
		ettitle.requestFocus();
		ettitle.setEnabled(true);

		// The empty view is attached before any data arrives so the grid can switch to it while
		// the list is empty.
		setEmptyView();
		String msgStr = re.getString(R.string.loading);
		// One dialog covers both requests below; each callback dismisses it when it finishes.
		Utils.showDialog(mActivity, msgStr);
		if (urls != null && !urls.equals("")) {
			getTitleByUrl(urls);
		}
		getUserCommunity();		
	}

	
	private void setListener(){
		// Either way the user cannot type a link: with a link the field keeps focus but ignores
		// keys, without one it cannot take focus at all.
		if (urls != null && !urls.equals("")) {
			eturl.setKeyListener(null);
		} else {
			eturl.setFocusable(false);
			eturl.setFocusableInTouchMode(false);
		}
		eturl.addTextChangedListener(textWatcher);
	}
		
	// 通过网页链接获得标题
	private void getTitleByUrl(String urls) {
		if (urls != null && !urls.equals("")) {
			// The title field is disabled while the request runs, and its hint shows the fetch
			// status.
			ettitle.setEnabled(false);
			ettitle.setHint(re.getString(R.string.get_title));
			ReadTopicRequestData.getTitleByUrlResponse(mActivity, urls,
					new HttpInterface.GetTitleByUrlCallback() {
						@Override
						public void getTitleByUrlCallback(
								String getTitleByUrlCallback) {
							try {
								System.out.println("getTitleByUrlCallback===================" + getTitleByUrlCallback);
								// A null or empty result counts as failure: the field is
								// re-enabled with a failure hint and the user types the title.
								if (getTitleByUrlCallback != null && !getTitleByUrlCallback.equals("")) {
									title = getTitleByUrlCallback;
									ettitle.setText(title);
									ettitle.requestFocus();
									ettitle.setEnabled(true);

									Editable edit = ettitle.getText();
									if (edit instanceof Spannable) {
										Spannable span = (Spannable) edit;
										// 将光标移动最后一个字符后面
										Selection.setSelection(span, edit.length());
									}

									// After a successful fetch the link field stops accepting
									// keys, so the fetched title stays tied to this link.
									eturl.setKeyListener(null);
								} else {
									System.out.println("get_title_fail===================" + getTitleByUrlCallback);
									System.out.println("get_title_fail===================end");
									ettitle.setEnabled(true);
									ettitle.setHint(re.getString(R.string.get_title_fail));
									ettitle.requestFocus();								
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// Runs after success, failure or a caught exception, so the dialog
							// does not stay up.
							Utils.dismissDialog();
						}
					});
		}
	}
	
	//链接文本变化时重新获取标题
	private TextWatcher textWatcher = new TextWatcher() {  
	    
	    @Override  
	    public void onTextChanged(CharSequence s, int start,int before, int count) { 
			String content = eturl.getText().toString();
			// Each non-empty change to the link starts a new title request; clearing the field
			// starts none.
			if (content != null && !content.equals("")) {
				getTitleByUrl(content);
			}
	    }  
	      
	    @Override  
	    public void beforeTextChanged(CharSequence s, int start, int count,  
	            int after) {  
	  
	    }  
	      
	    @Override  
	    public void afterTextChanged(Editable s) {  
	  
	      
	    }  
	};  	
	
	//获取话题
	private void getUserCommunity(){
		ReadRequestData.getUserCommunityResponse(mActivity,
				new HttpInterface.UserCommunityCallback() {
					@Override
					public void userCommunityCallback(
							UserCommunity[] userCommunity) {
						try {
							// A null result leaves the previous topics, flags and selection
							// untouched.
							if (userCommunity == null) {
								Utils.dismissDialog();
								return;
							}
							mUserCommunity = userCommunity;
							// All three lists and the selection are rebuilt together so their
							// indexes stay aligned; a previous choice is dropped because its index
							// may now point at another topic.
							rssTags.clear();
							isChice.clear();
							childcommid = -1;
							for (int i = 0; i < userCommunity.length; i++) {
								rssTags.add(userCommunity[i].name);
								isChice.add(false);
							}
							
							// With no topics the "more topics" link is hidden and the grid's empty
							// view offers adding topics instead.
							if (rssTags.size() == 0) {
								tvcheckmoretopics.setVisibility(View.INVISIBLE);
							} else {
								tvcheckmoretopics.setVisibility(View.VISIBLE);
							}
							// The no-argument notify also resets animPosition, so no chip
							// animates.
							gvTopicTagAdapter.notifyDataSetChanged();

						} catch (Exception ex) {
							ex.printStackTrace();
						}
						Utils.dismissDialog();
					}
				});
	}
	
	private void setEmptyView() {
		// Built only once; later calls keep the existing empty view.
		if (rlemptylayout_all == null) {
			rlemptylayout_all = new RelativeLayout(mActivity);
			if (CSDNApp.isDayFlag) {
				rlemptylayout_all = (RelativeLayout) View.inflate(mActivity,
						R.layout.first_set_topic, null);
			} else {
				rlemptylayout_all = (RelativeLayout) View.inflate(mActivity,
						R.layout.first_set_topic_night, null);
			}

			TextView tv_tag = (TextView) rlemptylayout_all
					.findViewById(R.id.tv_tag);
			ImageView ivempty = (ImageView) rlemptylayout_all
					.findViewById(R.id.ivempty);

			// 空视图铺满父布局
			rlemptylayout_all.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Starts hidden; AdapterView.setEmptyView then shows it only while the adapter has no
			// items.
			rlemptylayout_all.setVisibility(View.GONE);
			((ViewGroup) gv_topic_tag.getParent())
				.addView(rlemptylayout_all);
			gv_topic_tag.setEmptyView(rlemptylayout_all);
			// Both the text and the image open the add-topics screen.
			tv_tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					addTopicTags();
				}
			}); 
			ivempty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					addTopicTags();
				}
			});		
		}
	}
	
	
	private void initData(){
		mActivity = this;	
		// Clears topics left in the static list by an earlier instance before the new request
		// refills it.
		rssTags.clear();		
		clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);		
		re = mActivity.getResources();		
		Utils.hideInputMethod(eturl);
		// Registers this screen in the app's activity list.
		CSDNApp.getInstance().addActivity(this);
		
		PushAgent.getInstance(PublishHeadLineActivity.this).onAppStart();
	}	
	
	@OnClick(R.id.titleback)
	public void BackOnclick(View view){
		Utils.hideInputMethod(eturl);
		finish();
	}
	
	@OnItemClick(R.id.gv_topic_tag)
	public void onRssItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try{
			// Toggles the tapped chip; e.g. with chip 0 selected, tapping chip 2 sets isChice[2]
			// true, setOnlyOneTag(2) clears chip 0, and childcommid becomes
			// mUserCommunity[2].childCommunityId; tapping chip 2 again sets childcommid back to
			// -1.
			isChice.set(position, !isChice.get(position));
			if (isChice.get(position)) {
				setOnlyOneTag(position);
				childcommid = mUserCommunity[position].childCommunityId;
			} else {
				childcommid = -1;
			}
			gvTopicTagAdapter.notifyDataSetChanged();
		}catch(Exception ex){
			ex.printStackTrace();
		}  
	}	

	@OnClick(R.id.tvcheckmoretopics)
	public void MoreTopicsOnclick(View view){
		MobclickAgent.onEvent(mActivity, "click_more_topic");
		addTopicTags();
	}
	
	private void setOnlyOneTag(int index){
		// Clears every flag except index; mUserCommunity and isChice have the same length after a
		// topic refresh.
		for (int i = 0; i < mUserCommunity.length; i++) {
			if (i != index) {
				isChice.set(i, false);
			}
		}
	}
	
	/**
	 * 打开添加订阅标签界面
	 */
	private void addTopicTags() {
		try {
			// The static listener is replaced on each open; the topic list is reloaded only when
			// the add screen reports isRefreash true.
			AddReadTopicTagsActivity.mAddReadTopicTagsListener = new AddReadTopicTagsActivity.AddReadTopicTagsListener() {
				@Override
				public boolean addReadTopicTagsListener(boolean isRefreash) {
					if (isRefreash) {
						getUserCommunity();
					}
					return true;
				}
			};			
			Intent it = new Intent(mActivity, AddReadTopicTagsActivity.class);
			mActivity.startActivity(it);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@OnClick(R.id.publish_topic)
	public void PublishOnclick(View view){
		try{
			// Checks run in order (topic, trimmed title, link) and only the first failing one
			// shows a toast.
			if (childcommid == -1) {
				String tag_emtpy_publish = "推荐话题不能为空……";
				Utils.showTextToast(tag_emtpy_publish);
			} else if (ettitle.getText().toString().trim().equals("")) {
				String title_emtpy_publish = "标题不能为空……";
				Utils.showTextToast(title_emtpy_publish);
			} else if(eturl.getText().toString().equals("")){			
				String urls_emtpy_publish = "链接不能为空……";
				Utils.showTextToast(urls_emtpy_publish);
			}else {
				// Trimmed values are what get sent.
				urls = eturl.getText().toString().trim();
				title = ettitle.getText().toString().trim();
				ReadRequestData.getPublishGeekResponse(mActivity, title, urls, childcommid, new HttpInterface.PublishGeekCallback(){

					@Override
					public void publishGeekCallback(String publishGeek) {
						// The listener is read when the response arrives, not when the request is
						// sent.
						if(mPublishHeadLineListener != null){		
							boolean flag = false;
							if (publishGeek != null) {
								 System.out.println("publishGeek===========" + publishGeek);
								 try {
								        JSONObject obj = new JSONObject(publishGeek);
								        // A missing or empty "data" object leaves flag false and
								        // shows no toast.
								        if (!obj.isNull("data")) {
								          JSONObject jsob = obj.getJSONObject("data");
								          if (jsob.length() > 0) {
								            int status = ((Integer)jsob.get("status")).intValue();								
								            String error = (String)jsob.get("error");								            
								            // status 1 means success; otherwise the server's error
								            // text, which may contain HTML, is shown as plain
								            // text.
								            if (status == 1) {
								            	flag = true;
								              	String publish_topic_succ = re.getString(R.string.publish_topic_succ);
								                Utils.showTextToast(publish_topic_succ);							              	
								            }else{
								            	flag = false;
								            	Utils.showTextToast(Html.fromHtml(error).toString());
								            }									
								          }
								        }
								 } catch (JSONException e) {
								        e.printStackTrace();
								        Utils.showTextToast("发送失败~~~~(>_<)~~~~");
								 }
							}else{
								flag = false;
								String publish_topic_fail = "发送失败~~~~(>_<)~~~~";
								Utils.showTextToast(publish_topic_fail);
							}								
							
							Utils.dismissDialog();
							// The screen closes only when the server reported success and the
							// listener returned true.
							boolean b = mPublishHeadLineListener.publishHeadLineListener(flag);
							if (b && flag) {
								finish();
							}
						}						
					}
					
				});

			}			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns everything from the first "href=" to the end of that line, or the whole input when
	 * there is none; e.g. "<a href=\"x\">y" gives "href=\"x\">y".
	 */
	private static String getHref(String str) {
		  Pattern pattern = Pattern.compile("href=.*");
		  Matcher matcher = pattern.matcher(str);
		  if (matcher.find()) {		    
		    return matcher.group(0);
		  }
		  return str;		  		  		  
	}
	
    /**
     * Takes the first space-separated token and returns what follows its last "/", minus the
     * token's final character; e.g. "href=\"/geek/123\" class" gives "123".
     */
    private static String getGeekId(String url){
    	String[] mm = url.split(" ");
    	String id = mm[0].substring(mm[0].lastIndexOf("/") + 1, mm[0].length() - 1);
    	System.out.println("id================" + id);
    	return id;
    }
		
    /**
     * Centered popup: "not_lookat" only closes it, while "lookat_geek" opens GeekContentActivity
     * with the given id as "id" and then closes it.
     */
    private void showRepeatedHintsDialog(final String geekid) {
		View vPopWindow = LayoutInflater.from(this).inflate(
				R.layout.confirm_repeatedhints_dialog,null);

		final PopupWindow popupWindow = new PopupWindow(vPopWindow,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		popupWindow.update();
		popupWindow.showAtLocation((View) findViewById(R.id.rlpublish),
				Gravity.CENTER | Gravity.CENTER, 0, 0);
		popupWindow.setAnimationStyle(R.style.mystyle);		

		TextView cancel = (TextView) vPopWindow.findViewById(R.id.not_lookat);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
					popupWindow.dismiss();								
			}
		});
		TextView confirm = (TextView) vPopWindow.findViewById(R.id.lookat_geek);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
					Bundle bundle = new Bundle();
					bundle.putString("id", geekid);
					Intent intent = new Intent(mActivity, GeekContentActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);					
					popupWindow.dismiss();								
			}
		});		
	}
	
	/**
	 * 处理Tag的Adapter
	 * 
	 */
	public class MyTagAdapter extends BaseAdapter {
		private List<String> mList = new ArrayList<String>();
		/**
		 * Position to animate on the next refresh; -1 means none.
		 */
		private int animPosition = -1;
		private int resource;
		private boolean dashedFlag = false;

		public MyTagAdapter(List<String> list, int resource, boolean dashedFlag) {
			// Keeps the caller's list reference, so changes to that list show after a notify.
			this.mList = list;
			this.resource = resource;
			this.dashedFlag = dashedFlag;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			String tag = (String) getItem(position);
			// A recycled view is reused only if it has a TextView with id tv_tag; otherwise a
			// fresh item is inflated.
			if (convertView == null
					|| !(convertView.findViewById(R.id.tv_tag) instanceof TextView)) {
				convertView = View.inflate(mActivity, resource, null);
			}
			TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			tvTag.setText(tag);
			
			int color_text = 0;
			
			ImageView iv_del = (ImageView) convertView
					.findViewById(R.id.iv_del);			
	
			// Layouts that include a delete icon keep it hidden here.
			if (iv_del != null) {
				iv_del.setVisibility(View.GONE);
			}

			try {
				//按选中状态设置标签样式
				if (position < isChice.size()) {					
					if(CSDNApp.isDayFlag){
						color_text = re.getColor(R.color.black);			
						// Selected chips get white text on the booked background; unselected ones
						// use the theme text color on the unbooked background.
						if(isChice.get(position)){
							tvTag.setTextColor(re.getColor(R.color.white));
							tvTag.setPadding(4, 0, 4, 0);
							tvTag.setBackgroundResource(R.drawable.blog_tag_booked);
						}else{
							tvTag.setTextColor(color_text);
							tvTag.setBackgroundResource(R.drawable.blog_tag_no_book);
							tvTag.setPadding(4, 0, 4, 0);
						}
					}else{
						color_text = re.getColor(R.color.text_night_brighter);
						if(isChice.get(position)){
							tvTag.setTextColor(re.getColor(R.color.white));
							tvTag.setPadding(4, 0, 4, 0);
							tvTag.setBackgroundResource(R.drawable.blog_tag_booked);
						}else{
							tvTag.setTextColor(color_text);
							tvTag.setBackgroundResource(R.drawable.blog_tag_no_book);
							tvTag.setPadding(4, 0, 4, 0);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Scales the item from zero to full size around its center over 200 ms, only for
			// animPosition.
			if (animPosition == position) {
				ScaleAnimation anim = null;
				anim = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(200);
				convertView.startAnimation(anim);
			}
			return convertView;
		}

		/**
		 * A plain refresh clears animPosition so no item animates.
		 */
		public void notifyDataSetChanged() {
			animPosition = -1;
			super.notifyDataSetChanged();
		}

		/**
		 * Refreshes and animates only the item at position.
		 */
		public void notifyDataSetChanged(int position) {
			animPosition = position;
			super.notifyDataSetChanged();
		}
	}
	
	/**
	 * Implemented by the screen that opens this one; it receives whether publishing succeeded, and
	 * returning true lets this screen close after a success.
	 */
	public interface PublishHeadLineListener {
		boolean publishHeadLineListener(boolean isRefreash);
	}
}
