/*
 * Keeps a record of ads already seen, as Properties files ending in ".rad" under "ad_path" in the
 * app's files directory. scanRad must run first: it sets the activity and the folder, creates the
 * folder if missing, and loads each file into a static list. isShow then allows only "activity"
 * ads absent from that list, and saveRad writes an ad to a file named by its id, which the list
 * picks up on the next scan.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.torrilor.csdnplus.bean.ReadAd;

public class AdUtils {
	protected static final String TAG = "AdUtils";
	
	private AdUtils() {}
	
	/**
	 * Non-null only after scanRad; isShow treats it as the sign that a scan has run.
	 */
	private static Activity mAct = null;
	
	private static final String AD_PATH = "/ad_path";
	/**
	 * Empty until scanRad sets it, and saveRad writes nothing while it is empty.
	 */
	private static String AD_FULL_PATH = "";
	private static final String suffix = ".rad";
	public static final String AD_TYPE_ACT = "activity";//活动类型的广告
		
	private static List<ReadAd> radList = new ArrayList<ReadAd>();
	public static void scanRad(Activity act){
		mAct = act;
		AD_FULL_PATH = mAct.getFilesDir().getAbsolutePath()+AD_PATH;
		File file = new File(AD_FULL_PATH);
		if (file.exists()) {
			File[] files = file.listFiles();
			for (File f : files) {
				String name = f.getName();
				if (name.endsWith(suffix)) {					
					InputStream in = null;
					try {
						in = new BufferedInputStream(new FileInputStream(f));
						Properties pps = new Properties();
						pps.load(in);
						// An empty file is deleted and skipped; the scan goes on with the next file.
						if(pps.isEmpty()){//删除空的配置文件
							f.delete();
							continue;
						}
						ReadAd rad = new ReadAd();
						// id and inUse must hold decimal integers; other keys may be absent and
						// then stay null.
						rad.id = Integer.valueOf(pps.getProperty("id"));
						rad.inUse = Integer.valueOf(pps.getProperty("inUse"));
						rad.title = pps.getProperty("title");
						rad.imgUrl = pps.getProperty("imgUrl");
						rad.shareUrl = pps.getProperty("shareUrl");
						rad.desc = pps.getProperty("desc");
						rad.closeDate = pps.getProperty("closeDate");
						rad.type = pps.getProperty("type");
						// The list is static and keeps its entries across scans, so this check,
						// which uses ReadAd.equals, stops a rescan from adding the same ad twice.
						if(!radList.contains(rad)){
							radList.add(rad);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}					
				}
			}	
			Log.i(TAG, "scanRad is over");
		}else{
			// On the first run there is nothing to load, so the folder is only created and the
			// list stays empty.
			file.mkdirs();
		}
	}
	
	public static boolean isShow(ReadAd ad){		
		if(AD_TYPE_ACT.equals(ad.type)){//只处理当前支持的类型，这里只有活动类型
			if(mAct!=null){//一定要设置当前activity上下文否则，不进行显示
				if(radList.isEmpty()){
					Log.i(TAG, "radList.isEmpty()");
					return true;//如果第一次启动则显示
				}
				for(ReadAd rad:radList){
					if(ad.equals(rad)){
						return false;//只要存在就不显示
					}
				}
				return true;
			}else{
				Log.i(TAG, "mAct = null");
			}
		}
		return false;
	}
	
	public static void saveRad(ReadAd ad){
		// Every string field must be non-null, since Properties rejects null values.
		Properties pps = new Properties();
		pps.setProperty("id", String.valueOf(ad.id));
		pps.setProperty("inUse", String.valueOf(ad.inUse));
		pps.setProperty("title", ad.title);
		pps.setProperty("imgUrl", ad.imgUrl);
		pps.setProperty("shareUrl", ad.shareUrl);
		pps.setProperty("desc", ad.desc);
		pps.setProperty("type", ad.type);
		pps.setProperty("closeDate", ad.closeDate);
		if(!AD_FULL_PATH.isEmpty()){
			// An ad with id 7 is stored as "<folder>/7.rad"; an older file for that id is deleted
			// first, so the new one replaces it.
			String path = AD_FULL_PATH+"/"+ad.id+suffix;
			File file = new File(path);
			if(file.exists()){
				file.delete();
			}
			OutputStream os = null;
			try {				
				file.createNewFile();
				os = new BufferedOutputStream(new FileOutputStream(file));
				pps.store(os, null);
			} catch (IOException e) {				
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		Log.i(TAG, "saveRad is over");
	}	
}
