/*
 * One suggestion: a name and the number of questions under it.
 */
package net.torrilor.csdnplus.bean;

/**
 * 代码助手联键api：
 */
public class AssistSearchItem {

    public String name;
    public int question_count;
}
