/*
 * Wraps the list of AssistSearchItem suggestions returned by the assist search call.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * 代码助手联键api
 */
public class AssistSearchData {

    public List<AssistSearchItem> data;
}
