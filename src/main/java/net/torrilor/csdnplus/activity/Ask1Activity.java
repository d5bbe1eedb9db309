/*
 * Runs the first screen for asking a question: it collects a title, a body that can hold faces and
 * uploaded images, and an optional C-coin reward, then hands them to Ask2Activity. onCreate picks
 * the layout, and init sizes views and wires the field listeners; requestC then fetches the coin
 * balance into numC, which caps the reward field, and initBaseView builds three paged face panels
 * through initData. An image is chosen in onUploadClick and comes back in onActivityResult. From
 * there uploadPic calls addImageView2, which may call CompressImageViewCover; these pass the
 * chosen file through the fields imgpath, whichPic, uploadPicUrl and pbr before the multipart
 * upload stores the server URL in picUrls. onNextClick turns picUrls into markdown image links and
 * closes this screen when the next step returns RESULT_OK.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.ext.MultipartRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.GvFaceAdapter;
import net.torrilor.csdnplus.adapter.ViewPagerPagingAdapter;
import net.torrilor.csdnplus.bean.ForumFace;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Mark;
import net.torrilor.csdnplus.utils.Utils;

public class Ask1Activity extends Activity{
	private String TAG="Ask1Activity";
	/**
	 * Screen width in pixels, set in init; it sizes the face panels and the upload area and is
	 * passed to every face adapter, so init must run before initBaseView.
	 */
	private int mWPixels; 
	private RequestQueue mQueue=null;
	/**
	 * Path of the last gallery pick, or null if it could not be read; addImageView2 takes the
	 * folder for the compressed copy from it when whichPic is 0.
	 */
	private String imgpath = null;
	/**
	 * Layout size shared by all three face ViewPagers; built in init from the screen width.
	 */
	private ViewGroup.LayoutParams  params;
	/**
	 * Server URLs of finished uploads, in the order they arrived; the delete handler removes
	 * entries by value, and onNextClick appends each one to the body as a markdown image.
	 */
	private ArrayList<String> picUrls=new ArrayList<String>();
	private int numC=0;  //用户应该能有的c币

	/**
	 * Request codes that onActivityResult uses to tell a gallery pick, a camera shot and the
	 * return from the second step apart.
	 */
	public static final int CONSULT_DOC_PICTURE = 1000;
	public static final int CONSULT_DOC_CAMERA = 1001;
	public static final int CONSULT_NEXT_STEP = 1002;
	
	private static final Double BFACE_COL_NUM = 7.0;//每页显示表情列数
	private static final Double BFACE_ROW_NUM = 3.0;//每页显示表情行数
	private static final Double PFACE_COL_NUM = 7.0;
	private static final Double PFACE_ROW_NUM = 3.0;
	
	private static final Double BASE_FACE_UNIT = BFACE_COL_NUM * BFACE_ROW_NUM;   //每页显示表情数量
	private static final Double MONKEY_FACE_UNIT = PFACE_COL_NUM * PFACE_ROW_NUM;   //每页显示表情数量
	private static final Double ONION_FACE_UNIT = PFACE_COL_NUM * PFACE_ROW_NUM;   //每页显示表情数量
	
	private int gvBPages=0;
	private int gvMPages=0;
	private int gvOPages=0;
	/**
	 * Page last shown in each face pager; onPageSelected updates it and initBaseView uses it as
	 * the starting item.
	 */
	private int vpBfCurrentPage=0;
	private int vpMfCurrentPage=0;
	private int vpOfCurrentPage=0;
	/**
	 * One inflated GridView per face page, in page order, given to the ViewPager adapters.
	 */
	private List<View> bFvList = new ArrayList<View>();  //base表情图片
	private List<View> mFvList = new ArrayList<View>();  //monkey表情图片
	private List<View> oFvList = new ArrayList<View>();  //onion表情图片
	
	/**
	 * Page indicator dots per pager; setVpCurrentStatus highlights the one at the current page
	 * index.
	 */
	private List<View> bFvDotList = new ArrayList<View>();  //base表情图片page dot
	private List<View> mFvDotList = new ArrayList<View>();  //monkey表情图片page dot
	private List<View> oFvDotList = new ArrayList<View>();  //onion表情图片page dot
	
	/**
	 * Face lists keyed by page index, filled by initData with the same list that each page's
	 * adapter shows.
	 */
	private SparseArray<List<ForumFace>>  bFaceSArr = new SparseArray<List<ForumFace>>();
	private SparseArray<List<ForumFace>>  mFaceSArr = new SparseArray<List<ForumFace>>();
	private SparseArray<List<ForumFace>>  oFaceSArr = new SparseArray<List<ForumFace>>();
	
	@ViewInject(R.id.et_c) private EditText etC;
	@ViewInject(R.id.et_title) private EditText etTitle;
	@ViewInject(R.id.et_content) private EditText etContent;
	@ViewInject(R.id.iv_c) private ImageView ivC;
	@ViewInject(R.id.tv_c) private TextView tvC;
	@ViewInject(R.id.tv_c) private TextView tv_c;
	@ViewInject(R.id.next) private TextView next;
	@ViewInject(R.id.top_text) private TextView top_text;
	@ViewInject(R.id.rl_toolbar) private RelativeLayout rl_toolbar;
	@ViewInject(R.id.rl_create_topic_select_face_area) private RelativeLayout rlSelectFace;
	@ViewInject(R.id.hsv_topic_img) private HorizontalScrollView hsv;
	private TextView tvBFace;
	private TextView tvMFace;
	private TextView tvOFace;
	@ViewInject(R.id.img_container) private LinearLayout imgContainer;
	@ViewInject(R.id.addupload) private ImageView addupload;
	@ViewInject(R.id.iv_add_face_create_topic) private ImageView ivAddFaceImg;
	@ViewInject(R.id.line) private View line;
	@ViewInject(R.id.ask1_background) private  LinearLayout ask1_background;
	@ViewInject(R.id.tv_c_) private TextView tvC_;
	
	@ViewInject(R.id.tv_available_c) private TextView tvAvailableC;   //您有xx C币可用
	@ViewInject(R.id.tv_topic_upload_pic_count) private TextView tvUPPic;    //显示图片上传状态
	/**
	 * Face entry whose id "-1" marks the delete key; onICListener checks for that id and removes a
	 * face instead of appending one.
	 */
	private ForumFace delForumFace = new ForumFace("del","-1",R.drawable.delete_topic_face_icon);
	private RelativeLayout rlBFace;
	private RelativeLayout rlMFace;
	private RelativeLayout rlOFace;
	private ViewPager vpFBFace;
	private ViewPager vpFMFace;
	private ViewPager vpFOFace;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // CSDNApp.isDayFlag picks the day or night layout; both must define every view id
	        // injected below.
	        if (CSDNApp.isDayFlag) {
				setContentView(R.layout.activity_ask_1);			
			} else {
				setContentView(R.layout.activity_ask_1_night);
			}
	        mQueue = CSDNApp.mQueue;
	        // The camera writes to outputFileUri; if the activity is recreated while the camera is
	        // open, this restores the Uri that onSaveInstanceState saved, so the
	        // CONSULT_DOC_CAMERA result can still find the photo.
	        if (savedInstanceState != null) {
	        	outputFileUri = savedInstanceState.getParcelable("outputFileUri");
	        }
	        // Fills the @ViewInject fields and binds the @OnClick handlers; init and initBaseView
	        // use those fields, so injection must come first.
	        ViewUtils.inject(this);       
	        
	        // init must run before initBaseView, because it sets mWPixels and params, which the
	        // face pages and pagers use.
	        init();
	        requestC();  //请求获取用户C币
	        initBaseView();           
	        MobclickAgent.updateOnlineConfig(this);
	        MobclickAgent.openActivityDurationTrack(false);
	        
	 }
	
	
	private void init() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		if(mQueue==null) mQueue=CSDNApp.mQueue;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);     
		// Panel height is mWPixels/7*3 in integer math, three rows of cells one seventh of the
		// width wide, e.g. 1080/7=154, times 3 gives 462; the upload control adds 60 scaled
		// pixels, 642 at a scaledDensity of 3.
		mWPixels=metric.widthPixels;
		//设置表情面板宽高
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mWPixels/7*3);
		//设置上传控件宽高
		int px=(int)(mWPixels/7*3 + 60 * metric.scaledDensity);
		addupload.setLayoutParams(new LinearLayout.LayoutParams(mWPixels, px));

		etTitle.setOnFocusChangeListener(onFocChangeListener());
		
		etContent.setOnFocusChangeListener(onFocChangeListener());
		
		// Keeps the reward between 1 and numC and switches the reward icon and colours between the
		// highlighted and the grey look.
		etC.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				try {
					// Text that does not parse, such as an empty field, throws and is ignored, so
					// the colours stay as they were.
					int num = Integer.parseInt(str);
					if (num > 0 && num <= numC) {
						ivC.setImageResource(R.drawable.c_selected);
						etC.setTextColor(0xffff6600);
						tvC.setTextColor(0xffff6600);
						tvC_.setVisibility(View.VISIBLE);
					} else if (num > numC) {
						// setText runs this watcher again with numC: with numC 50, typing 80
						// becomes "50", which then takes the highlighted branch. Until requestC
						// answers numC is 0, so any positive entry becomes "0" and turns grey.
						etC.setText(String.valueOf(numC));
					} else {
						ivC.setImageResource(R.drawable.c);
						etC.setTextColor(0xffcccccc);
						tvC.setTextColor(0xffcccccc);
						tvC_.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
				// Runs after every change, including the clamping setText, so the cursor always
				// ends up after the last digit.
				etC.setSelection(etC.getText().toString().length());
			}
		});

		// On focus, shows the available-coin hint and highlights the reward look through
		// sendScoreStatus; on blur, hides the hint but keeps its space.
		etC.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tvAvailableC.setVisibility(View.VISIBLE);
					sendScoreStatus(
							R.drawable.c_selected,
							0xffff6600,
							View.VISIBLE);
					
				} else {
					tvAvailableC.setVisibility(View.INVISIBLE);
				}
			}
		});		
	}
	
	/**
	 * titleEt & contentEt焦点变化事件监听器
	 */
	private View.OnFocusChangeListener onFocChangeListener(){
		// Shared by the title and body fields: when either loses focus, the face panel closes with
		// its button icon reset, and the image strip is hidden.
		return new View.OnFocusChangeListener(){
			public void onFocusChange(View v, boolean hasFocus) {
		        //如果隐藏选择表情面板,更换添加头像图片
		        if(!hasFocus){
					if(rlSelectFace.getVisibility()==View.VISIBLE){
						ivAddFaceImg.setImageResource(R.drawable.add_topic_face_icon_face);
						rlSelectFace.setVisibility(View.GONE);
					}    
					if(hsv.getVisibility()==View.VISIBLE){
						hsv.setVisibility(View.GONE);
					}
				}  
			}
		};
	}
	
	
	
	/**
	 * Builds the base, monkey and onion face pagers in the same way: collect the dots, page the
	 * faces with initData, then set size, adapter, page listener and start page; only the base
	 * panel starts visible.
	 */
	private void initBaseView(){
		//base face
		rlBFace = (RelativeLayout)findViewById(R.id.rl_view_forum_base_faces);
        	rlBFace.setVisibility(View.VISIBLE);
		bFvDotList.add((ImageView) findViewById(R.id.iv_forum_base_face_dot_1));
		bFvDotList.add((ImageView) findViewById(R.id.iv_forum_base_face_dot_2));
		bFvDotList.add((ImageView) findViewById(R.id.iv_forum_base_face_dot_3));
		bFvDotList.add((ImageView) findViewById(R.id.iv_forum_base_face_dot_4));
		bFvDotList.add((ImageView) findViewById(R.id.iv_forum_base_face_dot_5));
		bFvDotList.add((ImageView) findViewById(R.id.iv_forum_base_face_dot_6));
		bFvDotList.add((ImageView) findViewById(R.id.iv_forum_base_face_dot_7));
		vpFBFace = (ViewPager)findViewById(R.id.vp_forum_base_face);
		// The page views and page lists are filled in place in bFvList and bFaceSArr, so this must
		// come before the adapter is created from bFvList.
		initData(
				ForumFaceDAO.getFBFList(), 
				bFvList, 
				bFaceSArr, 
				gvBPages, 
				BASE_FACE_UNIT, 
				mWPixels, 
				BFACE_COL_NUM);

		vpFBFace.setLayoutParams(params);
					
		vpFBFace.setAdapter(new ViewPagerPagingAdapter(bFvList));
			
		// The pager id is passed in so the one shared listener factory knows which current page
		// and dot list to update.
		vpFBFace.setOnPageChangeListener(onPageChangeListener(vpFBFace.getId()));
		
		vpFBFace.setCurrentItem(vpBfCurrentPage);
		
		
		//monkey face
		rlMFace = (RelativeLayout)findViewById(R.id.rl_view_forum_monkey_faces);
        	rlMFace.setVisibility(View.GONE);
		mFvDotList.add((ImageView) findViewById(R.id.iv_forum_monkey_face_dot_1));
		mFvDotList.add((ImageView) findViewById(R.id.iv_forum_monkey_face_dot_2));
		mFvDotList.add((ImageView) findViewById(R.id.iv_forum_monkey_face_dot_3));
		vpFMFace = (ViewPager)findViewById(R.id.vp_forum_monkey_face);
		
		initData(
				ForumFaceDAO.getFMFList(), 
				mFvList, 
				mFaceSArr, 
				gvMPages, 
				MONKEY_FACE_UNIT, 
				mWPixels, 
				PFACE_COL_NUM);

		vpFMFace.setLayoutParams(params);
					
		vpFMFace.setAdapter(new ViewPagerPagingAdapter(mFvList));
			
		vpFMFace.setOnPageChangeListener(onPageChangeListener(vpFMFace.getId()));
		
		vpFMFace.setCurrentItem(vpMfCurrentPage);
		
		//onion face
		rlOFace = (RelativeLayout)findViewById(R.id.rl_view_forum_onion_faces);
        rlOFace.setVisibility(View.GONE);
		oFvDotList.add((ImageView) findViewById(R.id.iv_forum_onion_face_dot_1));
		oFvDotList.add((ImageView) findViewById(R.id.iv_forum_onion_face_dot_2));
		oFvDotList.add((ImageView) findViewById(R.id.iv_forum_onion_face_dot_3));
		oFvDotList.add((ImageView) findViewById(R.id.iv_forum_onion_face_dot_4));
		oFvDotList.add((ImageView) findViewById(R.id.iv_forum_onion_face_dot_5));
		vpFOFace = (ViewPager)findViewById(R.id.vp_forum_onion_face);
		
		initData(
				ForumFaceDAO.getFOFList(), 
				oFvList, 
				oFaceSArr, 
				gvOPages, 
				ONION_FACE_UNIT, 
				mWPixels, 
				PFACE_COL_NUM);

		vpFOFace.setLayoutParams(params);
					
		vpFOFace.setAdapter(new ViewPagerPagingAdapter(oFvList));
			
		vpFOFace.setOnPageChangeListener(onPageChangeListener(vpFOFace.getId()));
		
		vpFOFace.setCurrentItem(vpOfCurrentPage);
		
		//tvs
		tvBFace = (TextView)findViewById(R.id.tv_forums_base_face);
		tvMFace = (TextView)findViewById(R.id.tv_forums_monkye_face);
		tvOFace = (TextView)findViewById(R.id.tv_forums_onion_face);

		tvBFace.setOnClickListener(onCListener());
		tvMFace.setOnClickListener(onCListener());
		tvOFace.setOnClickListener(onCListener());
		
		// 0 is View.VISIBLE and 8 is View.GONE, so the base tab starts selected and the other two
		// panels hidden.
		this.changeFaceArea(0,8,8);
	}

	//-------------------------------Face处理开始-------------------------------------
	/**
	 * gvItem点击事件监听器
	 */
	private AdapterView.OnItemClickListener onICListener(){
		// Reads the ForumFace stored as the tag of the tapped cell's iv_forum_face view and edits
		// the body text with it.
		return new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ForumFace ff = (ForumFace)view.findViewById(R.id.iv_forum_face).getTag();
				String tmp = etContent.getText().toString();
				// A face name is appended at the end of the body, not at the cursor, whatever the
				// cursor position.
				if(!"-1".equals(ff.id)){
					
					etContent.setText(new StringBuilder(tmp).append(ff.name).toString());
				}else if("-1".equals(ff.id)){//删除键
					// The delete key hands the whole body text to BbsUtils.delForumFace and
					// replaces the field's text with the result.
					etContent.setText(BbsUtils.delForumFace(tmp));
				}
				
				//添加表情后,编辑框内焦点跳转到末尾
				Editable etext = etContent.getText();
				Selection.setSelection(etext, etext.length());
				
			}
		};
	}
	
	/**
	 * Highlights only the dot at position; with more pages than dots, e.g. page 7 in the 3-dot
	 * monkey list, no dot is highlighted.
	 */
	private void setVpCurrentStatus(int position,List<View> lv){
    	
    	for(int i=0;i<lv.size();i++){
    		ImageView iv = (ImageView)lv.get(i);
    		if(i==position){
    			iv.setImageResource(R.drawable.page_true);
    		}else{
    			iv.setImageResource(R.drawable.page_false);
    		}
    	}
    	
    }

	/**
	 * tvs表情切换
	 */
	private View.OnClickListener onCListener(){
		// Each tab passes 0 (VISIBLE) for its own panel and GONE for the other two.
		return new View.OnClickListener(){
			public void onClick(View v) {
				if(v.getId() == R.id.tv_forums_base_face){
					changeFaceArea(0,View.GONE,View.GONE);
				}
				
				if(v.getId() == R.id.tv_forums_monkye_face){
					changeFaceArea(View.GONE,0,View.GONE);
				}
				
				if(v.getId() == R.id.tv_forums_onion_face){
					changeFaceArea(View.GONE,View.GONE,0);
				}
			}
		};
	}
	
	/**
	 * change tab style and select face area
	 * @param bf  base face area status
	 * @param mf  monkey face area status
	 * @param of  onion face area status
	 */
	protected void changeFaceArea(int bf, int mf, int of) {
		// A value of 0 (View.VISIBLE) marks the selected tab: red text on the reply_color
		// background, while the others get blue text on reply2_textcolor.
		int cc=this.getResources().getColor(R.color.red_color);
		int oc=this.getResources().getColor(R.color.blue_color);
		int cb=R.color.reply_color;
		int ob=R.color.reply2_textcolor;
		tvBFace.setTextColor( (bf==0) ? cc : oc );
		tvBFace.setBackgroundResource( (bf==0) ? cb : ob );
		
		tvMFace.setTextColor( (mf==0) ? cc : oc );
		tvMFace.setBackgroundResource( (mf==0) ? cb : ob );
		
		tvOFace.setTextColor( (of==0) ? cc : oc );
		tvOFace.setBackgroundResource( (of==0) ? cb : ob );
		
		// The same arguments are used directly as view visibilities, so callers must pass View
		// constants.
		rlBFace.setVisibility(bf);
		rlMFace.setVisibility(mf);
		rlOFace.setVisibility(of);
		
	}
	
	/**
	 * faceList:face集合  faceView:存放返回gv的集合 faceSArr:存放face集合的集合
	 * gridViewPages:首次加载gv的数量 unitQuantity:一个gv中显示的表情数量   columnQuantity:一个gv表情的列数
	 */
	private void initData(List<ForumFace> fL,
						  List<View> vL, 
						  SparseArray<List<ForumFace>> fSArr,
						  int pages, 
						  Double pUnit, 
						  int wp, 
						  Double column){
		//获取face表情的个数
    	int listSize=fL.size();
        //获取gvPhonzFace中gvPhonzFaces的gridview总数
        int gvCount = (int) Math.ceil(listSize / (pUnit - 1));
        // Each page holds pUnit-1 faces plus a delete key, so the page count is
        // ceil(size/(pUnit-1)); with 21 slots and 45 faces that is ceil(45/20)=3 pages. An empty
        // list makes no pages.
        for(int i=0;i<gvCount;i++){
        	//inflate().生成gridView
        	@SuppressLint("InflateParams")
			GridView gv = (GridView) View.inflate(this, R.layout.gird_view_base_face, null);
        	vL.add(gv);
        	
        	List<ForumFace> bfList =new ArrayList<ForumFace>();
        	
        	// Start index in fL for page i is pUnit*i-i, i.e. 20*i: pages start at faces 0, 20 and
        	// 40.
        	int index = (int) ((Math.ceil(pUnit)*i) - i);
        	
        	// j is compared with the Double pUnit after unboxing, so the loop visits slots 0 to 20
        	// of a 21-slot page.
        	for(int j=0;j<pUnit;j++){
        		int currentIndex = index + j;
        		if(currentIndex < listSize){
        			// A full page puts faces 0..19 of its range in slots 0..19 and the delete key
        			// in slot 20, even when more faces follow.
        			if(j == pUnit -1){  	//gv的最后一个位置添加‘删除按钮’
        				bfList.add(delForumFace);
        			}else{
        				bfList.add(fL.get(currentIndex));//添加到指定数量的VP中
        			}
        		}else if(currentIndex == listSize){
        			// A short last page ends with the delete key right after its last face: with
        			// 45 faces, page 2 holds faces 40..44 and then the delete key in slot 5.
        			bfList.add(delForumFace);
        		}else if(currentIndex > listSize){
        			// Slots past the delete key on a short page stay empty, so that page has fewer
        			// cells.
        			break;
        		}
        	}
        	
        	if(bfList.size()>0){
        		//添加到对应的SA中
        		fSArr.append(i, bfList);
        		//添加对应的GVadapter
        		gv.setAdapter(new GvFaceAdapter(this,bfList,wp,(int)Math.ceil(column)));
        		//添加事件监听器
        		gv.setOnItemClickListener(onICListener());
        	}
        }
	}

	/**
	 * viewpager页面切换监听器
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener(final int vid){
		return new ViewPager.OnPageChangeListener(){
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Stores the new page for the pager this listener was made for and moves its dot
			// highlight.
			public void onPageSelected(int position) {
				if(vid == R.id.vp_forum_base_face){
					vpBfCurrentPage=position;
					setVpCurrentStatus(position, bFvDotList);
				}else if(vid == R.id.vp_forum_monkey_face){
					vpMfCurrentPage=position;
					setVpCurrentStatus(position, mFvDotList);
				}else if(vid == R.id.vp_forum_onion_face){
					vpOfCurrentPage=position;
					setVpCurrentStatus(position, oFvDotList);
				} 

			}
		};
	}
	//-------------------------------Face处理结束-------------------------------------
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking for analytics uses TAG as the page name, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart( TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera output Uri so a recreated activity can still read the photo; see
		// onCreate.
		outState.putParcelable("outputFileUri", outputFileUri);
	}
	
	 private Uri outputFileUri;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // whichPic 0 makes addImageView2 store a compressed copy next to the gallery file.
        if (requestCode == CONSULT_DOC_PICTURE) {
        	whichPic = 0;
			if (data != null) {  
	            Uri uri = data.getData();  
	            String[] proj = { MediaStore.Images.Media.DATA };  
	            imgpath = null;
	            try {
	            	// Looks up the file path in the MediaStore DATA column; a null cursor or a
	            	// null path shows up as the NullPointerException handled below.
	            	Cursor c = getContentResolver().query(uri, proj, null, null, null);
		            Log.i(TAG + " onActivityResult ", uri
							.toString());
		            int index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
		            c.moveToFirst();
		            
		            imgpath = c.getString(index);  
		            c.close();
		            Log.i(TAG + " onActivityResult imgpath =", imgpath);
	            } catch (NullPointerException e) {
	            	// Falls back to BbsUtils.converUri for a Uri the query could not resolve; a
	            	// null result stops the upload with a toast.
	            	imgpath = BbsUtils.converUri(uri, this);
	            	if(imgpath==null){
	            		Utils.showTextToast("获取图片失败!");
	            	}
	            } catch (Exception e) {
	            	// For any other failure imgpath stays null, so nothing is uploaded.
	            	Log.i(TAG + " Exception", e.getMessage());
	            }
				if(imgpath!=null){
					uploadPic(imgpath);
				}
			}
		}else if(requestCode == CONSULT_DOC_CAMERA){
			// whichPic 1 makes addImageView2 store a compressed copy in the external storage root,
			// where the photo was written.
			whichPic = 1;
			Log.i(TAG + " onActivityResult", "resultCode = "+ resultCode);
			if (resultCode == Activity.RESULT_OK) {
				// The photo is read from outputFileUri, the file the camera was asked to write in
				// onUploadClick.
				uploadPic(outputFileUri.getPath());
			}
		}else if(requestCode == CONSULT_NEXT_STEP){   //第二步完成返回
			// -1 is Activity.RESULT_OK: when the second step succeeds, this screen closes too.
			if(resultCode==-1){
				finish();
			}
		}
      
    }
	@OnClick(R.id.addupload) public void onUploadClick(View view) {
		onUploadClick();
	}
	
	/**
	 * 上传照片
	 */
	private  void onUploadClick(){
		// Item 0 opens the gallery picker (CONSULT_DOC_PICTURE) and item 1 the camera
		// (CONSULT_DOC_CAMERA); the order of items must match the which checks below.
		final CharSequence[] items = { "相册", "相机" };  
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片来源")  
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,  
							int which) { 
						if(which==0){ 
							// 这里item是根据选择的方式,
							// 在items数组里面定义了两种方式,拍照的下标为1所以就调用相机
							Intent intent = new Intent(Intent.ACTION_PICK,  
			                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
							Ask1Activity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"),CONSULT_DOC_PICTURE);
						}else if(which==1){
							// Every camera shot goes to the same tmphoto.jpg in external storage,
							// overwriting the last one; its Uri is kept in outputFileUri for the
							// result.
							File file = new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg");
				            outputFileUri = Uri.fromFile(file);
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				            intent.putExtra("return-data", true);
				            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				            Ask1Activity.this.startActivityForResult(intent, CONSULT_DOC_CAMERA);
						}
					}  
				}).create();  
		dlg.show();
	}
	
	/**
	 * Bound by injection to the reward field: on focus it shows the coin hint and highlights the
	 * reward look, and on blur it hides the hint.
	 */
	@OnFocusChange(R.id.et_c) public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			tvAvailableC.setVisibility(View.VISIBLE);
			ivC.setImageResource(R.drawable.c_selected);
			etC.setTextColor(0xffff6600);
			tvC.setTextColor(0xffff6600);
			tvC_.setVisibility(View.VISIBLE);
		} else {
			tvAvailableC.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Hides the keyboard for both text fields before closing, so it does not stay open over the
	 * previous screen.
	 */
	@OnClick(R.id.topback) public void onBackClick(View view) {
			Utils.hideInputMethod(etTitle);
			Utils.hideInputMethod(etContent);
		finish();
		}
	
	
	@OnClick(R.id.next) public void onNextClick(View view){
		// Any reward above 0 sets Mark.CRefreshFlag; an empty or non-numeric field leaves it
		// unchanged.
		String cstr = etC.getText().toString().trim();
		if (cstr==null || cstr.equals("")) {
			
		} else {
			try {
				if (Integer.valueOf(cstr)>0) {
					Mark.CRefreshFlag=true;
				}
			} catch (NumberFormatException e) {
			}
			
		}
		
		String title=etTitle.getText().toString();
		// The title must be at least 10 by Utils.getCharacterLength, or a toast is shown and
		// nothing else happens.
		if(Utils.getCharacterLength(title)>=10){
			StringBuffer sb=new StringBuffer(etContent.getText().toString());
			String pic;
			String alt="图片";
			// Each uploaded URL is appended as markdown, e.g. "u1" becomes ![图片](u1), so the image
			// links count toward the 30-character minimum checked below.
			for (String url : picUrls) {
				pic=String.format("![%s](%s)", alt,url);
				sb.append(pic);
			}
			String content=sb.toString();
			if(Utils.getCharacterLength(content)<30){
				Utils.showTextToast(this.getResources().getString(R.string.char_30));
				return;
			}
			Intent intent=new Intent(this,Ask2Activity.class);
			intent.putExtra("title", title);
			intent.putExtra("content",content);
			// The reward falls back to 0 when the field does not parse.
			int c = 0;
			try {
				c = Integer.parseInt(etC.getText().toString());
			} catch (Exception e) {
			}
			intent.putExtra("c",c);
			// Started for a result, so onActivityResult can close this screen once the next step
			// returns RESULT_OK.
			this.startActivityForResult(intent,CONSULT_NEXT_STEP);
			this.hideAvailbleC();
		}else{
			Utils.showTextToast(this.getResources().getString(R.string.char_10));
		}
	}
	
	/**
	 * Focuses the reward field and opens the keyboard for it; tv_c is also bound to onTvCllClick.
	 */
	@OnClick(R.id.tv_c) public void onRewardClick(View view) {
		etC.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etC, 0);
	}
	
	/**
	 * Toggles the face panel and swaps the button icon; opening it hides the image strip and the
	 * keyboard, since faces only go into the body.
	 */
	@OnClick(R.id.iv_add_face_create_topic) public void onAddFaceCreateClick(View view) {
		this.hideAvailbleC();
		// While the title has focus, neither panel opens; a toast is shown instead.
		if(etTitle.hasFocus()){
			Utils.showTextToast("标题中不能添加头像!");
		}else{
			if (rlSelectFace.getVisibility()==View.VISIBLE) {
				rlSelectFace.setVisibility(View.GONE);
				((ImageView)view).setImageResource(R.drawable.add_topic_face_icon_face);
			}else{
				if (hsv.getVisibility()==View.VISIBLE) {
					hsv.setVisibility(View.GONE);
				}
				((ImageView)view).setImageResource(R.drawable.add_topic_face_icon_dots);
				rlSelectFace.setVisibility(View.VISIBLE);
				//关闭软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
			}
		}
	}
	
	/**
	 * Hides the keyboard for all three fields, closes the face panel, then toggles the image
	 * strip, unless the title has focus.
	 */
	@OnClick(R.id.iv_topic_upload_pic) public void onIvTopicUploadPicClick(View view) {
		Utils.hideInputMethod(etTitle);
		Utils.hideInputMethod(etContent);
		Utils.hideInputMethod(etC);
		this.hideAvailbleC();
		if(etTitle.hasFocus()){
			Utils.showTextToast("标题中不能添加头像!");
		}else{
			if(rlSelectFace.getVisibility()==View.VISIBLE){
				rlSelectFace.setVisibility(View.GONE);
			}
			//更换按钮图片
			ivAddFaceImg.setImageResource(R.drawable.add_topic_face_icon_face);
			if(hsv.getVisibility()==View.GONE){
				hsv.setVisibility(View.VISIBLE);
			}else{
				hsv.setVisibility(View.GONE);
			}
		}
	}
	
	@OnClick(R.id.tv_c) public void onTvCllClick(View view) {
		onRewardClick();
	}
	
	
	/**
	 * Tapping either text field closes the face panel and image strip and hides the coin hint.
	 */
	@OnClick(R.id.et_title) public void etTitleClick(View view) {
		this.resetFaceImageStatus();  //重置上方表情图片 
		this.hideAvailbleC();
	}
	
	@OnClick(R.id.et_content) public void etContentClick(View view) {
		this.hideAvailbleC();
		this.resetFaceImageStatus();  //重置上方表情图片
	}
	
	//请求获取用户C币
	private void requestC(){
		// Loads the coin balance asynchronously; no error listener is set, so on failure numC
		// stays 0 and the reward field only accepts 0.
		if(Utils.isConnect(this.getApplicationContext())){
			try {
				StringBuffer sb=new StringBuffer(Constants.MS_HOST);
				sb.append("/uc/c");
				sb.append("?SessionId=").append(CSDNApp.getSessionId());
				String url=sb.toString();
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
					
					@SuppressWarnings({ "serial", "unchecked", "rawtypes" })
					@Override
					public void onResponse(String body) {
						try {
							 ResponseResult<Integer> result = (ResponseResult<Integer>) new Gson().fromJson(
				                     body, new TypeToken<ResponseResult<Integer>>(){}.getType()); 
				             // Only code 2000 with non-null data updates numC and the hint; any
				             // other reply is ignored.
				             if(result.code== 2000&&result.getData()!=null){
				            	 numC=result.getData();
				            	 setAvailableC();
				            }
				            } catch (Exception ex) {
				                    ex.printStackTrace();
				             }
					}
				}, null);
				mQueue.add(stringRequest);
			} catch (Exception ex) {
			 ex.printStackTrace();
			}
		}else{
			Utils.showTextToast(this.getResources().getString(R.string.network_error));
		}
	}
	/**
	 * 设置您有xxC币可用
	 */
	private void setAvailableC(){
		// Html.fromHtml turns the font tag into styled text, so the count is shown in its own
		// colour within the sentence.
		String source = "您有<font color='0xff6600'>"+numC+"</font>C币可用";
		tvAvailableC.setText(Html.fromHtml(source));
	}
	
	/**
	 * Local file actually uploaded: the original path, or the compressed copy from
	 * CompressImageViewCover; null means the image could not be prepared.
	 */
	private String uploadPicUrl = null;  //要上传的图片url
	/**
	 * Read by addImageView2 to choose where the compressed copy is saved.
	 */
	private int whichPic = 0;//哪种照片，0:图库 1：相机
	/**
	 * 上传图片
	 * @param path 图片路径
	 */
	private void uploadPic(final String path){
		if(Utils.isConnect(this)){
			// This must run before the request is built. addImageView2 sets uploadPicUrl, either
			// to the original path or to the compressed copy, or leaves it null when the image
			// cannot be read, and that value becomes the multipart file entry below.
			addImageView2(path);  //无论上传成功还是失败，都显示出图片
			if(uploadPicUrl==null){
				Utils.showTextToast("获取图片失败!");
				return;
			}
			// Takes the progress bar of the image just added; pbr is replaced on the next
			// addImageView2 call, so the response must keep its own reference.
			final ProgressBar bar=pbr;
			try {
				StringBuffer sb=new StringBuffer(Constants.MS_HOST);
				sb.append("/api/ask/picture?SessionId="+CSDNApp.getSessionId());
				String url=sb.toString();
				Map<String, String> map=new HashMap<String, String>();
				// The form field name markdown_file maps to the local file path to send.
				String fName="markdown_file";
				map.put(fName, uploadPicUrl);
				MultipartRequest mr=new MultipartRequest(url,map,new Response.Listener<String>() {
					@SuppressWarnings({ "rawtypes", "unchecked" })
					@Override
					public void onResponse(String response) {
						try {
							ResponseResult<String> result = (ResponseResult<String>) new Gson().fromJson(
				                     response, new TypeToken<ResponseResult<String>>(){}.getType()); 
				             if(result.code== 2000){
				            	 String url = result.getData();
				            	 // The URL is kept on this image's progress bar for the delete
				            	 // handler. An image deleted before this arrives already has a tag
				            	 // and its URL is not added.
				            	 if(bar.getTag()==null){
				            		 picUrls.add(url);
				            		 bar.setTag(url);
				            	 }
				            	 // bar is the progress bar of the image this request was made for.
				            	 bar.setVisibility(View.GONE);
				            	 // The container holds the images plus one last child, so
				            	 // childCount-1 is the image count, e.g. 3 children means 2
				            	 // images; with fewer than 2 children the count is 0.
				            	 if(imgContainer.getChildCount()>1){
				            		 setUpLPicStatus(imgContainer.getChildCount()-1);
				            	 }else{
				            		 setUpLPicStatus(0);
				            	 }
				            }else{
				            	Utils.showTextToast(result.getMessage());
				            }
				        } catch (Exception e) {
				        	e.printStackTrace();
				        }
					}
				}, null);
				mQueue.add(mr);
			} catch (Exception ex) {
			 ex.printStackTrace();
			}
		}else{
			Utils.showTextToast(this.getResources().getString(R.string.network_error));
		}
	}
	
	/**
	 * Progress bar of the most recently added image, set by addImageView2 and read by uploadPic.
	 */
	private ProgressBar pbr;
	/**
	 * 添加一个图片的框，并设置点击事件
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void addImageView2(String imgUrl) {
		// Cleared first, so any early return or exception below leaves it null and uploadPic
		// stops.
		uploadPicUrl=null;
		try {
	        LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.upload_image_item, null);
            final RelativeLayout rlitem=(RelativeLayout) view.findViewById(R.id.rlitem);
            final ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
            pbr=(ProgressBar) view.findViewById(R.id.progressbarwait);
            // A final copy per image, so each delete handler reaches its own bar even after pbr
            // moves on.
            final ProgressBar itemPbr=pbr;
            final ImageView deleteIcon=(ImageView) view.findViewById(R.id.imgdelete);
            int pad=(int)CSDNApp.metrics.scaledDensity*5;
            view.setPadding(pad, pad, pad, pad);
            iv_headimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the size is read here, so a large image is never decoded at full size.
            BitmapFactory.Options bounds=new BitmapFactory.Options();
            bounds.inJustDecodeBounds=true;
            BitmapFactory.decodeFile(imgUrl, bounds);
            Log.e("imgUrl======>",imgUrl);
            // A height of 0 or less means the file could not be decoded; returning here leaves
            // uploadPicUrl null and adds no view.
            if(bounds.outHeight<=0){
            	return;
            }
            // Images taller than 512 pixels are replaced by a downsampled copy, which becomes the
            // upload file; smaller ones are uploaded as they are.
            if(bounds.outHeight>512){
            	try {
            		switch (whichPic) {
					case 0:  //图库照片
						// Splits imgpath into file name and folder, e.g. /a/b/c.jpg gives c.jpg
						// and /a/b/; imgUrl is the same path here, so its name gives the same
						// file.
						String fileName0=imgpath.substring(imgpath.lastIndexOf("/")+1, imgpath.length());
						String mSavePath0=imgpath.substring(0, imgpath.length()-fileName0.length());
						iv_headimg.setImageBitmap(CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length()),mSavePath0));
						break;
					case 1:  //照相机拍照
						// The camera branch uses the external storage root, the folder where
						// onUploadClick had the photo written.
						String mSavePath1=Environment.getExternalStorageDirectory()+"/";
						iv_headimg.setImageBitmap(CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length()),mSavePath1));
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				// The original file is uploaded; the bitmap is only for the preview and may be
				// null if decoding fails.
				Bitmap bitmap=getLoacalBitmap(imgUrl);
				uploadPicUrl=imgUrl;
				iv_headimg.setImageBitmap(bitmap);
			}
            // The new image is inserted before the container's current last child, so that child
            // stays at the end. The delete handler finds this image's URL on its progress bar.
            final int index = imgContainer.getChildCount() - 1;
            int px=(int)(mWPixels/7*3 + 60 * CSDNApp.metrics.scaledDensity);
			FrameLayout.LayoutParams mFParams=new FrameLayout.LayoutParams(mWPixels,px);
			mFParams.gravity=Gravity.LEFT;
			imgContainer.setLayoutParams(mFParams);
            imgContainer.addView(view,index, new ViewGroup.LayoutParams(278,413));
            addupload.setLayoutParams(new LinearLayout.LayoutParams(278,413));
            addupload.setPadding(pad, pad, pad, pad);
            addupload.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                		// Tapping the preview deletes it: it removes the item view and its URL,
                		// then updates the count.
                		try {
                			imgContainer.removeView(rlitem);
                    		// The URL kept on this image's progress bar is removed by value. The
                    		// tag is then set so a later upload result for it is not added.
                    		picUrls.remove(itemPbr.getTag());
                    		itemPbr.setTag(Boolean.TRUE);
                    		// Same count rule as after an upload: children minus the last one, or
                    		// 0.
                    		if(imgContainer.getChildCount()>1){
                   			 setUpLPicStatus(imgContainer.getChildCount()-1);
                    		}else{
                    			setUpLPicStatus(0);
                    		}
                		} catch (Exception e) {
                			e.printStackTrace();
                		}
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Decodes the whole file for display; returns null when the file cannot be opened or decoded.
	 */
	private Bitmap getLoacalBitmap(String imgUrl) {
		Bitmap bitmap=null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imgUrl);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
     * 压缩出错，则返回null
     */
    @SuppressWarnings("resource")
	private Bitmap CompressImageViewCover(String fileName,String mSavePath) throws IOException {
        // Writes a downsampled copy of mSavePath+fileName, points uploadPicUrl at it and returns
        // the decoded bitmap; returns null when the file is missing or on out-of-memory or
        // illegal-argument errors.
        FileInputStream inStream=null;
        try {
        	File filexists = new File(mSavePath,fileName);
        	
        	// A missing source returns before uploadPicUrl is set, so the caller sees null and the
        	// upload is stopped.
        	if(!filexists.exists()){
        		Log.e("AccountSettingsActivity", "文件不存在");
        		return null;
        	}
        	inStream = new FileInputStream(filexists);
        	
            BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mSavePath + fileName, opts);
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			// Sample size is floor(longest side/512)+1: a 3000x4000 image gives 4000/512=7.8, so
			// 8, for roughly 375x500 pixels.
			int heightRatio =(int)(Math.max(opts.outWidth, opts.outHeight) / 512.0F) + 1;
			if (heightRatio <= 0) {
				heightRatio = 1;
			}
			opts.inSampleSize = heightRatio;
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(mSavePath + fileName, opts);
			File file;
			FileOutputStream out;
        	try {
        		// The copy is named with a "compress" prefix in the source folder, e.g.
        		// /a/b/compressc.jpg; an existing file there is overwritten.
        		uploadPicUrl=mSavePath+"compress"+fileName;
				file = new File(uploadPicUrl);
				file.createNewFile();
			} catch (Exception e) {
				// If the source folder cannot take the file, the copy goes to the app's files
				// folder under a timestamp name; an IOException here goes to the caller.
				String tpath=this.getApplicationContext().getFilesDir().getAbsolutePath()+ "/"
						+ System.currentTimeMillis() + ".jpg";
				file=new File(tpath);
				file.createNewFile();
				uploadPicUrl=tpath;
				Log.i(TAG, "uploadPicUrl = tpath : "
						+ uploadPicUrl);
			}
			out = new FileOutputStream(file);
			if (bitmap != null) {
				// Format follows the file name, PNG only for a lowercase .png ending, at quality
				// 100; with a null bitmap an empty file is written.
				bitmap.compress(fileName.endsWith(".png")?Bitmap.CompressFormat.PNG:Bitmap.CompressFormat.JPEG, 100, out);  
			}
			out.flush();
			out.close();

			return bitmap;
        } catch (OutOfMemoryError e) {
        	// Errors while decoding or writing end in the null return below; uploadPicUrl may
        	// already point at the new copy.
        	e.printStackTrace();
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }finally{
        	// Closes the stream opened after the existence check, whether or not compression
        	// worked.
        	if(inStream!=null){
        		inStream.close();
        	}
        }
        
        return null;
    }
	
    /**
     * Closes both the face panel and the image strip and resets the face button icon.
     */
    private void resetFaceImageStatus(){
		ivAddFaceImg.setImageResource(R.drawable.add_topic_face_icon_face);
		rlSelectFace.setVisibility(View.GONE);
		hsv.setVisibility(View.GONE);
	}
    /**
     * 根据图片数量，设置上传控件和headview大小
     * @param picCount（当前图片数量）
     */
    private void  setUpLPicStatus(int picCount){
    	// 0 hides the count and restores the centred layout with the smaller upload control; any
    	// other value is shown as the count.
    	if(picCount==0){
    		//设置已传图片数量显示控件
    		tvUPPic.setVisibility(View.GONE);
    		//设置整体headview宽高
    		int px=(int)(mWPixels/7*3 + 60 * CSDNApp.metrics.scaledDensity);
			FrameLayout.LayoutParams mFParams=new FrameLayout.LayoutParams(mWPixels,px);
			mFParams.gravity=(Gravity.CENTER);
			imgContainer.setLayoutParams(mFParams);
			//设置上传控件宽高
			LinearLayout.LayoutParams mParams=new LinearLayout.LayoutParams(185,275);
			addupload.setLayoutParams(mParams);
			addupload.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	}else{
    		tvUPPic.setText(picCount+"");
    		tvUPPic.setVisibility(View.VISIBLE);
    	}
    }
    /**
     * 隐藏可用c币控件
     */
    private void  hideAvailbleC(){
    	// Uses INVISIBLE rather than GONE so the layout does not shift when the hint is hidden.
    	if(tvAvailableC.hasFocus()){
			tvAvailableC.clearFocus();
		}
		tvAvailableC.setVisibility(View.INVISIBLE);
    }
	/**
	 * Focuses the reward field, shows the keyboard and closes the face panel and image strip,
	 * which would otherwise cover it.
	 */
	public void onRewardClick() {
		etC.requestFocus();
		Utils.showInputMethod(etC);
		this.hideHsvSelectFace();
	}
	private void hideHsvSelectFace(){
		if(rlSelectFace.getVisibility()==View.VISIBLE){
			rlSelectFace.setVisibility(View.GONE);
		}
		if(hsv.getVisibility()==View.VISIBLE){
			hsv.setVisibility(View.GONE);
		}
	}
	/**
	 * Applies one look to the reward icon, to both reward texts and to the tvC_ tip; the
	 * reward-field focus listener passes the highlighted values.
	 */
	private void sendScoreStatus(int imageRes, int textColor, int tipVisibility) {
		ivC.setImageResource(imageRes);
		etC.setTextColor(textColor);
		tvC.setTextColor(textColor);
		tvC_.setVisibility(tipVisibility);
	}


}
