/*
 * Builds a fixed catalogue of 52 forum faces once, when the class is first initialized, and
 * exposes it two ways. The static block appends entries numbered 0 through 51 to a list in that
 * order. It then walks the finished list to index every entry by its id in a hash map. Both
 * collections are static, so every caller shares the same two instances for the life of the class,
 * and the getters hand out those instances directly. The list serves ordered access, while the map
 * serves lookup by an id string such as "monkey:7.gif".
 */
package com.torrilor.bbscomponent.base;

import com.torrilor.bbscomponent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members and a static initializer, so it is used without creating an instance.
 * Its data is ready as soon as either getter is first called, since that first call triggers class
 * initialization and runs the static block to completion.
 */
public class ForumFaceDAO {
    
    /** 论坛的表情 */
    private static List<ForumFace> fMFList = new ArrayList<ForumFace>();
    
    
    /**
     * Lookup index from ForumFace.id to the same ForumFace objects held in fMFList. It is filled
     * only by the loop at the end of the static block, so it holds exactly one entry per distinct
     * id once that block has run. A HashMap keeps no order, so callers that need the 0 to 51
     * sequence must use the list instead.
     */
    private static Map<String,ForumFace> fMFMap = new HashMap<String,ForumFace>();
    
    static{
        // Each entry passes arguments in the constructor's order (id, name, rid, url), which
        // differs from the field declaration order, so a new entry must keep id first and the int
        // rid third. The pattern is the same for every index N: id "monkey:N.gif", the display
        // name N wrapped in full-width brackets, the matching numbered drawable, and a url ending
        // in N.gif. Insertion order here is the order callers see from getFMFList, so list index 0
        // is face 0 and index 51 is face 51.
        fMFList.add(new ForumFace("monkey:0.gif", "【0】", R.drawable.bbs_forum_monkey_face_0, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/0.gif"));
        fMFList.add(new ForumFace("monkey:1.gif", "【1】", R.drawable.bbs_forum_monkey_face_1, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/1.gif"));
        fMFList.add(new ForumFace("monkey:2.gif", "【2】", R.drawable.bbs_forum_monkey_face_2, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/2.gif"));
        fMFList.add(new ForumFace("monkey:3.gif", "【3】", R.drawable.bbs_forum_monkey_face_3, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/3.gif"));
        fMFList.add(new ForumFace("monkey:4.gif", "【4】", R.drawable.bbs_forum_monkey_face_4, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/4.gif"));
        fMFList.add(new ForumFace("monkey:5.gif", "【5】", R.drawable.bbs_forum_monkey_face_5, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/5.gif"));
        fMFList.add(new ForumFace("monkey:6.gif", "【6】", R.drawable.bbs_forum_monkey_face_6, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/6.gif"));
        fMFList.add(new ForumFace("monkey:7.gif", "【7】", R.drawable.bbs_forum_monkey_face_7, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/7.gif"));
        fMFList.add(new ForumFace("monkey:8.gif", "【8】", R.drawable.bbs_forum_monkey_face_8, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/8.gif"));
        fMFList.add(new ForumFace("monkey:9.gif", "【9】", R.drawable.bbs_forum_monkey_face_9, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/9.gif"));
        fMFList.add(new ForumFace("monkey:10.gif", "【10】", R.drawable.bbs_forum_monkey_face_10, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/10.gif"));
        fMFList.add(new ForumFace("monkey:11.gif", "【11】", R.drawable.bbs_forum_monkey_face_11, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/11.gif"));
        fMFList.add(new ForumFace("monkey:12.gif", "【12】", R.drawable.bbs_forum_monkey_face_12, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/12.gif"));
        fMFList.add(new ForumFace("monkey:13.gif", "【13】", R.drawable.bbs_forum_monkey_face_13, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/13.gif"));
        fMFList.add(new ForumFace("monkey:14.gif", "【14】", R.drawable.bbs_forum_monkey_face_14, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/14.gif"));
        fMFList.add(new ForumFace("monkey:15.gif", "【15】", R.drawable.bbs_forum_monkey_face_15, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/15.gif"));
        fMFList.add(new ForumFace("monkey:16.gif", "【16】", R.drawable.bbs_forum_monkey_face_16, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/16.gif"));
        fMFList.add(new ForumFace("monkey:17.gif", "【17】", R.drawable.bbs_forum_monkey_face_17, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/17.gif"));
        fMFList.add(new ForumFace("monkey:18.gif", "【18】", R.drawable.bbs_forum_monkey_face_18, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/18.gif"));
        fMFList.add(new ForumFace("monkey:19.gif", "【19】", R.drawable.bbs_forum_monkey_face_19, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/19.gif"));
        fMFList.add(new ForumFace("monkey:20.gif", "【20】", R.drawable.bbs_forum_monkey_face_20, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/20.gif"));
        fMFList.add(new ForumFace("monkey:21.gif", "【21】", R.drawable.bbs_forum_monkey_face_21, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/21.gif"));
        fMFList.add(new ForumFace("monkey:22.gif", "【22】", R.drawable.bbs_forum_monkey_face_22, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/22.gif"));
        fMFList.add(new ForumFace("monkey:23.gif", "【23】", R.drawable.bbs_forum_monkey_face_23, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/23.gif"));
        fMFList.add(new ForumFace("monkey:24.gif", "【24】", R.drawable.bbs_forum_monkey_face_24, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/24.gif"));
        fMFList.add(new ForumFace("monkey:25.gif", "【25】", R.drawable.bbs_forum_monkey_face_25, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/25.gif"));
        fMFList.add(new ForumFace("monkey:26.gif", "【26】", R.drawable.bbs_forum_monkey_face_26, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/26.gif"));
        fMFList.add(new ForumFace("monkey:27.gif", "【27】", R.drawable.bbs_forum_monkey_face_27, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/27.gif"));
        fMFList.add(new ForumFace("monkey:28.gif", "【28】", R.drawable.bbs_forum_monkey_face_28, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/28.gif"));
        fMFList.add(new ForumFace("monkey:29.gif", "【29】", R.drawable.bbs_forum_monkey_face_29, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/29.gif"));
        fMFList.add(new ForumFace("monkey:30.gif", "【30】", R.drawable.bbs_forum_monkey_face_30, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/30.gif"));
        fMFList.add(new ForumFace("monkey:31.gif", "【31】", R.drawable.bbs_forum_monkey_face_31, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/31.gif"));
        fMFList.add(new ForumFace("monkey:32.gif", "【32】", R.drawable.bbs_forum_monkey_face_32, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/32.gif"));
        fMFList.add(new ForumFace("monkey:33.gif", "【33】", R.drawable.bbs_forum_monkey_face_33, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/33.gif"));
        fMFList.add(new ForumFace("monkey:34.gif", "【34】", R.drawable.bbs_forum_monkey_face_34, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/34.gif"));
        fMFList.add(new ForumFace("monkey:35.gif", "【35】", R.drawable.bbs_forum_monkey_face_35, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/35.gif"));
        fMFList.add(new ForumFace("monkey:36.gif", "【36】", R.drawable.bbs_forum_monkey_face_36, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/36.gif"));
        fMFList.add(new ForumFace("monkey:37.gif", "【37】", R.drawable.bbs_forum_monkey_face_37, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/37.gif"));
        fMFList.add(new ForumFace("monkey:38.gif", "【38】", R.drawable.bbs_forum_monkey_face_38, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/38.gif"));
        fMFList.add(new ForumFace("monkey:39.gif", "【39】", R.drawable.bbs_forum_monkey_face_39, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/39.gif"));
        fMFList.add(new ForumFace("monkey:40.gif", "【40】", R.drawable.bbs_forum_monkey_face_40, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/40.gif"));
        fMFList.add(new ForumFace("monkey:41.gif", "【41】", R.drawable.bbs_forum_monkey_face_41, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/41.gif"));
        fMFList.add(new ForumFace("monkey:42.gif", "【42】", R.drawable.bbs_forum_monkey_face_42, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/42.gif"));
        fMFList.add(new ForumFace("monkey:43.gif", "【43】", R.drawable.bbs_forum_monkey_face_43, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/43.gif"));
        fMFList.add(new ForumFace("monkey:44.gif", "【44】", R.drawable.bbs_forum_monkey_face_44, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/44.gif"));
        fMFList.add(new ForumFace("monkey:45.gif", "【45】", R.drawable.bbs_forum_monkey_face_45, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/45.gif"));
        fMFList.add(new ForumFace("monkey:46.gif", "【46】", R.drawable.bbs_forum_monkey_face_46, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/46.gif"));
        fMFList.add(new ForumFace("monkey:47.gif", "【47】", R.drawable.bbs_forum_monkey_face_47, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/47.gif"));
        fMFList.add(new ForumFace("monkey:48.gif", "【48】", R.drawable.bbs_forum_monkey_face_48, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/48.gif"));
        fMFList.add(new ForumFace("monkey:49.gif", "【49】", R.drawable.bbs_forum_monkey_face_49, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/49.gif"));
        fMFList.add(new ForumFace("monkey:50.gif", "【50】", R.drawable.bbs_forum_monkey_face_50, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/50.gif"));
        fMFList.add(new ForumFace("monkey:51.gif", "【51】", R.drawable.bbs_forum_monkey_face_51, "https://forum.example/PointForum/ui/scripts/app/Plugin/003/monkey/51.gif"));
        
        // Indexing runs after the last add so that all 52 entries reach the map; moving this loop
        // earlier would leave the later faces out of it. HashMap.put replaces the value on an
        // equal key, so a duplicated id would keep only the later face in the map while the list
        // still held both. Ids must therefore stay unique for the two views to match. With the
        // current ids, monkey:0.gif through monkey:51.gif, the map ends with 52 keys, the same as
        // the list's size.
        for(ForumFace forum:fMFList){
            fMFMap.put(forum.id , forum);
        }
        
    }






    /**
     * Returns the shared static list itself, in insertion order 0 through 51. Any add, remove or
     * reorder by a caller changes what every other caller sees, and the map is not rebuilt to
     * follow such changes, so the two views can drift apart.
     */
    public static List<ForumFace> getFMFList() {
        return fMFList;
    }

    /**
     * Returns the shared static map itself, keyed by the full id string including the "monkey:"
     * prefix and ".gif" suffix. A lookup by a bare number such as "7" therefore returns null under
     * HashMap.get. Edits made through this reference are not reflected in the list.
     */
    public static Map<String, ForumFace> getFMFMap() {
        return fMFMap;
    }
    
    

}
