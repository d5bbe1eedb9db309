/*
 * Forwards every FileDownloadServiceApi call to one delegate, chosen in the constructor. If
 * FileDownloadEnvironment reports the service enabled, the delegate is a ServiceSharedHandlerImpl;
 * otherwise it is a FileDownloadServiceUIGuard. Callers reach a shared instance through
 * getInstance, which the holder class creates the first time it is used. The delegate field is
 * final, so an instance keeps its choice for its lifetime. getSharedHandler exposes the delegate
 * as a shared connection only when it is a ServiceSharedHandlerImpl.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloadServiceUIGuard;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FDServiceSharedHandler;

public class FileDownloadManager implements FileDownloadServiceApi {

    public final FileDownloadServiceApi delegate;

    /**
     * Returns null when the delegate is the UI guard, so callers must check the result before
     * using it.
     */
    public static FDServiceSharedHandler.FileDownloadServiceSharedConnection getSharedHandler() {
        return getInstance().delegate instanceof ServiceSharedHandlerImpl
                ? (FDServiceSharedHandler.FileDownloadServiceSharedConnection) getInstance().delegate
                : null;
    }

    // 伪内部类实现单例
    public FileDownloadManager() {
        // serviceEnabled is read once per instance here; a later change to the flag does not swap
        // the delegate of an existing instance.
        if(FileDownloadEnvironment.getInstance().serviceEnabled){
            delegate = new ServiceSharedHandlerImpl();
        }else {
            delegate = new FileDownloadServiceUIGuard();
        }
    }

    /**
     * INSTANCE is built when this holder class is first initialised, on the first getInstance
     * call. JVM class initialisation makes that creation lazy and thread-safe without explicit
     * locking.
     */
    public static final class SingletonHolder {
        public static final FileDownloadManager INSTANCE = new FileDownloadManager();

        public static FileDownloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Each call returns the same holder-created instance.
     */
    public static FileDownloadManager getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * This method and every method below pass their arguments unchanged to the delegate and return
     * its result, adding no checks or state of their own.
     */
    @Override
    public boolean isForeground() {
        return delegate.isForeground();
    }

    @Override
    public boolean isFileReserved(String path, String filename) {
        return delegate.isFileReserved(path, filename);
    }

    @Override
    public void clearAllTaskData() {
        delegate.clearAllTaskData();
    }

    @Override
    public boolean clearTaskData(int id) {
        return delegate.clearTaskData(id);
    }

    @Override
    public void bindService(Context c, Runnable r) {
        delegate.bindService(c, r);
    }

    @Override
    public void unbindService(Context c) {
        delegate.unbindService(c);
    }

    @Override
    public void startService(Context context) {
        delegate.startService(context);
    }

    @Override
    public long getSofar(int id) {
        return delegate.getSofar(id);
    }

    @Override
    public byte getStatus(int id) {
        return delegate.getStatus(id);
    }

    @Override
    public long getTotal(int id) {
        return delegate.getTotal(id);
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isIdle() {
        return delegate.isIdle();
    }

    @Override
    public boolean pause(int id) {
        return delegate.pause(id);
    }

    @Override
    public void pauseAllTasks() {
        delegate.pauseAllTasks();
    }

    @Override
    public boolean setMaxNetworkThreadCount(int count) {
        return delegate.setMaxNetworkThreadCount(count);
    }

    /**
     * All nine download options, including the optional header, are handed through as given.
     */
    @Override
    public boolean start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload, FileDownloadHeader header, boolean isWifiRequired) {
        return delegate.start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinInterval, autoRetryTimes, forceReDownload, header, isWifiRequired);
    }

    @Override
    public void startForeground(int id, Notification notification) {
        delegate.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        delegate.stopForeground(removeNotification);
    }
}
