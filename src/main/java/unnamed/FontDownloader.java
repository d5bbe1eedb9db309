package unnamed;

import java.io.File;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Downloads one font of the blog style into the app's "font" folder, on its own thread.
 */
public class FontDownloader {

    public FontDownloader(String fontUrl) {
        ImageSaver.downloadToFileAsync(fontUrl, new File(CSDNApp.csdnApp.getFilesDir(), "font").getPath(), null);
    }
}
