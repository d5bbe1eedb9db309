/*
 * Request body listing the exposed items for a scene and user; each item carries an id, extra data
 * and a position, all as strings.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class VolcExpoRequestBody {

    public String scene;

    public String uid;

    public List<ExpoItems> items;

    public static class ExpoItems {
        public String id;
        public String extra;
        public String pos;
    }
}
