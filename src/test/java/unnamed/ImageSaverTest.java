/*
 * Checks that ImageSaver resumes a paused download, rather than starting anew, when a new Download
 * with the same id is started. A local HttpServer serves 8192 bytes, honouring a Range offset. A
 * request from offset 0 sends the first 4096 bytes and then blocks until the test has paused, so
 * the pause lands mid-transfer. The finish status is read off the first Download object after the
 * second start, so the paused object itself must be updated.
 */
package unnamed;

import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.torrilor.csdnplus.bean.Download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    @Test
    public void startingADownloadWhoseIdIsPausedResumesThePausedOne() throws Exception {
        byte[] file = new byte[8192];
        Arrays.fill(file, (byte) 'a');
        CountDownLatch paused = new CountDownLatch(1);
        // serves the file from the asked offset; the first answer stops halfway until the download is paused
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notes.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("range");
            // Every non-digit is stripped, so a header such as "bytes=4096-" gives offset 4096.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A full answer is 200 and a ranged one 206. An offset at the end of the file passes
            // -1, which HttpServer takes as an answer with no body.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, from == file.length ? -1 : file.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                if (from == 0) {
                    out.write(file, 0, 4096);
                    out.flush();
                    // This wait lets the test pause the client halfway. The 10 s cap keeps the
                    // handler from hanging if the pause never comes.
                    paused.await(10, TimeUnit.SECONDS);
                    out.write(file, 4096, 4096);
                } else {
                    out.write(file, from, file.length - from);
                }
            } catch (IOException | InterruptedException e) {
                // the client has gone
            }
        });
        server.start();
        try {
            // The server was bound to port 0, so the free port the system chose is read back here.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notes.bin";
            ImageSaver saver = new ImageSaver();
            Download first = download("n1", url);
            saver.startDownload(first);
            // Pausing only after bytes have arrived makes sure the download is under way.
            waitUntil(() -> first.getDownLength() > 0);
            saver.pause(first);
            paused.countDown();
            waitUntil(() -> first.getDownLength() == file.length);

            saver.startDownload(download("n1", url));
            // The status is polled on the first object, not on the second one just started, so the
            // resumed task must report through the paused Download.
            waitUntil(() -> first.getStatus() == 1000);
            assertEquals(1000, first.getStatus());
        } finally {
            server.stop(0);
        }
    }

    private static Download download(String id, String url) {
        Download download = new Download();
        download.setId(id);
        download.setUrl(url);
        download.setFilename("notes.bin");
        return download;
    }
}
