/*
 * Empty implementations of the DownloadListener callbacks for pending, start, connection,
 * progress, block completion, completion and error, so a subclass overrides only the events it
 * needs and the rest are ignored.
 */
package unnamed;

public class TaskListenerAdapter extends DownloadListener {
    @Override
    public void onPending(DownloadEvents task) {

    }

    @Override
    public void onStarted(DownloadEvents task) {

    }

    @Override
    public void onError(DownloadEvents task, Throwable e) {

    }

    @Override
    public void onConnected(DownloadEvents task, int blockCount, int totalLength) {

    }

    @Override
    public void onProgress(DownloadEvents task, int progress, int speed) {

    }

    @Override
    public void onBlockComplete(DownloadEvents task, int blockIndex, int progress) {
    }

    @Override
    public void onCompleted(DownloadEvents task) {

    }
}
