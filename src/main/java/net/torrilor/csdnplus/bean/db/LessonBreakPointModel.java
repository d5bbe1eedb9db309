/*
 * Reuses every field and method of VideoBreakPointModel and adds none.
 */
package net.torrilor.csdnplus.bean.db;

public class LessonBreakPointModel extends VideoBreakPointModel {
}
