/*
 * String keys for album and preview interaction events, grouped into two nested holder classes.
 */
package unnamed;

public class MediaEvents {
    public static class AlbumEvents {
        public static final String ALBUM_BLANK_CLICK = "album_blank_click";
        public static final String ALBUM_SELECT = "album_select";
    }
    public static class PreviewEvents {
        public static final String PREVIEW_CLICK = "preview_click";
        public static final String PREVIEW_LONG_CLICK = "preview_long_click";
    }
}
