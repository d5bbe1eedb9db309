/*
 * Base for study entries: studyType starts at -1 until a subclass or caller sets it.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public abstract class StudyData implements Serializable {

    public int studyType = -1;
    public boolean isShowLine;
}
