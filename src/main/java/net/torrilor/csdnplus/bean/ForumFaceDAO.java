package net.torrilor.csdnplus.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum faces of the legacy comment editors. The monkey faces are the community module's set
 * (com.torrilor.bbscomponent.base.ForumFaceDAO); no base or onion face set is shipped, so those
 * pages stay empty. A face is typed as its name (for example "【3】") and sent as markup built from
 * its id or picture url.
 */
public class ForumFaceDAO {

    private static final List<ForumFace> fBFList = new ArrayList<>();
    private static final List<ForumFace> fMFList = new ArrayList<>();
    private static final List<ForumFace> fOFList = new ArrayList<>();
    private static final Map<String, ForumFace> fMFMap = new HashMap<>();
    private static final Map<String, String> urlByName = new HashMap<>();

    static {
        for (com.torrilor.bbscomponent.base.ForumFace face : com.torrilor.bbscomponent.base.ForumFaceDAO.getFMFList()) {
            ForumFace forumFace = new ForumFace(face.name, face.id, face.rid);
            fMFList.add(forumFace);
            fMFMap.put(forumFace.id, forumFace);
            urlByName.put(face.name, face.url);
        }
    }

    public static List<ForumFace> getFBFList() {
        return fBFList;
    }

    public static List<ForumFace> getFMFList() {
        return fMFList;
    }

    public static List<ForumFace> getFOFList() {
        return fOFList;
    }

    /**
     * Faces by id, e.g. "monkey:3.gif".
     */
    public static Map<String, ForumFace> getFMFMap() {
        return fMFMap;
    }

    /**
     * Replaces each face name with its [face]id[/face] tag: "hi【3】" gives
     * "hi[face]monkey:3.gif[/face]".
     */
    public static String convertImgFace(String text) {
        if (text == null) {
            return "";
        }
        for (ForumFace face : fMFList) {
            text = text.replace(face.name, "[face]" + face.id + "[/face]");
        }
        return text;
    }

    /**
     * Replaces each face name with an HTML image of the face, for the news comment bodies.
     */
    public static String getBodyForReadCommentWithImg(String text) {
        if (text == null) {
            return "";
        }
        for (Map.Entry<String, String> face : urlByName.entrySet()) {
            text = text.replace(face.getKey(), "<img src=\"" + face.getValue() + "\" />");
        }
        return text;
    }

    /**
     * An uploaded picture as HTML for a news comment body.
     */
    public static String getBodyForReadCommentWithUploadImg(String url) {
        return "<img src=\"" + url + "\" />";
    }

    /**
     * Replaces each face name with a Markdown image of the face, for the Q&amp;A comment bodies.
     */
    public static String getBodyForAskCommentWithImg(String text) {
        if (text == null) {
            return "";
        }
        for (Map.Entry<String, String> face : urlByName.entrySet()) {
            text = text.replace(face.getKey(), "![](" + face.getValue() + ")");
        }
        return text;
    }
}
