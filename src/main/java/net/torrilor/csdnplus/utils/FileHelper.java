/*
 * Resolves a file name against one of three base folders: APK assets, CSDN on external storage, or
 * CSDN under the app files directory. It then reads or writes the file's bytes or a serialized
 * object. The constructor creates the folder and fixes filePath. addSubDir rebuilds both path and
 * file, so it must run before read or write for the subfolder to take effect. The static helpers
 * act on the external CSDN folder without an instance.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileHelper {
	private static final String ASSETS = "file:///android_asset/";

	private static final String CSDNPlusDIR = "CSDN";
	private static final String SDcard = Environment
			.getExternalStorageDirectory().getPath();
	/**
	 * Static but reset from the context on every construction, so it holds the files directory of
	 * the most recently used context.
	 */
	private static String DATA;
	private static final int BUFFER = 8196;

	public static final int ASSETS_DIR = 0;
	public static final int SD_DIR = 1;
	public static final int DATA_DIR = 2;
	private Context context;
	private String fileName;
	private String path;
	private String filePath;
	private File file;

	public FileHelper(Context context ,String fileName) {
		this(context,fileName, SD_DIR);
	}

	/**
	 * DIR must be ASSETS_DIR, SD_DIR or DATA_DIR; any other value leaves path null and new
	 * File(path) throws.
	 */
	public FileHelper(Context context ,String fileName, int DIR) {
		this.context = context;
		DATA = context.getFilesDir().getPath();
		this.fileName = fileName;
		switch (DIR) {
		case ASSETS_DIR:
			path = ASSETS;
			break;
		case SD_DIR:
			path = SDcard + '/' + CSDNPlusDIR + '/';
			break;
		case DATA_DIR:
			path = DATA + '/' + CSDNPlusDIR + '/';
			break;
		}
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		filePath = path + fileName;
		this.file = new File(filePath);
	}

	/**
	 * Appends one level per call; e.g. calls with "a" then "b" give .../CSDN/a/b/ followed by the
	 * file name.
	 */
	public void addSubDir(String dirName) {
		path += dirName + '/';
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		filePath = path + fileName;
		this.file = new File(filePath);
	}

	public byte[] read() throws IOException {
		InputStream fis;
		// Asset paths are opened through the AssetManager with the prefix stripped; only the other
		// bases are checked for existence first.
		if (path.startsWith(ASSETS)) {
			fis = context.getAssets().open(filePath.substring(ASSETS.length()));
		} else {
			if (!file.exists()) {
				throw new IOException(filePath + " is not exists!");
			}
			fis = new FileInputStream(file);
		}
		byte[] retBytes = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(fis, BUFFER);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int n = -1;
			// Reads one byte per call; the BufferedInputStream keeps this from becoming one
			// underlying read per byte.
			while ((n = bis.read()) != -1) {
				baos.write(n);
			}
			retBytes = baos.toByteArray();
			baos.flush();
			baos.close();
		} finally {
			fis.close();
		}
		return retBytes;
	}

	public Serializable readObject() throws IOException, ClassNotFoundException {
		if (!file.exists()) {
			throw new IOException(filePath + " is not exists!");
		}
		Serializable s = null;
		FileInputStream fis = new FileInputStream(file);
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			s = (Serializable) ois.readObject();
			ois.close();
		} finally {
			fis.close();
		}
		return s;
	}

	public void write(byte[] bytes) throws IOException {
		if (file == null) {
			file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
		}
		// FileOutputStream creates the file if absent and truncates an existing one, so write
		// replaces the whole content.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER);
			bos.write(bytes, 0, bytes.length);
			bos.flush();
			fos.flush();
			bos.close();
		} finally {
			fos.close();
		}
	}

	public void writeObject(Serializable obj) throws IOException {
		if (file == null) {
			file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.flush();
			fos.flush();
			oos.close();
		} finally {
			fos.close();
		}
	}

	public File getFile() {
		return file;
	}

	public static void clearCache() {
		File file = new File(SDcard + '/' + CSDNPlusDIR + '/');
		if (file.isDirectory()) {
			long now = System.currentTimeMillis();
			File[] sources = file.listFiles();
			if (sources == null) {
				return;
			}
			for (File f : sources) {
				if (f.isFile()) {
					long last = f.lastModified();
					// 432000000 ms is five days (5 × 86400000). Only plain files directly in the
					// folder are checked, so subfolders made by addSubDir are untouched.
					if (now - last > 432000000l) {
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * The name is resolved only against the external CSDN folder, not the data or assets base.
	 */
	public static void deleteFile(String fileName) {
		File file = new File(SDcard + '/' + CSDNPlusDIR + '/' + fileName);
		if (file.exists()) {
			file.delete();
		}
	}
}
