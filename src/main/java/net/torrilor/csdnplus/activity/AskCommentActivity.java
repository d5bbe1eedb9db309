/*
 * Screen for writing either an answer to a question (flag 20) or a reply to an answer (flag 21),
 * where the flag comes from the launching intent. onCreate picks a day or night layout, injects
 * views, reads the extras in getInfo and then lets init set the title, hint and face panels.
 * Images chosen from the gallery or camera go through uploadPic, which adds a thumbnail (via
 * addImageView2, compressing large images to a file) and posts that file as a multipart request;
 * the returned URLs collect in picUrls and are appended as markdown images when an answer is sent.
 * After a successful send the static CommentFinishListener is asked, and only if it returns true
 * does the screen close; a reply first opens WhoseAnswerActivity.
 */
package net.torrilor.csdnplus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ext.MultipartRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AnswerList;
import net.torrilor.csdnplus.bean.AskResponseResult;
import net.torrilor.csdnplus.bean.CommentAnswerResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.AskRequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ReadUtils;
import net.torrilor.csdnplus.utils.UploadImgeUtils;
import net.torrilor.csdnplus.utils.Utils;

/****
 * 这个页面有回复和评论
 * 评论的回复都是用这个
 */
public class AskCommentActivity extends BaseContentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The global day flag decides between the normal and the night layout, and both must hold
		// every id injected below.
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.comment_layout);
		} else {
			setContentView(R.layout.comment_layout_night);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Injection has to run before getInfo and init, because init reads the injected views
		// straight away.
		ViewUtils.inject(this);
		// getInfo must come before init, since init and setVisibleOrNot both switch on flag.
		getInfo();
		init();
		MobclickAgent.updateOnlineConfig(this);// 在线参数配置
		// Automatic activity duration tracking is off, so the page is tracked by hand with
		// onPageStart and onPageEnd in onResume and onPause.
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

	@Override
	public void onStop() {
		super.onStop();
		Utils.hideInputMethod(edittext);
	}

	@ViewInject(R.id.rl_reply_addimg_type_area)
	private HorizontalScrollView rl_reply_addimg_type_area;

	@ViewInject(R.id.ll_reply_face_type_area)
	private LinearLayout ll_reply_face_type_area;

	@ViewInject(R.id.tv_topic_upload_pic_count)
	private TextView tvUPPic;

	@ViewInject(R.id.iv_reply_onion_face_dot_1)
	private ImageView iv_reply_onion_face_dot_1;
	@ViewInject(R.id.iv_reply_onion_face_dot_2)
	private ImageView iv_reply_onion_face_dot_2;
	@ViewInject(R.id.iv_reply_onion_face_dot_3)
	private ImageView iv_reply_onion_face_dot_3;
	@ViewInject(R.id.iv_reply_onion_face_dot_4)
	private ImageView iv_reply_onion_face_dot_4;
	@ViewInject(R.id.iv_reply_onion_face_dot_5)
	private ImageView iv_reply_onion_face_dot_5;
	@ViewInject(R.id.iv_reply_monkey_face_dot_1)
	private ImageView iv_reply_monkey_face_dot_1;
	@ViewInject(R.id.iv_reply_monkey_face_dot_2)
	private ImageView iv_reply_monkey_face_dot_2;
	@ViewInject(R.id.iv_reply_monkey_face_dot_3)
	private ImageView iv_reply_monkey_face_dot_3;
	@ViewInject(R.id.iv_reply_base_face_dot_1)
	private ImageView iv_reply_base_face_dot_1;
	@ViewInject(R.id.iv_reply_base_face_dot_2)
	private ImageView iv_reply_base_face_dot_2;
	@ViewInject(R.id.iv_reply_base_face_dot_3)
	private ImageView iv_reply_base_face_dot_3;
	@ViewInject(R.id.iv_reply_base_face_dot_4)
	private ImageView iv_reply_base_face_dot_4;
	@ViewInject(R.id.iv_reply_base_face_dot_5)
	private ImageView iv_reply_base_face_dot_5;
	@ViewInject(R.id.iv_reply_base_face_dot_6)
	private ImageView iv_reply_base_face_dot_6;
	@ViewInject(R.id.iv_reply_base_face_dot_7)
	private ImageView iv_reply_base_face_dot_7;
	@ViewInject(R.id.rl_view_reply_base_faces)
	private RelativeLayout rlBFace;
	@ViewInject(R.id.rl_view_reply_monkey_faces)
	private RelativeLayout rlMFace;
	@ViewInject(R.id.rl_view_reply_onion_faces)
	private RelativeLayout rlOFace;

	@ViewInject(R.id.tv_reply_base_face)
	private TextView tvBFace;
	@ViewInject(R.id.tv_reply_monkye_face)
	private TextView tvMFace;
	@ViewInject(R.id.tv_reply_onion_face)
	private TextView tvOFace;

	@ViewInject(R.id.vp_reply_base_face)
	private ViewPager vpFBFace;
	@ViewInject(R.id.vp_reply_monkey_face)
	private ViewPager vpFMFace;
	@ViewInject(R.id.vp_reply_onion_face)
	private ViewPager vpFOFace;
	@ViewInject(R.id.rl_reply_faces_area)
	private RelativeLayout rl_reply_faces_area;
	@ViewInject(R.id.rl_reply_select_face_area)
	private RelativeLayout rlFFeArea;

	@ViewInject(R.id.iv_add_face_reply)
	private ImageView ivFace;

	@ViewInject(R.id.iv_add_img_reply)
	private ImageView iv_add_img_reply;

	private String TAG = "AskCommentActivity";

	@OnClick(R.id.edittext)
	public void OnEditTextClick(View v) {
		// Tapping the input closes the face and image panels, and setVisibleOrNot then applies the
		// per-flag visibility again, so for flag 21 llchat ends up hidden after all.
		llchat.setVisibility(View.VISIBLE);
		rlFFeArea.setVisibility(View.GONE);
		rl_reply_addimg_type_area.setVisibility(View.GONE);
		setVisibleOrNot();
	}

	@OnClick(R.id.iv_add_face_reply)
	public void OnAddFaceReplyClick(View v) {
		ReadUtils.showHideFaceArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area, ll_reply_face_type_area, ivFace, edittext, activity);
	}

	@OnClick(R.id.iv_add_img_reply)
	public void OnAddImgReplyClick(View v) {
		ReadUtils.showHideImgArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area, ll_reply_face_type_area, iv_add_img_reply, edittext, activity);
	}

	@OnClick(R.id.imgback)
	public void OnBackClick(View v) {
		Utils.hideInputMethod(edittext);
		finish();
	}

	@OnClick(R.id.imgsend)
	public void OnSendClick(View v) {
		if (llsend != null) {
			// The send button is disabled first to block a second submit while a request runs;
			// every branch below enables it again, either at once or in its callback.
			llsend.setEnabled(false);
		}
		switch (flag) {
			case 20:
				// An answer needs at least 10 characters of raw text, counted as UTF-16 chars, and
				// spaces count too.
				if (edittext.getText().toString().length() >= 10) {
					Utils.hideInputMethod(edittext);
					//在线评论
					Utils.showDialog(activity, re.getString(R.string.publish_comment));
					StringBuffer sb = new StringBuffer(edittext.getText().toString());
					// Each uploaded image URL is appended as a markdown image with fixed alt text,
					// so text "t" plus URL u becomes "t![图片](u)".
					for (String url : picUrls) {
						String pic = String.format("![%s](%s)", "图片", url);//图片没有描述
						sb.append(pic);
					}
					String edittextcontent = sb.toString();
					// The request takes a two-element array: the id as a decimal string, then the
					// full body.
					String[] content = new String[]{Integer.toString(id), edittextcontent};
					AskRequestData.getCreateAnswerResponse(activity, content, llsend, new AskRequestData.CreateAnswerCallback() {
						@Override
						public void createAnswerCallback(AskResponseResult mAskResponseResult) {
							Utils.dismissDialog();
							// Only a non-null result with status 1 counts as success.
							if (mAskResponseResult != null && mAskResponseResult.status == 1) {
								Utils.showTextToast("回答成功~");
								//刷新页面数据
								if (mCommentFinishListener != null) {
									boolean b = mCommentFinishListener.CommentFinish("tag");
									if (b) {
										Utils.hideInputMethod(edittext);
										// The screen closes 500 ms later, and only when the
										// listener exists and returns true; otherwise it stays
										// open with the text still in place.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												finish();
											}
										}, 500);
									}
								}
							} else {
								Utils.showTextToast("回答失败~");
							}
							llsend.setEnabled(true);
						}

					});
				} else {
					Utils.showTextToast("内容至少10个字");
					llsend.setEnabled(true);
				}
				break;
			case 21:
				Utils.hideInputMethod(edittext);
				// A reply has no minimum length and attaches no images, but blank or
				// whitespace-only input is rejected before any request.
				Utils.showDialog(activity, re.getString(R.string.publish_comment));
				String content = edittext.getText().toString();
				if (content == null || content.trim().equals("")) {
					Utils.dismissDialog();
					Utils.showTextToast("输入不能为空~");
					llsend.setEnabled(true);
					return;
				}
				try {
					// The body is URL-encoded as UTF-8 before sending, so a space becomes "+" and
					// each Chinese character becomes three %XX escapes.
					String body = URLEncoder.encode(content, "utf-8");
					AskRequestData.getCommentAnswerResponse(activity, id, body, edittext, llsend, new AskRequestData.CommentAnswerCallback() {
						@Override
						public void commentAnswerCallback(CommentAnswerResult mCommentAnswerResult) {
							if (mCommentAnswerResult != null && mCommentAnswerResult.status == 1) {
								Utils.dismissDialog();
								Utils.showTextToast("回复成功~");
								//刷新页面数据
								if (mCommentFinishListener != null) {
									boolean b = mCommentFinishListener.CommentFinish("tag");
									if (b) {
										// On success the answer screen opens with the stored
										// answer item and position before this one finishes.
										startWhoseAnswerActivity(pos);
										Utils.hideInputMethod(edittext);
										finish();
									}
								}
							} else {
								Utils.dismissDialog();
								Utils.showTextToast("回复失败~");
							}
							llsend.setEnabled(true);
						}
					});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					llsend.setEnabled(true);
				}
				break;
			default:
				break;
		}
	}

	@ViewInject(R.id.addupload)
	private ImageView addupload;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.img_container)
	private LinearLayout imgContainer;
	@ViewInject(R.id.diplaymoreimg)
	public LinearLayout diplaymoreimg;
	@ViewInject(R.id.edittext)
	public EditText edittext;
	@ViewInject(R.id.llsend)
	private RelativeLayout llsend;
	@ViewInject(R.id.llchat)
	public RelativeLayout llchat;

	private String nickname;
	/**
	 * Position passed on to WhoseAnswerActivity after a successful reply.
	 */
	private int pos = 0;

	private AnswerList.AnswerItem answerItem = new AnswerList.AnswerItem();
	/**
	 * The default of -1 matches neither case, so without extras the title, hint and send action
	 * all do nothing.
	 */
	private int flag = -1;
	private int id = 0;

	private void getInfo() {
		try {
			// Extras are read only when a bundle exists, and any exception is swallowed, so the
			// fields keep their defaults.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				answerItem = (AnswerList.AnswerItem) getIntent().getSerializableExtra("answerItem");
				id = bundle.getInt("id", 0);
				mUrl = bundle.getString("url", "");
				flag = bundle.getInt("flag");
				nickname = bundle.getString("nickname");
				pos = getIntent().getExtras().getInt("pos");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		activity = this;
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		// The add button is sized from the mWPixels and px fields before any thumbnail exists;
		// addImageView2 later resizes it.
		addupload.setLayoutParams(new LinearLayout.LayoutParams(mWPixels, px));
		initBaseView(tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace, edittext, rlFFeArea, ivFace, vpFBFace, vpFOFace, vpFMFace,
				iv_reply_base_face_dot_1, iv_reply_base_face_dot_2, iv_reply_base_face_dot_3, iv_reply_base_face_dot_4, iv_reply_base_face_dot_5,
				iv_reply_base_face_dot_6, iv_reply_base_face_dot_7, rl_reply_addimg_type_area, iv_reply_monkey_face_dot_1, iv_reply_monkey_face_dot_2,
				iv_reply_monkey_face_dot_3, iv_reply_onion_face_dot_1, iv_reply_onion_face_dot_2, iv_reply_onion_face_dot_3, iv_reply_onion_face_dot_4,
				iv_reply_onion_face_dot_5);

		Utils.showInputMethod(edittext);

		setVisibleOrNot();
		// This runs after setVisibleOrNot, so for flag 20 the hint set here replaces the one set
		// there, until a tap on the input calls setVisibleOrNot again.
		switch (flag) {
			case 20:
				tv_title.setText("回答");
				edittext.setHint("写回答");
				break;
			case 21:
				tv_title.setText("回复");
				break;

			default:
				break;
		}
	}

	private void setVisibleOrNot() {
		// Flag 20 shows llchat, and flag 21 hides it and puts the target's name in the hint; a
		// null nickname yields "回复null" through string concatenation.
		switch (flag) {
			case 20:
				llchat.setVisibility(View.VISIBLE);
				edittext.setHint("写评论……");
				break;
			case 21:
				llchat.setVisibility(View.GONE);
				edittext.setHint("回复" + nickname);
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.addupload)
	public void onUploadClick(View v) {
		onUploadClick();
	}

	private void onUploadClick() {
		CharSequence[] items = {re.getString(R.string.gallery), re.getString(R.string.camera)};
		new AlertDialog.Builder(this).setTitle(re.getString(R.string.select_img_from))
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 opens the gallery with request 1000, and index 1 opens the
						// camera with request 1001.
						if (which == 0) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(Intent.createChooser(intent, re.getString(R.string.select_img)), 1000);
						} else if (which == 1) {
							// 创建图片的存放路径
							File file = new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg");
							// The camera writes to a fixed tmphoto.jpg in the external storage
							// root, and the Uri is kept so onActivityResult can find the photo.
							outputFileUri = Uri.fromFile(file);
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra("return-data", true);
							// 指定图片输出地址
							intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
							startActivityForResult(intent, 1001);
						}
					}
				}).create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			// whichPic tells addImageView2 where to write the compressed copy: beside the gallery
			// image (0) or in the external root (1).
			whichPic = 0;
			// The gallery result is checked only for data, not resultCode, and the file path comes
			// from the DATA column of the returned Uri.
			if (data != null) {
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				// 查询多媒体数据库
				Cursor c = getContentResolver().query(uri, proj, null, null, null);
				// 获得用户选择的图片路径所在列的索引值
				int index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				c.moveToFirst();
				// 最后根据索引值获取图片路径
				imgpath = c.getString(index);
				c.close();
				uploadPic(imgpath);
			}

		} else if (requestCode == 1001) {
			whichPic = 1;
			// A photo is uploaded only on RESULT_OK; if the Uri field is null, the same fixed
			// tmphoto.jpg path is rebuilt.
			if (resultCode == RESULT_OK) {
				uploadPic(outputFileUri != null ? outputFileUri.getPath()
						: new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg").getPath());
			}
		} else if (requestCode == 1002) {
			// Request 1002 is not started in this class; an OK result for it closes this screen.
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * 上传图片
	 *
	 * @param filepath void
	 */
	private void uploadPic(String filepath) {
		if (Utils.isConnect(activity)) {
			// The field is cleared so a failed read shows up: addImageView2 sets it only when it
			// has a file ready to upload.
			uploadPicUrl = null;
			addImageView2(filepath);
			if (uploadPicUrl == null) {
				Utils.showTextToast("图片读取失败");
				return;
			}
			// The spinner of the just-added thumbnail is captured here because pbr is overwritten
			// by the next addImageView2, and the callback must hide the right one.
			final ProgressBar itemPbr = pbr;
			try {
				String url = new StringBuilder(Constants.MS_HOST).append("/api/ask/picture?SessionId=" + CSDNApp.getSessionId()).toString();
				Map<String, String> map = new HashMap();
				// The part named "markdown_file" carries the local path of the original image or
				// of its compressed copy.
				map.put("markdown_file", uploadPicUrl);
				mQueue.add(new MultipartRequest(url, map, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							ResponseResult<String> result = new Gson().fromJson(response, new TypeToken<ResponseResult<String>>() {
							}.getType());
							// A code of 2000 is treated as success, and the data is the remote
							// URL.
							if (result.code == 2000) {
								String url = result.getData();
								picUrls.add(url);
								// The URL is stored as the spinner's tag so that deleting the
								// thumbnail can remove the same entry from picUrls.
								itemPbr.setTag(url);
								itemPbr.setVisibility(View.GONE);
								// The last child of the container is the add button, so the image
								// count is the child count minus one; for example 3 children mean
								// 2 images.
								if (imgContainer.getChildCount() > 1) {//有添加图片
									setUpLPicStatus(imgContainer.getChildCount() - 1, tvUPPic, imgContainer, addupload);
								} else {
									setUpLPicStatus(0, tvUPPic, imgContainer, addupload);
								}
							} else {
								itemPbr.setVisibility(View.GONE);
								Utils.showTextToast(result.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						itemPbr.setVisibility(View.GONE);
						Utils.showTextToast(getResources().getString(R.string.network_error));
					}
				}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.showTextToast(getResources().getString(R.string.network_error));
		}
	}

	private void addImageView2(String imgUrl) {
		LayoutInflater inflater2 = getLayoutInflater();
		final View view = inflater2.inflate(R.layout.upload_image_item, null);
		final RelativeLayout rlitem = (RelativeLayout) view.findViewById(R.id.rlitem);
		final ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
		pbr = (ProgressBar) view.findViewById(R.id.progressbarwait);
		ImageView deleteView = (ImageView) view.findViewById(R.id.imgdelete);
		// scaledDensity is truncated to an int before the multiply, so 2.75 gives 2 * 5 = 10 px of
		// padding.
		int pad = (int) CSDNApp.metrics.scaledDensity * 5;
		view.setPadding(pad, pad, pad, pad);

		iv_headimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final Bitmap bitmap = UploadImgeUtils.getLoacalBitmap(imgUrl);
		try {
			Log.e("imgUrl======>", imgUrl);
			// Images taller than 512 px are compressed to a new file, which becomes the upload
			// path; shorter ones are shown and uploaded as they are.
			if (bitmap.getHeight() > 512) {
				try {
					switch (whichPic) {
						case 0:
							// The gallery path is split into file name and directory with a
							// trailing slash, so "/a/b/c.jpg" gives "c.jpg" and "/a/b/".
							String fileName = imgpath.substring(imgpath.lastIndexOf("/") + 1, imgpath.length());
							String savePath = imgpath.substring(0, (imgpath.length() - fileName.length()));
							iv_headimg.setImageBitmap(CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length()), savePath));
							break;
						case 1:
							String savePath1 = Environment.getExternalStorageDirectory() + "/";
							iv_headimg.setImageBitmap(CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length()), savePath1));
							break;
						default:
							break;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				uploadPicUrl = imgUrl;
				iv_headimg.setImageBitmap(bitmap);
			}

			try {
				// The last child of imgContainer is the add button, so each new thumbnail goes
				// just before it. The index is captured here for that insertion.
				final int index = imgContainer.getChildCount() - 1;

				// The container height is three sevenths of mWPixels with integer division, plus
				// 60 scaled pixels; for a width of 1080 and a density of 3 that is 154 * 3 + 180 =
				// 642. This local px hides the px field.
				int px = (int) (mWPixels / 7 * 3 + 60 * CSDNApp.metrics.scaledDensity);
				FrameLayout.LayoutParams mFParams = new FrameLayout.LayoutParams(mWPixels, px);
				mFParams.gravity = Gravity.LEFT;
				this.imgContainer.setLayoutParams(mFParams);

				imgContainer.addView(view, index, new ViewGroup.LayoutParams(278, 413));
				addupload.setLayoutParams(new LinearLayout.LayoutParams(278, 413));
				addupload.setPadding(pad, pad, pad, pad);
				addupload.setScaleType(ImageView.ScaleType.CENTER_CROP);

				// Tapping a thumbnail deletes it, drops its URL if the upload already finished,
				// and recounts the remaining images.
				iv_headimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							imgContainer.removeView(rlitem);
							// The upload may not have finished, so the spinner may hold no URL yet;
							// removal is skipped then.
							Object url = view.findViewById(R.id.progressbarwait).getTag();
							if (url != null) {
								picUrls.remove(url);
							}
							if (imgContainer.getChildCount() > 1) {
								setUpLPicStatus(imgContainer.getChildCount() - 1, tvUPPic, imgContainer, addupload);
							} else {
								setUpLPicStatus(0, tvUPPic, imgContainer, addupload);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**压缩图片***/
	private Bitmap CompressImageViewCover(String fileName, String mSavePath) throws IOException {

		// 指向path路径指定的目录中名称为fileName的文件
		File file = new File(mSavePath, fileName);
		if (file.exists()) {
			FileInputStream fStream = null;
			try {
				fStream = new FileInputStream(file);
				BitmapFactory.Options o = new BitmapFactory.Options();
				// The first decode reads only the dimensions, so no pixel memory is allocated yet.
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(mSavePath + fileName, o);
				o.inPreferredConfig = Bitmap.Config.RGB_565;
				float zoom = 512.0f;
				int width = o.outWidth;
				if (width < o.outHeight) {
					width = o.outHeight;
				}
				// The sample size is the longer side divided by 512, truncated, plus one; a 4000
				// px side gives 7.8125, then 7 + 1 = 8, so the decoded image is about 500 px.
				int scale = (int) (width / zoom) + 1;
				if (scale <= 0) {
					scale = 1;
				}
				o.inSampleSize = scale;
				o.inJustDecodeBounds = false;
				Bitmap bm = BitmapFactory.decodeFile(mSavePath + fileName, o);

				// The copy is written beside the source with a "compress" prefix; if that file
				// can't be created, it goes to the app's files directory under a timestamp name
				// instead.
				uploadPicUrl = mSavePath + "compress" + fileName;
				File saveFile;
				try {
					saveFile = new File(uploadPicUrl);
					saveFile.createNewFile();
				} catch (Exception e) {
					String tpath = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
					saveFile = new File(tpath);
					saveFile.createNewFile();
					uploadPicUrl = tpath;
					Log.i(TAG, "uploadPicUrl = tpath : " + uploadPicUrl);
				}
				FileOutputStream out = new FileOutputStream(saveFile);
				if (bm != null) {
					// The format follows the extension: ".png" stays PNG and everything else
					// becomes JPEG, both at quality 100.
					if (fileName.endsWith(".png")) {
						bm.compress(Bitmap.CompressFormat.PNG, 100, out);
					} else {
						bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}
				}
				out.flush();
				out.close();
				// The decoded bitmap is returned for the thumbnail; null comes back on
				// OutOfMemoryError, IllegalArgumentException or a missing file, and in the last
				// case uploadPicUrl stays null, so uploadPic shows the read-failure toast.
				return bm;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				if (fStream != null) {
					fStream.close();
				}
			}
		} else {
			Log.e("AccountSettingsActivity", "文件不存在");
		}
		return null;
	}

	/**
	 * Other code sets the static listener; being static, it is shared by every instance and stays
	 * set after this screen finishes. Its boolean result decides whether the screen closes after a
	 * successful send.
	 */
	public interface CommentFinishListener {
		/**
		 * 评论完成
		 *
		 * @return boolean true 成功评论，false 评论失败
		 */
		boolean CommentFinish(String tag);
	}

	/**
	 * 评论完成监听
	 */
	public static CommentFinishListener mCommentFinishListener = null;

	private void startWhoseAnswerActivity(int pos) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("answerItem", answerItem);
			// The question id is taken from the stored answer item, not from the id extra this
			// screen used for its own request.
			bundle.putInt("id", answerItem.question_id);
			bundle.putInt("pos", pos);
			intent.setClass(activity, WhoseAnswerActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
