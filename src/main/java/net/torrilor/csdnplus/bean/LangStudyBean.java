/*
 * Pairs int type codes with five payload fields, one each for column content, best course, limit
 * discount, best column and guess like. Codes 0 to 5 plus -1 are distinct values.
 */
package net.torrilor.csdnplus.bean;

public class LangStudyBean {

    /**
     * The title code has no payload field of its own here, so a title item carries no info object.
     */
    public static final int TYPE_STUDY_TITLE = 0;
    public static final int TYPE_STUDY_COLUMN_CONTENT = 1;
    public static final int TYPE_STUDY_BEST_COURSE = 2;
    public static final int TYPE_STUDY_LIMIT_DISCOUNT = 3;
    public static final int TYPE_STUDY_BEST_COLUMN = 4;
    public static final int TYPE_STUDY_GUESS_LIKE = 5;
    /**
     * 猜你喜欢前置过滤类型
     */
    public static final int TYPE_STUDY_GUESS_LIKE_FILTRATE = -1;

    public StudyColumnInfoBean articleInfo;
    public StudyBestCourseBean bestCourseInfo;
    public StudyLimitDiscountBean limitDiscountInfo;
    public StudyBestColumnBean bestColumnInfo;
    public StudyGuessLikeBean guessLikeInfo;
}
