/*
 * Reports the new section and chapter indexes, and optionally the previous ones as well.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 课程详情页面选中的章节改变，发生跳转
 */
public class ChapterChangeEvent {

    public int sectionIndex;
    public int chapterIndex;
    /**
     * -2 is what both old indexes keep when the two-argument constructor is used, so receivers can
     * tell that form apart from an explicit previous position.
     */
    public int oldSectionIndex = -2;
    public int oldChapterIndex = -2;

    public ChapterChangeEvent(int sectionIndex, int chapterIndex, int oldSectionIndex, int oldChapterIndex) {
        this.sectionIndex = sectionIndex;
        this.chapterIndex = chapterIndex;
        this.oldSectionIndex = oldSectionIndex;
        this.oldChapterIndex = oldChapterIndex;
    }

    public ChapterChangeEvent(int sectionIndex, int chapterIndex) {
        this.sectionIndex = sectionIndex;
        this.chapterIndex = chapterIndex;
    }
}
