/*
 * A serializable record for one course lesson. It holds course and lesson identifiers, titles and
 * indexes, text flags about playability and completion, a player `VidAuth`, download-related
 * fields (quality, progress, save path, size, format, `Status`), and list UI flags for playing and
 * selected. Equality and hashing rest only on `lessonId`, so two beans with the same non-empty
 * `lessonId` match whatever else differs. `setDataWithOutTitle` refreshes one bean from another
 * while keeping its lesson-level text. The `Parcel` constructor rebuilds a subset of fields in a
 * fixed positional order.
 */
package net.torrilor.csdnplus.bean.course;

import android.os.Parcel;
import android.text.TextUtils;

import com.aliyun.player.source.VidAuth;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 课程信息
 */
public class LessonInfoBean implements Serializable {



    /**
     * Lifecycle states stored in `mStatus`. A new bean starts as `Wait`, not `Idle`, because of
     * the field initializer below.
     */
    public enum Status {
        Idle, //空闲
        Prepare, //准备状态
        Wait, // 等待
        Start, //开始
        Stop, // 停止
        Complete, // 完成
        Error, // 错误
        Delete,// 删除
        File, //文件
    }


    private static final String TAG = "LessonInfoBean";
    /**
     * 课程id
     */
    private String mCourseId ;

    /**
     * 课程名称
     */
    private String courseTitle ;
    /**
     * 章节序号
     */
    private int chapterIndex ;
    /**
     * 课时序号
     */
    private int lessonIndex ;
    /**
     * 是否有标题
     */
    private Boolean haveTitle = false;
    /**
     * 课程vid
     */
    private String mVid;
    /**
     * 清晰度
     */
    private String mQuality;
    /**
     * 进度
     */
    private int mProgress = 0;
    /**
     * 素材类型
     */
    private String materialType ;


    /**
     * 保存路径
     */
    private String mSavePath;
    /**
     * 课时标题
     */
    private String lessonTitle ;
    /**
     * 课程时长
     */
    private long mDuration;

    /**
     * 课程大小
     */
    private Float mSize ;
    /**
     * 课程格式
     */
    private String mFormat;

    /**
     * 课程状态
     */
     private Status mStatus = Status.Wait ;


    /**
     * Defaults to 1 and is carried over by `setDataWithOutTitle`.
     */
    private int number = 1;

    /**
     *  课时编号
     */
    private String lessonNo ;

    /**
     *  记录时间
     */
    private String recordTime ;

    private String videoTimeText ;

    /**
     *  视频总时长
     */
    private String videoTotalTime ;


    /**
     *  是否免费
     */
    private String isFreeReal ;

    /**
     *  是否可播放
     */
    private String isCanPlay ;

    /**
     *  是否可试听
     */
    private String isPrePlay ;

    /**
     *  视频状态
     */
    private String videoStatus ;

    /**
     *  是否已上传视频
     */
    private String isUploadVideo ;


    /**
     *  课时内容
     */
    private String lessonContent ;


    /**
     *  lesson ID
     */
    private String lessonId ;

    /**
     *  完成状态
     */
    private String isComplete ;


    /**
     * 分秒文本
     */
    private String minuteSecondText ;

    /**
     * 视频授权信息
     */
    private VidAuth vidAuth ;

    /**
     *  是否正在播放
     */
    private boolean isPlaying ;

    /**
     * Restored by the `Parcel` constructor from a single byte, where any non-zero value means
     * true.
     */
    private boolean isSelected ;



    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getFormat() {
        return mFormat;
    }

    public Boolean getHaveTitle() {
        return haveTitle;
    }

    public String getIsCanPlay() {
        return isCanPlay;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public String getIsFreeReal() {
        return isFreeReal;
    }

    public String getIsPrePlay() {
        return isPrePlay;
    }

    public String getIsUploadVideo() {
        return isUploadVideo;
    }

    public String getLessonContent() {
        return lessonContent;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public String getLessonNo() {
        return lessonNo;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getMinuteSecondText() {
        return minuteSecondText;
    }

    public int getNumber() {
        return number;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getQuality() {
        return mQuality;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getSavePath() {
        return mSavePath;
    }


    public Float getSize() {
        return mSize;
    }


    /**
     * `mSize` is unboxed here, so it must be set first, since a null `Float` throws
     * `NullPointerException`. The value is divided by 1024 and truncated to whole K. Below 1024 K
     * it prints as an integer, for example 512000 → 500 → "500K". At 1024 K or more it divides
     * again as a float, for example 2621440 → 2560 → 2.5 → "2.5M". The fraction is not rounded, so
     * digits can be long.
     */
    public String getSizeStr() {

        int fileSize = (int)(mSize / 1024f) ;
        if (fileSize < 1024) {
            return fileSize + "K";
        } else {
            return fileSize / 1024f + "M";
        }
    }


    public Status getStatus() {
        return mStatus;
    }

    public String getVid() {
        return mVid;
    }

    public VidAuth getVidAuth() {
        return vidAuth;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public String getVideoTimeText() {
        return videoTimeText;
    }

    public String getVideoTotalTime() {
        return videoTotalTime;
    }

    public String getmCourseId() {
        return mCourseId;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * Copies the download and course-level fields from another bean, including `courseTitle` and
     * `haveTitle`. It leaves `lessonTitle`, `lessonId`, `lessonNo`, `materialType`, the server
     * text flags and `isPlaying`/`isSelected` as they are, so equality by `lessonId` is unchanged.
     * `vidAuth` and `mSize` are assigned by reference, so both beans then share the same objects.
     */
    public void setDataWithOutTitle(LessonInfoBean lessonInfoBean) {
        haveTitle = lessonInfoBean.haveTitle ;
        courseTitle = lessonInfoBean.courseTitle ;
        mVid = lessonInfoBean.mVid;
        mQuality = lessonInfoBean.mQuality;
        mProgress = lessonInfoBean.mProgress;
        mSavePath = lessonInfoBean.mSavePath;
        mCourseId = lessonInfoBean.mCourseId ;
        mDuration = lessonInfoBean.mDuration;
        mStatus = lessonInfoBean.mStatus ;
        mSize = lessonInfoBean.mSize;
        mFormat = lessonInfoBean.mFormat;
        number = lessonInfoBean.number;
        vidAuth = lessonInfoBean.vidAuth;
        chapterIndex = lessonInfoBean.chapterIndex;
        lessonIndex = lessonInfoBean.lessonIndex ;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setFormat(String format) {
        this.mFormat = format;
    }

    public void setHaveTitle(Boolean haveTitle) {
        this.haveTitle = haveTitle;
    }

    public void setIsCanPlay(String isCanPlay) {
        this.isCanPlay = isCanPlay;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public void setIsFreeReal(String isFreeReal) {
        this.isFreeReal = isFreeReal;
    }

    public void setIsPrePlay(String isPrePlay) {
        this.isPrePlay = isPrePlay;
    }

    public void setIsUploadVideo(String isUploadVideo) {
        this.isUploadVideo = isUploadVideo;
    }

    public void setLessonContent(String lessonContent) {
        this.lessonContent = lessonContent;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public void setLessonNo(String lessonNo) {
        this.lessonNo = lessonNo;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setMinuteSecondText(String minuteSecondText) {
        this.minuteSecondText = minuteSecondText;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public void setQuality(String quality) {
        this.mQuality = quality;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setSavePath(String savePath) {
        this.mSavePath = savePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public void setSize(Float size) {
        this.mSize = size;
    }

    public void setStatus(Status status) {
        this.mStatus = status ;
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    public void setVidAuth(VidAuth vidAuth) {
        this.vidAuth = vidAuth;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }


    public void setVideoTimeText(String videoTimeText) {
        this.videoTimeText = videoTimeText;
    }

    public void setVideoTotalTime(String videoTotalTime) {
        this.videoTotalTime = videoTotalTime;
    }

    public void setmCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    /**
     * Leaves the field defaults in place: `haveTitle` false, progress 0, status `Wait`, number 1.
     */
    public LessonInfoBean() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // When this bean's `lessonId` is null or empty it equals nothing but itself. Otherwise it
        // compares `lessonId` strings, and a null `lessonId` on the other side gives false.
        if (!TextUtils.isEmpty(lessonId)) {
            LessonInfoBean task = (LessonInfoBean) obj;
            return lessonId.equals(task.lessonId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only `lessonId`, matching `equals`. A one-element array gives 31 +
        // `lessonId.hashCode()`, or 31 when `lessonId` is null.
        return Arrays.hashCode(new Object[]{lessonId});
    }

    /**
     * `Parcel` reads are positional, so whatever wrote the parcel must write exactly this
     * sequence: vid, course id, lesson id, quality, progress int, save path, lesson title,
     * duration long, size float, format, then the selected byte. Fields not read here keep their
     * defaults.
     */
    public LessonInfoBean(Parcel in) {
        mVid = in.readString();
        mCourseId = in.readString() ;
        lessonId = in.readString() ;
        mQuality = in.readString();
        mProgress = in.readInt();
        mSavePath = in.readString();
        lessonTitle = in.readString() ;
        mDuration = in.readLong();
        mSize = in.readFloat();
        mFormat = in.readString();
        isSelected = in.readByte() != 0;
    }


}
