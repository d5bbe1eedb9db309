/*
 * Describes one skill tree node with its stats and child nodes. Both nested classes are
 * Serializable, which serializing the outer node requires. Numeric fields default to 0, complete
 * defaults to false, and lists default to null.
 */
package net.torrilor.csdnplus.bean.search;

import java.io.Serializable;
import java.util.ArrayList;

public class SkillTreeItem implements Serializable {
    public String nodeId;//唯一标识，技能树排序
    public String nodeName;
    public int nodeLevel;//节点类型

    public String nodeLevelText;
    public boolean complete;//是否已完成  true和false
    public int id;
    public int sort;//排序
    public StatBean stat;
    public ArrayList<ChildrenBean> children;
    /**
     * An int, so the percentage holds whole numbers only.
     */
    public int rate;//百分比

    public static class StatBean implements Serializable {
        public int codeCount;//源码
        public int referenceCount;//参考文档
        public int childrenCount;
        public int studyCount;//发现学习笔记
    }

    public static class ChildrenBean implements Serializable {
        public String nodeName;// String 节点名称
        public String miniProgramUrl;// 课程小程序地址
    }
}
