/*
 * Base activity that holds the emoticon panel and picture-upload helpers shared by content
 * screens. onCreate calls init, which takes the app-wide Volley queue, reads the screen width and
 * derives the pager layout params and px height; initBaseView depends on these. initBaseView
 * builds three face sets, each paginated by initData into GridViews that get their own ViewPager,
 * page-dot list and remembered current page, with tab clicks switching which set is visible.
 * Tapping a grid cell appends that face's name to the EditText, or, for the delete entry, replaces
 * the text with BbsUtils.delForumFace's result. Static fields carry answer id, ask detail and
 * reply flag across instances.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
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

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.GvFaceAdapter;
import net.torrilor.csdnplus.adapter.ViewPagerPagingAdapter;
import net.torrilor.csdnplus.bean.AskDetail;
import net.torrilor.csdnplus.bean.ForumFace;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.ReadUtils;

public class BaseContentActivity extends Activity{
	private String TAG = "BaseContentActivity";
	public static final int CONSULT_DOC_PICTURE = 1000;// 图库
	public static final int CONSULT_DOC_CAMERA = 1001;// 相机
	public static final int CONSULT_NEXT_STEP = 1002;
	/**
	 * Static, so the value is shared by every subclass instance and persists after an activity
	 * closes.
	 */
	public static int answer_id = 0;
	public static AskDetail mAskDetail = null;
	protected static final Double BFACE_COL_NUM = 7.0;//基础表情每行的个数
	protected static final Double BFACE_ROW_NUM = 3.0;//基础表情行数
	protected static final Double PFACE_COL_NUM = 7.0;//每行动画或图片的个数
	protected static final Double PFACE_ROW_NUM = 3.0;//行数
	/**
	 * 7.0 * 3.0 = 21.0 grid slots per page; initData keeps the last slot for the delete icon,
	 * leaving 20 faces per page.
	 */
	protected static final Double BASE_FACE_UNIT = BFACE_COL_NUM * BFACE_ROW_NUM;
	protected static final Double MONKEY_FACE_UNIT = PFACE_COL_NUM * PFACE_ROW_NUM;
	protected static final Double ONION_FACE_UNIT = PFACE_COL_NUM * PFACE_ROW_NUM;
    /**
     * 提出问题过程 0，收藏和删除收藏的标记 1
      */
    public static int Reply_Flag = 0;
    
	protected int gvBPages = 0;
	protected int gvMPages = 0;
	protected int gvOPages = 0;
	/**
	 * Updated by onPageChangeListener and passed to setCurrentItem in initBaseView, so a pager
	 * reopens on the page it last showed.
	 */
	protected int vpBfCurrentPage = 0,vpMfCurrentPage = 0,vpOfCurrentPage = 0;
	protected Activity activity;
	protected List<View> bFvList = new ArrayList<View>();//bFvList  mFvList等  ArrayList 分别装着表情列表，gridView GridView的子项view（item）
	protected List<View> mFvList = new ArrayList<View>();
	protected List<View> oFvList = new ArrayList<View>();
	protected List<View> bFvDotList = new ArrayList<View>();
	protected List<View> mFvDotList = new ArrayList<View>();
	protected List<View> oFvDotList = new ArrayList<View>();
	protected SparseArray<List<ForumFace>> bFaceSArr = new SparseArray<List<ForumFace>>();//bFaceSArr mFaceSArr 等分别对应三种表情类型的分页列表
	protected SparseArray<List<ForumFace>> mFaceSArr = new SparseArray<List<ForumFace>>();
	protected SparseArray<List<ForumFace>> oFaceSArr = new SparseArray<List<ForumFace>>();
	protected Resources re;
	protected int mWPixels; // 宽度像素
	protected ViewGroup.LayoutParams params;
	protected Uri outputFileUri;
	/**
	 * The id "-1" is the marker onICListener checks to treat a tap as delete rather than insert.
	 */
	protected ForumFace delForumFace = new ForumFace("del" , "-1" , R.drawable.delete_topic_face_icon);
	protected ProgressBar pbr;
    protected final int Publish_Ask_Flag = 0;//表示发表提问或修改提问
    protected final int Collect_Flag = 1;//表示收藏或取消收藏
	protected final int Vote_Question_Flag = 2;//表示点赞或取消点赞
	protected RequestQueue mQueue = null;
	protected int page = 0 , id = 0,isFar = 0; // 记录current page, id
	protected String mUrl, title;
    /**
     * Index-aligned with BlackIds: index 0 is the up icon and index 1 the collect icon, each with
     * a highlighted and a plain form.
     */
    protected int[] RedIds = {R.drawable.red_up , R.drawable.red_collect };  // red and original icons ids
	protected int[] BlackIds = {R.drawable.up , R.drawable.collect } ;;
	protected String imgpath = null;//图像路径
	protected String uploadPicUrl = null;//上传图像 获取的URL，为了知道发表图片时否上传
    protected int whichPic = 0;
    protected ArrayList<String> picUrls = new ArrayList<String>();
	private void init() {
		// Shared queue from the application; it is not created here, and this class never stops
		// it.
		mQueue = CSDNApp.mQueue;
		re = getResources();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mWPixels = metrics.widthPixels;
		//初始化iewPage的 参数，宽度是设备尺寸，高度是 3个表情的高度
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , mWPixels / 7 * 3);
		// Continuing that example at scaledDensity 3.0: 462 + 60 * 3.0 = 642, the pager height
		// plus room for the dot row.
		px = (int)((mWPixels / 7 * 3) + 60.0F * metrics.scaledDensity);
	}

	/**
	 * 将表情数据映射到GridView中
	 * src 表情集合，dst 每一个gv对象，paging 分页表情数据集合，page 当前页，columnWidth 列宽，columns 列数
	 */
	@SuppressWarnings("deprecation")
	protected void initData(List<ForumFace> src , List<View> dst , SparseArray<List<ForumFace>> paging , int page , 
								Double unit , int columnWidth , Double columns , EditText edittext){
		int totalCount = src.size();// 得到全部表情
		// unit is a Double and each page keeps one slot for the delete icon, so this is floating
		// division: 30 / 20.0 = 1.5, rounded up to 2 pages.
		// Zero faces gives zero pages.
		int pages = (int) Math.ceil(totalCount / (unit - 1));
		// Each page gets one inflated GridView, added to dst in page order, and that order becomes
		// the ViewPager order.
		for(int i = 0 ; i < pages ; i ++){
			GridView gv = (GridView) View.inflate(this, R.layout.gird_view_base_face, null);
			dst.add(gv);
			List<ForumFace> bfList = new ArrayList<ForumFace>();
			int UNIT = (int)Math.ceil(unit);
			// Consecutive pages start 20 apart (0, 20, 40), because the 21st slot of each page
			// holds the delete icon, not a face.
			int start = UNIT * i  - i;
			for(int j = 0 ; j < unit ; j ++) {	//删除icon每页都有，但实际应该是每页占一个位置，所以舍弃掉每页的最后一个(unit = 行 * 列 -1),然后对index进行+1，index表示每页的最后一个
				int index = start + j;
				if (index < totalCount) {  //所有表情，包括删除表情
					// The face at start + 20 is skipped here and becomes the first face of the
					// next page. With 30 faces, page 0 holds faces 0 to 19 plus delete.
					if(j == unit - 1){ //当index等于最后一个数值时，放入删除icon
						bfList.add(delForumFace);
					}else{  //非index或者非是最后一个值，这是正常的表情
						bfList.add(src.get(index)); //基础表情列表项单位为3X7
					}
				} else if (index == totalCount) { //表情分页导致表情数小于value，index值的表情只放入删除icon,它前面的表情未满一页，不能放入
					bfList.add(delForumFace);
				} else if (index > totalCount) { //当index>totalCount时，表情已经全部放完，要退出for
					break;
				}
			}
			// An empty page gets no adapter, listener or entry in paging.
			if (bfList.size() > 0) {
				// The key is the page number, so paging.get(i) returns the face list shown on page
				// i.
				paging.append(i, bfList);//paging 包括了同一种表情的分页后的集合，用于在gridView监听事件时取项值,一组对应一个表情，
				gv.setAdapter(new GvFaceAdapter(this, bfList, columnWidth , (int) Math.ceil(columns)));
				gv.setOnItemClickListener(onICListener(edittext));
			}
		}
	}

	/**
	 * ViewPager点击监听事件类型通过名称区分，
	 * @param tvBFace tvMFace tvOFace 表情分类名称
	 * @param rlBFace rlMFace rlOFace 表情分类列表，face：表情
	 * @param edittext 输入框
	 * @param rlFFeArea 键盘上方弹出部分view
	 * @param ivFace 表情点击按钮
	 */
	protected View.OnClickListener onCListener(final TextView tvBFace , final TextView tvMFace , final TextView tvOFace ,
													final RelativeLayout rlBFace , final RelativeLayout rlMFace , final RelativeLayout rlOFace , 
													final EditText edittext , final RelativeLayout rlFFeArea , final ImageView ivFace){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One listener serves all three tab labels and the edit field, and it branches on
				// the id of the clicked view.
				if(v.getId() == R.id.tv_reply_base_face){ //基础表情view点击时，对应基本表情列表（ViewPager）显示
					ReadUtils.changeFaceArea(View.VISIBLE , View.GONE , View.GONE , re , tvBFace , tvMFace , tvOFace , rlBFace , rlMFace , rlOFace);
				} else if( v.getId() == R.id.tv_reply_monkye_face){
					ReadUtils.changeFaceArea(View.GONE , View.VISIBLE , View.GONE , re , tvBFace , tvMFace , tvOFace , rlBFace , rlMFace , rlOFace);
				} else if( v.getId() == R.id.tv_reply_onion_face){
					ReadUtils.changeFaceArea(View.GONE , View.GONE , View.VISIBLE , re , tvBFace , tvMFace , tvOFace , rlBFace , rlMFace , rlOFace);
				} else if( v.getId() == R.id.edittext){
					// Tapping the edit field closes the face panel so the keyboard can take its
					// place.
					ReadUtils.hideForumsFacesArea(rlFFeArea, activity , ivFace , edittext);
				}
			}
		};
	}

	/**
	 * 将相应GridView对应ViewPager当前状态作用与其中的标签上，标识当前页，即ViewPage中点的状态
	 * @param vid ViewPage 对应id,根据id区分不同的ViewPage
	 * vpBfCurrentPage，vpMfCurrentPage,vpOfCurrentPage  ViewPage对应的当前页，保存在内存中
	 */
	protected ViewPager.OnPageChangeListener onPageChangeListener(final int vid) {
		return new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
                // vid is the pager's view id, fixed when the listener is made, so each pager
                // updates only its own page field and dot list.
                if(vid == R.id.vp_reply_base_face){
                    vpBfCurrentPage = arg0;
                    ReadUtils.setVpCurrentStatus(arg0 , bFvDotList);
                } else if (vid == R.id.vp_reply_monkey_face) {
                    vpMfCurrentPage = arg0;
                    ReadUtils.setVpCurrentStatus(arg0, mFvDotList);
                } else if (vid == R.id.vp_reply_onion_face) {
                    vpOfCurrentPage = arg0;
                    ReadUtils.setVpCurrentStatus(arg0, oFvDotList);
                }
			}
		};
	}

	protected void initBaseView(TextView tvBFace , TextView tvMFace , TextView tvOFace , RelativeLayout rlBFace ,
									RelativeLayout rlMFace , RelativeLayout rlOFace , EditText edittext , RelativeLayout rlFFeArea ,
										ImageView ivFace , ViewPager vpFBFace , ViewPager vpFOFace , ViewPager vpFMFace ,
											ImageView iv_reply_base_face_dot_1, ImageView iv_reply_base_face_dot_2,ImageView iv_reply_base_face_dot_3,
											ImageView iv_reply_base_face_dot_4, ImageView iv_reply_base_face_dot_5,ImageView iv_reply_base_face_dot_6, 
											ImageView iv_reply_base_face_dot_7 ,HorizontalScrollView rl_reply_addimg_type_area, 
											ImageView iv_reply_monkey_face_dot_1, ImageView iv_reply_monkey_face_dot_2,ImageView iv_reply_monkey_face_dot_3,
											ImageView iv_reply_onion_face_dot_1, ImageView iv_reply_onion_face_dot_2,ImageView iv_reply_onion_face_dot_3,
											ImageView iv_reply_onion_face_dot_4, ImageView iv_reply_onion_face_dot_5){
		// Starts with the panel hidden; the tab clicks wired at the end of this method switch
		// between the three sets.
		ReadUtils.hideForumsFacesArea(rlFFeArea, activity , ivFace , edittext); //隐藏弹出的键盘上方的部分
		
		//基本表情相关初始化
		rlBFace.setVisibility(View.VISIBLE); //显示对应的标签
		// Exactly seven dot views are given for the base set, and ReadUtils.setVpCurrentStatus
		// marks one of them for the selected page.
		ImageView[] imgArr = {iv_reply_base_face_dot_1 , iv_reply_base_face_dot_2 , iv_reply_base_face_dot_3 , iv_reply_base_face_dot_4 , iv_reply_base_face_dot_5 , iv_reply_base_face_dot_6 , iv_reply_base_face_dot_7};
		// Dots are appended on every call, so this method is meant to run once for each instance.
		for(int i = 0 ; i < imgArr.length ; i ++){
			bFvDotList.add(imgArr[i]);
		}
		// All three sets use CSDNApp.screenWidth as columnWidth and round their column count up
		// for the GridView.
		initData(ForumFaceDAO.getFBFList(), bFvList, bFaceSArr, gvBPages, BASE_FACE_UNIT, CSDNApp.screenWidth, BFACE_COL_NUM, edittext);//初始化表情
		vpFBFace.setLayoutParams(params); //设置每个表情表情的高度 ，宽度是设备的宽度，高度 = 表情高度(3 x 表情宽度)
        vpFBFace.setAdapter(new ViewPagerPagingAdapter(bFvList));//设置ViewPage 适配器
		// Uses getId(), which must match the ids tested in onPageChangeListener, or page changes
		// are not recorded.
		vpFBFace.setOnPageChangeListener(onPageChangeListener(vpFBFace.getId()));//ViewPage的监听 传入id 区分表情
		vpFBFace.setCurrentItem(vpBfCurrentPage);// ViewPage当前页，vpBfCurrentPage为之前的页位置，当离开某个表情View，再回来时保持上一次的位置
		
		//表情相关初始化
		rlMFace.setVisibility(View.GONE);
		ImageView[] imgArr2 = {iv_reply_monkey_face_dot_1 , iv_reply_monkey_face_dot_2 , iv_reply_monkey_face_dot_3};
		for(int i = 0 ; i < imgArr2.length ; i ++){
			mFvDotList.add(imgArr2[i]);
		}
		//GridView部分，然后设置ViewPage高度
		initData(ForumFaceDAO.getFMFList(), mFvList, mFaceSArr, gvMPages, MONKEY_FACE_UNIT, CSDNApp.screenWidth, PFACE_COL_NUM, edittext);
        vpFMFace.setLayoutParams(params);
		vpFMFace.setAdapter(new ViewPagerPagingAdapter(mFvList));
		vpFMFace.setOnPageChangeListener(onPageChangeListener(vpFMFace.getId()));
		vpFMFace.setCurrentItem(vpMfCurrentPage);
		// The third set is built while hidden; changeFaceArea below sets the final visibility of
		// all three.
		rlOFace.setVisibility(View.GONE);
		
		//图片相关初始化
		ImageView[] imgArr3 = {iv_reply_onion_face_dot_1 , iv_reply_onion_face_dot_2 , iv_reply_onion_face_dot_3 , iv_reply_onion_face_dot_4 , iv_reply_onion_face_dot_5};
		for(int i = 0 ; i < imgArr3.length ; i ++){
			oFvDotList.add(imgArr3[i]);
		}
		initData(ForumFaceDAO.getFOFList(), oFvList, oFaceSArr, gvOPages, ONION_FACE_UNIT, CSDNApp.screenWidth, PFACE_COL_NUM, edittext);
        vpFOFace.setLayoutParams(params);
		vpFOFace.setAdapter(new ViewPagerPagingAdapter(oFvList));
		vpFOFace.setOnPageChangeListener(onPageChangeListener(vpFOFace.getId()));
		vpFOFace.setCurrentItem(vpOfCurrentPage);
		
		//图片上传种类选择相关初始化
		rl_reply_addimg_type_area.setVisibility(View.GONE);
		//reply select表情系列点击事件，通过setOnClickListener区分
		tvBFace.setOnClickListener(onCListener(tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace, edittext, rlFFeArea, ivFace));
		tvMFace.setOnClickListener(onCListener(tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace, edittext, rlFFeArea, ivFace));
		tvOFace.setOnClickListener(onCListener(tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace, edittext, rlFFeArea, ivFace));
		ReadUtils.changeFaceArea(View.VISIBLE, View.GONE, View.GONE, re, tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace);//初始化选中一个表情类型，其他不可见
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before any subclass code that follows super.onCreate, so params, px and mQueue
        // are ready for initBaseView.
        init();
    }

    /**
	 * 自动显示出键盘
	 */
	protected void showInputMethod(EditText edittext){
		// The field takes focus first, because the input method attaches to the focused view.
		edittext.requestFocus();  //获取焦点
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext, 0);
	}
	
	/**
	 * 自动隐藏键盘
	 */
	protected void hideInputMethod(EditText edittext) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token from the field identifies which window's keyboard to close.
		imm.hideSoftInputFromWindow(edittext.getWindowToken(),0);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

			}
		}, 300);
	}

	public String html(String string){
		// Null and "" come back unchanged; any other input loses its HTML markup and has entities
		// decoded into plain text.
		if (string != null && !string.equals("")) {
			Spanned s = Html.fromHtml(string);
			string = s.toString();
		}
		return string;
	}
	
	protected AdapterView.OnItemClickListener onICListener(final EditText edittext){
		return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ForumFace is read from the tag of the cell's image view, not from the
                // adapter position.
                ForumFace ff = (ForumFace) view.findViewById(R.id.iv_forum_face).getTag();
                String tmp = edittext.getText().toString();
                if(!"-1".equals(ff.id)){
                    // Example: text "hi" plus a face whose name is "[smile]" gives "hi[smile]".
                    edittext.setText(tmp + ff.name);
                }else if ("-1".equals(ff.id)){
                    edittext.setText(BbsUtils.delForumFace(tmp));
                }
                Editable etext = edittext.getText();
                // setText puts the caret at the start, so it is moved to the end so that typing
                // continues after the inserted face.
                Selection.setSelection(etext, etext.length());
            }
        };
	}

    protected void setUpLPicStatus(int picCount , TextView tvUPPic , LinearLayout imgContainer, ImageView addupload){
        // With no pictures the count badge is hidden, and the container is resized to the width
        // and height of the face panel.
        if(picCount == 0){
            tvUPPic.setVisibility(View.GONE);
            // Same formula as init, but with CSDNApp.metrics instead of this activity's metrics.
            int px = (int)((mWPixels / 7 * 3) + 60.0F * CSDNApp.metrics.scaledDensity);
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(mWPixels,px);
            mParams.gravity = Gravity.CENTER;
            imgContainer.setLayoutParams(mParams);
            LinearLayout.LayoutParams mP = new LinearLayout.LayoutParams(278, 413);
            addupload.setLayoutParams(mP);
            addupload.setScaleType(ImageView.ScaleType.CENTER);
        }else {
            // The count is shown as text, so 3 displays as "3".
            tvUPPic.setText(picCount + "");
            tvUPPic.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Set in init to the panel height plus 60 scaled pixels; see the example there.
	 */
	protected int px;
}
