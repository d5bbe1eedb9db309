/*
 * Works as a builder: the setters fill in the url, folder and name, and startDownload then runs
 * download on the caller's thread when sync is true, or on a new thread otherwise. The bytes are
 * streamed through a shared OkHttp client into a .tmp file beside the target. That file is renamed
 * to the final name only after the copy finishes. Any IOException deletes the temp file and is
 * only printed, so callers receive no result either way.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file from a url into a folder under a name, on the calling thread (sync) or on a
 * thread of its own. A failed download leaves no file behind.
 */
public class DownloadManager4 {

    /**
     * All builders share one client, so OkHttp reuses its connection pool across downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private String url;
    private String fileName;
    private String dirPath;
    private boolean sync;

    public static DownloadManager4 builder() {
        return new DownloadManager4();
    }

    public DownloadManager4 setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadManager4 setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadManager4 setDirPath(String dirPath) {
        this.dirPath = dirPath;
        return this;
    }

    public DownloadManager4 setSync(boolean sync) {
        this.sync = sync;
        return this;
    }

    public void startDownload() {
        if (sync) {
            download();
        } else {
            new Thread(this::download).start();
        }
    }

    private void download() {
        File dir = new File(dirPath);
        // The result of mkdirs is ignored; if the folder can't be made, opening the temp file
        // throws and ends up in the catch.
        dir.mkdirs();
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status such as 404 throws here, before any file is created.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // renameTo reports failure by returning false rather than throwing, so it is turned
            // into an IOException to reach the temp cleanup.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
        } catch (IOException e) {
            temp.delete();
            e.printStackTrace();
        }
    }
}
