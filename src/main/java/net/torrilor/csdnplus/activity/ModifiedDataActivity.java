/*
 * Shows the profile of the user named by CSDNApp.getUserName() for editing and sends each edit to
 * a separate screen. On creation it binds views, builds a Volley queue and loads the profile
 * through RequestData, filling the labels and rebuilding the work and education rows from copies
 * kept in worklist and edulist. Each editor is launched with a Bundle of current values after a
 * callback is stored in a static field of the target activity; those callbacks update a label
 * and/or call setView again to reload from the server. Avatar changes run gallery or camera, then
 * a 320×320 crop, save the result to external storage, downsample it if large, and post it as a
 * multipart upload.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ProfileInfo;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserDetails;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DataCleanManager;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Mark;
import net.torrilor.csdnplus.utils.Utils;

/**
 * Holds the state of one profile-editing visit; isModifiedFlag and the add/edit flags are written
 * by click handlers and read when editors are launched or the screen is left.
 */
public class ModifiedDataActivity extends SwipeBackActivity {

    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up
     * for this screen.
     */
    private String TAG = "ModifiedDataActivity";

    /**
     * Request codes for startActivityForResult: 0 gallery pick, 1 camera capture, 2 crop.
     * startPhotoZoom passes the literal 2, which reaches the crop branch only because it equals
     * RESULT_REQUEST_CODE.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Codes 3 to 10 are never sent to the system; they are switch keys for the private
     * startActivity(int), startBackgroundActivityActivity and initListener, so they only need to
     * stay distinct from each other.
     */
    private static final int MODIFIED_NICKNAME_CODE = 3;
    private static final int MODIFIED_NAME_CODE = 4;
    private static final int MODIFIED_PROFESSION_CODE = 5;
    private static final int MODIFIED_PRIVACY_CODE = 6;
    private static final int MODIFIED_EDUCATIONBACKGROUND_CODE = 7;
    private static final int MODIFIED_PROFESSIONBACKGROUND_CODE = 8;
    private static final int MODIFIED_BUSINESS_CODE = 9;
    private static final int MODIFIED_SPECIALTYSKILL_CODE = 10;

    /**
     * Select the container in addLine: 11 appends the divider to work_experience, 12 to
     * education_experience; any other value inflates a divider and discards it.
     */
    private static final int ADD_PROFESSION_LINE_CODE = 11;
    private static final int ADD_EDU_LINE_CODE = 12;

    /**
     * Avatar source, 0 gallery or 1 camera, set in showDialog and read in getImageToView.
     */
    private int whichPic = 0;

    private Activity activity;
    /**
     * Created in initData and stopped in onDestroy; uploadPic queues its request here.
     */
    private RequestQueue mQueue = null;
    private LayoutInflater inflater;

    /**
     * URI the camera writes its full image to, pointing at tmphoto.png in external storage; the
     * camera result handler rebuilds the same path rather than reading this field.
     */
    private Uri outputFileUri;
    /**
     * imgpath is first the gallery file path, then overwritten by the saved crop path;
     * uploadPicUrl is the file handed to uploadPic, either the crop itself or its
     * compress-prefixed copy.
     */
    private String imgpath = null;
    private String uploadPicUrl = null;

    /**
     * Public static hook consulted when the back area is tapped; while it is null, tapping back
     * does nothing.
     */
    public static MyFragmentListener mMyFragmentListener = null;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout rlslidBack;

    @ViewInject(R.id.meImgage)
    private ImageView meImgage;

    @ViewInject(R.id.tvnickname)
    private TextView tvnickname;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    // 现职
    @ViewInject(R.id.curjob)
    private TextView curjob;

    @ViewInject(R.id.tvskill)
    private TextView tvskill;

    @ViewInject(R.id.tvindustry)
    private TextView tvindustry;

    @ViewInject(R.id.work_experience)
    private LinearLayout work_experience;

    @ViewInject(R.id.education_experience)
    private LinearLayout education_experience;

    /**
     * True opens the editor in add mode with no existing entry; the add handlers set true and row
     * clicks set false just before launching.
     */
    private boolean addWorkExpFlag = true;
    private boolean addEduExpFlag = true;

    /**
     * Local copies of the profile's work and education entries; position j in each list matches
     * the j-th row built, and row click listeners capture j to pick the entry to edit.
     */
    private List<ProfileInfo.Work> worklist = new ArrayList<ProfileInfo.Work>();
    private List<ProfileInfo.Edu> edulist = new ArrayList<ProfileInfo.Edu>();

    /**
     * Last values loaded by setView; realname and job are sent as the current content when the
     * name or job editor opens, so they are null until the profile has loaded.
     */
    private String realname = null;
    private String job = null;
    private String skill = null;
    private String industry = null;

    // 用于判断是否修改了相关数据
    private boolean isModifiedFlag = false;

    /**
     * Order matters: the layout must be set before ViewUtils.inject binds the annotated fields,
     * and initData must run before setView because setView passes activity to the request and its
     * callback inflates rows with inflater.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Day and night themes use separate layouts; each needs every id the @ViewInject fields
        // and @OnClick handlers refer to.
        if(CSDNApp.isDayFlag) {
            setContentView(R.layout.modify_data);
        } else {
            setContentView(R.layout.modify_data_night);
        }
        ViewUtils.inject(this);
        initData();
        setView();
        // With automatic activity tracking turned off, time on this screen is reported through the
        // onPageStart/onPageEnd calls in onResume and onPause.
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops pending Volley work before teardown; mQueue stays null only if initData never ran.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @OnClick(R.id.rlslidBack)
    public void BackOnClick(View v) {
        // Whether the screen closes is left to the listener: it receives isModifiedFlag and the
        // activity finishes only when it returns true.
        if (mMyFragmentListener != null) {
            boolean b = mMyFragmentListener.myFragmentListener(isModifiedFlag);
            if(b) {
                finish();
            }
        }
    }

    /**
     * Callback type for mMyFragmentListener; the argument reports whether any field was saved
     * during this visit, and the return value decides whether the screen finishes.
     */
    public interface MyFragmentListener {
        public boolean myFragmentListener(boolean isModified);
    }

    @OnClick(R.id.rltModifiedHeadImg)
    public void OnModifiedHeadimgClick(View v) {
        MobclickAgent.onEvent(activity, "modify_head");
        showDialog();
    }

    @OnClick(R.id.rltModifiedNickNname)
    public void OnModifiedNicknameClick(View v) {
        MobclickAgent.onEvent(activity, "modify_nickname");
        initListener(MODIFIED_NICKNAME_CODE);// 将接口传到下个activity中，来刷新该界面上的相关数据
        // This is the private startActivity(int) dispatcher below, not
        // Activity.startActivity(Intent).
        startActivity(MODIFIED_NICKNAME_CODE);
    }

    @OnClick(R.id.rlt_specialty_skill)
    public void OnModifiedSkillClick(View v) {
        MobclickAgent.onEvent(activity, "modify_skills");
        // No initListener call here: the skill editor gets its own callback inside
        // startActivity(int), which reloads the whole profile.
        startActivity(MODIFIED_SPECIALTYSKILL_CODE);
    }

    @OnClick(R.id.rlt_name)
    public void OnMyNameClick(View v) {
        MobclickAgent.onEvent(activity, "modify_name");
        initListener(MODIFIED_NAME_CODE);
        startActivity(MODIFIED_NAME_CODE);
    }

    @OnClick(R.id.rlt_job)
    public void OnMyJobClick(View v) {
        MobclickAgent.onEvent(activity, "modify_job");
        initListener(MODIFIED_PROFESSION_CODE);
        startActivity(MODIFIED_PROFESSION_CODE);
    }

    @OnClick(R.id.rltMybusiness)
    public void OnMyBusinessClick(View v) {
        MobclickAgent.onEvent(activity, "modify_industry");
        ModifyProfessionActivity.tagSelectListener = new ModifyProfessionActivity.TagSelectListener() {

            @Override
            public boolean addTag(String tag) {
                tvindustry.setText(tag);
                return true;
            }
        };

        startActivity(MODIFIED_BUSINESS_CODE);
    }

    @OnClick(R.id.rltMySetting)
    public void OnMySettingClick(View v) {
        MobclickAgent.onEvent(activity, "modify_privacy");
        // The privacy editor is launched with an empty bundle and no callback.
        startActivity(MODIFIED_PRIVACY_CODE);
    }

    @OnClick(R.id.rltAddEducationExperience)
    public void OnAddEducationExperienceClick(View v) {
        MobclickAgent.onEvent(activity, "modify_edu");
        // Add mode: flag true and position -1, so startBackgroundActivityActivity reads nothing
        // from edulist.
        addEduExpFlag = true;
        startBackgroundActivityActivity(MODIFIED_EDUCATIONBACKGROUND_CODE, -1);// 最后一个是视图的索引
    }


    @OnClick(R.id.rltAddProfessionExperience)
    public void OnAddProfessionExperienceClick(View v) {
        MobclickAgent.onEvent(activity, "modify_work");
        // Same add-mode setup for work entries; -1 is never used as an index because the flag is
        // true.
        addWorkExpFlag = true;
        startBackgroundActivityActivity(MODIFIED_PROFESSIONBACKGROUND_CODE, -1);
    }

    private void initData() {
        // Registers with the app's activity list and reports the start to the push agent;
        // activity, mQueue and inflater set here are used by every later request and row
        // inflation.
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activity = this;
        mQueue = Volley.newRequestQueue(activity);
        inflater = this.getLayoutInflater();
    }

    private void setView() {
        // Reloads the profile and repaints everything from it; it runs on create and again from
        // each editor callback, which is why the row builders clear old content first. Exceptions
        // inside the callback are printed and can leave the screen partly filled.
        RequestData.getProfileInfoResponse(activity, new RequestData.ProfileInfoCallback() {

            @Override
            public void profileInfoCallback(ProfileInfo profileInfo) {
                try {
                    // A null profile leaves every view as it was.
                    if (profileInfo != null && !profileInfo.equals("")) {
                        realname = profileInfo.getRealname();
                        job = profileInfo.getCurjob();
                        skill = profileInfo.getSkills();
                        industry = profileInfo.getIndustry();

                        // The nickname comes from CSDNApp, not from the profile response.
                        tvnickname.setText(CSDNApp.getNickName());
                        tv_name.setText(realname);
                        curjob.setText(job);
                        tvskill.setText(skill);
                        tvindustry.setText(industry);
                        CSDNApp.imageLoader.displayImage(profileInfo
                                .getAvatar(), meImgage, CSDNApp.options,
                                CSDNApp.animateFirstListener);

                        addWorkExperience(profileInfo);

                        addEduExperience(profileInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, CSDNApp.getUserName());
    }

    /**
     * @param profileInfo
     */
    private void addWorkExperience(ProfileInfo profileInfo) {
        // Clearing the list and then removing all child views keeps repeated setView calls from
        // duplicating rows; with no entries both end up empty.
        worklist.clear();
        if (profileInfo.getWork() != null && profileInfo.getWork().length > 0) {
            ProfileInfo.Work[] workArr = profileInfo.getWork();
            for (int i = 0; i < workArr.length; i++) {
                // Each entry is copied field by field into a new Work, so worklist holds its own
                // objects rather than the response array elements.
                ProfileInfo.Work work = new ProfileInfo.Work();
                work.workid = workArr[i].workid;
                work.workbegindate = workArr[i].workbegindate;
                work.workenddate = workArr[i].workenddate;
                work.orgname = workArr[i].orgname;
                work.orgid = workArr[i].orgid;
                work.job = workArr[i].job;
                work.workdesc = workArr[i].workdesc;

                worklist.add(work);
            }
        }
        work_experience.removeAllViews();
        work_experience.invalidate();
        if (worklist.size() > 0) {
            addProfessionItem(worklist);
        }
    }

    /**
     * @param profileInfo
     */
    private void addEduExperience(ProfileInfo profileInfo) {
        // Same rebuild as addWorkExperience, for education: id, start and end dates, major, degree
        // and school name are copied.
        edulist.clear();
        if (profileInfo.getEdu() != null && profileInfo.getEdu().length > 0) {
            ProfileInfo.Edu[] eduArr = profileInfo.getEdu();
            for (int i = 0; i < eduArr.length; i++) {
                ProfileInfo.Edu edu = new ProfileInfo.Edu();
                edu.eduid = eduArr[i].eduid;
                edu.edustartdate = eduArr[i].edustartdate;
                edu.eduenddate = eduArr[i].eduenddate;
                edu.majorstr = eduArr[i].majorstr;
                edu.degree = eduArr[i].degree;
                edu.schoolname = eduArr[i].schoolname;
                edulist.add(edu);
            }
        }
        education_experience.removeAllViews();
        education_experience.invalidate();
        if (edulist.size() > 0) {
            addEduItem(edulist);
        }
    }

    /**
     * @param flag
     */
    private void addLine(int flag) {
        // The placeholder View is replaced by the inflated divider, whose layout follows the same
        // day/night flag as the rows.
        View view = new View(this);
        if(CSDNApp.isDayFlag) {
            view = inflater.inflate(R.layout.add_line, null);
        } else {
            view = inflater.inflate(R.layout.add_line_night, null);
        }

        // Dividers share the container with the rows, so child positions do not match list
        // positions; row clicks rely on their captured index instead.
        switch (flag) {
            case ADD_PROFESSION_LINE_CODE:
                work_experience.addView(view);
                break;
            case ADD_EDU_LINE_CODE:
                education_experience.addView(view);
                break;
        }

    }

    /**
     * @param worklist
     */
    private void addProfessionItem(List<ProfileInfo.Work> worklist) {

        // Builds one clickable row per entry and a divider after every row but the last: 3 entries
        // give row, line, row, line, row, five children.
        for (int j = 0; j < worklist.size(); j++) {

            View view = new View(this);
            if(CSDNApp.isDayFlag) {
                view = inflater.inflate(R.layout.add_profession_item, null);
            } else {
                view = inflater.inflate(R.layout.add_profession_item_night, null);
            }

            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_school = (TextView) view.findViewById(R.id.tv_school);
            // The first label is the begin/end range from DateConverter passed through
            // Utils.getDecode; the second shows the decoded job title, not an organisation.
            tv_time.setText(Utils.getDecode(DateConverter.
                            getStartEndTime(worklist.get(j).workbegindate, worklist
                                    .get(j).workenddate))
            );

            tv_school.setText(Utils
                    .getDecode(worklist.get(j).job));

            work_experience.addView(view);

            // Copy of j for the listener; clicking row j opens the work editor in edit mode on
            // worklist entry j.
            final int index = j;
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    addWorkExpFlag = false;
                    startBackgroundActivityActivity(
                            MODIFIED_PROFESSIONBACKGROUND_CODE, index);
                }
            });

            if (j < worklist.size() - 1) {
                addLine(ADD_PROFESSION_LINE_CODE);
            }
        }

    }

    /**
     * @param edulist
     */
    private void addEduItem(List<ProfileInfo.Edu> edulist) {
        // Education rows reuse the profession row layouts; here the date range is shown without
        // Utils.getDecode and the second label holds the decoded school name.
        for (int j = 0; j < edulist.size(); j++) {
            View view = new View(this);
            if(CSDNApp.isDayFlag) {
                view = inflater.inflate(R.layout.add_profession_item, null);
            } else {
                view = inflater.inflate(R.layout.add_profession_item_night, null);
            }

            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_school = (TextView) view.findViewById(R.id.tv_school);
            tv_time.setText(DateConverter.getStartEndTime(edulist.get(j).edustartdate,
                            edulist.get(j).eduenddate
                    )
            );

            tv_school.setText(Utils
                    .getDecode(edulist.get(j).schoolname));

            education_experience.addView(view);

            // Clicking row j switches to edit mode before launching, so
            // startBackgroundActivityActivity reads edulist entry j.
            final int index = j;
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    addEduExpFlag = false;
                    startBackgroundActivityActivity(
                            MODIFIED_EDUCATIONBACKGROUND_CODE,
                            index);
                }
            });

            if (j < edulist.size() - 1) {
                addLine(ADD_EDU_LINE_CODE);
            }
        }

    }

    @SuppressWarnings("deprecation")
    private void showDialog() {
        // Item positions map to sources: 0 opens the gallery, 1 the camera, and whichPic records
        // which was chosen.
        CharSequence[] items = {"相册", "相机"};

        new AlertDialog.Builder(this).setTitle("设置头像").setItems(
                items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                whichPic = 0;
                                Intent intentFromGallery = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intentFromGallery.setType("image/*"); // 设置文件类型
                                intentFromGallery.putExtra("return-data",
                                        true);
                                startActivityForResult(
                                        intentFromGallery,
                                        IMAGE_REQUEST_CODE);
                                break;
                            case 1:
                                whichPic = 1;
                                // The camera is told to write its image to tmphoto.png in external
                                // storage; the result handler reads it back from that fixed path.
                                File file = new File(
                                        Environment
                                                .getExternalStorageDirectory(),
                                        "tmphoto.png");
                                outputFileUri = Uri
                                        .fromFile(file);
                                Intent intentFromCapture = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                intentFromCapture.putExtra("return-data",
                                        true);
                                intentFromCapture.putExtra(
                                        MediaStore.EXTRA_OUTPUT,
                                        outputFileUri);
                                startActivityForResult(
                                        intentFromCapture,
                                        CAMERA_REQUEST_CODE);
                                break;
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Avatar flow in three steps: a gallery (0) or camera (1) result is sent to the crop, and the
     * crop result (2) is saved and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a cancelled result is ignored; any other result code is handled the same way.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // With null gallery data the method returns early, so super.onActivityResult
                    // is skipped in this one case.
                    if (data != null) {
                        Cursor cursor = null;
                        try {
                            Uri uri = data.getData();
                            String[] proj = {MediaStore.Images.Media.DATA};
                            // Tries to resolve a file path for the picked image; if the query or
                            // column lookup throws, the catch still sends the URI to the crop, so
                            // a missing path does not stop the flow, and finally closes the cursor
                            // either way.
                            cursor = getContentResolver().query(uri, proj, null, null, null);
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            //将光标移至开头 ，这个很重要，不小心很容易引起越界
                            cursor.moveToFirst();
                            //最后根据索引值获取图片路径
                            imgpath = cursor.getString(column_index);

                            startPhotoZoom(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            startPhotoZoom(data.getData());
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        break;
                    }
                    return;
                case CAMERA_REQUEST_CODE:
                    try {
                        // Cropping reads the same fixed tmphoto.png the camera wrote; when
                        // Utils.hasSdcard() is false a toast is shown and no crop starts.
                        if (Utils.hasSdcard()) {
                            imgpath = Environment
                                    .getExternalStorageDirectory() + "/tmphoto.png";
                            File tempFile = new File(imgpath);
                            startPhotoZoom(Uri.fromFile(tempFile));
                        } else {
                            Toast.makeText(activity, "未找到存储卡，无法存储照片！",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case RESULT_REQUEST_CODE:
                    // The crop result carries the bitmap in its extras; getImageToView saves and
                    // uploads it.
                    if (data != null) {
                        try {
                            getImageToView(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the system crop action with a 1:1 ratio and a 320×320 output returned inline as the
     * data extra. If starting it throws, the exception is printed and the avatar flow ends there.
     */
    public void startPhotoZoom(Uri uri) {
        try {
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
            startActivityForResult(intent, 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bmp as JPEG at quality 50 to croppedImage/croppedImage_cropped.jpg under external
     * storage, creating the folder if needed, and returns that path; each crop overwrites the
     * previous file. Returns null on IOException.
     */
    private String saveCroppedImage(Bitmap bmp) {
        File file = null;
        String savePath = null;
        try {
            savePath = Environment.getExternalStorageDirectory() + "/";
            File filePath = new File(savePath, "croppedImage");
            if (!filePath.exists()) {
                filePath.mkdir();
            }
            file = new File(savePath + "/croppedImage/" + "croppedImage.jpg".trim());
            String filename = file.getName();
            // Splitting at the last dot: croppedImage.jpg gives mName croppedImage and sName .jpg,
            // so the saved name becomes croppedImage_cropped.jpg.
            String mName = filename.substring(0, filename.lastIndexOf("."));
            String sName = filename.substring(filename.lastIndexOf("."));
            savePath = savePath + "/croppedImage/" + mName + "_cropped" + sName;
            File cfile = new File(savePath);
            cfile.createNewFile();

            FileOutputStream fos = new FileOutputStream(cfile);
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
     * Saves the cropped bitmap and picks what to upload from its size: a 320×320 photo is uploaded
     * as saved, while an 800×600 one is first downsampled by CompressImageViewCover.
     */
    private void getImageToView(Intent data) {
        try {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");

                // imgpath now points at the saved JPEG; null means saving failed and nothing is
                // uploaded.
                imgpath = saveCroppedImage(photo);

                if (imgpath != null) {
                    // Images no larger than 512 px on either side are uploaded as saved. Larger
                    // ones go through CompressImageViewCover and the compressed copy is uploaded.
                    if (photo.getHeight() <= 512 && photo.getWidth() <= 512) {
                        uploadPicUrl = imgpath;
                        uploadPic(uploadPicUrl);
                    } else {
                        String filename = null;
                        String savePath = null;
                        switch (whichPic) {
                            case 0:
                                // Split at the last slash:
                                // .../croppedImage/croppedImage_cropped.jpg gives filename
                                // croppedImage_cropped.jpg and a savePath ending in croppedImage/,
                                // the form CompressImageViewCover expects because it joins them
                                // without adding a separator.
                                filename = imgpath.substring(imgpath
                                        .lastIndexOf("/") + 1, imgpath.length());
                                savePath = imgpath.substring(0,
                                        imgpath.length() - filename.length());
                                try {
                                    // CompressImageViewCover sets uploadPicUrl to the compressed
                                    // copy; the upload runs only when it returns a bitmap.
                                    if (CompressImageViewCover(filename, savePath) != null) {
                                        uploadPic(uploadPicUrl);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                // Camera case: the cropped path is split into name and directory,
                                // the same way as in the gallery case.
                                filename = imgpath.substring(imgpath
                                        .lastIndexOf("/") + 1, imgpath.length());
                                savePath = imgpath.substring(0,
                                        imgpath.length() - filename.length());
                                try {
                                    if (CompressImageViewCover(filename, savePath) != null) {
                                        uploadPic(uploadPicUrl);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param filepath
     */
    private void uploadPic(String filepath) {

        // Without a connection only a toast is shown and nothing is sent.
        if (Utils.isConnect(getApplicationContext())) {
            try {
                // 清除所有缓存
                DataCleanManager.CleanCache(activity);
                // Endpoint is Constants.MS_HOST plus /api/v2/user/avatar, with the current session
                // id as a query parameter.
                String url = new StringBuffer(Constants.MS_HOST).append(
                        "/api/v2/user/avatar?SessionId=")
                        .append(CSDNApp.getSessionId())
                        .toString();

                Map<String, String> map = new HashMap<String, String>();
                // The file path goes under the key avatar; MultipartRequest turns this map into
                // the request body.
                map.put("avatar", filepath);

                // The request is queued on mQueue, so the listener runs after this method has
                // returned.
                mQueue.add(new MultipartRequest(url, map,
                        new Response.Listener<String>() {

                            @SuppressWarnings("null")
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<String> result = new Gson().
                                            fromJson(response, new TypeToken<ResponseResult<String>>() {
                                            }.getType());
                                    System.out.println("=========================response" + response);
                                    System.out.println("=========================result" + result);

                                    // Only code 2000 counts as success: it refreshes the cached
                                    // user details and avatar, marks this visit modified for the
                                    // back listener and sets Mark.HeadImgRefreshFlag. Any other
                                    // code, or a parse exception, changes nothing.
                                    if (result.code == 2000) {

                                        requestUserDetails();

                                        String data = result.getData();
                                        isModifiedFlag = true;
                                        Mark.HeadImgRefreshFlag = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * @param filename
     * @param savePath
     * @throws IOException
     */
    private Bitmap CompressImageViewCover(String filename, String savePath) throws IOException {
        FileInputStream out = null;
        try {
            File file = new File(savePath, filename);
            if (!file.exists()) {
                Log.e("AccountSettingsActivity", "文件不存在");
                return null;
            }
            out = new FileInputStream(file);

            Bitmap defaultBitmap = null;

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // This first full decode fills opt.outWidth and outHeight, from which the sample size
            // is derived; the RGB_565 setting applies to the second decode.
            defaultBitmap = BitmapFactory.decodeFile(savePath + filename, opt);
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inJustDecodeBounds = true;
            // Sample size is (int)(longest side / 512) + 1: 1024 gives 2.0, so 3; 800 gives 1.56,
            // so 2; 400 gives 0.78, so 1, keeping full size.
            int maxSize = opt.outWidth > opt.outHeight ? opt.outWidth
                    : opt.outHeight;
            float com = maxSize / 512f;
            opt.inSampleSize = (int) (com) + 1 > 0 ? (int) (com) + 1 : 1;

            opt.inJustDecodeBounds = false;
            defaultBitmap = BitmapFactory.decodeFile(savePath + filename, opt);

            // For croppedImage_cropped.jpg the copy is compresscroppedImage_cropped.jpg in the
            // same folder.
            File defaultFile = new File(savePath + "compress" + filename);
            uploadPicUrl = savePath + "compress" + filename;
            FileOutputStream defaultOut = new FileOutputStream(defaultFile);
            if (defaultBitmap != null) {
                // Format follows the extension: .png writes PNG and .jpg writes JPEG; for any
                // other name the new file is created but nothing is written to it.
                if (filename.endsWith(".png")) {
                    defaultBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                            defaultOut);
                }
                if (filename.endsWith(".jpg")) {
                    defaultBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            defaultOut);
                }
            }
            defaultOut.flush();
            defaultOut.close();
            return defaultBitmap;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // out is opened only after the existence check, so on the early null return it is
            // still null and is skipped here.
            if (out != null) {
                out.close();
            }
        }
        return null;
    }

    /**
     * Fetches details for CSDNApp.getUserName(), stores them in CSDNApp.userDetails when non-null,
     * then shows that avatar; a null response leaves the previous cached details, and their
     * avatar, in place.
     */
    private void requestUserDetails() {
        RequestData2.requestUserDetail(this, new RequestData2.UserDetailCallback() {

            @Override
            public void userdetail(UserDetails userDetails) {
                if (userDetails != null) {
                    CSDNApp.userDetails = userDetails;
                }

                if (CSDNApp.userDetails != null) {
                    CSDNApp.imageLoader.displayImage(CSDNApp.userDetails.avatar,
                            meImgage, CSDNApp.options, CSDNApp.animateFirstListener);
                }

            }
        }, CSDNApp.getUserName()); // 刷新userDetails数据。

    }

    /**
     * @param index
     */
    private void startBackgroundActivityActivity(int index, int posindex) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        switch (index) {
            case MODIFIED_EDUCATIONBACKGROUND_CODE:
                ModifyEducationBackgroundActivity.mEduBackgroundListener = new ModifyEducationBackgroundActivity.EduBackgroundListener() {

                    @Override
                    public boolean eduBackgroundListener(String tag) {
                        setView();
                        return true;
                    }
                };
                intent = new Intent(activity,
                        ModifyEducationBackgroundActivity.class);

                bundle.putBoolean("addEduExpFlag", addEduExpFlag);
                // In edit mode the bundle gets the selected entry's school, major, degree, id and
                // a formatted date range under workdate; the size check skips these fields when
                // edulist is empty.
                if (!addEduExpFlag && edulist.size() > 0) {
                    bundle.putString("schoolname", edulist.get(posindex).schoolname);
                    bundle.putString("majorstr", edulist.get(posindex).majorstr);
                    bundle.putInt("degree", edulist.get(posindex).degree);
                    String workdate = DateConverter.getStartEndTime(edulist.get(posindex).edustartdate,
                            edulist.get(posindex).eduenddate);
                    bundle.putString("workdate", workdate);
                    bundle.putInt("eduid", edulist.get(posindex).eduid);
                }
                break;
            case MODIFIED_PROFESSIONBACKGROUND_CODE:
                ModifyProfessionBackgroundActivity.mProBackgroundListener = new ModifyProfessionBackgroundActivity.ProBackgroundListener() {

                    @Override
                    public boolean proBackgroundListener(String tag) {
                        setView();
                        System.out.println("mProBackgroundListener");
                        return true;
                    }
                };
                intent = new Intent(activity,
                        ModifyProfessionBackgroundActivity.class);

                bundle.putBoolean("addWorkExpFlag", addWorkExpFlag);
                // Edit mode for work adds organisation, job, description, both ids and the
                // formatted date range under workdate.
                if (!addWorkExpFlag && worklist.size() > 0) {
                    bundle.putString("orgname", worklist.get(posindex).orgname);
                    bundle.putString("job", worklist.get(posindex).job);
                    String workdate = DateConverter.getStartEndTime(worklist.get(posindex).workbegindate,
                            worklist.get(posindex).workenddate);
                    bundle.putString("workdate", workdate);
                    bundle.putString("workdesc", worklist.get(posindex).workdesc);
                    bundle.putInt("workid", worklist.get(posindex).workid);
                    bundle.putInt("orgid", worklist.get(posindex).orgid);
                }
                break;
        }
        // intent is set only by the two cases above, so index must be one of the two background
        // codes.
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * @param index
     */
    private void startActivity(int index) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        switch (index) {
            case MODIFIED_NICKNAME_CODE:
                intent = new Intent(activity,
                        ModifiedTextContentActivity.class);
                bundle.putString("title", "修改昵称");
                // Nickname content comes from CSDNApp, while name and job come from the values
                // setView cached.
                bundle.putString("content", CSDNApp.getNickName());
                bundle.putString("type", "nickname");
                break;
            case MODIFIED_NAME_CODE:
                intent = new Intent(activity,
                        ModifiedTextContentActivity.class);
                bundle.putString("title", "修改姓名");
                bundle.putString("content", realname);
                bundle.putString("type", "realname");
                break;
            case MODIFIED_PROFESSION_CODE:
                intent = new Intent(activity,
                        ModifiedTextContentActivity.class);
                bundle.putString("title", "修改职位");
                bundle.putString("content", job);
                bundle.putString("type", "curjob");
                break;
            case MODIFIED_PRIVACY_CODE:
                intent = new Intent(activity,
                        ModifyPrivacyActivity.class);
                break;
            case MODIFIED_BUSINESS_CODE:
                intent = new Intent(activity,
                        ModifyProfessionActivity.class);
                // The current industry is read from the label, so it is the last value displayed.
                bundle.putString("industry", tvindustry.getText().toString());
                bundle.putString("type", "industrytype");


                // Any earlier tagSelectListener is replaced here; the one left in place reloads
                // the whole profile when a tag is chosen.
                ModifyProfessionActivity.tagSelectListener = new ModifyProfessionActivity.TagSelectListener() {

                    @Override
                    public boolean addTag(String tag) {
                        setView();
                        return true;
                    }
                };
                break;
            case MODIFIED_SPECIALTYSKILL_CODE:
                intent = new Intent(activity, ModifySpecialtySkillActivity.class);

                // The skill callback logs the tag and reloads the profile; no skill label is set
                // directly.
                ModifySpecialtySkillActivity.specialtySkillRefreshListener = new ModifySpecialtySkillActivity.SpecialtySkillRefreshListener() {
                    @Override
                    public boolean refreshSkillTag(String tag) {
                        Log.e("refreshSkillTag tag===================>", tag);
                        setView();
                        return true;
                    }
                };
                break;
        }
        // As in startBackgroundActivityActivity, index must match a case or intent stays null.
        intent.putExtras(bundle);
        // Resolves to Activity.startActivity(Intent), not a recursive call, because the argument
        // is an Intent.
        startActivity(intent);
    }

    /**
     * 用于设置点击处的控件上的值
     *
     * @param type
     */
    private void initListener(final int type) {
        // 这里要弄个监听的原因是：当用户在下一个Activity点击保存按钮时，返回到之前的Activity
        // 马上会给TextView里面的内容进行刷新
        ModifiedTextContentActivity.userInfoListener = new ModifiedTextContentActivity.UserInfoListener() {

            @Override
            public boolean userinfoListener(String tag) {
                // type is captured when the editor is launched, so the returned tag goes to the
                // label that was clicked: 3 nickname, 4 name, 5 job.
                switch (type) {
                    case MODIFIED_NICKNAME_CODE:
                        tvnickname.setText(tag);
                        break;
                    case MODIFIED_NAME_CODE:
                        tv_name.setText(tag);
                        break;
                    case MODIFIED_PROFESSION_CODE:
                        curjob.setText(tag);
                        break;
                }
                // Setting the flag here is what later tells mMyFragmentListener a change was
                // saved; setView then repaints every label from the reloaded profile, taking the
                // nickname from CSDNApp.getNickName().
                isModifiedFlag = true;
                setView();
                return true;
            }
        };
    }
}
