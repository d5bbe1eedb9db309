/*
 * A serializable pair of a flower name and a level string. getLevelImg turns them into a badge
 * drawable resource id.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

import net.torrilor.csdnplus.R;

import unnamed.StringUtils2;

/**
 * 描述: 闪动相关
 */
public class FlowerNameBean implements Serializable {
    public String flowerName;
    public String level;

    /**
     * An empty level returns -1. The five known names each map to their own drawable. An unknown
     * level falls back to bronze only when flowerName is non-empty; for example, level "platinum"
     * with flowerName "a" gives bronze, and with an empty flowerName gives -1. Callers must check
     * for -1 before using the result as a resource.
     */
    public int getLevelImg(){
        if(StringUtils2.isNotEmpty(level)){
            if("bronze".equals(level)){
                return R.drawable.ic_blink_bronze;
            }else if("silver".equals(level)){
                return R.drawable.ic_blink_silver;
            }else if("gold".equals(level)){
                return R.drawable.ic_blink_gold;
            }else if("diamond".equals(level)){
                return R.drawable.ic_blink_diamond;
            }else if("king".equals(level)){
                return R.drawable.ic_blink_king;
            }else if(StringUtils2.isNotEmpty(flowerName)){
                return R.drawable.ic_blink_bronze;
            }else {
                return -1;
            }
        }else {
            return -1 ;
        }
    }

}
