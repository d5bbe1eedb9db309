/*
 * Screen where the user replaces their avatar and opens the nickname editor. Tapping edithead
 * offers gallery or camera, and onActivityResult records the chosen image path and sends the image
 * to a system crop intent. The crop result comes back as a bitmap, which getImageToView saves,
 * shows and passes to uploadPic, after a downsampled copy is written first if either side exceeds
 * 512. A response code of 2000 triggers requestUserDetails, which refreshes CSDNApp.userDetails
 * and redraws the avatar. imgpath, uploadPicUrl and whichPic carry state between these steps.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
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
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserDetails;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DataCleanManager;
import net.torrilor.csdnplus.utils.Utils;

public class AccountSettingsActivity extends Activity{
	/**
	 * Used both as the log tag and as the page name for the analytics page start and end calls.
	 */
	private String TAG = "AccountSettingsActivity";
	@ViewInject(R.id.rltitle)
	private RelativeLayout rltitle;
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	 private TextView tv_title;
	@ViewInject(R.id.headimg)
	private CircleImageView headimg;
	@ViewInject(R.id.edithead)
	private TextView edithead;
	@ViewInject(R.id.editnickname)
	private TextView editnickname;
	@ViewInject(R.id.titleline)
    private TextView titleline;
	@ViewInject(R.id.line3)
	private TextView line3;
	@ViewInject(R.id.line4)
	private TextView line4;
	@ViewInject(R.id.rl_account_setting)
    private RelativeLayout rl_account_setting;
    
	/**
	 * Created in init and stopped in onDestroy; each avatar upload is added to this queue.
	 */
	private RequestQueue mQueue = null;
	
    /**
     * The three request codes let onActivityResult tell a gallery pick (0), a camera shot (1) and
     * a finished crop (2) apart.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;

    private Activity activity;
    /**
     * Holds the media path for a gallery pick or the temp file for a camera shot, then is
     * overwritten by saveCroppedImage with the cropped file's path, or null if saving failed.
     */
    private String imgpath = null;
    private Uri outputFileUri;
    /**
     * The path actually uploaded: the saved crop itself for small images, or the
     * "compress"-prefixed copy that CompressImageViewCover writes.
     */
    private String uploadPicUrl = null; 
    
    /**
     * 0 for gallery, 1 for camera; both cases in getImageToView currently do the same work.
     */
    private int whichPic = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_settings);
		// Must run after setContentView so the @ViewInject fields resolve and the @OnClick methods
		// are bound; isNight dereferences those fields.
		ViewUtils.inject(this);
		init();
		
		MobclickAgent.updateOnlineConfig(this);
		// With automatic activity tracking off, the onPageStart and onPageEnd calls in onResume
		// and onPause record this screen under TAG.
		MobclickAgent.openActivityDurationTrack(false); 
		
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so a day/night change made on another screen shows when the
        // user returns.
        isNight();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
        //设置头像
        setHeadImg();     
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
    }

    @Override
    protected void onDestroy() {
    	// Stops the queue's dispatchers so no further queued upload is processed once the activity
    	// is destroyed.
    	if (mQueue != null) {
    		mQueue.stop();
    	}
    	super.onDestroy();
    }

	
	private void init() {
    	activity = this;
    	mQueue = Volley.newRequestQueue(activity);
    	CSDNApp.getInstance().addActivity(activity);
    	PushAgent.getInstance(activity).onAppStart();
	}
    
    //设置头像
    private void setHeadImg() {
    	// Without cached details the avatar is drawn by the requestUserDetails callback; otherwise
    	// the cached avatar URL is drawn at once.
    	if (CSDNApp.userDetails == null) {
    		//userDetails为空的话请求用户详情数据
    		requestUserDetails();
    		
    	} else {
    		//已有userDetails数据就直接设置用户头像
    		if (CSDNApp.userDetails !=null) {
    			CSDNApp.imageLoader.displayImage(CSDNApp.userDetails.avatar, headimg, CSDNApp.options, CSDNApp.animateFirstListener);
    		}
    	}
    	
    }
    
    /**
     * 返回事件
     */
    @OnClick(R.id.iv_back)
    public void BackOnClick(View v){
    	finish();
    }
    
    /**
     * 更换头像
     */
    @OnClick(R.id.edithead)
    public void EditHeadOnClick(View v){
    	showDialog();
    }
    
    /**
     * 修改昵称
     */
    @OnClick(R.id.editnickname)
    public void EditNickNameOnClick(View v){
    	Intent intent = new Intent(AccountSettingsActivity.this, ModifiedTextContentActivity.class);
            startActivity(intent);
    }

    /**
     * 相册、相机
     */
    private void showDialog() {
    	// Item order fixes the which index in the switch below: 0 is gallery, 1 is camera.
    	CharSequence[] items = {"相册", "相机"};
    	
   	 new AlertDialog.Builder(this).setTitle("设置头像")
           .setItems(items, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   switch (which) {
                   case 0: {
                	   whichPic = 0;
                   
                	   Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                       // 设置文件类型
                       intentFromGallery.setType("image/*"); 
                       intentFromGallery.putExtra("return-data", true);
                       startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                       break;
                   }
                   case 1: {
                	   whichPic = 1;
                	   
                       // The camera writes the full photo to a fixed tmphoto.png at the external
                       // storage root; the CAMERA_REQUEST_CODE branch rebuilds this same path
                       // instead of reading outputFileUri.
                       File file = new File(Environment.getExternalStorageDirectory(), "tmphoto.png");
                       outputFileUri = Uri.fromFile(file);
                       Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
                       intentFromCapture.putExtra("return-data", true);  
                       intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                       startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                       break;
                   }
                   }
               }
           }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
               }
           }).show();
		
	}
    
    @SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only cancellation is skipped; any other result code is handled by the switch.
		if (resultCode != RESULT_CANCELED) {
		switch (requestCode) {
			case IMAGE_REQUEST_CODE:	// 直接从相册获取
				if (data != null) {
					try {
						// The picked Uri is resolved to a file path through the media store's DATA
						// column; if the query or lookup throws, the catch below logs it and no
						// crop starts.
						Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        //好像是android多媒体数据库的封装接口，具体的看Android文档
                        Cursor c = getContentResolver().query(uri, proj, null,null, null);
                        try {
                        //获得用户选择的图片的索引值
                        int index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        //将光标移至开头 ，这个很重要，不小心很容易引起越界
                        c.moveToFirst();
                        imgpath = c.getString(index);
                        } finally {
                        	c.close();
                        }
						// The crop is fed the original Uri, not imgpath.
						startPhotoZoom(data.getData());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					return;
				}
			    break;
			case CAMERA_REQUEST_CODE:
			    // 判断存储卡是否可用，存储照片文件
			    try {
				    // The camera branch ignores data, since with EXTRA_OUTPUT set the image is
				    // read from the fixed temp file.
				    if (Utils.hasSdcard()) {
				    	imgpath = Environment.getExternalStorageDirectory() + "/tmphoto.png";
				    	File tempFile = new File(imgpath);
				    	startPhotoZoom(Uri.fromFile(tempFile));
				    } else {
				    	Toast.makeText(activity, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				    }
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			   
			    break;
			// The crop activity returns the cropped bitmap in its extras, which getImageToView
			// reads.
			case RESULT_REQUEST_CODE:
				if (data != null) {
					try {
						getImageToView(data);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			    break;
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    /**
     *  裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
		try {
			// Requests a square 1:1 crop scaled to 320×320 and returned inline under "data"; at
			// that size the bitmap passes the 512 check in getImageToView and is uploaded without
			// recompression.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, RESULT_REQUEST_CODE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
    /**
     * 保存裁剪之后的图片数据
     * @param bmp 
     */
    private String saveCroppedImage(Bitmap bmp) {
    	String savePath;
		try {
			// Every call writes the same file, so each new crop replaces the previous one.
			String mSavePath = Environment.getExternalStorageDirectory() + "/";
			File dir = new File(mSavePath, "croppedImage");  
	        if (!dir.exists()) {  
	        	dir.mkdir();  
	        } 
			
			File croppedFile = new File(mSavePath + "/croppedImage/" + "croppedImage.jpg".trim());
			String fileName = croppedFile.getName();
			// For croppedImage.jpg, mName is "croppedImage" and sName is ".jpg", giving
			// croppedImage_cropped.jpg inside the croppedImage folder.
			String mName = fileName.substring(0, fileName.lastIndexOf("."));
		    String sName = fileName.substring(fileName.lastIndexOf("."));
		    savePath = mSavePath + "/croppedImage/" + mName + "_cropped" + sName;
		    File savedFile = new File(savePath);
			savedFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(savedFile);
			// Saved as JPEG at quality 50; on IOException the method returns null, which
			// getImageToView treats as "do not upload".
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();			
		} catch (IOException e) {
			e.printStackTrace();
			savePath = null;
		}
    	return savePath;
    }
    
    /**
     * 截图完成
     * @param data 
     */
    private void getImageToView(Intent data) {
        try {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				imgpath = saveCroppedImage(photo);
				// The new avatar is shown immediately, before the upload result is known.
				Drawable drawable = new BitmapDrawable(photo);
				headimg.setImageDrawable(drawable);
				if (imgpath != null) { 
					// Both sides at most 512 means the saved crop is uploaded as is; otherwise a
					// downsampled copy is made first.
					if (photo.getHeight() <= 512 && photo.getWidth() <= 512) {
						uploadPicUrl = imgpath;
						uploadPic(uploadPicUrl);
					} else {
						String mSavePath = null, fileName = null;
						switch(whichPic) {
							case 0:
								// For ".../croppedImage/croppedImage_cropped.jpg", fileName
								// becomes "croppedImage_cropped.jpg" and mSavePath keeps the
								// trailing slash, which CompressImageViewCover relies on when it
								// joins mSavePath + fileName.
								fileName = imgpath.substring(imgpath.lastIndexOf("/") + 1, imgpath.length());
								mSavePath = imgpath.substring(0, imgpath.length() - fileName.length());
								try {
									// CompressImageViewCover sets uploadPicUrl to the compressed
									// file as a side effect, so it must run before uploadPic reads
									// that field; a null return skips the upload.
									if (CompressImageViewCover(fileName, mSavePath) != null) {
										uploadPic(uploadPicUrl);
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
								break;
							case 1:
								try {
									fileName = imgpath.substring(imgpath.lastIndexOf("/") + 1, imgpath.length());
									mSavePath = imgpath.substring(0, imgpath.length() - fileName.length());
									if (CompressImageViewCover(fileName, mSavePath) != null) {
										uploadPic(uploadPicUrl);
									}
								} catch (IOException e) {
									e.printStackTrace();
								}								
								break;
								default:
									break;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    private void uploadPic(String filepath) {
		if (Utils.isConnect(getApplicationContext())) {
			try {
				DataCleanManager.CleanCache(activity);
				
				// Builds MS_HOST + "/api/v2/user/avatar?SessionId=" + the current session id, with
				// the id appended as is.
				String url = new StringBuffer(Constants.MS_HOST)
				.append("/api/v2/user/avatar?")
				.append("SessionId=")
				.append(CSDNApp.getSessionId())
				.toString();
				Map<String, String> map = new HashMap<String, String>();
				// The local file path goes under the key "avatar" and is handed to
				// MultipartRequest with both listeners.
				map.put("avatar", filepath);
				MultipartRequest multipartRequest = new MultipartRequest(
						url, map, uploadPicListener, uploadPicErrorListener);
				mQueue.add(multipartRequest);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
    	} else {
    		// With no connection nothing is queued; only a toast is shown.
    		Utils.showTextToast(getResources().getString(R.string.network_error));
    	}
    }
    
	/**
	 * Parses the JSON into ResponseResult<String>; code 2000 triggers a details refresh so the
	 * server's new avatar URL is loaded, while any other code shows a failure toast. A parse error
	 * is only logged, with no toast.
	 */
	private Response.Listener<String> uploadPicListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			try {
				Gson gson = new Gson();
				ResponseResult<String> responseResult = gson.fromJson(response, 
						new TypeToken<ResponseResult<String>>(){}.getType());
				if (responseResult.code == 2000) {
					requestUserDetails();
					String codeMsg = responseResult.getData();
					
					System.out.println("========================="+response);
				} else {
					Utils.showTextToast("头像上传失败");
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
    
	/**
	 * Network and HTTP errors show the same failure toast as a rejected upload.
	 */
	private Response.ErrorListener uploadPicErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Utils.showTextToast("头像上传失败");
		}
	};
    
    //压缩大于512的图片
	private static final int NeedCompressPixel = 512;
	@SuppressWarnings("resource")
	private Bitmap CompressImageViewCover(String fileName, String mSavePath) throws IOException {
		
		File filexists = new File(mSavePath, fileName);		
        if (!filexists.exists()) {
        	
            Log.e(TAG, "文件不存在");
            
        } else {
        	
    		FileInputStream fis =null;
    		try {
				
				fis = new FileInputStream(filexists);
				BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
				// This full decode runs with default options and also fills outWidth and
				// outHeight, which supply the dimensions used below.
				Bitmap bitmap = BitmapFactory.decodeFile(mSavePath + fileName, bfoOptions);
				bfoOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				bfoOptions.inJustDecodeBounds = true;
				
				int bigon = (bfoOptions.outWidth > bfoOptions.outHeight) ? bfoOptions.outWidth : bfoOptions.outHeight;
				//计算采样率，图片越大采样率越大
				int be = (int) (bigon / (float) NeedCompressPixel) + 1;
				if (be <=0) 
					be = 1;
				bfoOptions.inSampleSize = be;
				bfoOptions.inJustDecodeBounds = false;
				
				// Second decode, with the sample size and RGB_565 applied.
				bitmap = BitmapFactory.decodeFile(mSavePath + fileName, bfoOptions);
				// The output sits beside the source with a "compress" prefix, and uploadPicUrl is
				// pointed at it before anything is written.
				File file = new File(mSavePath + "compress" + fileName);
				uploadPicUrl = mSavePath + "compress" + fileName;
				FileOutputStream fout = new FileOutputStream(file);
				
				// Only names ending in .png or .jpg are encoded, at quality 100; the crop is
				// always saved as .jpg, so the JPEG branch is the one used.
				if (bitmap != null) {
					if (fileName.endsWith(".png")) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
					}
					
					if (fileName.endsWith(".jpg")) {
					    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
					}
				}
				
				fout.flush();
				fout.close();					
				// Returns the decoded bitmap, or null if decoding failed, and the caller uploads
				// only on non-null.
				return bitmap;					

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					fis.close();
				}
			}
        }
        
        return null;
	}
	
	/**
	 * 获取用户详情数据，包括用户头像
	 */
	private void requestUserDetails() {
		// A null result keeps the previously cached details; whichever details are then cached
		// supply the avatar URL drawn into headimg.
		RequestData2.requestUserDetail(this, new RequestData2.UserDetailCallback() {
			
			@Override
			public void userdetail(UserDetails userDetails) {
				if (userDetails != null) {
					CSDNApp.userDetails = userDetails;
				}
				if (CSDNApp.userDetails !=null) {
					CSDNApp.imageLoader.displayImage(
							CSDNApp.userDetails.avatar, 
							headimg, CSDNApp.options, CSDNApp.animateFirstListener);
				}
			}
		}, CSDNApp.getUserName());
	}
	

	
	private void isNight() {
        Resources resources = activity.getResources();
        // CSDNApp.isDayFlag true selects the light palette, false the night palette; the back icon
        // is the same in both.
        if (CSDNApp.isDayFlag) {
       
            rl_account_setting.setBackgroundColor(resources.getColor(R.color.white));
            rltitle.setBackgroundColor(resources.getColor(R.color.white));
            titleline.setBackgroundResource(R.drawable.topbar_shadow);
            line3.setBackgroundResource(R.drawable.topbar_shadow);
            line4.setBackgroundResource(R.drawable.topbar_shadow);
            tv_title.setTextColor(resources.getColor(R.color.title_color));
            edithead.setTextColor(resources.getColor(R.color.black_deep));
            editnickname.setTextColor(resources.getColor(R.color.black_deep));
            iv_back.setImageResource(R.drawable.back);
        } else {           
            rl_account_setting.setBackgroundColor(resources.getColor(R.color.background_night));
            rltitle.setBackgroundColor(resources.getColor(R.color.background_night));
            titleline.setBackgroundResource(R.color.divider);
            line3.setBackgroundResource(R.color.divider);
            line4.setBackgroundResource(R.color.divider);         
            tv_title.setTextColor(resources.getColor(R.color.text_night));
            edithead.setTextColor(resources.getColor(R.color.text_night));
            editnickname.setTextColor(resources.getColor(R.color.text_night));
            iv_back.setImageResource(R.drawable.back);
            
        }
    }

}
