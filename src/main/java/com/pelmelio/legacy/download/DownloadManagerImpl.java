/*
 * Coordinates APK downloads through one lazily created instance: a request enters through
 * downloadApk2 or downloadApkImpl2, which reuses an already downloaded file or a matching queued
 * task, and otherwise starts the task through the system DownloadManager or a self-run
 * HttpDownloader thread. The shared tasks list is guarded by locking on the class object, and
 * saveDownloadTasks mirrors it into shared preferences so loadSavedTasks can rebuild it after a
 * restart. Completion from either download path is posted to handler as message 0 with the task,
 * and onApkDownloadComplete checks the file's package info, MD5 and package name before handing it
 * to ApkInstaller. Task state runs 0 waiting, 1 downloading, 2 downloaded, 3 installing, 4
 * installed, and waiting tasks expire after two hours. context, handler, callback and
 * downloadManager must be assigned before use, since most methods use them without null checks.
 */
package com.pelmelio.legacy.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApkInstaller;
import unnamed.DownloadStatusCallback;
import unnamed.DownloadTask;
import unnamed.FileUtils;
import unnamed.HttpDownloader;
import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.Md5Utils;
import unnamed.NetworkUtils;
import unnamed.PackageUtils;
import unnamed.PrefsKeys;

public final class DownloadManagerImpl {

	/**
	 * Created on first call to getInstance; its fields are assigned by callers, not by the
	 * constructor.
	 */
	public static DownloadManagerImpl s_the = null;
	
	public Context context = null;
	public MessageHandler handler = null;
	public DownloadStatusCallback callback = null;
	/**
	 * Public folder name under external storage root, used only below API 29; loadSavedTasks
	 * overwrites it with each restored task's dirName, so the last one restored wins.
	 */
	public String dirName;
	public DownloadManager downloadManager;
	public BroadcastReceiver receiver = null;
	public BroadcastReceiver retryHandler;
	/**
	 * Optional; doDownloadByDM2 notifies it when a system download is enqueued.
	 */
	public DownloadListener2 downloadListener = null;
	
	public final AtomicBoolean running = new AtomicBoolean(false);
	
	//待下载任务
	public final ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();

	//下载完成后校验 apk（目录、文件、包信息、MD5、包名），校验通过则安装，出错则 1 分钟后重试
	public static void onApkDownloadComplete(DownloadManagerImpl impl, DownloadTask task) {
		if (impl.context == null || task == null) {
			return;
		}
		Logger.debug("DMI", "onApkDownloadComplete(), pkg=" + task.packageName);
		// The search, the checks and the install call all run under the class lock, so the list
		// cannot change while a match is being processed.
		synchronized (DownloadManagerImpl.class) {
			if (impl.tasks != null && impl.tasks.size() > 0) {
				for (int i = 0; i < impl.tasks.size(); ++i) {
					DownloadTask one = impl.tasks.get(i);
					// Matches on the URL's hash code, the same number that names the file (for
					// example hash 12345 gives "12345.apk").
					if (task.url.hashCode() != one.url.hashCode()) {
						continue;
					}
					// Marked downloaded before checking; the early returns below leave the entry
					// in the list at state 2.
					one.state = 2;
					File file = null;
					try {
						File dir = impl.getApkDownloadDir2();
						if (dir == null || !dir.exists()) {
							Logger.error("DMI", "onApkDownloadComplete(), dir not exist!");
							impl.callback.onStatus(2, 34, false, "dir not exist", one);
							return;
						}
						String path = dir.getAbsolutePath() + File.separator + one.fileName;
						file = new File(path);
						if (!file.exists()) {
							Logger.error("DMI", "onApkDownloadComplete(), apk file not exist! path=" + path + ",url=" + one.url);
							impl.callback.onStatus(2, 34, false, "apk file not exist", one);
							return;
						}
						PackageInfo packageInfo = PackageUtils.getApkPackageInfo(impl.context, path);
						if (packageInfo == null) {
							Logger.error("DMI", "onApkDownloadComplete(), apk check failed! path=" + path + ",url=" + one.url);
							impl.callback.onStatus(2, 34, false, "apk can't analysis", one);
							return;
						}
						one.versionCode = packageInfo.versionCode;
						one.fileMd5 = Md5Utils.md5(file);
						// MD5 is checked only when an expected value was supplied; a mismatch
						// deletes the file as well as reporting failure.
						if (one.md5 != null && !one.md5.isEmpty()) {
							if (one.fileMd5 == null || !one.fileMd5.equals(one.md5)) {
								Logger.error("DMI", "onApkDownloadComplete(), apk MD5 check failed! apk replaced! path=" + path + ",url=" + one.url);
								impl.callback.onStatus(2, 34, false, "md5 check fail", one);
								FileUtils.delete(file);
								return;
							}
						}
						// An empty expected package name is filled from the APK itself, so the
						// comparison just below then passes.
						if (one.packageName == null || one.packageName.length() == 0) {
							one.packageName = packageInfo.packageName;
						}
						if (!one.packageName.equals(packageInfo.packageName)) {
							Logger.info("DMI", "onApkDownloadComplete(), apk package name not same. apkfile is " + packageInfo.packageName + ", ad is " + one.packageName);
							impl.callback.onStatus(2, 34, false, "apk pkgname not equals", one);
							return;
						}
						one.filePath = path;
						// Already installed: removeTask drops the entry, its system download and
						// the file.
						if (PackageUtils.getInstalledPackageInfo(impl.context, packageInfo.packageName) != null) {
							impl.callback.onStatus(2, 2, false, "apk installed,pkg=" + task.packageName, one);
							impl.removeTask(one);
							return;
						}
						Logger.debug("DMI", "onApkDownloadComplete(), now install apk, path=" + path + ",pkg=" + one.packageName);
						impl.callback.onStatus(2, 34, true, "ok", one);
						// A failed install removes the task outright with no retry, unlike the
						// exception path below.
						if (ApkInstaller.getInstance().install(one)) {
							one.state = 3;
						} else {
							Logger.error("DMI", "onApkDownloadComplete(), install apk failed, path=" + path + ",pkg=" + one.packageName);
							impl.removeTask(one);
						}
						return;
					} catch (Exception e) {
						Logger.error("DMI", "onApkDownloadComplete(), catch " + e.getMessage());
						e.printStackTrace();
						impl.callback.onStatus(2, 34, false, "onApkDownloadComplete,error:" + e.getMessage(), one);
						if (one.downloadId > 0) {
							impl.downloadManager.remove(one.downloadId);
						}
						if (file != null) {
							FileUtils.delete(file);
						}
						one.state = 0;
						one.nextRetryTime = System.currentTimeMillis() + 60000;
						impl.handler.sendEmptyMessageDelayed(4, 60000);
						return;
					}
				}
			}
		}
		// Reached when the list is empty or no entry matched the URL hash.
		Logger.error("DMI", "onApkDownloadComplete(), not find task in array");
	}

	//检查下载目录中任务对应的 apk，返回 {结果, 包名}，结果为 "ok" 表示校验通过
	public static String[] checkDownloadedApk(DownloadManagerImpl impl, DownloadTask task) {
		// Returns {result, package}; only result "ok" means success, and when the directory is
		// null neither element is set to "ok".
		String result = "";
		String pkg = "";
		try {
			File dir = impl.getApkDownloadDir2();
			if (dir != null) {
				String path = dir.getAbsolutePath() + File.separator + task.fileName;
				if (new File(path).exists()) {
					PackageInfo packageInfo = PackageUtils.getApkPackageInfo(impl.context, path);
					if (packageInfo != null) {
						// An empty expected package name accepts any parsable APK and returns an
						// empty package.
						if (task.packageName == null || task.packageName.length() == 0) {
							return new String[]{"ok", ""};
						}
						pkg = packageInfo.packageName;
						if (task.packageName.equals(pkg)) {
							return new String[]{"ok", pkg};
						}
						result = "apk pkgname not equals";
					} else {
						result = "apk can't analysis";
					}
				} else {
					result = "apk file not exist";
				}
			}
		} catch (Throwable e) {
			result = "checkApkDownloadSuccess() catch exception:" + e.getMessage();
		}
		return new String[]{result, pkg};
	}
	
	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized DownloadManagerImpl getInstance() {
		if (s_the == null) {
			s_the = new DownloadManagerImpl();
		}
		return s_the;
	}
	
	/*
	 * 检查用户自定义下载目录中 apk 是否存在，如果不存在，返回 null，否则如果 packageName 不为空，并且跟 apk 包名不等，
	 * 也返回 null，否则返回 apk 文件路径。
	 */
	public final String findDownloadedApk(Context context, String url, String packageName) {
		if (context == null || url == null || url.length() == 0) {
			return null;
		}
		try {
			File dir = this.getApkDownloadDir2();
			if (dir == null) {
				return null;
			}
			//存在同名的 apk 文件
			String name = url.hashCode() + ".apk";
			// Only the file named from the URL hash is examined; any other file in the directory
			// is ignored.
			String filePath = dir.getAbsolutePath() + File.separator + name;
			File file = new File(filePath);
			if (file.exists()) {
				PackageInfo packageInfo = PackageUtils.getApkPackageInfo(context, filePath);
				// An existing file that cannot be parsed as an APK falls through to null, the same
				// as a missing file.
				if (packageInfo != null) {
					if (packageName != null && packageName.length() != 0) {
						if (packageName.length() <= 0) {
							return null;
						}
						if (!packageName.equals(packageInfo.packageName)) {
							return null;
						}
					}
					return filePath;
				}
			}
		} catch (Throwable e) {
			Logger.error("DMI", "checkApkDownloaded(), catch " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	//处理待下载任务，到重试时间的任务开始下载
	public final void processTasks() {
		Context context = this.context;
		if (context == null) {
			return;
		}
		// delay starts at one minute and shrinks to the soonest pending retry; tasks due in 20000
		// and 45000 ms give a delay of 20000.
		long delay = 60000, t = 0;
		// saveDownloadTasks locks the same monitor again from inside this block, which Java's
		// reentrant monitors allow.
		synchronized (DownloadManagerImpl.class) {
	    	int n = this.tasks.size();
	    	if (n > 0) {
	    		long now = System.currentTimeMillis();
				for (int i = 0; i < this.tasks.size(); ++i) {
					DownloadTask task = this.tasks.get(i);
					if (task.state != 0) {    //不是待开始下载
						continue;
					}
					// 60 * 60 * 1000 * 2 is 7,200,000 ms; the index is decremented after removal
					// so the next element is not skipped.
					if (now - task.createTime > 60 * 60 * 1000 * 2) {    //超过任务保留时间 2 小时
						this.tasks.remove(i);
						--i;
						this.callback.onStatus(2, 34, false, "more than task hold time", task);
						continue;
					}
					if (task.nextRetryTime > now) {
						t = task.nextRetryTime - now;
						if (t >= 0 && delay > t) {
							delay = t;
						}
						continue;
					}
					// A task that already has a system download id is re-enqueued, and
					// doDownloadByDM2 assigns a new id and state 1.
					if (task.downloadId != 0) {    //之前下载任务的下载id，先删除，再重新加这个下载任务
						DownloadManager downloadManager = this.downloadManager;
						downloadManager.remove(task.downloadId);
						this.doDownloadByDM2(task);
					} else {
						task.state = 1;
						// startDownload can return true without starting the thread when the APK
						// is already present or the network is down; state goes back to 0 only on
						// false.
						if (!new DownloadThread().startDownload(task)) {
							task.state = 0;
						}
					}
					// Saved after each started task so a restart sees the updated ids and states.
					this.saveDownloadTasks();
				}
				// Rescheduling happens only while the list is non-empty; an empty list stops the
				// cycle until something posts message 4 again.
				if (delay > 0) {
					this.handler.sendEmptyMessageDelayed(4, delay);
				}
	    	}
		}
	}
    
	/**
	 * Deletes dir/fileName rather than task.filePath, and swallows every error.
	 */
	public final void deleteTaskApkFile2(DownloadTask task) {
		try {
			File dir = getApkDownloadDir2();
			if (dir != null) {
				String pathName = dir.getAbsolutePath() + File.separator + task.fileName;
				File file = new File(pathName);
				if (file.exists()) {
					file.delete();
				}
			}
			Logger.debug("DMI", "deleteTaskApkFile(), task=" + task);
		} catch (Throwable tr) {
		}
	}

	/**
	 * Returns null unless external storage is mounted, even on API 29+ where the app-specific
	 * folder is used; it must match the destinations chosen in doDownloadByDM2 so lookups by
	 * fileName find the file.
	 */
	public final File getApkDownloadDir2() {
		try {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return null;
			}
			// Below API 29 the folder is the storage root plus dirName.
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dirName);
			//Android 10 及以上改用应用专属下载目录
			if(Build.VERSION.SDK_INT>=29){
				dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
			}
			// Creates the folder when missing; null if mkdirs fails or anything throws.
			if (!dir.exists()) {
				if (dir.mkdirs()) {
					return dir;
				} else {
					return null;
				}
			} else {
				return dir;
			}
		} catch (Throwable tr) {
			Logger.error("DMI", "getApkDownloadDir() catch " + tr.getMessage());
			return null;
		}
	}

	//调用 doDownload2()前，当前 task 必须不在 tasks 中
	public final boolean doDownload2(DownloadTask task) {
		// Falls back to self download (mode 1) when the system downloads provider is disabled in
		// any of the three disabled states or its lookup throws.
		Logger.debug("DMI", "doDownload " + task.downloadMode);
		boolean ok;
		try {
			String pkg = "com.android.providers.downloads";
			int state = this.context.getPackageManager().getApplicationEnabledSetting(pkg);
			if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
				ok = true;
			} else {
				ok = false;
			}
		} catch (Exception error) {
			ok = false;
		}
		if (!ok) {
			Logger.debug("DMI", "dm not available");
			task.downloadMode = 1;
		}


		String result;
		// Self mode does not start anything here: it sets state 0 and posts message 4, so ok only
		// says the message was queued.
		if (task.downloadMode == 1) {
			task.state = 0;
			ok = this.handler.sendEmptyMessage(4);
			result = "self download " + ok;
		} else {
			ok = this.doDownloadByDM2(task);
			result = "dm download " + ok;
		}
		if(ok)
		{
			//只有成功开始下载，才加入任务列表并持久化
			synchronized (DownloadManagerImpl.class) {
				this.tasks.add(task);
				this.saveDownloadTasks();
			}
		}
		// Reported whether or not the task was started.
		this.callback.onStatus(2, 30, ok, result, task);
		Logger.debug("DMI", "doDownload(), result=" + ok);
		return ok;
	}

	//加载之前保存的下载任务
	public final void loadSavedTasks() {
		// Set whenever a task is dropped or kept, so the trimmed list is written back once at the
		// end.
		boolean needSave = false;
		// Reads the JSON {"array": [...]} that saveDownloadTasks writes.
		String s = this.context.getSharedPreferences(PrefsKeys.resolve("qd_main_cfgs"), 0).getString("taskdata", "");
		if (s.length() > 0) {
			try {
				JSONObject json = new JSONObject(s);
				JSONArray arr = json.getJSONArray("array");
				if (arr != null && arr.length() > 0) {
					for (int i = 0; i < arr.length(); ++i) {
						JSONObject item = arr.getJSONObject(i);
						DownloadTask task = new DownloadTask();
						task.readJson(item);
						task.restored = true;

						this.dirName = task.dirName;
						//超时任务丢弃
						if ((System.currentTimeMillis() - task.createTime) >= 60 * 60 * 1000 * 2) {
							// Older than 7,200,000 ms, the same limit processTasks applies;
							// dropped without deleting its file.
							needSave = true;
							continue;
						}
						// An installed task is dropped together with its APK.
						if(task.state==4)
						{
							deleteTaskApkFile2(task);
							needSave = true;
							continue;
						}
						String u = task.url;
						if (u == null || u.length() == 0) {
							deleteTaskApkFile2(task);
							needSave = true;
							continue;
						}
						// A download in progress when saved cannot have survived, so it becomes
						// waiting again.
						if(task.state==1) task.state=0;//正在下载的任务重置为待下载
						// A non-null result means a complete, parsable APK exists at the saved
						// path.
						PackageInfo packageInfo = PackageUtils.getApkPackageInfo(context, task.filePath);
						if (task.state == 0) {
							if (packageInfo != null) {	//已下载，只需安装
								task.state = 2;
							} else {
								File file = new File(task.filePath);	//apk 文件不存在时，移除系统下载任务
								if (!file.exists()) {
									// Missing file with a system id: the system download is
									// removed and the task dropped without setting needSave; with
									// id 0 it stays waiting for processTasks.
									if (task.downloadId != 0) {
										downloadManager.remove(task.downloadId);
										continue;
									}
								}
							}
						}
						// For downloaded or installing tasks: if the APK parses, an installed
						// package drops the task, otherwise it is normalized to 2; if the APK is
						// gone, an installed package drops it, otherwise it goes back to 0 to
						// download again.
						if (task.state == 2 ||
								task.state == 3) //下载成功或安装中，去安装！
						{
							if(packageInfo!=null)
							{
								if(task.packageName==null)
									task.packageName = packageInfo.packageName;
								if(ApkInstaller.getInstance().isInstalled(task.packageName))
								{
									task.state = 4;
									deleteTaskApkFile2(task);
									needSave = true;
									continue;
								}
								task.state = 2;
							}
							else
							{
								if((task.packageName!=null && !task.packageName.isEmpty()) && ApkInstaller.getInstance().isInstalled(task.packageName))
								{
									deleteTaskApkFile2(task);
									needSave = true;
									continue;
								}
								task.state = 0;
							}
						}
						// A task still without a package name cannot be checked or installed, so
						// it is dropped with its file.
						if (task.state == 2) {
							if (task.packageName == null)
								if(packageInfo!=null)
									task.packageName = packageInfo.packageName;
							if (task.packageName == null) {
								deleteTaskApkFile2(task);
								needSave = true;
								continue;
							}
							// Tasks that reached maxInstallCount are dropped; the rest get a
							// message 1 on ApkInstaller's handler after 30000 ms.
							if ((task.installCount) >= task.maxInstallCount) {
								needSave = true;
								continue;
							}
							//延迟 30 秒后安装
							Handler h = ApkInstaller.getInstance().handler;
							h.sendMessageDelayed(h.obtainMessage(1, task), 1000 * 30);
						}
						// Deduplicated by identifier or URL, so restoring while tasks are already
						// listed does not add a second copy.
						synchronized (DownloadManagerImpl.class) {
							int n = this.tasks.size();
							if (n > 0) {
								boolean isExists = false;
								for (int j = 0; j < this.tasks.size(); ++j) {
									DownloadTask one = this.tasks.get(j);
									if ((task.identifier != null && task.identifier.equals(one.identifier)) ||
											(task.url != null && task.url.equals(one.url)) ) {
										isExists = true;
										break;
									}
								}
								if(!isExists)
									this.tasks.add(task);
							} else {
								this.tasks.add(task);
							}
						}
						needSave = true;
					}
					if (needSave) {
						this.saveDownloadTasks();
					}
				}
			} catch (Exception e) {
				Logger.error("DMI", "loadSavedTask(), catch " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public final boolean doDownloadByDM2(DownloadTask task) {
		// Allows both mobile and Wi-Fi networks.
		DownloadManager.Request req = new DownloadManager.Request(Uri.parse(task.url));
		//设置允许使用的网络类型，可以多选
		req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		if(task.hideNotificationOnComplete)
		{	//下载过程中显示通知，完成后隐藏
			req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		}else{
			req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载中及完成后都显示通知
		}
		req.setDescription("正在下载");//设置通知栏的描述
		req.setTitle(task.title);
		// Android 10 及以上 apk文件存放路径：/Android/data/<package name>/files/Download 即在应用私有目录下
		// 以下 apk路径： /SD卡/子文件夹名/apk文件名
		if(Build.VERSION.SDK_INT>=29)
			req.setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS, task.fileName);
		else
			req.setDestinationInExternalPublicDir(task.dirName, task.fileName);
		req.setMimeType("application/vnd.android.package-archive");//设置下载文件的 mime type
		req.addRequestHeader("Accept-Encoding", "identity");              //不要压缩
		
		try {
			// On success the id and state 1 are stored before the receiver is registered; on
			// failure the task is left unchanged and false is returned after reporting.
			long id = this.downloadManager.enqueue(req);
			task.downloadId = id;
			task.state = 1;
			if(this.downloadListener!=null)
			{
				this.downloadListener.onEnqueued(id, task.identifier);
			}
			this.registerDownloadReceiver(this.context);
			Logger.debug("DMI", "doDownloadByDM(), ok, url=" + task.url + ",pkg=" + task.packageName + ",id=" + id);
		} catch (Throwable tr) {
			Logger.error("DMI", "doDownloadByDM(),exception=" + tr.getMessage());
			this.callback.onStatus(2, 35, false, "doDownloadByDM(),error=" + tr.getMessage(), task);
			return false;
		}
		Logger.debug("DMI", "doDownloadByDM(), apk is add to task array");
		return true;
	}

    /**
     * Serializes the whole list under the class lock; an empty list writes an empty string, which
     * loadSavedTasks skips.
     */
    public final void saveDownloadTasks() {
		try {
			Context context = this.context;
			String preferName = PrefsKeys.resolve("qd_main_cfgs");
			SharedPreferences.Editor sp = context.getSharedPreferences(preferName, 0).edit();
			synchronized (DownloadManagerImpl.class) {
				int n = this.tasks.size();
				//循环保存当前下载任务到data中
				if (n > 0) {
					JSONObject json = new JSONObject();
					JSONArray arr = new JSONArray();
					for (int i = 0; i < this.tasks.size(); ++i) {
						JSONObject item = new JSONObject();
						this.tasks.get(i).writeJson(item);
						arr.put(i, item);
					}
					json.put("array", arr);
					sp.putString("taskdata", json.toString());
				} else {
					sp.putString("taskdata", "");
				}
			}
			// apply() writes asynchronously, so a crash right after may lose the latest save.
			sp.apply();
		} catch (Exception e) {
			Logger.error("DMI", "saveDownloadTask(), catch " + e.getMessage());
			e.printStackTrace();
		}
    }

	public final boolean downloadApkImpl2(DownloadTask task) {
		Logger.debug("DMI", "downloadApkImpl() start");
		// Without a callback it returns false silently; every later failure is reported through
		// callback.
		if (this.callback == null) {
			return false;
		}
		if (this.context == null) {
			this.callback.onStatus(2, 30, false, "not init", task);
			return false;
		}
		String downloadURL = task.url;
		if (downloadURL == null || downloadURL.length() == 0 || downloadURL.trim().length() == 0) {
			this.callback.onStatus(2, 30, false, "url null", task);
			return false;
		}
		File dir;
		try {
			dir = this.getApkDownloadDir2();
		} catch (Exception error) {
			error.printStackTrace();
			this.callback.onStatus(2, 30, false, "downloadApkImpl,error=" + error.getMessage(), task);
			return false;
		}
		if (dir == null) {
			this.callback.onStatus(2, 35, false, "dir null", task);
			return false;
		}
		//要处理的任务：列表中已有的同一任务，否则为传入的任务
		DownloadTask target = task;
		try {
			// First path: an APK for this URL already sits in the download folder.
			String path = this.findDownloadedApk(this.context, downloadURL, task.packageName);
			if (path != null) {
				Logger.debug("DMI", "downloadApkImpl(), apk is exist, url=" + downloadURL);
				
				PackageInfo pkg = PackageUtils.getApkPackageInfo(this.context, path);
				if (pkg != null) {
					// The caller's package name is replaced by the one read from the file.
					task.packageName = pkg.packageName;
				}
				if (task.packageName != null && task.packageName.length() > 0) {
					// Already installed: reported and returns true without adding any task.
					if (ApkInstaller.getInstance().isInstalled(task.packageName)) {
						this.callback.onStatus(2, 2, false, "apk installed,pkg=" + task.packageName, task);
						return true;
					}
					synchronized (DownloadManagerImpl.class) {
						if (this.tasks != null && this.tasks.size() > 0) {
							// A listed entry with the same URL or identifier takes over; if it is
							// already downloaded or installing, the install is retried and the
							// method returns.
							for (int i = 0; i < this.tasks.size(); ++i) {
								DownloadTask temp = this.tasks.get(i);
								if ((temp.url != null && temp.url.equals(task.url))||
									(temp.identifier!=null && temp.identifier.equals(task.identifier))) 
								{
									if (temp.state != 3 && temp.state != 2) {
										temp.state = 2;
										target = temp;
										break;
									}
									Logger.debug("DMI", "downloadApk(), apk is installing, pkg=" + temp.packageName);
									if (ApkInstaller.getInstance().install(temp)) {
										temp.state = 3;
									}
									this.callback.onStatus(2, 1, false, "apk installing,pkg=" + temp.packageName, temp);
									return true;
								}
							}
						}
					}
					// createTime is reset, restarting the two-hour expiry; only the caller's own
					// task is added, since a matched entry is already listed.
					target.originalPackageName = target.packageName;
					target.createTime = System.currentTimeMillis();
					target.state = 2;
					target.fileName = downloadURL.hashCode() + ".apk";
					target.filePath = dir.getAbsolutePath() + File.separator + target.fileName;
					synchronized (DownloadManagerImpl.class) {
						if (target == task) {
							this.tasks.add(target);
						}
					}
					// A failed install removes the target and falls through to a fresh download.
					if (ApkInstaller.getInstance().install(target)) {
						target.state = 3;
						this.callback.onStatus(2, 1, false, "apk installing,pkg=" + target.packageName, target);
						return true;
					}
					synchronized (DownloadManagerImpl.class) {
						this.tasks.remove(target);
					}
				} else {
					// An unreadable file is not deleted here; control falls through to a fresh
					// download.
					Logger.debug("DMI", "downloadApkImpl(), apk is exist, but can't read pkginfo, so delete it");
				}
			}
		} catch (Exception tr) {
			Logger.error("DMI", "downloadApkImpl(), catch " + tr.getMessage());
			tr.printStackTrace();
		}
		// Second pass: a matching entry at state 0 or 1 is already pending, so the call reports
		// and returns true; matches in any other state are removed so the new download replaces
		// them.
		synchronized (DownloadManagerImpl.class) {
			if (this.tasks != null && this.tasks.size() > 0) {
				for (int j = 0; j < this.tasks.size(); ++j) {
					DownloadTask t = this.tasks.get(j);
					if ((t.url != null && t.url.equals(target.url)) ||
							(t.identifier != null && t.identifier.equals(target.identifier))) {
						if (t.state == 1 || t.state == 0) {
							Logger.debug("DMI", "downloadApkImpl(), apk is wait download, task.state=" + target.state);
							this.callback.onStatus(2, 0, false, "apk downloading,pkg=" + t.packageName, t);
							return true;
						}
						this.tasks.remove(t);
						--j;
					}
				}
			}
		}
		// For example a URL hashing to 12345 is saved as <dir>/12345.apk.
		target.originalPackageName = target.packageName;
		target.createTime = System.currentTimeMillis();
		target.fileName = downloadURL.hashCode() + ".apk";
		target.filePath = dir.getAbsolutePath() + File.separator + target.fileName;


		//获取到文件的大小
		Thread u =new Thread(new ApkLengthFetcher(target));
		// Runs concurrently with doDownload2 and writes contentLength and lastModified into target
		// whenever it finishes; nothing waits for it.
		u.start();
		// doDownload2 adds target to the list only if the download starts.
		return this.doDownload2(target);
	}

	public final boolean downloadApk2(DownloadTask task) {
		// H5 tasks show a middle page first with a 60000 ms timeout; the start callback swaps in
		// the real download URL, timeout downloads the original URL, and if the page cannot be
		// shown the task downloads directly.
		if (task.h5Download){
			Logger.debug("DMI", "downloadApk(), ApkDownloadType=APK_DOWNLOAD_TYPE_H5_DOWNLOAD, so call DownloadAdMiddlePageView.show()");
			//落地页超时时间 1 分钟，超时后直接下载
			if(!DownloadAdMiddlePageView.show2(this.context,task.url, 1000 * 60, new DownloadAdMiddlePageView.Callback() {
				@Override
				public void onStartDownload(String downloadURL, long downloading_timeout, Object userData) {
					callback.onStatus(1,21,true,"ok",task);
					DownloadTask t = task;
					t.url = downloadURL;//重新赋值，使用真实下载链接进行下载！
					downloadApkImpl2(t);
				}

				@Override
				public void onTimeOut(Object userData) {
					callback.onStatus(1,21,false,"timeout",task);
					downloadApkImpl2(task);
				}
			}))
			{
				callback.onStatus(1,20,false,"fail",task);
				return downloadApkImpl2(task);
			}
			callback.onStatus(1,20,true,"ok",task);
			// Returns true once the page is shown, before any download result is known.
			return true;
		}
		return this.downloadApkImpl2(task);
	}

	/**
	 * Three independent steps, each with its own catch, so a failure in one does not skip the
	 * others; the file deleted is task.filePath.
	 */
	public final void removeTask(DownloadTask task) {
		try {
			synchronized (DownloadManagerImpl.class) {
				this.tasks.remove(task);
			}
		} catch (Throwable tr) {
		}
		try {
			this.downloadManager.remove(task.downloadId);
		} catch (Throwable tr) {
		}
		try {
			File f = new File(task.filePath);
			f.delete();
		} catch (Throwable tr) {
		}
	}
	
	/*
	下载任务状态回调
	 */
	public final class TaskDownloadCallback implements HttpDownloader.Callback {

		public final DownloadTask task;
		/**
		 * Starts at 0, so the first progress callback is always reported.
		 */
		public long lastReportTime;
		
		public TaskDownloadCallback(DownloadTask task) {
			this.task = task;
		}
		
		@Override
		public void cancel() {
			DownloadManagerImpl.this.callback.onStatus(2, 33, true, "canceled", this.task);
		}
		
		@Override
		public boolean canResume() {
			return this.task.resumable;
		}
		
		@Override
		public boolean canPause() {
			return this.task.pausable;
		}
		
		@Override
		public void stop() {
			DownloadManagerImpl.this.callback.onStatus(2, 32, true, "paused", this.task);
		}
		
		@Override
		public void onConnected() {
		}
		
		@Override
		public void onDownloading(long downloadSize, long totalSize) {
			long t = System.currentTimeMillis();
			// Progress goes out at most once per second: after a report at t, a call at t+400 ms
			// is skipped and one at t+1200 ms is sent.
			if (t - this.lastReportTime > 1000) {
				DownloadManagerImpl.this.callback.onProgress(this.task, downloadSize, totalSize);
				this.lastReportTime = System.currentTimeMillis();
			}
		}
		
		@Override
		public void onDownloadFailed2(String error) {
			Logger.debug("DMI", "onDownloadFailed(), err=" + error);
			DownloadManagerImpl.this.callback.onStatus(2, 34, false, error, this.task);
		}
	}
	
	/*
	下载任务开启独立线程执行下载
	 */
	public final class DownloadThread extends Thread {
	
		public DownloadTask task;
		
		/**
		 * Returns true when the thread starts, otherwise the result of posting message 0 (APK
		 * already present) or 1 (no network); a Thread can be started only once, so processTasks
		 * creates a new one per attempt.
		 */
		public final boolean startDownload(DownloadTask task) {
			try {
				if (DownloadManagerImpl.this.context == null) {
					return false;
				}
				synchronized (DownloadManagerImpl.class) {
					if (DownloadManagerImpl.this.findDownloadedApk(DownloadManagerImpl.this.context, task.url, task.packageName) != null) {
						task.state = 2;
						return DownloadManagerImpl.this.handler.sendMessage(DownloadManagerImpl.this.handler.obtainMessage(0, task));
					}
					task.state = 1;
					if (!NetworkUtils.isNetworkAvailable(DownloadManagerImpl.this.context)) {
						return DownloadManagerImpl.this.handler.sendMessage(DownloadManagerImpl.this.handler.obtainMessage(1, task));
					}
					this.task = task;
					this.start();
				}
				return true;
			} catch (Exception e) {
				Logger.error("DMI", "download(), catch " + e.getMessage());
				e.printStackTrace();
			}
			return false;
		}
		
		@Override
		public void run() {
			try {
				Logger.debug("DMI", "DownloadThread.run()");
				DownloadTask task = this.task;
				String s = task.url;
				// Counted for every attempt, including ones skipped for lack of Wi-Fi.
				task.downloadCount++;
				// Wi-Fi-only tasks on another network post message 2 and download nothing.
				if (task.wifiOnly && !NetworkUtils.isWifi(DownloadManagerImpl.this.context)) {
					Logger.debug("DMI", "DownloadThread check wifi failed");
					Handler h = DownloadManagerImpl.this.handler;
					if (h != null) {
						h.sendMessage(h.obtainMessage(2, this.task));
					}
				} else {
					Logger.debug("DMI", "DownloadThread start download, url=" + s);
					String path = this.task.filePath;
					File file = new File(path);
					// Writes straight to task.filePath; success sets state 2 and posts message 0.
					if (HttpDownloader.download(s, null, file, new TaskDownloadCallback(this.task))) {
						this.task.state = 2;
						Handler h = DownloadManagerImpl.this.handler;
						if (h != null) {
							h.sendMessage(h.obtainMessage(0, this.task));
						}
						Logger.debug("DMI", "DownloadThread download success, url=" + s);
					} else {
						// After a one-second pause the partial file is deleted only if the network
						// is up; message 1 is posted either way.
						try {
							Thread.sleep(1000);
							if (NetworkUtils.isNetworkAvailable(DownloadManagerImpl.this.context)) {
								FileUtils.delete(file);
								Handler h = DownloadManagerImpl.this.handler;
								if (h != null) {
									h.sendMessage(h.obtainMessage(1, this.task));
								}
								Logger.debug("DMI", "DownloadThread download failed, url=" + s);
							} else {
								Handler h = DownloadManagerImpl.this.handler;
								if (h != null) {
									h.sendMessage(h.obtainMessage(1, this.task));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							DownloadManagerImpl.this.handler.sendMessage(DownloadManagerImpl.this.handler.obtainMessage(1, this.task));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				DownloadManagerImpl.this.handler.sendMessage(DownloadManagerImpl.this.handler.obtainMessage(1, this.task));
			}
			// Clears the reference so the finished thread no longer holds the task.
			this.task = null;
		}
	}

	/**
	 * Registers only while receiver is null, so repeated calls from doDownloadByDM2 add one
	 * receiver; a failed registration resets it to null so the next enqueue tries again.
	 */
	public final void registerDownloadReceiver(final Context context) {
		//注册广播接收 系统下载管理 下载完成总广播，以后只要有任务下载完成，广播就会接受到
		try {
			if (this.receiver == null) {
				this.receiver = new BroadcastReceiver() {
					@Override
					public void onReceive(final Context context, final Intent intent) {
						try {
							String act = intent.getAction();
							if("android.intent.action.DOWNLOAD_COMPLETE".equals(act)) {
								// Same key as DownloadManager.EXTRA_DOWNLOAD_ID; -1 stands for an
								// absent extra.
								final long donwloadId = intent.getLongExtra("extra_download_id", -1);
								if (donwloadId != -1) {

									boolean f = false;
									DownloadTask task = null;

									// task keeps the last element inspected, so it is meaningful
									// only when f is true.
									synchronized (DownloadManagerImpl.class) {
										if (DownloadManagerImpl.this.tasks != null && DownloadManagerImpl.this.tasks.size() > 0) {
											for (int i = 0; i < DownloadManagerImpl.this.tasks.size(); ++i) {
												task = DownloadManagerImpl.this.tasks.get(i);
												if (donwloadId == task.downloadId) {
													f = true;
													break;
												}
											}
										}
									}
									
										if (f) {
										Logger.debug("DMI", "initDownloadReceiver().donwloadComplete(), id=" + donwloadId);
										try {
											//检测下载目录中是否已经存在 APK;
											String[] donwAPK = DownloadManagerImpl.checkDownloadedApk(DownloadManagerImpl.this, task);
											// A good APK goes to the handler as message 0;
											// otherwise the task, its file and system download are
											// removed, the list is saved and the failure is
											// reported.
											if ("ok".equalsIgnoreCase(donwAPK[0])) {
												//下载成功，交给 handler 处理
												DownloadManagerImpl.this.handler.sendMessage(DownloadManagerImpl.this.handler.obtainMessage(0, task));
											} else {// 移除任务和文件,下载失败，回调错误
												DownloadManagerImpl.this.removeTask(task);
												DownloadManagerImpl.this.saveDownloadTasks();
												DownloadManagerImpl.this.callback.onStatus(2, 34, false, donwAPK[0], task);
												Logger.debug("DMI", "initDownloadReceiver().downloadComplete(), check failed. pkg=" + donwAPK[1]);
											}
										} catch (Throwable tr) {
											tr.printStackTrace();
										}
									} else {
										Logger.debug("DMI", "initDownloadReceiver().downloadComplete(), not found task. id=" + donwloadId);
									}
								} else {
									Logger.debug("DMI", "initDownloadReceiver().downloadComplete(), id = -1");
								}
							} else
							{// 通知栏下载项点击 未处理
								// Anything other than completion is only logged.
								long[] ids = intent.getLongArrayExtra("extra_click_download_ids");
								if(ids != null && ids.length > 0)
								{
									Logger.debug("DMI", "initDownloadReceiver().notificationClicked(), ids=" + ids);
								}else
								{
									Logger.debug("DMI", "initDownloadReceiver().notificationClicked(), ids is empty");
								}
							}
						}catch (Throwable tr){
							tr.printStackTrace();
						}
					}
				};
				final IntentFilter filter = new IntentFilter();// 创建IntentFilter对象
				filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");// 注册一个广播，用于监听 下载管理器 任务结束
				try {
					context.registerReceiver(this.receiver, filter);
				} catch (Throwable tr2) {
					Logger.debug("DMI", "registe download state broadcast receiver catch exception:" + tr2.getMessage());
					this.receiver = null;
				}
			}
		}catch (Throwable tr){
		}
	}

	/**
	 * Optional observer held in downloadListener; doDownloadByDM2 calls onEnqueued with the system
	 * download id and the task identifier.
	 */
	public interface DownloadListener2 {

		void onEnqueued(long downloadId, String identify);

		void onProgress(long downloaded, long total);
	}
}
