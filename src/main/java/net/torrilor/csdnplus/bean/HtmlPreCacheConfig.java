/*
 * Holds a single list, addr, which stays null until assigned.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

/**
 * description ： html离线包预缓存路径
 */
public class HtmlPreCacheConfig {
    public ArrayList<String> addr;
}
